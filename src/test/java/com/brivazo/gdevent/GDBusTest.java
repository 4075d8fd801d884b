/*
 * Checks that GDBus hands a posted intent only to objects registered at that moment. Target
 * records the "id" extra of each vote intent that its annotated receiver gets. One id is posted
 * while Target is registered and another after unRegister, and only the first may arrive.
 */
package com.brivazo.gdevent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GDBusTest {

    static class Target {
        final List<String> got = new ArrayList<String>();

        @Receiver(action = "com.brivazo.global.vote", priority = Priority.Normal, thread = ThreadModel.Main)
        void onVote(Envelope envelope) {
            // The envelope carries the posted Intent under its own action string, so the same
            // string serves as both the action and the key.
            got.add(((Intent) envelope.readObject("com.brivazo.global.vote")).getStringExtra("id"));
        }
    }

    private static void post(String id) {
        GDBus.post(new Intent("com.brivazo.global.vote").putExtra("id", id));
        // Idling the main looper runs whatever the post queued there, so each post has been
        // delivered, or dropped, before the test moves on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deliversToRegisteredTargetsOnly() {
        Target target = new Target();
        GDBus.register(target);
        post("1");
        GDBus.unRegister(target);
        post("2");
        // A size of 1 shows that the "2" posted after unRegister never reached the target.
        assertEquals(1, target.got.size());
        assertEquals("1", target.got.get(0));
    }
}
