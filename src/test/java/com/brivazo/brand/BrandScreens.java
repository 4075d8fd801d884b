/*
 * Adds one helper, list, to Screens; subclasses use it to reach a RecyclerView inside an opened
 * screen.
 */
package com.brivazo.brand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.login.Screens;

/**
 * What the brand, show, exclusives, search and map tests share besides Screens.
 */
public abstract class BrandScreens extends Screens {

    /**
     * The first list under root.
     */
    protected static RecyclerView list(View root) {
        // Depth-first, children in index order: root wins if it is a list, otherwise the first
        // child subtree that holds one. A list nested inside another list is never returned, and
        // null means none.
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) root).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }
}
