/*
 * Exercises the User plugin from the page's side: user info returned to the page, vote and
 * likeComment relayed as GDBus broadcasts, and a feature-like event reflected back into the page
 * as a javascript call. A Screen registered on the bus records each broadcast it receives, in
 * arrival order. It is unregistered before the assertion so nothing posted later can add to it.
 */
package com.brivazo.hdp.plugins4mogu.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.feature.commonevent.FeatureEvent;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.hdp.framework.PluginHost;
import com.brivazo.login.Screens;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserPluginTest extends Screens {
    /**
     * Records one line per broadcast: the action's short name plus the newsid extra of the Intent
     * carried in the envelope under the action string. Both receivers run on the main thread, so
     * the main looper has to be idled before got is read.
     */
    static class Screen {
        final List<String> got = new ArrayList<String>();

        @Receiver(action = "com.brivazo.global.vote", priority = Priority.Normal, thread = ThreadModel.Main)
        void onVote(Envelope envelope) {
            got.add("vote " + ((Intent) envelope.readObject("com.brivazo.global.vote")).getStringExtra("newsid"));
        }

        @Receiver(action = "com.brivazo.global.likecomment", priority = Priority.Normal, thread = ThreadModel.Main)
        void onLikeComment(Envelope envelope) {
            got.add("likecomment " + ((Intent) envelope.readObject("com.brivazo.global.likecomment")).getStringExtra("newsid"));
        }
    }

    @Test
    public void userInfoVoteCommentLikeAndLikeStateForThePage() throws Exception {
        PluginHost host = new PluginHost();
        Screen screen = new Screen();
        GDBus.register(screen);

        host.exec("User", "getUserInfo", "[]");
        // last() has the form seen in the vote check: a three-character status such as "OK "
        // followed by the message as a quoted JSON string. Wrapping that quoted string as the
        // value of m lets JSONObject unescape it, and the unescaped text is then parsed as the
        // info object.
        JSONObject info = new JSONObject(new JSONObject("{m:" + host.last().substring(3) + "}").getString("m"));
        assertEquals("1309", info.getString("build"));
        assertTrue(info.has("os") && info.has("networkType") && info.has("deviceId"));

        host.exec("User", "vote", "['42','2','0','7']");
        // vote answers asynchronously, and its reply is the second result after getUserInfo's, so
        // the wait is on the result count.
        waitFor(() -> host.results.size() >= 2);
        assertEquals("OK \"this is ok\"", host.last());

        host.exec("User", "likeComment", "['42']");
        // Posted as if a product had been liked elsewhere. The page is expected to receive it as
        // Detail.actionFollow with id 9 and isFeature true.
        FeatureEvent.post(GDFeatureAssistant.OperationType.LIKEPRODUCT.ordinal(), "9", true);
        // Runs the main-thread receivers and page calls the bus queued, before any of them is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        GDBus.unRegister(screen);
        assertEquals("[vote 42, likecomment 42]", screen.got.toString());
        WebView page = (WebView) host.controller.appView.getView();
        assertEquals("javascript:Detail.actionFollow({\"type\":1,\"id\":\"9\",\"isFeature\":true});",
                shadowOf(page).getLastLoadedUrl());
    }
}
