/*
 * Loads the detail of one comment by id and hands it to an IMessageCommentInfo view as a
 * NewsCommentList. The constructor builds a GetMessageInfoTask and a SparseArray of params. Key
 * 1000 holds the callback and key 1002 holds the comment id. start passes the task and params to
 * BasePresenter.request. A successful response's data is wrapped as the latest-comment list, and
 * failures are forwarded unchanged.
 */
package com.brivazo.mine.message.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.brivazo.channel.comment.Comment;
import com.brivazo.channel.comment.NewsCommentList;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.mine.message.data.MessageCommentInfoDataItem;
import com.brivazo.mine.message.interfaces.IMessageCommentInfo;
import com.brivazo.mine.message.tasks.GetMessageInfoTask;

import java.util.Arrays;
import java.util.List;

public class GDMessageCommentInfoPresenter extends BasePresenter {

    private IMessageCommentInfo mMessageCommentInfo;

    private IModel<IRequest> mMessageCommentInfoModel;

    private SparseArray<Object> mParams;

    private String mCommentId;

    public GDMessageCommentInfoPresenter(IMessageCommentInfo messageComment, String commentId) {
        mMessageCommentInfo = messageComment;
        // Rejects a null or empty id before initRequest runs, because initRequest stores the id in
        // the params.
        if (TextUtils.isEmpty(commentId)) {
            throw new RuntimeException("commentId can not be null");
        }
        mCommentId = commentId;
        initRequest();
    }

    @Override
    public void setModel(IModel... iModels) {
        if (iModels != null && iModels.length > 0) {
            mMessageCommentInfoModel = iModels[0];
        }
    }

    private final void initRequest() {
        mMessageCommentInfoModel = new GetMessageInfoTask();
        mParams = new SparseArray<>();
        // 1000: request callback
        mParams.put(1000, new Callback<MessageCommentInfoDataItem>() {
            @Override
            public void onSuccess(MessageCommentInfoDataItem comment) {
                // An empty NewsCommentList is still delivered when the response or its data is
                // null, so the view always gets a non-null list.
                NewsCommentList commentList = new NewsCommentList();
                if (comment != null && comment.getData() != null) {
                    // Arrays.asList gives a fixed-size list backed by what getData returns.
                    List<Comment> commentItem = Arrays.asList(comment.getData());
                    commentList.setLatestCommentList(commentItem);
                }

                mMessageCommentInfo.onSuccessCommentInfo(commentList);
            }

            @Override
            public void onFailure(int i, String s) {
                mMessageCommentInfo.onFailed(i, s);
            }
        });
        // 1002: request data
        mParams.put(1002, mCommentId);
    }

    /**
     * This can be called straight after construction, because the constructor has already built
     * the model and params.
     */
    public final void start() {
        request(mMessageCommentInfoModel, mParams);
    }

}
