/*
 * Square tile showing one brand logo, or a "more" tile when the item's type id is "mock". Binding
 * stores the item, and a click reads it back. A mock tile logs an event and opens the brand
 * library. Any other tile logs an event with the brand id and opens that brand's page. The tab id
 * sent with events comes from the hosting context when that context implements ITab.
 */
package com.brivazo.brand.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.data.ITab;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;
import java.util.Map;

public class SquareBrandView extends RelativeLayout implements
        View.OnClickListener {

    private GDImageView mImageView;

    private GDTextView mTextView;

    private BrandItem mData;

    public SquareBrandView(Context context) {
        this(context, null);
    }

    public SquareBrandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs whether the tile is built in code
     * or inflated from a layout.
     */
    public SquareBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates the layout into this view itself and registers the whole tile as its own click
        // target.
        inflate(getContext(), R.layout.brand_item_view, this);
        mImageView = (GDImageView) findViewById(R.id.image);
        mTextView = (GDTextView) findViewById(R.id.text);
        setOnClickListener(this);
        mImageView.setDefaultResId(R.drawable.imageview_place_squal);
    }

    public void setData(BrandItem data, int position, int itemType) {
        this.mData = data;
        if ("mock".equals(data.getTypeId())) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.more_item);
            mImageView.setImageResource(R.drawable.brand_item_bg);
        } else {
            mTextView.setVisibility(View.GONE);
            mImageView.setImageUrl(data.getLogo());
        }
    }

    @Override
    public void onClick(View v) {

        // A click before the first setData does nothing.
        if (mData != null) {
            // Stays empty when the context is not an ITab, so events still carry the key.
            String tabId = "";
            if (getContext() instanceof ITab) {
                tabId = ((ITab) getContext()).getTabId();
            }
            if ("mock".equals(mData.getTypeId())) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("cityid", CityUtils.getLastCityId());
                map.put("tableid", tabId);
                GDVegetaglass.instance().event("000000074", map);

                GDRouter.toUriAct(v.getContext(), "mogu://brandLibrary");
            } else {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("cityid", CityUtils.getLastCityId());
                map.put("tableid", tabId);
                map.put("brandid", mData.getBrandId());
                GDVegetaglass.instance().event("000010012", map);
                GDRouter.toUriAct(v.getContext(), "mogu://brandMuseum" + "?" + "brandId" + "=" + mData.getBrandId());
            }
        }
    }

    // Square cell: height follows width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes RelativeLayout size both sides from the
        // width; for example, a 300px-wide cell measures 300px high.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
