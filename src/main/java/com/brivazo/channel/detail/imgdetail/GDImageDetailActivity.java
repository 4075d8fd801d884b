/*
 * Shows a full-screen image gallery opened from a URI whose query parameters choose one of five
 * modes: article detail, comma-separated image list, single remote image, single local drawable,
 * or show detail. The outer pager always holds an image pager, and in article-detail mode also an
 * extra pager of related product and recommendation views. The two detail modes start a presenter,
 * which fills descriptions, images, header, action bars and extra views through this class's
 * IImageDetailView callbacks; the other modes fill the image adapter directly. The mode in mType,
 * decided before any view is built, controls which bars are visible, how page counters are written
 * and which animations run. Tapping a photo toggles mIsDetailShowed, which slides the header and
 * footer bars in or out.
 */
package com.brivazo.channel.detail.imgdetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.constant.GDConstants;
import com.brivazo.biz.data.Blogger;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.channel.detail.GetNewsDetailTask;
import com.brivazo.channel.detail.TagItem;
import com.brivazo.channel.detail.base.GDDetailActionBarView;
import com.brivazo.channel.detail.base.GDDetailWebBarView;
import com.brivazo.channel.detail.base.GDShowActionBarView;
import com.brivazo.channel.detail.imgdetail.widget.GDImagesDetailHeaderView;
import com.brivazo.channel.detail.imgdetail.widget.IImageDetailView;
import com.brivazo.channel.detail.imgdetail.widget.ZoomWatchAdapter;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.gdsdk.feature.commonevent.ICommentTarget;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gdusermanager.user.GDUserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDImageDetailActivity extends GDBaseActivity implements IImageDetailView, IFeatureTarget, ICommentTarget{

    /**
     * Query keys read from the launch URI; KEY_TYPE carries one of the TYPE_ codes below, and
     * KEY_IMAGE is used only in single-image mode.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_IMAGE = "key_image_url";

    /**
     * Mode codes compared as strings against the key_type query value; getData dispatches on them
     * and several views check them for visibility and counter format.
     */
    public static final String TYPE_DETAIL = "0";
    public static final String TYPE_IMAGE_MULTIPLY = "1";
    public static final String TYPE_IMAGE_SINGLE = "2";
    public static final String TYPE_IMAGE_LOCAL_SINGLE = "3";
    public static final String TYPE_SHOW_DETAIL = "4";

    public static final String ZOOM_WATCH_PUBLISH_NAME = "zoom_watch_publish_name";

    /**
     * Outer pager: page 0 is mImageViewPager, and page 1 is mExtViewPager when it exists.
     */
    private ImageDetailViewPager mMainViewPager;
    private ProcessTouchViewPager mImageViewPager;
    private ZoomWatchAdapter mImageAdapter;

    /**
     * Second page of related views; it stays null outside article-detail mode, so code touching it
     * checks for null first.
     */
    private ProcessTouchViewPager mExtViewPager;
    private ExtPagerAdapter mExtAdapter;

    /**
     * Both flags start true and are cleared together by initJumpToProductBtnState when there are
     * no related items, which stops page changes from toggling the jump button and footer.
     */
    private boolean mNeedShowJumpBtn = true;
    private boolean mHasRelateItem = true;
    private GDTextView mTxtDescription;
    private GDTextView mCurrentIndex;
    private GDTextView mPageNum;
    private View mDivider;
    private GDImagesDetailHeaderView mImagesDetailHeaderView;
    private GDDetailActionBarView mDetailActionBar;
    private RelativeLayout mImagesDetailFooterView;
    private GDDetailProductView mProductView;
    private GDDetailRelatedWrapView mRelatedExtraView;
    private GDShowActionBarView mShowActionBarView;
    /**
     * mIndex is the starting image from the "index" query parameter, and mCurposition is the outer
     * pager's selected page (0 images, 1 related views).
     */
    private int mIndex = 0;
    private int mCurposition = 0;
    private GDDetailWebBarView mDetailWebBarView;
    private String mDetailId;
    private String mType;
    private String mUrls;
    private String mRcm;

    private long mNewsDate = 0;
    private List<String> mImageList = new ArrayList<String>();
    private List<String> mDescriptionList = new ArrayList<String>();
    private LinearLayout mLayoutIndex;
    private GDTextView mTvPageCount;
    private GDTextView mTvCurrentIndex;
    private List<String> mShowImageList = new ArrayList<String>();
    /**
     * mIsDetailShowed tracks whether header and footer bars are on screen and is flipped by every
     * showDetail call; mHasDetail marks that a presenter supplies detail data, which enables the
     * photo-tap toggle.
     */
    private boolean mIsDetailShowed = false;
    private boolean mHasDetail = false;
    /**
     * Drawable id for local mode; only a value above zero is applied to the image.
     */
    private int mLocalResId = 0;

    /**
     * Holds the styled "index /total description" text; setSpannableDes replaces it with a new
     * instance, so it must be re-set on mTxtDescription after each rebuild.
     */
    private SpannableString mSpannableCurrentIndex = new SpannableString("1");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so mType is already decided when the base activity and the
        // views are set up.
        getIntentData();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_images_activity);

        //存储登入弹窗次数，初次出现方便操作
        int curCount = MGPreferenceManager.instance().getInt("login_personal_dialog_count");
        // Counts openings of this screen; onBackPressed and finish compare this count with
        // init_needlogincounter to decide whether to flag the login dialog.
        MGPreferenceManager.instance().setInt("login_personal_dialog_count",curCount + 1);
        // Order matters: views must exist before the pagers are built, and getData uses
        // mImageAdapter and mImageViewPager created in initViewPagerData.
        initViews();
        initViewPagerData();
        getData();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            mType = intent.getData().getQueryParameter(KEY_TYPE);
            mDetailId = intent.getData().getQueryParameter("newsId");
            mUrls = intent.getData().getQueryParameter("images");

            String index = intent.getData().getQueryParameter("index");
            if (!TextUtils.isEmpty(index)) {
                // A non-numeric index throws NumberFormatException here, as do the numeric parses
                // of local_res_id and recTime below.
                mIndex = Integer.parseInt(index);
            }

            mRcm = intent.getData().getQueryParameter("rcm");
            String localRes = intent.getData().getQueryParameter("local_res_id");
            if (!TextUtils.isEmpty(localRes)) {
                mLocalResId = Integer.valueOf(localRes);
            }
            String time = intent.getData().getQueryParameter("recTime");
            if(!TextUtils.isEmpty(time)){
                mNewsDate = Long.parseLong(time);
            }
        }

        // An images list overrides any key_type, so key_type=4 with images=a,b still runs in
        // multiple-image mode ("1").
        if (!TextUtils.isEmpty(mUrls)) {
            mType = TYPE_IMAGE_MULTIPLY;
        }

        // Without key_type or images the screen falls back to article detail, so mType is never
        // empty after this method.
        if (TextUtils.isEmpty(mType)) {
            mType = TYPE_DETAIL;
        }
    }

    private void initViews() {
        mMainViewPager = (ImageDetailViewPager) findViewById(R.id.viewpager);
        mTxtDescription = (GDTextView) findViewById(R.id.txt_description);
        mCurrentIndex = (GDTextView) findViewById(R.id.current_index);
        mPageNum = (GDTextView) findViewById(R.id.page_num);
        mDivider = findViewById(R.id.image_detail_divider);

        mTxtDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
        mImagesDetailHeaderView = (GDImagesDetailHeaderView) findViewById(R.id.header_view);
        mImagesDetailFooterView = (RelativeLayout) findViewById(R.id.footer_view);
        mShowActionBarView = (GDShowActionBarView) findViewById(R.id.showActionBar);
        mDetailActionBar = (GDDetailActionBarView) findViewById(R.id.detailActionBar);
        mDetailWebBarView = (GDDetailWebBarView) findViewById(R.id.webActionBar);
        // The action bar type is passed as a bare number; its meaning lives in
        // GDDetailActionBarView.
        mDetailActionBar.setType(2);

        mLayoutIndex = (LinearLayout) findViewById(R.id.layout_index);
        mTvPageCount = (GDTextView) findViewById(R.id.tv_page_count);
        mTvCurrentIndex = (GDTextView) findViewById(R.id.tv_current_index);

        mDetailActionBar.setJumpToProductListener(new GDDetailActionBarView.JumpToProductListener() {
            @Override
            public void clickJumpToProduct() {
                // From the image page the button moves the outer pager to the related page; on the
                // related page it rewinds the inner extra pager to its first view, which is where
                // setRelateItemView's product view is added.
                if (mCurposition == 0) {
                    mMainViewPager.setCurrentItem(1);
                } else {
                    mExtViewPager.setCurrentItem(0);
                }
            }
        });

        mDetailActionBar.setBackLayoutListener(new GDDetailActionBarView.BackLayoutListener() {
            @Override
            public void clickBackLayout() {
                finish();
            }
        });

        // Show-detail mode swaps the header and detail action bar for the show action bar and the
        // index counter layout.
        if(TYPE_SHOW_DETAIL.equals(mType)){
            mImagesDetailHeaderView.setVisibility(View.GONE);
            mDetailActionBar.setVisibility(View.GONE);
            mShowActionBarView.setVisibility(View.VISIBLE);
            mLayoutIndex.setVisibility(View.VISIBLE);
        }

        // Multiple-image mode shows the web bar with its "current/total" counter instead of the
        // header and action bar.
        if(mType.equals(TYPE_IMAGE_MULTIPLY)){
            mImagesDetailHeaderView.setVisibility(View.GONE);
            mDetailActionBar.setVisibility(View.GONE);
            mDetailWebBarView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the outer pager from the inner pagers, then hooks page selection so the bars and
     * description follow whether images or related views are shown.
     */
    private void initViewPagerData() {

        List<ProcessTouchViewPager> viewPagerList = initMainPageData();
        ImageDetailPagerAdapter adapter = new ImageDetailPagerAdapter(viewPagerList);
        mMainViewPager.setAdapter(adapter);
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurposition = position;
                // Page 1 only exists in article-detail mode, where the extra pager is the second
                // entry.
                if (position == 1) {
                    // On the related page the jump button and footer are hidden, unless
                    // initJumpToProductBtnState already disabled them.
                    if (mNeedShowJumpBtn) {
                        mDetailActionBar.hideJumpToProductBtn();
                        mImagesDetailFooterView.setVisibility(View.GONE);
                    }

                    // When the bars were toggled off by a photo tap, the footer is animated back
                    // in for the related page and animated out again on return to page 0.
                    if(!mIsDetailShowed) {
                    showDetailFootAnim();
                    }

                    mTxtDescription.setVisibility(View.GONE);
                    mCurrentIndex.setVisibility(View.GONE);
                    mPageNum.setVisibility(View.GONE);

                    // Page views are reported only when related items exist, with the current news
                    // id.
                    if(mHasRelateItem){
                        Map<String, Object>  params = new HashMap<String, Object>();
                        params.put("newId", mDetailId);
                        pageEvent("mogu://detailItem", "mogu://imageGallery", params);
                    }
                } else {
                    if (mNeedShowJumpBtn) {
                        mDetailActionBar.showJumpToProductBtn();
                        mImagesDetailFooterView.setVisibility(View.VISIBLE);
                    }

                    if(!mIsDetailShowed) {
                    hideDetailFootAnim();
                    }

                    mTxtDescription.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The outer pager forwards switch events to the inner pagers; mImageViewPager always
        // exists here, while mExtAdapter is non-null only in article-detail mode.
        if (mImageViewPager != null) {
            mMainViewPager.addOnSwitchListener(mImageViewPager);
        }

        if (mExtAdapter != null) {
            mMainViewPager.addOnSwitchListener(mExtViewPager);
        }
    }

    /**
     * Creates the image pager and, only for article detail, the extra pager, and returns them in
     * outer page order.
     */
    private List<ProcessTouchViewPager> initMainPageData() {
        List<ProcessTouchViewPager> viewPagerList = new ArrayList<ProcessTouchViewPager>();
        mImageViewPager = new ProcessTouchViewPager(this);
        mImageAdapter = new ZoomWatchAdapter(this);
        mImageViewPager.setAdapter(mImageAdapter);
        mImageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // 描述文字更新和显示
                if (TYPE_IMAGE_MULTIPLY.equals(mType)) {
                    // The guard keeps the counter from exceeding the list size, for example
                    // position 4 with three URLs leaves the "n/3" text unchanged.
                    if (position < mImageList.size()) {
                        mDetailWebBarView.setCurrentData(String.valueOf(position + 1));
                        mDetailWebBarView.setTotalData(String.valueOf(mImageList.size()));
                        mTvCurrentIndex.setText(String.valueOf(position+1));
                        mTvPageCount.setText(String.valueOf(mImageList.size()));
                    }
                }
                else if(TYPE_SHOW_DETAIL.equals(mType)){

                    // Show detail counts against mShowImageList, which setImageAdapterData keeps
                    // as the presenter's list.
                    mDetailWebBarView.setCurrentData(String.valueOf(position + 1));
                    mDetailWebBarView.setTotalData(String.valueOf(mShowImageList.size()));
                    mTvCurrentIndex.setText(String.valueOf(position+1));
                    mTvPageCount.setText(String.valueOf(mShowImageList.size()));
                }
                else{
                    // For article detail the text is rebuilt from mDescriptionList, which must
                    // have an entry for each page; for position 2 of 5 it becomes "3\t/5\t" plus
                    // the third description, with "3" styled large.
                    String index = String.valueOf(position + 1);
                    String des = index + "\t/"+String.valueOf(mDescriptionList.size())+"\t"
                            +mDescriptionList.get(position);
                    setSpannableDes(index, des);
                    mTxtDescription.setText(mSpannableCurrentIndex);
                    // Resets scrolling so a long earlier description doesn't leave the new one
                    // scrolled down.
                    mTxtDescription.scrollTo(0, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPagerList.add(mImageViewPager);

        // Only article detail ("0") gets the second page; show detail ("4") shares initDetailMode
        // but has just the image pager.
        if (TextUtils.isEmpty(mType) || TYPE_DETAIL.equals(mType)) {

            //第二个 viewpager
            mExtViewPager = new ProcessTouchViewPager(this);
            mExtViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Reaching the first related view counts as reaching the product area, so the
                    // jump button is hidden and a page event sent; any later view brings the
                    // button back.
                    if (position == 0) {
                        if(mHasRelateItem){
                        mDetailActionBar.hideJumpToProductBtn();

                        Map<String, Object>  params = new HashMap<String, Object>();
                        params.put("newId", mDetailId);
                            pageEvent("mogu://detailItem","mogu://imageGallery",params);
                        }
                    } else {
                        mDetailActionBar.showJumpToProductBtn();
                    }
                    // A recommendation view is told to record tag exposure when its page is
                    // selected.
                    View view = mExtAdapter.getViewByPosition(position);
                    if (view != null && view instanceof GDDetailRelatedWrapView) {
                        ((GDDetailRelatedWrapView) view).expTag();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Starts empty; setExtAdapterData fills it once the presenter has built the related
            // views.
            List<View> viewList=new ArrayList<View>();
            mExtAdapter = new ExtPagerAdapter(viewList);
            mExtViewPager.setAdapter(mExtAdapter);
            viewPagerList.add(mExtViewPager);
        }

        return viewPagerList;
    }

    private void getData() {

        if (!TextUtils.isEmpty(mType)) {

            // Dispatches on the decided mode; a key_type value matching no case leaves the image
            // pager empty.
            switch (mType) {

                case TYPE_DETAIL:
                case TYPE_SHOW_DETAIL:
                    initDetailMode();
                    break;
                case TYPE_IMAGE_MULTIPLY:
                    initMultiplyMode();
                    break;
                case TYPE_IMAGE_SINGLE:
                    initSingleImageMode();
                    break;
                case TYPE_IMAGE_LOCAL_SINGLE:
                    singleLocalMode();
                    break;
            }
        }
    }

    private void initDetailMode() {
        // Bars start visible in detail modes, so the first photo tap calls showDetail(false) and
        // hides them.
        mIsDetailShowed = true;
        mHasDetail = true;
        GDImageDetailPresenter presenter = new GDImageDetailPresenter(this, this, mRcm);
        // The presenter gets its model before requestDetailData, since the request goes through
        // that task with the same news id and date.
        presenter.setModel(new GetNewsDetailTask(mDetailId, mNewsDate));
        presenter.requestDetailData(mDetailId, mNewsDate);

        mImageAdapter.setPhotoClickListener(new OnPhotoClickListener() {
            @Override
            public void onClick() {
                if (mHasDetail) {
                    showDetail(!mIsDetailShowed);
                }
            }
        });
    }


    private void initMultiplyMode() {
        // The images parameter is split on commas, so "a.jpg,b.jpg,c.jpg" gives three pages and a
        // "1/3" counter when index is absent.
        String[] urls = mUrls.split(",");
        for (String url : urls) {
            mImageList.add(url);
        }
        mImageAdapter.setData(mImageList, true, false);
        mTxtDescription.setVisibility(View.GONE);
        if(TYPE_SHOW_DETAIL.equals(mType)){
         mShowActionBarView.setVisibility(View.GONE);
        }
        mDetailActionBar.setVisibility(View.GONE);

        // Jumps to the requested start image after the adapter has data; the counters below show
        // mIndex + 1.
        mImageViewPager.setCurrentItem(mIndex);

        mDetailWebBarView.setCurrentData(String.valueOf(mIndex+1));
        mDetailWebBarView.setTotalData(String.valueOf(mImageList.size()));
        mTvCurrentIndex.setText(String.valueOf(mIndex+1));
        mTvPageCount.setText(String.valueOf(mImageList.size()));
    }

    /**
     * Single-image mode reads the key_image_url parameter and shows it alone, with a tap on the
     * pager closing the screen.
     */
    private void initSingleImageMode() {
        if (getIntent() != null && getIntent().getData() != null) {
            String imageUrl = getIntent().getData().getQueryParameter(KEY_IMAGE);
            mImageList.add(imageUrl);
            mImageAdapter.setData(mImageList, true, false);
            mImagesDetailHeaderView.setVisibility(View.GONE);
            mTxtDescription.setVisibility(View.GONE);
            mDetailActionBar.setVisibility(View.GONE);
            if(TYPE_SHOW_DETAIL.equals(mType)){
                mShowActionBarView.setVisibility(View.GONE);
            }
            mImageViewPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Local mode builds a full-size image from the drawable id and hands it to the adapter;
     * tapping the image closes the screen.
     */
    private void singleLocalMode() {
        GDImageView mImg;
        mImg = new GDImageView(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImg.setLayoutParams(lp);

        if (mLocalResId > 0) {
            mImg.setImageResource(mLocalResId);
        }


        mImageAdapter.setLocalProfile(mImg, true, false);
        mImagesDetailHeaderView.setVisibility(View.GONE);
        mTxtDescription.setVisibility(View.GONE);
        mDetailActionBar.setVisibility(View.GONE);
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Descriptions are appended, not replaced, and the counter starts at 1 of the list size; show
     * detail writes it to the web bar and index layout, other modes to the text views above the
     * description.
     */
    @Override
    public void setDescription(List<String> descriptions, String firstDescription) {
        mDescriptionList.addAll(descriptions);
        mDivider.setVisibility(View.VISIBLE);
        if(TYPE_SHOW_DETAIL.equals(mType)){
            mDetailWebBarView.setCurrentData(String.valueOf(1));
            mDetailWebBarView.setTotalData(String.valueOf(mDescriptionList.size()));
            mTvCurrentIndex.setText(String.valueOf(1));
            mTvPageCount.setText(String.valueOf(mDescriptionList.size()));
        }
        else {
            mCurrentIndex.setGDText(String.valueOf(1));
            mPageNum.setGDText(String.valueOf(mDescriptionList.size()));
        }
        // Builds the first page's text the same way the image pager listener does for later pages,
        // for example "1\t/4\t" plus firstDescription.
        String index = String.valueOf(1);
        String des = index + "\t/"+String.valueOf(mDescriptionList.size())+"\t" +firstDescription;
        setSpannableDes(index, des);
        mTxtDescription.setText(mSpannableCurrentIndex);
    }

    @Override
    public void setRelateItemView(List<ProductItem> productItems, List<View> EXtraViewList, String newsId) {
        // The picture child must use RelativeLayout.LayoutParams, since the cast below would
        // otherwise throw; its bottom margin is zeroed for this screen.
        mProductView = new GDDetailProductView(this);
        View childView = mProductView.getPicView();
        if (childView != null) {
            ((RelativeLayout.LayoutParams)childView.getLayoutParams()).bottomMargin = 0;
        }
        mProductView.setNewsId(newsId);
        mProductView.setData(productItems);
        // The product view is appended to the caller's list of extra views rather than shown
        // directly.
        EXtraViewList.add(mProductView);
    }

    @Override
    public void setRelateRecommendView(List<TagItem> tagList, List<NewsItem> newsList,
                                       List<ProductItem> productItems, List<View> EXtraViewList) {
        // The recommendation view is tied to the current news id and appended to the caller's
        // list, like the product view.
        mRelatedExtraView = new GDDetailRelatedWrapView(this);
        mRelatedExtraView.setData(tagList, newsList, productItems, mDetailId);
        EXtraViewList.add(mRelatedExtraView);
    }

    @Override
    public void setImageAdapterData(List<String> imageList) {
        // Show detail keeps the presenter's list so the page listener can count it; a null list
        // leaves the previous one in place.
        if(TYPE_SHOW_DETAIL.equals(mType) && imageList != null){
            mShowImageList = imageList;
        }
        mImageAdapter.setData(imageList, mHasDetail);
    }

    @Override
    public void setImageAdapterData(List<String> imageList, boolean isClickToClose) {
        if(TYPE_SHOW_DETAIL.equals(mType) && imageList != null){
            mShowImageList = imageList;
        }
        mImageAdapter.setData(imageList, isClickToClose, mHasDetail);
    }

    @Override
    public void setExtAdapterData(List<View> list) {
        // Outside article detail there is no extra pager, so the views are ignored.
        if (mExtViewPager != null) {
            mExtAdapter.setData(list);
        }
    }

    @Override
    public void setCurrentPage() {
        // Only show detail jumps to the requested start image, without a scroll animation, once
        // data is in.
        if(TYPE_SHOW_DETAIL.equals(mType)){
            mImageViewPager.setCurrentItem(mIndex, false);
        }
    }

    @Override
    public void setImagesDetailHeaderView(NewsDetail data) {
        Blogger user = data.getUserInfo();
        if (user != null) {
            mImagesDetailHeaderView.setDetailData(user.getUserId(), user.getAvatar(),
                    user.getName(), TimeUtils.getDateWithLang(data.getDate()), data.isFollowBlogger());
        }
    }

    @Override
    public void showJumpToProductBtn() {
        mDetailActionBar.showJumpToProductBtn();
    }

    @Override
    public void initJumpToProductBtnState() {
        // With no related items the jump button is hidden for good and page changes no longer
        // toggle it or the footer, nor send page events.
        mNeedShowJumpBtn = false;
        mHasRelateItem = false;
        mDetailActionBar.hideJumpToProductBtn();
    }

    @Override
    public void setActionBar(int sourceType, String id, boolean like, String title, String summary, String subcontent, String imageUrl, String link,
                             int likesCount, int commentsCount, String rcm, int hasProduct) {
        mDetailActionBar.setData(id, like, title, summary, subcontent, imageUrl, link, likesCount, commentsCount, rcm, sourceType,hasProduct);
        // The show action bar gets the same news data, limited to the fields it displays.
        if (mShowActionBarView != null) {
            mShowActionBarView.setShowData(id, rcm, title, summary, imageUrl, link, commentsCount);
        }
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void hideErrorView() {

    }

    /**
     * These helpers only play slide animations on the footer or show bar, each with no delay and
     * no listener.
     */
    public void showDetailFootAnim() {
        startAnimation(mImagesDetailFooterView, R.anim.images_detail_footer_up,
                0, null);
    }

    public void hideDetailFootAnim() {
        startAnimation(mImagesDetailFooterView, R.anim.images_detail_footer_down,
                0, null);
    }

    public void showShowBarFootAnim(){
        startAnimation(mImagesDetailFooterView, R.anim.images_detail_footer_up,
                0,null);
    }

    public void hideShowBarFootAnim(){
        startAnimation(mShowActionBarView, R.anim.images_detail_footer_down,
                0, null);
    }

    /**
     * Plays the header and footer slide pair for show or hide; article detail also toggles the
     * action bar and divider, while show detail and multiple-image modes animate the show action
     * bar instead.
     */
    public void showDetail(boolean show) {
        if (show) {
            startAnimation(mImagesDetailHeaderView, R.anim.images_detail_header_down, 0, null);
            if (mType.equals(TYPE_DETAIL)) {
                startAnimation(mImagesDetailFooterView, R.anim.images_detail_footer_up, 0, null);
                mDetailActionBar.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
            } else if(mType.equals(TYPE_SHOW_DETAIL) || mType.equals(TYPE_IMAGE_MULTIPLY)){
                startAnimation(mShowActionBarView, R.anim.images_detail_footer_up, 0, null);
            }
        } else {
            startAnimation(mImagesDetailHeaderView, R.anim.images_detail_header_up, 0, null);
            if (mType.equals(TYPE_DETAIL)) {
                startAnimation(mImagesDetailFooterView, R.anim.images_detail_footer_down, 0, null);
                mDetailActionBar.setVisibility(View.GONE);
                mDivider.setVisibility(View.INVISIBLE);
            } else if(mType.equals(TYPE_SHOW_DETAIL) || mType.equals(TYPE_IMAGE_MULTIPLY)){
                startAnimation(mShowActionBarView, R.anim.images_detail_footer_down, 0, null);
            }
        }

        // The flag is flipped whatever show is, so callers must pass !mIsDetailShowed, as the
        // photo listener does, to keep it in step with the screen.
        mIsDetailShowed = !mIsDetailShowed;
    }

    /**
     * Loads the animation resource, applies the start delay and optional listener, then starts it
     * on the given view.
     */
    private void startAnimation(View view, int anim, long offset, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(this, anim);
        animation.setStartOffset(offset);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

    @Override
    protected Map<String, Object> getPageParams() {
        // Page parameters carry only the news id.
        Map<String, Object>  params = new HashMap<String, Object>();
        params.put("newsId", mDetailId);
        return params;
    }

    @Override
    public void onLike(int targetType, String feedId, boolean like) {
        if (mDetailActionBar != null) {
            mDetailActionBar.onLike(targetType,feedId, like);

        }
        if (mImagesDetailHeaderView != null){
            mImagesDetailHeaderView.onLike(targetType,feedId, like);
        }
        if (mProductView != null) {
            mProductView.onLike(targetType,feedId, like);
        }
    }

    @Override
    public void onComment(String feedId, String newsId) {
        // newsId must be non-null; only comments on this screen's news refresh the counts.
        if (newsId.equals(mDetailId)){
            mDetailActionBar.updateCommentCount();
            if (mShowActionBarView != null) {
                mShowActionBarView.updateCommentCount();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A logged-in user clears the dialog flag; otherwise it is set when init_needloginviewshow
        // (default true) holds and the open count equals init_needlogincounter, for example on the
        // third opening when the counter is 3.
        if(GDUserManager.getInstance().isLogin()){
            GDConstants.sShowPesonalDialog = false;
        }else if(MGPreferenceManager.instance().getBoolean("init_needloginviewshow",true)
                &&MGPreferenceManager.instance().getInt("login_personal_dialog_count") ==
                MGPreferenceManager.instance().getInt("init_needlogincounter")){
            GDConstants.sShowPesonalDialog = true;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Repeats the onBackPressed check so closing through finish (back button in the action
        // bar, tap to close) sets the flag the same way.
        if(GDUserManager.getInstance().isLogin()){
            GDConstants.sShowPesonalDialog = false;
        }else if(MGPreferenceManager.instance().getBoolean("init_needloginviewshow",true)
                &&MGPreferenceManager.instance().getInt("login_personal_dialog_count") ==
                MGPreferenceManager.instance().getInt("init_needlogincounter")){
            GDConstants.sShowPesonalDialog = true;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Adapters are released before the base class tears down; mExtAdapter exists only in
        // article detail.
        if(mImageAdapter != null){
            mImageAdapter.onDestroy();
        }
        if(mExtAdapter != null){
            mExtAdapter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Related views exist only after the presenter has supplied items, hence the null checks.
        if (mProductView != null) {
            mProductView.onStop();
        }
        if (mRelatedExtraView != null) {
            mRelatedExtraView.onStop();
        }
    }

    /**
     * The page number (first characters) gets the "bold" family, black and 24dp, and the rest 16dp
     * grey, so in "12\t/20\t..." the span boundary falls after "12".
     */
    private void setSpannableDes(String first, String all){
        mSpannableCurrentIndex = new SpannableString(all);
        mSpannableCurrentIndex.setSpan(new TypefaceSpan("bold"), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableCurrentIndex.setSpan(new ForegroundColorSpan(Color.BLACK), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableCurrentIndex.setSpan(new AbsoluteSizeSpan(24,true), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableCurrentIndex.setSpan(new AbsoluteSizeSpan(16,true), first.length(), all.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int desColor = Color.parseColor("#666666");
        mSpannableCurrentIndex.setSpan(new ForegroundColorSpan(desColor), first.length(), all.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Implemented in initDetailMode and passed to the image adapter, which calls it on photo taps
     * to toggle the bars.
     */
    public interface OnPhotoClickListener {
        void onClick();
    }
}
