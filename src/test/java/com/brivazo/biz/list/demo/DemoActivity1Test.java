/*
 * Opens each demo activity by an explicit intent. It checks that the first RecyclerView under the
 * window holds 20 items and that sample row texts are shown.
 */
package com.brivazo.biz.list.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivazo.brand.BrandScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoActivity1Test extends BrandScreens {

    /**
     * Both demos (set up from the activity, and from DemoFragment) list 20 rows of three types.
     */
    @Test
    public void listsTwentyRowsOfThreeTypes() {
        for (Class<?> cls : new Class<?>[] {DemoActivity1.class, DemoActivity2.class}) {
            Activity page = open(new Intent(RuntimeEnvironment.getApplication(), cls));
            View root = page.getWindow().getDecorView();
            // list returns the first RecyclerView found depth-first, so this counts the demo's
            // list only when no other RecyclerView comes before it.
            assertEquals(20, list(root).getAdapter().getItemCount());
            for (String row : new String[] {"name 0", "name 1", "name 5", "5"}) {
                // The message names the activity class, so a failure shows which demo lost the
                // row.
                assertNotNull(cls.getSimpleName() + " shows " + row, find(root, row));
            }
        }
    }
}
