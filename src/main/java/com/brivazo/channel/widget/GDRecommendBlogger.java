/*
 * Shows a titled horizontal strip of recommended bloggers. initView inflates the layout, gives the
 * title its per-language strings from an array resource, and attaches a horizontal
 * LinearLayoutManager and a GDBloggerAdapter to the list. setData replaces the local list and
 * passes it to the adapter with a channel id and position. addData appends the new items both to
 * the local list and to the adapter.
 */
package com.brivazo.channel.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.channel.GDBloggerAdapter;
import com.brivazo.common.data.Blogger;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gduikit_text.GDTextView;

import java.util.ArrayList;
import java.util.List;

public class GDRecommendBlogger extends LinearLayout {

    private GDPageRecycleListView mListView;

    private GDBloggerAdapter mAdapter;

    private GDTextView mBloggerRecommend;

    private List<Blogger> mData;
    
    private String mChannelId = "";
    
    private int mPosition = 0;

    /**
     * The one- and two-argument constructors both pass through to the three-argument one, so
     * initView runs in every case.
     */
    public GDRecommendBlogger(Context context) {
        this(context, null);
    }

    public GDRecommendBlogger(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDRecommendBlogger(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.home_channel_list_item_blogger, this);
        mListView = (GDPageRecycleListView) findViewById(R.id.home_list_item_blogger_list);
        mBloggerRecommend = (GDTextView) findViewById(R.id.home_channel_list_item_title);
        mBloggerRecommend.setLangsArray(R.array.city_lang_blogger_recommend);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListView.setLayoutManager(linearLayoutManager);
        mAdapter = new GDBloggerAdapter(context);
        mListView.setAdapter(mAdapter);
    }

    public void setData(List<Blogger> data, String channel, int position) {
        // The list is created once and reused. Clearing it before the optional addAll turns null
        // input into an empty list.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mChannelId = channel;
        mPosition = position;
        // The adapter gets this same mData instance, not a copy made here.
        mAdapter.setData(mData, mChannelId, mPosition);
    }

    public void addData(List<Blogger> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // data must not be null here: ArrayList.addAll throws NullPointerException for a null
        // collection.
        mData.addAll(data);
        mAdapter.addData(data);
    }
}
