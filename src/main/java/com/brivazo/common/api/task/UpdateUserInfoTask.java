/*
 * Sends a user's profile changes as a POST request and, when the server answers true, copies the
 * changed fields into the stored login user. setParams must run before request, which reads the
 * stored user and callback. request wraps that callback in UserCallback, so every reply passes
 * through the wrapper before it reaches the caller.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.common.data.GDUser;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;

public class UpdateUserInfoTask extends GDRequestTask {

	public static final int PARAMS_USER = 1;
	public static final int PARAMS_CALLBACK = 2;

	private GDUser user;
	private Callback<Boolean> callback;

	/**
	 * On a true reply, copies name, avatar, gender, mail and location into the login user and
	 * saves it before forwarding the result. Birthday, constellation and job are sent but are not
	 * copied locally.
	 */
	class UserCallback implements Callback<Boolean> {

		private GDUser mUser;
		private Callback<Boolean> mCallback;

		UserCallback(Callback<Boolean> callback, GDUser user) {
			this.mCallback = callback;
			this.mUser = user;
		}

		@Override
		public void onSuccess(Boolean bool) {
			// When no caller callback was given, the whole success path is skipped, including the
			// local refresh of the login user.
			if (mCallback != null) {
				if (bool) {
					GDLoginUser loginUser = GDUserManager.getInstance()
							.getUserData();
					loginUser.setUname(mUser.getName());
					loginUser.setAvatar(mUser.getAvatar());
					loginUser.setSex(mUser.getGender());
					loginUser.setMail(mUser.getMail());
					loginUser.setLocation(mUser.getLocation());
					GDUserManager.getInstance().updateLoginUser(loginUser);
				}
				mCallback.onSuccess(bool);
			}
		}

		@Override
		public void onFailure(int code, String msg) {
			if (mCallback != null) {
				mCallback.onFailure(code, msg);
			}
		}
	}

	@Override
	public void setParams(SparseArray params) {
		user = (GDUser) params.get(PARAMS_USER);
		callback = (Callback<Boolean>) params.get(PARAMS_CALLBACK);
	}

	@Override
	public Object request() {
		UserCallback cb = new UserCallback(callback, user);
		IRequest<BooleanData> req = createGDRequest(
				"http://api.shop.example/user/update", BooleanData.class,
				cb, new BooleanData.BooleanResult.BooleanConverter(), true);
		req.setMethod("post");
		req.setHandleTokenExpire(true);
		// Null strings are left out, so only the fields the caller filled in are sent.
		String avatar = user.getAvatar();
		if (avatar != null)
			req.setParam("avatar", avatar);
		String name = user.getName();
		if (name != null)
			req.setParam("username", name);
		String location = user.getLocation();
		if (location != null)
			req.setParam("address", location);
		int gender = user.getGender();
		// Only gender values 1 to 3 are sent; 0 or 4, for example, is skipped.
		if (gender > 0 && gender < 4)
			req.setParam("gender", String.valueOf(gender));
		String email = user.getMail();
		if (email != null)
			req.setParam("email", email);
		String birthday = user.getBirthday();
		if (birthday != null)
			req.setParam("birthday", String.valueOf(birthday));
		// A value of -1 means unset, so that id is not sent.
		int constellationId = user.getConstellationId();
		if (constellationId != -1)
			req.setParam("constellation", String.valueOf(constellationId));
		int jobId = user.getJobId();
		if (jobId != -1)
			req.setParam("occupation", String.valueOf(jobId));
		req.request();
		return null;
	}
}
