/*
 * Feeds a RecyclerView news list from a private copy of NewsItem rows and maps each row to a view
 * type that picks one of several item views. getItemViewType encodes the choice,
 * onCreateViewHolder decodes it to build the view, and onBindViewHolder fills the view from the
 * row's type and newsType and sends report data. The owning fragment replaces or appends rows
 * through setData and addData. It pushes vote, comment and PK changes back through updateData and
 * updatePKData, and each of these redraws the whole list. onStop shuts down the GDVegetaglassExp
 * that the constructor creates.
 */
package com.brivazo.channel.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.biz.common.item.GDNewsItemView;
import com.brivazo.biz.common.item.InteractivePKView;
import com.brivazo.biz.common.item.InteractiveVote.InteractiveVoteView;
import com.brivazo.biz.common.widgets.AutoScrollBanner;
import com.brivazo.biz.common.widgets.GDCommonBannerView;
import com.brivazo.biz.data.Interactive;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.channel.news.view.GDRecommendBlogger;
import com.brivazo.channel.news.view.GDWordView;
import com.brivazo.common.data.Image;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDNewsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * setData and addData copy the caller's rows into this list, so later changes to the caller's
     * list do not reach the adapter, though the NewsItem objects themselves are shared.
     */
    private List<NewsItem> mData = new ArrayList<>();
    private boolean mIsRecommend = false;
    private String mChannelId = "";
    /**
     * Id of the row to flag as shown just now when it is bound; an empty value flags no row.
     */
    private String mNewsid = "";
    private int mChannelType = 0;

    /**
     * Created once per adapter with a fixed id; each bind of a type 1 row hands it that row's id
     * and a map, and onStop shuts it down.
     */
    private GDVegetaglassExp mNewsVg;

    public GDNewsAdapter(Context context) {
        this(context, null);
    }

    public GDNewsAdapter(Context context, List<NewsItem> data) {
        mContext = context;
        mNewsVg = new GDVegetaglassExp("000010026");
        setData(data);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 rows become 1000 plus their style unless they are vote or PK rows; every other
        // row keeps its own type, which onCreateViewHolder reads as 2, 3 or 4. Example: style 2
        // gives 1002 and newsType 7 gives 1107. Positions past the end give 0.
        int type = 0;
        if (mData != null && position < mData.size()) {
            NewsItem item = mData.get(position);
            if (item.getType() == 1) {
                // vote / PK news types (6, 7, 8) get their own view type range starting at 1100
                type = item.getNewsType() != 6 && item.getNewsType() != 8 && item.getNewsType() != 7
                        ? mData.get(position).getStyle() + 1000 : mData.get(position).getNewsType() + 1100;
            } else {
                type = mData.get(position).getType();
            }
        }

        return type;
    }


    public void setIsRecommend(boolean flag) {
        mIsRecommend = flag;
    }

    public void setChannelType(int type) {
        mChannelType = type;
    }

    /**
     * Full replace used for a first page: stores the row to flag, copies the rows, records the
     * channel id that goes out as tableid in every report, then redraws.
     */
    public void setData(List<NewsItem> list, String channel, String newsId) {
        mNewsid = newsId;
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        mChannelId = channel;
        notifyDataSetChanged();
    }

    public List<NewsItem> getData() {
        return mData;
    }

    public void setData(List<NewsItem> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the next page and redraws every row, not only the new ones.
     */
    public void addData(List<NewsItem> list) {
        if (mData == null) {
            setData(list);
        } else {
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setFirstNewsId(String fisrtNewsId) {
        mNewsid = fisrtNewsId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Decodes the value from getItemViewType; the 1100 check must come before the 1000 check
        // because every vote or PK value is also at least 1000.
        View convertView = null;
        if (viewType == 4) {
            convertView = new GDWordView(mContext);
        } else if (viewType == 3) {
            convertView = new GDRecommendBlogger(mContext);
        } else if (viewType == 2) {
            convertView = new GDCommonBannerView(mContext, 1);
        } else if (viewType >= 1100) {
            //投票和PK活动
            int newstype = viewType - 1000 - 100;
            // Example: 1106 and 1108 give the vote view, and 1107 gives the PK view.
            switch (newstype) {
                case 6:
                case 8:
                    convertView = new InteractiveVoteView(mContext, newstype, true);
                    break;
                case 7:
                    convertView = new InteractivePKView(mContext);
                    break;
                default:
                    break;
            }
        } else if (viewType >= 1000) {
            //常规的组图列表和多图列表
            int style = viewType - 1000;
            GDNewsItemView newView = new GDNewsItemView(mContext, style);
            // The no-interest option follows the recommend flag at creation time, so
            // setIsRecommend must be called before the list creates its views.
            newView.IsShowNoInterest(mIsRecommend);
            convertView = newView;
        } else {
            return null;
        }

        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds by the row's getType and getNewsType rather than by the view type; the two agree
        // because getItemViewType derived the view from the same fields.
        final NewsItem data = mData.get(position);
        final int viewType = data.getType();
        // Shared report fields for the non-news rows; index is always 0 and location is the
        // adapter position.
        HashMap<String, Object> bannermap = new HashMap<>();
        bannermap.put("location", position);
        bannermap.put("index", 0);
        bannermap.put("tableid", mChannelId);
        if (viewType == 4) {
            ((GDWordView) holder.itemView).setData(data.getRecommendLabels(), mChannelId, position, data.getId());
            GDVegetaglass.instance().event("000010008", bannermap);
        } else if (viewType == 3) {
            ((GDRecommendBlogger) holder.itemView).setData(data.getRecommendBloggers(), mChannelId, position);
            GDVegetaglass.instance().event("000010008", bannermap);
        } else if (viewType == 2) {
            // Only a banner at the very top of the list gets a top margin.
            if (position == 0) {
                ((GDCommonBannerView) holder.itemView).setMarginTop(true);
            } else {
                ((GDCommonBannerView) holder.itemView).setMarginTop(false);
            }
            ((GDCommonBannerView) holder.itemView).setData(data.getBanners(), mChannelId, position);
            AutoScrollBanner banner = ((GDCommonBannerView) holder.itemView).getmScrollBanner();
            // Adds the URL of the banner image now on screen, but only when the scroll banner
            // exists and its index lies inside the banner list.
            if (data.getBanners() != null && banner != null && banner.getCurrentIndex() < data.getBanners().size()) {
                bannermap.put("url", ((Image) data.getBanners().get(banner.getCurrentIndex())).getImgUrl());
            }
            GDVegetaglass.instance().event("000010008", bannermap);
        } else if (viewType == 1) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("location", position);
            map.put("newsid", data.getId());
            map.put("tableid", mChannelId);
            map.put("rcm", data.getRcm());
            map.put("source", "home");
            // Runs on every bind, so a row scrolled back into view is handed over again under the
            // same id.
            mNewsVg.add(data.getId(), map);
            // Flags the row when its id matches the one given to setData or setFirstNewsId; the
            // else branch clears a flag left over from an earlier bind.
            if (!TextUtils.isEmpty(mNewsid) && data.getId().equals(mNewsid)) {
                data.setIsShowJustNow(true);
            } else {
                data.setIsShowJustNow(false);
            }
            switch (data.getNewsType()) {
                case 7:
                    ((InteractivePKView) holder.itemView).setData(data);
                    break;
                case 6:
                case 8:
                    ((InteractiveVoteView) holder.itemView).setData(data);
                    ((InteractiveVoteView) holder.itemView).setIndex(position);
                    break;
                default:
                    ((GDNewsItemView) holder.itemView).setData(data, position);
                    break;
            }

        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so a row's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        public ViewHolder(View itemView) {
            super(itemView);
            mConvertView = itemView;


        }
    }

    /**
     * Adds one interactive user to every row with this id, creating an Interactive for a row that
     * has none, then redraws; an empty id is ignored.
     */
    public void updateData(String newsId) {
        if (TextUtils.isEmpty(newsId) || mData == null) {
            return;
        }
        for (NewsItem temStyleItem : mData) {
            if (temStyleItem != null && newsId.equals(temStyleItem.getId())) {
                Interactive interactive = temStyleItem.getInteractive();
                if (interactive == null) {
                    interactive = new Interactive();
                    temStyleItem.setInteractive(interactive);
                }
                interactive.addInteractiveUserCount();
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Records the current user's PK choice on each matching row: marks it attended, raises the
     * total and user counts, then raises and selects option 0 for side A or option 1 otherwise.
     * Rows without an Interactive are left alone, and options are only touched when there are at
     * least two.
     */
    public void updatePKData(boolean isSelectA, String newsId) {
        if (TextUtils.isEmpty(newsId) || mData == null) {
            return;
        }
        for (NewsItem newsItem : mData) {
            if (newsItem != null && newsId.equals(newsItem.getId())) {
                Interactive interactive = newsItem.getInteractive();
                if (interactive != null) {
                    interactive.setCurUserAttended(true);
                    interactive.addTotalCount();
                    interactive.addInteractiveUserCount();
                    ArrayList<Interactive.interactiveOptionItem> list = interactive.getInteractiveOption();
                    if (list != null && list.size() >= 2) {
                        if (isSelectA) {
                            list.get(0).addCount();
                            list.get(0).setCurUserSelected(true);
                        } else {
                            list.get(1).addCount();
                            list.get(1).setCurUserSelected(true);
                        }
                    }
                }
            }

        }
        notifyDataSetChanged();
    }

    public void onStop() {
        if (mNewsVg != null) {
            mNewsVg.shutdown();
        }
    }
}
