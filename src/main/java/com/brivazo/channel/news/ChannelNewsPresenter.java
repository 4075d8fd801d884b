/*
 * Loads a channel's news pages and turns them into list items for a ChannelNewsView. Callers first
 * give it a view with setView and a model with setModel, then call getNewsData. getNewsData builds
 * a GDPagePresenter around the list view, takes a PageRequest from the model and starts it. Each
 * page result goes through convertDataToView, which chooses an Item subclass by each NewsItem's
 * showType. First pages also record a refresh time in RecommendUtil, feed it back into the
 * request, and show an update tip whose wording depends on whether the model is a
 * GetRecommendNewsTask.
 */
package com.brivazo.channel.news;

import android.content.Context;

import com.brivazo.R;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.biz.common.item.InteractiveVote.ItemInteractiveVote;
import com.brivazo.biz.common.item.banner.ItemDaily;
import com.brivazo.biz.common.item.news.ItemBeautyNews;
import com.brivazo.biz.common.item.news.ItemBigNews;
import com.brivazo.biz.common.item.news.ItemImageNewsView;
import com.brivazo.biz.common.item.news.ItemSmallNews;
import com.brivazo.biz.common.item.newsflash.ItemNewsFlash;
import com.brivazo.biz.data.Channel;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.channel.channel.view.ItemChannelBanner;
import com.brivazo.channel.news.view.ChannelNewsView;
import com.brivazo.channel.task.GetRecommendNewsTask;
import com.brivazo.channel.task.data.NewsList;
import com.brivazo.channel.task.data.RecommendUtil;
import com.brivazo.common.data.Image;
import com.brivazo.elaboration.item.ItemExclusives;
import com.brivazo.elaboration.item.ItemTopic;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.GDCacheCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.moguonly.item.ItemMoguOnlyBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章推荐逻辑提供
 */

public class ChannelNewsPresenter extends  BasePresenter{

    /**
     * Only the first model passed to setModel is kept. Its request() supplies the paging request,
     * and its type chooses the tip wording in setTip.
     */
    private IModel mChannelModel;
    private ChannelNewsView mNewsView;
    /**
     * Set by getNewsData. It supplies the tab id stamped onto items and images, and the recommend
     * flag; a null channel just skips both.
     */
    private Channel mChannel;
    private GDPagePresenter<NewsList> mPageRequest;
    private Context mContext;


    /**
     * A null array leaves the current model in place. With several models, every one after the
     * first is ignored.
     */
    @Override
    public void setModel(IModel... models) {
        if (models != null) {
            this.mChannelModel = models[0];
        }
    }

    /**
     * Each call builds a fresh GDPagePresenter and callbacks, so results from an earlier call are
     * not tied to this one.
     */
    public void getNewsData(final Channel channel, GDPageRecycleListView recycleListView) {
        this.mChannel = channel;

        mPageRequest = new GDPagePresenter<NewsList>((BaseActivity) mContext,recycleListView);
        mPageRequest.setNeedLoadingAnimation(false);
        mPageRequest.setPageView(recycleListView);

        // The model's request() must return a PageRequest<NewsList>, or this cast fails. The same
        // request object is captured by the callback, which changes its parameters later.
        PageRequest<NewsList> request = (PageRequest<NewsList>) mChannelModel.request();

        GDCallback<NewsList> callback = new GDCallback<NewsList>() {

            @Override
            public void onSuccess(NewsList object) {
                // A null result or a first page stamps the current time as refresh time 1 and
                // writes it into the "_pt" parameter, so the requests that follow carry it. It
                // also shows an update tip.
                if (object == null || object.isFirstPage()) {
                    RecommendUtil.get().setRefreshTime(1, System.currentTimeMillis());
                    request.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(1)));
                    setTip(object);
                }
                // Example: a first page with 4 items replaces the list; a later page with 4 items
                // appends them. A first page with 0 items, or a null result, shows the empty view.
                // A later page with 0 items changes nothing.
                if (object != null && object.getList() != null && object.getList().size() > 0){
                    List<Item> list = convertDataToView(object);
                    if (object.isFirstPage()) {
                        mNewsView.setContentData(list);
                    } else {
                        mNewsView.addContentData(list);
                    }
                } else if (object == null || object.isFirstPage()) {
                    mNewsView.showEmptyListView();
                }
            }

            @Override
            public void onFailed(int code, String msg) {

                //加载错误界面
                mNewsView.showErrorListView();
            }
        };

        GDCacheCallback<NewsList> cacheCallback = new GDCacheCallback<NewsList>() {
            @Override
            public void onGetDataDone(NewsList data, String method) {
                if (data != null && data.getList() != null ) {
                    convertDataToView(data);
                }
            }
        };

        // start() sends the request, and each page result reaches the callback's onSuccess or
        // onFailed.
        mPageRequest.initRequest(-1, request, callback, cacheCallback).start();
    }

    //设置提示语
    private void setTip(NewsList object) {
        String tip;
        if (object != null && object.getUpdatesCount() >= 1) {
            if (mChannelModel instanceof GetRecommendNewsTask){
                tip = ((RecyclerViewFragment) mNewsView).getActivity().getResources().getString(R.string.city_lang_recommend_update_more);
            } else {
                tip = ((RecyclerViewFragment) mNewsView).getActivity().getResources().getString(R.string.city_lang_update_more);
            }
        } else {
            tip = ((RecyclerViewFragment) mNewsView).getActivity().getResources().getString(R.string.city_lang_update_no);
        }

        // Only the "update more" strings are formatted. A count of 3 fills the placeholder with
        // "3", while the "no update" string is used as is.
        if (object != null && object.getUpdatesCount()>=1){
            tip = String.format(tip, String.valueOf(object.getUpdatesCount()));
        }

        mNewsView.updateTip(tip);
    }

    public void setView(ChannelNewsView view){
        mNewsView = view;
    }

    /**
     * Returns a new list with one Item per NewsItem whose showType is handled. Other types are
     * dropped, so showTypes [1, 7, 2] give [ItemBigNews, ItemSmallNews]. The NewsItems themselves
     * are changed, because their tab ids are set.
     */
    private List<Item> convertDataToView(NewsList data){
        List<Item> list = new ArrayList<Item>();
        if (data != null && data.getList() != null){
            List<NewsItem> plist = data.getList();
            for (int i = 0; i < plist.size(); i++) {
                NewsItem item = plist.get(i);
                // 设置标签Id
                if (mChannel != null){
                    // Stamped before the switch, so items of unhandled types also get the tab id.
                    item.setTabId(mChannel.getId());
                }

                switch (item.getShowType()) {
                    case 1:
                        ItemBigNews bigNews = new ItemBigNews();
                        bigNews.setData(item);
                        // Cards count as recommended only when the channel's type is 0; with no
                        // channel they never do.
                        bigNews.setIsRecommend(mChannel != null ? mChannel.getType() == 0 : false);
                        list.add(bigNews);
                        break;
                    case 2:
                        ItemSmallNews itemNews = new ItemSmallNews();
                        itemNews.setData(item);
                        itemNews.setIsRecommend(mChannel != null ? mChannel.getType() == 0 : false);
                        list.add(itemNews);
                        break;

                    // Show types 5 and 6 both become an interactive vote card.
                    case 5:
                    case 6:
                        ItemInteractiveVote interactiveVote = new ItemInteractiveVote();
                        interactiveVote.setData(item);
                        list.add(interactiveVote);
                        break;
                    case 9://Daily
                        ItemDaily itemDaily = new ItemDaily();
                        itemDaily.setData(item);
                        list.add(itemDaily);
                        break;
                    // Each banner image gets the channel's tab id before the list is handed over.
                    // A null banner list is passed through unchanged.
                    case 10:
                        ItemChannelBanner itemBanner = new ItemChannelBanner();
                        List<Image> images = item.getBanners();
                        if (images != null){
                            for (int j = 0; j < images.size(); j++) {
                                if (mChannel != null){
                                    images.get(j).setTabId(mChannel.getId());
                                }
                            }
                        }

                        itemBanner.setData(item.getBanners());
                        list.add(itemBanner);
                        break;
                    case 11://Exclisives
                        ItemExclusives itemExclusives = new ItemExclusives();
                        // This card is built from the item's getMoguSole() data, not from the
                        // NewsItem.
                        itemExclusives.setData(item.getMoguSole());
                        list.add(itemExclusives);
                        break;
                    case 12:
                        ItemBeautyNews itemBeautyNews = new ItemBeautyNews();
                        // Unlike cases 10 and 13, these banner images are handed over without tab
                        // ids.
                        itemBeautyNews.setData(item.getBanners());
                        list.add(itemBeautyNews);
                        break;
                    case 13://mogu Only 广告
                        ItemMoguOnlyBanner moguonly = new ItemMoguOnlyBanner();
                        List<Image> moguonlyImages = item.getBanners();
                        if (moguonlyImages != null){
                            for (int j = 0; j < moguonlyImages.size(); j++) {
                                if (mChannel != null){
                                    moguonlyImages.get(j).setTabId(mChannel.getId());
                                }
                            }
                        }
                        moguonly.setData(moguonlyImages);
                        list.add(moguonly);
                        break;

                    case 4:
                        //newsflash快讯
                        ItemNewsFlash itemNewsFlash = new ItemNewsFlash();
                        itemNewsFlash.setData(item);
                        list.add(itemNewsFlash);
                        break;
                    case 8:
                        ItemTopic itemTopic = new ItemTopic();
                        itemTopic.setData(item);
                        list.add(itemTopic);
                        break;
                    case 17:
                        ItemImageNewsView itemImageNewsView = new ItemImageNewsView();
                        itemImageNewsView.setData(item);
                        list.add(itemImageNewsView);
                        break;

                    // Unknown show types add nothing to the list.
                    default:
                        break;
                }
            }
        }
        return list;
    }
}
