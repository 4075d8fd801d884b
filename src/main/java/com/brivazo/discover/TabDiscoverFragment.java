/*
 * Builds the discover tab as a three-column grid: a cached block of channel tiles under a black
 * title, followed by a white title and full-width topic items from DiscoverPresenter. A pull-down
 * refresh calls the presenter's request; the presenter reports back through refreshData or
 * requestFailed, which rebuild the adapter data. A local broadcast triggers updateNextData, which
 * inserts the presenter's next topics right after the white title and, 500 ms later, removes the
 * topics that followed. mTopicStartIndex is shared by these paths, and DiscoverDecoration adds the
 * spacing and white separators that the precomputed tile sizes rely on.
 */
package com.brivazo.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.base.utils.ActivityUtils;
import com.brivazo.biz.data.Channel;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.support.OnPullDownRefreshListener;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.biz.list.support.OnUpdateLayoutListener;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.brand.utils.CheckListUtils;
import com.brivazo.discover.item.ItemChannel;
import com.brivazo.discover.item.ItemTitleBlack;
import com.brivazo.discover.item.ItemTitleWhite;
import com.brivazo.discover.item.ItemTopic;
import com.brivazo.discover.model.Title;
import com.brivazo.discover.presenter.DiscoverPresenter;
import com.brivazo.discover.task.GetLikeTopicTask;
import com.brivazo.discover.view.DiscoverView;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.global.lib.RefreshLayout;
import com.brivazo.host.GDIndexAct;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInLeftAnimator;

/**
 * 发现频道
 */
public class TabDiscoverFragment extends TabRecyclerViewFragment implements OnRecyclerViewListener, OnUpdateLayoutListener, DiscoverView, GDIndexAct.OnFragmentSelectListener{

    /**
     * Created in onActivityCreated, so it is null before that; onFragmentSelect checks for this.
     */
    private DiscoverPresenter mPresenter;

    /**
     * Tile sizes are computed once in onActivityCreated and pushed onto each ItemChannel and
     * ItemTopic before they reach the adapter.
     */
    private int channelHeight;

    private int channelWidth;

    private int topicHeight;

    private int topicWidth;

    /**
     * Adapter position of the white topic title, which equals the number of channel items. New
     * topics from updateNextData are inserted right after it.
     */
    private int mTopicStartIndex;

    public static final String ACTION_UPDATE_TOIC = "tab.discover.update_topic";

    private ArrayList<Item> channelsItems;

    private GridLayoutManager layoutManager;

    /**
     * Registered in onActivityCreated and unregistered in onDestroy. Each ACTION_UPDATE_TOIC
     * broadcast swaps in the presenter's next batch of topics.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNextData();
        }
    };

    @Override
    public void bindListItem() {
        // These type-to-class bindings are what createItem uses to build items in initChannels and
        // refreshData.
        bindItem(ItemType.TITLE_WHITE, ItemTitleWhite.class);
        bindItem(ItemType.TITLE_BLACK, ItemTitleBlack.class);
        bindItem(ItemType.CHANNEL, ItemChannel.class);
        // 8: topic item type
        bindItem(8, ItemTopic.class);
    }

    @Override
    protected void registerListeners() {
        // The super call installs the empty/error view listener before this class adds its own
        // listeners.
        super.registerListeners();
        setRecyclerViewListener(this);
        setLayoutListener(this);
        setPullRefreshListener(new RefreshListener());
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // With 3 spans, a CHANNEL item takes one span and every other type takes the full row, so
        // channels appear three per row.
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int mgjType = mAdapter.getItemViewType(position);
                switch (mgjType) {
                    case ItemType.CHANNEL:
                        return 1;
                    default:
                        return 3;
                }
            }
        });
        return layoutManager;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_TOIC);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);

        topicWidth = ScreenTools.instance().getScreenWidth();
        topicHeight = (int) (topicWidth * 0.75f);

        // The 60dp subtracted is the total horizontal inset DiscoverDecoration gives one row: 20dp
        // left, 10+10dp middle, 20dp right. For example, a 1080px screen at 3x density gives
        // (1080-180)/3 = 300px wide and 300*25/21 ≈ 357px tall.
        channelWidth = (int) ((ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(60)) / 3f);
        channelHeight = (int) (channelWidth * 25f / 21f);

        // The layout manager must be set before the decoration is added, because
        // DiscoverDecoration's column rules assume the 3-span grid.
        mRecyclerViewWrapper.setLayoutManager(getLayoutManager());

        mRecyclerView.addItemDecoration(new DiscoverDecoration());

        RecyclerView.ItemAnimator animator = new FadeInLeftAnimator();
        animator.setRemoveDuration(100);
        animator.setAddDuration(300);
        mRecyclerView.setItemAnimator(animator);

        mPresenter = new DiscoverPresenter();
        mPresenter.setView(this);

        mPresenter.setModel(new GetLikeTopicTask());
    }

    @Override
    protected void reloadDataForNetError() {
        hideEmptyView();
        startRefresh();
    }

    /**
     * Uses a dark background when content is already shown and a white one when the list is empty,
     * then starts the wrapper's refreshing state.
     */
    private void startRefresh() {
        if (mAdapter.getItemCount() > 0) {
            mRecyclerViewWrapper.setBackgroundResource(R.color.color_333333);
        } else {
            mRecyclerViewWrapper.setBackgroundResource(R.color.white);
        }
        mRecyclerViewWrapper.setToRefreshing();
    }

    private void requestData() {
        mPresenter.request();
    }

    @Override
    public void onFragmentSelect() {
        // A no-op until onActivityCreated has created the presenter. Otherwise it resets paging,
        // clears the topic start index, scrolls to the top and refreshes.
        if (mPresenter != null) {
            mPresenter.reset();
            mTopicStartIndex = 0;
            mRecyclerViewWrapper.scrollToPosition(0);
            startRefresh();
        }
    }

    /**
     * Builds the channel block once and caches it in channelsItems: a black title followed by one
     * tile per channel. When there are no channels it returns null but leaves an empty cached
     * list, so later calls return that empty list without querying CityUtils again.
     */
    private List<Item> initChannels() {
        if (channelsItems == null) {
            channelsItems = new ArrayList<>();
            List<Channel> channels = CityUtils.getChannel();
            if (channels != null && channels.size() > 0) {

                Title title= new Title();
                title.setTitle(getString(R.string.discover_subtitle_channels));
                title.setShowRightView(false);
                title.setStyle(Title.STYLE_BLACK);
                channelsItems.add(createItem(ItemType.TITLE_BLACK, title));

                for (int i = 0; i < channels.size(); i++) {
                    Item item = createItem(ItemType.CHANNEL, channels.get(i));
                    // Size and tab id are set only when the created item really is an ItemChannel.
                    if (item instanceof ItemChannel) {
                        ItemChannel channel = (ItemChannel) item;
                        channel.setWidth(channelWidth);
                        channel.setHeight(channelHeight);
                        channel.setTabId(getTabId());
                    }
                    channelsItems.add(item);
                }
            } else {
                return null;
            }
        }
        return channelsItems;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    class RefreshListener implements OnPullDownRefreshListener, RefreshLayout.OnRefreshListener {

        @Override
        public RefreshLayout.OnRefreshListener initOnRefreshListener() {
            return this;
        }

        @Override
        public boolean isOpenPullDownRefresh() {
            return true;
        }

        @Override
        public void onPullDown(float offset) {

        }

        @Override
        public void onRefresh() {
            // Loading stops when the presenter calls refreshData or requestFailed, both of which
            // call refreshOver.
            requestData();
            mRecyclerViewWrapper.setLoadingHeaderEnable(false);
        }

        @Override
        public void onRefreshOver(Object data) {

        }
    }

    @Override
    public GDPageRecycleListView findRecyclerView(View layout) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initView(View layout) {

    }

    @Override
    public void refreshData(List<Item> items) {
        // Presenter callbacks can arrive after the host has finished; in that case nothing is
        // touched.
        if (!ActivityUtils.isFinished(this)) {
            mRecyclerViewWrapper.refreshOver(null);
            mRecyclerViewWrapper.setBackgroundResource(R.color.color_333333);

            List<Item> channelsItem = initChannels();
            if (!CheckListUtils.isNullOrEmptyList(channelsItems)) {
                // Replaces all adapter content, so the previous topics are dropped and only the
                // channel block remains before the new topics are appended.
                mAdapter.setData(channelsItem);
            } else {
                mAdapter.setData(new ArrayList<Item>());
            }

            if (items != null && items.size() > 0) {
                // The white title will be inserted at this position, just after the channel items.
                mTopicStartIndex = mAdapter.getItemCount();
                // topicIndex counts only ItemTopic entries, so non-topic items in the list do not
                // shift the numbering.
                for (int i = 0, topicIndex = 0; i < items.size(); i++) {
                    Item item = items.get(i);
                    if (item instanceof ItemTopic) {
                        ItemTopic itemTopic = (ItemTopic) item;
                        itemTopic.setWidth(topicWidth);
                        itemTopic.setHeight(topicHeight);
                        itemTopic.setIndex(topicIndex);
                        itemTopic.setTabId(getTabId());
                        topicIndex++;
                    }
                }

                Title title= new Title();
                title.setShowRightView(true);
                title.setStyle(Title.STYLE_WHITE);
                ItemTitleWhite titleItem = (ItemTitleWhite) createItem(ItemType.TITLE_WHITE, title);
                titleItem.setTabId(getTabId());
                // The caller's list itself is modified: the title becomes its first element before
                // the whole list is appended.
                items.add(0, titleItem);
                mAdapter.addData(items);
            }
        }
    }

    @Override
    public void requestFailed() {
        if (!ActivityUtils.isFinished(this)) {
            // With content already shown, a failure keeps it visible and only ends the refresh.
            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                showErrorView();
            }
            mRecyclerViewWrapper.refreshOver(null);
        }
    }

    private void updateNextData() {
        // Returns without changes when the presenter has no next data.
        final List<Item> items = mPresenter.getNextData();
        if (items != null) {
            for (int i = 0, topicIndex = 0; i < items.size(); i++) {
                Item item = items.get(i);
                if (item instanceof ItemTopic) {
                    ItemTopic itemTopic = (ItemTopic) item;
                    itemTopic.setWidth(topicWidth);
                    itemTopic.setHeight(topicHeight);
                    itemTopic.setIndex(topicIndex);
                    itemTopic.setTabId(getTabId());
                    topicIndex++;
                }
            }

            final List<Item> itemsInList = mAdapter.getData();
            // The new items go directly after the title. For example, with the title at 10 and old
            // topics at 11–15, three new items occupy 11–13 and the old ones shift to 14–18.
            for (int i = 0; i < items.size(); i++) {
                int index = mTopicStartIndex + 1 + i;
                itemsInList.add(index, items.get(i));
                mAdapter.notifyItemInserted(index);
            }

            // The delay lets the insert animation run before the old items are cleared.
            // mTopicStartIndex is read when the runnable runs, not when it is posted.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ActivityUtils.isFinished(TabDiscoverFragment.this)) {
                        // Continuing the example: removeStart = 10+3+1 = 14 and removeCount =
                        // 19-14 = 5. The loop removes indices 18 down to 14, working backwards so
                        // the earlier indices stay valid.
                        int removeStart = mTopicStartIndex + items.size() + 1;
                        int removeCount = itemsInList.size() - removeStart;
                        for (int i = itemsInList.size() - 1; i > mTopicStartIndex + items.size(); i--) {
                            itemsInList.remove(i);
                        }
                        mAdapter.notifyItemRangeRemoved(removeStart, removeCount);
                    }
                }
            }, 500);

        }
    }

    /**
     * Adds the spacing that matches the channel tile width calculation and paints white strips
     * above topic items.
     */
    class DiscoverDecoration extends RecyclerView.ItemDecoration {

        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public DiscoverDecoration() {
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // Skips views that have no adapter position, for example while they are being removed.
            if (pos >= 0) {
                int type = mAdapter.getItemViewType(pos);
                if (type == ItemType.CHANNEL) {
                    // Channels start at position 1, after the black title at 0, so positions 1, 2
                    // and 3 form the left, middle and right columns of the first row. pos%3 == 1
                    // is the left column and pos%3 == 0 is the right one. Only the last adapter
                    // item gets the 35dp bottom gap.
                    if (pos % 3 == 1) {
                        outRect.left = ScreenTools.instance().dip2px(20);
                        outRect.top = ScreenTools.instance().dip2px(10);
                        if (pos == mAdapter.getItemCount() - 1) {
                            outRect.bottom = ScreenTools.instance().dip2px(35);
                        }
                    } else if (pos % 3 == 0) {
                        outRect.right = ScreenTools.instance().dip2px(20);
                        outRect.top = ScreenTools.instance().dip2px(10);
                        if (pos == mAdapter.getItemCount() - 1) {
                            outRect.bottom = ScreenTools.instance().dip2px(35);
                        }
                    } else {
                        outRect.right = ScreenTools.instance().dip2px(10);
                        outRect.left = ScreenTools.instance().dip2px(10);
                        outRect.top = ScreenTools.instance().dip2px(10);
                        if (pos == mAdapter.getItemCount() - 1) {
                            outRect.bottom = ScreenTools.instance().dip2px(35);
                        }
                    }
                } else if (type == ItemType.TITLE_WHITE) {
                    // This 35dp gap separates the channel block from the topic section.
                    outRect.top = ScreenTools.instance().dip2px(35);
                } else if (type == 8) {
                    outRect.top = ScreenTools.instance().dip2px(10);
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Each topic item's 10dp top offset from getItemOffsets is filled with white, spanning
            // from the left padding to the full measured width.
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth();
            int childSize = parent.getChildCount();

            for (int i = 0; i < childSize; i++) {
                View child = parent.getChildAt(i);
                int type = mAdapter.getItemViewType(parent.getChildAdapterPosition(child));
                if (type == 8 && child != null) {
                    int top = child.getTop() - ScreenTools.instance().dip2px(10);
                    int bottom = child.getTop();
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }
    }
}
