/*
 * Ordered list of menu buttons; GDSwipeMenuLayout lays them out left to right in the order they
 * were added.
 */
package com.brivazo.profile.widget.swipelist;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row shows when swiped to the left.
 */
public class GDSwipeMenu {
    final List<GDSwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(GDSwipeMenuItem item) {
        mItems.add(item);
    }
}
