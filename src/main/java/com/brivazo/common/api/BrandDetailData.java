/*
 * Binds PageResultData's type parameter to BrandDetail and adds no members of its own.
 */
package com.brivazo.common.api;

import com.brivazo.common.data.result.BrandDetail;
import com.brivazo.gdapi.PageResultData;

public class BrandDetailData extends PageResultData<BrandDetail> {
}
