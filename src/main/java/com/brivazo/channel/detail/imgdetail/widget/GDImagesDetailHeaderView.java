/*
 * Header bar for an image-detail screen that shows a blogger's avatar, a shortened name and a
 * subscribe toggle. All three constructors lead to init, which inflates the layout and sends
 * clicks on the subscribe button and avatar to onClick. setDetailData should run before any click,
 * since it stores the blogger id and the starting subscribe state. mIsSubscribed is shared by the
 * user's own toggle in follow and by outside reports in onLike, and setHeaderBtnText keeps the
 * button's text and background in step with it.
 */
package com.brivazo.channel.detail.imgdetail.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.utils.StringUtils;
import com.brivazo.gduikit_text.GDTextView;

public class GDImagesDetailHeaderView extends RelativeLayout implements View.OnClickListener, IFeatureTarget {
    private Context mContext;
    private RelativeLayout mDetailHeaderView;
    private GDImageView mImgAvatar;
    private GDTextView mTxtName;
    private GDTextView mImgSubscribe;
    private ImageView mImgDivider;
    private ImageView mImgBackBtn;
    /**
     * Set by setDetailData and used as the target of the subscribe request, the profile route and
     * the onLike match; null until then.
     */
    private String mBloggerId;
    /**
     * Current subscribe state; every change to it is paired with setSelected and setHeaderBtnText
     * so the button never shows a different state.
     */
    private boolean mIsSubscribed;

    public GDImagesDetailHeaderView(Context context) {
        this(context, null);
    }

    public GDImagesDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here with null attrs and style 0, so init runs exactly
     * once per instance.
     */
    public GDImagesDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout as children, so the findViewById calls
        // below search inside it.
        inflate(mContext, R.layout.detail_image_header_view, this);
        mDetailHeaderView = (RelativeLayout) findViewById(R.id.rl_detail_header);
        mImgAvatar = (GDImageView) findViewById(R.id.img_avatar);
        mTxtName = (GDTextView) findViewById(R.id.txt_author);
        mImgSubscribe = (GDTextView) findViewById(R.id.img_subscribe);
        mImgDivider = (ImageView) findViewById(R.id.divider);
        mImgBackBtn = (ImageView) findViewById(R.id.back_btn);

        // Only the subscribe button and the avatar are routed to onClick here.
        mImgSubscribe.setOnClickListener(this);
        mImgAvatar.setOnClickListener(this);
    }

    public void setDetailData(String uid, String imgUrl, String name, String time, boolean isSubscribed) {
        mDetailHeaderView.setVisibility(View.VISIBLE);
        mBloggerId = uid;
        mImgAvatar.setImageUrl(imgUrl);

        // StringUtils.length returns an array: index 1 is compared to the limit and index 0 is the
        // cut point. For example, with ret {10, 22} the name becomes its first 10 characters plus
        // "...". When ret is null the name view keeps its old text.
        int maxLen = 22;
        int[] ret = StringUtils.length(name, maxLen);
        if (ret != null) {
            if (ret[1] >= maxLen) {
                name = name.substring(0, ret[0]).concat("...");
            }
            mTxtName.setGDText(name);
        }
        mIsSubscribed = isSubscribed;
        mImgSubscribe.setSelected(isSubscribed);
        setHeaderBtnText(mIsSubscribed);
        mImgSubscribe.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                ((Activity)getContext()).finish();
                break;
            case R.id.img_subscribe:
                follow();
                break;
            case R.id.img_avatar:
                gotoWhoseMgj2();
                break;
            default:
                break;
        }
    }

    private void gotoWhoseMgj2() {
        // The stored id is appended to the route, so id 123 gives a URI ending in bloggerId=123.
        String bloggerId = "mogu://mine?bloggerId=" + mBloggerId;
        GDRouter.toUriAct(mContext, bloggerId);
    }

    private void follow() {
        // Requests the opposite of the current state, tagged "detail". The flag and button flip
        // only in the success callback, so a failed request leaves the UI unchanged.
        GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.SUBSCRIBE, mBloggerId, new GDFeatureAssistant.IFeatureListener() {
            @Override
            public void onFeatureSuccess(String str, GDFeatureAssistant.OperationType operationType) {
                mImgSubscribe.setSelected(!mIsSubscribed);
                mIsSubscribed = !mIsSubscribed;
                setHeaderBtnText(mIsSubscribed);
            }

            @Override
            public void onFeatureFailed(String str, GDFeatureAssistant.OperationType operationType) {
            }
        }, !mIsSubscribed, "detail");
    }

    @Override
    public void onLike(int operateType, String feedId, boolean isOperated) {
        // Acts only when the report is for this blogger, its state differs from the current one
        // and the type is SUBSCRIBE. A report matching the current state, such as one after this
        // view's own successful toggle, changes nothing.
        if (feedId != null && feedId.equals(mBloggerId) && mIsSubscribed != isOperated) {
            // operateType is an int compared with the enum ordinal, so callers must encode the
            // type by ordinal position.
            if (operateType == GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()) {
                mImgSubscribe.setSelected(!mIsSubscribed);
                mIsSubscribed = !mIsSubscribed;
                setHeaderBtnText(mIsSubscribed);
            }
        }
    }

    /**
     * Sets both the label and the background from the one flag, so text and look cannot disagree.
     */
    private void setHeaderBtnText(boolean isSubscribed) {
        if(isSubscribed){
            mImgSubscribe.setText(R.string.public_account_interested_info);
            mImgSubscribe.setBackgroundDrawable(getResources().getDrawable(R.drawable.account_subscribe_btn_selected));
        }else{
            mImgSubscribe.setText(R.string.public_account_interest_info);
            mImgSubscribe.setBackgroundDrawable(getResources().getDrawable(R.drawable.account_subscribe_btn_unselected));
        }
    }
}
