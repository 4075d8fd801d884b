/*
 * Opens the show wall for b1, checks that one lookbook title shows and another does not, and taps
 * the one shown. It then checks that the album started by the tap shows that title and, once
 * loaded, four pictures.
 */
package com.brivazo.brand.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivazo.R;
import com.brivazo.brand.BrandScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowTest extends BrandScreens {

    /**
     * The brand's lookbook wall opens a show's album, which holds its pictures.
     */
    @Test
    public void lookbookWallOpensTheShowAlbum() {
        Activity wall = open("mogu://show?showId=b1");
        View root = wall.findViewById(R.id.layout_root);
        waitFor(() -> find(root, "Spring 2018 Couture") != null);
        // This title must not appear on the b1 wall.
        assertNull(find(root, "Fall 2018"));
        tapText(root, "Spring 2018 Couture");

        Activity album = next();
        assertNotNull(find(album.getWindow().getDecorView(), "Spring 2018 Couture"));
        // The album's pictures are the first RecyclerView found under its window.
        RecyclerView images = list(album.getWindow().getDecorView());
        // The adapter can be set only after the load, so it is checked for null before its count.
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 4);
        assertEquals(4, images.getAdapter().getItemCount());
    }
}
