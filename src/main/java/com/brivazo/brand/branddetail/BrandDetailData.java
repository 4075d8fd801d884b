/*
 * Fixes the generic result type to BrandDetail, which gives BrandDetailTask a concrete class to
 * parse the response into.
 */
package com.brivazo.brand.branddetail;

import com.brivazo.gdapi.ResultData;

public class BrandDetailData extends ResultData<BrandDetail> {

}
