/*
 * Renders one news-list row in one of four layouts and turns taps on it into delete popups, share
 * calls, click events and navigation. The caller picks the layout with setListStyle, which
 * inflates it and caches its child views; setData then stores the item and loadData copies the
 * item's fields into those views. onClick routes by the tapped view: the delete icon toggles a
 * small popup that reports removal through OnItemDeleteListener, the share icon hands off to the
 * share helper, and any other tap logs an event, bumps the view count and opens the detail screen
 * or a flash-news route.
 */
package com.brivazo.channel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.channel.detail.model.GDDetailHelper;
import com.brivazo.channel.utils.LangByCityUtils;
import com.brivazo.common.data.NewsItem;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.feature.share.GDShareApiHelper;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdsdk.utils.TimeUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gduikit_text.GDTypeFace;
import com.brivazo.search.GDSearchStringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class GDNewsItemView extends LinearLayout implements
      View.OnClickListener {

   private NewsItem mData;
   private GDImageView mImageView,
         mShareIcon,
         mShareBackImg;
   private GDTextView mTvTitle, mTxtAuthor, mTxtDate,
                      mTvSub;
   private GDTextView mTvContent;
   private View mIvDeleteLayout, mFromV;
   private ImageView mIvDelete, mImgDivider, mIvVideo;
   private GDTextView mTvVideoTime;
   private GDTextView mColorfulTextView;
   private String mKeyword;

   /**
    * mType picks the click event in onClick: TYPE_NEWS and TYPE_SEARCH each log their own event,
    * and any other value, TYPE_MYLIKE included, logs nothing.
    */
   public static final int TYPE_NEWS = 0;
   public static final int TYPE_SEARCH = 3;
   public static final int TYPE_MYLIKE = 4;
   private int mType;
   /**
    * The "mm:ss" formatter is created once on first use and then shared by every instance.
    */
   private static SimpleDateFormat dateFormat;
   protected PopupWindow mPopup = null;
   /**
    * Tracks whether the last delete-icon tap opened the popup, so the next tap closes it; onClick
    * reads this flag rather than the popup's isShowing state.
    */
   private boolean mIsPopShow;
   private boolean isHideSubscribe;
   private boolean mIsRecommend = false;
   private OnItemDeleteListener mItemDeleteListener;
   private static final int[] mNotInterestPicRes = {R.drawable.home_recommend_notinteresting_ch, R.drawable.home_recommend_notinteresting_en};
   private int mPosition = 0;
   /**
    * Layout choice: 1, 2 and 3 are article rows with an image and meta line, and 4 is the
    * flash-news card; any other value inflates nothing.
    */
   private int mListStyle = 1;
   private String mChannelId = "";
   private int mChannleType = 0;
   private ValueAnimator showAnimation;
   private Context mContext;

   /**
    * The constructor inflates no layout, so setListStyle must run before setData, or loadData
    * finds every child view null.
    */
   public GDNewsItemView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);

      setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      mContext = context;
   }

   public void setHideSubscribe(boolean isHideSubscribe) {
      this.isHideSubscribe = isHideSubscribe;
   }

   public GDNewsItemView(Context context) {
      this(context, null);
   }

   public GDNewsItemView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Inflates the chosen layout into this view and caches its children, so setIsRecommend and
    * setHideSubscribe must be called first to affect the delete button and subscribe label set up
    * here.
    */
   public void setListStyle(int style) {
      mListStyle = style;
      initView();
   }

   public void setChannleType(int channelType) {
      this.mChannleType = channelType;
   }

   public void setIsRecommend(boolean recommend) {
      mIsRecommend = recommend;
   }


   public void setData(NewsItem item, int postion, int type) {
      setData(item, type, postion, "");
   }

   /**
    * The keyword stays stored after this call, so a reused row keeps it until it is overwritten.
    */
   public void setData(NewsItem item, String keyword, int postion, int type) {
      mKeyword = keyword;
      setData(item, type, postion, "");
   }


   /**
    * A null item is ignored and leaves the previous binding in place; otherwise the four fields
    * are stored before loadData, which reads them.
    */
   public void setData(NewsItem item, int type, int postion, String channelId) {
      if (item == null) return;
      mData = item;
      mType = type;
      mChannelId = channelId;
      mPosition = postion;
      loadData();
   }

   public void setOnItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
      this.mItemDeleteListener = itemDeleteListener;
   }

   private void initView() {
      switch (mListStyle) {
         case 1:
            inflate(getContext(), R.layout.home_channel_list_item_left, this);
            break;
         case 2:
            inflate(getContext(), R.layout.home_channel_list_item_large, this);
            break;
         case 3:
            inflate(getContext(), R.layout.home_channel_list_item_column, this);
            mTvContent = (GDTextView) findViewById(R.id.home_list_item_content);
            break;
         case 4:
            inflate(getContext(), R.layout.home_channel_list_item_news_flash, this);
            mShareBackImg = (GDImageView) findViewById(R.id.news_flash_img);
            mShareIcon = (GDImageView) findViewById(R.id.share_img);
            // The flash image spans the screen width minus a 30dp margin, and its height is a
            // fixed fraction of that width.
            int width = ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(30);
            ViewGroup.LayoutParams lp = mShareBackImg.getLayoutParams();
            lp.height = (int) (width * 0.64102566F);
            mShareBackImg.setLayoutParams(lp);
            mShareBackImg.setOnClickListener(this);
            mShareIcon.setOnClickListener(this);
            break;
      }
      // Styles 1 to 3 share the same view ids, so they share this lookup and setup.
      if (mListStyle == 1 || mListStyle == 2 || mListStyle == 3) {
         mColorfulTextView = (GDTextView) findViewById(R.id.home_colorful_title);
         mImageView = (GDImageView) findViewById(R.id.home_list_item_image);
         mTvTitle = (GDTextView) findViewById(R.id.home_list_item_title);
         mIvVideo = (ImageView) findViewById(R.id.home_list_item_video_icon);
         if (LangByCityUtils.isChinese()) {
            mTvTitle.setTypeFace(GDTypeFace.SONGTI.getName());
         } else {
            mTvTitle.setTypeFace(GDTypeFace.TIMES_NEW_ROMAN_REGULAR.getName());
         }
         mTxtAuthor = (GDTextView) findViewById(R.id.home_list_item_author);
         mTxtDate = (GDTextView) findViewById(R.id.home_list_item_date);
         mImgDivider = (ImageView) findViewById(R.id.divider);
         mTvSub = (GDTextView) findViewById(R.id.home_list_item_column_sub);
         mFromV = (View) findViewById(R.id.home_list_item_from);
         mTvVideoTime = (GDTextView) findViewById(R.id.home_list_item_video_time);
         mIvDelete = (ImageView) findViewById(R.id.home_list_item_delete);
         mIvDeleteLayout = (View) findViewById(R.id.home_list_item_delete_layout);
         // The delete control is made INVISIBLE rather than GONE when the row is not a
         // recommendation, so it still takes up its space in the row.
         if (mIsRecommend) {
            mIvDeleteLayout.setVisibility(View.VISIBLE);
            mIvDeleteLayout.setOnClickListener(this);
            mIvDelete.setOnClickListener(this);
         } else {
            mIvDeleteLayout.setVisibility(View.INVISIBLE);
         }

         if (isHideSubscribe) {
            mTvSub.setVisibility(View.GONE);
         } else {
            mTvSub.setVisibility(View.VISIBLE);
         }
         mImageView.setOnClickListener(this);
         setOnClickListener(this);

         // 左右图样式设置图片高度
         if (mListStyle == 1) {
            // The image takes half of the screen width left after a 45dp margin, at a 3:2 ratio;
            // for example, 1080px at density 3 gives 1080-135=945, then 945/2=472 by integer
            // division, then 472*2/3=314px high.
            int width_img = ScreenTools.instance().getScreenWidth() -
                  ScreenTools.instance().dip2px(15 + 30);
            ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
            lp.height = (int) ((width_img / 2) * (2 / 3f)); // 2/3大的高度
            mImageView.setLayoutParams(lp);
         }

         // 大图样式设置图片高度
         if (mListStyle == 2 ||
               mListStyle == 3) {
            // Full width minus 30dp at a 3:2 ratio; for example, 1080px at density 3 gives 990px
            // wide and 660px high.
            int width_img = ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(15 * 2);
            ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
            lp.height = (int) ((width_img) * (2 / 3f)); // 2/3大的高度
            mImageView.setLayoutParams(lp);
         }
      }
   }

   public String getKeyword() {
      return mKeyword;
   }

   public void setKeyword(String keyword) {
      mKeyword = keyword;
   }

   private void loadData() {
      if (mData == null) return;

      if (mListStyle == 1 || mListStyle == 2
            || mListStyle == 3) {
         // The column tag shows only when the item has column info; a color string that
         // Color.parseColor rejects is ignored, and the tag keeps its previous color.
         if (mColorfulTextView != null) {
            NewsItem.ColumnInfo columnInfo = mData.getColumnInfo();
            if (columnInfo != null) {
               mColorfulTextView.setVisibility(View.VISIBLE);
               if (!TextUtils.isEmpty(columnInfo.getTitle())) {
                  mColorfulTextView.setText(columnInfo.getTitle());
               }
               if (!TextUtils.isEmpty(columnInfo.getColor())) {
                  try {
                     mColorfulTextView.setTextColor(Color.parseColor(columnInfo.getColor()));
                  } catch (IllegalArgumentException e) {
                  }
               }
            } else {
               mColorfulTextView.setVisibility(View.GONE);
            }
         }

         // The title text comes from the search utility, which is given the headline and the
         // current keyword.
         mTvTitle.setText(GDSearchStringUtil.getSearchString(mData.getTitle(), mKeyword));
         if ((mData.getImageList() != null) && (mData.getImageList().size() > 0)) {
            // Only the first image of the list is shown, and an empty or null list leaves the
            // image view unchanged.
            mImageView.setImageUrl(mData.getImageList().get(0).getImgUrl());
         }

         if (mData.getBlogger() != null && !TextUtils.isEmpty(mData.getBlogger().getName())) {
            mTxtAuthor.setVisibility(View.VISIBLE);
            mTxtAuthor.setGDText(mData.getBlogger().getName());
            if (mFromV != null) mFromV.setVisibility(VISIBLE);
         } else {
            mTxtAuthor.setVisibility(View.GONE);
            if (mFromV != null) mFromV.setVisibility(GONE);
         }
         // A "just now" flag takes priority over the date, and when the flag is off and the date
         // is 0 the date view is left as it was.
         if (mData.isShowJustNow()) {
            mTxtDate.setLangsArray(R.array.city_lang_just_now);
         } else if (mData.getDate() != 0) {
            mTxtDate.setGDText(TimeUtils.dateYmdToMdy(mData.getDate()));
         }
         // The divider separates author and date, so it shows only when both are present.
         if (mData.getBlogger() != null && !TextUtils.isEmpty(mData.getBlogger().getName())
               && mData.getDate() != 0) {
            mImgDivider.setVisibility(View.VISIBLE);
         } else {
            mImgDivider.setVisibility(View.GONE);
         }

         // isHideSubscribe is checked again here because the flag may change after initView ran.
         if (isHideSubscribe) {
            mTvSub.setVisibility(View.GONE);
         } else {
            if (mData.isFollowed()) {
               mTvSub.setVisibility(View.VISIBLE);
               mTvSub.setLangsArray(R.array.city_lang_channel_sub);
            } else {
               mTvSub.setVisibility(View.GONE);
            }
         }

         if (mData.getVideoInfo() != null) {// 有视频信息
            mIvVideo.setVisibility(VISIBLE);
            // A video with a duration of 0 or less shows the play icon but no time label.
            if (mData.getVideoInfo().getVideoDuration() > 0) {
               mTvVideoTime.setVisibility(View.VISIBLE);
               mTvVideoTime.setGDText(getVideoTimeStr(mData.getVideoInfo().getVideoDuration()));
            } else {
               mTvVideoTime.setVisibility(View.GONE);
            }
         } else {
            mIvVideo.setVisibility(GONE);
            mTvVideoTime.setVisibility(View.GONE);
         }

         if (mListStyle == 3 && mTvContent != null) {
            if (TextUtils.isEmpty(mData.getSummary())) {
               mTvContent.setVisibility(View.GONE);
            } else {
               mTvContent.setVisibility(View.VISIBLE);
               mTvContent.setText(mData.getSummary());
            }
         }
      } else if (mListStyle == 4) {
         // The flash-news card binds only its image; its other data is read when the card is
         // tapped.
         if (mData.getImageList() != null && mData.getImageList().size() > 0) {
            mShareBackImg.setImageUrl(mData.getImageList().get(0).getImgUrl());
         }
      }
   }

   @Override
   public void onClick(View v) {
      // The ids are compared with a null check first, because the delete views exist only in
      // styles 1 to 3.
      if (mIvDeleteLayout != null && mIvDelete != null &&
            (v.getId() == mIvDeleteLayout.getId() || v.getId() == mIvDelete.getId())) {
         if (mPopup != null && mIsPopShow) {
            dismiss();
            mIsPopShow = false;
         } else {
            initPopupWindow(getContext());
            mIsPopShow = true;
         }
      } else if (mShareIcon != null && v.getId() == mShareIcon.getId()) {
         GDShareApiHelper shareApiHelper = new GDShareApiHelper();
         // The share image is preferred over the flash image; when both are empty the tap does
         // nothing. The cast requires the view's context to be an Activity.
         if (!TextUtils.isEmpty(mData.getFlashNewsShareImg())) {
            shareApiHelper.toShare(4, mData.getId(),
                  mData.getRcm(), (Activity) mContext, mData.getFlashNewsShareImg(), this);
         } else if (!TextUtils.isEmpty(mData.getFlashNewsImg())) {
            shareApiHelper.toShare(4, mData.getId(),
                  mData.getRcm(), (Activity) mContext, mData.getFlashNewsImg(), this);
         }
      } else {
         // TYPE_SEARCH falls through into default, which only breaks, so the outcome matches
         // having a break there.
         switch (mType) {
            case TYPE_NEWS:
               Map<String, Object> eventParams = new HashMap<String, Object>();
               eventParams.put("location", String.valueOf(mPosition));
               eventParams.put("newsid", mData.getId());
               eventParams.put("tableid", mChannelId);
               eventParams.put("rcm", mData.getRcm());
               eventParams.put("source", "home");
               GDVegetaglass.instance().event("000010025", eventParams);
               break;
            case TYPE_SEARCH:
               Map<String, Object> map1 = new HashMap<String, Object>();
               map1.put("location", String.valueOf(mPosition));
               map1.put("newsid", mData.getId());
               map1.put("rcm", mData.getRcm());
               GDVegetaglass.instance().event("000010049", map1);
            default:
               break;
         }
         // The view count on the shared item is raised by one before navigating, so a list that
         // rebinds this item shows the new count.
         int views = mData.getViewsCount();
         mData.setViews(views +1);
         // Null or empty fields become empty strings, so the route always carries all four
         // parameters. The image URLs are percent-encoded because they contain reserved
         // characters.
         if (mListStyle == 4) {
            String newsFlashId;
            if (TextUtils.isEmpty(mData.getId())) {
               newsFlashId = "";
            } else {
               newsFlashId = mData.getId();
            }
            String rcm;
            if (TextUtils.isEmpty(mData.getRcm())) {
               rcm = "";
            } else {
               rcm = mData.getRcm();
            }
            String image;
            if (TextUtils.isEmpty(mData.getFlashNewsImg())) {
               image = "";
            } else {
               image = mData.getFlashNewsImg();
            }
            String shareImg;
            if (TextUtils.isEmpty(mData.getFlashNewsShareImg())) {
               shareImg = "";
            } else {
               shareImg = mData.getFlashNewsShareImg();
            }

            GDRouter.toUriAct(mContext,
                  "mogu://newsFlash?"
                        + "news_flash_img=" + Uri.encode(image)
                        + "&news_flash_share_img=" + Uri.encode(shareImg)
                        + "&rcm=" + rcm
                        + "&object_id=" + newsFlashId);
         } else {
            GDDetailHelper.toNewsDetail(mContext, mData, mChannleType);
         }
      }
   }

   protected void initPopupWindow(Context context) {
      // The popup and its listeners are built once and reused, and every later call only shows it
      // again.
      if (this.mPopup == null) {
         this.mPopup = new PopupWindow(context);
         // Raw screen coordinates are compared with the delete icon's on-screen bounds, which are
         // strict on all four sides, so a touch on the icon itself closes the popup instead of
         // reaching the icon's click handler.
         this.mPopup.setTouchInterceptor(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
               int x = (int) event.getRawX();
               int y = (int) event.getRawY();

               int[] location = new int[2];
               mIvDelete.getLocationOnScreen(location);
               int width = mIvDelete.getWidth();
               int height = mIvDelete.getHeight();
               boolean isOnButton = false;
               if (x > location[0] && x < location[0] + width && y > location[1] && y < location[1] + height) {
                  isOnButton = true;
               }

               // A touch outside the popup arrives as ACTION_OUTSIDE because outside touches are
               // enabled below, and it also closes the popup. Returning false for any other touch
               // lets the popup's own image receive the click.
               if (isOnButton) {
                  dismiss();
               } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE || v.getId() == mIvDelete.getId()) {
                  dismiss();
               } else {
                  return false;
               }
               return true;
            }
         });
         // The size is given in raw pixels and does not scale with screen density.
         this.mPopup.setWidth(250);
         this.mPopup.setHeight(80);
         ImageView popImage = new ImageView(context);

         popImage.setImageResource(LangByCityUtils.isChinese() ? mNotInterestPicRes[0] : mNotInterestPicRes[1]);
         popImage.setClickable(true);
         popImage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
               // Without a listener the tap is ignored. With one, the popup closes, the removal is
               // logged with the item id and rcm, and then the listener is told the view and its
               // position.
               if (mItemDeleteListener != null) {
                  dismiss();
                  Map<String, Object> map = new HashMap<String, Object>();
                  map.put("newsid", mData.getId());
                  map.put("rcm", mData.getRcm());
                  GDVegetaglass.instance().event("000010038", map);
                  mItemDeleteListener.onItemDelete(GDNewsItemView.this, mPosition);
               }
            }
         });
         this.mPopup.setContentView(popImage);
         this.mPopup.setOutsideTouchable(true);
         // A fully transparent background is set so the outside-touch handling takes effect and
         // only the image is visible.
         ColorDrawable cd = new ColorDrawable(0x0000);
         cd.setAlpha(0);
         this.mPopup.setBackgroundDrawable(cd);
         this.mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
      }
      showPop();
   }

   protected void showPop() {
      if (!mPopup.isShowing()) {
         // showAsDropDown positions the popup from the anchor's bottom-left corner, and the
         // negative offsets shift it left and up so it sits beside the delete icon.
         mPopup.showAsDropDown(mIvDelete, -270, -62);
         //动画
         if (showAnimation == null) {
            // The animator is built in a posted runnable on first show, after the content view is
            // attached, and later shows restart the same instance.
            mPopup.getContentView().post(new Runnable() {
               @Override
               public void run() {
                  showAnimation = ObjectAnimator.ofFloat(mPopup.getContentView(), "scaleX", 0f, 1f);
                  showAnimation.addListener(new AnimatorListenerAdapter() {
                     @Override
                     public void onAnimationStart(Animator animation) {
                        // The pivot is set at the start of each run to the content's right and
                        // bottom edges, so the popup grows out from its bottom-right corner.
                        mPopup.getContentView().setPivotX(mPopup.getContentView().getRight());
                        mPopup.getContentView().setPivotY(mPopup.getContentView().getBottom());
                     }
                  });
                  showAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                     @Override
                     public void onAnimationUpdate(ValueAnimator animation) {
                        // Only scaleX is animated, so scaleY is copied from it on each frame to
                        // scale both axes together.
                        float scale = (Float) animation.getAnimatedValue("scaleX");
                        mPopup.getContentView().setScaleY(scale);
                     }
                  });
                  showAnimation.start();
               }
            });
         } else {
            showAnimation.start();
         }
      }
   }

   protected void dismiss() {
      // The isShowing check makes repeated calls harmless, but mPopup must already exist.
      if (mPopup.isShowing()) {
         mPopup.dismiss();
      }
   }

   /**
    * Called when the user confirms "not interested" from the popup, with this view and the
    * position passed to setData.
    */
   public interface OnItemDeleteListener {
      public void onItemDelete(View view, int position);
   }

   private static String getVideoTimeStr(long duration) {
      String time = "";
      // A duration of 0 or less is shown as "00:01"; loadData only calls this for positive
      // durations.
      if (duration <= 0) {
         time = "00:01";
      } else {
         if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
         }
         SimpleDateFormat format = dateFormat;
         Date date = new Date(duration * 1000);
         // An hour or more needs a separate "HH:mm:ss" formatter, because "mm:ss" alone would drop
         // the hours. For example, 125 seconds stays under an hour and gives "02:05".
         if (duration >= 60 * 60) {
            format = new SimpleDateFormat("HH:mm:ss");
            // The date is formatted in UTC so the hour field shows elapsed hours, e.g. 3725 gives
            // "01:02:05".
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
         }
         time = format.format(date);
      }
      return time;
   }

}
