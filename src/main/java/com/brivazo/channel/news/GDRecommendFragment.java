/*
 * Shows a paged list of recommended news and keeps its items in step with actions taken elsewhere.
 * onCreateView builds the list, adapter and page presenter once. loadData then calls
 * requestContent, which runs a GetRecommendTask through the presenter. Cached and network pages
 * both reach setNewsContent, which replaces the adapter data for a first page and appends any
 * later page. While registered on GDBus, between onCreate and onDestroy, the receivers refresh the
 * matching news item on the main thread; onComment and onLike update items in place. A first page
 * that arrives while the fragment is in front also animates an update-count banner, and onResume
 * hides that banner.
 */
package com.brivazo.channel.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.base.anim.GDAnimationHelper;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.basecomponent.BaseFragment;
import com.brivazo.biz.data.Blogger;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.channel.channel.GDHomeFragment;
import com.brivazo.channel.task.GetRecommendTask;
import com.brivazo.channel.task.data.NewsList;
import com.brivazo.channel.task.data.RecommendUtil;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.commonevent.ICommentTarget;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.pagepresenter.GDCacheCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import java.util.List;

public class GDRecommendFragment extends GDHomeFragment implements IFeatureTarget, ICommentTarget {

    /**
     * Inflated once and kept, so a recreated view reuses the same list, adapter and presenter.
     */
    private View mContentView;
    private GDPageRecycleListView mListView;
    private GDNewsAdapter mAdapter;
    private GDPagePresenter<NewsList> mPresenter;
    
    private LinearLayout mUpdateLayout;
    private GDTextView mUpdateCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets the @Receiver methods below get broadcasts; it is undone in
        // onDestroy.
        GDBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GDBus.unRegister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call builds the views. Later calls return the same tree, so loaded items
        // survive the fragment's view being destroyed and recreated.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.home_viewpager_item_layout, container, false);
            mListView = (GDPageRecycleListView)mContentView.findViewById(R.id.pullrefresh_list);
            mListView.setItemDecoration(0, R.drawable.recyclerview_divider);
            mUpdateLayout = (LinearLayout)mContentView.findViewById(R.id.home_channel_update_layout);
            mUpdateCount = (GDTextView)mContentView.findViewById(R.id.home_channel_update_count);
            mAdapter = new GDNewsAdapter(getContext());
            mAdapter.setIsRecommend(true);
            mListView.setAdapter(mAdapter);
            mPresenter = new GDPagePresenter<>((BaseActivity) getActivity(), mListView);
            mPresenter.setNeedLoadingAnimation(false);
            mPresenter.setPageView(mListView);
            
            // Sets the inherited change flag once the views exist for the first time.
            mIsChange = true;
        }
        return mContentView;

    }

    @Override
    public void onComment(String commendId, String newsId) {
        // The comment id is not used; the adapter refreshes the item by news id alone.
        mAdapter.updateData(newsId);
    }

    @Receiver(action = "com.brivazo.global.vote", priority = Priority.Normal, thread = ThreadModel.Main)
    public void vote(Envelope envelope){
        // The Intent is stored in the envelope under the same key as the action name.
        Intent intent = (Intent) envelope.readObject("com.brivazo.global.vote");
        if(intent != null){
            String newsId = intent.getStringExtra("newsid");
            mAdapter.updateData(newsId);
        }
    }
    
    @Receiver(action = "com.brivazo.global.likecomment", priority = Priority.Normal, thread = ThreadModel.Main)
    public void likeComment(Envelope envelope){
        Intent intent = (Intent) envelope.readObject("com.brivazo.global.likecomment");
        if(intent != null){
            String newsId = intent.getStringExtra("newsid");
            mAdapter.updateData(newsId);
        }
    }

    @Receiver(action = "com.brivazo.global.pkclick", priority = Priority.Normal, thread = ThreadModel.Main)
    public void pkViewClick(Envelope envelope){
        Intent intent = (Intent) envelope.readObject("com.brivazo.global.pkclick");
        if(intent != null){
            String newsId = intent.getStringExtra("newsid");
            // A missing extra reads as false, so the adapter is told side A was not chosen.
            boolean isSelectA = intent.getBooleanExtra("extra_result", false);
            mAdapter.updatePKData(isSelectA,newsId);
        }
    }
    
    /**
     * Null data or a null list is ignored. For a first page with updates, the id of the first
     * non-banner item goes to the adapter with the channel id; for example, a list of [banner,
     * "n7", "n8"] with 3 updates passes "n7". With 0 updates, or only banners, it passes "".
     */
    public void setNewsContent(NewsList data){
        if(data != null && data.getList() != null){
            if(data.isFirstPage()){
                String newsID = "";
                if(data.getUpdatesCount() > 0){
                    for (int i = 0; i < data.getList().size(); i++) {
                        // Each list entry is cast to NewsItem, so the page list must hold only
                        // NewsItem objects.
                        if(!((NewsItem) data.getList().get(i)).isBanner()){
                            newsID = ((NewsItem) data.getList().get(i)).getId();
                            break;
                        }
                    }
                }
                mAdapter.setData(data.getList(),mChannelLable.getId(),newsID);
            }else{
                // Any page that is not the first is appended behind the current items.
                mAdapter.addData(data.getList());
            }
        }
    }
    
    @Override
    public void onResume() {
        // A banner still showing from an earlier refresh fades out over 500 ms when the fragment
        // comes back.
        if(mUpdateLayout != null && mUpdateLayout.getVisibility() == View.VISIBLE){
            GDAnimationHelper.hideAnimation(mUpdateLayout, 500L);
        }
        super.onResume();
    }

    @Override
    public void loadData(boolean isRequest) {
        // A request is made when the caller forces one, the views were never built, or the adapter
        // is empty. Otherwise the items already held are just redrawn.
        if (isRequest || mAdapter == null || mAdapter.getItemCount() <= 0) {
            requestContent(); // 如果数据没加载过重新加载，或者reload状态为true，则加载数据
        }else{
            mAdapter.notifyDataSetChanged();
        }
    }

    private void requestContent() {

        // The request is kept final so the success callback can write the refresh time into its
        // parameters.
        final PageRequest<NewsList> request = new GetRecommendTask().request();
        mPresenter.initRequest(-1, request, new GDCallback<NewsList>() {
            @Override
            public void onSuccess(NewsList data) {
                // A first page, or a null result, stores the current time in slot 0 and copies it
                // into "_pt", so the requests for later pages carry the time of this refresh.
                if (data == null || data.isFirstPage()) {
                    RecommendUtil.get().setRefreshTime(0, System.currentTimeMillis());
                    request.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(0)));
                }
                // isAdded guards getString and view updates, which need the fragment attached.
                if (isAdded() == true && (data != null && data.getList() != null)) {
                    setNewsContent(data);
                    // The banner shows only for a first page while this fragment is in front and
                    // neither paused nor stopped.
                    if(data.isFirstPage() && mIsFront && mStatus != BaseFragment.FRAGMENT_STATUS.PAUSE && mStatus != BaseFragment.FRAGMENT_STATUS.STOP){
                        // The count picks the text: 5 gives the plural string filled with "5", 1
                        // gives the single-update string, 0 gives the no-update string.
                        if(data.getUpdatesCount() > 1){
                            mUpdateCount.setText(String.format(getString(R.string.city_lang_update_more),String.valueOf(data.getUpdatesCount())));
                        }else if(data.getUpdatesCount() == 1){
                            mUpdateCount.setText(R.string.city_lang_update_one);
                        }else{
                            mUpdateCount.setText(R.string.city_lang_update_no);
                        }
                        GDAnimationHelper.AutoAnimation(mUpdateLayout, 500L, 500L);
                    }
                    
                }
            }

            // Failures are ignored and the list keeps what it showed.
            @Override
            public void onFailed(int failedCode, String errorMsg) {}
        }, new GDCacheCallback<NewsList>() {
            @Override
            public void onGetDataDone(NewsList data, String errorMsg) {
                if(data != null && data.getList() != null){
                    setNewsContent(data);
                }   
            }
        }).start();

    }
    @Override
    public void onLike(int operateType, String id, boolean isOperate) {
        // Only the subscribe operation is handled; any other operation type returns at once.
        if(mAdapter == null || operateType != GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()){
            return;
        }
        List<NewsItem> news = mAdapter.getData();
        boolean isChange = false;
        // A null adapter list skips the loop.
        for (int i = 0; news != null && i < news.size(); i++) {
            NewsItem data = news.get(i);
            // An item changes if its own blogger has the id. Its recommended bloggers are also
            // searched, stopping at the first match in that list.
            if(data != null && data.getBlogger() != null && id.equals(data.getBlogger().getUserId())){
                data.getBlogger().setLiked(isOperate);
                isChange = true;
            }
            if(data != null && data.getRecommendBloggers() != null){
                for (Blogger blogger : data.getRecommendBloggers()) {
                    if(blogger != null && id.equals(blogger.getUserId())){
                        blogger.setLiked(isOperate);
                        isChange = true;
                        break;
                    }
                }
            }
        }
        
        // Redraws once after the scan, and only if a flag changed.
        if(isChange && mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
}
