/*
 * Lists the interactive vote and PK items of one brand and keeps their counts current as events
 * arrive. onCreate builds the list and adapter, starts a paged request through GDPagePresenter,
 * and registers with GDBus. The bus receivers and the comment callback then bump counters in
 * InteractiveListAdapter by news id. onResume redraws the list so changes made elsewhere appear.
 */
package com.brivazo.channel.interactive;

import android.content.Intent;
import android.os.Bundle;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.data.NewsItem;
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

public class GDMoreInteractiveActivity extends GDBaseActivity implements ICommentTarget {

    private InteractiveListAdapter mAdapter;
    private GDPagePresenter<NewsList> mPresenter;
    private String mBrandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_story_list_activity);
        getTitleBar().getTitleV().setText(R.string.interactive_title);
        // initView must run first, because requestData uses the adapter and presenter it creates.
        initView();
        requestData();
        // Registered after the list exists, because the receivers call into the adapter; onDestroy
        // undoes it.
        GDBus.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Redraws the rows so counts changed while the activity was in the background show up.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComment(String commendId, String newsId) {
        // A comment on an item counts as one more participant in that item's interactive data.
        mAdapter.updateData(newsId);
    }

    @Receiver(action = "com.brivazo.global.vote", priority = Priority.Normal, thread = ThreadModel.Main)
    public void vote(Envelope result){
        // The envelope holds an Intent under the action name; its newsid extra selects which items
        // gain a participant.
        Intent intent = (Intent) result.readObject("com.brivazo.global.vote");
        if (intent != null) {
            String newsId = intent.getStringExtra("newsid");
            mAdapter.updateData(newsId);
        }
    }

    @Receiver(action = "com.brivazo.global.pkclick", priority = Priority.Normal, thread = ThreadModel.Main)
    public void pkViewClick(Envelope result){
        Intent intent = (Intent) result.readObject("com.brivazo.global.pkclick");
        if (intent != null) {
            String newsId = intent.getStringExtra("newsid");
            // The extra defaults to false, so a missing value is treated as picking the second
            // option.
            boolean isSelectA = intent.getBooleanExtra("extra_result", false);
            mAdapter.updatePKData(isSelectA, newsId);
        }
    }

    @Receiver(action = "com.brivazo.global.likecomment", priority = Priority.Normal, thread = ThreadModel.Main)
    public void likeComment(Envelope result){
        Intent intent = (Intent) result.readObject("com.brivazo.global.likecomment");
        if (intent != null) {
            String newsId = intent.getStringExtra("newsid");
            mAdapter.updateData(newsId);
        }
    }

    private void requestData() {
        showProgress();

        // The brand id stays empty without intent data; it is passed to both the adapter and the
        // request.
        mBrandId = "";
        if (getIntent() != null && getIntent().getData() != null) {
            mBrandId = getIntent().getData().getQueryParameter("brandId");
        }
        // Set before any rows are created, so vote views receive it in onCreateViewHolder.
        mAdapter.setBrandId(mBrandId);
        mPresenter.initRequest(-1, new InteractiveListTask(mBrandId).request(), new GDCallback<NewsList>() {
            @Override
            public void onSuccess(NewsList data) {
                hideProgress();
                List<NewsItem> list = null;
                if (data != null) {
                    list = data.getList();
                }
                // The first page replaces the list and later pages append to it; a null response
                // reaches addData as null and only refreshes.
                if (data != null && data.isFirstPage()) {
                    mAdapter.setData(list);
                } else {
                    mAdapter.addData(list);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure only hides the progress indicator and leaves the list as it was.
                hideProgress();
            }
        }).start();
    }

    private void initView() {
        GDPageRecycleListView recycleListView = (GDPageRecycleListView) findViewById(R.id.story_list);
        recycleListView.setNeedEndFootView(false);
        mAdapter = new InteractiveListAdapter(GDMoreInteractiveActivity.this);
        // mBrandId is still null here; requestData sets the real value afterwards.
        mAdapter.setBrandId(mBrandId);
        recycleListView.setAdapter(mAdapter);
        mPresenter = new GDPagePresenter<>();
        mPresenter.setPageView(recycleListView);

    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GDBus.unRegister(GDMoreInteractiveActivity.this);
    }
}
