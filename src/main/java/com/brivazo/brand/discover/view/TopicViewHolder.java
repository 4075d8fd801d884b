/*
 * Binds a NewsItem to an InteractiveVoteView and also passes the adapter position as its index.
 * Apart from the class name, it matches VoteViewHolder line for line.
 */
package com.brivazo.brand.discover.view;

import com.brivazo.biz.common.item.InteractiveVote.InteractiveVoteView;
import com.brivazo.biz.data.NewsItem;

/**
 * 主题
 */
public class TopicViewHolder extends DefaultViewHolder<NewsItem> {

    private InteractiveVoteView mView;

    public TopicViewHolder(InteractiveVoteView itemView) {
        super(itemView);
        mView = itemView;
    }

    @Override
    public void setData(NewsItem data, int position, int type) {
        mView.setData(data);
        mView.setIndex(position);
    }
}
