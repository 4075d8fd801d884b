/*
 * Shows one news channel as a vertical card list. In onActivityCreated it reads the Channel from
 * its arguments and wires a ChannelNewsPresenter with a GetNewsTask for that channel's id. The
 * presenter then calls back into setContentData, addContentData, showEmptyListView,
 * showErrorListView and updateTip as pages arrive. The fragment registers with GDBus from
 * onActivityCreated until onDestroy, so vote and PK events can refresh matching cards in mAdapter
 * while it is added.
 */
package com.brivazo.channel.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivazo.R;
import com.brivazo.base.anim.GDAnimationHelper;
import com.brivazo.biz.common.item.InteractiveVote.ItemInteractiveVote;
import com.brivazo.biz.common.item.banner.ItemDaily;
import com.brivazo.biz.common.item.news.ItemBeautyNews;
import com.brivazo.biz.common.item.news.ItemBigNews;
import com.brivazo.biz.common.item.news.ItemImageNewsView;
import com.brivazo.biz.common.item.news.ItemSmallNews;
import com.brivazo.biz.common.item.newsflash.ItemNewsFlash;
import com.brivazo.biz.data.Channel;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.biz.list.support.OnEmptyOrErrorViewListener;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.biz.utils.InteractiveUtils;
import com.brivazo.channel.channel.view.ItemChannelBanner;
import com.brivazo.channel.news.view.ChannelNewsView;
import com.brivazo.channel.news.view.DividerItemDecoration;
import com.brivazo.channel.task.GetNewsTask;
import com.brivazo.elaboration.item.ItemDate;
import com.brivazo.gdevent.GDBus;
import com.brivazo.elaboration.item.ItemExclusives;
import com.brivazo.elaboration.item.ItemTip;
import com.brivazo.elaboration.item.ItemTopic;
import com.brivazo.moguonly.item.ItemMoguOnlyBanner;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;
import com.brivazo.recyclerviewkit.RecyclerListView;

import java.util.List;

public class ChannelNewsFragment extends RecyclerViewFragment implements OnRecyclerViewListener,ChannelNewsView {

    /**
     * Read from the arguments in onActivityCreated, so a value given earlier through setChannel is
     * overwritten there.
     */
    private  Channel mChannel;
    /**
     * A new presenter is built on every onActivityCreated call and kept only through this field.
     */
    private  ChannelNewsPresenter mPresenter;

    @Override
    protected void registerListeners() {
        setRecyclerViewListener(this);
        setEmptyViewListener(new EmptyViewBind());
    }

    @Override
    protected boolean isNeedEmptyView() {
        return false;
    }

    /**
     * Pairs a numeric key with each item class drawn in the list. Every class that
     * ChannelNewsPresenter.convertDataToView can produce is bound here, along with ItemDate and
     * ItemTip.
     */
    @Override
    public void bindListItem() {
        bindItem(1, ItemBigNews.class);
        bindItem(2, ItemSmallNews.class);
        bindItem(10, ItemChannelBanner.class);
        bindItem(12,ItemBeautyNews.class);
        bindItem(13,ItemMoguOnlyBanner.class);
        bindItem(4,ItemNewsFlash.class);
        bindItem(5, ItemInteractiveVote.class);
        bindItem(11, ItemExclusives.class);
        bindItem(1002,ItemDaily.class);
        bindItem(20, ItemDate.class);
        bindItem(21, ItemTip.class);
        bindItem(8,ItemTopic.class);
        bindItem(17, ItemImageNewsView.class);

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The vote, PK and comment-like receivers below get events only once registered.
        GDBus.register(this);
        // Precondition: the arguments must exist and hold a Channel under "Lable". A missing
        // bundle or channel fails here or at getId below, because nothing checks for null.
        mChannel = (Channel) getArguments().get("Lable");

        // setView and setModel must run before getNewsData. getNewsData calls the model's
        // request() straight away, and its callbacks report to the view.
        mPresenter = new ChannelNewsPresenter();
        mPresenter.setView(this);
        mPresenter.setModel(new GetNewsTask(mChannel.getId()));
        mPresenter.getNewsData(mChannel, mRecyclerViewWrapper);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mRecyclerViewWrapper.setLoadingHeaderEnable(true);

    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching the fragment once it
        // is torn down.
        GDBus.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Receiver(action = "com.brivazo.global.likecomment", priority = Priority.Normal, thread = ThreadModel.Main)
    public void likeComment(Envelope envelope) {
        Intent intent = (Intent) envelope
                .readObject("com.brivazo.global.likecomment");
        if (intent != null) {
            String id = intent.getStringExtra("newsid");

        }
    }

    //投票改变，进行卡片刷新
    @Receiver(action = "com.brivazo.global.vote", priority = Priority.Normal, thread = ThreadModel.Main)
    public void vote(Envelope envelope) {
        // Events can arrive while the fragment is detached; in that case the adapter is left
        // untouched.
        if (this.isAdded()){
            Intent intent = (Intent) envelope
                    .readObject("com.brivazo.global.vote");
            if (intent != null) {
                String id = intent.getStringExtra("newsid");
                // Hands the adapter and the voted news id to InteractiveUtils, which updates the
                // card for that id.
                InteractiveUtils.updateData(mAdapter, id);
            }
        }
    }

    @Receiver(action = "com.brivazo.global.pkclick", priority = Priority.Normal, thread = ThreadModel.Main)
    public void pkViewClick(Envelope envelope) {
        if (this.isAdded()){
            Intent intent = (Intent) envelope
                    .readObject("com.brivazo.global.pkclick");
            if (intent != null) {
                String newsId = intent.getStringExtra("newsid");
                // When the result extra is missing, the event counts as a right-side choice
                // (false).
                boolean isLeft = intent.getBooleanExtra("extra_result", false);
                InteractiveUtils.updateData(mAdapter, isLeft, newsId);
            }
        }
    }

    @Override
    public void setContentData(List<Item> list) {

        // Called by the presenter for a first page, so this replaces whatever the list held.
        mAdapter.setData(list);
    }

    public void setChannel(Channel channel){
        mChannel = channel;
    }

    @Override
    public void addContentData(List<Item> list) {
        // Called for later pages and appends to the existing rows.
        mAdapter.addData(list);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter can still be null on an early start; otherwise every bound row is redrawn
        // each time the fragment becomes visible.
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyListView() {

        showEmptyView();
    }

    @Override
    public void showErrorListView() {

    }

    @Override
    public void updateTip(String tip) {
        // With no tip layout, the tip text is dropped silently.
        if (mLayoutTip != null){
            refreshTips(tip);
            GDAnimationHelper.AutoAnimation(mLayoutTip,500,500);
        }
    }

    /**
     * The empty view gets the shared empty text and icon and reports true. initErrorView
     * configures nothing and returns false.
     */
    class EmptyViewBind implements OnEmptyOrErrorViewListener {
        @Override
        public boolean initEmptyView(RecyclerListView listView) {
            listView.setEmptyText(R.string.empty_view_txt);
            listView.setEmptyIcon(R.drawable.mine_empty_icon);
            return true;
        }

        @Override
        public boolean initErrorView(RecyclerListView listView) {
            return false;
        }
    }
}
