/*
 * Opens a share popup and, in the newer overloads, first reports a share event through
 * GDVegetaglass. Each toShare overload builds a new GDSharePopWindow into the one mSharePopWindow
 * field and shows it through init. It does this only when there is no popup yet, the current one
 * is not showing, or the activity is finishing. The overloads differ in the share details they
 * pass on and in how they fill the event's parameter map from the source code and object id.
 */
package com.brivazo.gdsharecomponent.helper;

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
	 * Source codes chosen by callers; they decide the id key and the event in the analytics map
	 * and are passed on to the popup.
	 */
	public static final int SOURCE_FROM_WEB_DETAIL = 0;
	public static final int SOURCE_FROM_IMAGES = 1;
	public static final int SOURCE_FROM_NOTE = 2;
	public static final int SOURCE_FROM_VIDEO = 3;
	public static final int SOURCE_FROM_FAST_NEWS = 4;
	public static final int SOURCE_FROM_BRAND_VOTE = 6;
	public static final int SOURCE_FROM_BRAND_PK = 7;
	public static final int SOURCE_FROM_BRAND_TOPIC = 8;
	public static final int SOURCE_FROM_BRAND_STORY = 9; // 品牌素材
	public static final int SOURCE_FROM_BRAND_SHOW = 10;
	public static final int SOURCE_FROM_INS = 11;


	public static final int SOURCE_TYPE_YUE = 1;
	public static final int SOURCE_TYPE_BIAN = 2;
	public static final int SOURCE_TYPE_PA = 3;


	public static final String ID = "id";

	/**
	 * All overloads share this field: while a popup is showing, later toShare calls do nothing
	 * unless the activity is finishing.
	 */
	GDSharePopWindow mSharePopWindow;

	/**
	 * @deprecated use {@link GDShareApiHelper#toShare(int, String, String, Activity, String, String, String, String, String, View)}
	 */
	@Deprecated
	public void toShare(Activity activity, String title, String content,
			String imageUrl, String link, View rootView) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			mSharePopWindow = new GDSharePopWindow(activity, title, content,
					imageUrl, link);
			init(rootView);
		}
	}

	/**
	 * @deprecated use {@link GDShareApiHelper#toShare(int, String, String, Activity, String, String, String, String, String, View)}
	 */
	@Deprecated
	public void toShare(Activity activity, String title, String content,String subContent,
						String imageUrl, String link, View rootView) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			mSharePopWindow = new GDSharePopWindow(activity, title, content,subContent,
					imageUrl, link);
			init(rootView);
		}
	}

	/**
	 * @deprecated use {@link GDShareApiHelper#toShare(int, String, String, Activity, String, String, String, String, String, View)}
	 */
	@Deprecated
	public void toShare(int source,Activity activity, String title, String content, String subContent,
			String imageUrl, String link, View view) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			mSharePopWindow = new GDSharePopWindow(activity, title, content,
					subContent, imageUrl, link, source);
			init(view);
		}
	}

	/**
	 * @deprecated use {@link GDShareApiHelper#toShare(int, String, String, Activity, String, String, String, String, String, View)}
	 */
	@Deprecated
	public void toShare(int source,String objectId, Activity activity, String title, String content, String subContent,
			String imageUrl, String link, View view) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			Map<String, Object> extra = new HashMap<String, Object>();

			// Web-detail and image sources tag the object id as newsid and notes as noteid; any
			// other source adds no id key here.
			switch (source) {
				case SOURCE_FROM_WEB_DETAIL:
				case SOURCE_FROM_IMAGES:
					extra.put("newsid", objectId);
					break;
				case SOURCE_FROM_NOTE:
					extra.put("noteid", objectId);
					break;
			}

			// Brand story shares add the id as brandid and are sent under their own event, while
			// every other source goes to the general share event.
			if(source == SOURCE_FROM_BRAND_STORY){
				extra.put("brandid", objectId);
				GDVegetaglass.instance().event("000000054",extra);
			} else {
				GDVegetaglass.instance().event("000010044",extra);
			}
			// Unlike the outer test, this one ignores isFinishing, so for a finishing activity
			// whose popup is still showing the event is reported but no new popup is built.
			if (mSharePopWindow == null || !mSharePopWindow.isShowing()){
				mSharePopWindow = new GDSharePopWindow(activity, title,
						content, subContent, imageUrl, link, source, objectId);
				init(view);
			}
		}
	}

	public void toShare(int source,String objectId,String rcm, Activity activity, String title, String content, String subContent,
						String imageUrl, String link, View view) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			Map<String, Object> extra = new HashMap<String, Object>();

			// In this overload, web-detail and image ids go under the key id instead of newsid.
			switch (source) {
				case SOURCE_FROM_WEB_DETAIL:
				case SOURCE_FROM_IMAGES:
					extra.put("id", objectId);
					break;
				case SOURCE_FROM_NOTE:
					extra.put("noteid", objectId);
					break;
			}

			// rcm is added only when it is non-null and non-empty.
			if(!TextUtils.isEmpty(rcm)){
				extra.put("rcm", rcm);
			}
			if(source == SOURCE_FROM_BRAND_STORY){
				extra.put("brandid", objectId);
				GDVegetaglass.instance().event("000000054",extra);
			} else {
				// Only the non-brand branch records the numeric source; for example a video share
				// (3) with rcm "x" sends {rcm=x, source=3}, with no id key.
				extra.put("source", source);
				GDVegetaglass.instance().event("000010044",extra);
			}
			if (mSharePopWindow == null || !mSharePopWindow.isShowing()){
				mSharePopWindow = new GDSharePopWindow(activity, title,
						content, subContent, imageUrl, link, source, objectId);
				init(view);
			}
		}
	}

	public void toShare(int source,int sourceType,String objectId,String rcm, Activity activity, String title, String content, String subContent,
						String imageUrl, String link, View view) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			Map<String, Object> extra = new HashMap<String, Object>();

			switch (source) {
				case SOURCE_FROM_WEB_DETAIL:
				case SOURCE_FROM_IMAGES:
					extra.put("newsid", objectId);
					break;
				case SOURCE_FROM_NOTE:
					extra.put("noteid", objectId);
					break;
			}

			if(!TextUtils.isEmpty(rcm)){
				extra.put("rcm", rcm);
			}
			// This overload has no brand-story branch and does not record source; sourceType
			// reaches only the popup.
			GDVegetaglass.instance().event("000010044",extra);

			if (mSharePopWindow == null || !mSharePopWindow.isShowing()){
				mSharePopWindow = new GDSharePopWindow(activity, title,
						content, subContent, imageUrl, link, source,sourceType, objectId);
				init(view);
			}
		}


	}

	public void toShare(int source,String objectId,String rcm, Activity activity, String imageUrl, View view) {
		if (mSharePopWindow == null || !mSharePopWindow.isShowing() || activity.isFinishing()) {
			Map<String, Object> extra = new HashMap<String, Object>();
			// The id is always tagged newsid here, whatever the source; source is passed only to
			// the popup together with the image.
			extra.put("newsid", objectId);
			if(!TextUtils.isEmpty(rcm)){
				extra.put("rcm", rcm);
			}
			GDVegetaglass.instance().event("000010044",extra);

			if (mSharePopWindow == null || !mSharePopWindow.isShowing()){
				mSharePopWindow = new GDSharePopWindow(activity,imageUrl,
						source);
				init(view);
			}
		}
	}

	/**
	 * view must be attached to a window for showAtLocation to place the popup. Focusable with
	 * outside touch and a fully transparent background lets a tap outside close the popup without
	 * tinting the screen; the popup is centred with no offset.
	 */
	private void init(View view) {
		mSharePopWindow.setFocusable(true);
		mSharePopWindow.setOutsideTouchable(true);
		mSharePopWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		mSharePopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

}
