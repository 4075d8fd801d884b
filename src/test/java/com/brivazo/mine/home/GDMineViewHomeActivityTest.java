/*
 * Starts the app fresh, opens the home screen and taps its name header, expecting the mine hub to
 * be started. The hub is built from that very intent and checked in its signed-out state: the
 * sign-in label and the titles of two items. The back button must finish it.
 */
package com.brivazo.mine.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.host.GDIndexAct;
import com.brivazo.host.GDIndexActTest;
import com.brivazo.launcher.StartEnv;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDMineViewHomeActivityTest extends Screens {
    @Test
    public void theHomeHeaderOpensTheMineHubWithItsPanel() throws Exception {
        // Resets the start environment so no session or earlier state changes what the home header
        // shows.
        StartEnv.fresh();
        GDIndexAct home = GDIndexActTest.openHome(null);
        home.findViewById(R.id.name_layout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GDMineViewHomeActivity.class.getName(), next.getComponent().getClassName());

        // Building the hub from the captured intent keeps whatever extras the home screen put in
        // it.
        GDMineViewHomeActivity hub = Robolectric.buildActivity(GDMineViewHomeActivity.class, next).setup().get();
        // With nobody signed in, the header offers sign-in instead of a user name.
        assertEquals("Sign in", text(hub.findViewById(R.id.home_mine_name)));
        assertEquals("Following", text(hub.findViewById(R.id.item_subscribe).findViewById(R.id.home_mine_item_name)));
        assertEquals("Daily", text(hub.findViewById(R.id.item_day).findViewById(R.id.home_mine_item_name)));
        hub.findViewById(R.id.home_mine_back).performClick();
        assertTrue(hub.isFinishing());
    }

    private static String text(android.view.View view) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) view).getText().toString();
    }
}
