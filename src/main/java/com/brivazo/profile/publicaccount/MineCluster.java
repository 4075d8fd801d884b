/*
 * Holds one page of the public account response: the blogger who owns the page and that page's
 * feed items, which the activity's presenter callback reads to fill the header and list.
 */
package com.brivazo.profile.publicaccount;

import com.brivazo.biz.data.Blogger;
import com.brivazo.biz.data.NewsItem;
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

    @Override
    public boolean isEmptyData() {
        // Only a null feed list counts as empty; an empty list does not.
        return bloggerNews == null;
    }

    public boolean isLiked() {
        // Without blogger data the page reports not followed.
        return bloggerInfo != null ?bloggerInfo.isLiked():false;
    }

    /**
     * Builds sample data: the default blogger and three demo feed items made with indices 0, 1 and
     * 2.
     */
    public static MineCluster getDefault() {
        MineCluster mineCluster = new MineCluster();
        mineCluster.bloggerInfo = Blogger.getDefault();
        List<NewsItem> mineNewsList = new ArrayList<>();
        mineNewsList.add(NewsItem.getDemo(0));
        mineNewsList.add(NewsItem.getDemo(1));
        mineNewsList.add(NewsItem.getDemo(2));
        mineCluster.bloggerNews = mineNewsList;
        return mineCluster;
    }
}
