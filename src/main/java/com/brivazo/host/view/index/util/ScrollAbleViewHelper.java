/*
 * Tells whether a scrollable container sits at its top, and scrolls some of them back there, by
 * testing the concrete view type in turn. A custom InnerScrollInterface view answers for itself;
 * ScrollView, ListView, RecyclerView with a LinearLayoutManager and PictureWall are probed through
 * their scroll offset or first child.
 */
package com.brivazo.host.view.index.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.brivazo.recyclerviewkit.picturewall.PictureWall;
import com.brivazo.recyclerviewkit.picturewall.PictureWallAdapter;
import com.brivazo.recyclerviewkit.picturewall.PictureWallLayoutManager;

public class ScrollAbleViewHelper {

    /**
     * Lets a custom container report its own top state; it is checked before the built-in types.
     */
    public interface InnerScrollInterface {
        boolean isScrollToTop();
    }

    public static boolean isScrollToTop(ViewGroup subView) {
        if (subView == null) {
            return false;
        }
        // Any exception, such as a cast to the wrong layout manager or a missing first child view,
        // turns into false.
        try {
            if (subView instanceof InnerScrollInterface) {
                InnerScrollInterface currentView = (InnerScrollInterface) subView;
                return currentView.isScrollToTop();
            } else if (subView instanceof ScrollView) {
                ScrollView curScollView = (ScrollView) subView;
                return curScollView.getScrollY() == 0;
            } else if (subView instanceof ListView) {
                ListView curListView = (ListView) subView;
                // True only when a child exists at that index and its top edge is at 0.
                View child = curListView.getChildAt(curListView.getFirstVisiblePosition());

                if (child != null && child.getTop() == 0) {
                    return true;
                }
            } else if (subView instanceof RecyclerView) {
                RecyclerView curRecyclerView = (RecyclerView) subView;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) curRecyclerView.getLayoutManager();
                // Needs the first visible adapter position to be 0 and its view flush with the
                // top.
                if (linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition()).getTop() == 0 && linearLayoutManager.findFirstVisibleItemPosition() == 0)
                    return true;

            } else if (subView instanceof PictureWall) {
                PictureWall pictureWall = (PictureWall) subView;

                RecyclerView curRecyclerView = (RecyclerView) pictureWall.getRefreshView();
                PictureWallLayoutManager linearLayoutManager = (PictureWallLayoutManager) curRecyclerView.getLayoutManager();
                PictureWallAdapter adapter = (PictureWallAdapter) curRecyclerView.getAdapter();

                // When the adapter holds only headers and footers, the wall is at its top if the
                // first child is at position 0 with top 0.
                if (adapter != null && adapter.getItemCount() == adapter.getHeadersCount() + adapter.getFootersCount() && linearLayoutManager.findViewByPosition(linearLayoutManager.getFirstChildPosition()).getTop() == 0 && linearLayoutManager.getFirstChildPosition() == 0)
                    return true;

                View firstView = linearLayoutManager.findViewByPosition(linearLayoutManager.getFirstChildPosition());
                // Otherwise the first row sits below a divider, so being at the top means its top
                // equals the first-line divider length.
                if (linearLayoutManager != null && firstView != null && firstView.getTop() == pictureWall.getFirstLineVerticalDividerLength() && linearLayoutManager.getFirstChildPosition() == 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Scrolls the given view back to its top.
     */
    public static void scrollToTop(ViewGroup subView) {
        // Handles ListView, ScrollView and PictureWall; any other type, like null, is left
        // untouched.
        if (subView == null) return;
        if (subView instanceof ListView) {
            ((ListView) subView).setSelection(0);
        } else if (subView instanceof ScrollView) {
            subView.scrollTo(0, 0);
        } else if (subView instanceof PictureWall) {
            PictureWall pictureWall = (PictureWall) subView;
            pictureWall.scrollToPosition(0);
        }
    }
}
