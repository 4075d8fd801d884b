/*
 * Posts a new comment or reply and turns the server's answer into a local Comment for the view.
 * requestReleaseComment stores the content, news id and target uid in fields. It packs them with
 * the parent comment id and a callback under key 1000, and GDRequestHelper starts the comment
 * model only after a login check. On success the callback stamps the local time and builds the
 * Comment from the response, the stored content and the current user's id, name and avatar. It
 * then updates the view and posts a CommentEvent. setModel must be called before any request.
 */
package com.brivazo.channel.comment.presenter;

import android.util.SparseArray;

import com.brivazo.channel.comment.Comment;
import com.brivazo.channel.comment.CommentResult;
import com.brivazo.channel.comment.view.ICommentView;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.feature.commonevent.CommentEvent;
import com.brivazo.gdsdk.feature.holdingtask.GDRequestHelper;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.profile.myinfo.data.GDUser;

public class GDCommentPresenter extends BasePresenter {

	private IModel mCommentModel;
	private ICommentView mCommentView;
	private GDUserManager mUserManager;
	private long mPublishTime;
	private String mContent;
	private String mNewsId;
	private String mTargetUid;

	public GDCommentPresenter(ICommentView commentView) {
		mCommentView = commentView;

		mUserManager = GDUserManager.getInstance();
	}

	@SuppressWarnings("unchecked")
	public boolean requestReleaseComment(String newsId, String commentId, String targetUid, String content) {
		// These are kept in fields because the callback and createComment read them later, when
		// the answer arrives; a later call overwrites them.
		mContent = content;
		mNewsId = newsId;
		mTargetUid = targetUid;
		SparseArray<Object> params = new SparseArray<Object>();

		// content, news id, target user id, parent comment id
		params.put(2000, mContent);
		params.put(2001, mNewsId);
		params.put(2004, mTargetUid);
		params.put(2003, commentId);

		params.put(1000, new Callback<CommentResult>() {

			@Override
			public void onSuccess(CommentResult data) {
				if (data != null) {
                    mPublishTime = System.currentTimeMillis();
					mCommentView.releaseCommentSuccess(createComment(data));
					mCommentView.hideProgress();
					CommentEvent.post(data.getCommentId(), mNewsId);
				}
			}

			@Override
			public void onFailure(int errCode, String errorMsg) {
				mCommentView.releaseCommentFail();
				mCommentView.hideProgress();
			}
		});

		// The parameters go onto the model itself, so they must be set before the task is started
		// on the next line.
		mCommentModel.setParams(params);
		boolean success = GDRequestHelper.startTaskWithCheckLogin(mCommentView.getActivity(), mCommentModel, mCommentView.getActivity());
		// Progress is shown only when the task was actually started; a false return tells the
		// caller nothing was sent.
		if (success){
			mCommentView.showProgress();
		}
		return success;
	}

	private Comment createComment(CommentResult commentResult) {
		Comment comment = new Comment();

		comment.setCommentId(commentResult.getCommentId());
        // The creation time is the local time at which success arrived, not a time from the
        // response.
        comment.setCreated(mPublishTime);
		comment.setLocation(commentResult.getLocation());
		comment.setContent(mContent);
		comment.setIsDelete(commentResult.isDeleted());

		GDUser user = new GDUser();
		comment.setUser(user);

		comment.setUserId(mUserManager.getUid());
		comment.setName(mUserManager.getUname());
		comment.setAvatar(mUserManager.getUserData().getAvatar());

		return comment;
	}

	@Override
	public void setModel(IModel... models) {
		if (models != null) {
			mCommentModel = models[0];
		}
	}

}
