/*
 * Non-paged result type whose payload is a HotTopicList.
 */
package com.brivazo.search.task.data;

import com.brivazo.gdapi.ResultData;

public class HotTopicListData extends ResultData<HotTopicList>{}
