/*
 * Builds the paged request for one brand's hot products. request() creates a page request typed to
 * HotProductsListData and adds the brand id given to the constructor and the last city id. It then
 * wraps the request in a PageRequestImpl, which the activity's GDPagePresenter starts.
 */
package com.brivazo.brand.hotproduct;

import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetHotProductsInfoTask extends GDPageRequestTask {

    private String id;


    public GetHotProductsInfoTask(String id) {
        this.id = id;
    }

    @Override
    public PageRequest request() {
        IPageRequest<HotProductsListData> r = createGDPageRequest("http://api.brandstore.example/v2/brand/moreItem", HotProductsListData.class);
        r.setParam("brandId", id);
        // The city is read from CityUtils at call time, so each call to request() uses the current
        // value.
        r.setParam("cityId", CityUtils.getLastCityId());
        PageRequestImpl<HotProducts, HotProducts, HotProductsListData> pageRequest = new PageRequestImpl<HotProducts, HotProducts, HotProductsListData>(r);
        return pageRequest;
    }

    /**
     * Ties PageResultData to HotProducts so that each response is read as a HotProducts page.
     */
    public class HotProductsListData extends PageResultData<HotProducts> {

    }

}
