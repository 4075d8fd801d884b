/*
 * Binds PageResultData's type parameter to BrandStoreList and adds no members of its own.
 */
package com.brivazo.common.api;

import com.brivazo.common.data.result.BrandStoreList;
import com.brivazo.gdapi.PageResultData;

public class BrandStoreListData extends PageResultData<BrandStoreList> {
}
