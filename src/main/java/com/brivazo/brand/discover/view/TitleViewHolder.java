/*
 * Section header for the brand discover list, driven by a TabBrandViewType title code passed as
 * the bound data rather than by the type argument. setData maps that code to a title string and
 * remembers it. A tap on the header's detail control uses the code to pick an event and a route.
 * The tab id comes from the context when the context implements ITab.
 */
package com.brivazo.brand.discover.view;

import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.common.item.ListTitleView;
import com.brivazo.biz.data.ITab;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

public class TitleViewHolder extends DefaultViewHolder<Integer>
        implements View.OnClickListener{

    public ListTitleView mView;

    /**
     * Title code from the last bind. Before any bind it is 0, which matches no title case and so
     * takes the default branches.
     */
    private int mType;

    public TitleViewHolder(ListTitleView itemView) {
        super(itemView);
        mView = itemView;
        itemView.setOnDetailClickListener(this);
    }

    @Override
    public void setData(Integer data, int position, int type) {
        int textId = 0;
        // Unboxing makes a null data argument throw here.
        mType = data;
        switch (mType) {
            case TabBrandViewType.TYPE_TITLE_BRAND_LIB: {
                textId = R.string.brand_tab_library;
                break;
            }
            case TabBrandViewType.TYPE_TITLE_GOODS: {
                textId = R.string.city_lang_brand_detail_brand_product_tips;
                break;
            }
            case TabBrandViewType.TYPE_TITLE_STORY: {
                textId = R.string.city_lang_brand_discover_story_tips;
                break;
            }
            case TabBrandViewType.TYPE_TITLE_REACTIVE: {
                textId = R.string.city_lang_brand_detail_brand_interactive_tips;
                break;
            }
            case TabBrandViewType.TYPE_TITLE_SHOW: {
                textId = R.string.city_lang_brand_discover_show_tips;
                break;
            }
            // Unknown codes fall back to the goods title text.
            default: {
                textId = R.string.city_lang_brand_detail_brand_product_tips;
                break;
            }
        }
        mView.setTitleId(textId);
    }

    @Override
    public void onClick(View v) {
        String url = "";
        Map<String, Object> map = new HashMap<String, Object>();
        String tabId = "";
        if (v.getContext() instanceof ITab) {
            tabId = ((ITab) v.getContext()).getTabId();
        }
        switch (mType) {
            case TabBrandViewType.TYPE_TITLE_BRAND_LIB: {
                url = "mogu://brandLibrary";
                map.put("cityid", CityUtils.getLastCityId());
                map.put("tableid", tabId);
                GDVegetaglass.instance().event("000000074", map);
                break;
            }
            // Goods titles log nothing and leave url empty.
            case TabBrandViewType.TYPE_TITLE_GOODS: {
                break;
            }
            // For example, code 9 logs event 000000075 with city, tab and an empty brand id, then
            // routes to the more-stories page.
            case TabBrandViewType.TYPE_TITLE_STORY: {
                map.put("cityid", CityUtils.getLastCityId());
                map.put("tableid", tabId);
                map.put("brandid", "");
                url = "mogu://moreStory";
                GDVegetaglass.instance().event("000000075", map);
                break;
            }
            case TabBrandViewType.TYPE_TITLE_REACTIVE: {
                map.put("cityid", CityUtils.getLastCityId());
                map.put("tableid", tabId);
                map.put("brandid", "");
                url = "mogu://moreInteractive";
                GDVegetaglass.instance().event("000000048", map);
                break;
            }
            case TabBrandViewType.TYPE_TITLE_SHOW: {
                url = "mogu://show";
                map.put("cityid", CityUtils.getLastCityId());
                map.put("tableid", tabId);
                map.put("brandid", "");
                map.put("cityid", CityUtils.getLastCityId());
                GDVegetaglass.instance().event("000000044", map);
                break;
            }
            default:
                break;
        }
        // Runs for every branch, including goods and default, where url is still empty.
        GDRouter.toUriAct(v.getContext(), url);
    }
}
