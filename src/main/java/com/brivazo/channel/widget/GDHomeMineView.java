/*
 * A panel that slides in from the right, showing the user's avatar and name above four tiles that
 * each open another screen. initView inflates the layout, sends every control's clicks to the
 * single onClick, sizes the tiles from the screen width, and then fills the header through
 * initUserInfo. onClick turns each tap into a route and sends logged-out users to login for the
 * avatar, name, like and subscribe controls. showMineAnimation and hideMineAnimation share
 * mIsPlaying and mShow, which their listeners update, so isShow changes only when an animation
 * finishes.
 */
package com.brivazo.channel.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;

public class GDHomeMineView extends LinearLayout implements View.OnClickListener {

	private ImageView mIvBack;
	private ImageView mIvSettings;
	private TextView mIvSubmit;

	private GDImageView mIvAvatar;
	private GDTextView mTvname;

	private GDHomeMineItemView mSubscribeView;
	private GDHomeMineItemView mLikeView;
	private GDHomeMineItemView mHistoryView;
	private GDHomeMineItemView mDayView;

	/**
	 * True once a show animation has ended and false once a hide has ended; it keeps its old value
	 * while either animation plays.
	 */
	private boolean mShow = false;
	private ObjectAnimator mShowAnimation;
	private ObjectAnimator mHideAnimation;

	/**
	 * Shared by both animations, it is set when one starts and cleared when it ends. After the
	 * first run of each kind, a new show or hide may start only while neither is running.
	 */
	private boolean mIsPlaying = false;
	private Context mContext;

	public GDHomeMineView(Context context) {
		this(context, null);
	}

	public GDHomeMineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GDHomeMineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Kept so onClick can pass it to every routing call.
		this.mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		// With this view as the root, the layout's children are added to this LinearLayout, and
		// every findViewById below depends on their ids being present.
		inflate(context, R.layout.home_mine_view, this);
		this.mIvBack = (ImageView) findViewById(R.id.home_mine_back);
		this.mIvBack.setOnClickListener(this);
		this.mIvSettings = (ImageView) findViewById(R.id.home_mine_settings);
		this.mIvSettings.setOnClickListener(this);
		this.mIvSubmit = (TextView) findViewById(R.id.home_mine_submit);
		this.mIvSubmit.setOnClickListener(this);

		this.mIvAvatar = (GDImageView) findViewById(R.id.home_mine_avatar);
		this.mTvname = (GDTextView) findViewById(R.id.home_mine_name);
		this.mIvAvatar.setOnClickListener(this);
		this.mTvname.setOnClickListener(this);

		this.mSubscribeView = (GDHomeMineItemView) findViewById(R.id.item_subscribe);
		this.mLikeView = (GDHomeMineItemView) findViewById(R.id.item_like);
		this.mHistoryView = (GDHomeMineItemView) findViewById(R.id.item_history);
		this.mDayView = (GDHomeMineItemView) findViewById(R.id.item_day);

		this.mSubscribeView.setBgImage(R.drawable.home_mine_subscribe_icon);
		this.mSubscribeView.setTitle(R.string.home_mine_my_subscribe);
		this.mSubscribeView.setOnClickListener(this);

		this.mLikeView.setBgImage(R.drawable.home_mine_mylike_icon);
		this.mLikeView.setTitle(R.string.home_mine_my_like);
		this.mLikeView.setOnClickListener(this);

		this.mHistoryView.setBgImage(R.drawable.home_mine_history_icon);
		this.mHistoryView.setTitle(R.string.home_mine_shopping_record);
		this.mHistoryView.setOnClickListener(this);

		this.mDayView.setBgImage(R.drawable.home_mine_daily_icon);
		this.mDayView.setOnClickListener(this);
		this.mDayView.setTitle(R.string.mine_daily);

		// item sizes are scaled relative to a 750-unit screen width
		float ratio = (ScreenTools.instance().getScreenWidth()) / 750.0f;
		// Example: a screen 1080 pixels wide gives a ratio of 1.44, so each tile is 489 by 604
		// pixels and the margin is 14, since the int cast truncates each value.
		int mWidth = (int) (340.0f * ratio);
		int mHeight = (int) (420.0f * ratio);
		int mMargin = (int) (10.0f * ratio);

		// These casts require each tile's parent in the layout to be a RelativeLayout, or they
		// throw ClassCastException. The history and like tiles are pulled up by one margin,
		// history and subscribe are pulled left by one margin, and like and day get a left margin
		// of half a margin (7 pixels in the example).
		RelativeLayout.LayoutParams mHistoryViewLayoutParams = (RelativeLayout.LayoutParams) mHistoryView.getLayoutParams();
		mHistoryViewLayoutParams.width = mWidth;
		mHistoryViewLayoutParams.height = mHeight;
		mHistoryViewLayoutParams.leftMargin = -mMargin;
		mHistoryViewLayoutParams.topMargin = -mMargin;

		RelativeLayout.LayoutParams mLikeViewLayoutParams = (RelativeLayout.LayoutParams) mLikeView.getLayoutParams();
		mLikeViewLayoutParams.width = mWidth;
		mLikeViewLayoutParams.height = mHeight;
		mLikeViewLayoutParams.leftMargin = mMargin / 2;
		mLikeViewLayoutParams.topMargin = -mMargin;

		RelativeLayout.LayoutParams mSubscribeViewLayoutParams = (RelativeLayout.LayoutParams) mSubscribeView.getLayoutParams();
		mSubscribeViewLayoutParams.width = mWidth;
		mSubscribeViewLayoutParams.height = mHeight;
		mSubscribeViewLayoutParams.leftMargin = -mMargin;

		RelativeLayout.LayoutParams mDayViewLayoutParams = (RelativeLayout.LayoutParams) mDayView.getLayoutParams();
		mDayViewLayoutParams.width = mWidth;
		mDayViewLayoutParams.height = mHeight;
		mDayViewLayoutParams.leftMargin = mMargin / 2;

		// Setting the changed params again makes the new sizes and margins take effect on the next
		// layout.
		mLikeView.setLayoutParams(mLikeViewLayoutParams);
		mSubscribeView.setLayoutParams(mSubscribeViewLayoutParams);
		mHistoryView.setLayoutParams(mHistoryViewLayoutParams);
		mDayView.setLayoutParams(mDayViewLayoutParams);


		// Making the panel itself clickable lets it take taps on its background, so those taps do
		// not reach views underneath it.
		setOnClickListener(this);
		initUserInfo();
	}

	@Override
	public void onClick(View v) {
		// One listener serves all the controls by comparing ids. Back only runs the hide
		// animation.
		if (v.getId() == mIvBack.getId()) {
			hideMineAnimation();
		} else if (v.getId() == mIvSettings.getId()) {
			GDRouter.toUriAct(mContext, "mogu://setting");
		} else if (v.getId() == mIvAvatar.getId() || v.getId() == mTvname.getId()) {
			// The avatar, name, like and subscribe controls need a login; when logged out, each
			// opens the login route with a location value naming which control sent the user
			// there.
			if (GDUserManager.getInstance().isLogin()) {
				GDRouter.toUriAct(mContext, "mogu://edit");
			} else {
				GDRouter.toUriAct(mContext, "mogu://login?location=user_image");
			}
		} else if (v.getId() == R.id.home_mine_submit) {
			// The feedback page is picked by whether the system language is Chinese, and the
			// localized feedback title is appended as the title parameter.
			if (GDPhoneInfoUtils.getIsSysChinese()) {
				GDRouter.toUriAct(mContext, "mogu://web?url=" + "http://app.example/h5/feedback_chinese.html" + "&title=" + getResources().getString(R.string.mine_settings_string_feedback));
			} else {
				GDRouter.toUriAct(mContext, "mogu://web?url=" + "http://app.example/h5/feedback_english.html" + "&title=" + getResources().getString(R.string.mine_settings_string_feedback));
			}
		} else if (v.getId() == R.id.item_history) {
			GDRouter.toUriAct(mContext, "mogu://history");
		} else if (v.getId() == R.id.item_like) {
			if (GDUserManager.getInstance().isLogin()) {
				GDRouter.toUriAct(mContext, "mogu://myLikes");
			} else {
				GDRouter.toUriAct(mContext, "mogu://login?location=like_login");
			}
		} else if (v.getId() == R.id.item_subscribe) {
			if (GDUserManager.getInstance().isLogin()) {
				GDRouter.toUriAct(mContext, "mogu://myFollowing");
			} else {
				GDRouter.toUriAct(mContext, "mogu://login?location=subscribe_login");
			}
		} else if (v.getId() == R.id.item_day) {
			GDRouter.toUriAct(mContext, "mogu://daily");
		}
	}

	/**
	 * Reads the current session from GDUserManager and resets the header to match; a logged-out
	 * user gets the default head icon and the login prompt text.
	 */
	public void initUserInfo() {
		boolean isLogin = GDUserManager.getInstance().isLogin();
		if (isLogin) {
			String name = GDUserManager.getInstance().getUname();
			String headImage = GDUserManager.getInstance().getUserData().getAvatar();
			// An empty name leaves whatever text the view already shows.
			if (!TextUtils.isEmpty(name)) {
				this.mTvname.setText(name);
			}
			if (!TextUtils.isEmpty(headImage)) {
				// The default icon is set before the circular image load is requested.
				this.mIvAvatar.setDefaultResId(R.drawable.home_mine_head_icon);
				this.mIvAvatar.setCircleImageUrl(headImage);
			} else {
				// With no avatar URL, the stored URL is cleared before the local icon is shown.
				this.mIvAvatar.setImageUrl(null);
				this.mIvAvatar.setDefaultResId(R.drawable.home_mine_head_icon);
				this.mIvAvatar.setImageResource(R.drawable.home_mine_head_icon);
			}
		} else {
			this.mIvAvatar.setImageUrl(null);
			this.mIvAvatar.setDefaultResId(R.drawable.home_mine_head_icon);
			this.mIvAvatar.setImageResource(R.drawable.home_mine_head_icon);
			this.mTvname.setText(R.string.home_mine_to_login);
		}
	}

	/**
	 * Unlike initUserInfo, this checks neither the name nor the avatar for empty values and passes
	 * both straight to the views.
	 */
	public void onLoginSuccess() {
		GDLoginUser mUserData = GDUserManager.getInstance().getUserData();
		this.mIvAvatar.setCircleImageUrl(mUserData.getAvatar());
		this.mTvname.setText(mUserData.getUname());
	}

	/**
	 * Only the image and the text are swapped; unlike initUserInfo, it neither clears the stored
	 * URL nor sets the default resource.
	 */
	public void onLogoutSuccess() {
		this.mIvAvatar.setImageResource(R.drawable.home_mine_head_icon);
		this.mTvname.setText(R.string.home_mine_to_login);
	}

	/**
	 * Each accepted call builds a new animator and listener. The first call always runs, and later
	 * calls run only when no show or hide is playing. The view is made visible first, then
	 * translationX goes from the screen width to 0 over 300 ms, sliding the panel in from the
	 * right edge.
	 */
	public void showMineAnimation() {
		if ((mShowAnimation == null) || (!mIsPlaying)) {
			int width = ScreenTools.instance().getScreenWidth();
			setVisibility(View.VISIBLE);
			mShowAnimation = ObjectAnimator.ofFloat(this, "translationX", new float[]{width, 0f});
			mShowAnimation.setDuration(300);

			mShowAnimation.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					mIsPlaying = true;
				}
				@Override
				public void onAnimationRepeat(Animator animation) {

				}
				@Override
				public void onAnimationEnd(Animator animation) {
					// The settings icon appears only once the panel has fully arrived.
					mIvSettings.setVisibility(View.VISIBLE);
					mShow = true;
					mIsPlaying = false;
				}
				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});

			mShowAnimation.start();
		}
	}

	/**
	 * Works like showMineAnimation in reverse: translationX goes from 0 to the screen width over
	 * 300 ms. Visibility is not changed here, so the panel stays VISIBLE but off screen.
	 */
	public void hideMineAnimation() {
		if ((mHideAnimation == null) || (!mIsPlaying)) {
			int width = ScreenTools.instance().getScreenWidth();
			mHideAnimation = ObjectAnimator.ofFloat(this, "translationX", new float[]{0f, width});
			mHideAnimation.setDuration(300);

			mHideAnimation.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					mIsPlaying = true;
				}
				@Override
				public void onAnimationRepeat(Animator animation) {

				}
				@Override
				public void onAnimationEnd(Animator animation) {
					// Hidden again so the icon is seen only while the panel is fully shown.
					mIvSettings.setVisibility(View.GONE);
					mShow = false;
					mIsPlaying = false;
				}
				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});

			mHideAnimation.start();
		}
	}

	/**
	 * Returns false throughout the first show animation until that animation ends.
	 */
	public boolean isShow() {
		return mShow;
	}

}
