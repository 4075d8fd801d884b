package com.brivazo.biz.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ixronex.utils.MGSingleInstance;
import com.google.gson.JsonSyntaxException;
import com.brivazo.base.utils.ActivityUtils;
import com.brivazo.biz.R;
import com.brivazo.biz.push.model.PushExtraMessage;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.api.Callback;

/**
 * Holds comment and like counts and the latest notice for the app, filled from push extra info or
 * from the count request.
 */
public class MessageManager {

    /**
     * Null results are ignored. Failures are only logged and leave the counts unchanged.
     */
    private class GetMessageCountCallback implements Callback<PushExtraMessage> {

        @Override
        public void onSuccess(PushExtraMessage data) {
            if (data != null) {
                update(data);
            }
        }

        @Override
        public void onFailure(int code, String cause) {
            Log.e("Push error", "pull message count error = " + code + "   cause=" + cause);
        }
    }

    /**
     * Holder class: the instance is created on first use, and the JVM's class initialisation makes
     * that happen once.
     */
    private static class Builder {
        protected static MessageManager instance = new MessageManager();
    }

    public static final String ACTION_HAS_NEW_MESSAGE = "action.new_message";
    private static final String TAG = "Message Manager";
    /**
     * Fixed id, so each new message notification replaces the previous one.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final int ACTION_NOTIFICATION_OPEN = 1;
    private static final int ACTION_NOTIFICATION_CLOSE = 2;

    private static final int TYPE_COMMONT = 1;
    private static final int TYPE_LIKE = 2;
    private static final int TYPE_NOTICE = 3;
    private int mCountComment;
    private int mCountLike;
    private boolean hasNewNotice;
    private String mLastNoticeContent;

    private GetMessageCountCallback mCallback;
    private Context mContext;

    private MessageManager() {
        mCallback = new GetMessageCountCallback();
        mContext = MGSingleInstance.ofContext();
    }

    /**
     * Despite the name, this always returns the one shared instance.
     */
    public static MessageManager newInstance() {
        return Builder.instance;
    }

    public void pullMessagesCount() {
        pullMessagesCount(false);
    }

    public void pullMessagesCountWithNotice() {
        pullMessagesCount(true);
    }


    private void pullMessagesCount(boolean needNotice) {
        Log.d(TAG, "pull messages count");
        GetMessageCountsTask task = new GetMessageCountsTask();
        task.setCallback(mCallback);
        task.setNeedNotice(needNotice);
        task.request(); // execute
    }

    /**
     * Counts are reset first, so empty or unparseable data leaves likes and comments at 0.
     */
    public void parseData(String data) {
        resetLikeComments();
        if (!TextUtils.isEmpty(data)) {
            PushExtraMessage toData = null;
            try {
                toData = MGSingleInstance.ofGson().fromJson(data, PushExtraMessage.class);
                if (toData == null) {
                    return;
                }
            } catch (JsonSyntaxException exp) {
                Log.e("Push error", "error=" + exp);
                return;
            } finally {
                // Returning from finally also discards any other exception thrown by fromJson.
                if (toData == null) {
                    return;
                }
            }
            update(toData);
        }
    }


    public void clear() {
        mCountLike = 0;
        mCountComment = 0;
        hasNewNotice = false;
        mLastNoticeContent = null;
    }

    private void resetLikeComments() {
        mCountLike = 0;
        mCountComment = 0;
    }

    /**
     * The counts are overwritten from the counter, not added to it.
     */
    public void update(PushExtraMessage toData) {
        PushExtraMessage.MessageCounter counter = toData.getCounter();
        mCountComment = counter.getComments();
        mCountLike = counter.getCommentLikes();
        // The system notification is shown only for non-notice types with action 1, and only while
        // the app is in the background.
        if (toData.getType() != TYPE_NOTICE && toData.getAction() == ACTION_NOTIFICATION_OPEN) {
            showNotification(toData.getTip());
        }
        PushExtraMessage.Notice msgContent = toData.getMsgContent();
        if (msgContent != null) {
            mLastNoticeContent = msgContent.getDescription();
        }
        //只要判断到 任何一项 就需要发送 新消息通知
        if (mCountComment > 0 || mCountLike > 0 || msgContent != null) {
            // The broadcast goes out whenever there are comments or likes, or a notice came with
            // the message.
            sendNewMessageNotice();
        }
    }


    private void createNotification(PendingIntent contentIntent, String title) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext);
        if(Build.VERSION.SDK_INT >= 21){
            notification.setSmallIcon(R.drawable.icon_push);
        } else {
            notification.setSmallIcon(R.drawable.ic_launcher);
        }
        Bitmap ticker_bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.ic_launcher);
        notification.setLargeIcon(ticker_bitmap);
        notification.setContentTitle(mContext.getResources().getString(R.string.app_name));
        notification.setContentText(title == null ? "" : title);
        notification.setWhen(System.currentTimeMillis());
        notification.setContentIntent(contentIntent);
        notification.setAutoCancel(true);
        notification.setOnlyAlertOnce(true);
        Notification no = notification.build();
        no.defaults |= Notification.DEFAULT_SOUND;
        no.defaults |= Notification.DEFAULT_VIBRATE;
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID, no);

    }

    private PendingIntent createPendingIntent(String data) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(data));
        // 添加栈标记使其他界面都消失
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 在秒级class RequestCode生成PendingIntent，否则多个广播的PendingIntent被用同一个，或者跳转到同一个界面
        int requestCode = (int) (System.currentTimeMillis() / 1000);
        // Same seconds-based request code scheme as in GDPushManager.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext,
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }

    private void showNotification(String title) {
        // Nothing is shown while the app is in the foreground.
        if (!ActivityUtils.isRunningForeground(mContext)) {
            PendingIntent pending = createPendingIntent("mogu://myNotice");
            createNotification(pending, title);
        }
    }

    /**
     * Returns comments plus likes when positive, for example 2 + 3 = 5. Otherwise it returns 0 if
     * a new notice is pending and -1 if not.
     */
    public int getMessageCount() {
        int count = mCountComment + mCountLike;
        if (count <= 0) {
            if (hasNewNotice) {
                count = 0;
            } else {
                count = -1;
            }
        }
        return count;
    }


    public void setHasNewNotice(boolean hasNewNotice) {
        this.hasNewNotice = hasNewNotice;
        // Setting the flag to false clears it without broadcasting.
        if (hasNewNotice) {
            sendNewMessageNotice();
        }
    }

    private void sendNewMessageNotice() {
        Intent intent = new Intent(ACTION_HAS_NEW_MESSAGE);
        GDBus.post(intent);
    }

    public boolean isHasNewNotice() {
        return hasNewNotice;
    }

    public String getLastNoticeContent() {
        return mLastNoticeContent;
    }

    public void setLastNoticeContent(String lastNoticeContent) {
        this.mLastNoticeContent = lastNoticeContent;
    }

    public int getCountLike() {
        return mCountLike;
    }

    public int getCountComment() {
        return mCountComment;
    }

    public void clearCountLike() {
        mCountLike = 0;
    }

    public void clearCountComment() {
        mCountComment = 0;
    }

    public void clearCountNotice() {
        hasNewNotice = false;
    }

}
