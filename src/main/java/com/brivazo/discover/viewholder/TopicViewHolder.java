/*
 * Reuses the parent holder's setup unchanged and only adds a Builder that names its own layout.
 * The layout is therefore the only thing that differs from the parent holder.
 */
package com.brivazo.discover.viewholder;

import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

/**
 * A hot topic card: the elaboration feed's topic holder, built by its own Builder so the list
 * framework creates this class.
 */
public class TopicViewHolder extends com.brivazo.elaboration.holder.TopicViewHolder {

    public TopicViewHolder(View itemView) {
        super(itemView);
    }

    public static final class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.fragment_discover_topic;
        }
    }
}
