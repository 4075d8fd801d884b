/*
 * Response envelope whose page payload is TopicPreviousList; the request parses into it.
 */
package com.brivazo.channel.topic.data;

import com.brivazo.gdapi.PageResultData;

public class TopicPreviousListData extends PageResultData<TopicPreviousList> {
}
