/*
 * Presents one list as header views, then the inner adapter's rows, then footer views, shifting
 * every position and change notification by the header count. Header and footer views are used as
 * they are: each gets its type from typeOf in getItemViewType, and onCreateViewHolder maps that
 * type back to the view, so getItemViewType must run before creation, as RecyclerView does. It
 * also stores the loading footer's state for callers while that footer is out of the list.
 */
package com.brivazo.recyclerviewkit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.recyclerviewkit.view.BaseLoadingFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with header views before and footer views after its rows. Inner view types
 * pass through; each header or footer view gets a type of its own, so a removed footer's holder
 * is never reused for another view.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Base of the header and footer types, where type = TYPE_VIEW + index in mTypeViews; for
     * example, the third view seen gets Integer.MIN_VALUE + 2.
     */
    private static final int TYPE_VIEW = Integer.MIN_VALUE;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /** Every header or footer view seen; its index here makes its view type. */
    private final List<View> mTypeViews = new ArrayList<>();
    /** The loading footer's state kept while that footer is removed. */
    private BaseLoadingFooter.State mState_FooterRemoved = BaseLoadingFooter.State.Normal;

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions map to outer ones by adding the header count: with 2 headers,
                // changes to inner rows 0 to 1 become changes to rows 2 to 3.
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Like RecyclerView itself, only single moves are forwarded as moves.
                notifyItemMoved(fromPosition + getHeaderViewsCount(), toPosition + getHeaderViewsCount());
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        // Adding or removing a header shifts every later position, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        mHeaderViews.remove(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    /** Puts the footer first, where the loading footer is looked for. */
    public void insertFooter(View footer) {
        mFooterViews.add(0, footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View footer) {
        mFooterViews.remove(footer);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changing it directly does not notify the RecyclerView.
     */
    public List<View> getFooterView() {
        return mFooterViews;
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public void setmState_FooterRemoved(BaseLoadingFooter.State state) {
        mState_FooterRemoved = state;
    }

    public BaseLoadingFooter.State getmState_FooterRemoved() {
        return mState_FooterRemoved;
    }

    @Override
    public int getItemCount() {
        // Total rows = headers + inner rows + footers, for example 1 + 3 + 1 = 5.
        return getHeaderViewsCount() + mInnerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With 1 header, 3 inner rows and 1 footer: position 0 gives inner -1, the header;
        // position 2 gives inner 1, an inner type; position 4 gives inner 3, footer index 0.
        int inner = position - getHeaderViewsCount();
        if (inner < 0) {
            return typeOf(mHeaderViews.get(position));
        }
        if (inner < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemViewType(inner);
        }
        return typeOf(mFooterViews.get(inner - mInnerAdapter.getItemCount()));
    }

    private int typeOf(View view) {
        int index = mTypeViews.indexOf(view);
        if (index < 0) {
            index = mTypeViews.size();
            // Views are only ever added here, so a view that is removed and added again gets back
            // its old type.
            mTypeViews.add(view);
        }
        return TYPE_VIEW + index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int index = viewType - TYPE_VIEW;
        if (index >= 0 && index < mTypeViews.size()) {
            View view = mTypeViews.get(index);
            // Only a view without layout params gets full width and wrap_content height; a view's
            // own params are kept.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The header or footer view itself becomes the holder's view; nothing is inflated.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows need no binding; only inner positions are shifted and passed on.
        int inner = position - getHeaderViewsCount();
        if (inner >= 0 && inner < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, inner);
        }
    }
}
