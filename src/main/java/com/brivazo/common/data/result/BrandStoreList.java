/*
 * Page of brand stores. isEmptyData reports empty only when the list is null, so an empty but
 * non-null list still counts as data, unlike the size checks in the comment and news lists.
 */
package com.brivazo.common.data.result;

import com.brivazo.common.data.BrandStore;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class BrandStoreList extends PageResultData.PageList {

    List<BrandStore> list;

    public List<BrandStore> getList() {
        return list;
    }

    @Override
    public boolean isEmptyData() {
        return list == null;
    }

    /**
     * Builds nine stores, each from its own BrandStore.getDemo call.
     */
    public static BrandStoreList getDemo(){
        BrandStoreList r = new BrandStoreList();
        List<BrandStore> list = new ArrayList<BrandStore>();
        list.add(BrandStore.getDemo());
        list.add(BrandStore.getDemo());
        list.add(BrandStore.getDemo());
        list.add(BrandStore.getDemo());
        list.add(BrandStore.getDemo());
        list.add(BrandStore.getDemo());
        list.add(BrandStore.getDemo());
        list.add(BrandStore.getDemo());
        list.add(BrandStore.getDemo());
        r.list = list;
        return r;
    }
}
