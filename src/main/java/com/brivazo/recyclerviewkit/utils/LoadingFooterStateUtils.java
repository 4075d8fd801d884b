/*
 * Static helpers that read and change the paging footer kept as the first footer of a
 * PageRecyclerView's HeaderAndFooterRecyclerViewAdapter. setFooterViewState reuses that footer or
 * inserts a new one from getFooterLoading. removeLoadingFooter detaches it and stores a state on
 * the adapter, and getFooterViewState reports that stored state while no footer is present. Every
 * method checks isEmpty before calling getRecyclerView, because that call throws while the empty
 * view is shown. The changing methods also do nothing for a null or finishing Activity.
 */
package com.brivazo.recyclerviewkit.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.brivazo.recyclerviewkit.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.brivazo.recyclerviewkit.view.BaseLoadingFooter;
import com.brivazo.recyclerviewkit.wrapper.PageRecyclerView;

public class LoadingFooterStateUtils {

    /**
     * 初始化底部View
     * @param instance
     * @param recyclerView
     * @throws RuntimeException
     */
    public static void init(Activity instance, PageRecyclerView recyclerView)throws RuntimeException {
        // Normal is the starting state, so this inserts the footer if it is missing and otherwise
        // resets it.
        setFooterViewState(instance,recyclerView, BaseLoadingFooter.State.Normal);
    }

    /**
     * 彻底删除底部View
     * @param instance
     * @param recyclerView
     * @param state 删除时会存储状态用于恢复
     * @throws RuntimeException
     */
    public static void removeLoadingFooter(Activity instance, PageRecyclerView recyclerView, BaseLoadingFooter.State state)throws RuntimeException{
        // This guard must run before getRecyclerView, which throws a RuntimeException whenever the
        // content is replaced by the empty view.
        if(null==instance || instance.isFinishing() || recyclerView.isEmpty()){
            return;
        }

        RecyclerView.Adapter outerAdapter = recyclerView.getRecyclerView().getAdapter();
        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
            // Only the first footer is checked; if it is not a BaseLoadingFooter, nothing is
            // removed but the state below is still stored.
            if (headerAndFooterAdapter.getFooterViewsCount() > 0 && headerAndFooterAdapter.getFooterView().get(0) instanceof BaseLoadingFooter) {
                BaseLoadingFooter footerView = (BaseLoadingFooter) headerAndFooterAdapter.getFooterView().get(0);
                headerAndFooterAdapter.removeFooterView(footerView);
            }
            // The state is stored even when no footer was removed, so getFooterViewState returns
            // it until a loading footer is first again.
            headerAndFooterAdapter.setmState_FooterRemoved(state);
        }
    }

    /**
     * 设置底部View的状态
     */
    public static void setFooterViewState(Activity instance, PageRecyclerView recyclerView, BaseLoadingFooter.State status)throws RuntimeException {
        if(null==instance || instance.isFinishing() || recyclerView.isEmpty()){
            return;
        }

        RecyclerView.Adapter outerAdapter = recyclerView.getRecyclerView().getAdapter();
        if(outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
            // An existing loading footer only changes state, so repeated calls never stack a
            // second footer.
            if(headerAndFooterAdapter.getFooterViewsCount() > 0 && headerAndFooterAdapter.getFooterView().get(0) instanceof BaseLoadingFooter) {
                BaseLoadingFooter footerView = (BaseLoadingFooter) headerAndFooterAdapter.getFooterView().get(0);
                footerView.setState(status);
            }else{
                // A fresh footer already holds Normal, so setState here only changes its look for
                // Loading or TheEnd.
                BaseLoadingFooter footerView = recyclerView.getFooterLoading();
                footerView.setState(status);
                headerAndFooterAdapter.insertFooter(footerView);
            }
        }
    }

    /**
     * 获取底部View的状态
     * @param recyclerView
     * @return
     */
    public static BaseLoadingFooter.State getFooterViewState(PageRecyclerView recyclerView)throws RuntimeException {
        BaseLoadingFooter.State state;

        // While the empty view is shown there is no list to read from, so Normal is reported.
        if(recyclerView.isEmpty()){
            state = BaseLoadingFooter.State.Normal;
        }else {
            RecyclerView.Adapter outerAdapter = recyclerView.getRecyclerView().getAdapter();
            if(outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
                int size = ((HeaderAndFooterRecyclerViewAdapter)outerAdapter).getFooterViewsCount();
                if (size > 0 && ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterView().get(0) instanceof BaseLoadingFooter) {
                    BaseLoadingFooter footerView = (BaseLoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterView().get(0);
                    state = footerView.getState();
                } else {
                    // With no loading footer in front, the state saved by removeLoadingFooter is
                    // reported instead.
                    state = ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getmState_FooterRemoved();
                }
            }else{
                // An adapter of another type is reported as Loading, so isLoading() on the wrapper
                // answers true in that case.
                state = BaseLoadingFooter.State.Loading;
            }
        }

        return  state;
    }

    /**
     * 获取底部View
     * @param recyclerView
     * @return
     */
    public static BaseLoadingFooter getFooterView(PageRecyclerView recyclerView) {
        // Stays null when the empty view is shown, the adapter is of another type, or the first
        // footer is not a BaseLoadingFooter.
        BaseLoadingFooter footer = null;

        if(!recyclerView.isEmpty()){
            RecyclerView.Adapter outerAdapter = recyclerView.getRecyclerView().getAdapter();
            if(outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
                int size = ((HeaderAndFooterRecyclerViewAdapter)outerAdapter).getFooterViewsCount();
                if (size > 0 && ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterView().get(0) instanceof BaseLoadingFooter) {
                    footer = (BaseLoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) outerAdapter).getFooterView().get(0);
                }
            }
        }

        return  footer;
    }
}
