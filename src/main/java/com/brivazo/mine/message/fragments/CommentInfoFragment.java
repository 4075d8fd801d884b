/*
 * Shows a single comment, fetched by id, in a recycler list, or shows a deleted, empty or error
 * state instead. setCommentId must be called before registerListeners, because the id goes into
 * the presenter's constructor there. registerListeners shows progress, binds view type 1007 to
 * ItemMessageCommentInfo and starts the presenter from the activity-created hook.
 * onSuccessCommentInfo and onFailed then hide progress, pick the state and update mComment for
 * getComment.
 */
package com.brivazo.mine.message.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivazo.R;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.biz.list.support.OnEmptyOrErrorViewListener;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.channel.comment.Comment;
import com.brivazo.channel.comment.NewsCommentList;
import com.brivazo.mine.message.interfaces.IMessageCommentInfo;
import com.brivazo.mine.message.interfaces.SimpleOnLifeCircleListener;
import com.brivazo.mine.message.items.ItemMessageCommentInfo;
import com.brivazo.mine.message.presenter.GDMessageCommentInfoPresenter;
import com.brivazo.recyclerviewkit.RecyclerListView;

import java.util.ArrayList;
import java.util.List;

public class CommentInfoFragment extends RecyclerViewFragment implements IMessageCommentInfo {
    /**
     * Passed to the presenter constructor in registerListeners, so it stays null there unless
     * setCommentId ran first.
     */
    private String                          commentId;
    private GDMessageCommentInfoPresenter mMessageCommentInfoPresenter;
    private BaseActivity                  mContext;
    /**
     * Set from the first entry of a non-empty response and cleared in onFailed; an empty response
     * leaves whatever value it had before.
     */
    private Comment mComment;


    @Override
    protected void registerListeners() {
        mContext = (BaseActivity) getContext();
        mContext.showProgress();

        // If the presenter constructor throws a RuntimeException, progress is hidden and the
        // hosting activity is finished instead of showing this screen.
        try {
            mMessageCommentInfoPresenter = new GDMessageCommentInfoPresenter(this, commentId);
        }catch(RuntimeException e ) {
            mContext.hideProgress();
            mContext.finish();
        }

        setRecyclerViewListener(new OnRecyclerViewListener() {
            @Override
            public void bindListItem() {
                // The type value 1007 must match the one passed to createItem in
                // onSuccessCommentInfo for rows to use ItemMessageCommentInfo.
                bindItem(1007, ItemMessageCommentInfo.class);
            }

            @Override
            public RecyclerView.LayoutManager getLayoutManager() {
                return new LinearLayoutManager(getContext());
            }
        });


        setLifeCircleListener(new SimpleOnLifeCircleListener() {
            @Override
            public void activityCreatedAfter(Bundle savedInstanceState) {
                getData();
            }

            @Override
            public void viewCreatedAfter(View view, Bundle savedInstanceState) {

            }
        });

    }


    @Override
    public void onSuccessCommentInfo(NewsCommentList newsCommentList) {
        mContext.hideProgress();

        // A null response, a null list and an empty list all fall through to the plain empty view
        // in the else branch.
        if (newsCommentList != null && newsCommentList.getLatestCommentList()!= null && newsCommentList.getLatestCommentList().size() > 0) {

            mComment = newsCommentList.getLatestCommentList().get(0);

            // Only the first comment's delete flag is checked. With three comments whose first is
            // deleted, none are shown and the deleted message appears; if the first is not
            // deleted, all three become rows.
            if (mComment.getIsDelete()){
                // The listener is replaced before showEmptyView so that the deleted icon and text
                // apply to this call.
                setEmptyViewListener(new OnEmptyOrErrorViewListener() {
                    @Override
                    public boolean initEmptyView(RecyclerListView recyclerView) {
                        updateEmptyIcon(R.drawable.mine_empty_icon);
                        updateEmptyText(R.string.mine_message_commentInfo_deleted);
                        mRecyclerViewWrapper.toggleEmptyBtn(false);
                        return true;
                    }

                    @Override
                    public boolean initErrorView(RecyclerListView recyclerView) {
                        return false;
                    }
                });
                showEmptyView();
            } else {
                hideEmptyView();
                List<Item> mData = new ArrayList();
                for(Comment notification : newsCommentList.getLatestCommentList()) {
                    mData.add(createItem(1007, notification));
                }
                mAdapter.setData(mData);

            }
        } else {
            // Unlike the deleted case, this listener sets no icon or text, only hides the empty
            // button, and returns false.
            setEmptyViewListener(new OnEmptyOrErrorViewListener() {
                @Override
                public boolean initEmptyView(RecyclerListView recyclerView) {
                    mRecyclerViewWrapper.toggleEmptyBtn(false);
                    return false;
                }

                @Override
                public boolean initErrorView(RecyclerListView recyclerView) {
                    return false;
                }
            });
            showEmptyView();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        mContext.hideProgress();
        // Clearing the comment makes getComment return null after a failed load.
        mComment = null;
        showErrorView();
    }

    public Comment getComment(){
        return mComment;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public void reloadDataForNetError() {
        getData();
    }
    /**
     * Both the activity-created hook and reloadDataForNetError come through here. Progress is not
     * shown again on a reload.
     */
    private final void getData() {
        mMessageCommentInfoPresenter.start();
    }
}
