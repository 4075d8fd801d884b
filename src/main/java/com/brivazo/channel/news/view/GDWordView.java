/*
 * Shows a "topic recommend" title over a scattered layout of hot-topic tags filled by a
 * GDSearchTagsAdapter. setData replaces the topics and addData appends to them. Both pass the
 * whole list and the news id to setTagContent, and the adapter's expTag runs once per view
 * instance.
 */
package com.brivazo.channel.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.biz.data.HotTopic;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.search.adapter.GDSearchTagsAdapter;
import com.brivazo.widget.scatteredview.HorizontalScatteredLayout;

import java.util.ArrayList;
import java.util.List;

public class GDWordView extends LinearLayout {

    private HorizontalScatteredLayout mListLayout;
    private GDSearchTagsAdapter mTagAdapter;
    private List<HotTopic> mData;
    private String mChannelId = "";
    private int mPosition = 0;
    /**
     * One-shot flag, cleared by the first setData so expTag is not repeated.
     */
    private boolean isNeedExpTag = true;
    private GDTextView mTopicTitle;
    
    public GDWordView(Context context, AttributeSet attri, int defStyle) {
        super(context, attri, defStyle);
        initView(context);
    }

    public GDWordView(Context context) {
        this(context, null);
    }

    public GDWordView(Context context, AttributeSet attri) {
        this(context, attri, 0);
    }

    private void initView(Context context) {
        inflate(context, R.layout.home_channel_news_word_view, this);
        mTopicTitle = (GDTextView)findViewById(R.id.home_channel_news_word_title);
        mTopicTitle.setText(R.string.city_lang_topic_recommend);
        mListLayout = (HorizontalScatteredLayout)findViewById(R.id.home_channel_news_word);
        mTagAdapter = new GDSearchTagsAdapter(context);
        mListLayout.setAdapter(mTagAdapter);
    }

    /**
     * A null list clears the tags. The channel id and position are stored but not passed to the
     * adapter.
     */
    public void setData(List<HotTopic> data, String channelId, int position,
            String newsID) {
        if (mData == null) {
            mData = new ArrayList<HotTopic>();
        }
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mChannelId = channelId;
        mPosition = position;
        mTagAdapter.setTagContent(mData, newsID);
        // The first setData calls expTag and any later one skips it, even with new data; addData
        // never calls it.
        if (isNeedExpTag) {
            isNeedExpTag = false;
            mTagAdapter.expTag();
        }
    }

    /**
     * A null list leaves the topics unchanged but still resends them with the new news id.
     */
    public void addData(List<HotTopic> data, String newsID) {
        if (mData == null) {
            mData = new ArrayList<HotTopic>();
        }
        if (data != null) {
            mData.addAll(data);
        }
        mTagAdapter.setTagContent(mData, newsID);
    }
}
