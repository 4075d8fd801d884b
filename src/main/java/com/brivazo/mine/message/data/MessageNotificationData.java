package com.brivazo.mine.message.data;

import com.brivazo.gdapi.PageResultData;

/**
 * 消息-通知
 */

public class MessageNotificationData extends PageResultData<MessageNotificationList>{

}
