/*
 * Holds one page of brand items for a paged result, reporting itself empty when its list is null
 * or has no items, and offers a static builder of fixed sample data for use without a server
 * response.
 */
package com.brivazo.brand.data;

import com.brivazo.biz.data.BrandItem;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class BrandList
        extends PageResultData.PageList {

    List<BrandItem> list;

    public List<BrandItem> getList() {
        return list;
    }

    public void setList(List<BrandItem> _list) {
        list = _list;
    }

    @Override
    public boolean isEmptyData() {
        // Both null and a zero-length list count as empty, so callers can rely on this instead of
        // null-checking the list themselves.
        return list == null || list.size() == 0;
    }

    /**
     * Builds 27 sample items in order: one demo banner, 24 regular brands each created from a
     * single letter, then two big brands; the list field is assigned directly rather than through
     * setList.
     */
    public static BrandList getDemo() {
        BrandList demo = new BrandList();
        List<BrandItem> items = new ArrayList<>();
        items.add(BrandItem.getDemoBanner());
        items.add(BrandItem.getDemoBrand("a"));
        items.add(BrandItem.getDemoBrand("b"));
        items.add(BrandItem.getDemoBrand("c"));
        items.add(BrandItem.getDemoBrand("d"));
        items.add(BrandItem.getDemoBrand("e"));
        items.add(BrandItem.getDemoBrand("f"));
        items.add(BrandItem.getDemoBrand("g"));
        items.add(BrandItem.getDemoBrand("h"));
        items.add(BrandItem.getDemoBrand("i"));
        items.add(BrandItem.getDemoBrand("g"));
        items.add(BrandItem.getDemoBrand("k"));
        items.add(BrandItem.getDemoBrand("l"));
        items.add(BrandItem.getDemoBrand("m"));
        items.add(BrandItem.getDemoBrand("n"));
        items.add(BrandItem.getDemoBrand("o"));
        items.add(BrandItem.getDemoBrand("p"));
        items.add(BrandItem.getDemoBrand("q"));
        items.add(BrandItem.getDemoBrand("r"));
        items.add(BrandItem.getDemoBrand("s"));
        items.add(BrandItem.getDemoBrand("t"));
        items.add(BrandItem.getDemoBrand("u"));
        items.add(BrandItem.getDemoBrand("v"));
        items.add(BrandItem.getDemoBrand("w"));
        items.add(BrandItem.getDemoBrand("x"));
        items.add(BrandItem.getDemoBigBrand("y"));
        items.add(BrandItem.getDemoBigBrand("z"));

        demo.list = items;
        return demo;
    }

}
