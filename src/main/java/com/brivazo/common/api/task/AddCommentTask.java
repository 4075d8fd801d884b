/*
 * Posts a new comment. setParams pulls the text, target id, city id, comment id and callback out
 * of a SparseArray, and request() sends them as a POST whose reply is parsed as an AddCommentData.
 * setParams must run before request(), or every field is null.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.common.data.result.CommentResult;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 发表评论
 *
 */
public class AddCommentTask extends GDRequestTask{
    
    public static final int PARAMS_CONTENT = 2000;
    public static final int PARAMS_NEWSID = 2001;
    public static final int PARAMS_CITYID = 2002;
    public static final int PARAMS_COMMENTID = 2003;
    
    private String content;
    private String newId;
    private String cityId;
    private String commentId;
    private Callback<CommentResult> callback;

    @Override
    public void setParams(SparseArray params) {
        this.content = (String) params.get(PARAMS_CONTENT);
        this.newId = (String) params.get(PARAMS_NEWSID);
        this.cityId = (String) params.get(PARAMS_CITYID);
        this.commentId = (String) params.get(PARAMS_COMMENTID);
        // The callback is read from key 1000, the slot the other tasks here also use for it, not
        // from one of the 2000-range constants.
        this.callback = (Callback) params.get(1000);
    }

    @Override
    public Object request() {
        createGDRequest("http://api.app.example/comment/add", AddCommentData.class, callback, null, false)
        .setParam("objectId", newId)
        .setParam("content", content)
        .setMethod("post")
        .setParam("commentId", commentId)
        .setParam("cityId", cityId)
        .request();
        return null;
    }
    
    public class AddCommentData extends ResultData<CommentResult> {
    }
}
