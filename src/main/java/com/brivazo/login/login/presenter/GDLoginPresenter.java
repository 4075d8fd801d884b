/*
 * Runs both login paths for the login screen and reports them through ILoginView and the hosting
 * activity's progress indicator. Password login validates input according to the temporary region
 * flag, then passes a SparseArray of parameters, with its Callback under key 1000, to request on
 * the password task. Third-party login starts from the bus event handled by onAuth; thirdLogin
 * saves type, key, avatar and callback in fields because a first-time user gets a name window
 * whose click later calls requestUpdateUsername with those values. A result counts as success only
 * when the user has a non-empty sign, which commits the temporary region flag, saves it to
 * preferences and tells GDUserManager.
 */
package com.brivazo.login.login.presenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.R;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.login.GDThirdLoginAuth;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.login.ILoginTipPresenter;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.login.GDLoginCallback;
import com.brivazo.login.login.task.ThirdLoginTask;
import com.brivazo.login.login.task.ThirdLoginUpdateUsernameTask;
import com.brivazo.login.login.view.ILoginView;
import com.brivazo.login.login.widget.GDLoginSetNameWindow;
import com.brivazo.login.register.GDRegisterEmailActivity;
import com.brivazo.login.register.GDRegisterPhoneActivity;
import com.brivazo.login.utils.GDCheckInputUtil;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

/**
 * 登陆逻辑处理
 *
 */
public class GDLoginPresenter extends BasePresenter implements ILoginTipPresenter,
		GDLoginSetNameWindow.WindowClickListener {

	/**
	 * Set by thirdLogin and reused by requestUpdateUsername, which runs later from the name window
	 * without the original arguments.
	 */
	private int mLoginType;
	private String mAvatar;
	private String mThirdType;
	private GDLoginCallback<GDLoginUser> mCallback;
	private String mKey;

	private ILoginView mLoginView;
	private IModel mNormalModel;
	private IModel mThirdModel;
	private IModel mThirdUpdateUsernameModel;
	private GDLoginSetNameWindow mWindow;

	/**
	 * Must be the hosting activity: it is cast to GDBaseActivity for progress, to BaseActivity for
	 * auth type 5, and to Activity to host the name window.
	 */
	private Context mContext;
	/**
	 * True between registerAuthEvent and unRegisterAuthEvent; loginByFacebook uses it to decide
	 * whether to register again.
	 */
	private boolean mHasRegisterAuthEvent;

	public GDLoginPresenter(ILoginView l, Context context) {
		mLoginView = l;
		mContext = context;
	}

	@Override
	public void registerAuthEvent() {
		mHasRegisterAuthEvent = true;
		GDBus.register(this);
	}

	@Override
	public void unRegisterAuthEvent() {
		mHasRegisterAuthEvent = false;
		GDBus.unRegister(this);
	}

	@Override
	public void loginByFacebook() {
		loginByFacebook(null);
	}

	/**
	 * When not registered, an already logged-in user returns without starting Facebook
	 * authorisation; otherwise any bus registration is dropped and redone so onAuth can receive
	 * the result.
	 */
	public void loginByFacebook(Activity activity) {
		if (!mHasRegisterAuthEvent) {
			if (GDUserManager.getInstance().isLogin()) {
				return;
			}
			GDBus.unRegister(this);
			registerAuthEvent();
		}
		GDThirdLoginAuth.getInstance().thirdLoginByFacebook(activity, false);
	}

	@Override
	public void loginByQQ(Activity activity) {
		GDThirdLoginAuth.getInstance().thirdLoginByQQ(activity, false);
	}

	@Override
	public void loginByWX(Activity activity) {
		GDThirdLoginAuth.getInstance().thirdLoginByWeixin(activity, false);
	}

	@Override
	public void loginByWEIBO(Activity activity) {
		GDThirdLoginAuth.getInstance().thirdLoginByWeibo(activity, false);
	}

	@Override
	public boolean isChinaUser() {
		return GDLoginManager.instance().isChinaUser();
	}

	/**
	 * Handles the bus post on the main thread; the Intent travels in the envelope under the same
	 * action key, and nothing happens if it is absent.
	 */
	@Receiver(action = "third_auth_post_action", priority = Priority.Normal, thread = ThreadModel.Main)
	public void onAuth(Envelope envelope) {
		Intent intent = (Intent) envelope.readObject("third_auth_post_action");
		if (intent != null) {
			boolean success = intent.getBooleanExtra("third_auth_post_result",
					false);
			int type = intent.getIntExtra("third_auth_post_type", 0);
			String key = intent.getStringExtra("third_auth_post_key");
			String username = intent
					.getStringExtra("third_auth_post_username");
			String avatar = intent.getStringExtra("third_auth_post_avatar");
            intent.getBooleanExtra("third_auth_post_is_first_login", false);

			// Proceeds only with success plus a non-null key and username; avatar may be null.
			// Only auth type 5 shows progress here; any failure hides progress and shows an
			// auth-failed toast.
			if (success && key != null && username != null) {
				if (type == 5) {
					BaseActivity baseAct = (BaseActivity) mContext;
                    baseAct.showProgress();
				}
				thirdLogin(type, key, username, avatar, mLoginCallback);
			} else {
                ((GDBaseActivity) mContext).hideProgress();

				GDToast.showMsg(mContext, R.string.login_auth_failed);
			}
		}
	}

	private void thirdLogin(final int loginType, final String key,
			String username, String avatar,
			final GDLoginCallback<GDLoginUser> callback) {

		// 将授权类型映射为服务端的第三方登录类型
		switch (loginType) {
		// Maps auth types to server codes, e.g. type 5 becomes "3" and type 2 becomes "6"; any
		// other type leaves mThirdType as set by an earlier call.
		case 2:
			mThirdType = "6";
			break;
		case 3:
			mThirdType = "5";
			break;
		case 4:
			mThirdType = "4";
			break;
		case 5:
			mThirdType = "3";
			break;
		default:
			break;
		}

		mCallback = callback;
		mKey = key;
		mAvatar = avatar;
		mLoginType = loginType;
		SparseArray<Object> params = new SparseArray<Object>();
		// Key 1000 holds the result callback; keys 1 to 4 carry server type, key, username and
		// avatar.
		params.put(1000, new Callback<GDLoginUser>() {
			@Override
			public void onSuccess(GDLoginUser data) {
				// A first-time login is not finished here: the name window opens, and loginSuccess
				// runs only after the name update succeeds.
				if (data != null && data.getIsFirstLogin()) {
					showPopWindow();
				} else {
					loginSuccess(data, key, loginType, callback);
				}
			}

			@Override
			public void onFailure(int errCode, String msg) {
                ((GDBaseActivity) mContext).hideProgress();
				// After hiding progress, the failure goes to GDUserManager and then to the
				// caller's callback.
				GDUserManager.getInstance().onLoginError(msg);
				callback.onLoginFailure(errCode, msg);
			}
		});

		params.put(1, mThirdType);
		params.put(2, mKey);
		params.put(3, username);
		params.put(4, mAvatar);

		// Created lazily when setModel supplied no third-party task.
		if (mThirdModel == null) {
			mThirdModel = new ThirdLoginTask();
		}

		request(mThirdModel, params);
	}

	/**
	 * Hosts the name window on the phone or email register screen when its short class name
	 * matches the top activity of the current task, otherwise on mContext; any exception leaves
	 * the window unshown.
	 */
	private void showPopWindow(){
		try{
			ActivityManager am = (ActivityManager) ((Activity)mContext).getSystemService(Activity.ACTIVITY_SERVICE);
			ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);
			String name = runningTaskInfo.topActivity.getShortClassName();
			Activity p;
			if (GDRegisterPhoneActivity.CLASS_REGISTER_PHONE.equals(name)) {
				p =  (Activity)GDRegisterPhoneActivity.getRegistPhoneContext();
			}else if(GDRegisterEmailActivity.CLASS_REGISTER_EMAIL.equals(name)){
				p =  (Activity)GDRegisterEmailActivity.getRegistEmailContext();
			}else {
				p =  (Activity)mContext;
			}

			mWindow = new GDLoginSetNameWindow(p);
			mWindow.setmClickListener(this);
			// The window shows the saved avatar over the host's decor view; its confirm click
			// returns through click.
			mWindow.setData(mAvatar, p.getWindow().getDecorView());
		}catch (Exception e){

		}
	}
	/**
	 * Does nothing when no name window has been created yet.
	 */
	public void setWindowErr(String err) {
		if (null != mWindow) {
			mWindow.setmErrMsg(err);
		}
	}

	@Override
	public void click(String firstName, String secondName) {

		requestUpdateUsername(firstName, secondName);
	}

	/**
	 * Does nothing, calling neither callback, when the user is null or has an empty sign. On
	 * success the account becomes the third-party key, and the temporary region flag is committed
	 * and saved under login_key_is_china_user.
	 */
	private void loginSuccess(GDLoginUser data, String account, int loginType,
							  GDLoginCallback<GDLoginUser> callback) {
		if (isLoginSuccess(data)) {
			data.setAccount(account);
			data.setLoginType(loginType);
			GDLoginManager.instance().setIsChinaUser(GDLoginManager.instance().isTempChinaUser());
			MGPreferenceManager.instance().setBoolean("login_key_is_china_user",
					isChinaUser());
			GDUserManager.getInstance().onLoginSuccess(data);
			callback.onLoginSuccess(data);
		}
	}

	public void requestUpdateUsername(String firstName, String secondName) {
		// The checks return true when input is wrong; the second name is checked only outside the
		// China flow, so there only the first name is required.
		if (GDCheckInputUtil.updateNameFirst(this, mContext, firstName)) {
            ((GDBaseActivity) mContext).hideProgress();

		} else if (!GDLoginManager.instance().isTempChinaUser()
				&& GDCheckInputUtil.updateNameSecond(this, mContext, secondName)) {

            ((GDBaseActivity) mContext).hideProgress();

		} else {
			SparseArray<Object> params = new SparseArray<Object>();
			params.put(1000,
					new Callback<GDLoginUser>() {
						@Override
						public void onSuccess( GDLoginUser data) {
							// The window is closed before login is finalised with the values saved
							// by thirdLogin.
							if (mWindow != null && mWindow.isShowing()) {
								mWindow.setClose(true);
								mWindow.dismiss();
							}
							loginSuccess(data, mKey, mLoginType,
									mCallback);
						}

						@Override
						public void onFailure( int errCode,
													String msg) {
							GDUserManager.getInstance().onLoginError(msg);
							mWindow.setmErrMsg(msg);
							mCallback.onLoginFailure(errCode, msg);
						}
					});

			// Unlike thirdLogin, keys 5 and 6 carry the names and key 3 is not sent.
			params.put(1, mThirdType);
			params.put(2, mKey);
			params.put(5, firstName);
			params.put(6, secondName);
			params.put(4, mAvatar);

			if (mThirdUpdateUsernameModel == null) {
				mThirdUpdateUsernameModel = new ThirdLoginUpdateUsernameTask();
			}

			request(mThirdUpdateUsernameModel, params);

		}
	}

	/**
	 * Validation follows the temporary region. The login type stored is 0 for the China flow, 1
	 * otherwise.
	 */
	public void login() {
		// No-op with a null view.
		if (null != mLoginView) {
			final String userName = mLoginView.getUserName();
			final String psw = mLoginView.getPsw();
			final int loginType;
			if (GDLoginManager.instance().isTempChinaUser()) {
				loginType = 0;
				// Validators return true on error and receive the view to report it; the activity
				// showed progress before calling, so it must be hidden before returning.
				if (GDCheckInputUtil.loginCnErr(mLoginView, mContext,
						userName, psw)) {
                    ((GDBaseActivity) mContext).hideProgress();

					return;
				}
			} else {
				loginType = 1;
				if (GDCheckInputUtil.loginEnErr(mLoginView, mContext,
						userName, psw)) {
                    ((GDBaseActivity) mContext).hideProgress();
					return;
				}
			}

			SparseArray<Object> params = new SparseArray<Object>();
			params.put(1000, new Callback<GDLoginUser>() {
				@Override
				public void onSuccess( GDLoginUser data) {
					// Same commit as loginSuccess, except the account is the typed username and
					// the callback is always mLoginCallback.
					if (isLoginSuccess(data)) {
						data.setAccount(userName);
						data.setLoginType(loginType);
						GDLoginManager.instance().setIsChinaUser(GDLoginManager.instance().isTempChinaUser());
						MGPreferenceManager
								.instance()
								.setBoolean(
										"login_key_is_china_user",
										isChinaUser());
						GDUserManager.getInstance().onLoginSuccess(data);
						mLoginCallback
								.onLoginSuccess(data);
					}
				}

				@Override
				public void onFailure(int errCode,
											String msg) {
					GDUserManager.getInstance().onLoginError(msg);
					mLoginCallback.onLoginFailure(errCode,
							msg);
				}
			});

			params.put(1, userName);
			params.put(2, psw);
			// mNormalModel is set only by setModel, so setModel must run before login.
			request(mNormalModel, params);
		}
	}

	/**
	 * A non-empty sign is the sole success marker; null data fails.
	 */
	private boolean isLoginSuccess(GDLoginUser data) {
		return data != null && !TextUtils.isEmpty(data.getSign());
	}

	@Override
	public void setModel(IModel... models) {
		// Needs at least three entries, in the order password task, third-party task, username
		// update task.
		if (models != null) {
			mNormalModel = models[0];
			mThirdModel = models[1];
			mThirdUpdateUsernameModel = models[2];
		}
	}

	/**
	 * Default callback for both paths: success only hides progress, since GDUserManager was
	 * already told; failure also puts the message in the error notice.
	 */
	private GDLoginCallback<GDLoginUser> mLoginCallback = new GDLoginCallback<GDLoginUser>() {

		@Override
		public void onLoginSuccess(GDLoginUser loginUser) {
            ((GDBaseActivity) mContext).hideProgress();
		}

		@Override
		public void onLoginFailure(int errCode, String msg) {
            ((GDBaseActivity) mContext).hideProgress();

			// A null message becomes empty, so the notice is cleared.
			if (TextUtils.isEmpty(msg)) {
				msg = "";
			}
			if (mLoginView != null) {
				mLoginView.setErrNotice(msg);
			}
		}
	};
}
