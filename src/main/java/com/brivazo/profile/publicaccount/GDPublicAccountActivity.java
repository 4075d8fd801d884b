/*
 * Shows one blogger's public account page: a header with the blogger's profile and follow control
 * above a paged list of that blogger's feed items. The blogger id is read from the launch Intent's
 * data URI, sent with the page request built by GetMineInfoTask, and compared against subscription
 * callbacks. GDPagePresenter drives loading into the recycler view, and its callback fills the
 * header and either replaces or appends adapter rows. While the activity is registered on GDBus,
 * vote, PK and like-comment events are routed to the adapter, which raises counts on the matching
 * feed item and redraws.
 */
package com.brivazo.profile.publicaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.feature.commonevent.ICommentTarget;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDPublicAccountActivity extends GDBaseActivity implements View.OnClickListener, IFeatureTarget, ICommentTarget {

    /**
     * Created in initPresenter and typed to MineCluster, so each loaded page arrives with both the
     * owner and its feed items.
     */
    private GDPagePresenter<MineCluster> mPresenter;

    /**
     * Null when the activity was started without a data URI or without the bloggerId query
     * parameter; the null is then sent as is in the request and in the page params.
     */
    private String mBloggerId;

    private GDPageRecycleListView mRecycleView;
    private GDPublicAccountAdapter mPublicAccountAdapter;
    private GDPublicAccountHeadView mHeadView;
    private ImageView mBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: initData must set mBloggerId before initPresenter builds the request,
        // and initViews must create the list and header before the presenter binds to them.
        initData();
        initViews();
        initPresenter();

        // Registration lets the @Receiver methods below receive bus events; onDestroy undoes it.
        GDBus.register(this);
    }

    private void initData() {
        if (getIntent() != null
                && getIntent().getData() != null) {
            // For example, a data URI ending in ?bloggerId=42 yields the string "42".
            mBloggerId = getIntent().getData().getQueryParameter("bloggerId");
        }
    }

    private void initViews() {
        setContentView(R.layout.profile_public_account_activity);
        mPublicAccountAdapter = new GDPublicAccountAdapter(this);

        mRecycleView = (GDPageRecycleListView) findViewById(R.id.public_account_recyclerview);
        mHeadView = new GDPublicAccountHeadView(this);
        // The header is added as a list header, so it scrolls with the feed rows.
        mRecycleView.addHeaderView(mHeadView);
        mRecycleView.setNeedEndFootView(false);
        mRecycleView.setLoadingHeaderEnable(false);
        mRecycleView.setAdapter(mPublicAccountAdapter);

        mBackBtn = (ImageView) findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);
    }

    private void initPresenter() {
        showProgress();
        // Header and back button stay hidden until the first response, so only the progress
        // indicator shows while loading.
        mHeadView.setVisibility(View.INVISIBLE);
        mBackBtn.setVisibility(View.INVISIBLE);
        mPresenter = new GDPagePresenter<MineCluster>(mRecycleView);
        mPresenter.initRequest(new GetMineInfoTask(mBloggerId).request(), new GDCallback<MineCluster>() {
            @Override
            public void onSuccess(MineCluster listData) {
                hideProgress();
                mHeadView.setVisibility(View.VISIBLE);
                mBackBtn.setVisibility(View.VISIBLE);
                if (listData != null) {
                    // The header is reloaded on every page; a page without owner data leaves it
                    // unchanged because loadData ignores null.
                    mHeadView.loadData(listData.getOwner());
                    List<NewsItem> data = listData.getFeeds();
                    // The first page replaces any rows already shown; later pages are appended in
                    // order.
                    if (listData.isFirstPage()) {
                        mPublicAccountAdapter.setData(data);
                    } else {
                        mPublicAccountAdapter.addData(data);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideProgress();
                // On failure the back button is shown so the page can still be left, while the
                // header stays hidden because no profile was loaded.
                mBackBtn.setVisibility(View.VISIBLE);
                mHeadView.setVisibility(View.INVISIBLE);
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mBackBtn.getId()) {
            finish();
        }
    }

    @Override
    protected Map<String, Object> getPageParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("bloggerId", mBloggerId);
        return params;
    }

    //关注
    @Override
    public void onLike(int type, String targetId, boolean isLike) {
        // Only subscribe operations on this page's blogger change the header; other targets and
        // other operation types are ignored. The type is compared by enum ordinal, so the check
        // depends on the constant order in OperationType.
        if (type == GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal() && targetId != null && targetId.equals(mBloggerId)) {
            mHeadView.updateSubscribeState(isLike);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row on return to the page so item views pick up state that changed
        // elsewhere.
        if (mPublicAccountAdapter != null) {
            mPublicAccountAdapter.notifyDataSetChanged();
        }
    }

    //投票
    @Receiver(action = "com.brivazo.global.vote", priority = Priority.Normal, thread = ThreadModel.Main)
    public void vote(Envelope envelope) {
        // The event carries an Intent stored under the action name; its newsid extra names the
        // feed item whose participant count is raised.
        Intent data = (Intent) envelope.readObject("com.brivazo.global.vote");
        if (data != null) {
            String feedId = data.getStringExtra("newsid");
            mPublicAccountAdapter.updateData(feedId);
        }
    }

    // pk
    @Receiver(action = "com.brivazo.global.pkclick", priority = Priority.Normal, thread = ThreadModel.Main)
    public void pkViewClick(Envelope envelope) {
        Intent data = (Intent) envelope.readObject("com.brivazo.global.pkclick");
        if (data != null) {
            String feedId = data.getStringExtra("newsid");
            // A missing extra_result reads as false, so the second option is credited.
            boolean isSelectedA = data.getBooleanExtra("extra_result", false);
            mPublicAccountAdapter.updatePKData(isSelectedA, feedId);
        }
    }

    //点赞评论
    @Receiver(action = "com.brivazo.global.likecomment", priority = Priority.Normal, thread = ThreadModel.Main)
    public void likeComment(Envelope envelope) {
        Intent data = (Intent) envelope.readObject("com.brivazo.global.likecomment");
        if (data != null) {
            String feedId = data.getStringExtra("newsid");
            mPublicAccountAdapter.updateData(feedId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GDBus.unRegister(this);
    }

    @Override
    public void onComment(String feedId, String newsId) {
        // The newsId argument, not feedId, is used to find the row.
        mPublicAccountAdapter.updateData(newsId);
    }
}
