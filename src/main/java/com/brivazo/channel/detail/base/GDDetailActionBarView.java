/*
 * Bottom toolbar of a news detail page with back, like, comment, share and product buttons.
 * setData loads the article's share fields, like state and counts. onClick hands each button to a
 * listener, the router, the share helper or GDFeatureAssistant. Liking is optimistic: the icon
 * flips at once, and mIsLiking blocks further taps until onFeatureSuccess or onFeatureFailed, the
 * latter reverting the flip. startAnimation slides the bar by changing its bottom margin and
 * records the state that needShow and needHide read so a slide is not repeated.
 */
package com.brivazo.channel.detail.base;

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
import com.brivazo.biz.anim.LikeAnimationHelper;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.channel.detail.imgdetail.GDImageDetailActivity;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsharecomponent.helper.GDShareApiHelper;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

public class GDDetailActionBarView extends RelativeLayout implements View.OnClickListener, GDFeatureAssistant.IFeatureListener {
    private View mLayoutLike;
    private View mLayoutProduct;
    private View mLayoutComment;
    private View mLayoutShare;
    private View mLayoutBack;

    private ImageView mImgZan;
    private ImageView mImgProduct;
    private ImageView mImgShare;
    private ImageView mImgComment;

    private TextView mTvCommentCount;
    private TextView mTvProductCount;
    private JumpToProductListener listener;

    private Context mContext;
    private String mTitle;
    private String mContent;
    private String mSubContent;
    private String mIconUrl;
    private String mLink;
    private String mRcm;
    /**
     * isFaved is the like state shown on mImgZan. favId is the article id used for liking, event
     * logging, sharing and routing.
     */
    boolean isFaved;
    String favId = "";
    private int mSourceType;

    private boolean mIsVideo = false;
    /**
     * Set when a like request starts; cleared by either feature callback.
     */
    private boolean mIsLiking;  // 防止疯狂点击

    private LikeAnimationHelper mAnimationHelper;

    /**
     * Last visibility requested through startAnimation or setVisibility(boolean); the View's own
     * visibility is left unchanged.
     */
    private boolean mVisibility = true;

    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_IMAGE = 2;
    private int mStyleType = TYPE_DETAIL;

    private int mCommentCount = 0;
    private int mProductCount = 0;

    /**
     * Record which slide ran last. Both start in the shown state, so the first slide needHide
     * allows is a hide. startAnimation sets them when the animator starts, not when it ends.
     */
    private boolean showAnimateFinish = true;
    private boolean hideAnimateFinish = false;

    private BackLayoutListener mBacklistener;

    public GDDetailActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public GDDetailActionBarView(Context context) {
        this(context, null);
    }

    public GDDetailActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        mContext = context;
        inflate(mContext, R.layout.detail_layout_toolbar_include, this);
        View contentView = findViewById(R.id.bottom_tool_bar);

        mImgZan = (ImageView) findViewById(R.id.img_zan);
        mImgProduct = (ImageView) findViewById(R.id.img_look_product);
        mImgShare = (ImageView) findViewById(R.id.img_share);
        mImgComment = (ImageView) findViewById(R.id.img_comment);

        mTvCommentCount = (TextView) findViewById(R.id.comment_count);
        mTvProductCount = (TextView) findViewById(R.id.product_count);

        mLayoutProduct = findViewById(R.id.layout_product);
        mLayoutLike = findViewById(R.id.layout_like);
        mLayoutComment = findViewById(R.id.layout_comment);
        mLayoutShare = findViewById(R.id.layout_share);
        mLayoutBack = findViewById(R.id.layout_back);

        mLayoutLike.setOnClickListener(this);
        mLayoutProduct.setOnClickListener(this);
        mLayoutShare.setOnClickListener(this);
        mLayoutComment.setOnClickListener(this);
        mLayoutBack.setOnClickListener(this);
        // The container also gets this as click listener; its id matches no case in onClick, so
        // taps on it do nothing there.
        contentView.setOnClickListener(this);

        mAnimationHelper = new LikeAnimationHelper(mContext, ScreenTools.instance(mContext).dip2px(1));
    }

    /**
     * Keeps clickability in step with visibility, so the product button cannot be tapped while not
     * visible.
     */
    private void setProductVisibility(int value) {
        if (mLayoutProduct != null) {
            mLayoutProduct.setVisibility(value);
        }
        if (value == View.VISIBLE) {
            mLayoutProduct.setClickable(true);
        } else {
            mLayoutProduct.setClickable(false);
        }
    }

    /**
     * Stores the share fields and like state that later clicks use. The like icon is set from
     * isFaved, and the two counts go through setters that hide them at zero or below.
     */
    public void setData(String fefID, boolean isFaved, String title, String content, String subContent, String iconUrl, String link, int likeCount, int commentsCount, String rcm, int sourceType,final int tagdCount) {
        this.favId = fefID;
        this.isFaved = isFaved;
        this.mTitle = title;
        this.mContent = content;
        this.mSubContent = subContent;
        this.mIconUrl = iconUrl;
        this.mLink = link;
        this.mRcm = rcm;
        mImgZan.setSelected(isFaved);
        this.mSourceType = sourceType;
        setCommentCount(commentsCount);
        setProductCount(tagdCount);
    }

    public void setIsVideo(boolean isVideo) {
        mIsVideo = isVideo;
    }

    /**
     * Any value other than TYPE_IMAGE falls back to TYPE_DETAIL.
     */
    public void setType(int pageType) {
        if (pageType == TYPE_IMAGE)
            mStyleType = TYPE_IMAGE;
        else
            mStyleType = TYPE_DETAIL;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                if (mBacklistener != null) {
                    mBacklistener.clickBackLayout();
                }
                break;
            case R.id.layout_product:
                // The product tap is forwarded, and an event keyed by favId is logged, only when a
                // listener is set.
                if (listener != null) {
                    listener.clickJumpToProduct();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("entityId", favId);
                    GDVegetaglass.instance().event("000010058", map);
                }
                break;
            case R.id.layout_comment:
                Map<String, Object> params = new HashMap<>();
                params.put("newsid", favId);
                params.put("source", "1");
                // Logs type 1 when hosted in GDImageDetailActivity and 0 elsewhere, then opens the
                // comments URI carrying favId.
                if (mContext instanceof GDImageDetailActivity) {
                    params.put("type", 1);
                } else {
                    params.put("type", 0);
                }
                GDVegetaglass.instance().event("000022001", params);

                GDRouter.toUriAct(mContext, "mogu://comments?newsId=" + favId);
                break;
            case R.id.layout_like:
                if (!mIsLiking) {
                    // switchFeature receives the target state !isFaved and this as listener. When
                    // it returns false, nothing changes and mIsLiking stays clear.
                    boolean sw = GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.LIKEARTICLE, favId, null, mRcm, this, !isFaved, "detail");

                    if (sw) {
                        // The icon and isFaved flip before the result arrives; onFeatureFailed
                        // flips them back.
                        mAnimationHelper.showToggleZanAni(mImgZan, !isFaved);
                        mImgZan.setSelected(!isFaved);
                        isFaved = !isFaved;

                        mIsLiking = true;
                    }
                }

                break;
            case R.id.layout_share:
                GDShareApiHelper helper = new GDShareApiHelper();
                // Share type is 0 by default and 3 for video. It becomes 11 whenever mSourceType
                // is 11, overriding the video value. The context must be an Activity for the cast
                // below.
                int type = 0;
                if (mIsVideo) {
                    type = 3;
                }
                if(mSourceType == 11){
                    type = 11;
                }

                helper.toShare(type, mSourceType, favId, mRcm, (Activity) getContext(), mTitle, mContent, mSubContent, mIconUrl, mLink, getRootView());
                break;

            default:
                break;
        }
    }

    @Override
    public void onFeatureSuccess(String feedId, GDFeatureAssistant.OperationType type) {
        // Success keeps the flipped state and only re-enables taps.
        mIsLiking = false;
    }

    @Override
    public void onFeatureFailed(String feedId, GDFeatureAssistant.OperationType type) {
        isFaved = !isFaved;
        mIsLiking = false;
        mImgZan.setSelected(isFaved);
    }

    public void onLike(int oType, String oid, boolean like) {
        // Syncs with a like change made elsewhere. It flips only when the new state differs, oid
        // equals favId and oType is the ordinal of LIKEARTICLE. oid must be non-null.
        if (like != isFaved && oid.equals(favId) && oType == GDFeatureAssistant.OperationType.LIKEARTICLE.ordinal()) {
            isFaved = !isFaved;
            mImgZan.setSelected(isFaved);
        }
    }

    /**
     * Overloads View.setVisibility(int) but only records the flag that needShow and needHide read.
     */
    public void setVisibility(boolean visible) {
        mVisibility = visible;
    }

    /**
     * True when the bar is recorded as hidden and the last slide was a hide, so a show may run.
     */
    public boolean needShow() {
        return !mVisibility && hideAnimateFinish;
    }

    public boolean needHide() {
        return mVisibility && showAnimateFinish;
    }

    /**
     * After 200 ms, bottomMargin animates over 100 ms from its current value m to m + 50dp for a
     * show, or to -(50dp + m) for a hide. With m = 0 and 50dp = 150px, a show goes 0 to 150 and a
     * hide goes 0 to -150. mVisibility is updated at once, before the delay.
     */
    public void startAnimation(final Boolean show) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                PropertyValuesHolder bottomMarginProper;
                if (show) {
                    bottomMarginProper = PropertyValuesHolder.ofFloat("margin_bottom", params.bottomMargin, ScreenTools.instance().dip2px(50) + params.bottomMargin);
                } else {
                    bottomMarginProper = PropertyValuesHolder.ofFloat("margin_bottom", params.bottomMargin, -(ScreenTools.instance().dip2px(50) + params.bottomMargin));
                }
                ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(bottomMarginProper);
                animator.setDuration(100);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float margin_bottom = ((float) animation.getAnimatedValue("margin_bottom"));
                        // Each frame writes the animated value back into the layout params and
                        // reapplies them so the parent lays the bar out again.
                        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
                        params.bottomMargin = (int) margin_bottom;
                        setLayoutParams(params);
                    }
                });
                animator.start();
                showAnimateFinish = show;
                hideAnimateFinish = show ? false : true;
            }
        }, 200);
        setVisibility(show);
    }

    public interface JumpToProductListener {
        void clickJumpToProduct();
    }

    public interface BackLayoutListener {
        void clickBackLayout();
    }

    public void setJumpToProductListener(JumpToProductListener listener) {
        this.listener = listener;
    }

    public void setBackLayoutListener(BackLayoutListener l) {
        mBacklistener = l;
    }

    public void hideJumpToProductBtn() {
        setProductVisibility(View.INVISIBLE);
    }

    public void showJumpToProductBtn() {
        setProductVisibility(View.VISIBLE);
    }

    /**
     * Zero or less hides only the count text. The stored count is kept either way so
     * updateCommentCount can build on it.
     */
    private void setCommentCount(int commentCount) {
        if (commentCount <= 0) {
            mTvCommentCount.setVisibility(View.INVISIBLE);
        } else {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(getCountResult(commentCount));
        }
        mCommentCount = commentCount;
    }

    /**
     * Zero or less hides the whole product button, not just its number. Visibility is set
     * directly, without the clickability change that setProductVisibility makes.
     */
    private void setProductCount(int productCount) {
        if (productCount <= 0) {
            mLayoutProduct.setVisibility(INVISIBLE);
        }
        else {
            mLayoutProduct.setVisibility(VISIBLE);
            mTvProductCount.setText(getCountResult(productCount));
        }
        mProductCount = productCount;
    }

    /**
     * Adds one to the stored count and redisplays it; for example, 0 becomes 1 and the count text
     * appears.
     */
    public void updateCommentCount() {
        mCommentCount++;
        setCommentCount(mCommentCount);
    }

    /**
     * Caps display at two digits: 1 to 99 print as is, 100 or more print as 99+ (150 gives 99+),
     * and zero or less prints as 0.
     */
    private String getCountResult(int count) {
        String result;
        if (count <= 0) {
            result = "0";
        } else if (count >= 100 || count <= 0) {
            result = "99+";
        } else {
            result = String.valueOf(count);
        }
        return result;
    }

}
