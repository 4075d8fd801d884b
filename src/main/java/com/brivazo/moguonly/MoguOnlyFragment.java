/*
 * Shows a paged list of MoguOnly news in a RecyclerView. Once the host activity exists it adds row
 * spacing, sets up the list wrapper and starts a GDPagePresenter running GetMoguOnlyTask; each
 * page reaching the callback is turned into items by show type and either replaces the adapter
 * data (first page) or is appended. The view type ids 13, 1 and 4 must agree across getItems, the
 * decoration and ItemBindListener.
 */
package com.brivazo.moguonly;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.brivazo.base.utils.ActivityUtils;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.biz.common.item.news.ItemBigNews;
import com.brivazo.biz.common.item.newsflash.ItemNewsFlash;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.brand.utils.CheckListUtils;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.moguonly.item.ItemMoguOnlyBanner;
import com.brivazo.moguonly.task.GetMoguOnlyTask;
import com.brivazo.moguonly.task.data.MoguOnlyResultData;

import java.util.ArrayList;
import java.util.List;

public class MoguOnlyFragment extends RecyclerViewFragment {

    /**
     * Created in onActivityCreated; null until then.
     */
    private GDPagePresenter<MoguOnlyResultData> mPresenter    = null;

    @Override
    protected void registerListeners() {
        setRecyclerViewListener(new ItemBindListener());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.addItemDecoration(new MoguOnlyDecoration());

        mRecyclerViewWrapper.setNeedEndFootView(false);
        mRecyclerViewWrapper.setLoadingHeaderEnable(true);
        mPresenter = new GDPagePresenter<>((BaseActivity)getActivity(), mRecyclerViewWrapper);
        mPresenter.initRequest(-1, new GetMoguOnlyTask().request(), new GDCallback<MoguOnlyResultData>() {
            @Override
            public void onSuccess(MoguOnlyResultData resultData) {
                // A page with a null or empty list returns early and leaves the adapter unchanged.
                if (resultData == null || resultData.list == null || resultData.list.size() <= 0) {
                    return;
                }

                // The first page replaces whatever the adapter holds; later pages are added after
                // the existing rows.
                if (resultData.isFirstPage()) {
                    updateData(getItems(resultData));
                } else {
                    appendData(getItems(resultData));
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // On failure only the code and message are logged and the progress hidden; rows
                // already shown stay.
                Log.e("MoguOnlyFragment", "i=" + i + "  s=" + s);
                hideProgress();
            }
        }).start();
        // Shown after start() and hidden again by updateData, appendData or onFailed.
        showProgress();
    }

    /**
     * Maps each NewsItem to a list item by show type and returns a new list, which is empty for a
     * null result or list. Null entries are skipped, so the output can be shorter: entries with
     * show types 13, 4 and 7 plus one null give a banner, a news flash and a common row, since 7
     * falls to type 1.
     */
    private ArrayList<Item> getItems(MoguOnlyResultData result) {
        ArrayList<Item> items = null;
        if (result == null || CheckListUtils.isNullOrEmptyList(result.list)) {
            items = new ArrayList<>(0);
            return items;
        }

        items = new ArrayList<>(result.list.size());
        List<NewsItem> datas = result.list;
        for (int i = 0; i < datas.size(); i++) {
            NewsItem data = datas.get(i);
            if (data == null) {
                continue;
            }

            if (data.getShowType() == 13) {
                // The banner item is built from the entry's banners, not the entry itself; the
                // cast holds because type 13 is bound to ItemMoguOnlyBanner in bindListItem.
                ItemMoguOnlyBanner itemMoguOnlyBanner = (ItemMoguOnlyBanner) createItem(13,data.getBanners());
                items.add(itemMoguOnlyBanner);
                continue;
            }

            if (data.getShowType() == 4) {
                items.add(createItem(4, data));
            } else {
                // Every show type other than 13 and 4 becomes a common row (type 1).
                items.add(createItem(1, data));
            }
        }

        return items;
    }

    private void updateData(List<Item> items) {
        // If the host is finished, the page is dropped without touching the adapter.
        if (ActivityUtils.isFinished(this)) {
            return;
        }

        hideProgress();
        mAdapter.setData(items);
    }

    private void appendData(List<Item> items) {
        if (ActivityUtils.isFinished(this)) {
            return;
        }

        hideProgress();
        mAdapter.addData(items);
    }

    /**
     * Adds a 10 dp top gap above common and type 4 rows; banner rows get none.
     */
    class MoguOnlyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int type = mAdapter.getItemViewType(position);
            if (type == MoguOnlyItemType.COMMON || type == 4) {
                outRect.top = ScreenTools.instance().dip2px(10);
            }
        }
    }

    class ItemBindListener implements OnRecyclerViewListener {

        @Override
        public void bindListItem() {
            // These ids must match the ones getItems passes to createItem.
            bindItem(13, ItemMoguOnlyBanner.class);
            bindItem(MoguOnlyItemType.COMMON, ItemBigNews.class);
            bindItem(4, ItemNewsFlash.class);
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            // A LinearLayoutManager with default settings lays rows out vertically.
            return new LinearLayoutManager(getActivity());
        }
    }
}
