/*
 * A brand list with two tabs, local and global, each with its own cached list and its own request
 * model. getData and the tab switch decide whether to show a tab's cache or request it again.
 * BrandCallback rebuilds that tab's cache with the shared banner item at position 0 and shows it
 * only if that tab is still current. An alphabet side bar maps each brand letter to the first row
 * carrying it and jumps the list there. A scroll listener keeps the side bar highlight, the side
 * bar's visibility and the top banner's visibility in step with the list.
 */
package com.brivazo.channel.widget;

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
import com.brivazo.channel.GDBrandAdapter;
import com.brivazo.common.api.task.BrandByChannelTask;
import com.brivazo.common.api.task.LocalBrandByChannelTask;
import com.brivazo.common.data.BrandItem;
import com.brivazo.common.data.BrandList;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.utils.LangUtils;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.global.lib.RefreshLayout;
import com.brivazo.profile.widget.GDSideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDBrandView extends RelativeLayout implements MyBrandViewPager.OnTabItemClickListener, View.OnClickListener {

    private Context mContext;
    private GDBrandAdapter mAdapter;
    private GDPageRecycleListView mListView;
    private GDSideBar mSideBar;
    private View mTopBanner;
    /**
     * The backing list handed to the adapter. It is refreshed by clearing and refilling, and it is
     * the list that the side bar indices and the scroll highlight read from.
     */
    private List<BrandItem> mBrandList;
    /**
     * True when the last local response carried a non-empty banner list. It hides the side bar and
     * sets the offset isBannerNotFirstVisible compares against.
     */
    private boolean mHasBanner = false;
    private String mCityId;
    private String mChannelId;
    /**
     * Per-tab caches, each starting with mBannerItem once loaded. These fields are only assigned
     * in the constructor, so they are never null; onClick(boolean) requests a tab only while its
     * cache is empty.
     */
    private List<BrandItem> mLocalData;
    private List<BrandItem> mGlobalData;

    private GDTextView mTvLocal;
    private GDTextView mTvGlobal;

    public static final int KEY_GLOBAL = 1;
    public static final int KEY_LOCAL = 2;
    /**
     * mFlag is the current tab. It starts on KEY_LOCAL, matching the local button that initView
     * selects.
     */
    private int mFlag = KEY_LOCAL;

    /**
     * A single banner row shared by both caches. Only local responses set its banners, so the
     * global tab shows whatever banners the local tab last received.
     */
    private BrandItem mBannerItem;

    private View mLocalBtn;
    private View mGlobalBtn;

    /**
     * Request models are created lazily on the first request for each tab and reused afterwards.
     */
    private IModel mGlobalBrandModel;
    private IModel mLocalBrandModel;

    public GDBrandView(Context context) {
        this(context, null);
    }

    public GDBrandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mBrandList = new ArrayList<>();
        // The caches and the banner item are created before initView, which registers the
        // listeners that read them.
        mLocalData = new ArrayList<>(0);
        mGlobalData = new ArrayList<>(0);
        initBanner();
        initView();
    }

    private void initBanner() {
        mBannerItem = new BrandItem();
        // type 0 marks the banner item
        mBannerItem.setType(0);
        // The banner row holds no banners until a local response supplies them.
        mBannerItem.setBanners(null);
    }

    private void initView() {
        inflate(mContext, R.layout.brand_layout, this);
        mListView = (GDPageRecycleListView) findViewById(R.id.brand_channel_list);
        // The list is set up as a single page that is already ended, with neither an end footer
        // nor a loading footer.
        mListView.setNeedEndFootView(false);
        mListView.setIsEnd(true);
        mListView.removeLoadingFooter();
        mSideBar = (GDSideBar) findViewById(R.id.sidebar);
        mTopBanner = findViewById(R.id.banner);
        mLocalBtn = findViewById(R.id.txt_local);
        mGlobalBtn = findViewById(R.id.txt_global);
        mTvLocal = (GDTextView) findViewById(R.id.tv_text_local);
        mTvGlobal = (GDTextView) findViewById(R.id.tv_text_global);
        mTopBanner.setVisibility(GONE);
        mListView.setItemDecoration(0, R.drawable.recyclerview_divider);

        mLocalBtn.setOnClickListener(this);
        mGlobalBtn.setOnClickListener(this);
        // The local tab starts selected and in bold, matching mFlag's initial value.
        mLocalBtn.setSelected(true);
        mTvLocal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvGlobal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        mAdapter = new GDBrandAdapter(mContext);
        mAdapter.setOnTabItemClickListener(this);
        // The adapter's reload action requests the current tab again with the stored city and
        // channel ids.
        mAdapter.setOnReloadClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContent();
            }
        });
        mListView.setAdapter(mAdapter);

        mSideBar.setOnTouchingLetterChangedListener(new GDSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(int position) {
                // A negative position is ignored; any other position scrolls that row to the top
                // edge.
                if (position >= 0) {
                    mListView.setSelectionFromTop(position, 0);
                }
            }
        });

        mListView.setOnScrollListener(scrollListener);
        mListView.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDown(float percentage) {

            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh forces a new request for the current tab with the stored ids.
                getData(true, mCityId, mChannelId);
            }

            @Override
            public void onRefreshOver(Object o) {

            }
        });

    }

    /**
     * Reapplies the multi-language text to the header tabs and tells the adapter whether the app
     * language is Chinese.
     */
    public void updateTabText() {
        boolean isChina = LangUtils.isChinaLang();
        mTvLocal.setLangsArray(R.array.city_lang_local);
        mTvGlobal.setLangsArray(R.array.city_lang_global);

        if (mAdapter != null) {
            mAdapter.updateTabText(isChina);
        }
    }

    /**
     * Without refresh, the current tab's cache is shown as it is, so a first non-refresh call
     * shows an empty cache as the empty state. A refresh stores the new ids and requests the
     * current tab.
     */
    public void getData(boolean isRefresh, String cityId, String channelId) {
        List<BrandItem> data;
        if (mFlag == KEY_LOCAL) {
            data = mLocalData;
        } else {
            data = mGlobalData;
        }
        if (!isRefresh && data != null) {
            setData(data);
        } else {
            mCityId = cityId;
            mChannelId = channelId;
            requestContent();
        }
    }

    /**
     * Null or empty data shows the empty state. Otherwise the empty state is cleared and the
     * adapter and side bar are refreshed. Loading is hidden in both cases.
     */
    public void setData(List<BrandItem> data) {
        if (data == null || data.size() <= 0) {
            if (mListView != null) {
                mListView.isEmpty(-1, true);
                mListView.hideLoading();
            }
        } else {
            if (mListView != null) {
                mListView.isEmpty(-1, false);
            }
            refreshAdapterAndSlideBar(data);
        }
        if (mListView != null) {
            mListView.hideLoading();
        }
    }

    /**
     * The data is copied into mBrandList instead of handing the caller's list to the adapter.
     * Later edits to a tab cache therefore do not reach the adapter until this is called again.
     */
    public void refreshAdapterAndSlideBar(List<BrandItem> data) {
        if (data != null && data.size() > 0) {
            mBrandList.clear();
            mBrandList.addAll(data);
            mAdapter.setData(mBrandList);
            setSideBarIndexData();
        } else {
            // For empty input, the adapter is cleared and the list is marked empty while keeping
            // its current page state.
            mBrandList.clear();
            mAdapter.setData(mBrandList);
            int pageState = mListView.getCurrentType();
            mListView.isEmpty(pageState, true);
        }
    }

    /**
     * A type 6 row's letter is recorded whenever it differs from the last recorded letter; null
     * rows, other types and rows without a letter are skipped. Example: letters a, A, B at indices
     * 1, 2, 3 give the side bar [A, B], with A→1 and B→3.
     */
    private void setSideBarIndexData() {
        HashMap<Character, Integer> letter2IndexMap = new HashMap<>(0);
        List<Character> letterArray = new ArrayList<>();
        int preLetterIndex = -1;
        for (int i = 0; i < mBrandList.size(); i++) {
            BrandItem item = mBrandList.get(i);
            if (item == null) {
                continue;
            }
            // type 6 marks a brand entry
            if (item.getType() == 6) {
                String brandLetter = item.getLetter();
                if (TextUtils.isEmpty(brandLetter)) {
                    continue;
                }
                char letter = brandLetter.toUpperCase().charAt(0);
                // preLetterIndex is always the last index of letterArray. The stored Character is
                // unboxed here, so this compares char values, not references.
                if (preLetterIndex == -1 || letterArray.get(preLetterIndex) != letter) {
                    letterArray.add(letter);
                    letter2IndexMap.put(letter, i);
                    preLetterIndex++;
                }
            }
        }

        mSideBar.setData(letter2IndexMap, letterArray);
    }

    /**
     * Params use key 1 for the city id, key 2 for the channel id and key 3 for the callback. The
     * callback is tagged with the tab current at request time, so a late response can tell whether
     * its tab is still showing.
     */
    private void requestContent() {
        BrandCallback callback = new BrandCallback();
        if (mFlag == KEY_GLOBAL) {
            callback.setState(mFlag);
            if (mGlobalBrandModel == null) {
                initDefaultGlobalBrandModel();
            }
            SparseArray<Object> param = new SparseArray<>(3);
            param.put(1, mCityId);
            param.put(2, mChannelId);
            param.put(3, callback);
            mGlobalBrandModel.setParams(param);
            mGlobalBrandModel.request();
        } else if (mFlag == KEY_LOCAL) {
            callback.setState(mFlag);
            if (mLocalBrandModel == null) {
                initDefaultLocalBrandModel();
            }
            SparseArray<Object> param = new SparseArray<>(3);
            param.put(1, mCityId);
            param.put(2, mChannelId);
            param.put(3, callback);
            mLocalBrandModel.setParams(param);
            mLocalBrandModel.request();
        }
    }

    private void initDefaultGlobalBrandModel() {
        mGlobalBrandModel = new BrandByChannelTask();
    }

    private void initDefaultLocalBrandModel() {
        mLocalBrandModel = new LocalBrandByChannelTask();
    }

    /**
     * Highlights the letter of the first fully visible row. Position 0 (the banner row once
     * loaded), a missing position (-1) and rows without a letter change nothing.
     */
    private void updateSideBarSelection() {
        if (mBrandList.isEmpty() || mListView == null || mSideBar == null)
            return;

        int firstVisibleItem = mListView.getLayoutManager().findFirstCompletelyVisibleItemPosition();
        if (firstVisibleItem > 0 && mBrandList.size() > firstVisibleItem) {
            String brandLetter = mBrandList.get(firstVisibleItem).getLetter();
            if (TextUtils.isEmpty(brandLetter)) {
                return;
            }
            char letter = brandLetter.toUpperCase().charAt(0);
            mSideBar.setSelection(letter);
        }
    }

    /**
     * Returns true once the list is past its top region: the first visible position is above 0, or
     * position 0 has a top offset whose magnitude exceeds TOP_BANNER_ITEM_HEIGHT with a banner, or
     * 0 without one. An empty list gives false. Example: without a banner, a top of -1 already
     * gives true.
     */
    private boolean isBannerNotFirstVisible(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        boolean visible = true;
        if (firstItemPosition <= 0) {
            if (firstItemPosition == 0 && recyclerView.getChildCount() > 0) {
                View firstVisibleItem = recyclerView.getChildAt(0);
                int firstItemTop = firstVisibleItem.getTop();
                if (Math.abs(firstItemTop) > (mHasBanner ? GDBrandAdapter.TOP_BANNER_ITEM_HEIGHT : 0)) {
                    visible = true;
                } else {
                    visible = false;
                }
            } else {
                visible = false;
            }
        }
        return visible;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateSideBarSelection();
            boolean visible = isBannerNotFirstVisible(recyclerView);
            // The side bar is hidden while a banner exists and the top region is still showing. It
            // comes back once the list scrolls past that region or when there is no banner.
            if (!visible && mHasBanner) {
                mSideBar.setVisibility(GONE);
            } else {
                if (mSideBar.getVisibility() == GONE) {
                    mSideBar.setVisibility(VISIBLE);
                }
            }
            // mTopBanner shows only once the list is past its top region and no load is running.
            if (visible && !mListView.isLoading()) {
                mTopBanner.setVisibility(View.VISIBLE);
            } else {
                mTopBanner.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Forwards shutdown to the adapter, the only member this passes it to.
     */
    public void shutdown() {
        if (mAdapter != null) {
            mAdapter.shutdown();
        }
    }

    @Override
    public void onClick(boolean isLocal) {
        mFlag = isLocal ? KEY_LOCAL : KEY_GLOBAL;
        List<BrandItem> data;
        if (isLocal) {
            data = mLocalData;
        } else {
            data = mGlobalData;
        }
        if (data.isEmpty()) {
            data.add(mBannerItem);
            mAdapter.setDataWithoutEmpty(data);
            requestContent();
        } else {
            setData(data);
            // Posted so the highlight is read after the current message, once the list has had a
            // chance to lay out the new data.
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
            mTvLocal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvGlobal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }

    @Override
    public void onClick(View v) {
        // Any view other than mLocalBtn counts as the global button. The switch goes through the
        // adapter's performTabClick rather than calling onClick(boolean) directly.
        if (v == mLocalBtn) {
            mAdapter.performTabClick(true);
        } else {
            mAdapter.performTabClick(false);
        }
    }

    /**
     * Each request gets its own callback, bound to one tab through state before the request is
     * sent.
     */
    class BrandCallback implements Callback<BrandList> {

        // the tab (KEY_LOCAL or KEY_GLOBAL) this request was made for
        int state;

        void setState(int state) {
            this.state = state;
        }

        @Override
        public void onSuccess(BrandList data) {
            // Responses for a tab other than the current one fill its cache but are not shown.
            if (state == KEY_LOCAL || state == KEY_GLOBAL) {
                // A null body or list counts as a failure but leaves this tab's cache as it was.
                // The view is reset only if the tab is still current.
                if (data == null || data.getList() == null) {
                    if (state == mFlag) {
                        onFailureLoad();
                    }
                    return;
                }
                List<BrandItem> localData;
                if (state == KEY_LOCAL) {
                    localData = mLocalData;
                } else {
                    localData = mGlobalData;
                }

                // The cache is rebuilt: type 0 rows are pulled out, the last one kept as
                // bannerItem, and every other row is added in response order.
                localData.clear();
                BrandItem bannerItem = null;
                for (BrandItem item : data.getList()) {
                    if (item.getType() == 0) {
                        bannerItem = item;
                        continue;
                    }
                    localData.add(item);
                }
                // Only local responses update the shared banner row and mHasBanner, and mHasBanner
                // decides whether the side bar shows.
                if (state == KEY_LOCAL) {
                    if (bannerItem != null) {
                        mBannerItem.setBanners(bannerItem.getBanners());
                    }
                    mHasBanner = (bannerItem != null && bannerItem.getBanners() != null && !bannerItem.getBanners().isEmpty());
                    mSideBar.setVisibility(mHasBanner ? GONE : VISIBLE);
                }
                // The shared banner row always goes first, so brand rows start at position 1. This
                // is why updateSideBarSelection skips position 0.
                localData.add(0, mBannerItem);
                if (state == mFlag) {
                    setData(localData);
                }
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            // Errors for a tab that is no longer current are dropped, leaving that tab's cache
            // untouched.
            if (state == mFlag) {
                onFailureLoad();
            }
        }
    }

    /**
     * Resets the current tab's cache to just the banner row and shows it. The cache is then no
     * longer empty, so a later onClick(boolean) shows it from cache instead of requesting again.
     */
    private void onFailureLoad() {
        List<BrandItem> l;
        if (mFlag == KEY_LOCAL) {
            l = mLocalData;
        } else {
            l = mGlobalData;
        }
        l.clear();
        l.add(mBannerItem);
        setData(l);
        mListView.hideLoading();
    }


}
