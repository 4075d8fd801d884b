/*
 * One home-tab channel page that loads news pages for its channel into a GDNewsAdapter through a
 * GDPagePresenter and keeps the list in step with events from elsewhere in the app. It builds its
 * view once and reuses it, and it fetches only when asked to or when the list is empty. On a fresh
 * first page it briefly shows a banner with the count of new items. While it is registered on
 * GDBus, its receivers and its comment and like callbacks change the adapter's rows in place and
 * redraw.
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
import com.brivazo.channel.task.GetNewsTask;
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

public class GDNewsFragment extends GDHomeFragment implements IFeatureTarget, ICommentTarget {
    private GDPageRecycleListView mListView;
    private GDNewsAdapter mAdapter;
    private LinearLayout mUpdateLayout;
    private GDTextView mUpdateCount;

    private View mContentView;

    private GDPagePresenter<NewsList> mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receivers below can fire at any
        // time between the two.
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
        // The view, adapter and presenter are built only on the first call; later calls return the
        // same view, so loaded rows survive view recreation.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.home_viewpager_item_layout, container, false);
            mListView = (GDPageRecycleListView) mContentView.findViewById(R.id.pullrefresh_list);
            mListView.setItemDecoration(0, R.drawable.recyclerview_divider);
            mUpdateLayout = (LinearLayout) mContentView.findViewById(R.id.home_channel_update_layout);
            mUpdateCount = (GDTextView) mContentView.findViewById(R.id.home_channel_update_count);
            mAdapter = new GDNewsAdapter(getContext());
            mAdapter.setIsRecommend(false);
            mListView.setAdapter(mAdapter);
            if (mChannelLable != null) {
                mAdapter.setChannelType(mChannelLable.getType());

            }
            mPresenter = new GDPagePresenter<NewsList>((BaseActivity) getActivity(), mListView);
            mPresenter.setNeedLoadingAnimation(false);
            mPresenter.setPageView(mListView);
            mIsChange = true;
        }
        return mContentView;
    }

    @Override
    public void onComment(String commentId, String id) {
        // Adds one interactive user to the news row that was commented on.
        mAdapter.updateData(id);
    }

    @Receiver(action = "com.brivazo.global.vote", priority = Priority.Normal, thread = ThreadModel.Main)
    public void vote(Envelope env) {
        // Each receiver reads an Intent stored under its own action name and ignores the event
        // when there is none.
        Intent data = (Intent) env.readObject("com.brivazo.global.vote");
        if (data != null) {
            String newsId = data.getStringExtra("newsid");
            mAdapter.updateData(newsId);
        }
    }

    @Receiver(action = "com.brivazo.global.likecomment", priority = Priority.Normal, thread = ThreadModel.Main)
    public void likeComment(Envelope env) {
        Intent data = (Intent) env.readObject("com.brivazo.global.likecomment");
        if (data != null) {
            String newsId = data.getStringExtra("newsid");
            mAdapter.updateData(newsId);
        }
    }

    @Receiver(action = "com.brivazo.global.pkclick", priority = Priority.Normal, thread = ThreadModel.Main)
    public void pkViewClick(Envelope env) {
        Intent data = (Intent) env.readObject("com.brivazo.global.pkclick");
        if (data != null) {
            String newsId = data.getStringExtra("newsid");
            // A missing extra_result counts as side B.
            boolean isSelectA = data.getBooleanExtra("extra_result", false);
            mAdapter.updatePKData(isSelectA, newsId);
        }
    }

    public void setNewsContent(NewsList data) {
        // Pages without a row list are ignored.
        if (data != null && data.getList() != null) {
            if (data.isFirstPage()) {
                // An id is chosen only when the page reports updates: the first row that is not a
                // banner. Example: rows [banner, A, B] with 3 updates flag A; with 0 updates the
                // empty id flags nothing.
                String id = "";
                if (data.getUpdatesCount() > 0) {
                    for (int i = 0; i < data.getList().size(); i++) {
                        if (!data.getList().get(i).isBanner()) {
                            id = data.getList().get(i).getId();
                            break;
                        }
                    }
                }
                // With no channel label, "0" is sent as the table id.
                mAdapter.setData(data.getList(), mChannelLable != null ? mChannelLable.getId() : "0", id);
            } else {
                mAdapter.addData(data.getList());
            }
        }
    }

    @Override
    public void onResume() {
        // Hides an update banner that is still visible, over 500 ms, when the page comes back.
        if (mUpdateLayout != null && mUpdateLayout.getVisibility() == View.VISIBLE) {
            GDAnimationHelper.hideAnimation(mUpdateLayout, 500);
        }
        super.onResume();
    }

    @Override
    public void loadData(boolean request) {
        String cid = "0";
        if (mChannelLable != null) {
            cid = String.valueOf(mChannelLable.getId());
        }
        // Fetches when forced or when the adapter is missing or empty; otherwise it only redraws
        // the rows it already has.
        if (request || mAdapter == null || mAdapter.getItemCount() <= 0) {
            requestContent(cid);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        // Shuts down the adapter's tracker; this relies on onCreateView having run, since mAdapter
        // is created there.
        super.onStop();
        mAdapter.onStop();
    }

    private void requestContent(final String mChannelId) {
        // Each call builds a new request; the success and cache callbacks both route pages through
        // setNewsContent.
        final PageRequest<NewsList> request = new GetNewsTask(mChannelId).request();
        mPresenter.initRequest(-1, request, new GDCallback<NewsList>() {
            @Override
            public void onSuccess(NewsList data) {
                // On a first page, or on null data, stores the current time as the refresh time
                // and writes it back into the request's _pt parameter.
                if (data == null || data.isFirstPage()) {
                    RecommendUtil.get().setRefreshTime(1, System.currentTimeMillis());
                    request.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(1)));
                }
                // Rows are applied only while the fragment is attached, because getString and the
                // update views below need a host.
                if (isAdded() && data != null && data.getList() != null) {
                    setNewsContent(data);
                    // The update banner shows only for a first page while the tab is in front and
                    // is neither paused nor stopped.
                    if (data.isFirstPage() && mIsFront && mStatus != BaseFragment.FRAGMENT_STATUS.PAUSE && mStatus != BaseFragment.FRAGMENT_STATUS.STOP) {

                        // Example: 5 updates fill the plural string with "5"; exactly 1 and 0 each
                        // use their own string.
                        if (data.getUpdatesCount() > 1) {
                            mUpdateCount.setText(String.format(getString(R.string.city_lang_update_more), String.valueOf(data.getUpdatesCount())));
                        } else if (data.getUpdatesCount() == 1) {
                            mUpdateCount.setText(R.string.city_lang_update_one);
                        } else {
                            mUpdateCount.setText(R.string.city_lang_update_no);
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
        }, new GDCacheCallback<NewsList>() {
            @Override
            public void onGetDataDone(NewsList data, String msg) {
                // Cached data goes through the same first-page or append logic as fresh data.
                if (data != null && data.getList() != null) {
                    setNewsContent(data);
                }
            }
        }).start();
    }

    @Override
    public void onLike(int type, String feedId, boolean isOperate) {
        if (mAdapter != null) {
            // Only subscribe operations are handled; any other type leaves the list as it is.
            if (type == GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()) {
                List<NewsItem> data = mAdapter.getData();
                boolean needUpdate = false;
                for (int i = 0; data != null && i < data.size(); i++) {
                    NewsItem item = data.get(i);
                    if (item != null && item.getBlogger() != null) {
                        // An id can match both a row's own blogger and one in its recommended
                        // list, and both are updated; within a recommended list only the first
                        // match changes.
                        if (feedId.equals(item.getBlogger().getUserId())) {
                            item.getBlogger().setLiked(isOperate);
                            needUpdate = true;
                        }
                    }
                    if (item != null && item.getRecommendBloggers() != null) {
                        for (Blogger blogger : item.getRecommendBloggers()) {
                            if (blogger != null && feedId.equals(blogger.getUserId())) {
                                blogger.setLiked(isOperate);
                                needUpdate = true;
                                break;
                            }
                        }
                    }
                }
                // Redraws once, and only when at least one blogger changed.
                if (needUpdate && mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
