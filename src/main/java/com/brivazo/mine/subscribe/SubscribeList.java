/*
 * One page of followed bloggers; isEmptyData treats a null list the same as an empty one, so a
 * page without a list reads as empty.
 */
package com.brivazo.mine.subscribe;

import com.brivazo.gdapi.PageResultData;

import java.util.List;

/**
 * One page of the bloggers the user follows.
 */
public class SubscribeList extends PageResultData.PageList {
    List<Subscribe> list;

    public List<Subscribe> getList() {
        return list;
    }

    @Override
    public boolean isEmptyData() {
        return list == null || list.isEmpty();
    }
}
