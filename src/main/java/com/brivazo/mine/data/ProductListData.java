/*
 * Binds the generic page result to ProductList so a response is parsed into a typed page.
 */
package com.brivazo.mine.data;

import com.brivazo.gdapi.PageResultData;

public class ProductListData extends PageResultData<ProductList> {
}
