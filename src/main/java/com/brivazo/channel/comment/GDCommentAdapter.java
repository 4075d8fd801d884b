/*
 * Feeds the comment list to a RecyclerView, one GDCommentItemView per row, each wired to the
 * hosting GDCommentActivity for content taps. The activity supplies the data in three ways.
 * setData replaces the list with the first page, addData(List) appends later pages, and
 * addData(Comment) inserts a newly posted comment at the top. Each change triggers a full
 * notifyDataSetChanged.
 */
package com.brivazo.channel.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.channel.comment.view.GDCommentItemView;
import com.brivazo.profile.widget.swipelist.ISwipeDisabled;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论adapter
 */
public class GDCommentAdapter extends RecyclerView.Adapter {

    /**
     * setData stores the caller's list itself, and both addData methods modify that same list in
     * place.
     */
    private List<Comment> mCommentsData;

    private Context mContext;
    private String mNewsId;

    public GDCommentAdapter(Context context, String newsId) {
        super();
        mContext = context;
        mNewsId = newsId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GDCommentItemView commentItemView = new GDCommentItemView(mContext, mNewsId);
        // The context must be a GDCommentActivity, since it is cast to the listener type here.
        commentItemView.setCommentContentClickListener((GDCommentActivity) mContext);
        RecyclerView.ViewHolder holder = new CommentViewHolder(commentItemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment data;
        if (holder != null) {
            data = mCommentsData.get(position);
            // A null entry leaves the row unbound.
            if (data != null) {
                ((CommentViewHolder)holder).loadItemData(data);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCommentsData != null ? mCommentsData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever addData(Comment) inserts at index 0.
        return position;
    }

    public void setData(List<Comment> list){
        mCommentsData = list;
        notifyDataSetChanged();
    }

    public void addData(List<Comment> list) {
        if (list != null && list.size() > 0) {
            mCommentsData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addData(Comment info) {
        if (info != null) {
            // Creates the list on demand, so a new post can be shown even before any page has
            // loaded.
            if (mCommentsData == null) {
                mCommentsData = new ArrayList<Comment>();
            }
            mCommentsData.add(0, info);
            notifyDataSetChanged();
        }
    }

    private static class CommentViewHolder extends RecyclerView.ViewHolder implements ISwipeDisabled {
        private GDCommentItemView mCommentView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            // mCommentView stays null for any other view, though onCreateViewHolder always passes
            // a GDCommentItemView.
            if (itemView instanceof GDCommentItemView) {
                mCommentView = (GDCommentItemView) itemView;
            }
        }

        public void loadItemData(Comment currentComment) {
            mCommentView.setCommentData(currentComment);
        }

    }
}
