/*
 * Pairs a blogger's info with a list of news items as one page of a paged result, through
 * PageResultData.PageList.
 */
package com.brivazo.common.data;

import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class MineCluster extends PageResultData.PageList {

    Blogger bloggerInfo;
    List<NewsItem> bloggerNews;

    public Blogger getOwner() {
        return bloggerInfo;
    }

    public List<NewsItem> getFeeds() {
        return bloggerNews;
    }

    /**
     * Null-safe: a cluster with no bloggerInfo reports not liked.
     */
    public boolean isLiked() {
        return bloggerInfo != null && bloggerInfo.isLiked();
    }

    @Override
    public boolean isEmptyData() {
        // Only a null list counts as no data; a non-null list with zero items does not.
        return bloggerNews == null ;
    }

    /**
     * The three feed entries each come from NewsItem.getDemo(), that is, sample type 0.
     */
    public static MineCluster getDefault() {
        MineCluster mineCluster = new MineCluster();
        mineCluster.bloggerInfo = Blogger.getDefault();
        List<NewsItem> newsItemList = new ArrayList<>();
        newsItemList.add(NewsItem.getDemo());
        newsItemList.add(NewsItem.getDemo());
        newsItemList.add(NewsItem.getDemo());

        mineCluster.bloggerNews = newsItemList;


        return mineCluster;
    }
}
