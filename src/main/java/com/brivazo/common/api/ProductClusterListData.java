package com.brivazo.common.api;

import com.brivazo.common.data.result.ProductClusterListResult;
import com.brivazo.gdapi.PageResultData;

/**
 * 商品聚合
 */
public class ProductClusterListData extends PageResultData<ProductClusterListResult> {

}
