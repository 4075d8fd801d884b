/*
 * Checks the nearby-store list for brand b1 with the user marked as outside China. The list must
 * show certain store addresses and leave out others. A tap on the first row, delivered as raw
 * touch events, must open the map route for store st1.
 */
package com.brivazo.channel.store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GDShopsNewActivityTest extends Screens {

    /**
     * The brand's stores that the nearby search finds around the user (outside China Google's, through
     * the request layer), nearest first, with their address; a store opens the map.
     */
    @Test
    public void listsTheBrandsStoresAndOpensTheMap() {
        // The China flag is set before the activity opens so that its first search uses the
        // non-China path.
        GDLoginManager.instance().setIsChinaUser(false);
        GDShopsNewActivity page = open("mogu://nearbyStores?brandId=b1&brandName=Dior");
        RecyclerView list = ((GDPageRecycleListView) page.findViewById(R.id.channel_products_shop_list)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Measuring and laying out the list creates the children that find and getChildAt need.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertNotNull(find(list, "19 Sanlitun Road"));
        assertNotNull(find(list, "1 Jianguomenwai Avenue"));
        // These two addresses must not appear in the list.
        assertNull(find(list, "2 Jianguomenwai Avenue"));
        assertNull(find(list, "30 Avenue Montaigne"));
        // rows are tapped through the list's touch listener
        View row = list.getChildAt(0);
        // DOWN and UP at the same point, 50 ms apart, form a tap that reaches the list's touch
        // listener; a direct click on the row would not pass through it.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5, 0));
        String map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        // The map route must carry the first row's store id; the message prints the route on
        // failure.
        assertTrue(map, map.startsWith("mogu://map?") && map.contains("st1"));
    }
}
