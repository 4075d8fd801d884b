/*
 * Holds the cover image view for one past-topic row. It sizes that image to a 4:3 box the full
 * width of the screen and adds white spacing below each row. Builder supplies the row layout.
 */
package com.brivazo.channel.topic;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class TopicPreviousHolder extends RecyclerViewHolder {

    public GDImageView mIVBg;// 背景大图

    public TopicPreviousHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View contentView) {
        mIVBg = (GDImageView) contentView.findViewById(R.id.topic_previous_item);
        ViewGroup.LayoutParams layoutParams = mIVBg.getLayoutParams();
        // Integer division runs first, so a 1080 px screen gives 1080/4 = 270, then 270*3 = 810
        // px. A 1082 px screen also gives 810 because the remainder is dropped.
        layoutParams.height = ScreenTools.instance().getScreenWidth()  / 4* 3;
        mIVBg.setLayoutParams(layoutParams);
        // Ten dip of bottom padding over a white background separates consecutive rows.
        contentView.setPadding(0, 0, 0, ScreenTools.instance().dip2px(10));
        contentView.setBackgroundColor(Color.WHITE);
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.home_channel_topic_previous_item;
        }
    }
}
