/*
 * RecyclerView adapter that lays out related content as a flat list of typed rows: a tag title,
 * one row holding every tag, a news title and one row per news item. setData turns the input lists
 * into MultiTypeData rows, and getItemViewType, onCreateViewHolder and onBindViewHolder all read
 * those rows. Binding a news row records exposure data in mImgsVg, which onStop shuts down. expTag
 * reports all tag names in one event. The news id set in setData is given to each tags adapter
 * when its holder is created.
 */
package com.brivazo.channel.detail.imgdetail;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.common.item.GDNewsItemView;
import com.brivazo.biz.common.item.ListTitleView;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.channel.detail.TagItem;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.widget.scatteredview.HorizontalScatteredLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDDetailRelatedAdapter extends RecyclerView.Adapter {
    private final static int TYPE_TAG_TITLE = 0;
    private final static int TYPE_TAG = 1;
    private final static int TYPE_NEWS_TITLE = 2;
    private final static int TYPE_NEWS = 3;
    private final static int TYPE_GOODS_TITLE = 4;
    private final static int TYPE_GOODS = 5;
    /**
     * Backing list of rows, and the only source for the item count and view types. setData only
     * appends to it.
     */
    private List<MultiTypeData> mMultiTypeData = new ArrayList<>();
    private GDDetailRelatedTagsAdapter mTagAdapter;
    private String newsId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // Title types fall through to the default branch and get a 72dp ListTitleView, whose 26
        // top padding is in raw pixels. The title text and background are set later in
        // onBindViewHolder.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_TAG:
                HorizontalScatteredLayout relatedTagView = (HorizontalScatteredLayout) LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.detail_related_tag_view, parent, false);
                viewHolder = new TagViewHolder(relatedTagView);
                break;
            case TYPE_NEWS:
                GDNewsItemView relatedNewsView = new GDNewsItemView(parent.getContext());
                viewHolder = new NewsViewHolder(relatedNewsView);
                break;
            case TYPE_GOODS:
                break;
            default:
                ListTitleView titleView = new ListTitleView(parent.getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance().dip2px(72));
                titleView.setLayoutParams(layoutParams);
                titleView.setPadding(0, 26, 0, 0);
                titleView.setDetailVisibility(View.GONE);
                viewHolder = new TitleViewHolder(titleView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MultiTypeData data = mMultiTypeData.get(position);
        final int type = data.type;
        int index = 0;
        switch (type) {
            case TYPE_TAG_TITLE:
                if (holder instanceof TitleViewHolder) {
                    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    titleViewHolder.setViewData(R.string.detail_tag_title);
                    titleViewHolder.setViewBackgroundResource(R.color.color_f8f8f8);
                }
                break;
            case TYPE_TAG:
                if (holder instanceof TagViewHolder) {
                    TagViewHolder tagHolder = (TagViewHolder) holder;
                    tagHolder.setViewData((List<TagItem>) data.data);
                }
                break;
            case TYPE_NEWS_TITLE:
                if (holder instanceof TitleViewHolder) {
                    TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                    titleViewHolder.setViewData(R.string.detail_post_title);
                    titleViewHolder.setViewBackgroundResource(R.color.white);
                }
                break;
            case TYPE_NEWS:
                // Records this news row's position, id and "img" source in mImgsVg under the news
                // id, each time the row is bound.
                if (holder instanceof NewsViewHolder) {
                    index = data.index;
                    NewsItem newsItem = (NewsItem) (data.data);
                    NewsViewHolder newsHolder = (NewsViewHolder) holder;
                    newsHolder.setViewData((NewsItem) data.data, index);
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("location", index);
                    dataMap.put("newsid", newsItem.getId());
                    dataMap.put("source", "img");
                    mImgsVg.add(newsItem.getId(), dataMap);
                }
                break;
            case TYPE_GOODS_TITLE:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mMultiTypeData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list fall back to TYPE_TAG.
        int type = TYPE_TAG;
        // the view type follows the data actually placed at this position
        if (position >= 0 && position < mMultiTypeData.size()) {
            type = mMultiTypeData.get(position).type;
        }
        return type;
    }

    /**
     * Each new tag holder creates a fresh tags adapter, passes it the current newsId and stores it
     * in the adapter-wide mTagAdapter. setViewData then fills whichever tags adapter was created
     * last.
     */
    class TagViewHolder extends RecyclerView.ViewHolder {
        public TagViewHolder(HorizontalScatteredLayout itemView) {
            super(itemView);
            mTagAdapter = new GDDetailRelatedTagsAdapter();
            mTagAdapter.setNewsId(newsId);
            itemView.setAdapter(mTagAdapter);
        }

        public void setViewData(List<TagItem> data) {
            if (null != data) {
                mTagAdapter.setData(data);
            }
        }
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        private GDNewsItemView mView;

        public NewsViewHolder(GDNewsItemView itemView) {
            super(itemView);
            mView = itemView;
        }

        public void setViewData(NewsItem data, int index) {
            mView.setData(data, index);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private ListTitleView mTitleView;

        public TitleViewHolder(ListTitleView itemView) {
            super(itemView);
            mTitleView = (ListTitleView) itemView;
        }

        public void setViewData(int strRes) {
            mTitleView.setTitle(strRes);
        }

        public void setViewBackgroundResource(int colorRes) {
            mTitleView.setBackgroundResource(colorRes);
        }
    }

    /**
     * Rows are built in a fixed order, with tags first and then news. For example, 2 tags and 3
     * news items give six rows: tag title, one tag row holding both tags, news title, and news
     * rows with indexes 0, 1 and 2. A null or empty list adds no rows for that section, including
     * its title. Earlier rows are kept, so each call appends to them.
     */
    public void setData(List<TagItem> tagData, List<NewsItem> newsData, List<ProductItem> goodsData, String newsId) {
        this.newsId = newsId;
        mTagList = tagData;

        boolean hasTagData = false;
        boolean hasNewsData = false;
        int len = 0;

        if (null != tagData && tagData.size() > 0) {
            hasTagData = true;
        }
        if (null != newsData) {
            len = newsData.size();
            if (len > 0) {
                hasNewsData = true;
            }
        }

        if (hasTagData) {
            mMultiTypeData.add(new MultiTypeData(TYPE_TAG_TITLE));
            mMultiTypeData.add(new MultiTypeData(TYPE_TAG, tagData));
        }
        if (hasNewsData) {
            mMultiTypeData.add(new MultiTypeData(TYPE_NEWS_TITLE));
            for (int i = 0; i < len; i++) {
                mMultiTypeData.add(new MultiTypeData(TYPE_NEWS, i, newsData.get(i)));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * One row of the list: its view type, its payload (a tag list, a NewsItem or null for titles),
     * and, for news rows, its position among the news items.
     */
    public class MultiTypeData {
        public int type;
        public Object data;
        public int index;

        public MultiTypeData(int type) {
            this(type, 0, null);
        }

        public MultiTypeData(int type, Object data) {
            this(type, 0, data);
        }

        public MultiTypeData(int type, int index, Object data) {
            this.type = type;
            this.data = data;
            this.index = index;
        }
    }

    private List<TagItem> mTagList;
    /**
     * Collects news exposure records while rows are bound, and stops when onStop calls shutdown.
     */
    private GDVegetaglassExp mImgsVg = new GDVegetaglassExp("000010026");
    public void onStop() {
        if (mImgsVg != null) {
            mImgsVg.shutdown();
        }
    }
    /**
     * Sends nothing if there are no tags. Otherwise it sends one event with every tag name in list
     * order, the news id (an empty string when it is empty) and the "img" source.
     */
    public void expTag() {
        if (null != mTagList && mTagList.size() > 0) {
            ArrayList<String> tagNames = new ArrayList<>();
            for (int i=0; i<mTagList.size(); i++) {
                TagItem tagItem = mTagList.get(i);
                tagNames.add(tagItem.tagName);
            }
            Map<String, Object> data = new HashMap<>();
            if (!TextUtils.isEmpty(newsId)) {
                data.put("newsId", newsId);
            } else {
                data.put("newsId", (String)"");
            }
            data.put("tagName", tagNames);
            data.put("source", "img");
            GDVegetaglass.instance().event("000000001", data);
        }
    }
}
