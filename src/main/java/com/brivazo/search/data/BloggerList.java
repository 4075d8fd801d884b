/*
 * Holds one page of blogger search results as a PageResultData.PageList and answers its
 * isEmptyData check from the blogger list.
 */
package com.brivazo.search.data;

import com.brivazo.common.data.Blogger;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class BloggerList extends PageResultData.PageList {

    List<Blogger> bloggerList;

    public List<Blogger> getBloggerList() {
        return bloggerList;
    }

    @Override
    public boolean isEmptyData() {
        // A null list and an empty list both count as empty.
        return bloggerList == null || bloggerList.isEmpty();
    }

    /**
     * Builds thirteen Blogger.getDefault() entries and assigns them straight to the
     * package-private field, since there is no setter.
     */
    static BloggerList getDemo() {
        BloggerList bloggerList = new BloggerList();
        List<Blogger> bloggers = new ArrayList<>();
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggers.add(Blogger.getDefault());
        bloggerList.bloggerList = bloggers;
        return bloggerList;
    }
}
