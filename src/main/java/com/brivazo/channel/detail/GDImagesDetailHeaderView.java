/*
 * A header bar that shows one of two layouts: a detail header with avatar, author name, time and a
 * subscribe toggle, or a multi-image header showing only a count. setDetailData and
 * setMultiplyNumData each make their own layout visible and hide the other. onClick routes taps:
 * subscribe goes through follow(), back closes the hosting Activity, and the avatar opens the
 * blogger's page. The subscription flag mIsSubscribed is shared by setDetailData, follow's success
 * callback and onLike, and each of them updates the button's selected state and label to match it.
 */
package com.brivazo.channel.detail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdsdk.utils.StringUtils;
import com.brivazo.gduikit_text.GDTextView;

public class GDImagesDetailHeaderView extends RelativeLayout implements View.OnClickListener, IFeatureTarget{

    private Context mContext;

    private RelativeLayout mDetailHeaderView;
    private RelativeLayout mMultiplyImagesHeaderView;
    private GDImageView mImgAvatar;
    private GDTextView mTxtName;
    private GDTextView mTxtTime;
    private GDTextView mImgSubscribe;
    private ImageView mImgDivider;
    private GDTextView mTxtHeaderNum;
    private ImageView mImgBackBtn;
    /**
     * Current subscription state. The subscribe button's selected state and text are always set
     * from it.
     */
    private boolean mIsSubscribed;
    /**
     * Null until setDetailData runs. It is used for the profile route, the subscribe request and
     * for filtering onLike events.
     */
    private String mBloggerId;

    public GDImagesDetailHeaderView(Context context) {
        this(context, null);
    }

    public GDImagesDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDImagesDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Inflating must come before the findViewById calls, because the children exist only once the
     * layout is attached to this view.
     */
    private void init(){
        inflate(mContext, R.layout.detail_image_header_view, this);
        mDetailHeaderView = (RelativeLayout) findViewById(R.id.rl_detail_header);
        mMultiplyImagesHeaderView = (RelativeLayout) findViewById(R.id.rl_multiply_images);
        mImgAvatar = (GDImageView) findViewById(R.id.img_avatar);
        mTxtName = (GDTextView) findViewById(R.id.txt_author);
        mTxtTime = (GDTextView) findViewById(R.id.txt_time);
        mImgSubscribe = (GDTextView) findViewById(R.id.img_subscribe);
        mImgDivider = (ImageView) findViewById(R.id.divider);
        mTxtHeaderNum = (GDTextView) findViewById(R.id.txt_num);
        mImgBackBtn = (ImageView) findViewById(R.id.back_btn);

        mImgSubscribe.setOnClickListener(this);
        mImgAvatar.setOnClickListener(this);
        mImgBackBtn.setOnClickListener(this);
    }

    public void setDetailData(String bloggerId, String avatar, String name, String date, boolean isSubscribed) {
        mMultiplyImagesHeaderView.setVisibility(GONE);
        mDetailHeaderView.setVisibility(VISIBLE);
        this.mBloggerId = bloggerId;
        mImgAvatar.setCircleImageUrl(avatar);
        // When the measured length in result[1] reaches maxLength, the name is cut at index
        // result[0] and "..." is appended. If result is null, the name text is left as it was.
        int maxLength = 22;
        int[] result = StringUtils.length(name, maxLength);
        if(result != null){
            if(result[1] >= maxLength) {
                name = name.substring(0, result[0]).concat("...");
            }
            mTxtName.setGDText(name);
        }
        mTxtTime.setGDText(date);
        this.mIsSubscribed = isSubscribed;
        mImgSubscribe.setSelected(this.mIsSubscribed);
        if(mIsSubscribed){
            mImgSubscribe.setText(R.string.account_subsribed);
        } else {
            mImgSubscribe.setText(R.string.account_subsribe);
        }
        // The subscribe button is made visible here, so it shows only after detail data has been
        // set.
        mImgSubscribe.setVisibility(VISIBLE);
    }

    /**
     * Switches to the count-only header. The detail header's state, including mIsSubscribed, is
     * kept but hidden.
     */
    public void setMultiplyNumData(String num){
        mMultiplyImagesHeaderView.setVisibility(VISIBLE);
        mDetailHeaderView.setVisibility(GONE);
        mTxtHeaderNum.setGDText(num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_subscribe:
                follow();
                break;
            // The back button casts getContext() to Activity, so this view must be hosted directly
            // in an Activity context or the cast throws ClassCastException.
            case R.id.back_btn:
                ((Activity)getContext()).finish();
                break;
            case R.id.img_avatar:
                GDRouter.toUriAct(mContext, "mogu://mine?bloggerId=" + mBloggerId);
            default:
                break;
        }
    }

    /**
     * Requests the opposite of the current state (!mIsSubscribed). Only a success callback flips
     * the local state, so a failed request leaves the button unchanged.
     */
    private void follow(){
        GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.SUBSCRIBE,
                mBloggerId,
                new GDFeatureAssistant.IFeatureListener() {
                    @Override
                    public void onFeatureSuccess(String blog, GDFeatureAssistant.OperationType type) {
                        // Both lines negate the old value: selected is set to the new state before
                        // the field itself is toggled.
                        mImgSubscribe.setSelected(!mIsSubscribed);
                        mIsSubscribed = !mIsSubscribed;
                        if(mIsSubscribed){
                            mImgSubscribe.setText(R.string.account_subsribed);
                        } else {
                            mImgSubscribe.setText(R.string.account_subsribe);
                        }
                    }

                    @Override
                    public void onFeatureFailed(String blog, GDFeatureAssistant.OperationType type) {
                    }
                },
                !mIsSubscribed,
                "detail");
    }

    /**
     * Keeps this header in step when a subscribe change for the same blogger is reported
     * elsewhere, so it matches what follow() would have done.
     */
    @Override
    public void onLike(int feature, String id, boolean isLiked) {
        // If the state already matches there is nothing to flip, so a repeated event is harmless.
        // Events for any blogger other than mBloggerId are ignored.
        if(id == null || !id.equals(mBloggerId) || mIsSubscribed == isLiked){
            return;
        }
        // The feature code is compared with the enum ordinal, so senders must pass
        // OperationType.SUBSCRIBE.ordinal() for the change to apply.
        if(feature == GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()){
            mImgSubscribe.setSelected(!mIsSubscribed);
            mIsSubscribed = !mIsSubscribed;
            if(mIsSubscribed){
                mImgSubscribe.setText(R.string.account_subsribed);
            } else {
                mImgSubscribe.setText(R.string.account_subsribe);
            }
        }
    }
}
