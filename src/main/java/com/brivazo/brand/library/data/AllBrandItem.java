/*
 * Page of brand results whose getList and setList map to the brand list, with a separate list of
 * brand types alongside.
 */
package com.brivazo.brand.library.data;

import com.brivazo.biz.data.BrandItem;
import com.brivazo.gdapi.PageResultData;

import java.util.List;

public class AllBrandItem extends PageResultData.PageList {

    List<BrandItem> brandList;
    List<BrandTypeItem> brandTypeList;

    public class BrandTypeItem {
        public String typeId;
        public String typeName;
    }

    public List<BrandItem> getList() {
        return brandList;
    }

    public void setList(List<BrandItem> list) {
        this.brandList = list;
    }

    public List<BrandTypeItem> getBrandTypeList() {
        return brandTypeList;
    }

    @Override
    public boolean isEmptyData() {
        // Only the brand list decides emptiness, so a page that has types but no brands still
        // counts as empty.
        if (this.brandList == null || brandList.size() == 0) {
            return true;
        }
        return false;
    }
}
