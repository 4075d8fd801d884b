/*
 * Calls the Device plugin through PluginHost and reads its JSON answers. getDeviceInfo must report
 * the android platform and a positive screen width. signParams must return the given parameter
 * together with the _sig that BaseApi computes for the same single parameter.
 */
package com.brivazo.hdp.plugins4mogu.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellano.api.BaseApi;
import com.brivazo.hdp.framework.PluginHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DevicePluginTest {

    @Test
    public void deviceInfoAndSignedParams() throws Exception {
        PluginHost host = new PluginHost();
        host.exec("Device", "getDeviceInfo", "[]");
        // last() is "OK " followed by the JSON-encoded message, and substring(3) drops the prefix.
        // Wrapping the message as the value of m and reading it back with getString yields its
        // text, whether it came as a JSON string or an object, and that text is then parsed.
        JSONObject device = new JSONObject(new JSONObject("{m:" + host.last().substring(3) + "}").getString("m"));
        assertEquals("android", device.getString("platform"));
        assertTrue(Integer.parseInt(device.getString("screenWidth")) > 0);

        host.exec("Device", "signParams", "[{newsId:'7'}]");
        JSONObject signed = new JSONObject(new JSONObject("{m:" + host.last().substring(3) + "}").getString("m"));
        // The expected signature covers exactly {newsId: "7"}, so any extra parameter the plugin
        // signed would change it.
        String sig = BaseApi.getInstance().generateSignParamsForWebRequest(Collections.singletonMap("newsId", "7")).get("_sig");
        assertEquals(sig, signed.getString("_sig"));
        assertEquals("7", signed.getString("newsId"));
    }
}
