/*
 * Page payload for a search response, carrying matched bloggers, matched news items and two flags
 * that the view reads through hasGlobal and hasMoreBlogger. A demo instance supplies sample
 * content.
 */
package com.brivazo.search.task.data;

import com.brivazo.biz.data.Blogger;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class SearchResult extends PageResultData.PageList
{
    boolean global;
    boolean moreBlogger;
    List<Blogger> bloggerList;
    List<NewsItem> newsList;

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
        // The page is empty only when both lists are null or empty and the global flag is false;
        // with global set to true, an otherwise empty page does not count as empty.
        return (bloggerList == null || bloggerList.isEmpty()) && (newsList == null || newsList.isEmpty()) && !hasGlobal();
    }

    /**
     * Sample page with five default bloggers and ten default news items, each built with
     * getDefaultNews(2).
     */
    static SearchResult getDemo() {
        SearchResult data = new SearchResult();
        List<Blogger> bloggers = new ArrayList<>();
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        data.bloggerList = bloggers;

        List<NewsItem> news = new ArrayList<>();
        news.add(NewsItem.getDefaultNews(2));
        news.add(NewsItem.getDefaultNews(2));
        news.add(NewsItem.getDefaultNews(2));
        news.add(NewsItem.getDefaultNews(2));
        news.add(NewsItem.getDefaultNews(2));

        news.add(NewsItem.getDefaultNews(2));
        news.add(NewsItem.getDefaultNews(2));
        news.add(NewsItem.getDefaultNews(2));
        news.add(NewsItem.getDefaultNews(2));
        news.add(NewsItem.getDefaultNews(2));

        data.newsList = news;
        return data;
    }
}
