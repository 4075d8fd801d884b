/*
 * Page payload that holds a list of Blogger entries for a paged result. Whether the page is empty
 * depends on that list alone, and a sample instance can fill the list without a server.
 */
package com.brivazo.search.task.data;

import com.brivazo.biz.data.Blogger;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class BloggerList extends PageResultData.PageList
{
    List<Blogger> bloggerList;

    public List<Blogger> getBloggerList() {
        return bloggerList;
    }

    @Override
    public boolean isEmptyData() {
        // A null list, as left when nothing set it, counts as empty just like a list with no
        // entries.
        return bloggerList == null || bloggerList.isEmpty();
    }

    /**
     * Builds a sample with thirteen Blogger.getDefault() entries.
     */
    static BloggerList getDemo() {
        BloggerList data = new BloggerList();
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
        data.bloggerList = bloggers;
        return data;
    }
}
