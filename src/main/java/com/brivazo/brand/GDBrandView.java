/*
 * Shows a brand list with a local and a global tab, each fetched by its own request task and
 * cached in its own list. A tab switch, reload or pull-to-refresh ends in requestContent, which
 * hands the stored city id, channel id and a fresh BrandCallback to that tab's model. The callback
 * drops replies for a tab that is no longer selected, takes out the type-0 banner row and stores
 * the other rows in the tab's cache. setData then copies the cache into mBrandList, which feeds
 * both the adapter and the side bar's letter index. Scrolling keeps the side bar letter in step
 * with the first fully visible row, and shows or hides the side bar and the top banner around the
 * banner row.
 */
package com.brivazo.brand;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.brand.data.BrandList;
import com.brivazo.channel.task.BrandByChannelTask;
import com.brivazo.channel.task.LocalBrandByChannelTask;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.global.lib.RefreshLayout;
import com.brivazo.profile.widget.GDSideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDBrandView extends RelativeLayout implements MyBrandViewPager.OnTabItemClickListener, View.OnClickListener{

    /**
     * Tab keys. mFlag holds the selected tab, and each BrandCallback records the key it was
     * created for.
     */
    public static final int KEY_GLOBAL = 1;
    public static final int KEY_LOCAL = 2;

    private Context mContext;
    private GDPageRecycleListView mListView;
    private GDBrandAdapter mAdapter;
    private GDSideBar mSideBar;
    private boolean mHasBanner = false;
    private String mCityId;
    private String mChannelId;
    private View mTopBanner;

    private IModel mGlobalBrandModel;
    private IModel mLocalBrandModel;

    /**
     * Rows that the adapter and the side bar index read. It is a separate list from the two caches
     * and is refilled by copying on every non-empty refresh.
     */
    private List<BrandItem> mBrandList = new ArrayList<>();

    /**
     * A single type-0 row that both caches share, always placed at index 0. Only local replies
     * update its banners.
     */
    private BrandItem mBannerItem;
    /**
     * Per-tab caches. They are created here, start empty and are never set to null; an empty cache
     * makes a tab switch send a request.
     */
    private List<BrandItem> mLocalData;
    private List<BrandItem> mGlobalData;

    private View mLocalBtn;
    private View mGlobalBtn;
    private GDTextView mTvLocal;
    private GDTextView mTvGlobal;
    /**
     * Starts on local, matching the local button that initView marks as selected.
     */
    private int mFlag = KEY_LOCAL;

    public GDBrandView(Context context) {
        this(context, null);
    }

    public GDBrandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDBrandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mLocalData = new ArrayList<>(0);
        mGlobalData = new ArrayList<>(0);
        initBanner();
        initView();
    }

    private void initBanner() {
        mBannerItem = new BrandItem();
        mBannerItem.setType(0);
        mBannerItem.setBanners(null);
    }

    private void initView() {
        inflate(mContext, R.layout.brand_layout, this);
        mListView = (GDPageRecycleListView) findViewById(R.id.brand_channel_list);
        mListView.setNeedEndFootView(false);
        mListView.setIsEnd(true);
        mListView.removeLoadingFooter();
        mSideBar = (GDSideBar) findViewById(R.id.sidebar);
        mTopBanner = findViewById(R.id.banner);
        mLocalBtn = findViewById(R.id.txt_local);
        mGlobalBtn = findViewById(R.id.txt_global);
        mTvLocal = (GDTextView) findViewById(R.id.tv_text_local);
        mTvGlobal = (GDTextView) findViewById(R.id.tv_text_global);
        mTopBanner.setVisibility(View.GONE);
        mListView.setItemDecoration(0, R.drawable.recyclerview_divider);
        mLocalBtn.setOnClickListener(this);
        mGlobalBtn.setOnClickListener(this);
        mLocalBtn.setSelected(true);
        mTvLocal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvGlobal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mAdapter = new GDBrandAdapter(mContext);
        mAdapter.setOnTabItemClickListener(this);
        mAdapter.setOnReloadClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reload re-requests the current tab using the stored ids.
                requestContent();
            }
        });
        mListView.setAdapter(mAdapter);
        mSideBar.setOnTouchingLetterChangedListener(new GDSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(int position) {
                // Negative positions are ignored.
                if (position >= 0) {
                    mListView.setSelectionFromTop(position, 0);
                }
            }
        });

        mListView.setOnScrollListener(scrollListener);
        mListView.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDown(float v) {
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh always sends a request, reusing the stored city and channel ids.
                getData(true,mCityId,mChannelId);
            }

            @Override
            public void onRefreshOver(Object o) {

            }
        });

    }

    /**
     * The tab texts come from fixed resources; only the adapter receives the language flag.
     */
    public void updateTabText() {
        boolean isCN = CityUtils.isChinese();
        mTvLocal.setText(R.string.city_lang_local);
        mTvGlobal.setText(R.string.city_lang_global);
        if (mAdapter != null) {
            mAdapter.updateTabText(isCN);
        }
    }

    /**
     * With isRequest false, the current tab's cache is shown as it is, even when empty, because
     * the caches are never null. Otherwise the ids are stored for later refreshes and a request is
     * sent. The third argument is stored as the channel id.
     */
    public void getData(boolean isRequest,String cityId,String brandId) {
        List<BrandItem> data = mFlag == KEY_LOCAL ? mLocalData : mGlobalData;
        if (!isRequest && data != null) {
            setData(data);
        } else {
            mCityId = cityId;
            mChannelId = brandId;
            requestContent();
        }
    }

    /**
     * A non-empty list clears the empty state and is shown; a null or empty list shows the empty
     * state. Loading is hidden in both cases.
     */
    public void setData(List<BrandItem> data) {
        if (data != null && data.size() > 0) {
            if (mListView != null){
                mListView.isEmpty(-1,false);
            }
            refreshAdapterAndSlideBar(data);
        } else {
            if (mListView != null){
                mListView.isEmpty(-1,true);
                mListView.hideLoading();
            }
        }
        if (mListView != null) {
            mListView.hideLoading();
        }
    }

    /**
     * setData only calls this with non-empty data. Because it is public, empty data clears the
     * rows and flags the empty state for the list's current type.
     */
    public void refreshAdapterAndSlideBar(List<BrandItem> data) {
        if (data != null && data.size() > 0) {
            mBrandList.clear();
            mBrandList.addAll(data);
            mAdapter.setData(mBrandList);
            setSideBarIndexData();
        } else {
            mBrandList.clear();
            mAdapter.setData(mBrandList);
            int type = mListView.getCurrentType();
            mListView.isEmpty(type,true);
        }
    }

    /**
     * Indexes type-6 rows that have a non-empty letter, keyed by the uppercased first character.
     * Only consecutive repeats are merged. For example, rows [banner, "apple", "avon", "bell"]
     * give letters [A, B] and the map {A:1, B:3}. A letter that returns after a different letter
     * is added again, and its map entry moves to the later index.
     */
    private void setSideBarIndexData() {
        HashMap<Character, Integer> letter2IndexMap = new HashMap<>(0);
        List<Character> letters = new ArrayList<>();
        int letterIndex = -1;
        char letter;
        BrandItem item;
        String letterString;
        for (int index = 0; index < mBrandList.size(); index++) {
            item = mBrandList.get(index);
            if (item != null && item.getType() == 6) {
                letterString = item.getLetter();
                if (!TextUtils.isEmpty(letterString)) {
                    letter = letterString.toUpperCase().charAt(0);
                    if (letterIndex == -1 || letters.get(letterIndex) != letter) {
                        letters.add(letter);
                        letter2IndexMap.put(letter, index);
                        letterIndex++;
                    }
                }
            }
        }
        mSideBar.setData(letter2IndexMap, letters);
    }

    class BrandCallback implements Callback<BrandList> {

        int isLocal;

        void setState(int isLocal) {
            this.isLocal = isLocal;
        }

        @Override
        public void onSuccess(BrandList data) {
            // A reply for a tab that is no longer selected is dropped, so a slow reply cannot
            // overwrite the other tab's rows.
            if (isLocal == mFlag) {
                if (null != data && data.getList() != null) {
                    final List<BrandItem> newData = isLocal == KEY_LOCAL ? mLocalData : mGlobalData;
                    // The cache is rebuilt in place. The adapter reads mBrandList, which is a
                    // separate list, so its rows stay unchanged until setData runs.
                    newData.clear();
                    BrandItem banner = null;
                    for (BrandItem item : data.getList()) {
                        // If several type-0 items arrive, the last one is used as the banner. None
                        // of them go into the cache, because the shared mBannerItem is inserted at
                        // index 0 instead.
                        if (item.getType() == 0) {
                            banner = item;
                        } else {
                            newData.add(item);
                        }
                    }
                    // Only the local tab sets the banner and mHasBanner. The side bar is hidden
                    // while a non-empty banner is present.
                    if (isLocal == KEY_LOCAL) {
                        if (banner != null) {
                            mBannerItem.setBanners(banner.getBanners());
                        }
                        final boolean hasBanner = banner != null && banner.getBanners() != null && !banner.getBanners().isEmpty();
                        mHasBanner = hasBanner;
                        mSideBar.setVisibility(!mHasBanner ? VISIBLE : GONE);
                    }
                    newData.add(0, mBannerItem);
                    setData(newData);
                } else {
                    // A null reply or a null list is handled as a failure.
                    onFailureLoad();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String failInfo) {
            if (isLocal == mFlag) {
                onFailureLoad();
            }
        }
    }

    private void requestContent() {
        // Each request gets a new callback, tagged with the tab that is selected when the request
        // is sent.
        BrandCallback callback = new BrandCallback();
        if (mFlag == KEY_GLOBAL) {
            callback.setState(mFlag);
            // Models are created on first use and then reused. Param keys 1, 2 and 3 carry the
            // city id, the channel id and the callback.
            if (mGlobalBrandModel == null) {
                initDefaultGlobalBrandModel();
            }
            SparseArray<Object> params = new SparseArray<>(3);
            params.put(1, mCityId);
            params.put(2, mChannelId);
            params.put(3, callback);
            mGlobalBrandModel.setParams(params);
            mGlobalBrandModel.request();
        } else if (mFlag == KEY_LOCAL) {
            callback.setState(mFlag);
            if (mLocalBrandModel == null) {
                initDefaultLocalBrandModel();
            }
            SparseArray<Object> params = new SparseArray<>(3);
            params.put(1, mCityId);
            params.put(2, mChannelId);
            params.put(3, callback);
            mLocalBrandModel.setParams(params);
            mLocalBrandModel.request();
        }
    }

    private void initDefaultGlobalBrandModel() {
        mGlobalBrandModel = new BrandByChannelTask();
    }

    private void initDefaultLocalBrandModel() {
        mLocalBrandModel = new LocalBrandByChannelTask();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateSideBarSelection();
            boolean notFirstVisible = isBannerNotFirstVisible(recyclerView);
            // While the banner row is still in view and a banner exists, the side bar is hidden;
            // otherwise a hidden side bar is shown again.
            if (!notFirstVisible && mHasBanner) {
                mSideBar.setVisibility(GONE);
            } else if (mSideBar.getVisibility() == GONE) {
                mSideBar.setVisibility(VISIBLE);
            }
            // The top banner appears once the banner row has been scrolled past, except while the
            // list is loading.
            if (notFirstVisible && !mListView.isLoading()) {
                mTopBanner.setVisibility(VISIBLE);
            } else {
                mTopBanner.setVisibility(GONE);
            }
        }
    };

    private void updateSideBarSelection() {
        if (mBrandList.isEmpty() || mListView == null || mSideBar == null) {
            return;
        }
        final int position = mListView.getLayoutManager().findFirstCompletelyVisibleItemPosition();
        // Index 0 is the banner row and has no letter, so it is skipped along with negative
        // positions and positions past the end.
        if (position <= 0 || mBrandList.size() <= position) {
            return;
        }
        final String letter = mBrandList.get(position).getLetter();
        if (!TextUtils.isEmpty(letter)) {
            mSideBar.setSelection(letter.toUpperCase().charAt(0));
        }
    }

    // True once the list has scrolled past the banner row at the top.
    private boolean isBannerNotFirstVisible(RecyclerView recyclerView) {
        // The layout manager is cast here, so the list must use LinearLayoutManager or a subclass
        // of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemPosition = layoutManager.findFirstVisibleItemPosition();
        if (itemPosition > 0) {
            return true;
        } else if (itemPosition == 0 && recyclerView.getChildCount() > 0) {
            View view = recyclerView.getChildAt(0);
            int viewTop = view.getTop();
            // Row 0 counts as scrolled past once its top has moved up by more than the banner
            // height, or by any amount when there is no banner. For example, with a banner height
            // H, a top of -(H+1) returns true and a top of -H returns false.
            return Math.abs(viewTop) > (mHasBanner ? GDBrandAdapter.TOP_BANNER_ITEM_HEIGHT : 0);
        }
        return false;
    }

    public void shutdown() {
        if (mAdapter != null) {
            mAdapter.shutdown();
        }
    }

    @Override
    public void onClick(boolean isLocal) {
        // An empty cache is seeded with the banner row so the banner shows while the request runs.
        // A filled cache is shown directly, and the side bar selection is updated in a posted
        // runnable so that it reads positions after the new rows are laid out.
        mFlag = isLocal ? KEY_LOCAL : KEY_GLOBAL;
        final List<BrandItem> data = isLocal ? mLocalData : mGlobalData;
        if (data.isEmpty()) {
            data.add(mBannerItem);
            mAdapter.setDataWithoutEmpty(data);
            requestContent();
        } else {
            setData(data);
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    updateSideBarSelection();
                }
            });
        }
        if (isLocal) {
            mLocalBtn.setSelected(true);
            mGlobalBtn.setSelected(false);
            mTvLocal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvGlobal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            mLocalBtn.setSelected(false);
            mGlobalBtn.setSelected(true);
            mTvGlobal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvLocal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void onClick(View v) {
        // Button clicks are routed through the adapter rather than calling onClick(boolean)
        // directly. Any view other than the local button is treated as global.
        if (v == mLocalBtn) {
            mAdapter.performTabClick(true);
        } else {
            mAdapter.performTabClick(false);
        }
    }

    /**
     * Resets the current tab's cache to only the banner row. setData then receives a one-item list
     * and shows the banner instead of the empty state.
     */
    private void onFailureLoad() {
        (mFlag == KEY_LOCAL ? mLocalData : mGlobalData).clear();
        (mFlag == KEY_LOCAL ? mLocalData : mGlobalData).add(mBannerItem);
        setData(mFlag == KEY_LOCAL ? mLocalData : mGlobalData);
        mListView.hideLoading();
    }

}
