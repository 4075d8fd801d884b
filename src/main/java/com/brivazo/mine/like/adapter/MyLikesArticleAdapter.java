/*
 * RecyclerView adapter for the liked-articles list, where each row is a GDNewsItemView with its
 * no-interest control hidden. Rows come from update(), where status 1 replaces the whole list and
 * status 2 appends a page; both paths copy items into an internal list, so the caller's list is
 * never held. updateSubState and updateLikeState change at most one matching item and then trigger
 * a full refresh.
 */
package com.brivazo.mine.like.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brivazo.biz.common.item.GDNewsItemView;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.channel.task.data.NewsList;
import com.brivazo.mine.interfaces.GDMineObserver;

import java.util.ArrayList;
import java.util.List;

public class MyLikesArticleAdapter extends RecyclerView.Adapter
        implements GDMineObserver<NewsList> {

    private Context mContext;
    /**
     * Never set to null anywhere in this class, so the null checks below always pass; setDataSet
     * copies into this list instead of keeping the caller's reference.
     */
    private List<NewsItem> mDataSet = new ArrayList<>();

    public MyLikesArticleAdapter(Context context, List<NewsItem> dataSet) {
        mContext = context;
        setDataSet(dataSet);
    }

    public MyLikesArticleAdapter(Context context) {
        this(context, null);
    }

    /**
     * A null dataSet is ignored, which leaves the current rows and sends no change notice. An
     * empty list clears every row and does notify.
     */
    public void setDataSet(List<NewsItem> dataSet) {
        if (mDataSet != null && dataSet != null) {
            mDataSet.clear();
            mDataSet.addAll(dataSet);
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input returns before notifying; otherwise the items are appended after the
     * existing rows.
     */
    public void addDataSet(List<NewsItem> dataSet) {
        if (dataSet == null || dataSet.size() == 0) {
            return;
        }

        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.addAll(dataSet);
        notifyDataSetChanged();
    }

    /**
     * Returns false for a negative position, or when remove throws (for example when position >=
     * size), and notifies nothing in either case. Returns true after a removal and a full refresh.
     */
    public boolean removeItem(int position) {
        boolean success = false;
        if (position >= 0) {
            try {
                mDataSet.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
                return success;
            }
            success = true;
            notifyDataSetChanged();
        }
        return success;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The constant 2 is passed as the second GDNewsItemView argument, and every row uses this
        // single view type.
        final GDNewsItemView convertView = new GDNewsItemView(mContext, 2);
        convertView.IsShowNoInterest(false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viHolder, int position) {
        NewsItem item = mDataSet.get(position);
        ViewHolder holder = (ViewHolder) viHolder;
        holder.loadItemData(item, position);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public void update(NewsList data, int status) {
        switch (status) {
            case 1:
                setDataSet(data.getList());
                break;
            case 2:
                addDataSet(data.getList());
                break;
            default:
        }
    }

    /**
     * Skips items whose blogger already has the wanted liked flag. The first item with a non-null
     * id, a matching blogger user id and a differing flag is updated, so at most one item changes
     * per call.
     */
    public void updateSubState(String userId, boolean subState) {
        if (null != mDataSet) {
            for (NewsItem newsItem : mDataSet) {
                if (newsItem.getId() != null) {
                    if (newsItem.getBlogger().getUserId().equals(userId)) {
                        if (newsItem.getBlogger().isLiked() != subState) {
                            newsItem.getBlogger().setLiked(subState);
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the first item whose id equals feedId and whose like flag differs from islike, so
     * any change in like state drops the row. Returning right after remove keeps the for-each
     * iterator from advancing over the changed list.
     */
    public void updateLikeState(String feedId, boolean islike) {
        if (null != mDataSet) {
            for (NewsItem newsItem : mDataSet) {
                if (newsItem.getId() != null) {
                    if (newsItem.getId().equals(feedId)) {
                        if (newsItem.isLike() != islike) {
                            mDataSet.remove(newsItem);
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }

        }
    }

    /**
     * Holds the row view and passes the item and its position on to it at bind time.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        public GDNewsItemView mConvertView;

        public ViewHolder(GDNewsItemView view) {
            super(view);
            mConvertView = view;
        }

        void loadItemData(NewsItem data, int position) {
            mConvertView.setData(data, position);
        }
    }
}
