/*
 * Likes one comment by sending its id as objectId, and reports a LikeCommentResult. setParams must
 * come first, because request reads the comment id and callback it stores.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.common.data.result.LikeCommentResult;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class LikeCommentTask extends GDRequestTask {
    /**
     * Key 2000 keeps the comment id apart from the callback's key 1000.
     */
    public static final int PARAMS_COMMENT_ID = 2000;
    
    private Callback<LikeCommentResult> callback;
    private String commentId;

    @Override
    public void setParams(SparseArray params) {
        commentId = (String) params.get(PARAMS_COMMENT_ID);
        callback = (Callback<LikeCommentResult>) params.get(1000);
    }

    @Override
    public Object request() {
        createGDRequest("http://api.shop.example/comment/likeComment",LikeCommentData.class,callback,null,false)
                .setParam("objectId",commentId)
                .request();
        return null;
    }
    
    /**
     * A named subclass so ResultData<LikeCommentResult> can be passed as a class literal.
     */
    public class LikeCommentData extends ResultData<LikeCommentResult> {

    }
}
