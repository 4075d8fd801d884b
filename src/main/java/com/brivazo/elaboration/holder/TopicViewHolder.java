/*
 * Holder for a full-width topic image: initViews sizes the image to the screen width at a 4:3
 * width-to-height ratio, and the Builder names the layout it inflates.
 */
package com.brivazo.elaboration.holder;

import android.view.View;
import android.view.ViewGroup;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class TopicViewHolder extends RecyclerViewHolder {

    public GDImageView imageView;

    public TopicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        this.imageView = (GDImageView) layout.findViewById(R.id.image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ScreenTools.instance().getScreenWidth();
        // Height is three quarters of the width; for example, 1080 px wide gives 810 px high.
        params.height = (int) (params.width * 0.75f);

        imageView.setLayoutParams(params);

    }

    public static final class Builder extends RecyclerViewHolder.IBuilder{

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_discover_topic;
        }
    }
}
