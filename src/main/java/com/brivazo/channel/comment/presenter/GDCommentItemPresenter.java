/*
 * Presenter for the like and report actions of one comment row. Each request method packs its
 * arguments into a SparseArray under the task's keys and adds an anonymous callback under key 1000
 * that forwards success or failure to the view. It then hands the array to the base request
 * together with the matching model. setModel must run first, with the like model at index 0 and
 * the report model at index 1, which is the order GDCommentItemView supplies.
 */
package com.brivazo.channel.comment.presenter;

import android.util.SparseArray;

import com.brivazo.channel.comment.LikeCommentResult;
import com.brivazo.channel.comment.LikeCommentTask;
import com.brivazo.channel.comment.ReportCommentTask;
import com.brivazo.channel.comment.ReportResult;
import com.brivazo.channel.comment.view.ICommentItemView;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;

public class GDCommentItemPresenter extends BasePresenter {

	private IModel mLikeModel;
	private IModel mReportModel;
	private ICommentItemView mCommentItemView;

	public GDCommentItemPresenter(ICommentItemView commentView) {
		this.mCommentItemView = commentView;
	}

	@SuppressWarnings("unchecked")
	public void requestLikeComment(String commentId, String targetID) {

		SparseArray<Object> params = new SparseArray<Object>();
		params.put(LikeCommentTask.PARAMS_COMMENT_ID, commentId);
		params.put(LikeCommentTask.PARAMS_TARGETUID, targetID);
		// The error code and message are dropped; the view only learns that the like failed.
		params.put(1000, new Callback<LikeCommentResult>() {

			@Override
			public void onSuccess(LikeCommentResult data) {
				mCommentItemView.likeCommentSuccess(data);
			}

			@Override
			public void onFailure(int errCode, String errorMsg) {
				mCommentItemView.likeCommentFail();

			}
		});

		request(mLikeModel, params);
	}

	@SuppressWarnings("unchecked")
	public void requestReportComment(String commentId) {

		SparseArray<Object> params = new SparseArray<Object>();
		params.put(ReportCommentTask.PARAMS_COMMENT_ID, commentId);

		params.put(1000, new Callback<ReportResult>() {

			@Override
			public void onSuccess(ReportResult data) {
				mCommentItemView.reportCommentSuccess(data);

			}

			@Override
			public void onFailure(int errCode, String errorMsg) {
				mCommentItemView.reportCommentFail();

			}
		});

		request(mReportModel, params);
	}

	@Override
	public void setModel(IModel... models) {
		if (models != null) {
			// Needs at least two models; a shorter array throws ArrayIndexOutOfBoundsException
			// here.
			mLikeModel = models[0];
			mReportModel = models[1];
		}
	}

}
