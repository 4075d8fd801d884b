/*
 * Holds one page of owned brands in list; a page counts as empty when the list is null or has no
 * entries.
 */
package com.brivazo.mine.brand;

import com.brivazo.gdapi.PageResultData;

import java.util.List;

public class OwnBrandList  extends PageResultData.PageList {

    List<OwnBrand> list;

    public List<OwnBrand> getData() {
        return list;
    }

    public void setList(List<OwnBrand> list) {
        this.list = list;
    }

    @Override
    public boolean isEmptyData() {
        return list == null || list.size() == 0;
    }
}
