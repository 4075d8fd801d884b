/*
 * Builds one search results list that mixes a blogger section and a news section in a single
 * RecyclerView. The four cursor fields record where the header, "more" and news header rows sit.
 * initCursor must recompute them whenever mData, mBlogger, hasMoreBlogger or hasGlobal change,
 * because getItemViewType, getItemCount and onBindViewHolder all read them. The news header can
 * carry a link that clears the adapter and asks mISearch for a nationwide search. Bound news rows
 * are reported to mListVg, and shutdown passes shutdown on to it.
 */
package com.brivazo.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.common.item.GDNewsItemView;
import com.brivazo.biz.data.Blogger;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CountUtils;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.search.view.IGDSearchView;
import com.brivazo.search.widget.SearchBloggerItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDSearchMediaAndNewsAdapter extends RecyclerView.Adapter {
    private static final int TYPE_BLOGGER = 1;
    private static final int TYPE_NEWSITEM = 2;
    private static final int TYPE_NEWITEM_HEAD = 3;
    private static final int TYPE_BLOGGER_HEAD = 4;
    private static final int TYPE_BLOGGER_MORE = 5;
    private static final int MAX_BLOGGER_SHOW_SIZE = 3;
    /**
     * Positions of the section boundary rows, or -1 when that row is absent.
     * BLOGGER_ITEM_END_CURSOR is the position of the last blogger row, not one past it.
     */
    private int BLOGGER_HEAD_CURSOR = -1;
    private int BLOGGER_ITEM_END_CURSOR = -1;
    private int BLOGGER_MORE_CURSOR = -1;
    private int NEWS_HEAD_CURSOR = -1;
    private Context mContext;
    private IGDSearchView mISearch;
    private String mKeyword;
    private boolean hasGlobal;//是否显示全国索索全国
    /**
     * When true and bloggers exist, initCursor places a "more" row right after the last blogger.
     */
    private boolean hasMoreBlogger;

    private List<NewsItem> mData = new ArrayList<>();

    private List<Blogger> mBlogger = new ArrayList<>();

    private GDVegetaglassExp mListVg;

    /**
     * Static, so one value is shared by every instance of this adapter. The five-argument setData
     * sets it from whether news is non-empty, and the NewsHeadViewHolder constructor and the news
     * header title both read it.
     */
    private static boolean isHasNews = true;
    private String mCityName;

    public GDSearchMediaAndNewsAdapter(Context context) {
        super();
        mContext = context;
        if (mListVg == null) {
            mListVg = new GDVegetaglassExp("000010050");
        }
    }

    public GDSearchMediaAndNewsAdapter(Context context, List<NewsItem> newsItems, List<Blogger> blogger, String keyword, boolean hasGlobal, IGDSearchView iSearch, String cityName, boolean hasMoreBlogger) {
        mContext = context;
        this.hasGlobal = hasGlobal;
        mKeyword = keyword;
        mISearch = iSearch;
        mCityName = cityName;
        this.hasMoreBlogger = hasMoreBlogger;
        if (mListVg == null) {
            mListVg = new GDVegetaglassExp("000010050");
        }
        setData(newsItems, blogger, keyword, this.hasGlobal, hasMoreBlogger);
    }

    public GDSearchMediaAndNewsAdapter(Context context, IGDSearchView iSearch, String cityName) {
        // Passes null lists, which initCursor turns into empty lists, so the adapter starts with
        // zero rows.
        this(context, null, null, null, false, iSearch, cityName, false);
    }

    /**
     * The view is stored only while none is set, so a later call with another view is ignored.
     */
    public void setmISearch(IGDSearchView iSearch) {
        if (mISearch == null) {
            mISearch = iSearch;
        }
    }

    /**
     * This overload and the two-argument one run initCursor, so the header positions are
     * recomputed.
     */
    public void setData(List<NewsItem> newsItems) {
        setData(newsItems, "");
    }

    /**
     * Replaces the news and bloggers, null or empty lists included; isHasNews turns false when
     * news is empty. Cursors are recomputed before the notify so that getItemCount and
     * getItemViewType agree.
     */
    public void setData(List<NewsItem> newsItems, List<Blogger> blogger, String keyword, boolean hasGlobal, boolean hasMoreBlogger) {
        mData = newsItems;
        if (newsItems != null && newsItems.size() > 0) {
            isHasNews = true;
        } else {
            isHasNews = false;
        }

        mBlogger = blogger;
        mKeyword = keyword;
        this.hasGlobal = hasGlobal;
        this.hasMoreBlogger = hasMoreBlogger;
        initCursor();
        notifyDataSetChanged();
    }

    /**
     * Null or empty news is ignored. mBlogger, the flags and isHasNews are left alone, unlike in
     * the five-argument overload.
     */
    public void setData(List<NewsItem> newsItems, String keyword) {
        if (newsItems != null && newsItems.size() > 0) {
            mData = newsItems;
            mKeyword = keyword;
            initCursor();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends news after the news header and recomputes the cursors.
     */
    public void addData(List<NewsItem> newsItems) {
        if (newsItems != null && newsItems.size() > 0) {
            mData.addAll(newsItems);
            initCursor();
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the current list objects in place and resets the cursors, keyword and hasGlobal.
     * hasMoreBlogger, mCityName and isHasNews keep their values, so the next initCursor with
     * bloggers still uses the old hasMoreBlogger.
     */
    public void clear() {
        if (mData.size() > 0) {
            mData.clear();
        }
        if (mBlogger.size() > 0) {
            mBlogger.clear();
        }
        BLOGGER_HEAD_CURSOR = -1;
        BLOGGER_ITEM_END_CURSOR = -1;
        BLOGGER_MORE_CURSOR = -1;
        NEWS_HEAD_CURSOR = -1;
        mKeyword = "";
        hasGlobal = false;
        notifyDataSetChanged();

    }

    // Row order: blogger header, blogger rows, optional "more" row, news header, news rows
    private void initCursor() {
        // Null lists become empty lists here, so the sizes below and the later get calls never see
        // null.
        if(mBlogger == null){
            mBlogger = new ArrayList<>();
        }

        if(mData == null){
            mData = new ArrayList<>();
        }

        int blogerLength = mBlogger.size();
        int newsItemLength = mData.size();
        // Example: 2 bloggers with hasMoreBlogger give the header at 0, bloggers at 1 and 2, an
        // end cursor of 2 and the more row at 3.
        if (blogerLength > 0) {
            BLOGGER_HEAD_CURSOR = 0;
            BLOGGER_ITEM_END_CURSOR = blogerLength;
            if (hasMoreBlogger) {
                BLOGGER_MORE_CURSOR = BLOGGER_ITEM_END_CURSOR + 1;
            } else {
                BLOGGER_MORE_CURSOR = -1;
            }
        }  else {
            BLOGGER_HEAD_CURSOR = -1;
            BLOGGER_ITEM_END_CURSOR =-1;
            BLOGGER_MORE_CURSOR = -1;
        }

        // The news header stays even with no news when hasGlobal is true, so the nationwide link
        // can still show.
        if (newsItemLength > 0 || hasGlobal) {
            // The header follows the more row when there is one, or else the last blogger. With no
            // bloggers it uses blogerLength, which is 0. In the example above it lands on 4, and
            // news rows start at 5.
            if(BLOGGER_MORE_CURSOR > 0){
                NEWS_HEAD_CURSOR = BLOGGER_MORE_CURSOR + 1;
            }else if(BLOGGER_HEAD_CURSOR == 0){
                NEWS_HEAD_CURSOR = blogerLength + 1;
            }else{
                NEWS_HEAD_CURSOR = blogerLength ;
            }
        } else {
            NEWS_HEAD_CURSOR = -1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Absent rows hold -1, which no position equals. With no bloggers the range test becomes
        // position > -1 && position <= -1, which is always false. Any position not matched here is
        // treated as a news row.
        if (position == BLOGGER_HEAD_CURSOR) {
            return TYPE_BLOGGER_HEAD;
        } else if (position > BLOGGER_HEAD_CURSOR && position <= BLOGGER_ITEM_END_CURSOR) {
            return TYPE_BLOGGER;
        } else if (position == BLOGGER_MORE_CURSOR) {
            return TYPE_BLOGGER_MORE;
        } else if (position == NEWS_HEAD_CURSOR)
            return TYPE_NEWITEM_HEAD;
        else {
            return TYPE_NEWSITEM;
        }
    }

    @Override
    public int getItemCount() {
        if(mBlogger == null){
            mBlogger = new ArrayList<>();
        }

        if(mData == null){
            mData = new ArrayList<>();
        }

        // This must agree with initCursor. A non-empty blogger section adds a header, plus a more
        // row when BLOGGER_MORE_CURSOR is set. The news section adds a header when it has news or
        // hasGlobal. The 2-blogger, 3-news example with a more row gives 4 + 4 = 8.
        int bloggerSize = mBlogger.size();
        int newsSize = mData.size();
        if (bloggerSize > 0)
            bloggerSize = BLOGGER_MORE_CURSOR < 0 ? bloggerSize+1 : bloggerSize+2;
        if (newsSize > 0 || hasGlobal) {
            newsSize++;
        }
        return bloggerSize + newsSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_BLOGGER) {
            SearchBloggerItemView blogerViews = new SearchBloggerItemView(mContext);
            holder = new BloggerViewHolder(blogerViews);
        } else if (viewType == TYPE_NEWSITEM) {
            int style = 2;
            GDNewsItemView mItemView = new GDNewsItemView( mContext ,style);
            mItemView.IsShowNoInterest(false);
            holder = new NewsItemViewHolder(mItemView);
        } else if (viewType == TYPE_BLOGGER_HEAD) {
            // The blogger header reuses the news header layout, and its holder only sets the
            // title.
            holder = new BloggerHeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search_news_head_view, null, false), mContext);
        } else if (viewType == TYPE_BLOGGER_MORE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_blogger_more_btn_layout, null, false);
            GDTextView textView = (GDTextView) view.findViewById(R.id.title);
            textView.setText(mContext.getResources().getString(R.string.search_show_more));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#333333"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty keyword the click does nothing.
                    if (!TextUtils.isEmpty(mKeyword)) {
                        GDRouter.toUriAct(mContext, "mogu://searchBlogger?search_keyword=" + mKeyword);
                    }
                }
            });
            holder = new BloggerMoreViewHolder(view, mContext);

        } else if (viewType == TYPE_NEWITEM_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_news_head_view, null, false);
            view.findViewById(R.id.show_global_layout).setVisibility(View.VISIBLE);
            GDTextView titleView = (GDTextView) view.findViewById(R.id.show_global_left);
            // The title is chosen once, when the holder is created. Binding only toggles the
            // global layout, so the text reflects isHasNews and mCityName as they were at
            // creation.
            if (!TextUtils.isEmpty(mCityName) && isHasNews) {
                titleView.setText(String.format(mContext.getResources().getString(R.string.search_show_local_tip), mCityName));
            } else {
                titleView.setText(String.format(mContext.getResources().getString(R.string.search_no_data_show_local_tip), mCityName));
            }
            GDTextView globalView = (GDTextView) view.findViewById(R.id.show_global_right);
            globalView.getPaint().setFlags (Paint. UNDERLINE_TEXT_FLAG );
            globalView.getPaint().setAntiAlias(true);
            globalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clear runs first so the old rows and cursors are gone before mISearch starts
                    // the nationwide search. mISearch must be set by this point.
                    clear();
                    mISearch.updateGlobal();
                }
            });
            holder = new NewsHeadViewHolder(view, mContext);
        } else {
            holder = new NewsHeadViewHolder(new View(mContext), mContext);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are told apart by holder class. News and blogger indexes are the position minus
        // their header position minus one: with the news header at 4, position 5 reads mData[0],
        // and with the blogger header at 0, position 1 reads mBlogger[0].
        if (holder instanceof NewsItemViewHolder) {
            NewsItem mItemData = mData.get(position - NEWS_HEAD_CURSOR - 1);
            HashMap<String, Object> map = new HashMap<>();
            map.put("location", position);
            map.put("itemid", mItemData.getId());
            map.put("rcm", mItemData.getRcm());
            mListVg.add(mItemData.getId(), map);
            ((GDNewsItemView) holder.itemView).setData(mItemData, position);
        } else if (holder instanceof BloggerViewHolder) {
            ((SearchBloggerItemView)holder.itemView).setData(mBlogger.get(position - BLOGGER_HEAD_CURSOR - 1), mKeyword);
        } else if (holder instanceof NewsHeadViewHolder) {
            // Blogger header and more rows have nothing to bind. The global layout's visibility
            // follows hasGlobal here, overriding the VISIBLE it was given at creation.
            if (hasGlobal) {
                holder.itemView.findViewById(R.id.show_global_layout).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.show_global_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the first news item with that id whose like flag differs is changed, and its count
     * moves by one before the list is redrawn. Blogger rows are not touched.
     */
    public void updateLikeState(String itemId, boolean isLike) {
        if (mData != null) {
            for (NewsItem newsItem : mData) {
                if (newsItem.getId() != null && newsItem.getId().equals(itemId)) {
                    if (newsItem.isLike() != isLike) {
                        newsItem.setLikes(isLike ? CountUtils.getFormatCount(newsItem.getLikesCount() + 1) : CountUtils.getFormatCount(newsItem.getLikesCount() - 1));
                        newsItem.setLike(isLike);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Searches news items first, matching on their blogger's user id, and then the blogger rows.
     * The search stops at the first object whose follow flag actually changes, so at most one
     * object is updated per call.
     */
    public void updateSubState(String itemId, boolean isSub) {
        if (mData == null && mBlogger == null) return;
        if (mData != null) {
            for (NewsItem newsItem : mData) {
                if (newsItem.getId() != null && newsItem.getBlogger().getUserId().equals(itemId)) {
                    if (newsItem.getBlogger().isLiked() != isSub) {
                        newsItem.getBlogger().setLiked(isSub);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }

        if (mBlogger != null) {
            for (Blogger blogger : mBlogger) {
                if (blogger.getUserId() != null && blogger.getUserId().equals(itemId)) {
                    if (blogger.isLiked() != isSub) {
                        blogger.setLiked(isSub);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    private static class NewsItemViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        public NewsItemViewHolder(View v) {
            super(v);
            mConvertView = v;
        }
    }

    private static class BloggerViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        public BloggerViewHolder(View v) {
            super(v);
            mConvertView = v;
        }
    }

    /**
     * The constructor sets the news title only while the static isHasNews is true; otherwise the
     * title is left as inflated. It also always shows the line view.
     */
    private static class NewsHeadViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        private Context mContext;

        public NewsHeadViewHolder(View v, Context context) {
            super(v);
            mContext = context;
            mConvertView = v;
            if (isHasNews) {
                GDTextView titleView = (GDTextView) v.findViewById(R.id.title);
                titleView.setText(mContext.getResources().getString(R.string.search_news));
            }
            v.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    private static class BloggerHeadViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        private Context mContext;

        public BloggerHeadViewHolder(View v, Context context) {
            super(v);
            mContext = context;
            mConvertView = v;
            GDTextView titleView = (GDTextView) v.findViewById(R.id.title);
            titleView.setText(mContext.getResources().getString(R.string.search_media));
        }
    }

    private static class BloggerMoreViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;
        private Context mContext;

        public BloggerMoreViewHolder(View v, Context context) {
            super(v);
            mContext = context;
            mConvertView = v;
        }
    }

    public void shutdown() {
        mListVg.shutdown();
    }
}
