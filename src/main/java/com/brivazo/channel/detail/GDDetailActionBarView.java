/*
 * Bottom action bar for an article or image-set detail screen, with like, comment and share
 * buttons and, in image mode, a jump-to-product button. The host calls setData to load the article
 * id, like state, share text and comment count, and calls setType to switch between the white
 * detail style and the black image style. Taps go through onClick: a like is toggled before the
 * result arrives and stays locked until GDFeatureAssistant calls onFeatureSuccess or
 * onFeatureFailed, while onLike applies changes made elsewhere. startAnimation slides the bar by
 * animating its bottom margin, and needShow and needHide read the flags it keeps.
 */
package com.brivazo.channel.detail;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.channel.detail.imgdetail.GDImageDetailActivity;
import com.brivazo.common.utils.LikeAnimationHelper;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.share.GDShareApiHelper;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

public class GDDetailActionBarView extends RelativeLayout implements View.OnClickListener, GDFeatureAssistant.IFeatureListener {



    /**
     * Values accepted by setType; mStyleType always holds one of them.
     */
    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_IMAGE = 2;

    private View mLayoutProduct;
    private View mLayoutLike;
    private View mLayoutComment;
    private View mLayoutShare;

    private ImageView mImgLike;
    private ImageView mImgProduct;
    private ImageView mImgShare;
    private ImageView mImgComment;
    private TextView mCommentCount;

    /**
     * Like state for favId. It is flipped when the like button is tapped, flipped back by
     * onFeatureFailed and synced by onLike.
     */
    boolean isFaved;
    /**
     * Article id used for likes, comment routing, sharing and event properties.
     */
    String favId="";

    private String mTitle;
    private String mContent;
    private String mSubContent;
    private String mIconUrl;
    private String mLink;

    private int mSourceType;
    private String mRcm;
    private boolean mIsVideo = false;
    /**
     * Last visibility requested through startAnimation. It is updated at once, not when the
     * delayed animation runs.
     */
    private boolean mVisibility = true;
    private int mStyleType = TYPE_DETAIL;

    /**
     * Updated when each delayed animation starts: showAnimateFinish holds the last direction and
     * hideAnimateFinish holds its opposite. The starting values describe a shown bar.
     */
    private boolean showAnimateFinish = true;
    private boolean hideAnimateFinish = false;

    private Context mContext;
    private LikeAnimationHelper mAnimationHelper;

    private int mCommentSize;
    /**
     * Only the product button uses this listener; without one, product taps do nothing.
     */
    private JumpToProductListener listener;

    public interface JumpToProductListener {
        void clickJumpToProduct();
    }

    public GDDetailActionBarView(Context context) {
        this(context, null);
    }

    public GDDetailActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDDetailActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        inflate(mContext, R.layout.detail_layout_toolbar_include, this);
        mImgLike = (ImageView)findViewById(R.id.img_zan);
        mImgProduct = (ImageView)findViewById(R.id.img_look_product);
        mImgShare = (ImageView)findViewById(R.id.img_share);
        mImgComment = (ImageView)findViewById(R.id.img_comment);
        mCommentCount = (TextView) findViewById(R.id.comment_count);

        mLayoutProduct = findViewById(R.id.layout_producet);
        mLayoutLike = findViewById(R.id.layout_like);
        mLayoutComment = findViewById(R.id.layout_comment);
        mLayoutShare = findViewById(R.id.layout_share);

        mImgLike.setOnClickListener(this);
        mImgProduct.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        mImgComment.setOnClickListener(this);
        // Clicks on the bar itself reach the default branch and do nothing, but the listener makes
        // the bar clickable, so it takes touches that would otherwise reach views beneath it.
        setOnClickListener(this);
        mAnimationHelper=new LikeAnimationHelper(mContext, ScreenTools.instance(mContext).dip2px(1));

        // Applies the detail style, since mStyleType starts as TYPE_DETAIL.
        updateStyleIcon();
    }

    /**
     * Image mode shows the product button with image-mode icons on black; detail mode hides that
     * button and uses the default icons on white.
     */
    private void updateStyleIcon() {
        if(mStyleType == TYPE_IMAGE){
            if(mLayoutProduct != null) {
                mLayoutProduct.setVisibility(View.VISIBLE);
            }

            if(mImgLike != null) {
                mImgLike.setImageResource(R.drawable.detail_collect_image_mode_selector);
            }
            if(mImgComment != null) {
                mImgComment.setImageResource(R.drawable.detail_comments_image_mode_selector);
            }
            if(mImgShare != null) {
                mImgShare.setImageResource(R.drawable.img_detail_image_share);
            }
            setBackgroundColor(0xff000000);
        }else{
            if(mLayoutProduct != null) {
                mLayoutProduct.setVisibility(View.GONE);
            }
            if(mImgLike != null) {
                mImgLike.setImageResource(R.drawable.detail_collect_mode_selector);
            }
            if(mImgComment != null) {
                mImgComment.setImageResource(R.drawable.detail_comments_mode_selector);
            }
            if(mImgShare != null) {
                mImgShare.setImageResource(R.drawable.img_detail_share);
            }
            setBackgroundColor(0xffffffff);
        }
    }

    /**
     * Fills most of the values that onClick reads, sets the like icon's selected state and routes
     * the comment count through setmCommentSize; mIsVideo and the product listener are set
     * separately.
     */
    public void setData(String articleId, boolean isFaved, String title, String content,
                        String subContent, String icon, String link, int likeCount, int commentsCount, String rcm, int sourceType) {
        this.favId = articleId;
        this.isFaved = isFaved;
        this.mTitle = title;
        this.mContent = content;
        mSubContent = subContent;
        mIconUrl = icon;
        mLink = link;
        mImgLike.setSelected(isFaved);
        mRcm = rcm;
        mSourceType = sourceType;
        setmCommentSize(commentsCount);
    }

    public void setIsVideo(boolean isVideo){
        this.mIsVideo = isVideo;
    }

    /**
     * Any value other than TYPE_IMAGE falls back to TYPE_DETAIL, and the icons and background are
     * refreshed right away.
     */
    public void setType(int type){
        if(type == TYPE_IMAGE){
            mStyleType = TYPE_IMAGE;
        }else{
            mStyleType = TYPE_DETAIL;
        }
        updateStyleIcon();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_look_product:
                // Ignored when no listener is registered or the product image is selected; the
                // analytics event fires only when the listener is called.
                if (listener != null && !mImgProduct.isSelected()) {
                    listener.clickJumpToProduct();

                    Map<String, Object> properties = new HashMap<>();
                    properties.put("entityId", favId);//文章id
                    GDVegetaglass.instance().event("000010058", properties);
                }

                break;


            case R.id.img_zan:
                //点赞
                boolean needOperate = GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.LIKEARTICLE, favId, null, mRcm, this, !isFaved, "detail");
                // When switchFeature returns true, the icon is flipped before the result arrives
                // and made unclickable until a feature callback re-enables it; !isFaved is passed
                // as the requested state.
                if (needOperate) {
                    mImgLike.setSelected(!isFaved);
                    isFaved = !isFaved;
                    mImgLike.setClickable(false);//点击一次后，避免重复点
                }
                break;

            case R.id.img_comment:
                //评论
                Map<String, Object> properties = new HashMap<>();
                properties.put("newsid", favId);//文章id
                properties.put("source", "1");
                if (mContext instanceof GDImageDetailActivity) {
                    properties.put("newsType", 1);//是否是大图模式 0 文章   1图集
                } else {
                    properties.put("newsType", 0);//是否是大图模式 0 文章   1图集
                }
                GDVegetaglass.instance().event("000022001", properties);
                // Opens the comments screen through GDRouter, with the article id as the newsId
                // query parameter.
                GDRouter.toUriAct(mContext, "mogu://comments?newsId="+favId);

                break;

            case R.id.img_share:
                //分享
                GDShareApiHelper shareApiHelper = new GDShareApiHelper();
                // Page key 0 is used for articles and 3 for videos, based on setIsVideo.
                int pageKey = 0;
                if (mIsVideo) {
                    pageKey = 3;
                }
                // The cast requires this view's context to be an Activity; the root view is also
                // handed to the share helper.
                shareApiHelper.toShare(pageKey, mSourceType, favId, mRcm, (Activity) getContext(), mTitle, mContent, mSubContent, mIconUrl, mLink, getRootView());
                break;

            default:
                break;
        }
    }

    @Override
    public void onFeatureSuccess(String uid, GDFeatureAssistant.OperationType type) {
        mImgLike.setClickable(true);
    }

    @Override
    public void onFeatureFailed(String uid, GDFeatureAssistant.OperationType type) {
        //失败恢复图标
        isFaved = !isFaved;
        // Undoes the flip made in onClick and unlocks the button for another tap.
        mImgLike.setClickable(true);
        mImgLike.setSelected(isFaved);
    }

    public void onLike(int favouriteType, String favouriteId, boolean isFaved){
        // Applies an outside like change only when the state differs, the id equals favId and the
        // type ordinal equals LIKEARTICLE's; favouriteId must be non-null because equals is called
        // on it.
        if(isFaved != this.isFaved){
            //更新状态
            if((favouriteId.equals(this.favId)) && favouriteType == GDFeatureAssistant.OperationType.LIKEARTICLE.ordinal()){
                this.isFaved = !this.isFaved;
                mImgLike.setSelected(this.isFaved);
                // Also releases any lock left by a tap that is still waiting for its result.
                if(!mImgLike.isClickable()){
                    mImgLike.setClickable(true);
                }
            }
        }
    }

    public void setVisibility(boolean show){
        mVisibility = show;
    }

    public boolean needShow(){
        // True when the bar was last asked to hide and that hide animation has started; initially
        // false.
        return ((mVisibility == false) && (hideAnimateFinish == true));
    }

    public boolean needHide(){
        // True when the bar should be visible and the last animation was a show; initially true,
        // so the first call can hide the bar.
        return ((mVisibility == true) && (showAnimateFinish == true));
    }

    public void startAnimation(final Boolean show) {
        // The animation runs after 200 ms, but setVisibility below updates mVisibility at once, so
        // during that delay needShow and needHide see mVisibility and the finish flags out of
        // step.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                PropertyValuesHolder bottomMarginProper = null;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
                // Showing animates the bottom margin from its current value to that value plus 50
                // dp, and hiding animates it to the negated sum. With a margin of 0 and 50 dp at
                // 150 px, show runs 0 to 150 and hide runs 0 to -150.
                if(show){
                    bottomMarginProper = PropertyValuesHolder.ofFloat("margin_bottom", params.bottomMargin,
                            params.bottomMargin+ScreenTools.instance().dip2px(50));
                }else{
                    bottomMarginProper = PropertyValuesHolder.ofFloat("margin_bottom", params.bottomMargin,
                            -(params.bottomMargin+ScreenTools.instance().dip2px(50)));
                }

                ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(bottomMarginProper);
                // Over 100 ms, each frame writes the animated value back into bottomMargin and
                // reapplies the layout params, which moves the bar.
                animator.setDuration(100);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float newMarginButtom = (float) animation.getAnimatedValue("margin_bottom");
                        RelativeLayout.LayoutParams params = (LayoutParams) (getLayoutParams());
                        params.bottomMargin = (int)newMarginButtom;
                        setLayoutParams(params);
                    }
                });
                animator.start();
                // The flags record the direction as soon as the animation starts, not when it
                // ends.
                showAnimateFinish = show;
                hideAnimateFinish = show?false:true;
            }
        }, 200);

        setVisibility(show);
    }

    public void setJumpToProductListener(JumpToProductListener listener) {
        this.listener = listener;
    }

    public void hideJumpToProductBtn() {
        // Only marks the product layout as selected; its visibility is unchanged.
        mLayoutProduct.setSelected(true);
    }

    public void showJumpToProductBtn() {
        mLayoutProduct.setSelected(false);
    }

    private void setmCommentSize(int commentSize) {
        // A count of zero or less hides the badge, 1 to 99 shows the number, and anything larger
        // shows 99+ (120 shows 99+). The comment icon is selected whenever the count is positive.
        if (commentSize <= 0) {
            mCommentCount.setVisibility(View.GONE);
            mImgComment.setSelected(false);
        } else if (commentSize > 0 && commentSize <= 99) {
            mCommentCount.setVisibility(View.VISIBLE);
            mCommentCount.setText(String.valueOf(commentSize));
            mImgComment.setSelected(true);
        } else {
            mCommentCount.setVisibility(View.VISIBLE);
            mCommentCount.setText("99+");
            mImgComment.setSelected(true);
        }
        this.mCommentSize = commentSize;
    }

    public void updateCommentCount() {
        // Adds one to the stored count and redraws the badge, so 99 becomes 100 and the badge
        // switches to 99+.
        mCommentSize++;
        setmCommentSize(mCommentSize);
    }
}
