/*
 * Full-screen popup asking the user to rate the app or send feedback. The constructor inflates the
 * layout, sets this class as the click listener on each view, and makes the window focusable,
 * outside-touchable, transparent and full size. showAtDefaultLocation logs a show event and then
 * centres the popup. onClick closes the popup from the shadow or the close icon, opens a feedback
 * web page chosen by phone language, or opens the app's market listing. Each of these paths logs
 * its own event through btnEvent before it closes the popup.
 */
package com.brivazo.channel;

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
import com.brivazo.gdsdk.utils.GDDialogAnim;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

public class GDRatePopWindow extends BasePopupWindow implements View.OnClickListener  {

    private View mContentView;
    private LinearLayout mShadow,mDialog,mRateBtn,mSuggestionBtn;
    private ImageView mICon,mClose;
    private TextView mTitle,mContent;
    private Activity mActivity;
    private GDDialogAnim mGDDialogAnim;

    public GDRatePopWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        init();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The check comes from the base class; when it passes, the popup is shown as a drop-down
        // under the parent using only the offsets, so gravity is not applied.
        if (isShowAtLocation(parent, gravity, x, y)) {
            showAsDropDown(parent, x, y);
        }
    }
    public void showAtDefaultLocation(View anchor) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", "mogu://home");
        params.put("refer", "mogu://index");
        // Unlike button events, the show event sends the app version and no osId.
        params.put("version", MGInfo.getVersionName());
        GDVegetaglass.instance().event("000010068", params);
        showAtLocation(anchor, Gravity.CENTER, 0, 0);

    }

    private void init() {
        initView();
        setFocusable(true);
        setOutsideTouchable(true);
        // Alpha 0, so only the inflated layout's own views are visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initView() {
        mContentView = LayoutInflater.from(mActivity).inflate(R.layout.channel_rate_popupwindow,null);
        mShadow = (LinearLayout)mContentView.findViewById(R.id.pop_rl);
        mDialog = (LinearLayout)mContentView.findViewById(R.id.dialog);
        mICon = (ImageView)mContentView.findViewById(R.id.channel_rate_pop_iv_icon);
        mClose = (ImageView)mContentView.findViewById(R.id.channel_rate_pop_img_close);
        mTitle = (TextView)mContentView.findViewById(R.id.channel_rate_pop_tv_text);
        mContent = (TextView)mContentView.findViewById(R.id.channel_rate_pop_tv_content);
        mRateBtn = (LinearLayout)mContentView.findViewById(R.id.channel_rate_pop_like_btn);
        mSuggestionBtn = (LinearLayout)mContentView.findViewById(R.id.channel_rate_pop_suggestion_btn);

        // The dialog, icon, title and content get the listener but have no case in onClick, so
        // clicks on them do nothing.
        mShadow.setOnClickListener(this);
        mDialog.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mICon.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mContent.setOnClickListener(this);
        mRateBtn.setOnClickListener(this);
        mSuggestionBtn.setOnClickListener(this);

        setContentView(mContentView);
    }



    /**
     * Returns null because the content is set through setContentView in initView.
     */
    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // The shadow and the close icon share one path, with the same event and the same
            // dismiss.
            case R.id.pop_rl:
            case R.id.channel_rate_pop_img_close:
                btnEvent("000010064");
                // 关闭
                closePop();
                break;
            case R.id.channel_rate_pop_suggestion_btn:
                //建议
                if(GDPhoneInfoUtils.isPhoneChinese()){
                    GDRouter.toUriAct(mActivity,"mogu://web?url=http://app.example/h5/feedback_chinese.html?channel="+MGInfo.getChannel()+"&title="+mActivity.getResources().getString(R.string.mine_settings_title_feedback));
                }else {
                    //英文链接
                    GDRouter.toUriAct(mActivity,"mogu://web?url=http://app.example/h5/feedback_english.html?channel="+MGInfo.getChannel()+"&title="+mActivity.getResources().getString(R.string.mine_settings_title_feedback));
                }
                btnEvent("000010065");
                closePop();
                break;
            case R.id.channel_rate_pop_like_btn:
                //点赞
                try{
                    // Builds a market details URI from this app's package name; NEW_TASK is added
                    // before the activity is started.
                    Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                    btnEvent("000010066");
                    // If startActivity throws, for example when nothing can handle the URI, the
                    // catch skips both the event and closePop, so the popup stays open.
                    closePop();
                } catch(Exception e) {
                }
                break;
        }
    }

    private void closePop(){

        // Dismisses only a popup that is showing, so closing twice does nothing.
        if(isShowing()){
            dismiss();
        }
    }

    /**
     * All button events send the same fixed url, refer and osId values and differ only by event
     * id.
     */
    private void btnEvent(String evetnId){

        Map<String, Object> params = new HashMap<>();
        params.put("url", "mogu://home");
        params.put("refer", "mogu://index");
        params.put("osId", "android");
        GDVegetaglass.instance().event(evetnId, params);

    }

}
