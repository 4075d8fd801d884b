/*
 * Sends a like request for one comment. setParams reads the comment id, target user id and result
 * callback from the SparseArray by integer key, and request builds the call with them as
 * "objectId" and "targetUid", calls request() on it and returns it. setParams must run first,
 * because request reads the fields it sets.
 */
package com.brivazo.channel.comment;

import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class LikeCommentTask extends GDRequestTask {
	public static final int PARAMS_COMMENT_ID = 2000;
	public static final int PARAMS_TARGETUID = 2001;

	private Callback<LikeCommentResult> callback;
	private String commentId;
	private String targetUid;

	@Override
	public void setParams(SparseArray params) {
		this.commentId = (String)params.get(PARAMS_COMMENT_ID);
		this.targetUid=(String)params.get(PARAMS_TARGETUID);
		// Key 1000 is where GDCommentItemPresenter puts the result callback.
		callback = (Callback<LikeCommentResult>) params.get(1000);
	}

	@Override
	public IRequest request() {
		IRequest request = createGDRequest("http://app.example/comment/likeComment", LikeCommentData.class, callback, null, false).setParam("objectId", commentId).setParam("targetUid", targetUid);
		request.request();
		return request;
	}

	public class LikeCommentData extends ResultData<LikeCommentResult>{

	}

}
