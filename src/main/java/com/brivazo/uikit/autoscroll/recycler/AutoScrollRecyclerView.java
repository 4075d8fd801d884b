/*
 * Hosts the auto-scrolling cells in a RecyclerView built from the subclass's layout manager and
 * adapter. Selection moves by posting an animated scroll. The base layout decides when to move;
 * this class supplies the container, the loop start and the scroll.
 */
package com.brivazo.uikit.autoscroll.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.brivazo.uikit.autoscroll.AbsAutoScrollCellLayout;

public abstract class AutoScrollRecyclerView extends AbsAutoScrollCellLayout<RecyclerView> {

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerView obtainContainer() {
        // The adapter and layout manager are read once, when the container is built, so a later
        // change to what getAdapter returns does not reach this view.
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(obtainLayoutManager());
        recyclerView.setAdapter(getAdapter());
        return recyclerView;
    }

    @Override
    public int getLoopStart() {

        RecyclerView.Adapter adapter = getAdapter();
        // Picks a multiple of the cell count near the middle of the items: 10 items and 3 cells
        // give 10/3=3, 3/2=1, 1*3=3. One item or none starts at 0.
        return adapter.getItemCount() <= 1 ? 0 : (adapter.getItemCount() / getCellCount()) / 2 * getCellCount();
    }

    @Override
    protected void setSelectionInternal(int position) {

        scrollTo(position);
    }

    private void scrollTo(final int position) {
        final RecyclerView recyclerView = getContainer();
        // The scroll waits for the view's message queue, and the selection is reported as soon as
        // the scroll begins, not when it ends.
        post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(position);
                onSelectionChanged(position);
            }
        });
    }

    protected abstract RecyclerView.Adapter getAdapter();
    protected abstract RecyclerView.LayoutManager obtainLayoutManager();
}
