/*
 * Signs in a newly registered user, opens the b1 hot-product list and taps a product card. It
 * checks the url parameter of the started activity and the view history that the stub server keeps
 * for each uid.
 */
package com.brivazo.biz.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brivazo.R;
import com.brivazo.brand.BrandScreens;
import com.brivazo.gdusermanager.user.GDUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDDetailHelperTest extends BrandScreens {

    /**
     * Opening a product from its card opens its page and records it in the user's view history.
     */
    @Test
    public void productCardOpensThePageAndRecordsTheView() {
        GDUserManager.getInstance().onLoginSuccess(register("vic@example.com", "secret1"));
        // Read after sign-in, because the history on the stub is keyed by this uid.
        String uid = GDUserManager.getInstance().getUid();
        View wall = open("mogu://hotproductlist?brandId=b1").findViewById(R.id.channel_hot_products_recyclerview);
        waitFor(() -> find(wall, "Bar jacket") != null);
        tapText(wall, "Bar jacket");
        assertEquals("http://www.shop.example/item/p2.html",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getQueryParameter("url"));
        // The view is recorded by a request that can land after the tap returns, hence the wait.
        waitFor(() -> server.brands.mViewHistory.containsKey(uid));
        List<String> history = server.brands.mViewHistory.get(uid);
        assertEquals("p2", history.get(0));
        // Signs out so the user does not leak into later tests.
        GDUserManager.getInstance().onLogoutSuccess(null);
    }
}
