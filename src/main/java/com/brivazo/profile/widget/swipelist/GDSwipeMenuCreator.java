/*
 * Callback interface through which a caller fills in the items of a GDSwipeMenu.
 */
package com.brivazo.profile.widget.swipelist;

public interface GDSwipeMenuCreator {
    void create(GDSwipeMenu menu);
}
