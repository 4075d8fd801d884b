/*
 * Sends two notifications from the page through the EventBus plugin and checks where each lands.
 * likeArticle reaches an IFeatureTarget registered with EventManager as onLike, with the
 * LIKEARTICLE type, the id and the flag. Another name is posted on GDBus as an intent of that
 * action. The extra keyed by the prefix plus the action holds the payload as JSON. Screen
 * registers with both and records what arrives.
 */
package com.brivazo.hdp.plugins4mogu.eventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.feature.commonevent.EventManager;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.hdp.framework.PluginHost;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusPluginTest {

    static class Screen implements IFeatureTarget {
        final List<String> got = new ArrayList<String>();

        @Override
        public void onLike(int type, String feedId, boolean isLike) {
            got.add(type + " " + feedId + " " + isLike);
        }

        @Receiver(action = "com.brivazo.global.webRefresh", priority = Priority.Normal, thread = ThreadModel.Main)
        void onRefresh(Envelope envelope) {
            // The extra's key is the web prefix followed by the action, and its value is the
            // payload's JSON text.
            got.add(((Intent) envelope.readObject("com.brivazo.global.webRefresh"))
                    .getStringExtra("event_from_web_prefixcom.brivazo.global.webRefresh"));
        }
    }

    @Test
    public void notificationsFromThePageReachTheAppsScreens() throws Exception {
        PluginHost host = new PluginHost();
        Screen screen = new Screen();
        EventManager.getInstance().register(screen);
        GDBus.register(screen);
        host.exec("EventBus", "sendNotification", "['likeArticle','42','true']");
        host.exec("EventBus", "sendNotification", "['com.brivazo.global.webRefresh',{newsId:'42'}]");
        // The looper is idled while the screen is still registered, so the bus delivery it queued
        // reaches the screen before unRegister.
        shadowOf(Looper.getMainLooper()).idle();
        EventManager.getInstance().unRegister(screen);
        GDBus.unRegister(screen);

        // The string 'true' in the arguments arrives as the boolean true.
        assertEquals("[" + GDFeatureAssistant.OperationType.LIKEARTICLE.ordinal() + " 42 true, {\"newsId\":\"42\"}]",
                screen.got.toString());
        // The last answer belongs to the second notification.
        assertEquals("OK \"OK\"", host.last());
    }
}
