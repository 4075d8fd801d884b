/*
 * Shows a paged list of news items fetched by MineInteractiveListTask and keeps individual rows
 * current. onCreate sets up the list view, attaches an InteractiveListAdapter, starts the paged
 * request and registers with GDBus, which onDestroy undoes. Bus events for votes, comment likes
 * and PK choices, plus onComment, each pass a news id to the adapter so that item can be
 * refreshed. Each page result either replaces the adapter data or is appended to it.
 */
package com.brivazo.mine.join;

import android.content.Intent;
import android.os.Bundle;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.channel.interactive.InteractiveListAdapter;
import com.brivazo.channel.task.data.NewsList;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.feature.commonevent.ICommentTarget;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import java.util.List;

/**
 * 包含普通的文本、带图和全图的样式
 */
public class GDJoinActivity extends GDBaseActivity implements ICommentTarget {

    private GDPageRecycleListView mListView;
    private InteractiveListAdapter mAdapter;
    private GDPagePresenter<NewsList> mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_join_activity);
        mTitleBar.getTitleV().setGDText(getResources().getString(
                R.string.participate_activities_title));
        mListView = (GDPageRecycleListView) findViewById(R.id.join_list);
        mListView.setNeedEndFootView(false);
        mListView.setLoadingHeaderEnable(false);
        mListView.setEmptyIcon(R.drawable.mine_empty_icon);
        mListView.setEmptyText(R.string.list_empty_join);
        // The adapter is created before request() and GDBus.register, because the page callback
        // and every bus receiver below dereference mAdapter.
        mAdapter = new InteractiveListAdapter(this);
        mListView.setAdapter(mAdapter);
        request();
        GDBus.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws all rows each time the activity returns to the foreground.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onComment(String commendId, String newsId) {
        mAdapter.updateData(newsId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GDBus.unRegister(this);
    }

    @Receiver(action = "com.brivazo.global.vote", priority = Priority.Normal, thread = ThreadModel.Main)
    public void vote(Envelope evl) {
        // The Intent is stored in the envelope under the same key as the action; a missing Intent
        // makes the event a no-op.
        Intent intent = (Intent) evl.readObject("com.brivazo.global.vote");
        if (intent != null) {
            String newsId = intent.getStringExtra("newsid");
            mAdapter.updateData(newsId);
        }
    }

    @Receiver(action = "com.brivazo.global.likecomment", priority = Priority.Normal, thread = ThreadModel.Main)
    public void likeComment(Envelope evl) {
        Intent intent = (Intent) evl.readObject("com.brivazo.global.likecomment");
        if (intent != null) {
            String newsId = intent.getStringExtra("newsid");
            mAdapter.updateData(newsId);
        }
    }

    /**
     * 刷新pk数据
     */
    @Receiver(action = "com.brivazo.global.pkclick", priority = Priority.Normal, thread = ThreadModel.Main)
    public void pkViewClick(Envelope evl) {
        Intent intent = (Intent) evl.readObject("com.brivazo.global.pkclick");
        if (intent != null) {
            String newsId = intent.getStringExtra("newsid");
            // A missing extra_result reads as false, so the update then treats option A as not
            // selected.
            boolean isSelectA = intent.getBooleanExtra("extra_result", false);
            mAdapter.updatePKData(isSelectA, newsId);
        }
    }

    private void request() {
        showProgress();
        // The presenter is bound to mListView, so request() must run after the list view has been
        // looked up.
        mPresenter = new GDPagePresenter<NewsList>(this, mListView);
        mPresenter.initRequest(10, new MineInteractiveListTask().request(),
                new GDCallback<NewsList>() {
                    @Override
                    public void onSuccess(NewsList data) {
                        hideProgress();
                        List<NewsItem> list = null;
                        // Null data yields a null list passed to setData; the first page replaces
                        // the adapter data and later pages are appended. Example: a first page of
                        // 10 items shows 10 rows, and a second page of 10 more brings it to 20.
                        if (null == data) {
                            list = null;
                        } else {
                            list = data.getList();
                        }
                        if (null == data || data.isFirstPage()) {
                            mAdapter.setData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                    }

                    @Override
                    public void onFailed(int errcode, String errmsg) {
                        // Failure only hides the progress indicator; rows already shown stay as
                        // they were.
                        hideProgress();
                    }
                }).start();
    }
}
