/*
 * One news channel page inside the home screen. onCreateView builds the list, adapter and page
 * presenter once and returns the cached view on later calls. loadData either redraws existing rows
 * or calls requestContent, which starts a paged request. Cached results and network results both
 * go through setNewsContent, which replaces rows on a first page and appends otherwise. A network
 * first page also stamps a refresh time on the request and, while the page is in front, animates a
 * banner showing how many updates arrived. onLike keeps subscribe state in the shown rows in step
 * with follow actions.
 */
package com.brivazo.channel;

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

public class GDNewsFragment extends GDHomeFragment implements IFeatureTarget {

    private GDPagePresenter<NewsList> mPresenter;
    private GDPageRecycleListView mListView;
    private GDNewsAdapter mAdapter;
    private LinearLayout mUpdateLayout;
    private GDTextView mUpdateCount;

    /**
     * Once set, onCreateView returns this same view, so the adapter, presenter and tips are set up
     * once per fragment instance.
     */
    private View mContentView;
    /**
     * Format strings for the "N updates" banner. Index 0 is used for Chinese and index 1
     * otherwise; they are filled by initMoreTips at the end of onCreateView.
     */
    private String[] mMoreTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView != null) {
            return mContentView;
        }

        mContentView = inflater.inflate(R.layout.home_viewpager_item_layout, container, false);

        mListView = (GDPageRecycleListView) mContentView.findViewById(R.id.home_channel_list);
        mListView.setItemDecoration(0, R.drawable.recyclerview_divider);

        mUpdateLayout = (LinearLayout) mContentView.findViewById(R.id.home_channel_update_layout);
        mUpdateCount = (GDTextView) mContentView.findViewById(R.id.home_channel_update_count);

        mAdapter = new GDNewsAdapter(getContext());
        // Non-recommend mode means news rows get no delete listener.
        mAdapter.setIsRecommend(false);
        mListView.setAdapter(mAdapter);

        if (mChannelLable != null) {
            mAdapter.setChannelType(mChannelLable.getType());
        }

        mPresenter = new GDPagePresenter<>();
        // The presenter drives paging on the list view without its own loading animation.
        mPresenter.setNeedLoadingAnimation(false);
        mPresenter.setPageView(mListView);

        mIsChange = true;
        initMoreTips();
        return mContentView;
    }

    /**
     * On a first page with updates, the id of the first non-banner item is given to the adapter to
     * flag "just now". For example, [banner, A, B] with 3 updates flags A, and 0 updates flags
     * nothing. This branch reads mChannelLable without a null check.
     */
    public void setNewsContent(NewsList newsList) {
        if(newsList != null && newsList.getList() != null){

            if (newsList.isFirstPage()) {
                String newsid = "";
                if(newsList.getUpdatesCount()>0){
                    for(int i=0;i<newsList.getList().size();i++){
                        if(!newsList.getList().get(i).isBanner()){
                            newsid = newsList.getList().get(i).getId();
                            break;
                        }
                    }
                }

                mAdapter.setData(newsList.getList(), mChannelLable.getId(), newsid);
            } else {
                mAdapter.addData(newsList.getList());
            }

        }
    }

    @Override
    public void loadData(boolean bforce) {

        // Defaults of channel "0" and city "1" are used when no channel label or city is set.
        String channelId = "0";
        String cityId = "1";
        if(mChannelLable != null){
            channelId = String.valueOf(mChannelLable.getId());
        }
        if (mCity != null) {
            cityId = String.valueOf(mCity.getCityId());
        }

        // Without force, rows already present are only redrawn, and no request is made.
        if (!bforce && mAdapter != null && mAdapter.getItemCount() > 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            requestContent(cityId, channelId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the adapter's exposure collector. mAdapter exists only after onCreateView has run.
        mAdapter.onStop();
    }


    private void requestContent(String cityId, String channelId) {
        final PageRequest<NewsList> request = GDContentAssistant.getNewsRequestByChannel(cityId,channelId);

        mPresenter.initRequest(-1,request,
                new GDCallback<NewsList>() {
                    @Override
                    public void onSuccess(NewsList data) {
                        // A first page, or null data, stamps the refresh time and writes it as
                        // "_pt" onto the same request object the presenter holds, so later page
                        // loads carry it.
                        if(data == null || data.isFirstPage()){
                            RecommendUtil.get().setRefreshTime(1, System.currentTimeMillis());
                            request.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(1)));
                        }

                        // The stamp above happens even when the fragment is detached. Only the UI
                        // work is skipped.
                        if(!isAdded()) {
                            return;
                        }

                        if(data != null && data.getList() != null){
                            setNewsContent(data);

                            // The update banner is shown only for a first page while this page is
                            // in front and neither paused nor stopped.
                            if (data.isFirstPage() && mIsFront && mStatus != BaseFragment.FRAGMENT_STATUS.PAUSE && mStatus != BaseFragment.FRAGMENT_STATUS.STOP) {
                                String more;
                                // More than one update uses the format tip with the count: 5 gives
                                // format(tip, "5"). Exactly 1 and 0 use their own language arrays.
                                if (data.getUpdatesCount() > 1) {
                                    if(LangByCityUtils.isChinese()){
                                        more = mMoreTips[0];
                                    }else{
                                        more = mMoreTips[1];
                                    }
                                    more = String.format(more, String.valueOf(data.getUpdatesCount()));
                                    mUpdateCount.setGDText(more);
                                } else if(data.getUpdatesCount() == 1){
                                    mUpdateCount.setLangsArray(R.array.city_lang_update_one);
                                }else{
                                    mUpdateCount.setLangsArray(R.array.city_lang_update_no);
                                }
                                if (mStatus != BaseFragment.FRAGMENT_STATUS.PAUSE && mStatus != BaseFragment.FRAGMENT_STATUS.STOP) {
                                    GDAnimationHelper.AutoAnimation(mUpdateLayout, 500, 500);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                },
                new GDCacheCallback<NewsList>() {
                    // Cached data is shown through the same path as network data, so a first-page
                    // cache result is replaced when the network page arrives.
                    @Override
                    public void onGetDataDone(NewsList newss, String cacheKey) {
                        if(newss != null && newss.getList() != null){
                            setNewsContent(newss);
                        }
                    }
                }
        ).start();


    }

    /**
     * Only SUBSCRIBE operations are handled. Each item's own blogger and its recommended bloggers
     * are matched by user id and set to the new liked state.
     */
    @Override
    public void onLike(int type, String id, boolean isLikeSuccess) {
        if(mAdapter != null){
            if(type == GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()){
                List<NewsItem> list = mAdapter.getData();
                boolean needUpdate = false;
                for (int i = 0; list != null && i < list.size(); i++) {
                    NewsItem newsItem = list.get(i);
                    if(newsItem!=null&&newsItem.getBlogger()!=null&&id.equals(newsItem.getBlogger().getUserId())){
                        newsItem.getBlogger().setLiked(isLikeSuccess);
                        needUpdate = true;
                    }

                    if(newsItem!=null&&newsItem.getRecommendBloggers()!=null){
                        for (Blogger blogger : newsItem.getRecommendBloggers()) {
                            if(blogger!=null&&id.equals(blogger.getUserId())){
                                blogger.setLiked(isLikeSuccess);
                                needUpdate = true;
                                // Stops at the first match within one item's recommend list, but
                                // keeps scanning the other items.
                                break;
                            }
                        }
                    }
                }
                // The list is redrawn once after all items are scanned, and only if something
                // changed.
                if(needUpdate && mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Reads resources through getActivity, so it must run while the fragment is attached, as it
     * does in onCreateView.
     */
    private void initMoreTips(){
        mMoreTips = getActivity().getResources().getStringArray(R.array.city_lang_update_more);
    }

}
