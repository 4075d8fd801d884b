/*
 * Paged response type whose page payload is a ProductClusterListResult.
 */
package com.brivazo.channel.task.data;

import com.brivazo.gdapi.PageResultData;

public class ProductClusterListData extends PageResultData<ProductClusterListResult> {
}
