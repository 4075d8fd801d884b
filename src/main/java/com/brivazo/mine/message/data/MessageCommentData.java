package com.brivazo.mine.message.data;

import com.brivazo.gdapi.PageResultData;

/**
 * 消息—评论
 */

public class MessageCommentData extends PageResultData<MessageCommentList>{

}
