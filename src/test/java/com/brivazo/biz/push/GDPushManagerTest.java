/*
 * Runs the push path end to end under Robolectric. One local MQTT broker and one stub HTTP server
 * are started per class and shared by every test. Messages published to the broker, or sent as
 * Getui broadcasts, must appear as notifications. Each notification's pending intent is then
 * resolved and launched to see where a tap leads. The stub server records notification reports in
 * `reports` and the client ids bound to signed-in users in its `mPushClients` map. Because
 * delivery crosses background threads and main-thread handlers, `await` polls while draining the
 * main looper rather than asserting at once.
 */
package com.brivazo.biz.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.brivazo.R;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.launcher.StartEnv;
import com.brivazo.stubserver.StubServer;
import com.ixronex.utils.MGPreferenceManager;

import org.eclipse.paho.android.service.MqttPushManager;
import org.eclipse.paho.android.service.MqttService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

/** Push: an MQTT message (from a broker on this machine) or a Getui broadcast becomes a notification; its tap opens the url. */
@RunWith(RobolectricTestRunner.class)
public class GDPushManagerTest {
    /**
     * Stub HTTP API server; `start()` puts its port into the `brivazo.api.server` system property
     * so app requests reach it.
     */
    static StubServer server;
    /**
     * Moquette broker the app's MQTT client connects to; `internalPublish` injects a message as if
     * another client had sent it.
     */
    static Server broker;
    /**
     * Port number found free during setup; used both in the broker config and in the client's host
     * string.
     */
    static int brokerPort;
    /**
     * Notification ids the app reported back. A `CopyOnWriteArrayList` is used because the route
     * handler adds to it on the server's thread while tests read it inside `await`.
     */
    static final List<String> reports = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the stub pick a free port; the report route stores each `notificationId` it
        // receives and answers with an empty map.
        server = StubServer.start(0).route("/notification/report", p -> {
            reports.add(p.get("notificationId"));
            return Collections.emptyMap();
        });
        // Set before any test runs, so every app request goes to the stub.
        System.setProperty("brivazo.api.server", "http://127.0.0.1:" + server.port());
        // Opening a socket on port 0 and closing it at once borrows a free port number for the
        // broker; the socket must be closed before the broker binds that port.
        try (ServerSocket s = new ServerSocket(0)) {
            brokerPort = s.getLocalPort();
        }
        // The broker listens on loopback at that port, accepts clients without credentials and
        // keeps no persisted store.
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(brokerPort));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(p));
    }

    @AfterClass
    public static void stop() {
        // Both servers are stopped once, after every test of the class has run.
        broker.stopServer();
        server.stop();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 seconds in all, idling the main looper each
     * round so posted main-thread work can run. If the condition still fails after the last round,
     * `assertTrue` fails the test.
     */
    static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    /**
     * Every notification posted through the shadowed `NotificationManager` of the current
     * application, in the shadow's order.
     */
    static List<Notification> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void mqttMessageBecomesNotificationWhoseTapOpensTheUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Push type 1 is the channel under which MQTT messages are expected; the Getui test shows
        // that Getui messages need 2.
        MGPreferenceManager.instance().setInt("init_push_type", 1);
        // Points the client at the local broker through the port chosen in `start()`.
        MqttPushManager.sHost = "http://127.0.0.1:" + brokerPort + "/";
        MqttPushManager.getInstance().init(app, "device-1");
        // `init` only asks for the `MqttService` to start. Robolectric runs no services itself, so
        // the test takes the started intent and drives `create` and `startCommand` by hand.
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MqttService.class, start).create().startCommand(0, 1);
        // The service's `client_id` in `mqtt_preference` matching the device id is the sign that
        // it has set up; the first publish waits for it.
        await(() -> "device-1".equals(app.getSharedPreferences("mqtt_preference", 0).getString("client_id", "")));

        // The content is JSON nested as a quoted string inside the payload. `JSONObject.quote`
        // escapes its quotes, so the payload carries the content as text, not as an object.
        String content = "{\"title\":\"Spring show\",\"description\":\"New looks\",\"projectId\":\"p7\",\"url\":\"mogu://mycomment\"}";
        String payload = "{\"notificationId\":\"n7\",\"content\":" + org.json.JSONObject.quote(content) + "}";
        // The topic equals the device id the client was started with. At-most-once QoS is used,
        // and `"test"` is the client id the broker credits the publish to.
        broker.internalPublish(MqttMessageBuilders.publish().topicName("device-1").qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.getBytes("UTF-8"))).build(), "test");
        // Both the notification and the report of `n7` to the stub's route must arrive.
        await(() -> notifications().size() == 1 && reports.contains("n7"));
        Notification n = notifications().get(0);
        assertEquals("Spring show", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("mogu://push?url=mogu%3A%2F%2Fmycomment&id=p7&push_type=1", tap.getDataString());

        // the tap: Android opens the activity holding the mogu://push filter, the home, which routes the url
        String home = app.getPackageManager().resolveActivity(tap, 0).activityInfo.name;
        // `setup` takes the resolved activity through create, start and resume, so its routing of
        // the tap runs here.
        Robolectric.buildActivity(Class.forName(home).asSubclass(Activity.class), tap).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !Uri.parse("mogu://mycomment").equals(next.getData())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Uri.parse("mogu://mycomment"), next.getData());

        // a message without a url still becomes a notification, whose tap opens the home
        content = "{\"title\":\"Sale\",\"description\":\"D\",\"projectId\":\"p8\"}";
        // This content has no `url` field; the tap link is then expected to keep an empty `url=`
        // parameter.
        payload = "{\"notificationId\":\"n8\",\"content\":" + org.json.JSONObject.quote(content) + "}";
        broker.internalPublish(MqttMessageBuilders.publish().topicName("device-1").qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.getBytes("UTF-8"))).build(), "test");
        // The count of 2 includes the `n7` notification posted earlier in this test.
        await(() -> notifications().size() == 2);
        // The `Sale` notification is found by its title, because its position in the list is not
        // assumed.
        for (Notification sale : notifications()) {
            if ("Sale".equals(sale.extras.getCharSequence(Notification.EXTRA_TITLE).toString())) {
                assertEquals("mogu://push?url=&id=p8&push_type=1", shadowOf(sale.contentIntent).getSavedIntent().getDataString());
            }
        }
    }

    @Test
    public void theClientIdIsSavedForTheUserWhoSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartEnv.fresh("com.brivazo.biz.push.GDPushManager.sInstance");
        // Seeds the client id as if the MQTT service had saved it; `commit` writes synchronously,
        // so `checkService` can already read it.
        app.getSharedPreferences("mqtt_preference", 0).edit().putString("client_id", "device-2").commit();
        GDPushManager.getInstance(app).checkService(1);
        GDLoginUser user = new GDLoginUser();
        user.setUid("8");
        user.setToken("t");
        // Sign-in is what should send the saved client id to the server, which records it under
        // the uid in `mPushClients`.
        GDUserManager.getInstance().onLoginSuccess(user);
        await(() -> server.mPushClients.containsKey("8"));
        // `pushType` `"1"` echoes the `checkService` argument, and `deviceToken` is the seeded
        // client id.
        assertEquals("1", server.mPushClients.get("8").get("pushType"));
        assertEquals("device-2", server.mPushClients.get("8").get("deviceToken"));
        // Signs out so later tests start with no user.
        GDUserManager.getInstance().onLogoutSuccess(null);
    }

    @Test
    public void getuiMessageBecomesNotificationOnlyWhileGetuiIsTheChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Getui payload with the message fields under `result.data`: title, content, `projectId`
        // and `uri`.
        String body = "{\"status\":{\"code\":1001},\"result\":{\"data\":{\"title\":\"Sale\",\"content\":\"Today\",\"projectId\":\"g1\",\"uri\":\"http://app.example/a\"}}}";
        Intent msg = new Intent("com.igexin.sdk.action.YOUR_GETUI_APPID").putExtra("action", 10001).putExtra("payload", body.getBytes("UTF-8"));
        MGPreferenceManager.instance().setInt("init_push_type", 1);
        // With push type 1 the broadcast must not notify. Delivery happens on the main looper, so
        // it is idled before the count of zero is checked.
        app.sendBroadcast(msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sales().size());

        // The same broadcast must notify once the channel is 2.
        MGPreferenceManager.instance().setInt("init_push_type", 2);
        app.sendBroadcast(msg);
        await(() -> sales().size() == 1);
        Notification n = sales().get(0);
        assertEquals("Sale", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Only the suffix is checked: the project id and `push_type=2` for the Getui channel.
        assertTrue(shadowOf(n.contentIntent).getSavedIntent().getDataString().endsWith("&id=g1&push_type=2"));
    }

    /** The notifications of this Getui message: another test's late work may post others. */
    private static List<Notification> sales() {
        // Keeps only notifications whose tap link holds `&id=g1&`. `String.valueOf` turns a
        // missing data string into `"null"`, so `contains` never sees null.
        List<Notification> sales = new ArrayList<>();
        for (Notification n : notifications()) {
            if (n.contentIntent != null
                    && String.valueOf(shadowOf(n.contentIntent).getSavedIntent().getDataString()).contains("&id=g1&")) {
                sales.add(n);
            }
        }
        return sales;
    }

    @Test
    public void messageCountsLightTheHomeDotAndTheirNoticeOpensTheMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GDLoginUser user = new GDLoginUser();
        user.setUid("7");
        user.setToken("t");
        // Makes uid 7 the current user, so the message counts are fetched for a signed-in user.
        GDUserManager.getInstance().updateLoginUser(user);
        // Clears the counts so those asserted below come only from this fetch.
        MessageManager.newInstance().clear();
        Intent toHome = new Intent(Intent.ACTION_VIEW, Uri.parse("mogu://home"));
        String home = app.getPackageManager().resolveActivity(toHome, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(home).asSubclass(Activity.class), toHome).setup().get();
        View dot = activity.findViewById(R.id.ch_iv_new_message_tip);
        await(() -> dot.getVisibility() == View.VISIBLE);
        // Two comments and one like are the counts the stub server answers with.
        assertEquals(2, MessageManager.newInstance().getCountComment());
        assertEquals(1, MessageManager.newInstance().getCountLike());
        // While the app is in the foreground the counts light the dot but post no notification.
        assertEquals(0, notifications().size());

        // in the background the count's tip becomes a notice that opens the messages screen
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        MessageManager.newInstance().pullMessagesCount();
        await(() -> notifications().size() == 1);
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals("mogu://myNotice", tap.getDataString());
        // The notice's link must resolve to the messages screen.
        assertEquals("com.brivazo.mine.message.GDMessageActivity", app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
    }
}
