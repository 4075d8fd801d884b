/*
 * Sends a report request for one comment. setParams reads the comment id under key 2000 and the
 * callback under key 1000. request then sends the id as "objectId", with the answer typed as
 * ReportCommentData. setParams has to be called first, or the fields are still null.
 */
package com.brivazo.channel.comment;

import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class ReportCommentTask extends GDRequestTask{
	public static final int PARAMS_COMMENT_ID = 2000;

	private Callback<ReportResult> callback;
	private String commentId;
	@Override
	public void setParams(SparseArray params) {
		this.commentId = (String)params.get(PARAMS_COMMENT_ID);
		callback = (Callback<ReportResult>) params.get(1000);
	}

	@Override
	public IRequest request() {
		IRequest request = createGDRequest("http://app.example/comment/reportComment", ReportCommentData.class, callback, null, false).setParam("objectId", commentId);
		request.request();
		return request;
	}

	public class ReportCommentData extends ResultData<ReportResult>{

	}

}
