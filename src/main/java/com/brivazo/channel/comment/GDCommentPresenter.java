/*
 * Publishes a new comment or reply for a news item and gives the view a locally built Comment once
 * the server answers. requestReleaseComment records the content and news id and puts them into the
 * model's parameters with the saved city id and the replied comment id. It starts the task through
 * a login check. On success the callback builds a Comment from the server's id and location, the
 * sent content and the current user's details. It then posts a CommentEvent.
 */
package com.brivazo.channel.comment;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.brivazo.base.GDBaseActivity;
import com.brivazo.common.data.Comment;
import com.brivazo.common.data.GDUser;
import com.brivazo.common.data.result.CommentResult;
import com.brivazo.framework.utils.GDRequestHelper;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.feature.commonevent.CommentEvent;
import com.brivazo.gdusermanager.user.GDUserManager;

public class GDCommentPresenter extends BasePresenter {

    private IModel mCommentModel;
    private ICommentView mCommentView;
    private GDUserManager mUserManager;
    private GDBaseActivity context;
    private SharedPreferences sp;
    private long mPublishTime;
    private String mNewsId,mCtiyId,mContent;

    public GDCommentPresenter(ICommentView commentView){
        // The view must be a GDBaseActivity; it also serves as the context for preferences and the
        // login check.
        context = (GDBaseActivity) commentView;
        // Mode 0 is MODE_PRIVATE; the city id is read from this file on every request.
        sp = context.getApplicationContext().getSharedPreferences("mogu.init.sp", 0);
        mCommentView = commentView;
        mUserManager = GDUserManager.getInstance();
    }

    public boolean requestReleaseComment(String newsId,String commentId, String comment) {
        mContent = comment;
        mNewsId = newsId;
        // May be null when no custom city was saved; it is sent as is.
        mCtiyId  = sp.getString("init.custom_city_id", null);
        SparseArray<Object> params = new SparseArray<Object>();
        // 2000: content, 2001: news id, 2002: city id, 2003: replied comment id, 1000: callback
        params.put(2000, comment);
        params.put(2001, mNewsId);
        params.put(2002, mCtiyId);
        params.put(2003, commentId);

        params.put(1000, new Callback<CommentResult>() {

            @Override
            public void onSuccess(CommentResult data) {
                if(data!=null){
                    // The publish time is the client's clock at success, and it becomes the new
                    // Comment's creation time.
                    mPublishTime = System.currentTimeMillis();
                    mCommentView.releaseCommentSucess(createComment(data));
                    mCommentView.hideProgress();
                    CommentEvent.post(data.getCommentId(), mNewsId);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                mCommentView.releaseCommentFail();
                mCommentView.hideProgress();
            }
        });
        // mCommentModel must have been supplied by setModel before this call.
        mCommentModel.setParams(params);

        // Progress shows only when this check passes, and the caller receives the same result.
        boolean isLogin = GDRequestHelper.startTaskWithCheckLogin(context, mCommentModel);
        if (isLogin) {
            mCommentView.showProgress();
        }
        return isLogin;
    }

    /**
     * Reads mContent and mPublishTime left by the latest request and success. The user id, name
     * and avatar come from GDUserManager, and an empty GDUser is attached to the comment.
     */
    private Comment createComment(CommentResult data) {
        Comment comment = new Comment();
        comment.setCommentId(data.getCommentId());
        comment.setCreated(mPublishTime);
        comment.setLocation(data.getLocation());
        comment.setContent(mContent);
        GDUser user = new GDUser();
        comment.setUser(user);
        comment.setUserId(mUserManager.getUid());
        comment.setName(mUserManager.getUname());
        comment.setAvatar(mUserManager.getUserData().getAvatar());
        return comment;
    }

    @Override
    public void setModel(IModel... iModels) {
        if (iModels != null) {
            mCommentModel = iModels[0];
        }
    }
}
