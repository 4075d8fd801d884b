/*
 * Receives clicks on swipe menu items, with row position, menu and item index.
 */
package com.brivazo.profile.widget.swipelist;

public interface OnMenuItemClickListener {
    boolean onMenuItemClick(int position, GDSwipeMenu menu, int index);
}
