/*
 * Page of followed entries split into a brand list and a blogger list, each with a getter and
 * setter.
 */
package com.brivazo.common.data.result;

import com.brivazo.gdapi.PageResultData;
import com.brivazo.mine.data.FollowItem;

import java.util.List;

public class FollowList extends PageResultData.PageList {

    List<FollowItem> brandList;

    List<FollowItem> bloggerList;

    public List<FollowItem> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<FollowItem> brandList) {
        this.brandList = brandList;
    }

    public List<FollowItem> getBloggerList() {
        return bloggerList;
    }

    public void setBloggerList(List<FollowItem> bloggerList) {
        this.bloggerList = bloggerList;
    }

    /**
     * The page is empty only when both lists are null or empty; one non-empty list, such as two
     * brands and no bloggers, makes it non-empty.
     */
    @Override
    public boolean isEmptyData() {
        boolean brandEmpty = brandList == null
                || brandList.size() == 0;
        boolean bloggerEmpty = bloggerList == null
                || bloggerList.size() == 0;
        return brandEmpty && bloggerEmpty;
    }
}
