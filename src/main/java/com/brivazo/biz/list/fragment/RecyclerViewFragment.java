/*
 * Hosts a pull-to-refresh list whose layout, adapter, layout manager, refresh, paging, empty and
 * error views and lifecycle hooks come from listener objects that a subclass registers in
 * registerListeners() during onCreate. onCreateView inflates the layout and finds the
 * GDPageRecycleListView wrapper and its RecyclerView. onActivityCreated then builds the router,
 * which binds item types through the OnRecyclerViewListener, then the item factory, then the
 * adapter, in that order. An adapter observer switches between the list and an empty view as the
 * item count reaches zero. Each lifecycle callback is passed on to the OnLifeCircleListener after
 * the superclass call.
 */
package com.brivazo.biz.list.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixronex.utils.MGInfo;
import com.brivazo.base.utils.ViewUtils;
import com.brivazo.biz.R;
import com.brivazo.biz.base.GDBaseFragment;
import com.brivazo.biz.list.adapter.RecyclerViewBaseAdapter;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.factory.ItemFactory;
import com.brivazo.biz.list.router.Router;
import com.brivazo.biz.list.support.OnEmptyOrErrorViewListener;
import com.brivazo.biz.list.support.OnLifeCircleListener;
import com.brivazo.biz.list.support.OnLoadMoreListener;
import com.brivazo.biz.list.support.OnPullDownRefreshListener;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.biz.list.support.OnUpdateAdapterListener;
import com.brivazo.biz.list.support.OnUpdateLayoutListener;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.global.lib.RefreshLayout;

/**
 * 支持上下拉加载更多的ListView
 */
public abstract class RecyclerViewFragment extends GDBaseFragment {

    protected final long mAnimationStartTime = 500;
    protected final long mAnimationEndTime = 500;
    /**
     * Both are created in onActivityCreated, router first; createItem and bindItem dereference
     * them, so calling either one earlier throws a NullPointerException.
     */
    private ItemFactory mItemfactory;
    private Router mRouter;
    // 可上下拉View的布局
    protected GDPageRecycleListView mRecyclerViewWrapper;
    protected RecyclerView mRecyclerView;
    protected RecyclerViewBaseAdapter mAdapter;

    // 网络状态提示的View
    protected LinearLayout mLayoutTip;
    protected GDTextView mTvTip;

    private View mLayout;
    /**
     * The only mandatory listener: getLayoutManager and bindListItem throw a RuntimeException when
     * it is null, while each of the other setter-backed listeners has a fallback when unset.
     */
    private OnRecyclerViewListener mRecyclerViewListener;
    private OnLifeCircleListener mLifeCircleListener;
    private OnUpdateLayoutListener mLayoutListener;
    private OnPullDownRefreshListener mPullRefreshListener;
    private OnUpdateAdapterListener mAdapterListener;
    private OnLoadMoreListener mLoadingMoreListener;
    /**
     * Cached: setPullDownRefresh asks the pull-refresh listener for it only while this field is
     * still null.
     */
    private RefreshLayout.OnRefreshListener mRefreshListener;
    private OnEmptyOrErrorViewListener mEmptyViewListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, where registerListeners runs, so this hook only reaches a
        // listener set on the fragment before it was attached.
        if (mLifeCircleListener != null) {
            mLifeCircleListener.attachAfter(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners must be in place here, before onCreateView, because the layout id, the wrapper
        // lookup and initView all consult mLayoutListener.
        registerListeners();
        if (mLifeCircleListener != null) {
            mLifeCircleListener.createAfter(savedInstanceState);
        }
    }

    protected abstract void registerListeners();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutId is consulted again below, and the initView decision assumes it returns the
        // same id both times.
        mLayout = inflater.inflate(getLayoutId(), container, false);
        mRecyclerViewWrapper = findRecyclerView(mLayout);
        findTip(mLayout);
        mRecyclerView = mRecyclerViewWrapper.getRecyclerView();
        // initView is skipped for the default R.layout.fragment_list, so a layout listener that
        // returns -1 never has its initView called.
        if (getLayoutId() != R.layout.fragment_list) {
            initView(mLayout);
        }
        return mLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mLifeCircleListener != null) {
            mLifeCircleListener.viewCreatedAfter(view, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: the default adapter is built with mRouter and mItemfactory, so both
        // must exist before initRecyclerView. routerRegister's bind() already calls the
        // OnRecyclerViewListener, so if that listener is missing, setup fails here before any
        // adapter is created.
        activityCreatedBefore(savedInstanceState);
        routerRegister();
        initFactory();
        initRecyclerView();
        activityCreatedAfter(savedInstanceState);
        // Checked once, after setup: when offline, the error view covers the list. A later
        // onChanged with items can still hide it through hideEmptyView while isNeedEmptyView() is
        // true.
        if (isUsedNetErrorView() && !MGInfo.isNetworkConnected()) {
            showErrorView();
        }
    }

    private void initFactory() {
        mItemfactory = new ItemFactory();
    }

    private void routerRegister() {
        mRouter = new DefaultRouter(this);
        mRouter.bind();
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewWrapper.setLayoutManager(getLayoutManager());
        mAdapter = initAdapter();
        mRecyclerViewWrapper.setAdapter(mAdapter);
        // Only onChanged is overridden, so the empty view reacts to notifyDataSetChanged-style
        // updates; item-range notifications such as notifyItemInserted do not reach this check.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (isNeedEmptyView()) {
                    if (mAdapter.getItemCount() == 0) {
                        showEmptyView();
                    } else {
                        mRecyclerViewWrapper.hideEmptyView();
                    }
                }
            }
        });
        setPullDownRefresh();
        setLoadingMore();
    }

    /**
     * 子类可以覆盖此方法，设置是否显示网络失败View
     */
    protected boolean isUsedNetErrorView() {
        return true;
    }

    /**
     * Returning false makes the observer above leave the empty view alone, whatever the item
     * count.
     */
    protected boolean isNeedEmptyView() {
        return true;
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        if (mRecyclerViewListener == null) {
            throw new RuntimeException("必须设置OnRecyclerViewListener接口");
        }
        return mRecyclerViewListener.getLayoutManager();
    }

    private void activityCreatedBefore(Bundle savedInstanceState) {
        if (mLifeCircleListener != null) {
            mLifeCircleListener.activityCreatedBefore(savedInstanceState);
        }
    }

    protected void refreshTips(String content) {
        // tv_tip is optional in the layout; findTip leaves mTvTip null when it is absent, and the
        // text update is then dropped.
        if (mTvTip != null) {
            mTvTip.setGDText(content);
        }
    }

    private void activityCreatedAfter(Bundle savedInstanceState) {
        if (mLifeCircleListener != null) {
            mLifeCircleListener.activityCreatedAfter(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLifeCircleListener != null) {
            mLifeCircleListener.startAfter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLifeCircleListener != null) {
            mLifeCircleListener.resumeAfter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLifeCircleListener != null) {
            mLifeCircleListener.pauseAfter();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLifeCircleListener != null) {
            mLifeCircleListener.stopAfter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLifeCircleListener != null) {
            mLifeCircleListener.destroyViewAfter();
        }
        // The adapter is released after the listener's destroyViewAfter; mAdapter is null only if
        // the view is torn down before onActivityCreated has built it.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLifeCircleListener != null) {
            mLifeCircleListener.destroyAfter();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mLifeCircleListener != null) {
            mLifeCircleListener.detachAfter();
        }
    }

    public void setRecyclerViewListener(OnRecyclerViewListener recyclerViewListener) {
        mRecyclerViewListener = recyclerViewListener;
    }

    public void setLifeCircleListener(OnLifeCircleListener lifeCircleListener) {
        mLifeCircleListener = lifeCircleListener;
    }

    public void setLayoutListener(OnUpdateLayoutListener layoutListener) {
        mLayoutListener = layoutListener;
    }

    public void setPullRefreshListener(OnPullDownRefreshListener pullRefreshListener) {
        mPullRefreshListener = pullRefreshListener;
    }

    public void setAdapterListener(OnUpdateAdapterListener adapterListener) {
        mAdapterListener = adapterListener;
    }

    public void setLoadingMoreListener(OnLoadMoreListener loadingMoreListener) {
        mLoadingMoreListener = loadingMoreListener;
    }

    public void setEmptyViewListener(OnEmptyOrErrorViewListener emptyViewListener) {
        mEmptyViewListener = emptyViewListener;
    }


    //显示空View
    protected void showEmptyView() {
        // The wrapper's empty view is made visible before the listener runs. A true return from
        // initEmptyView means the listener has styled it, and the default icon, text and white
        // background are skipped.
        mRecyclerViewWrapper.showEmptyView();
        if (mEmptyViewListener != null) {
            boolean updateError = mEmptyViewListener.initEmptyView(mRecyclerViewWrapper);
            if (updateError) {
                return;
            }
        }
        mRecyclerViewWrapper.setEmptyIcon(R.drawable.recycler_empty_icon);
        mRecyclerViewWrapper.setEmptyText(R.string.empty_view_txt);
        mRecyclerViewWrapper.getEmptyView().setBackgroundResource(R.color.white);
    }

    protected void showErrorView(View.OnClickListener onClickListener) {
        mRecyclerViewWrapper.showEmptyView();
        if (mEmptyViewListener != null) {
            // Same contract as showEmptyView: a true return from initErrorView skips the default
            // icon, text and reload button, so no reload handler is installed in that case.
            boolean updateError = mEmptyViewListener.initErrorView(mRecyclerViewWrapper);
            if (updateError) {
                return;
            }
        }
        mRecyclerViewWrapper.setEmptyIcon(R.drawable.recycler_net_error_icon);
        mRecyclerViewWrapper.getEmptyView().setBackgroundResource(R.color.white);
        mRecyclerViewWrapper.setEmptyText(R.string.list_empty_net_error);
        // With no handler from the caller, the reload button calls the subclass hook
        // reloadDataForNetError, which does nothing unless overridden; clicks for which
        // ViewUtils.isFastClick() returns true are ignored.
        if (onClickListener == null) {
            mRecyclerViewWrapper.setEmptyBtn(R.string.empty_view_reload, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ViewUtils.isFastClick()) {
                        reloadDataForNetError();
                    }
                }
            });
        } else {
            mRecyclerViewWrapper.setEmptyBtn(R.string.empty_view_reload, onClickListener);
        }
    }

    protected void showErrorView() {
        showErrorView(null);
    }

    // 子类可重写此方法
    protected void reloadDataForNetError() {

    }

    protected void hideEmptyView() {
        mRecyclerViewWrapper.hideEmptyView();
    }

    public void updateEmptyText(int emptytxt) {
        // Takes a string resource id and resolves it here, unlike showEmptyView, which hands the
        // id itself to setEmptyText.
        mRecyclerViewWrapper.setEmptyText(getResources().getString(emptytxt));
    }

    protected void updateEmptyIcon(int resid) {
        mRecyclerViewWrapper.setEmptyIcon(resid);
    }

    protected void updateEmptyBtn(int emptytxt, View.OnClickListener onClickListener) {
        mRecyclerViewWrapper.setEmptyBtn(emptytxt, onClickListener);
    }

    // 初始化上下拉布局
    private GDPageRecycleListView findRecyclerView(View layout) {
        GDPageRecycleListView recyclerViewWrapper = null;
        // The layout listener may return null to fall back to the default id pullrefresh_list;
        // onCreateView dereferences the result, so the chosen layout must contain one or the
        // other.
        if (mLayoutListener != null) {
            recyclerViewWrapper = mLayoutListener.findRecyclerView(layout);
        }
        if (recyclerViewWrapper == null) {
            recyclerViewWrapper = (GDPageRecycleListView) layout.findViewById(R.id.pullrefresh_list);
        }
        return recyclerViewWrapper;
    }

    private void findTip(View layout) {
        mLayoutTip = (LinearLayout) layout.findViewById(R.id.layout_tip);
        mTvTip = (GDTextView) layout.findViewById(R.id.tv_tip);
    }

    private int getLayoutId() {
        // -1 is the sentinel for the default: with no layout listener, or one that returns -1, the
        // fragment inflates R.layout.fragment_list.
        int id = -1;
        if (mLayoutListener != null) {
            id = mLayoutListener.getLayoutId();
        }
        if (id == -1) {
            id = R.layout.fragment_list;
        }
        return id;
    }

    private void initView(View layout) {
        if (mLayoutListener != null) {
            mLayoutListener.initView(layout);
        }
    }

    // 设置上下拉刷新
    private void setPullDownRefresh() {
        // With no pull-refresh listener the header is disabled; a listener that answers false
        // leaves the header setting unchanged rather than disabling it.
        if (mPullRefreshListener != null) {
            boolean isOpenRefresh = mPullRefreshListener.isOpenPullDownRefresh();
            if (isOpenRefresh) {
                mRecyclerViewWrapper.setLoadingHeaderEnable(isOpenRefresh);
                if (mRefreshListener == null) {
                    mRefreshListener = mPullRefreshListener.initOnRefreshListener();
                }
                // The header stays enabled even when no OnRefreshListener was supplied, so pulling
                // shows the header with nothing listening, and only this error log records it.
                if (mRefreshListener == null) {
                    Log.e("RecyclerViewFragment", "没有设置下拉刷新的监听器, 请覆盖initOnRefreshListener()设置");
                } else {
                    mRecyclerViewWrapper.setOnRefreshListener(mRefreshListener);
                }
            }
        } else {
            mRecyclerViewWrapper.setLoadingHeaderEnable(false);
        }
    }

    public void refreshFinished() {
        // For the subclass to call when a refresh completes; refreshOver receives null here.
        mRecyclerViewWrapper.refreshOver(null);
    }

    // 设置滚动到底部自动加载
    private void setLoadingMore() {
        // The loading footer is kept only when a listener exists and openLoadingMore() returns
        // true; both other cases remove it.
        if (mLoadingMoreListener == null) {
            mRecyclerViewWrapper.removeLoadingFooter();
        } else {
            boolean isOpenLoadingMore = mLoadingMoreListener.openLoadingMore();
            if (isOpenLoadingMore) {
                mRecyclerViewWrapper.setFooterLoading();
                mRecyclerViewWrapper.addLoadingMoreListener(mLoadingMoreListener.initPageLoadingListener());
            } else {
                mRecyclerViewWrapper.removeLoadingFooter();
            }
        }
    }

    // 初始化Adapter
    private RecyclerViewBaseAdapter initAdapter() {
        // Only the default adapter is built with this fragment's factory and router; an adapter
        // from the listener gets whatever its own initAdapter supplies.
        return mAdapterListener != null ? mAdapterListener.initAdapter() : new RecyclerViewBaseAdapter(mItemfactory, mRouter);
    }

    public Item createItem(int type, Object object) {
        return mItemfactory.create(mRouter, type, object);
    }

    public void bindItem(int type, Class clazz) {
        // Usable from within OnRecyclerViewListener.bindListItem, because routerRegister assigns
        // mRouter before it calls bind().
        mRouter.bind(type, clazz);
    }

    public GDPageRecycleListView getRecyclerViewWrapper() {
        return mRecyclerViewWrapper;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RecyclerViewBaseAdapter getAdapter() {
        return mAdapter;
    }

    private void bindListItem() {
        if (mRecyclerViewListener == null) {
            throw new RuntimeException("必须设置OnRecyclerViewListener接口");
        }
        mRecyclerViewListener.bindListItem();
    }

    /**
     * Static, so it holds no implicit outer reference; the fragment is passed in explicitly, and
     * its no-argument bind() triggers the OnRecyclerViewListener's item binding.
     */
    private static class DefaultRouter extends Router {

        RecyclerViewFragment fragment;

        public DefaultRouter(RecyclerViewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void bind() {
            fragment.bindListItem();
        }
    }
}
