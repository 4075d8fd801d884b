/*
 * Backs a RecyclerView of search results as one flat list: an optional block of bloggers (a
 * header, one row per blogger and an optional "show more" row), followed by an optional news
 * header and one row per news item. The setData overloads, addData and clear replace the two lists
 * and flags, and each then calls initCursor. initCursor works out the positions of the fixed rows.
 * getItemViewType, getItemCount and onBindViewHolder read those positions to map a list position
 * to a row type and to an index in the right list. Like and subscribe changes are patched into the
 * held items in place, and a "not interested" reply removes a news row.
 */
package com.brivazo.search;

import android.animation.Animator;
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
import com.brivazo.channel.utils.CountUtils;
import com.brivazo.channel.widget.GDNewsItemView;
import com.brivazo.common.api.GDContentAssistant;
import com.brivazo.common.data.Blogger;
import com.brivazo.common.data.NewsItem;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GDSearchMediaAndNewsAdapter extends
        RecyclerView.Adapter implements GDNewsItemView.OnItemDeleteListener {
    /**
     * Row types returned by getItemViewType and switched on in onCreateViewHolder; the numbers
     * only need to be distinct.
     */
    private static final int TYPE_BLOGGER_HEAD = 4;                  //红人头
    private static final int TYPE_BLOGGER_MORE = 5;                  //显示更多
    private static final int TYPE_NEWITEM_HEAD = 3;                  //资讯头
    private static final int TYPE_NEWSITEM = 2;                         //内容
    private static final int TYPE_BLOGGER = 1;                         //红人部分
    /**
     * Static, so every adapter instance shares it; setData writes it and the header view holder
     * and onCreateViewHolder read it when a news header is built.
     */
    private static boolean isHasNews = true;
    private static final int MAX_BLOGGER_SHOW_SIZE = 3;

    /**
     * Positions of the fixed rows in the flat list, recomputed by initCursor; -1 means the row is
     * not present.
     */
    private int BLOGGER_HEAD_CURSOR = -1;
    /**
     * Position of the last blogger row, which equals the blogger count because blogger rows start
     * right after the header at 0.
     */
    private int BLOGGER_ITEM_END_CURSOR = -1;
    private int BLOGGER_MORE_CURSOR = -1;
    private int NEWS_HEAD_CURSOR = -1;

    private List<NewsItem> mData = new ArrayList<>();
    private List<Blogger> mBlogger = new ArrayList<>();
    private Context mContext;
    private IGDSearchView mISearch;
    private String mKeyword;
    private boolean hasGlobal;
    private GDVegetaglassExp mListVg;
    private String mCityName;
    private boolean hasMoreBlogger;

    /**
     * Does not call initCursor, so the cursors stay at -1 until a setData or addData call.
     */
    public GDSearchMediaAndNewsAdapter(Context context) {
        mContext = context;
        if (null == mListVg) {
            mListVg = new GDVegetaglassExp("000010050");
        }
    }

    /**
     * Passes everything to setData so the cursors are computed before the first layout pass; the
     * plain fields set here are set again there.
     */
    public GDSearchMediaAndNewsAdapter(Context context, List<NewsItem> data, List<Blogger> bloggers, String keyword, boolean hasGlobal, IGDSearchView iSearch, String cityName, boolean hasMoreBlogger) {
        this.mContext = context;
        this.hasGlobal = hasGlobal;
        this.mKeyword = keyword;
        this.mISearch = iSearch;
        this.mCityName = cityName;
        this.hasMoreBlogger = hasMoreBlogger;
        if (null == mListVg) {
            mListVg = new GDVegetaglassExp("000010050");
        }
        setData(data, bloggers, keyword, hasGlobal, hasMoreBlogger);
    }

    public GDSearchMediaAndNewsAdapter(Context context, IGDSearchView iSearch, String cityName) {
        this(context, null, null, null, false, iSearch, cityName, false);
    }

    /**
     * Takes effect only while no view is held, so the first non-null view sticks.
     */
    public void setmISearch(IGDSearchView iSearch) {
        if (this.mISearch == null) {
            this.mISearch = iSearch;
        }
    }

    public void setData(List<NewsItem> data) {
        setData(data, "");
    }

    /**
     * An empty or null news list keeps the previous mData but sets isHasNews to false, and an
     * empty or null blogger list keeps the previous bloggers; the flags and keyword are always
     * replaced before the cursors are rebuilt.
     */
    public void setData(List<NewsItem> newsData, List<Blogger> bloggers, String keyword, boolean hasGlobal, boolean hasMoreBlogger) {
        if (newsData != null && newsData.size() > 0) {
            mData = newsData;
            isHasNews = true;
        } else {
            isHasNews = false;
        }
        if (bloggers != null && bloggers.size() > 0) {
            mBlogger = bloggers;
        }
        mKeyword = keyword;
        this.hasGlobal = hasGlobal;
        this.hasMoreBlogger = hasMoreBlogger;
        initCursor();
        notifyDataSetChanged();
    }

    /**
     * Replaces only the news list and keyword, and only when the list is non-empty. Cursors are
     * recomputed, and the blogger layout stays as it was.
     */
    public void setData(List<NewsItem> data, String keyword) {
        if (data != null && data.size() > 0) {
            mData = data;
            mKeyword = keyword;
            initCursor();
            notifyDataSetChanged();
        }

    }

    /**
     * Appends to the current list and recomputes the cursors.
     */
    public void addData(List<NewsItem> list) {
        if (list != null && list.size() > 0) {
            mData.addAll(list);
            initCursor();
            notifyDataSetChanged();
        }
    }

    /**
     * Empties both lists and resets every cursor so that getItemCount drops to zero until new data
     * arrives.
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

    /**
     * Lays out the rows. For example, 3 bloggers with hasMoreBlogger set give header 0, bloggers 1
     * to 3, "more" 4, news header 5 and news from 6. With no bloggers, the news header is at 0 and
     * news starts at 1.
     */
    private void initCursor() {
        if (mBlogger == null) {
            mBlogger = new ArrayList<>();
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        int bloggerLength = mBlogger.size();
        int newsDataLength = mData.size();
        // cursor
        if (bloggerLength > 0) {
            BLOGGER_HEAD_CURSOR = 0;
            BLOGGER_ITEM_END_CURSOR = bloggerLength;
            if (hasMoreBlogger) {
                BLOGGER_MORE_CURSOR = BLOGGER_ITEM_END_CURSOR + 1;
            } else {
                BLOGGER_MORE_CURSOR = -1;
            }
        } else {
            BLOGGER_HEAD_CURSOR = -1;
            BLOGGER_ITEM_END_CURSOR = -1;
            BLOGGER_MORE_CURSOR = -1;
        }
        // The news header is kept even with no news while hasGlobal is set, so the global-search
        // link still shows.
        if (newsDataLength > 0 || hasGlobal) {
            if (BLOGGER_MORE_CURSOR > 0) {
                NEWS_HEAD_CURSOR = BLOGGER_MORE_CURSOR + 1;
            } else {
                if (BLOGGER_HEAD_CURSOR == 0) {
                    NEWS_HEAD_CURSOR = bloggerLength + 1;
                } else {
                    NEWS_HEAD_CURSOR = bloggerLength;
                }
            }
        } else {
            NEWS_HEAD_CURSOR = -1;
        }
    }

    /**
     * The checks run in this order. With no bloggers, both blogger cursors are -1, the range test
     * is empty, and the only special row is the news header. Every other position falls through to
     * a news row.
     */
    public int getItemViewType(int position) {
        if (position == BLOGGER_HEAD_CURSOR) {
            return TYPE_BLOGGER_HEAD;
        } else if (position > BLOGGER_HEAD_CURSOR && position <= BLOGGER_ITEM_END_CURSOR) {
            return TYPE_BLOGGER;
        } else if (position == BLOGGER_MORE_CURSOR) {
            return TYPE_BLOGGER_MORE;
        } else if (position == NEWS_HEAD_CURSOR) {
            return TYPE_NEWITEM_HEAD;
        } else {
            return TYPE_NEWSITEM;
        }
    }

    /**
     * Must give the same total as the layout from initCursor: bloggers plus one header, plus one
     * more when the "more" row exists, then news plus one header. For example, 3 bloggers with
     * "more" and 10 news items give 5 + 11 = 16.
     */
    @Override
    public int getItemCount() {
        if (mBlogger == null) {
            mBlogger = new ArrayList<>();
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        int bloggerLength = mBlogger.size();
        int newsDataLength = mData.size();
        if (bloggerLength > 0) {
            if (BLOGGER_MORE_CURSOR < 0) {
                bloggerLength++;
            } else {
                bloggerLength += 2;
            }
        }
        if (newsDataLength > 0 || hasGlobal) {
            newsDataLength++;
        }
        return bloggerLength + newsDataLength;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Blogger and news rows are built in code. Headers and the "more" row are inflated with no
        // parent.
        if (viewType == TYPE_BLOGGER) {
            SearchBloggerItemView blogerViews = new SearchBloggerItemView(mContext);
            return new BloggerViewHolder(blogerViews);
        } else if (viewType == TYPE_NEWSITEM) {
            GDNewsItemView mItemView = new GDNewsItemView(mContext);
            mItemView.setIsRecommend(false);
            mItemView.setHideSubscribe(true);
            mItemView.setListStyle(1);
            mItemView.setOnItemDeleteListener(this);
            return new NewsItemViewHolder(mItemView);
        } else if (viewType == TYPE_BLOGGER_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_news_head_view, null, false);
            return new BloggerHeadViewHolder(view, mContext);
        } else if (viewType == TYPE_BLOGGER_MORE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_blogger_more_btn_layout, null, false);
            GDTextView itemMore = (GDTextView) view.findViewById(R.id.title);
            itemMore.setText(mContext.getResources().getString(R.string.search_show_more));
            itemMore.setGravity(Gravity.CENTER);
            itemMore.setTextColor(Color.parseColor("#333333"));
            // Opens the blogger search page with the current keyword appended to the route as it
            // is; nothing happens while the keyword is empty.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mKeyword)) {
                        GDRouter.toUriAct(mContext, "mogu://searchBlogger?search_keyword=" + mKeyword);
                    }
                }
            });
            return new BloggerMoreViewHolder(view, mContext);
        } else if (viewType == TYPE_NEWITEM_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_news_head_view, null, false);
            view.findViewById(R.id.show_global_layout).setVisibility(View.VISIBLE);
            GDTextView itemRecommendLeft = (GDTextView) view.findViewById(R.id.show_global_left);
            // Shows the local tip only when a city name is known and there is news. Otherwise the
            // no-data tip is shown, formatted with the same city name.
            if (!TextUtils.isEmpty(mCityName) && isHasNews) {
                itemRecommendLeft.setText(String.format(mContext.getResources().getString(R.string.search_show_local_tip), mCityName));
            } else {
                itemRecommendLeft.setText(String.format(mContext.getResources().getString(R.string.search_no_data_show_local_tip), mCityName));
            }
            GDTextView itemRecommendRight = (GDTextView) view.findViewById(R.id.show_global_right);
            itemRecommendRight.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            itemRecommendRight.getPaint().setAntiAlias(true);
            itemRecommendRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the list first so the old local results vanish, then asks the view
                    // to run the global search.
                    clear();
                    mISearch.updateGlobal();
                }
            });
            return new NewsHeadViewHolder(view, mContext);
        }
        // Any other view type yields no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsItemViewHolder) {
            int location = position;
            // News index is the position minus the header position minus one. With the header at
            // 5, position 6 maps to mData[0].
            NewsItem mItemData = mData.get(position - NEWS_HEAD_CURSOR - 1);
            HashMap<String, Object> params = new HashMap<>();
            params.put("location", location);
            params.put("itemid", mItemData.getId());
            params.put("rcm", mItemData.getRcm());
            // Records an exposure for the item keyed by its id, with its list position and its rcm
            // value.
            mListVg.add(mItemData.getId(), params);
            ((GDNewsItemView) holder.itemView).setData(mItemData, mKeyword, location, 3);
        } else if (holder instanceof BloggerViewHolder) {
            // Blogger index is the position minus the header at 0 minus one, so position 1 maps to
            // mBlogger[0].
            Blogger blogger = mBlogger.get(position - BLOGGER_HEAD_CURSOR - 1);
            ((SearchBloggerItemView) holder.itemView).setData(blogger, mKeyword);
        } else if (holder instanceof NewsHeadViewHolder) {
            // Rebinding toggles the global link on each bind, because a recycled header may have
            // been built while hasGlobal had another value.
            if (hasGlobal) {
                holder.itemView.findViewById(R.id.show_global_layout).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.show_global_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Changes only the first item whose id matches and whose like state differs: its count goes up
     * or down by one, is reformatted with CountUtils, and the list is refreshed.
     */
    public void updateLikeState(String newsId, boolean isLike) {
        if (mData != null) {
            for (NewsItem newsItem : mData) {
                if (newsItem.getId() != null && newsItem.getId().equals(newsId)) {
                    if (newsItem.isLike() != isLike) {
                        newsItem.setLikes(isLike ? CountUtils.getFormatCount(newsItem
                                .getLikesCount() + 1) : CountUtils.getFormatCount(newsItem
                                .getLikesCount() - 1));
                        newsItem.setLike(isLike);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * The id is compared with the blogger user id of each news item. The first change there
     * returns at once, so the blogger list is searched only when no news item changed.
     */
    public void updateSubState(String newsId, boolean isSub) {
        if (mData != null || mBlogger != null) {
            if (mData != null) {
                for (NewsItem newsItem : mData) {
                    if (newsItem.getId() != null && newsItem.getBlogger().getUserId().equals(newsId)) {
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
                    if (blogger.getUserId() != null && blogger.getUserId().equals(newsId)) {
                        if (blogger.isLiked() != isSub) {
                            blogger.setLiked(isSub);
                            notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the header title to the media label once, when the holder is built.
     */
    private static class BloggerHeadViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;
        private Context mContext;

        public BloggerHeadViewHolder(View itemView, Context ctx) {
            super(itemView);
            mContext = ctx;
            mConvertView = itemView;
            GDTextView bloggerHead = (GDTextView) itemView.findViewById(R.id.title);
            bloggerHead.setText(mContext.getResources().getString(R.string.search_media));
        }
    }

    private static class NewsHeadViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;
        private Context mContext;

        public NewsHeadViewHolder(View itemView, Context ctx) {
            super(itemView);
            mContext = ctx;
            mConvertView = itemView;
            // The news title is set only when the shared flag says there is news at build time;
            // otherwise the layout's own title text stays.
            if (isHasNews) {
                GDTextView itemNews = (GDTextView) itemView.findViewById(R.id.title);
                itemNews.setText(mContext.getResources().getString(R.string.search_news));
            }
            View view = itemView.findViewById(R.id.line);
            view.setVisibility(View.VISIBLE);
        }
    }

    private static class BloggerMoreViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;
        private Context mContext;

        public BloggerMoreViewHolder(View itemView, Context ctx) {
            super(itemView);
            mContext = ctx;
            mConvertView = itemView;
        }
    }

    private static class BloggerViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        public BloggerViewHolder(View itemView) {
            super(itemView);
            mConvertView = itemView;
        }
    }

    private static class NewsItemViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            mConvertView = itemView;
        }
    }

    /**
     * Passes shutdown on to the exposure recorder that onBindViewHolder feeds.
     */
    public void shutdown() {
        mListVg.shutdown();
    }

    @Override
    public void onItemDelete(View view, final int position) {

        Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        // The row is removed only when the request succeeds with true; failure leaves the list
        // unchanged.
        final NewsItem deletedItem = mData.get(position);
        // The item is captured before the request and removed by identity, not by index, so rows
        // shifted while the request is in flight do not change which item goes.
        GDContentAssistant.uninterestedNews(deletedItem.getId(), new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data && mData.remove(deletedItem)) {
                    GDSearchMediaAndNewsAdapter.this.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
