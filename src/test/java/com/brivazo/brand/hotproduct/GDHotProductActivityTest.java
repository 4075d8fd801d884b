package com.brivazo.brand.hotproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.brivazo.R;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.brand.BrandScreens;
import com.brivazo.brand.library.GDAllBrandActivity;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.mine.like.viewItem.ProductItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDHotProductActivityTest extends BrandScreens {

    /**
     * The hot products of one brand; the brand library lists every brand by type, sorted by letter.
     */
    @Test
    public void listsTheBrandsProductsAndTheLibrary() {
        // `brandId` `b1` must list `Saddle bag` and `Bar jacket` but not `Classic flap bag`.
        GDHotProductActivity products = open("mogu://hotproductlist?brandId=b1");
        View wall = products.findViewById(R.id.channel_hot_products_recyclerview);
        waitFor(() -> find(wall, "Saddle bag") != null);
        assertNotNull(find(wall, "Bar jacket"));
        assertNull(find(wall, "Classic flap bag"));

        GDAllBrandActivity library = open("mogu://brandLibrary");
        View root = library.getWindow().getDecorView();
        waitFor(() -> find(root, "Dior") != null);
        assertNotNull(find(root, "Beauty"));
        ListView all = (ListView) library.findViewById(R.id.brand_list);
        List<String> titles = new ArrayList<>();
        // Titles are read from the adapter rather than from views, so rows off screen count too;
        // they are expected in letter order.
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            titles.add(((BrandItem) all.getAdapter().getItem(i)).getTitle());
        }
        assertEquals(Arrays.asList("Aesop", "Bottega Veneta", "Chanel", "Dior"), titles);

        // made again, as on turning the phone, it lists the brands again
        ActivityController<GDAllBrandActivity> turned = Robolectric.buildActivity(GDAllBrandActivity.class,
                library.getIntent()).setup();
        // The first load finishes before `recreate`, so the check after it is about reloading, not
        // the initial load.
        waitFor(() -> find(turned.get().getWindow().getDecorView(), "Dior") != null);
        // Destroys and rebuilds the activity with the same intent, as a rotation does.
        turned.recreate();
        waitFor(() -> find(turned.get().getWindow().getDecorView(), "Dior") != null);
        assertNotNull(find(turned.get().getWindow().getDecorView(), "Dior"));
    }

    /**
     * A product liked in the list is still liked, with one more like, when the list opens again.
     */
    @Test
    public void keepsTheUsersLikeOfAProduct() {
        GDUserManager.getInstance().onLoginSuccess(register("hal@example.com", "secret1"));
        tap(saddleBag().findViewById(R.id.mylikes_product_item_likelayout));
        // There is no signal that the like request finished, so the test waits half a second of
        // wall-clock time before reopening.
        long sent = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() > sent + 500);

        View again = saddleBag();
        assertTrue(again.findViewById(R.id.mylikes_product_item_like).isSelected());
        // The catalogue's 12 likes plus this user's like gives 13.
        assertEquals("13", view(again, R.id.mylikes_product_item_count).getText().toString());
        GDUserManager.getInstance().onLogoutSuccess(null);
    }

    /** The cell of the Saddle bag (12 likes in the catalogue) in a newly opened list of Dior's products. */
    private static View saddleBag() {
        GDHotProductActivity products = open("mogu://hotproductlist?brandId=b1");
        View wall = products.findViewById(R.id.channel_hot_products_recyclerview);
        waitFor(() -> find(wall, "Saddle bag") != null);
        View cell = find(wall, "Saddle bag");
        // Climbs from the title's text view up its parents to the `ProductItemView` cell, so
        // `findViewById` can reach the like controls.
        while (!(cell instanceof ProductItemView)) {
            cell = (View) cell.getParent();
        }
        return cell;
    }
}
