package com.brivazo.biz.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.ScreenTools;
import com.google.gson.JsonSyntaxException;
import com.bellano.api.BaseApi;
import com.bellano.model.MGBaseData;
import com.bellano.notification.MGPushManager;
import com.bellano.notification.SaveClientIdListener;
import com.brivazo.base.log.GDDebug;
import com.brivazo.base.threadpool.ThreadManager;
import com.brivazo.biz.R;
import com.brivazo.biz.push.model.GDMqttData;
import com.brivazo.biz.push.model.MGNotifyData;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.eclipse.paho.android.service.MqttConnectListener;
import org.eclipse.paho.android.service.MqttPushManager;

/**
 * 推送
 *
 */

public class GDPushManager {
    /**
     * These names must match the query keys written into the push scheme in handleMessage ("url",
     * "id", "push_type"), because handleClick reads them back.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "push_type";
    private static final String KEY_URL = "url";
    private static final String KEY_UUID = "key_push_uuid";
    private static final String EVENT_PARAMS_KEY_TYPE = "clientType";
    private static final String EVENT_PARAMS_KEY_ID = "projectId";

    /**
     * The single instance is built from the first caller's context; later calls ignore their
     * context argument.
     */
    private static GDPushManager sInstance = null;
    private Context mContext;
    private boolean mHasStarted;
    private boolean mUsingMqtt;

    /**
     * Only the application context is kept, so the singleton never holds on to an Activity.
     */
    private GDPushManager(Context pContext) {
        //just use the app context
        mContext = pContext.getApplicationContext();
        MGPushManager.IS_DEBUG = false;
    }

    public static GDPushManager getInstance(Context pContext) {
        if (sInstance == null) {
            synchronized (GDPushManager.class) {
                if (sInstance == null) {
                    sInstance = new GDPushManager(pContext);
                }
            }
        }
        return sInstance;
    }

    /**
     * 检查哪种推送方式，并启动推送服务
     *
     * @param pType push_type
     */
    public void checkService(int pType) {
        // Services are restarted only when nothing has started yet or the stored push type differs
        // from pType.
        if (mHasStarted && pType == MGPreferenceManager.instance().getInt("init_push_type")) {
            //如果服务已经启动 并且type 没有变化
            return;
        }
        // This must be stored before init(), because init() reads the type back through
        // usingMqtt().
        MGPreferenceManager.instance().setInt("init_push_type", pType);

        //初始化服务
        init();
    }

    private void init() {
        GDDebug.d("PushManager", "init");
        // One transport is started and the other stopped, so only one of them is active after each
        // init.
        mHasStarted = true;
        mUsingMqtt = usingMqtt();
        if (mUsingMqtt) {
            startMqtt();
            stopMGPush();
        } else {
            startMGPush();
            stopMqtt();
        }

        // Every init() call registers another listener here. Register, login, logout and guest
        // login each resend the client id through the active transport.
        GDUserManager.getInstance().addLoginListener(new GDUserManager.LoginNotifyListener() {

            @Override
            public void onRegisterSuccess(GDLoginUser pData) {
                saveClientId();
            }

            @Override
            public void onRegisterErr(String pMsg) {

            }

            @Override
            public void onLoginSuccess(GDLoginUser pData) {
                saveClientId();
            }

            @Override
            public void onLoginErr(String pMsg) {

            }

            @Override
            public void onLogoutSuccess() {
                saveClientId();
            }

            @Override
            public void onLogoutErr(String pMsg) {

            }

            @Override
            public void onGuestLoginSuccess(GDLoginUser pData) {
                saveClientId();
            }

            @Override
            public void onGuestLoginErr(String pMsg) {

            }
        });
    }

    /**
     * The client id goes to whichever transport init() last chose.
     */
    private void saveClientId() {
        if (mUsingMqtt) {
            MqttPushManager.getInstance().saveClientId(mContext);
        } else {
            MGPushManager.getInstance(mContext).sendClientId();
        }
    }


    /**
     * 注册设备token
     *
     * @param deviceToken token
     * @param pType       1，mqtt 2，MGPush
     */
    void registerDeviceToken(String deviceToken, int pType) {
        GDDebug.d("PushManager", "registerDeviceToken: id=" + deviceToken);
        // A token that arrives while there is no uid is not saved. The login listener resends the
        // client id once the user signs in.
        if (!TextUtils.isEmpty(GDUserManager.getInstance().getUid())) {
            new SavePushTokenTask(Integer.toString(pType), deviceToken, null).request();
        }
    }

    private void startMqtt() {
        //上报设备id
        MqttPushManager pushManager = MqttPushManager.getInstance();
        // The listener is set before init, so a client id reported from init reaches
        // registerDeviceToken with type 1.
        pushManager.setListener(new MqttConnectListener() {
            @Override
            public void onSaveClientId(String clientIds) {
                registerDeviceToken(clientIds, 1);
            }
        });
        //初始化客户id
        MGPreferenceManager pe = MGPreferenceManager.instance();
        // The client id is generated once and kept in preferences, so the MQTT client id stays the
        // same across launches.
        String uuid = pe.getString(KEY_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            pe.setString(KEY_UUID, uuid);
        }
        pushManager.init(mContext, uuid);
    }

    /**
     * MGPush init runs on a new thread. The client id listener is attached on the calling thread
     * right after that thread starts.
     */
    private void startMGPush() {
        //在子线程中初始化
        new Thread(new Runnable() {
            @Override
            public void run() {
                GDDebug.d("PushMananger", "startMGPush");
                //初始化push设置
                MGPushManager.getInstance(mContext).init();

            }
        }).start();

        MGPushManager.getInstance(mContext).setOnSaveClientIdListener(new SaveClientIdListener() {
            @Override
            public void onSaveClientId(String deviceToken) {
                registerDeviceToken(deviceToken, 2);
            }
        });
    }

    private void stopMqtt() {
        MqttPushManager.getInstance().stopService(mContext);
    }

    private void stopMGPush() {
        MGPushManager mgPushManager = MGPushManager.getInstance(mContext);
        mgPushManager.stopService();
        mgPushManager.clearLastSendCidTime();
    }

    /**
     * Only the stored value 1 selects MQTT. Any other value, including one never set, means
     * MGPush.
     */
    public boolean usingMqtt() {
        //mqtt 1, MGPush 2
        return MGPreferenceManager.instance().getInt("init_push_type") == 1;
    }

    /**
     * pFrom 2 parses an MGPush payload. Any other value is treated as MQTT. A parse failure drops
     * the message.
     */
    public void handleMessage(int pFrom, String msg) {
        GDDebug.d("GDPushManager", "message:" + msg);
        String title;
        String content;
        String pushId;
        String url;
        String picUrl = null;
        String imageUrl = null;
        if (pFrom == 2) {
            MGNotifyData result;
            try {
                result = BaseApi.getInstance().getGson().fromJson(msg, MGNotifyData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return;
            }
            if (!checkData(result)) {
                return;
            }
            MGNotifyData.Data data = result.getResult().getData();
            //防止 code==1001 但是 返回数据不完整
            if (data == null) {
                return;
            }
            String extraInfo = data.getExtraInfo();
            // A payload carrying extra info updates the message counters through MessageManager
            // and shows no notification here.
            if (!TextUtils.isEmpty(extraInfo)) {
                parseMessage(extraInfo);
                return;
            }
            title = data.getTitle();
            content = data.getContent();
            pushId = data.getPushid();
            url = data.getUri();
            try {
                // Picture URLs come in URL-encoded and are decoded once before use.
                picUrl = URLDecoder.decode(data.getPic(), "utf-8");
                imageUrl = URLDecoder.decode(data.getImageUrl(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            GDMqttData data;
            try {
                data = BaseApi.getInstance().getGson().fromJson(msg, GDMqttData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return;
            }
            String extraInfo = data.getExtraInfo();
            if (!TextUtils.isEmpty(extraInfo)) {
                parseMessage(extraInfo);
                return;
            }
            title = data.getTitle();
            content = data.getDescription();
            pushId = data.getProjectId();
            url = data.getUrl();
        }
        // Title, push id and content are all required. The url may be empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(pushId) || TextUtils.isEmpty(content)) {
            return;
        }

        String scheme;
        try {
            scheme = "mogu://push?url=" + URLEncoder.encode(url == null ? "" : url, "utf-8") + "&id=" + pushId + "&push_type=" + pFrom;
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding throws, the click falls back to the index page.
            scheme = "mogu://push?url=mogu://index&id=" + pushId + "&push_type=" + pFrom;
        }

        final PendingIntent contentIntent = createPendingIntent(scheme);
        String bigImageBgColor = null;
        URL parsedImageUrl = null;
        try {
            // imageUri stays null when imageUrl is not a valid URL, and loadBigContentImage then
            // skips the big picture.
            parsedImageUrl = new URL(imageUrl); // 创建 URL 对象
            // parse颜色值
            Uri uri = Uri.parse(imageUrl);
            // The "c" query parameter is a hex colour without '#', such as "ff0000". The default
            // "ffffffff" is opaque white in AARRGGBB.
            bigImageBgColor = uri.getQueryParameter("c");
            if (TextUtils.isEmpty(bigImageBgColor)) {
                //给默认背景色
                bigImageBgColor = "ffffffff";
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        URL parsedPicUrl = null;
        try {
            parsedPicUrl = new URL(picUrl); // 创建 URL 对象
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        final URL imageUri = parsedImageUrl;
        final String bgColor = bigImageBgColor;

        final String finalPicUrl = picUrl;
        // With no usable logo URL the notification goes straight on with the launcher icon as the
        // large icon. Otherwise it waits for the logo download.
        if (TextUtils.isEmpty(picUrl) || (parsedPicUrl == null)) {
            loadBigContentImage(pFrom, pushId, mContext, imageUrl, imageUri, bigImageBgColor, null, title, content, contentIntent);
        } else {
            //以上条件全部符合
            try {
                ScreenTools st = ScreenTools.instance();
                // The logo is resized to a 64dp square. For example, at density 3 that is 192 px.
                int notificationLogoSideLength = st.dip2px(64);
                //加载图片
                final String finalImageUrl = imageUrl;
                Picasso.with(mContext).load(finalPicUrl).resize(notificationLogoSideLength, notificationLogoSideLength).into(new Target() {
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }

                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Success and failure both end in loadBigContentImage on the main looper.
                        // A failed logo falls back to the default large icon.
                        Handler mainHandler = new NotifyHandler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadBigContentImage(pFrom, pushId, mContext, finalImageUrl, imageUri, bgColor, bitmap, title, content, contentIntent);
                            }
                        });
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        Handler mainHandler = new NotifyHandler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadBigContentImage(pFrom, pushId, mContext, finalImageUrl, imageUri, bgColor, null, title, content, contentIntent);
                            }
                        });
                    }
                });

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        //记录最新通知内容并标记有新通知
        MessageManager.newInstance().setLastNoticeContent(content);
        // These run right after the image load is started, so the notice state and broadcast
        // happen before the notification is shown.
        MessageManager.newInstance().setHasNewNotice(true);
    }

    private void parseMessage(String extraMessage) {
        MessageManager.newInstance().parseData(extraMessage);
    }

    /**
     * The request code is the current time in seconds. Two calls in the same second with an equal
     * intent share one PendingIntent, and FLAG_UPDATE_CURRENT lets the later one overwrite it.
     */
    private PendingIntent createPendingIntent(String data) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(data));
        // 添加栈标记使其他界面都消失
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 在秒级class RequestCode生成PendingIntent，否则多个广播的PendingIntent被用同一个，或者跳转到同一个界面
        int requestCode = (int) (System.currentTimeMillis() / 1000);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext,
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }

    /**
     * A plain Handler with no message handling of its own. It is used only to post runnables to a
     * given looper.
     */
    public static class NotifyHandler extends Handler {

        public NotifyHandler() {

        }

        public NotifyHandler(Looper pLooper){
            super(pLooper);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    private static void loadBigContentImage(final int pFrom, final String pushId, final Context ctx, final String finalImageUrl, URL imageUri, final String bgColor, final Bitmap picBitmap, final String title, final String content, final PendingIntent contentIntent) {
        // The big picture is not loaded below API 16, or when the URL is empty or invalid. The
        // notification then goes out without it.
        if (TextUtils.isEmpty(finalImageUrl) || imageUri == null || Build.VERSION.SDK_INT < 16) {
            //不显示大图
            showNotification(pFrom, pushId, ctx, picBitmap, null, bgColor, title, content, contentIntent);
        } else {
            //默认的显示imageurl
            try {
                ThreadManager.getInstance().addUiTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // get() blocks until the download finishes. A success is posted to the
                            // main looper, while a null result or an IOException shows the
                            // notification without the big picture.
                            Bitmap bitmap = Picasso.with(ctx).load(Uri.parse(finalImageUrl)).get();
                            //加载图片
                            if (bitmap != null) {
                                Handler mainHandler = new NotifyHandler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNotification(pFrom, pushId, ctx, picBitmap, bitmap, bgColor, title, content, contentIntent);
                                    }
                                });
                            } else {
                                showNotification(pFrom, pushId, ctx, picBitmap, null, bgColor, title, content, contentIntent);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            showNotification(pFrom, pushId, ctx, picBitmap, null, bgColor, title, content, contentIntent);
                        }
                    }
                });
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any exception here, including a bad colour passed to Color.parseColor, is caught, and that
     * notification is not shown.
     */
    private static void showNotification(int pFrom, String pushId, Context context, Bitmap notificationLogoImage, Bitmap bigContentImage, String bgColor, String title, String content, PendingIntent intent) {
        //using common notification builder
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            if (Build.VERSION.SDK_INT >= 21) {
                builder.setSmallIcon(R.drawable.icon_push);
            } else {
                builder.setSmallIcon(R.drawable.ic_launcher);
            }
            if (notificationLogoImage == null) {
                // Without a downloaded logo, the launcher icon is the large icon.
                Bitmap ticker_bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_launcher);
                builder.setLargeIcon(ticker_bitmap);
            } else {
                builder.setLargeIcon(notificationLogoImage);
            }
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(intent);
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);

            Notification notification = builder.build();
            // Sound and vibration are added after build(), on top of whatever the builder set.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;

            if (Build.VERSION.SDK_INT >= 16) {
                // 通知消息大图
                if (bigContentImage != null && !TextUtils.isEmpty(bgColor)) {

                    // 4.1后才可以使用的远程提示窗口
                    RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.push_image_custom_notification);
                    rv.setImageViewBitmap(R.id.notification_big_picture, bigContentImage);
                    // bgColor has no '#', so it is added here. For example, "ffffffff" becomes
                    // "#ffffffff".
                    rv.setInt(R.id.image_custom_notification_ll, "setBackgroundColor", Color.parseColor("#" + bgColor));
                    notification.bigContentView = rv;
                }
            }

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id comes from the time in milliseconds cut to an int, so each push gets its own
            // notification instead of replacing the last one.
            int id = (int) System.currentTimeMillis();
            nm.notify(id, notification);
            //推送消息展示的埋点
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(EVENT_PARAMS_KEY_ID, pushId);
            params.put(EVENT_PARAMS_KEY_TYPE, pFrom);
            // This display event carries the push id and the numeric push type.
            GDVegetaglass.instance().event("000010047", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only status code 1001 counts as a valid MGPush payload. A null result or null status is
     * rejected.
     */
    public static boolean checkData(MGBaseData result) {
        return result != null && result.status != null && result.status.code == 1001;
    }

    public void handleClick(Activity context, Uri uri) {
        //处理得追踪
        try {
            // These values come from the scheme built in handleMessage. The push type arrives here
            // as a string.
            String url = uri.getQueryParameter(KEY_URL);
            String pushId = uri.getQueryParameter(KEY_ID);
            String pushFromType = uri.getQueryParameter(KEY_TYPE);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(EVENT_PARAMS_KEY_ID, pushId);
            params.put(EVENT_PARAMS_KEY_TYPE, pushFromType);
            GDVegetaglass.instance().event("000010048", params);
            params.put("push_url", url);
            GDVegetaglass.instance().event("90002", params);
            //分享解析问题  url xxxxxx://a=b%26c%3df
            url = Uri.decode(url);
            // The url is decoded once more for shared links with encoded separators. For example,
            // "a=b%26c%3df" becomes "a=b&c=f". Only http(s) and app-scheme targets are opened. Any
            // exception is swallowed.
            if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https") || url.startsWith(GDRouter.getAppScheme()))) {
                GDRouter.toUriAct(context, url);
            }
        } catch (Exception e) {

        }
    }
}
