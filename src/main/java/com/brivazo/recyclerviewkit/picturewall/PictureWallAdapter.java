/*
 * Wraps a WaterfallAdapter with at most one header row and one footer row, each a vertical
 * LinearLayout that holds all the given header or footer views. Wrapper positions are the header
 * row if there is one, then the wrapped items, then the footer row. The header and footer rows get
 * full-span layout params so they cover every column. Before a data item is bound, its image
 * height is scaled to the shared item width.
 */
package com.brivazo.recyclerviewkit.picturewall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivazo.recyclerviewkit.R;

import java.util.ArrayList;

public class PictureWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Checked before delegating in onCreateViewHolder, so a wrapped adapter view type of -1 or -2
     * would get the header or footer holder instead.
     */
    private int VIEW_TYPE_HEADER = -1;
    private int VIEW_TYPE_FOOTER = -2;

    private ArrayList<View> mHeaderViewList;
    private ArrayList<View> mFooterViewList;
    private WaterfallAdapter mAdapter;
    private LinearLayout mPictureWallHeader;
    private LinearLayout mPictureWallFooter;

    private int mItemWidth;

    public PictureWallAdapter(Context context, ArrayList<View> headerViewsList, ArrayList<View> footerViewsList, WaterfallAdapter adapter) {
        mHeaderViewList = headerViewsList;
        mFooterViewList = footerViewsList;
        mAdapter = adapter;

        mPictureWallHeader = new LinearLayout(context);
        mPictureWallHeader.setOrientation(LinearLayout.VERTICAL);
        if (mHeaderViewList != null) {
            for (int i = 0; i < mHeaderViewList.size(); i++) {
                // A view can have only one parent, and addView fails on a view that is still
                // attached, so each view is detached first.
                if (mHeaderViewList.get(i).getParent() != null) {
                    ((ViewGroup) mHeaderViewList.get(i).getParent()).removeView(mHeaderViewList.get(i));
                }
                mPictureWallHeader.addView(mHeaderViewList.get(i));
            }
        }

        mPictureWallFooter = new LinearLayout(context);
        mPictureWallFooter.setOrientation(LinearLayout.VERTICAL);
        if (mFooterViewList != null) {
            for (int i = 0; i < mFooterViewList.size(); i++) {
                if (mFooterViewList.get(i).getParent() != null) {
                    ((ViewGroup) mFooterViewList.get(i).getParent()).removeView(mFooterViewList.get(i));
                }
                mPictureWallFooter.addView(mFooterViewList.get(i));
            }
        }
    }

    public View getHeaderView() {
        return mPictureWallHeader;
    }

    public View getFooterView() {
        return mPictureWallFooter;
    }

    /**
     * 0 or 1: all header views share one row, so three header views still count as 1.
     * getFootersCount works the same way for footers.
     */
    public int getHeadersCount() {
        return Math.min(mPictureWallHeader.getChildCount(), 1);
    }

    public int getFootersCount() {
        return Math.min(mPictureWallFooter.getChildCount(), 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == VIEW_TYPE_HEADER) {
            return new PictureWallViewHolder(mPictureWallHeader);
        } else if (type == VIEW_TYPE_FOOTER) {
            return new PictureWallViewHolder(mPictureWallFooter);
        } else {
            return mAdapter.onCreateViewHolder(viewGroup, type);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            // The header row is given full-span StaggeredGridLayoutManager params so it stretches
            // across every column.
            if (holder.itemView.getLayoutParams() == null) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(lp);
            }
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        } else {
            int adjPosition = position - numHeaders;
            int adapterCount;
            if (mAdapter != null) {
                adapterCount = mAdapter.getItemCount();
                if (adjPosition < adapterCount) {
                    // A wrapped-adapter holder that is a PictureWallViewHolder gets a full-span
                    // row and no bind call on the wrapped adapter.
                    if ((holder instanceof PictureWallViewHolder)) {
                        if (holder.itemView.getLayoutParams() == null) {
                            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                                    StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                            holder.itemView.setLayoutParams(lp);
                        }
                        ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
                        return;
                    }

                    BasePictureWallItem item = mAdapter.getItem(adjPosition);
                    item.mWidth = mItemWidth;
                    // The height keeps the image's aspect ratio at the column width; for example
                    // width 508 and a 1000x1500 image give 508 * 1500 / 1000 = 762. A width of
                    // zero or less gives height 0 and avoids dividing by zero.
                    int height = item.getImageHeight();
                    if (item.getImageWidth() <= 0) {
                        item.imageHeight = 0;
                    } else {
                        item.imageHeight = item.mWidth * height / item.getImageWidth();
                    }
                    // The tag holds the index in the wrapped adapter, without the header offset.
                    holder.itemView.setTag(R.id.picturewall_adapter_idx, adjPosition);
                    mAdapter.onBindViewHolder(holder, adjPosition);
                    return;
                }
            }

            // Reached for the footer row and for every non-header position when there is no
            // wrapped adapter; these rows also span every column.
            if (holder.itemView.getLayoutParams() == null) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(lp);
            }
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);

        }
    }

    @Override
    public int getItemCount() {
        if (mAdapter != null) {
            // One slot each for header and footer when present, plus the wrapped items; for
            // example one header, one footer and 20 items give 22.
            return getFootersCount() + getHeadersCount() + mAdapter.getItemCount();
        }
        return getFootersCount() + getHeadersCount();
    }

    @Override
    public long getItemId(int position) {
        int numHeaders = getHeadersCount();
        if (mAdapter != null && position >= numHeaders) {
            int adjPosition = position - numHeaders;
            int adapterCount = mAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                return mAdapter.getItemId(adjPosition);
            }
        }
        // Header and footer rows have id -1.
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            return VIEW_TYPE_HEADER;
        } else if (mAdapter != null) {
            int adjPosition = position - numHeaders;
            int adapterCount = mAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                return mAdapter.getItemViewType(adjPosition);
            }
        }
        return VIEW_TYPE_FOOTER;
    }

    /**
     * The observer goes on the wrapped adapter, not on this wrapper, so it sees positions without
     * the header.
     */
    public void registerDataSetObserver(RecyclerView.AdapterDataObserver observer) {
        if (mAdapter != null) {
            mAdapter.registerAdapterDataObserver(observer);
        }
    }

    public void unregisterDataSetObserver(RecyclerView.AdapterDataObserver observer) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(observer);
        }
    }

    /**
     * Must be set before items are bound, since onBindViewHolder copies it into each item.
     */
    public void setItemWidth(int itemWidth) {
        mItemWidth = itemWidth;
    }
}
