/*
 * Header for the public account page that shows a blogger's avatar, name and follow state and lets
 * the user toggle the follow. loadData stores the Blogger and renders it. The stored object then
 * holds the follow state, which changes through a local click or through updateSubscribeState from
 * outside events. Clicks go through GDFeatureAssistant: the state flips at once when the call
 * returns true and is restored to its earlier value if the feature later reports failure.
 */
package com.brivazo.profile.publicaccount;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.biz.data.Blogger;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gduikit_text.GDTextView;

public class GDPublicAccountHeadView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private GDImageView mHeadImg;
    private GDTextView mName;
    private GDTextView mSubscribeBtn;
    private Blogger mData;
    private ImageView mSubscribeImg;
    private LinearLayout mSubscribell;

    public GDPublicAccountHeadView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflates into this layout itself, so the header's children become direct content of this
        // view.
        LayoutInflater.from(mContext).inflate(R.layout.profile_public_account_header, this);
        mName = (GDTextView) findViewById(R.id.name_tv);
        mSubscribeBtn = (GDTextView) findViewById(R.id.subscibe_btn);
        mHeadImg = (GDImageView) findViewById(R.id.avatar_img);
        mSubscribell = (LinearLayout) findViewById(R.id.subscibe_btn_rl);
        mSubscribeImg = (ImageView) findViewById(R.id.subscibe_img);

        // The button, its container and its icon all toggle the follow; the avatar opens a large
        // image.
        mHeadImg.setOnClickListener(this);
        mSubscribeBtn.setOnClickListener(this);
        mSubscribell.setOnClickListener(this);
        mSubscribeImg.setOnClickListener(this);
    }

    public void loadData(Blogger blogger) {
        if (blogger != null) {
            // A null blogger is ignored, leaving any earlier data shown.
            mData = blogger;
            upDateHeadImg(blogger.getAvatar());
            upDateName(blogger.getName());
            updateSubscribeView();
        }
    }

    public void updateSubscribeState(boolean isSubscribed) {
        // Acts only after loadData and only when the state really changes, so repeated events
        // cause no redraw.
        if (mData != null
                && mData.isLiked() != isSubscribed) {
            mData.setLiked(isSubscribed);
            updateSubscribeView();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mHeadImg.getId()) {
            if (mData != null) {
                GDRouter.toBigImageAct(mContext, mData.getAvatar());
            }
        } else if (view.getId() == mSubscribeBtn.getId() || view.getId() == mSubscribell.getId() || view.getId() == mSubscribeImg.getId()) {
            if (mData != null) {
                // The state before the click is kept so onFeatureFailed can restore it after the
                // immediate flip below.
                boolean isLike = mData.isLiked();
                Boolean result = GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.SUBSCRIBE, mData.getUserId(),
                        new GDFeatureAssistant.IFeatureListener() {
                            @Override
                            public void onFeatureSuccess(String targetId, GDFeatureAssistant.OperationType type) {
                            }

                            @Override
                            public void onFeatureFailed(String targetId, GDFeatureAssistant.OperationType type) {
                                mData.setLiked(isLike);
                                updateSubscribeView();
                            }

                        }, !mData.isLiked(), "blogger");
                // A true result flips the stored state and redraws right away, before the outcome
                // is known; for example, a followed blogger shows as unfollowed at once and flips
                // back only if failure is reported.
                if (result) {
                    mData.setLiked(isLike ? false:true);
                    updateSubscribeView();
                }
            }
        }
    }

    private void updateSubscribeView() {
        if (mData != null) {
            // Followed: followed label, selected container and visible icon; otherwise the plain
            // label, an unselected container and a hidden icon.
            if (mData.isLiked()) {
                mSubscribeBtn.setText(getResources().getString(R.string.public_account_interested_info));
                mSubscribell.setSelected(true);
                mSubscribeImg.setVisibility(VISIBLE);
            } else {
                mSubscribeBtn.setText(getResources().getString(R.string.public_account_interest_info));
                mSubscribell.setSelected(false);
                mSubscribeImg.setVisibility(GONE);
            }
        }
    }

    private void upDateHeadImg(String headUrl) {
        // An empty value leaves the previous avatar in place, and upDateName below does the same
        // for the name.
        if (!TextUtils.isEmpty(headUrl)) {
            mHeadImg.setCircleImageUrl(headUrl);
        }
    }

    private void upDateName(String name) {
        if (!TextUtils.isEmpty(name)) {
            mName.setText(name);
        }
    }
}
