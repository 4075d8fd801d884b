/*
 * Shows the logged-in user's subscription list. initViews builds a paged list view with its empty
 * icon and text, then attaches the adapter. initPresenter binds a MySubscibePresenter to that
 * view, registers the adapter as its observer and starts the first request, so it depends on
 * initViews having run first. onResume closes the screen once the user is logged out, and a
 * subscribe operation reported through onLike only asks the presenter to update its need-load
 * state.
 */
package com.brivazo.mine.subscribe;

import com.brivazo.R;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.mine.base.GDMineBaseActivity;
import com.brivazo.mine.base.presenter.GDMineBasePresenter;

public class GDMySubscribeActivity extends GDMineBaseActivity implements IFeatureTarget {
    private GDPageRecycleListView mListView;
    private GDMySubscribeAdapter mFollowAdapter;
    private GDMineBasePresenter mPresenter;

    @Override
    protected void initViews() {
        setContentView(R.layout.mine_subscribe_activity);
        mTitleBar.getTitleV().setText(R.string.mine_my_subscribe);
        mListView = (GDPageRecycleListView) findViewById(R.id.my_subscribe_list);
        mListView.setEmptyIcon(R.drawable.icon_empty_subscribe);
        mListView.setEmptyText(R.string.list_empty_subscribe);
        mListView.setOnRefreshListener(null);
        mListView.setNeedEndFootView(false);
        mListView.setLoadingHeaderEnable(false);
        mFollowAdapter = new GDMySubscribeAdapter(this);
        mListView.setAdapter(mFollowAdapter);
    }

    @Override
    protected void initPresenter() {
        // The list view passed here is the page view the presenter drives, so it must already be
        // found and configured.
        mPresenter = new MySubscibePresenter(this,mListView);
        mPresenter.registerObserver(mFollowAdapter);
        mPresenter.initRequest().start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!GDUserManager.getInstance().isLogin()){
            finish();
        }else if(mPresenter != null){
            mPresenter.onResume();
        }
    }

    @Override
    public void onLike(int type, String feedId, boolean isOperate) {
       // type carries the enum position, so reordering the OperationType constants changes which
       // int is matched as SUBSCRIBE.
       if(type ==  GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()){
           //订阅状态变化后只更新加载状态
           mPresenter.updateNeedLoadState();
       }
    }
}
