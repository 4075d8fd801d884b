/*
 * Backs the public account list with one in-memory list of NewsItem rows and maps each row's show
 * type to a view: 2 for news, 5 and 6 for vote, 7 for PK, and anything else to an empty
 * placeholder. getItemViewType and onCreateViewHolder must agree with the casts in
 * onBindViewHolder, because a holder is cast by the bound item's show type. setData and addData
 * fill the list from page loads. updateData and updatePKData change the interactive counters of
 * matching items in place and then redraw the whole list.
 */
package com.brivazo.profile.publicaccount;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.common.item.GDNewsItemView;
import com.brivazo.biz.common.item.InteractivePKView;
import com.brivazo.biz.common.item.InteractiveVote.InteractiveVoteView;
import com.brivazo.biz.data.Interactive;
import com.brivazo.biz.data.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class GDPublicAccountAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Never null after construction; callers' lists are copied in with addAll, not kept.
     */
    private List<NewsItem> mData;

    public GDPublicAccountAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHoder;
        // The viewType passed in is the row's show type, so a row with show type 5 gets an
        // InteractiveVoteView created with that same type.
        if (viewType == 2) {
            GDNewsItemView itemView = new GDNewsItemView(mContext, viewType);
            itemHoder = new NewSItemViewHolder(itemView);
        } else if (viewType == 5 || viewType == 6) {
            InteractiveVoteView itemView = new InteractiveVoteView(mContext, viewType, false);
            itemHoder = new InteractionHolder(itemView);
        } else if (viewType == 7) {
            InteractivePKView itemView = new InteractivePKView(mContext);
            itemHoder = new PKHolder(itemView);
        } else {
            // Unknown types, including the -1 that getItemViewType returns for a null row, get a
            // blank View so a holder is always created.
            itemHoder = new DefaultHolder(new View(mContext));
        }
        return itemHoder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsItem itemData = null;
        // The size check only avoids a lookup on an empty list; position is assumed to be within
        // getItemCount.
        if (mData != null && mData.size() > 0) {
            itemData = mData.get(position);
        }

        // A null row, or a show type without a branch below, is left unbound and keeps the holder
        // as created.
        if (itemData != null) {
            if (itemData.getShowType() == 2) {
                NewSItemViewHolder itemViewHoder = (NewSItemViewHolder) holder;
                itemViewHoder.loadItemData(itemData);
            } else if (itemData.getShowType() == 5
                    || itemData.getShowType() == 6) {
                //互动
                InteractionHolder interactionHolder = (InteractionHolder) holder;
                interactionHolder.loadItemData(itemData);
            } else if (itemData.getShowType() == 7) {
                //pk
                PKHolder pkHolder = (PKHolder) holder;
                pkHolder.loadItemData(itemData);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setData(List<NewsItem> data) {
        if (data != null) {
            // A null list is ignored and keeps the current rows; an empty list clears them.
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addData(List<NewsItem> data) {
        // Null or empty pages are skipped, so no redraw happens.
        if (data != null && data.size() > 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    private static class NewSItemViewHolder extends RecyclerView.ViewHolder {
        private GDNewsItemView mItemView;

        public NewSItemViewHolder(View view) {
            super(view);
            mItemView = (GDNewsItemView) view;
            // Adds a 10dp gap, converted to pixels, below each news row.
            mItemView.setPadding(0, 0, 0, ScreenTools.instance().dip2px(10));
        }

        public void loadItemData(NewsItem data) {
            mItemView.setData(data, 0);
        }
    }

    private static class InteractionHolder extends RecyclerView.ViewHolder {
        private InteractiveVoteView mItemView;

        public InteractionHolder(View view) {
            super(view);
            mItemView = (InteractiveVoteView) view;
        }

        public void loadItemData(NewsItem data) {
            mItemView.setData(data);
            mItemView.setIndex(data.getIndex());
        }
    }
    private static class DefaultHolder extends RecyclerView.ViewHolder {

        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    private static class PKHolder extends RecyclerView.ViewHolder {
        private InteractivePKView pkView;

        public PKHolder(View itemView) {
            super(itemView);
            pkView = (InteractivePKView) itemView;
        }

        public void loadItemData(NewsItem item) {
            pkView.setData(item);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks a null or missing row and selects DefaultHolder.
        int viewType = -1;
        if (mData != null && mData.size() > 0 && mData.get(position) != null) {
            viewType = mData.get(position).getShowType();
        }
        return viewType;
    }

    /**
     * Raises the participant count on every vote item (show type 5 or 6) whose id equals feedId,
     * creating an Interactive for items that lack one. With duplicate ids, each copy is counted.
     * The list is redrawn even when nothing matched, while an empty or null id does nothing.
     */
    public void updateData(String feedId) {
        if (!TextUtils.isEmpty(feedId) && mData != null) {
            for (NewsItem newsItem : mData) {
                if (newsItem != null && (newsItem.getShowType() == 5 || newsItem.getShowType() == 6)
                        && newsItem != null
                        && feedId.equals(newsItem.getId())) {
                    Interactive interactive = newsItem.getInteractive();
                    if (interactive == null) {
                        interactive = new Interactive();
                        newsItem.setInteractive(interactive);
                    }
                    interactive.addInteractiveUserCount();
                }
            }
            notifyDataSetChanged();
        }
    }

    public void updatePKData(boolean isSelectA, String feedId) {
        if (!TextUtils.isEmpty(feedId) && mData != null) {
            for (NewsItem newsItem : mData) {
                // PK items are matched here by getType() of 6 together with the id; items without
                // Interactive data are skipped.
                if (newsItem != null && (newsItem.getType() == 6) && newsItem != null
                        && feedId.equals(newsItem.getId())) {
                    Interactive interactive = newsItem.getInteractive();
                    if (interactive != null) {
                        // The attended flag, total count and participant count rise even when
                        // fewer than two options exist.
                        interactive.setCurUserAttended(true);
                        interactive.addTotalCount();
                        interactive.addInteractiveUserCount();
                        ArrayList<Interactive.interactiveOptionItem> options = interactive.getInteractiveOption();
                        // Option 0 stands for side A and option 1 for side B; for example,
                        // isSelectA false adds one to option 1's count and marks it as the user's
                        // choice.
                        if (options != null && options.size() >= 2) {
                            if (isSelectA) {
                                options.get(0).addCount();
                                options.get(0).setCurUserSelected(true);
                            } else {
                                options.get(1).addCount();
                                options.get(1).setCurUserSelected(true);
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
}
