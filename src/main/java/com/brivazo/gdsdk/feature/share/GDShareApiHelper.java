/*
 * Shows a share window (GDSharePopWindow) centred over a given view. Each helper keeps at most one
 * window, in mSharePopWindow. Every toShare overload builds that window from its own set of
 * arguments, but only when no window exists, the stored one is not showing, or the activity is
 * finishing. The overloads that take an objectId first send event "10044" through GDVegetaglass,
 * built from the type, objectId and an optional rcmId. init then applies focus, outside touch and
 * a transparent background before showing the window.
 */
package com.brivazo.gdsdk.feature.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

public class GDShareApiHelper {
	
	/**
	* 已经废弃。
	* @deprecated 请使用 {@link #toShare(int,String,String, Activity, String, String, String, String, String, View)}
	*/
	@Deprecated
	public void toShare(Activity activity, String title, String description, String imageUrl, String shareUrl, View goodsDetailView) {
		// A new window is built when none exists, when the stored one is hidden, or when the
		// activity is finishing. If a window is still showing on a live activity, the call does
		// nothing.
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			mSharePopWindow = new GDSharePopWindow(activity, title, description, imageUrl, shareUrl);
		   	init(goodsDetailView);
		}
	}
	
	/**
	* 已经废弃。
	* @deprecated 请使用 {@link #toShare(int,String,String, Activity, String, String, String, String, String, View)}
	 */
	@Deprecated
	public void toShare(Activity activity, String title, String description, String subDescription, String imageUrl, String shareUrl, View goodsDetailView) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			mSharePopWindow = new GDSharePopWindow(activity, title, description, subDescription, imageUrl, shareUrl);
		   	init(goodsDetailView);
		}
	}
	
	/**
	* 已经废弃。
	* @deprecated 请使用 {@link #toShare(int,String,String, Activity, String, String, String, String, String, View)}
	 */
	@Deprecated
	public void toShare(int type, Activity activity, String title, String description, String subDescription, String imageUrl, String shareUrl, View goodsDetailView) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			// type goes last here, and the newer overloads extend this argument order with
			// objectId.
			mSharePopWindow = new GDSharePopWindow(activity, title, description, subDescription, imageUrl, shareUrl, type);
		   	init(goodsDetailView);
		}
	}
	
	/**
	 * 配合event埋点使用。
	 * @param type 分享类型
	 * @param objectId 埋点对象id
	 * @param activity context
	 * @param title 分享标题
	 * @param description 分享内容
	 * @param subDescription 分享副内容
	 * @param imageUrl 图片地址
	 * @param shareUrl 分享url
	 * @param goodsDetailView view
	 */
	@Deprecated
	public void toShare(int type, String objectId, Activity activity, String title, String description, String subDescription, String imageUrl, String shareUrl, View goodsDetailView) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			
			Map<String, Object> oTaget = new HashMap<String, Object>();			
			// Types 0 and 1 tag the event with newsid and type 2 with noteid. Any other type sends
			// an empty map.
			if(type == 0 || type == 1) {
				oTaget.put("newsid", objectId);
			}else if(type == 2){
				oTaget.put("noteid", objectId);		
			}
			// The event is sent whenever the outer guard passes, even if the inner check below
			// then builds no window.
			GDVegetaglass.instance().event("10044", oTaget);
			
			// This inner check leaves out the isFinishing case. If a window is still showing on a
			// finishing activity, the event is recorded but no new window is built.
			if (mSharePopWindow == null || !mSharePopWindow.isShowing()) {
				mSharePopWindow = new GDSharePopWindow(activity, title, description, subDescription, imageUrl, shareUrl, type, objectId);
			   	init(goodsDetailView);
			}
		}
	}
	
	public void toShare(int type, String objectId, String rcmId, Activity activity, String title, String description, String subDescription, String imageUrl, String shareUrl, View goodsDetailView) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			
			Map<String, Object> oTaget = new HashMap<String, Object>();			
			if(type == 0 || type == 1) {
				oTaget.put("newsid", objectId);
			}else if(type == 2){
				oTaget.put("noteid", objectId);		
			}
			// rcm is added only when rcmId is non-null and non-empty. Otherwise the map holds just
			// the id key.
			if (!TextUtils.isEmpty(rcmId)){
				oTaget.put("rcm", rcmId);
			}
			GDVegetaglass.instance().event("10044", oTaget);
			
			if (mSharePopWindow == null || !mSharePopWindow.isShowing()) {
				mSharePopWindow = new GDSharePopWindow(activity, title, description, subDescription, imageUrl, shareUrl, type, objectId);
			   	init(goodsDetailView);
			}
		}
	}
	
	/**
	 * subtype goes only to the window constructor and is never added to the event map.
	 */
	public void toShare(int type, int subtype, String objectId, String rcmId, Activity activity, String title, String description, String subDescription, String imageUrl, String shareUrl, View goodsDetailView) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			
			Map<String, Object> oTaget = new HashMap<String, Object>();			
			if(type == 0 || type == 1) {
				oTaget.put("newsid", objectId);
			}else if(type == 2){
				oTaget.put("noteid", objectId);		
			}
			if (!TextUtils.isEmpty(rcmId)){
				oTaget.put("rcm", rcmId);
			}
			
			GDVegetaglass.instance().event("10044", oTaget);
			
			if (mSharePopWindow == null || !mSharePopWindow.isShowing()) {
				mSharePopWindow = new GDSharePopWindow(activity, title, description, subDescription, imageUrl, shareUrl, type, subtype, objectId);
			   	init(goodsDetailView);
			}
		}
	}
	
	/**
	 * 用来打event埋点
	 */
	public void toShare(int type, String objectId, String rcmId, Activity activity, String imageUrl, View goodsDetailView) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			
			Map<String, Object> oTaget = new HashMap<String, Object>();			
			// Unlike the other overloads, this one puts objectId under newsid whatever the type.
			oTaget.put("newsid", objectId);
			if (!TextUtils.isEmpty(rcmId)){
				oTaget.put("rcm", rcmId);
			}
			GDVegetaglass.instance().event("10044", oTaget);
			if (mSharePopWindow == null || !mSharePopWindow.isShowing()) {
				// Only the image URL and type reach this window, with no title or description.
				mSharePopWindow = new GDSharePopWindow(activity, imageUrl, type);
			   	init(goodsDetailView);
			}
		}
	}

	/**
	 * Package-private and shared by every overload and by init. It holds the last window built, so
	 * each isShowing check refers to that one.
	 */
	GDSharePopWindow mSharePopWindow;

	/**
	 * Must run after mSharePopWindow has been assigned. The colour #00000000 has alpha 0, so the
	 * background is fully transparent. The window is shown centred on goodsDetailView's window
	 * with no x or y offset.
	 */
	private void init(View goodsDetailView) {
		mSharePopWindow.setFocusable(true);
		mSharePopWindow.setOutsideTouchable(true);
		mSharePopWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		mSharePopWindow.showAtLocation(goodsDetailView, Gravity.CENTER, 0, 0);
	}
}
