/*
 * A Robolectric test of the connectivity receiver. changeTo fakes a connected network of a given
 * type, clears the receiver's last-receive time, broadcasts the connectivity change, runs the main
 * looper and returns the first DnsFetchService start it finds. The test checks the network-type
 * request parameter first, then enables HTTP DNS and follows the fetch.
 */
package com.bellano.dns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bellano.api.BaseApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UpdateDnsReceiverTest {

    static Intent changeTo(int type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Arguments: state CONNECTED, the given type, subtype 0, available, connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // the receiver drops broadcasts within 15 s (real time) of the last one: forget the last
        Field last = UpdateDnsReceiver.class.getDeclaredField("sLastReceiveTime");
        last.setAccessible(true);
        // Static field, so null stands for the target.
        last.setLong(null, 0);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued broadcast, so the receiver has acted before the started services are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !DnsFetchService.class.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    @Test
    public void connectivityChangeSetsTheRequestsNetworkTypeOrWithHttpDnsFetchesTheIps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // HTTP DNS is still off, so no fetch service starts; only the network-type parameter
        // changes.
        assertNull(changeTo(ConnectivityManager.TYPE_WIFI));
        assertEquals(String.valueOf(ConnectivityManager.TYPE_WIFI), BaseApi.getInstance().getSystemParams().get("_network"));

        app.getSharedPreferences("http_dns", 0).edit().putBoolean("enabled", true)
                .putStringSet("authorities", Collections.singleton("localhost")).commit();
        Intent fetch = changeTo(ConnectivityManager.TYPE_MOBILE);
        assertNotNull(fetch);
        assertEquals("DnsFetchService_action_get_ip", fetch.getAction());
        assertEquals(app.getPackageName(), fetch.getPackage());
        assertArrayEquals(new String[] {"localhost"}, fetch.getStringArrayExtra("DnsFetchService_extra_authority"));
        // Runs the fetch in-line, not through the service queue, so its result can be checked
        // right away.
        Robolectric.buildService(DnsFetchService.class, fetch).create().get().onHandleIntent(fetch);
        // Resolving localhost should store its address under "ips_" plus the authority.
        assertTrue(app.getSharedPreferences("http_dns", 0).getStringSet("ips_localhost", null).contains("127.0.0.1"));
    }
}
