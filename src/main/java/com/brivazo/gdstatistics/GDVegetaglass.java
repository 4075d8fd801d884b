/*
 * Wraps analytics and crash reporting. Event and page calls are forwarded to the collection pipe,
 * except one page overload that goes to MGVegetaGlass. init configures the pipe, starts
 * Crashlytics and keeps the crash reports' user identity in step with login changes through a
 * listener. The login callbacks act only after init has set mContext.
 */
package com.brivazo.gdstatistics;

import android.content.Context;
import android.text.TextUtils;

import com.ixronex.utils.MGInfo;
import com.crashlytics.android.Crashlytics;
import com.brivazo.collectionpipe.proxy.MGCollectionConfig;
import com.brivazo.collectionpipe.proxy.MGCollectionPipe;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.utils.MGVegetaGlass;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Map;

public class GDVegetaglass {

	private static GDVegetaglass sGDVegetaglass;

	private Context mContext;

	/**
	 * Builds the instance on first call, with no locking; later calls return the same object.
	 */
	public static GDVegetaglass instance() {
		if (sGDVegetaglass == null) {
			sGDVegetaglass = new GDVegetaglass();
		}
		return sGDVegetaglass;
	}

	/**
	 * Register, login and guest login push the user's id and name to crash reports, and logout
	 * resets them to the placeholder; error callbacks do nothing.
	 */
	private GDUserManager.LoginNotifyListener mLoginNotifyListener = new GDUserManager.LoginNotifyListener() {
		@Override
		public void onRegisterSuccess(GDLoginUser data) {
			if (null != mContext && data != null) {
				refreshCrashlyticsUserInfo(mContext, data.getUid(), data.getUname());
			}
		}

		@Override
		public void onRegisterErr(String msg) {

		}

		@Override
		public void onLoginSuccess(GDLoginUser data) {
			if (null != mContext && data != null) {
				refreshCrashlyticsUserInfo(mContext,data.getUid(),data.getUname());
			}
		}

		@Override
		public void onLoginErr(String msg) {

		}

		@Override
		public void onLogoutSuccess() {
			if (null != mContext) {
				refreshCrashlyticsUserInfo(mContext,null,null);
			}
		}

		@Override
		public void onLogoutErr(String msg) {

		}

		@Override
		public void onGuestLoginSuccess(GDLoginUser gdLoginUser) {
			if (null != mContext && gdLoginUser != null) {
				refreshCrashlyticsUserInfo(mContext,gdLoginUser.getUid(),gdLoginUser.getUname());
			}
		}

		@Override
		public void onGuestLoginErr(String msg) {

		}
	};

	public void init(Context context) {
		mContext = context;

		String uid = GDUserManager.getInstance().getUid();

		MGCollectionConfig.getInstance().setAppID("9");
		MGCollectionConfig.getInstance().setNeedRefs(true);
		GDUserManager.getInstance().addLoginListener(mLoginNotifyListener);

		// Fabric is started before the current user is pushed, so the Crashlytics setters act on a
		// running kit.
		Fabric.with(mContext, new Crashlytics());
		refreshCrashlyticsUserInfo(context,uid,GDUserManager.getInstance().getUname());
	}

	public void startDevice(){
		MGCollectionPipe.instance().startDevice();
	}

	public void stopDevice(){
		MGCollectionPipe.instance().stopDevice();
	}

	private void refreshCrashlyticsUserInfo(Context context,String id,String name) {
		// A null or empty id or name becomes a fixed placeholder string, so crash reports always
		// carry a user value; the device id is attached on every refresh.
		String uid = TextUtils.isEmpty(id) ? "mogu_unlogin" : id;
		String uname = TextUtils.isEmpty(name) ? "mogu_unlogin" : name;

		Crashlytics.setUserIdentifier(uid);
		Crashlytics.setUserName(uname);
		Crashlytics.setString("DeviceId", MGInfo.getDeviceId());
	}

	public void event(String event){
		// Null or empty event names are dropped; others are sent with an empty key and value.
		if(null != event && event.length() >= 1){
			event(event,"","");
		}
	}

	public void event(String event, String key, String value){
		MGCollectionPipe.instance().event(event,key,value);
	}

	public void event(String event, Map<String, Object> params,
					  int limitedNum) {
		MGCollectionPipe.instance().event(event,params,limitedNum);
	}

	public void event(String event, Map<String, Object> params) {
		MGCollectionPipe.instance().event(event,params);
	}

	public void event(String event, String refClass,Map<String, Object> params) {
		MGCollectionPipe.instance().event(event,refClass,params);
	}

	/**
	 * Only this page overload goes through MGVegetaGlass instead of the collection pipe.
	 */
	public void page(String pageName,String refPageName){
		MGVegetaGlass.instance().page(pageName,refPageName);
	}

	public void page(String pageName, String refPageName,Map<String, Object> params) {
		MGCollectionPipe.instance().page(pageName, refPageName, params);
	}


	public void page(String pageName, String refPageName,ArrayList<String> event) {
		MGCollectionPipe.instance().page(pageName, refPageName, event);
	}

	public void page(String pageName, String refPageName,ArrayList<String> event, Map<String, Object> params) {
		MGCollectionPipe.instance().page(pageName, refPageName, event,params);
	}
}
