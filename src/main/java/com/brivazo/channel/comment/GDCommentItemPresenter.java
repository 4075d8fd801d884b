/*
 * Sends like and report requests for one comment and routes each outcome back to an
 * ICommentItemView. Each request puts the comment id under key 2000 and a one-shot Callback under
 * key 1000 in a SparseArray, then hands them to the inherited request call with the matching
 * model. The callback passes success data or a bare failure signal to the view and drops the error
 * code and message. setModel must run before either request.
 */
package com.brivazo.channel.comment;

import android.util.SparseArray;

import com.brivazo.common.data.result.LikeCommentResult;
import com.brivazo.common.data.result.ReportResult;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;

public class GDCommentItemPresenter extends BasePresenter {

    private IModel mLikeModel;
    private IModel mReportModel;

    private ICommentItemView mCommentItemView;

    public GDCommentItemPresenter(ICommentItemView commentView) {
        mCommentItemView = commentView;
    }

    public void requestLikeComment(String commentId) {
        SparseArray<Object> params = new SparseArray<Object>();
        // 2000: comment id, 1000: callback
        params.put(2000, commentId);
        params.put(1000, new Callback<LikeCommentResult>() {

            @Override
            public void onSuccess(LikeCommentResult data) {
                mCommentItemView.likeCommentSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                mCommentItemView.likeCommentFail();
            }
        });
        request(mLikeModel, params);
    }

    public void requestReportComment(String commentId) {
        SparseArray<Object> params = new SparseArray<Object>();
        // 2000: comment id, 1000: callback
        params.put(2000, commentId);
        params.put(1000, new Callback<ReportResult>() {

            @Override
            public void onSuccess(ReportResult data) {
                mCommentItemView.reportCommentSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                mCommentItemView.reportCommentFail();
            }
        });
        request(mReportModel, params);
    }

    @Override
    public void setModel(IModel... iModels) {
        // Expects the like model at index 0 and the report model at index 1, the order
        // GDCommentItemView passes its tasks in.
        if (iModels != null) {
            mLikeModel = iModels[0];
            mReportModel = iModels[1];
        }
    }
}
