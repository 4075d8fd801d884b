/*
 * Page result for one brand: the brand itself, a store, the brand's series and a product list,
 * each read through a getter. It extends PageList but isEmptyData returns false in every case, so
 * the page counts as having data even when its lists are null. getDemo assembles a sample from the
 * demo builders of each type.
 */
package com.brivazo.common.data.result;

import com.brivazo.common.data.BrandItem;
import com.brivazo.common.data.BrandSeries;
import com.brivazo.common.data.BrandStore;
import com.brivazo.common.data.ProductItem;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class BrandDetail extends PageResultData.PageList{

    BrandItem brandInfo;

    BrandStore shopInfo;

    List<BrandSeries> brandSeries;

    List<ProductItem> itemList;

    @Override
    public boolean isEmptyData() {
        return false;
    }

    public BrandItem getBrandInfo() {
        return brandInfo;
    }

    /**
     * Returns shopInfo; the getter name differs from the field.
     */
    public BrandStore getClosestStroe() {
        return shopInfo;
    }

    public List<BrandSeries> getBbrandSeries() {
        return brandSeries;
    }

    public List<ProductItem> getProducts() {
        return itemList;
    }

    /**
     * Fills three series and nine products, each from its own getDemo call.
     */
    public static BrandDetail getDemo(){
        BrandDetail r = new BrandDetail();
        r.brandInfo = BrandItem.getDemoBrand("Dior");
        r.shopInfo = BrandStore.getDemo();
        List<BrandSeries> bs = new ArrayList<BrandSeries>();
        bs.add( BrandSeries.getDemo());
        bs.add(BrandSeries.getDemo());
        bs.add( BrandSeries.getDemo());
        r.brandSeries = bs;
        List<ProductItem> ps = new ArrayList<ProductItem>();
        ps.add( ProductItem.getDemo());
        ps.add(ProductItem.getDemo());
        ps.add( ProductItem.getDemo());
        ps.add(ProductItem.getDemo());
        ps.add( ProductItem.getDemo());
        ps.add(ProductItem.getDemo());
        ps.add( ProductItem.getDemo());
        ps.add(ProductItem.getDemo());
        ps.add( ProductItem.getDemo());
        r.itemList = ps;
        return r;
    }
}
