/*
 * Loads the app under Robolectric with a bare Application and checks that two generated R
 * constants still equal fixed numbers. One constant comes from the mgshare module's R class and
 * one from this package's. It also checks that those numbers map back to the expected entry names,
 * and that the app label comes from app_name.
 */
package com.brivazo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's resources reach the app with the numeric ids that the code holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void pinnedIdsKeepTheirNumbersAndResolve() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals(2131165826, com.brivazo.mgshare.R.string.share_no_wechat);
        assertEquals(2130837835, R.drawable.home_mine_head_icon);
        // A number that had moved to another entry would fail here, even if both constants still
        // agreed with each other.
        assertEquals("share_no_wechat", res.getResourceEntryName(2131165826));
        assertEquals("home_mine_head_icon", res.getResourceEntryName(2130837835));
        assertEquals(res.getString(R.string.app_name), RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationLabel(RuntimeEnvironment.getApplication().getApplicationInfo()).toString());
    }
}
