/*
 * Recycler view holder for vote and topic cards. The builder supplies the vote item layout, and
 * initViews wraps it in an InteractiveVoteView and then calls init with the item view type, the
 * city-language flag set to true and no brand id.
 */
package com.brivazo.biz.common.item.InteractiveVote;

import android.view.View;

import com.brivazo.biz.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class InteractiveVoteHolder extends RecyclerViewHolder {
    public InteractiveVoteView mView;

    public InteractiveVoteHolder(View view) {
        super(view);
    }

    @Override
    protected void initViews(View view) {
        mView = new InteractiveVoteView(view);
        mView.init(getItemViewType(), true, null);
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.channel_activity_vote_item_layout;
        }
    }
}
