package com.brivazo.biz.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.brand.BrandScreens;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiActivityTest extends BrandScreens {

    /**
     * In China the map shows the stores the POI search finds for the keyword in the city, with the
     * chosen store's info window open; other places are not shown.
     */
    @Test
    public void mapShowsTheStoresFound() {
        GDLoginManager.instance().setIsChinaUser(true);
        Activity map = open(PoiActivity.buildUri("Dior", 30.65, 104.08, "Chengdu", "st4"));
        View root = map.getWindow().getDecorView();
        waitFor(() -> texts(root, "Dior Taikoo Li").size() == 2);
        assertEquals(2, texts(root, "Dior Taikoo Li").size());
        assertEquals(1, texts(root, "Dior IFS").size());
        assertNull(find(root, "Aesop IFS"));
        assertNull(find(root, "Dior Sanlitun"));

        // a brand with no store in the city ends the store list empty
        GDPageRecycleListView none = (GDPageRecycleListView) open("mogu://nearbyStores?brandId=b9&brandName=Nobody")
                .findViewById(R.id.channel_products_shop_list);
        waitFor(() -> none.getEmptyView().getParent() != null);
        assertNotNull(none.getEmptyView().getParent());
        GDLoginManager.instance().setIsChinaUser(false);
    }

    private static List<View> texts(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            found.add(root);
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            found.addAll(texts(((android.view.ViewGroup) root).getChildAt(i), text));
        }
        return found;
    }
}
