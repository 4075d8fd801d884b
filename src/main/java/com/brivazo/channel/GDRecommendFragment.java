/*
 * Shows the recommended news feed in a paged list inside the home screen. onCreateView builds the
 * list, the news adapter and a page presenter once and caches the root view; loadData either
 * re-binds the existing items or calls requestContent, which starts the presenter with a network
 * callback and a cache callback. Both callbacks feed setNewsContent, which replaces the adapter
 * data on a first page and appends on later pages. The network callback also records a refresh
 * time and, when the fragment is in front, shows an animated banner with the update count. onLike
 * updates follow state on the bloggers shown in the list.
 */
package com.brivazo.channel;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.basecomponent.BaseFragment;
import com.brivazo.channel.utils.LangByCityUtils;
import com.brivazo.common.api.GDContentAssistant;
import com.brivazo.common.api.RecommendUtil;
import com.brivazo.common.data.Blogger;
import com.brivazo.common.data.NewsItem;
import com.brivazo.common.data.result.NewsList;
import com.brivazo.common.utils.GDAnimationHelper;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.pagepresenter.GDCacheCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gduikit_text.GDTextView;

import java.util.List;

/**
 * 推荐的fragment
 */
public class GDRecommendFragment extends GDHomeFragment implements IFeatureTarget {

    /**
     * Root view kept across onCreateView calls so the list, adapter and presenter are built only
     * once.
     */
    private View mContentView;
    private GDPageRecycleListView mListView;
    private GDTextView mUpdateCount;
    private LinearLayout mUpdateLayout;

    private GDNewsAdapter mAdapter;
    /**
     * Update-count format strings from R.array.city_lang_update_more; index 0 is used for Chinese,
     * index 1 otherwise.
     */
    private String[] mMoreTips;
    /**
     * Drives paging for the list; it is created in onCreateView, so requestContent must not run
     * before the view exists.
     */
    private GDPagePresenter<NewsList> mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A second onCreateView returns the cached view, so the loaded items survive the
        // fragment's view being recreated.
        if (mContentView != null) {
            return mContentView;
        }
        mContentView = inflater.inflate(R.layout.home_viewpager_item_layout, container, false);
        mListView = (GDPageRecycleListView) mContentView.findViewById(R.id.home_channel_list);
        mListView.setItemDecoration(0, R.drawable.recyclerview_divider);
        mUpdateLayout = (LinearLayout) mContentView.findViewById(R.id.home_channel_update_layout);
        mUpdateCount = (GDTextView) mContentView.findViewById(R.id.home_channel_update_count);
        mAdapter = new GDNewsAdapter(getContext());
        mAdapter.setIsRecommend(true);
        mListView.setAdapter(mAdapter);
        // The presenter is given the list as its page view, so it handles paging for this list.
        mPresenter = new GDPagePresenter<>();
        mPresenter.setNeedLoadingAnimation(false);
        mPresenter.setPageView(mListView);
        mIsChange = true;
        //设置更多tips
        initMoreTips();
        // initMoreTips runs here, before any request has started, so mMoreTips is ready when the
        // first success callback formats the tips.
        return mContentView;
    }

    public void setNewsContent(NewsList data) {

        // A null result or a null list is ignored, and the adapter keeps what it shows.
        if (data != null && data.getList() != null) {
            if (data.isFirstPage()) {
                String newsID = "";
                // The id of the first non-banner item is found only when the server reports new
                // updates. Example: list [banner, item "42", item "57"] with 3 updates gives "42";
                // 0 updates, or a list of only banners, gives "".
                if (data.getUpdatesCount() > 0) {
                    for (int i = 0; i < data.getList().size(); i++) {
                        if (!data.getList().get(i).isBanner()) {
                            newsID = data.getList().get(i).getId();
                            break;
                        }
                    }
                }
                // A first page replaces the adapter contents and passes the channel id and the id
                // found above.
                mAdapter.setData(data.getList(), mChannelLable.getId(), newsID);
            } else {
                // Later pages are appended to the current items.
                mAdapter.addData(data.getList());
            }
        }
    }

    @Override
    public void loadData(boolean refresh) {
        // Holds the city id as a string; it defaults to "1" when no city is set.
        String newsID = "1";
        if (mCity != null) {
            newsID = String.valueOf(mCity.getCityId());
        }

        // A non-refresh load with items already present only re-binds them; a refresh or an empty
        // adapter fetches again.
        if (!refresh && mAdapter != null && (mAdapter.getItemCount() > 0)) {
            mAdapter.notifyDataSetChanged();
        } else {
            requestContent(newsID);
        }
    }

    private void requestContent(String newsID) {
        final PageRequest<NewsList> request =
                GDContentAssistant.getRecommendRequest(newsID);
        // The -1 page index and both callbacks go to the presenter; start() begins the load.
        mPresenter.initRequest(/*pageIndex*/-1, request,
                new GDCallback<NewsList>() {
                    @Override
                    public void onSuccess(NewsList data) {
                        // The refresh time for slot 0 is stored and written into the request's
                        // "_pt" parameter even when the fragment is no longer added, because this
                        // runs before the isAdded check.
                        if (data == null || data.isFirstPage()) {
                            RecommendUtil.get().setRefreshTime(0, System.currentTimeMillis());
                            request.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(0)));
                        }
                        // Nothing is touched once the fragment is detached, because the adapter
                        // and views may no longer be usable.
                        if (!isAdded()) {
                            return;
                        }
                        if (data != null && data.getList() != null) {
                            setNewsContent(data);

                            // The update banner appears only for a first page and only while the
                            // fragment is in front and neither paused nor stopped.
                            if (data.isFirstPage() && mIsFront && mStatus != BaseFragment.FRAGMENT_STATUS.PAUSE && mStatus != BaseFragment.FRAGMENT_STATUS.STOP) {
                                // Above one update the language-specific format gets the count as
                                // a string, e.g. 5 gives "5"; exactly one and zero each use a
                                // fixed string array.
                                if (data.getUpdatesCount() > 1) {
                                    String tips;
                                    if (LangByCityUtils.isChinese()) {
                                        tips = mMoreTips[0];
                                    } else {
                                        tips = mMoreTips[1];
                                    }
                                    tips = String.format(tips, String.valueOf(data.getUpdatesCount()));
                                    mUpdateCount.setGDText(tips);
                                } else if (data.getUpdatesCount() == 1) {
                                    mUpdateCount.setLangsArray(R.array.city_lang_update_one);
                                } else {
                                    mUpdateCount.setLangsArray(R.array.city_lang_update_no);
                                }
                                // The update layout is shown through the animation helper for all
                                // three counts.
                                GDAnimationHelper.AutoAnimation(mUpdateLayout, 500, 500);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                }, new GDCacheCallback<NewsList>() {
                    @Override
                    public void onGetDataDone(NewsList data, String dataType) {
                        // Cached data goes through the same setNewsContent path, but without the
                        // refresh-time update or the update banner.
                        if (data != null && data.getList() != null) {
                            setNewsContent(data);
                        }
                    }
                }).start();
    }

    @Override
    public void onLike(int like, String feedUserId, boolean isLike) {
        // Only SUBSCRIBE operations are handled; any other operation type returns at once.
        if (mAdapter == null || like != GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()) {
            return;
        }
        // feedUserId must not be null, since equals is called on it for each blogger.
        List<NewsItem> list = mAdapter.getData();
        boolean isNeedUpdate = false;
        // Each item's own blogger is checked, and then its list of recommended bloggers.
        for (int index = 0; list != null && index < list.size(); index++) {
            NewsItem item = list.get(index);
            if (item != null && item.getBlogger() != null) {
                String uid = item.getBlogger().getUserId();
                if (feedUserId.equals(uid)) {
                    item.getBlogger().setLiked(isLike);
                    isNeedUpdate = true;
                }
            }
            if (item != null && item.getRecommendBloggers() != null) {
                // Within one item only the first matching recommended blogger is updated, but
                // every item in the list is still checked.
                for (Blogger b : item.getRecommendBloggers()) {
                    if (b != null) {
                        String uid = b.getUserId();
                        if (feedUserId.equals(uid)) {
                            // 只更新第一个匹配的推荐博主
                            b.setLiked(isLike);
                            isNeedUpdate = true;
                            break;
                        }
                    }
                }
            }
        }
        // The adapter is notified once after the whole scan, and only if some blogger changed.
        if (isNeedUpdate && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    private void initMoreTips() {
        // Needs an attached activity, which holds when this is called from onCreateView.
        final Resources res = getActivity().getResources();
        mMoreTips = res.getStringArray(R.array.city_lang_update_more);
    }

}
