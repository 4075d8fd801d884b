/*
 * Shows a full-screen popup where the user names a note, then passes that name to the page in a
 * CordovaWebView by loading a javascript: URL that calls saveAll. The constructor stores the web
 * view and runs init, which finds the input, close icon and save button in the content view and
 * wires their clicks. setTitleName can prefill the input, and showAtDefaultLocation centers the
 * popup. On save, an empty name is replaced by the default title, and a flag tells the page
 * whether that default was used.
 */
package com.brivazo.gdsdk.stylenote;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.basecomponent.BasePopupWindow;
import com.brivazo.gdsdk.R;
import com.brivazo.gdusermanager.user.GDUserManager;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

public class GDNoteSavePopWindow extends BasePopupWindow {
    private EditText mName;
    private TextView saveBtn;
    private CordovaWebView plugin;

    private ImageView mClose;

    public GDNoteSavePopWindow(Activity context, CordovaWebView cordovaWebView) {
        super(context);
        this.plugin = cordovaWebView;
        // init must run after super(context) returns, since it reads mContentView and mActivity
        // from the base class and the save listener needs plugin already set.
        init();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        return inflater.inflate(R.layout.common_note_save_tip_popupwindow,
                null);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.isShowAtLocation(parent, gravity, x, y);
    }

    @Override
    public void superDismiss() {
        dismiss();
    }

    public void showAtDefaultLocation(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void init() {
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        mName = (EditText) mContentView.findViewById(R.id.input_note_name);
        mClose = (ImageView) mContentView.findViewById(R.id.iv_close);
        saveBtn = (TextView) mContentView.findViewById(R.id.save_note);
        setContentView(mContentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setListener();
        setFocusable(true);
    }

    private void setListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Input that is only whitespace trims to empty and, like empty input, falls back
                // to the default title string.
                String name = mName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    name = mActivity.getResources().getString(R.string.share_note_title);
                }
                String sign = GDUserManager.getInstance().getSign();
                int isDefaultName = checkName(name);
                // the user-entered name is passed as a quoted, escaped JS string literal
                String url = "javascript:saveAll(" + JSONObject.quote(name) + ",'" + sign + "'," + isDefaultName + ")";
                plugin.loadUrl(url);
                dismiss();
            }
        });
    }

    /**
     * Returns 1 when the name exactly equals the default title, which is also the case after empty
     * input was replaced by it; otherwise returns 0.
     */
    private int checkName(String name) {
        int flag = 0;
        String normal = mActivity.getResources().getString(R.string.share_note_title);
        if (normal.equals(name)) {
            flag = 1;
        }
        return flag;
    }

    public void setTitleName(String name) {
        mName.setText(name);
        // Moves the cursor after the prefilled text; skipped for null or empty input.
        if (!TextUtils.isEmpty(name))
            mName.setSelection(name.length());
    }
}
