/*
 * Response wrapper whose result payload is a HotTopicList, with no added members.
 */
package com.brivazo.common.api;

import com.brivazo.common.data.result.HotTopicList;
import com.brivazo.gdapi.ResultData;

public class HotTopicListData extends ResultData<HotTopicList>{

}
