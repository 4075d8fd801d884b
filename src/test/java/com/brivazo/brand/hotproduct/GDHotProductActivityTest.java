package com.brivazo.brand.hotproduct;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.brivazo.R;
import com.brivazo.brand.BrandScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDHotProductActivityTest extends BrandScreens {

    /**
     * The hot products of one brand; the brand library lists every brand by type.
     */
    @Test
    public void listsTheBrandsProductsAndTheLibrary() {
        GDHotProductActivity products = open("mogu://hotproductlist?brandId=b1");
        View wall = products.findViewById(R.id.channel_hot_products_recyclerview);
        waitFor(() -> find(wall, "Saddle bag") != null);
        assertNotNull(find(wall, "Bar jacket"));
        assertNull(find(wall, "Classic flap bag"));

        com.brivazo.brand.library.GDAllBrandActivity library = open("mogu://brandLibrary");
        View root = library.getWindow().getDecorView();
        waitFor(() -> find(root, "Dior") != null);
        assertNotNull(find(root, "Beauty"));
        assertNotNull(find(root, "Bottega Veneta"));
    }
}
