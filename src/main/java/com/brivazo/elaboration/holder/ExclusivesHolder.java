/*
 * Section holder that shows a titled, horizontally scrolling list of NewsItems. initViews sets the
 * title text and wires the title's detail click to route to a fixed URI and send a click event
 * with the tab id and city id. It also sizes the list's height and attaches an ExclusiveAdapter.
 * setData then passes the list to that adapter.
 */
package com.brivazo.elaboration.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.common.item.GDNewsItemView;
import com.brivazo.biz.common.item.ListTitleView;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.List;

public class ExclusivesHolder extends RecyclerViewHolder {

    /**
     * Item width is 640/750 of the screen width, read once when the class loads; for example, a
     * 1080-pixel screen gives 1080*640/750 = 921.6, which is truncated to 921.
     */
    static final int ITEM_WIDTH = (int) (ScreenTools.instance().getScreenWidth() * 640f /
            750f);

    private ListTitleView mTitleView;
    private RecyclerView mHorizontalRecyclerView;
    private ExclusiveAdapter mAdapter;

    public ExclusivesHolder(View itemView) {
        super(itemView);
    }

    /**
     * Needs mAdapter from initViews; a null or empty list leaves the adapter's rows unchanged.
     */
    public void setData(List<NewsItem> data) {
        mAdapter.setData(data);
    }

    @Override
    protected void initViews(View layout) {
        mTitleView = (ListTitleView) layout.findViewById(R.id.title_view);
        mTitleView.setTitleId(R.string.elaboration_exclusives_title);
        mTitleView.setOnDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳摹品馆
                GDRouter.toUriAct(mTitleView.getContext(), "mogu://moguonly");
                //统计点击 000000066
                HashMap<String,Object> param = new HashMap<>();
                param.put("tableid", "1"); //tableid固定传1
                param.put("cityid", CityUtils.getLastCityId());//cityid
                GDVegetaglass.instance().event("000000066", param);
        }
    });
    this.mHorizontalRecyclerView = (RecyclerView)layout.
    findViewById(R.id.recyclerView);
    //设置高度
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHorizontalRecyclerView
            .getLayoutParams();
    // Height is the item view's fixed height plus 150 dp converted to pixels; the existing params
    // object is changed in place.
    params.height = GDNewsItemView.EXCLUSIVE_ITEM_HEIGHT + ScreenTools.instance().dip2px
            (150);

    this.mAdapter = new ExclusiveAdapter(layout.getContext());
    this.mHorizontalRecyclerView.setAdapter(mAdapter);
}

    public static class Builder extends RecyclerViewHolder.IBuilder {

        protected int getLayoutId() {
            return R.layout.elaboration_exclusives_layout;
        }

    }
}
