/*
 * Callback for a loaded notification-message page, or for a failure code with its message.
 */
package com.brivazo.mine.message.interfaces;

import com.brivazo.mine.message.data.MessageNotificationList;

public interface IMessageNotification {
    void onSuccess(MessageNotificationList notificationList);

    void onFailed(int code, String msg);
}
