/*
 * Paged response wrapper whose result payload is a ProductList.
 */
package com.brivazo.common.api;

import com.brivazo.common.data.result.ProductList;
import com.brivazo.gdapi.PageResultData;

public class ProductListData extends PageResultData<ProductList>  {
}
