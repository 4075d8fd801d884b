/*
 * Shows the recommended-news channel as a vertical card list. It is built like
 * ChannelNewsFragment, but it gives ChannelNewsPresenter a GetRecommendNewsTask, so first-page
 * tips use the recommend wording. It also hides a visible tip on every resume. Presenter results
 * arrive through the ChannelNewsView methods. GDBus vote and PK events update matching cards while
 * the fragment is registered, from onActivityCreated to onDestroy.
 */
package com.brivazo.channel.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.brivazo.channel.task.GetRecommendNewsTask;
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

public class ChannelRecommendFragment extends RecyclerViewFragment implements OnRecyclerViewListener, ChannelNewsView{
    /**
     * Replaced from the arguments in onActivityCreated, so an earlier setChannel value does not
     * survive.
     */
    private Channel mChannel;
    private ChannelNewsPresenter mPresenter;

    @Override
    protected void registerListeners() {
        setRecyclerViewListener(this);
        setEmptyViewListener(new EmptyViewBind());
    }

    /**
     * Binds the same keys and item classes as ChannelNewsFragment. This covers every class the
     * presenter can create, plus ItemDate and ItemTip.
     */
    @Override
    public void bindListItem() {
        bindItem(17, ItemImageNewsView.class);
        bindItem(1, ItemBigNews.class);
        bindItem(2, ItemSmallNews.class);

        bindItem(10, ItemChannelBanner.class);
        bindItem(12, ItemBeautyNews.class);
        bindItem(13, ItemMoguOnlyBanner.class);

        bindItem(4, ItemNewsFlash.class);
        bindItem(5, ItemInteractiveVote.class);
        bindItem(11, ItemExclusives.class);
        bindItem(1002, ItemDaily.class);

        bindItem(20, ItemDate.class);
        bindItem(21, ItemTip.class);
        bindItem(8, ItemTopic.class);

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void onResume() {
        // A tip left visible from an earlier refresh is faded out over 500 ms when the fragment
        // comes back.
        if(mLayoutTip != null) {
            if (mLayoutTip.getVisibility() == View.VISIBLE) {
                GDAnimationHelper.hideAnimation(mLayoutTip, 500);
            }
        }
        super.onResume();
    }

    @Override
    protected boolean isNeedEmptyView() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The vote, PK and comment-like receivers below get events only once registered.
        GDBus.register(this);

        // Precondition: the arguments must exist and carry a Channel under "Lable". Otherwise this
        // line or the getId call below throws.
        mChannel = (Channel) getArguments().get("Lable");

        // Order matters: the view and model must be set before getNewsData, which uses both at
        // once.
        mPresenter = new ChannelNewsPresenter();
        mPresenter.setView(this);
        // Using the recommend task also makes the presenter's setTip pick the recommend-specific
        // update text.
        mPresenter.setModel(new GetRecommendNewsTask(mChannel.getId()));
        mPresenter.getNewsData(mChannel, mRecyclerViewWrapper);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mRecyclerViewWrapper.setLoadingHeaderEnable(true);

    }

    @Override
    public void onDestroy() {
        // Unregistering first means no bus event reaches the fragment during or after its
        // teardown.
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
        // Vote events can arrive while the fragment is not added; then they are ignored.
        if (this.isAdded()){
            Intent intent = (Intent) envelope
                    .readObject("com.brivazo.global.vote");
            if (intent != null) {
                String id = intent.getStringExtra("newsid");
                // InteractiveUtils gets the adapter and the news id so it can refresh that card.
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
                // When the extra is absent, isLeft defaults to false.
                boolean isLeft = intent.getBooleanExtra("extra_result", false);
                InteractiveUtils.updateData(mAdapter, isLeft, newsId);
            }
        }
    }

    @Override
    public void setContentData(List<Item> list) {

        // The presenter uses this for a first page, replacing all rows.
        mAdapter.setData(list);
    }

    public void setChannel(Channel channel){
        mChannel = channel;
    }

    @Override
    public void addContentData(List<Item> list) {
        // Later pages are appended after the current rows.
        mAdapter.addData(list);
    }

    @Override
    public void updateTip(String string) {
        // If the tip layout is absent, the text is discarded.
        if (mLayoutTip != null){
            refreshTips(string);
            GDAnimationHelper.AutoAnimation(mLayoutTip,500,500);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws all bound rows on each start; the null check covers a start before the adapter
        // exists.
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

    /**
     * Empty state: sets the shared text and icon and returns true. The error state is left
     * unconfigured and reports false.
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
