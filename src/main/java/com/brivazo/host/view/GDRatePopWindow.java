/*
 * Full-screen popup that asks the user to rate the app or send feedback, with each choice logged
 * through GDVegetaglass. The layout is inflated and its click targets wired in the constructor.
 * Tapping the shadow or the close icon dismisses it, the suggestion button opens a localized
 * feedback web page through GDRouter, and the rate button opens the platform market page for this
 * package.
 */
package com.brivazo.host.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.utils.MGInfo;
import com.brivazo.R;
import com.brivazo.basecomponent.BasePopupWindow;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdsdk.utils.GDDialogAnim;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

public class GDRatePopWindow extends BasePopupWindow implements View.OnClickListener{

	private View mContentView;
	private Activity mActivity;
	private LinearLayout mShadow;
	private ImageView mICon;
	private LinearLayout mDialog;
	private ImageView mClose;
	private TextView mTitle;
	private TextView mContent;
	private LinearLayout mRateBtn;
	private LinearLayout mSuggestionBtn;
	private GDDialogAnim mGDDialogAnim;


	public GDRatePopWindow(Activity activity) {
		super(activity);
		mActivity = activity;
		init();
	}

	/**
	 * The content view is set directly in initView, so this hook supplies nothing.
	 */
	@Override
	public View createContentView() {
		return null;
	}
	
	/**
	 * When the base class's isShowAtLocation check passes, the popup is shown as a drop-down
	 * anchored to parent with the given offsets, and gravity is not used.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {  
        if(isShowAtLocation(parent,gravity,x,y)) {
			showAsDropDown(parent, x, y);  
        }
    }  
	

	/**
	 * Logs the exposure event with the app version before showing, so the event fires even if the
	 * base class then declines to show the popup.
	 */
	public void showAtDefaultLocation(View parent){

		Map<String,Object> params = new HashMap<String,Object>();
		params.put("url","mogu://channel");
		params.put("refer","mogu://index");
		params.put("version", MGInfo.getVersionName());
		GDVegetaglass.instance().event("000010068", params);

		showAtLocation(parent, Gravity.CENTER,0,0);
	}
	
	
	private void init(){
		initView();
		// Focusable plus outside-touchable lets the popup take key events and react to touches
		// outside its window.
		setFocusable(true);
		setOutsideTouchable(true);

		// A non-null background is what PopupWindow needs on older platform versions to dismiss on
		// outside touch or back.
		setBackgroundDrawable(new ColorDrawable(0x0000));
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	private void initView(){
		mContentView = LayoutInflater.from(mActivity).inflate(R.layout.channel_rate_popupwindow,null);
		mShadow = (LinearLayout) mContentView.findViewById(R.id.pop_rl);
		mDialog = (LinearLayout) mContentView.findViewById(R.id.dialog);
		mICon = (ImageView) mContentView.findViewById(R.id.channel_rate_pop_iv_icon);
		mClose = (ImageView) mContentView.findViewById(R.id.channel_rate_pop_img_close);
		mTitle = (TextView) mContentView.findViewById(R.id.channel_rate_pop_tv_text);
		mContent = (TextView) mContentView.findViewById(R.id.channel_rate_pop_tv_content);
		mRateBtn = (LinearLayout) mContentView.findViewById(R.id.channel_rate_pop_like_btn);
		mSuggestionBtn = (LinearLayout) mContentView.findViewById(R.id.channel_rate_pop_suggestion_btn);

		mShadow.setOnClickListener(this);
		mDialog.setOnClickListener(this);
		mClose.setOnClickListener(this);
		mICon.setOnClickListener(this);
		// The dialog, icon, title and content get listeners only to consume their taps; no case in
		// onClick matches them, so tapping them neither closes the popup nor logs an event.
		mTitle.setOnClickListener(this);
        mContent.setOnClickListener(this);
		mRateBtn.setOnClickListener(this);
		mSuggestionBtn.setOnClickListener(this);


		setContentView(mContentView);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pop_rl:
			case R.id.channel_rate_pop_img_close:
				btnEvent("000010064");
				closePop();
				break;
			case R.id.channel_rate_pop_suggestion_btn:

				// Chooses the Chinese or English feedback page, passing the app channel and the
				// localized feedback title as query parameters.
				if (CityUtils.isChinese()){
					GDRouter.toUriAct(mActivity,"mogu://web?url=http://app.example/h5/feedback_chinese.html"+"?channel="+
							MGInfo.getChannel()+"&title="+mActivity.getResources().getString(R.string.mine_settings_title_feedback));
				}else{
					GDRouter.toUriAct(mActivity,"mogu://web?url=http://app.example/h5/feedback_english.html"+"?channel="+
							MGInfo.getChannel()+"&title="+mActivity.getResources().getString(R.string.mine_settings_title_feedback));
				}
				btnEvent("000010065");
				closePop();
				break;
			case R.id.channel_rate_pop_like_btn:
				// If no activity can open the market URI, startActivity throws. The catch then
				// skips both the event and closePop, so the popup stays open.
				try {
					Uri uri = Uri.parse("market://details?id="+mActivity.getPackageName());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mActivity.startActivity(it);

					btnEvent("000010066");
					closePop();
				} catch (Exception e) {
				}
				break;

		}
	}

	/**
	 * Guarded so that a click on an already dismissed popup does not call dismiss again.
	 */
	private void closePop(){
		if (isShowing()){
			dismiss();
		}
	}

	/**
	 * Every button event carries the same fixed url, refer and osId values; only the event id
	 * changes.
	 */
	private void btnEvent(String evetnId){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("url", "mogu://channel");
		params.put("refer", "mogu://index");
		params.put("osId","android");
		GDVegetaglass.instance().event(evetnId, params);

	}

}
