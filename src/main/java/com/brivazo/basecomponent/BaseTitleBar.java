/*
 * Root view that BaseActivity uses when it wants a title bar: base_activity is inflated into this
 * RelativeLayout, then base_title_layout is inflated into its title container. The title widgets,
 * body frame and divider are looked up once and cached, and page content is placed in the body
 * frame through addBody. setTitleLy can replace the default title row.
 */
package com.brivazo.basecomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.destroyer.base.R;
import com.brivazo.gduikit_text.GDTextView;

public class BaseTitleBar extends RelativeLayout {

    private RelativeLayout mTitleLy;
    private GDTextView mTitleTv;
    private ImageView mLeftBtn;
    private TextView mLeftTv;
    private TextView mRightBtn;
    private ImageButton mRightImageBtn;
    private FrameLayout mBodyLayout;
    private View mDivider;

    public BaseTitleBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.base_activity, this, true);
        mTitleLy = (RelativeLayout) findViewById(R.id.base_layout_title);
        // Must happen before the title widget lookups, because those IDs exist only in this second
        // layout.
        LayoutInflater.from(context).inflate(R.layout.base_title_layout, mTitleLy, true);
        mTitleTv = (GDTextView) findViewById(R.id.middle_text);
        mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        mLeftTv = (TextView) findViewById(R.id.left_tv);
        mRightBtn = (TextView) findViewById(R.id.right_btn);
        mRightImageBtn = (ImageButton) findViewById(R.id.right_image_btn);
        mBodyLayout = (FrameLayout) findViewById(R.id.body);
        mDivider = findViewById(R.id.base_divider);
    }

    //when use it, need check null
    public ImageView getLeftBtn() {
        return mLeftBtn;
    }

    //when use it, need check null
    public TextView getLeftTv() {
        return mLeftTv;
    }

    //when use it, need check null
    public GDTextView getTitleV() {
        return mTitleTv;
    }

    public ImageButton getRightImageBtn(){
        return mRightImageBtn;
    }

    //when use it, need check null
    public TextView getRightBtn() {
        return mRightBtn;
    }

    public void setTitleLy(View titleView) {
        if (null != titleView) {
            // Null is ignored; otherwise the default title widgets are removed, while the cached
            // fields keep pointing at those detached views.
            mTitleLy.removeAllViews();
            mTitleLy.addView(titleView);
        }
    }

    public void addBody(View v) {
        mBodyLayout.addView(v);
    }

    public FrameLayout getBodyLayout() {
        return mBodyLayout;
    }

    public void addBody(int id) {
        // With a null parent, the XML root's layout_ attributes are dropped, and addView gives it
        // the FrameLayout defaults of MATCH_PARENT by MATCH_PARENT.
        mBodyLayout.addView(View.inflate(getContext(), id, null));
    }

    public void hideTitleLy() {
        mTitleLy.setVisibility(View.GONE);
    }

    public void invisibleDivider() {
        // GONE also frees the divider's space, unlike INVISIBLE.
        mDivider.setVisibility(View.GONE);
    }

    public void visibleDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }
}
