/*
 * Calls the App plugin's isInstalled through PluginHost. The host app's own package answers true
 * and an unknown package answers false, with the ios key ignored. An argument with no android key
 * is answered with the "Invalid key" error.
 */
package com.brivazo.hdp.plugins4mogu.appplugin;

import static org.junit.Assert.assertEquals;

import com.brivazo.hdp.framework.PluginHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPluginTest {

    @Test
    public void isInstalledAnswersForTheAndroidPackage() throws Exception {
        PluginHost host = new PluginHost();
        host.exec("App", "isInstalled", "[{android:'" + host.activity.getPackageName() + "'}]");
        assertEquals("OK true", host.last());
        host.exec("App", "isInstalled", "[{android:'com.example.none',ios:'none'}]");
        assertEquals("OK false", host.last());
        host.exec("App", "isInstalled", "[{ios:'none'}]");
        assertEquals("ERROR \"Invalid key\"", host.last());
    }
}
