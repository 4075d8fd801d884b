/*
 * Builds the feed from two parallel arrays. bindListItem registers each show type with its row
 * class, and toItems keeps only the rows whose type is registered, giving each the data its row
 * needs. onActivityCreated turns on the loading header and starts a page presenter on the
 * recommend request. Each result either replaces the list, for a first page, or is appended to it.
 * A first page also resets the refresh time and writes it into the request's _pt param, so the
 * pages after it carry that value.
 */
package com.brivazo.elaboration;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.biz.common.item.InteractiveVote.ItemInteractiveVote;
import com.brivazo.biz.common.item.news.ItemBeautyNews;
import com.brivazo.biz.common.item.news.ItemBigNews;
import com.brivazo.biz.common.item.news.ItemImageNewsView;
import com.brivazo.biz.common.item.news.ItemSmallNews;
import com.brivazo.biz.common.item.newsflash.ItemNewsFlash;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.channel.task.GetRecommendTask;
import com.brivazo.channel.task.data.NewsList;
import com.brivazo.channel.task.data.RecommendUtil;
import com.brivazo.discover.TabRecyclerViewFragment;
import com.brivazo.elaboration.item.ItemDate;
import com.brivazo.elaboration.item.ItemElaborationBanner;
import com.brivazo.elaboration.item.ItemExclusives;
import com.brivazo.elaboration.item.ItemTip;
import com.brivazo.elaboration.item.ItemTopic;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.moguonly.item.ItemMoguOnlyBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选: the home's selected tab. The city's recommended feed (news/recommend), each row by its
 * show type: news, banners, the exclusives strip, topics, date headings and the tip that leads to
 * the next tab. Pull to refresh, next page on scroll.
 */
public class TabElaborationFragment extends TabRecyclerViewFragment implements OnRecyclerViewListener {

    /**
     * Show types this feed shows, with their rows; rows of other types are left out.
     */
    private static final int[] TYPES = {1, 2, 4, 5, 8, 10, 11, 12, 13, 17, 20, 21};
    /**
     * Must stay in step with TYPES: entry i is the row class for TYPES[i]. If this array were
     * shorter, bindListItem would throw.
     */
    private static final Class[] ITEMS = {ItemBigNews.class, ItemSmallNews.class, ItemNewsFlash.class,
            ItemInteractiveVote.class, ItemTopic.class, ItemElaborationBanner.class, ItemExclusives.class,
            ItemBeautyNews.class, ItemMoguOnlyBanner.class, ItemImageNewsView.class, ItemDate.class, ItemTip.class};

    @Override
    protected void registerListeners() {
        super.registerListeners();
        setRecyclerViewListener(this);
    }

    @Override
    public void bindListItem() {
        for (int i = 0; i < TYPES.length; i++) {
            // For example, i = 5 binds show type 10 to ItemElaborationBanner.
            bindItem(TYPES[i], ITEMS[i]);
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerViewWrapper.setLoadingHeaderEnable(true);
        // Kept in a final local so the callback can rewrite this same request's _pt param for the
        // pages that follow.
        final PageRequest<NewsList> request = new GetRecommendTask().request();
        GDPagePresenter<NewsList> presenter = new GDPagePresenter<>((BaseActivity) getActivity(), mRecyclerViewWrapper);
        presenter.initRequest(-1, request, new GDCallback<NewsList>() {
            @Override
            public void onSuccess(NewsList data) {
                // a first page restarts the feed's refresh time (slot 0), which later pages send
                if (data == null || data.isFirstPage()) {
                    RecommendUtil.get().setRefreshTime(0, System.currentTimeMillis());
                    // The value read back is the one just stored, so _pt becomes the current time
                    // in milliseconds.
                    request.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(0)));
                }
                // The time is reset before this check, so even a null result or a detached
                // fragment restarts _pt. The list itself is only touched while the fragment is
                // attached and the result carries a list.
                if (!isAdded() || data == null || data.getList() == null) {
                    return;
                }
                if (data.isFirstPage()) {
                    // setData drops the old rows, so a refresh replaces the whole feed, while
                    // addData appends the next page below the current rows.
                    mAdapter.setData(toItems(data.getList()));
                } else {
                    mAdapter.addData(toItems(data.getList()));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        }).start();
    }

    private List<Item> toItems(List<NewsItem> list) {
        // Sized for the whole input, but rows of unknown types are skipped, so the result can be
        // shorter.
        List<Item> items = new ArrayList<>(list.size());
        for (NewsItem news : list) {
            int type = news.getShowType();
            // The inner loop only tests membership. TYPES holds no duplicates, so each news gives
            // at most one row; for example, show type 3 gives none.
            for (int t : TYPES) {
                if (t == type) {
                    // banners carry their images, the exclusives strip its own list of news
                    Object data = type == 10 || type == 12 || type == 13 ? news.getBanners()
                            : type == 11 ? news.getMoguSole() : news;
                    // For example, type 11 passes news.getMoguSole(), type 12 passes
                    // news.getBanners(), and type 8 passes the news itself.
                    items.add(createItem(type, data));
                }
            }
        }
        return items;
    }
}
