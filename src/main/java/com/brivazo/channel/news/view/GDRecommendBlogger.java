/*
 * Shows a titled, sideways-scrolling strip of recommended bloggers. The view keeps its own list of
 * bloggers and hands it, with the channel id and row position, to a GDBloggerAdapter. setData
 * replaces the contents and addData appends to them.
 */
package com.brivazo.channel.news.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.biz.data.Blogger;
import com.brivazo.channel.news.GDBloggerAdapter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gduikit_text.GDTextView;

import java.util.ArrayList;
import java.util.List;

public class GDRecommendBlogger extends LinearLayout{
    
    private GDPageRecycleListView mListView;
    private GDBloggerAdapter mAdapter;
    private List<Blogger> mData;
    private String mChannelId = "";
    private int mPosition = 0;
    private GDTextView mBloggerRecommend;
    public GDRecommendBlogger(Context context, AttributeSet attri, int defStyleAttr) {
        super(context, attri, defStyleAttr);
        initView(context);
    }
    
    public GDRecommendBlogger(Context context) {
        this(context,null);
    }

    public GDRecommendBlogger(Context context, AttributeSet attri) {
        this(context, attri, 0);
    }
    
    private void initView(Context context) {
        inflate(context, R.layout.home_channel_list_item_blogger, this);
        mListView = (GDPageRecycleListView)findViewById(R.id.home_list_item_blogger_list);
        mBloggerRecommend = (GDTextView)findViewById(R.id.home_channel_list_item_title);
        mBloggerRecommend.setText(R.string.city_lang_blogger_recommend);
        mBloggerRecommend.setText(R.string.city_lang_blogger_recommend);
        // A horizontal layout manager makes the bloggers scroll sideways in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListView.setLayoutManager(linearLayoutManager);
        mAdapter = new GDBloggerAdapter(context);
        mListView.setAdapter(mAdapter);
    }
    
    /**
     * The caller's entries are copied into this view's own list, so clearing it leaves the
     * caller's list alone. A null list yields an empty strip. The adapter receives this view's
     * list, not the caller's.
     */
    public void setData(List<Blogger> data,String channelId,int position){
        if(mData == null){
            mData = new ArrayList<Blogger>();
        }
        mData.clear();
        if(data != null){
            mData.addAll(data);
        }
        mChannelId = channelId;
        mPosition = position;
        mAdapter.setData(mData, mChannelId, mPosition);
    }
    
    /**
     * The same new entries go to both the local copy and the adapter's addData, keeping the two in
     * step. The channel id and position stay as the last setData left them.
     */
    public void addData(List<Blogger> data){
        if(mData == null){
            mData = new ArrayList<Blogger>();
        }
        mData.addAll(data);
        mAdapter.addData(data);
    }
}
