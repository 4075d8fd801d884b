/*
 * Holds one page of combined search results: a blogger list, a news list and the two flags global
 * and moreBlogger, all read through getters. As a PageResultData.PageList, it decides whether the
 * page is empty from the two lists and the global flag together.
 */
package com.brivazo.search.data;

import com.brivazo.common.data.Blogger;
import com.brivazo.common.data.NewsItem;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class SearchResult extends PageResultData.PageList {

    List<Blogger> bloggerList;

    List<NewsItem> newsList;

    boolean global;

    boolean moreBlogger;

    public boolean hasGlobal() {
        return global;
    }

    public boolean hasMoreBlogger() {
        return moreBlogger;
    }

    public List<Blogger> getBloggerList() {
        return bloggerList;
    }

    public List<NewsItem> getNewsList() {
        return newsList;
    }

    @Override
    public boolean isEmptyData() {
        // The page is empty only when both lists are null or empty and global is false. For
        // example, no bloggers and no news with global true still counts as data.
        return (bloggerList == null || bloggerList.isEmpty()) &&
                (newsList == null || newsList.isEmpty()) && !hasGlobal();
    }

    /**
     * Builds five default bloggers and ten NewsItem.getDefaultNews(1) entries and leaves both
     * flags false, so isEmptyData returns false.
     */
    static SearchResult getDemo() {
        SearchResult searchResult = new SearchResult();
        List<Blogger> bloggers = new ArrayList<>();
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        searchResult.bloggerList = bloggers;
        List<NewsItem> newsItems = new ArrayList<>();
        newsItems.add(NewsItem.getDefaultNews(1));
        newsItems.add(NewsItem.getDefaultNews(1));
        newsItems.add(NewsItem.getDefaultNews(1));
        newsItems.add(NewsItem.getDefaultNews(1));
        newsItems.add(NewsItem.getDefaultNews(1));
        newsItems.add(NewsItem.getDefaultNews(1));
        newsItems.add(NewsItem.getDefaultNews(1));
        newsItems.add(NewsItem.getDefaultNews(1));
        newsItems.add(NewsItem.getDefaultNews(1));
        newsItems.add(NewsItem.getDefaultNews(1));
        searchResult.newsList = newsItems;
        return searchResult;
    }
}
