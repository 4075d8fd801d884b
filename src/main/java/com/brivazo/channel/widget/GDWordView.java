/*
 * Shows a title and a scattered layout of hot-topic tags, with the tags drawn by
 * GDSearchTagsAdapter. setData replaces the topics, while addData appends to them. Both pass the
 * whole list and a news id to the adapter. The adapter's expTag runs only on the first setData of
 * each view instance.
 */
package com.brivazo.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.common.data.HotTopic;
import com.brivazo.common.widget.GDHorizontalScatteredLayout;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.search.GDSearchTagsAdapter;

import java.util.ArrayList;
import java.util.List;

public class GDWordView extends LinearLayout {

    private GDHorizontalScatteredLayout mListLayout;
    private GDTextView mTopicTitle;
    private List<HotTopic> mData;
    private GDSearchTagsAdapter mTagAdapter;
    /**
     * Holds the last values given to setData.
     */
    private String mChannelId = "";
    private int mPosition = 0;
    private boolean isNeedExpTag = true;//只曝光一次

    public GDWordView(Context context) {
        this(context,null);
    }

    public GDWordView(Context context, AttributeSet attri) {
        this(context, attri,0);
    }

    public GDWordView(Context context, AttributeSet attri, int defStyleAttr) {
        super(context, attri, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.home_channel_news_word_view,this);
        mTopicTitle = (GDTextView) findViewById(R.id.home_channel_news_word_title);
        mTopicTitle.setLangsArray(R.array.city_lang_topic_recommend);
        mListLayout = (GDHorizontalScatteredLayout) findViewById(R.id.home_channel_news_word);
        mTagAdapter = new GDSearchTagsAdapter(context);
        mListLayout.setAdapter(mTagAdapter);
    }

    /**
     * Works on its own copy, so later changes to the caller's list do not affect the tags. Passing
     * null clears all tags.
     */
    public void setData(List<HotTopic> data, String channel, int position,String newsId){
        if(mData==null){
            mData = new ArrayList<HotTopic>();
        }
        mData.clear();
        if(data!=null){
            mData.addAll(data);

        }
        mChannelId = channel;
        mPosition = position;
        mTagAdapter.setTagContent(mData,newsId);
        // The flag is cleared before expTag, so later setData calls only update the content.
        if(isNeedExpTag){
            isNeedExpTag = false;
            mTagAdapter.expTag();
        }
    }

    /**
     * Keeps the existing topics and adds the new ones after them. Unlike setData, it never
     * triggers expTag.
     */
    public void addData(List<HotTopic> data,String newsId){
        if(mData==null){
            mData = new ArrayList<HotTopic>();
        }
        if(data!=null) {
            mData.addAll(data);
        }
        mTagAdapter.setTagContent(mData,newsId);
    }

}
