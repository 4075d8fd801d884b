/*
 * Page list holding the news items of one response; a null or zero-size list counts as empty data.
 */
package com.brivazo.moguonly.task.data;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.gdapi.PageResultData;

import java.util.List;

public class MoguOnlyResultData extends PageResultData.PageList {
    public List<NewsItem> list;

    @Override
    public boolean isEmptyData() {
        return list == null || list.size() == 0;
    }
}
