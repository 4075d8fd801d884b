/*
 * Binds PageResultData to BrandStoreList so that a page request can name a concrete result class.
 */
package com.brivazo.channel.store;

import com.brivazo.gdapi.PageResultData;

public class BrandStoreListData extends PageResultData<BrandStoreList> {
}
