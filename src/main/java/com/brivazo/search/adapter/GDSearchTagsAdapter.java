/*
 * Shows hot topic labels as a list of text cells and handles taps on them. The owner fills the
 * list through setTagContent. getView binds each label and records the row index in a per-view
 * Holder, and onClick reads that index back to pick the topic. When a search view was supplied, a
 * tap hands the label to that view and is reported with source "search"; otherwise the tap opens
 * the aggregate page for the topic and is reported with source "home". expTag sends one exposure
 * event that lists every current label, using the same source rule and the stored news id.
 */
package com.brivazo.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivazo.R;
import com.brivazo.biz.data.HotTopic;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.search.view.IGDSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDSearchTagsAdapter extends BaseAdapter implements View.OnClickListener{
    private Context mContext;
    /**
     * Starts empty rather than null, so getCount returns 0 before any content arrives.
     */
    private List<HotTopic> mTagList = new ArrayList<HotTopic>();
    private LayoutInflater mInflater;
    private String mChannelId;
    private String mNewsId;
    private IGDSearchView mSearchView;
    private int mPosition = 0;

    /**
     * One Holder is cached per row view, and its position is rewritten on every bind so that a tap
     * on a recycled view refers to its current row.
     */
    private static class Holder {
        GDTextView tag_text;
        int position;
    }

    public GDSearchTagsAdapter(Context context) {
        this(context, null, null);
    }

    public GDSearchTagsAdapter(Context context, IGDSearchView searchView) {
        this(context, null, searchView);
    }

    public GDSearchTagsAdapter(Context context, ArrayList<HotTopic> list, IGDSearchView searchView) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mSearchView = searchView;
        setTagContent(list, null);
    }

    /**
     * Null or empty lists are ignored, so the previous tags and news id stay in place. The given
     * list is kept by reference, and the id changes only together with a non-empty list.
     */
    public void setTagContent(List<HotTopic> list, String id) {
        if (list != null && list.size() > 0) {
            this.mTagList = list;
            this.notifyDataSetChanged();
            mNewsId = id;
        }
    }

    @Override
    public int getCount() {

        return mTagList == null ? 0 : mTagList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an index past the end instead of throwing.
        return mTagList != null && position < mTagList.size() ? mTagList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflation, holder setup and the click listener happen once per new view, and
            // recycled views reuse them.
            convertView = mInflater.inflate(R.layout.search_tag_item, parent, false);
            holder = new Holder();
            convertView.setTag(holder);
            holder.tag_text = (GDTextView) convertView.findViewById(R.id.search_tv_tag);
            holder.tag_text.setOnClickListener(this);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A null or empty label is shown as blank text, so a recycled cell never keeps an old
        // label.
        String cell = mTagList.get(position).getLabelName();
        if (!TextUtils.isEmpty(cell)) {
            holder.tag_text.setText(cell);
        } else {
            holder.tag_text.setText("");
        }

        holder.position = position;
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The index comes from the Holder bound in getView, not from where the view sits in the
        // list.
        int position = ((Holder) (v.getTag())).position;
        // A tap on a blank label does nothing and sends no event.
        if (TextUtils.isEmpty(mTagList.get(position).getLabelName())) {
            return;
        }
        String source = "";
        if (mSearchView != null) {
            mSearchView.clickTag(mTagList.get(position).getLabelName());
            source = "search";
        } else {
            if (TextUtils.isEmpty(mChannelId)) {
                Map<String, Object> eventParams = new HashMap<String, Object>();
                eventParams.put("index", position);
                eventParams.put("location", mPosition);
                eventParams.put("tableid", mChannelId);
                GDVegetaglass.instance().event("000010007", eventParams);
            }

            GDRouter.toAggregatePage(v.getContext(), mTagList.get(position).getId(), mTagList.get(position).getLabelName());
            source = "home";
        }

        // A missing news id is sent as an empty string, so the newsId key is present in every
        // click event.
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(mNewsId)) {
            map.put("newsId", mNewsId);
        }else {
            map.put("newsId", "");
        }

        map.put("tagName", mTagList.get(position).getLabelName());
        map.put("index", position);
        map.put("source", source);
        GDVegetaglass.instance().event("000000013", map);
    }

    public void expTag() {
        // Nothing is sent when there are no tags.
        if (mTagList != null && mTagList.size() > 0) {
            String source = "";
            if (mSearchView != null) {
                source = "search";
            } else {
                source = "home";
            }
            // Label names are collected in list order, null names included.
            ArrayList<String> tagNames = new ArrayList<String>();
            for (int i = 0; i < mTagList.size(); i++) {
                tagNames.add(mTagList.get(i).getLabelName());
            }
            Map<String, Object> map = new HashMap<String, Object>();
            if (!TextUtils.isEmpty(mNewsId)) {
                map.put("newsId", mNewsId);
            }else {
                map.put("newsId", "");
            }
            map.put("tagName", tagNames);
            map.put("source", source);
            GDVegetaglass.instance().event("000000001", map);
        }
    }
}
