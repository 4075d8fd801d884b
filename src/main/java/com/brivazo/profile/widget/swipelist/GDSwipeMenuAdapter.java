/*
 * Wraps an inner RecyclerView adapter so each inner row sits inside a GDSwipeMenuLayout. Counts
 * and view types come straight from the inner adapter; creation wraps the inner holder in a
 * Holder, and binding passes that inner holder back with the same position. Subclasses fill the
 * menu in createMenu, and any change to the inner data refreshes the whole list.
 */
package com.brivazo.profile.widget.swipelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps a list's adapter: each row of it sits in a GDSwipeMenuLayout with the menu createMenu
 * fills (rows whose holder is ISwipeDisabled get none).
 */
public abstract class GDSwipeMenuAdapter extends RecyclerView.Adapter<GDSwipeMenuAdapter.Holder> {
    private final RecyclerView.Adapter mAdapter;
    private OnMenuItemClickListener mListener;

    public GDSwipeMenuAdapter(Context context, RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Every inner change, even a single-row one, becomes a full notifyDataSetChanged, so no
        // row change animations are played.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public abstract void createMenu(GDSwipeMenu menu);

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // createMenu runs once per created holder and cannot vary the buttons by position; only
        // the ISwipeDisabled check on the inner holder chooses between the full menu and none.
        RecyclerView.ViewHolder inner = mAdapter.onCreateViewHolder(parent, viewType);
        GDSwipeMenu menu = new GDSwipeMenu();
        if (!(inner instanceof ISwipeDisabled)) {
            createMenu(menu);
        }
        return new Holder(new GDSwipeMenuLayout(inner.itemView, menu, new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, GDSwipeMenu menu, int index) {
                // The listener is read at click time, so setting it after rows exist still takes
                // effect; with none set the click reports false.
                return mListener != null && mListener.onMenuItemClick(position, menu, index);
            }
        }), inner);
    }

    /**
     * Records the position on the row's layout so menu clicks report it, then binds the inner
     * holder at that same position.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(Holder holder, int position) {
        ((GDSwipeMenuLayout) holder.itemView).mPosition = position;
        mAdapter.onBindViewHolder(holder.mInner, position);
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final RecyclerView.ViewHolder mInner;

        Holder(GDSwipeMenuLayout layout, RecyclerView.ViewHolder inner) {
            super(layout);
            // Full width, so the menu sits at the row's right edge, with the height taken from the
            // content.
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mInner = inner;
        }
    }
}
