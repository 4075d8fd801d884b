/*
 * Fetches the detail of a single comment. setParams must run before request: it reads the callback
 * and the comment id out of the SparseArray. request then builds a GD request for
 * MessageCommentInfoData with that callback, sets the id as the commentId parameter and starts it
 * before returning it.
 */
package com.brivazo.mine.message.tasks;

import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.mine.message.data.MessageCommentInfoData;
import com.brivazo.mine.message.data.MessageCommentInfoDataItem;

/**
 * Description :我的消息-评论详情
 */

public class GetMessageInfoTask extends GDRequestTask {
    private static final String URL = "http://app.example/notify/commentInfo";
    /** 评论ID key */
    public static final String MESSAGE_COMMENTID_KEY = "commentId";
    /** 评论ID */
    public static final int MESSAGE_COMMENTID = 1002;
    /**
     * Stays null until setParams supplies it.
     */
    private Callback<MessageCommentInfoDataItem> mCallBack;
    private String mCommentId;

    @Override
    public void setParams(SparseArray sp) {
        // Key 1000 holds the callback, the same key the presenters in this package use. A missing
        // key gives null, and a value that is not a Callback throws ClassCastException.
        mCallBack = (Callback<MessageCommentInfoDataItem>) sp.get(1000);
        mCommentId = (String) sp.get(MESSAGE_COMMENTID);
    }

    @Override
    public IRequest request() {
        IRequest request = createGDRequest(URL, MessageCommentInfoData.class, mCallBack, null);
        request.setParam(MESSAGE_COMMENTID_KEY, mCommentId);
        // request() is called here, so the object handed back has already been started.
        request.request();

        return request;
    }
}
