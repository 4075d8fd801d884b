/*
 * Checks under Robolectric that MGPreferenceManager reads keys never written as defaults, reads
 * back a list set with setList, and gives the same getToken value on two calls.
 */
package com.ixronex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MGPreferenceManagerTest {

    @Test
    public void missingKeysReadAsDefaultsAndListsRoundTrip() {
        // Runs first so the getter holds Robolectric's application before the manager instance is
        // fetched.
        ApplicationContextGetter.instance().setApplicationContext(RuntimeEnvironment.getApplication());
        MGPreferenceManager pref = MGPreferenceManager.instance();
        assertEquals(0, pref.getInt("versionCode42"));
        assertEquals("", pref.getString("key_font"));
        // A missing list reads as null, not as an empty list.
        assertNull(pref.getList("search_history"));
        pref.setList("search_history", Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), pref.getList("search_history"));
        assertEquals(MGPreferenceManager.getToken(), MGPreferenceManager.getToken());
    }
}
