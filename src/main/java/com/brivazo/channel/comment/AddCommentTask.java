/*
 * Posts a new comment or a reply as a form POST. setParams has to run before request(): it copies
 * the content, news id, comment id, target user id and result callback out of the SparseArray.
 * request() then builds the call from those values plus the last city id and sends it straight
 * away. The response is parsed as AddCommentData, and its CommentResult goes to the callback.
 */
package com.brivazo.channel.comment;

import android.util.SparseArray;

import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class AddCommentTask extends GDRequestTask {
    /**
     * setParams casts every value stored under these keys to String, and an absent key leaves the
     * matching field null.
     */
    public static final int PARAMS_CONTENT = 2000;
    public static final int PARAMS_NEWSID = 2001;
    public static final int PARAMS_COMMENTID = 2003;
    public static final int PARAMS_TARGETUID = 2004;

    private String content;
	private String newId;
	private String commentId;
	private String targetUid;
	private Callback<CommentResult> callback;

	public AddCommentTask() {
	}

	@Override
	public void setParams(SparseArray params) {
        content = (String)params.get(PARAMS_CONTENT);
        newId = (String)params.get(PARAMS_NEWSID);
        commentId = (String)params.get(PARAMS_COMMENTID);
        targetUid = (String)params.get(PARAMS_TARGETUID);
		// 1000 is the key under which the caller stores the result callback
		callback = (Callback<CommentResult>)params.get(1000);
	}

	@Override
	public IRequest request() {
		IRequest r = createGDRequest("http://comments.example/comment/add", AddCommentData.class, callback, null, false);
		r.setParam("objectId", newId)
		.setParam("targetUid", targetUid)
		.setParam("content", content)
		.setMethod("post")
        .setParam("commentId", commentId)
        .setParam("cityId", CityUtils.getLastCityId());
        // The request is sent here, before it is returned, so the object the caller gets back is
        // already in flight.
        r.request();
		return r;
	}

    /**
     * Binds the generic result envelope to CommentResult, so createGDRequest has a concrete class
     * to parse the response into.
     */
    public class AddCommentData extends ResultData<CommentResult> {
    }
}
