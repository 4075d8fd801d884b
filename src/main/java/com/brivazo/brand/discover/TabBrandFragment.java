/*
 * Shows one brand discovery tab as a paged, pull-to-refresh grid. onCreate reads the tab id and
 * registers with GDBus. onCreateView builds the list, and onViewCreated wires a presenter to a
 * BrandDiscoverTask and starts a refresh. The refresh listener asks the presenter for data, which
 * comes back through loadingSuccess or loadingFail. On success, initTypeList flattens the
 * BrandDiscoverItem into typed rows, which are shown in a 6-span grid that SpaceItemDecoration
 * spaces by row kind and column. Comment callbacks and bus receivers pass a news id to the adapter
 * so the matching row is updated.
 */
package com.brivazo.brand.discover;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseFragment;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.data.ITab;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.brand.discover.data.BrandDiscoverItem;
import com.brivazo.brand.discover.view.BrandViewHolder;
import com.brivazo.brand.discover.view.ShowViewHolder;
import com.brivazo.brand.discover.view.TitleViewHolder;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.feature.commonevent.ICommentTarget;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.pagepresenter.GDPageLoadListener;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.global.lib.RefreshLayout;
import com.brivazo.host.GDIndexAct;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import java.util.ArrayList;

public class TabBrandFragment extends GDBaseFragment implements IBrandDiscoverView, ITab,
        RefreshLayout.OnRefreshListener,
        ICommentTarget, IFeatureTarget,
        GDPageLoadListener, GDIndexAct.OnFragmentSelectListener {

    /**
     * Created in onViewCreated and null before that, which is why onRefresh checks it.
     */
    private BrandDiscoverPresenter presenter;
    /**
     * Null until the first successful load, then replaced on each success; onStop, onComment, the
     * receivers and the decoration all check for null.
     */
    private BrandDiscoverViewAdapter mAdapter;
    /**
     * Read from the "tab" argument and set on banner, story, lookbook and interactive items as the
     * rows are built.
     */
    private String mTabId;

    private GDPageRecycleListView mGDPageRecycleListView;
    private RecyclerView mRecyclerView;

    /**
     * One row of the flat adapter list: type picks the row kind, index is the item's position
     * within its section (read by SpaceItemDecoration to pick a column), and data is a single
     * item, a whole list, or null for header rows.
     */
    public class MultiTypeData {
        public int type;
        public int index;
        public Object data;

        /**
         * Used for section header rows, which carry no data and index 0.
         */
        public MultiTypeData(int type) {
            this(type, 0, null);
        }

        public MultiTypeData(int type, Object data) {
            this(type, 0, data);
        }

        public MultiTypeData(int type, int index, Object data) {
            this.type = type;
            this.index = index;
            this.data = data;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs an arguments bundle; without one this throws NullPointerException,
        // and a non-String "tab" value throws ClassCastException.
        mTabId = (String) getArguments().get("tab");
        // Registration lets the @Receiver methods below get events; it is undone in onDestroy.
        GDBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is the paged list itself, returned as the fragment's view, so it is
        // not attached to the container here.
        mGDPageRecycleListView = (GDPageRecycleListView) inflater.inflate(R.layout.fragment_brand_discover,
                container, false);
        mRecyclerView = mGDPageRecycleListView.getRecyclerView();
        // The decoration reads mAdapter at layout time, so it can be added before any adapter
        // exists.
        SpaceItemDecoration decoration = new SpaceItemDecoration();
        mRecyclerView.addItemDecoration(decoration);
        mGDPageRecycleListView.setOnRefreshListener(this);
        mGDPageRecycleListView.setPageLoadListener(this);

        return mGDPageRecycleListView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is built only once the view exists, because its success and failure
        // callbacks use mGDPageRecycleListView.
        BrandDiscoverTask task = new BrandDiscoverTask();
        presenter = new BrandDiscoverPresenter(this);
        presenter.setModel(task);
        mGDPageRecycleListView.setToRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The adapter exists only after a successful load, hence the guard.
        if (mAdapter != null)
            mAdapter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GDBus.unRegister(this);
    }

    @Override
    public void loadingSuccess(BrandDiscoverItem data) {
        // Each successful load builds a new adapter and layout manager instead of updating the old
        // ones.
        mAdapter = new BrandDiscoverViewAdapter(initTypeList(data));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // The lookup reads the mAdapter field on each call, so it follows whatever adapter is
            // current.
            @Override
            public int getSpanSize(int position) {

                // 6-span grid: brand items three per row, lookbook items two per row
                int type = mAdapter.getItemViewType(position);
                switch (type) {
                    case 1:
                        return 2;
                    case 3:
                        return 3;
                    default:
                        return 6;
                }
            }
        });
        mGDPageRecycleListView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The refresh indicator is ended before choosing between content and the empty view.
        mGDPageRecycleListView.refreshOver(null);

        // A result whose sections are all null or empty gives zero rows, which shows the empty
        // view.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            isShowEmptyView(true);
        } else {
            isShowEmptyView(false);
        }
    }

    @Override
    public void loadingFail(int code, String msg) {
        // A failure keeps the previous adapter, so the error view appears only when nothing has
        // loaded yet; a failed refresh over existing rows leaves them visible.
        mGDPageRecycleListView.refreshOver(null);

        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            isShowErrorView(true);
        } else {
            isShowErrorView(false);
        }
    }

    @Override
    public void onPullDown(float v) {

    }

    @Override
    public void onRefresh() {
        if (presenter != null)
            presenter.getData();
    }

    @Override
    public void onRefreshOver(Object o) {

    }

    @Override
    public void loadMore() {
    }

    /**
     * Puts the list back into its refreshing state to reload the tab.
     */
    @Override
    public void refresh() {
        mGDPageRecycleListView.setToRefreshing();
    }

    /**
     * Called by the reload button on the error view.
     */
    @Override
    public void reLoad() {
        mGDPageRecycleListView.setToRefreshing();
    }

    /**
     * Only the news id is used; the adapter finds and updates the matching row.
     */
    @Override
    public void onComment(String commendId, String newsId) {
        if (mAdapter != null) {
            mAdapter.updateData(newsId);
        }
    }

    /**
     * The envelope carries an Intent under the action name, with the affected news id in the
     * "newsid" extra; the annotation runs this on the main thread, so the adapter can be touched
     * directly.
     */
    @Receiver(action = "com.brivazo.global.vote", priority = Priority.Normal, thread = ThreadModel.Main)
    public void vote(Envelope envelope) {
        Intent resultIntent = (Intent) envelope.readObject("com.brivazo.global.vote");
        if (resultIntent != null && mAdapter != null) {
            String newsId = resultIntent.getStringExtra("newsid");
            mAdapter.updateData(newsId);
        }
    }

    /**
     * A missing "extra_result" extra is read as false before being passed to updatePKData with the
     * news id.
     */
    @Receiver(action = "com.brivazo.global.pkclick", priority = Priority.Normal, thread = ThreadModel.Main)
    public void pkViewClick(Envelope envelope) {
        Intent resultIntent = (Intent) envelope.readObject("com.brivazo.global.pkclick");
        if (resultIntent != null && mAdapter != null) {
            String newsId = resultIntent.getStringExtra("newsid");
            boolean isSelectA = resultIntent.getBooleanExtra("extra_result", false);
            mAdapter.updatePKData(isSelectA, newsId);
        }
    }

    @Receiver(action = "com.brivazo.global.likecomment", priority = Priority.Normal, thread = ThreadModel.Main)
    public void likeComment(Envelope envelope) {
        Intent resultIntent = (Intent) envelope.readObject("com.brivazo.global.likecomment");
        if (resultIntent != null && mAdapter != null) {
            String newsId = resultIntent.getStringExtra("newsid");
            mAdapter.updateData(newsId);
        }
    }

    @Override
    public void onLike(int type, String itemId, boolean isOperate) {
        if (type == GDFeatureAssistant.OperationType.LIKEPRODUCT.ordinal()) {

        }
    }

    /**
     * Before onCreateView the list is null and this does nothing; otherwise a non-empty list is
     * scrolled to the top and then refreshed.
     */
    @Override
    public void onFragmentSelect() {
        if (mGDPageRecycleListView != null) {
            if (mGDPageRecycleListView.getChildCount() > 0) {
                mGDPageRecycleListView.setSelection(0);
            }
            mGDPageRecycleListView.setToRefreshing();
        }
    }

    /**
     * Sets text and icon before showing, because the same empty-view slot is also used by the
     * error view.
     */
    private void isShowEmptyView(boolean isShow) {
        if (isShow) {
            mGDPageRecycleListView.setEmptyText(R.string.empty_view_txt);
            mGDPageRecycleListView.setEmptyIcon(R.drawable.icon_tab_brand_no_content);
            mGDPageRecycleListView.showEmptyView();
        } else {
            mGDPageRecycleListView.hideEmptyView();
        }
    }

    /**
     * Reuses the empty-view slot with network-error text and icon, and adds a button that calls
     * reLoad.
     */
    private void isShowErrorView(boolean isShow) {
        if (isShow) {
            mGDPageRecycleListView.setEmptyText(R.string.error_view_net);
            mGDPageRecycleListView.setEmptyIcon(R.drawable.icon_empty_net_error);
            mGDPageRecycleListView.setEmptyBtn(R.string.error_view_reload, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reLoad();
                }
            });
            mGDPageRecycleListView.showEmptyView();
        } else {
            mGDPageRecycleListView.hideEmptyView();
        }
    }

    /**
     * Adds gaps by row holder class; the column is taken from MultiTypeData.index, not from the
     * adapter position.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The adapter position is used to index mMultiTypeData, so that list must line up
            // one-to-one with adapter positions.
            int position = parent.getChildPosition(view);

            if (parent.getChildViewHolder(view) instanceof ShowViewHolder) {
                if (mAdapter != null && mAdapter.mMultiTypeData != null) {
                    MultiTypeData data = mAdapter.mMultiTypeData.get(position);
                    if (data != null) {
                        int index = data.index;
                        // Two-column show rows: an even index is the left cell and gets 1dp on its
                        // right, an odd index gets 1dp on its left, giving a 2dp gutter.
                        if (index % 2 == 0) {
                            outRect.right = ScreenTools.instance().dip2px(1);
                        } else {
                            outRect.left = ScreenTools.instance().dip2px(1);
                        }
                    }
                }
            } else if (parent.getChildViewHolder(view) instanceof TitleViewHolder) {
                // Title rows get 50dp above and 23dp below.
                outRect.top = ScreenTools.instance().dip2px(50);
                outRect.bottom = ScreenTools.instance().dip2px(23);
            } else if (parent.getChildViewHolder(view) instanceof BrandViewHolder) {
                if (mAdapter != null && mAdapter.mMultiTypeData != null) {
                    MultiTypeData data = mAdapter.mMultiTypeData.get(position);
                    if (data != null) {
                        int index = data.index;
                        // Three brand columns by index % 3: index 3 → left edge, 20dp left; index
                        // 4 → middle, 10dp each side; index 5 → right edge, 20dp right. Every
                        // brand cell gets 10dp below.
                        if (index % 3 == 0) {
                            outRect.left = ScreenTools.instance().dip2px(20);
                            outRect.right = ScreenTools.instance().dip2px(0);
                        } else if (index % 3 == 1) {
                            outRect.left = ScreenTools.instance().dip2px(10);
                            outRect.right = ScreenTools.instance().dip2px(10);
                        } else {
                            outRect.left = ScreenTools.instance().dip2px(0);
                            outRect.right = ScreenTools.instance().dip2px(20);
                        }
                        outRect.bottom = ScreenTools.instance().dip2px(10);
                    }
                }
            }
        }
    }

    /**
     * Builds rows in a fixed order: banner; brands header, brands and a "more" cell; story header
     * and story list; lookbook header and up to two items; interactive header and its rows. A null
     * or empty section is skipped.
     */
    private ArrayList<MultiTypeData> initTypeList(BrandDiscoverItem data) {
        ArrayList<MultiTypeData> multiTypeData = new ArrayList<>();
        // The banner becomes a single row holding the whole list whenever the list is non-null.
        if (data.banner != null) {
            multiTypeData.add(new MultiTypeData(0, data.banner));
            for (int i = 0; i < data.banner.size(); i++) {
                data.banner.get(i).setTabId(mTabId);
            }
        }
        if (data.brandList != null) {
            int size = data.brandList.size();
            if (size > 0) {
                multiTypeData.add(new MultiTypeData(8));
                // At most eight brands are shown. With 12 brands, indices 0 to 7 are brands and
                // the "more" cell gets index 8, which is column 8 % 3 = 2, completing a third row
                // of three.
                int max = Math.min(size, 8);
                for (int i = 0; i < max; i++) {
                    multiTypeData.add(new MultiTypeData(1, i, data.brandList.get(i)));
                }
                multiTypeData.add(new MultiTypeData(1, max, BrandItem.mockMoreItem()));
            }
        }
        if (data.brandStory != null && data.brandStory.size() > 0) {
            multiTypeData.add(new MultiTypeData(9));
            // The whole story list is one row.
            multiTypeData.add(new MultiTypeData(2, data.brandStory));
            for (int i = 0; i < data.brandStory.size(); i++) {
                data.brandStory.get(i).setTabId(mTabId);
            }
        }
        if (data.lookBook != null && data.lookBook.size() > 0) {
            multiTypeData.add(new MultiTypeData(10));
            // At most two lookbook items, which fills one row at three spans each.
            int total = Math.min(data.lookBook.size(), 2);
            for (int i = 0; i < total; i++) {
                NewsItem item = data.lookBook.get(i);
                item.setTabId(mTabId);
                multiTypeData.add(new MultiTypeData(3, i, item));
            }
        }
        if (data.interactive != null && data.interactive.size() > 0) {
            multiTypeData.add(new MultiTypeData(11));
            for (int i = 0; i < data.interactive.size(); i++) {
                NewsItem item = data.interactive.get(i);
                item.setTabId(mTabId);
                // news type decides which interactive row type is used
                if (6 == item.getNewsType()) {
                    multiTypeData.add(new MultiTypeData(4, i, data.interactive.get(i)));
                } else if (8 == item.getNewsType()) {
                    multiTypeData.add(new MultiTypeData(5, i, data.interactive.get(i)));
                } else if (7 == item.getNewsType()) {
                    multiTypeData.add(new MultiTypeData(6, i, data.interactive.get(i)));
                }
            }
        }
        return multiTypeData;
    }

    @Override
    public String getTabId() {
        return mTabId;
    }
}
