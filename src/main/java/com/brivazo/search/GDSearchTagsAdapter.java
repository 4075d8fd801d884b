/*
 * Feeds a list of hot topic labels to an AdapterView. Each label's position is kept in a reused
 * Holder. A click either goes back to the search view or, with no view, opens a mix page and
 * reports extra statistics. Either way the click is then reported as an event carrying the label,
 * index, source and optional news id. expTag reports all current labels in one exposure event.
 */
package com.brivazo.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivazo.R;
import com.brivazo.common.data.HotTopic;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tag的适配器
 */
public class GDSearchTagsAdapter extends BaseAdapter implements View.OnClickListener {
    private List<HotTopic> mTagList;
    private LayoutInflater mInflater;
    private Context mContext;
    private IGDSearchView mSearchView;
    private String mChannelId;
    private String mNewsId;
    private int mPosition = 0;

    public GDSearchTagsAdapter(Context context, IGDSearchView iSearchView) {
        this(context, null, iSearchView);
    }

    /**
     * mTagList starts empty, not null, so getCount and getView work before any data arrives.
     */
    public GDSearchTagsAdapter(Context context, ArrayList<HotTopic> tagList, IGDSearchView iSearchView) {
        mTagList = new ArrayList<>();
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mSearchView = iSearchView;
        setTagContent(tagList, null);
    }

    public GDSearchTagsAdapter(Context context) {
        this(context, null, null);
    }

    /**
     * Null or empty lists are ignored, and in that case forId is not stored either.
     */
    public void setTagContent(List<HotTopic> tagList, String forId) {
        if (tagList != null && tagList.size() > 0) {
            mTagList = tagList;
            notifyDataSetChanged();
            mNewsId = forId;
        }
    }

    @Override
    public int getCount() {
        return mTagList == null ? 0 : mTagList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTagList != null && position < mTagList.size() ? mTagList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row stores its Holder as its tag. A recycled row reuses its Holder, and the
        // position is rewritten below so that clicks report the row now shown.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_tag_item, parent, false);
            holder = new Holder();
            convertView.setTag(holder);
            holder.tag_text = (GDTextView) convertView.findViewById(R.id.search_tv_tag);
            holder.tag_text.setOnClickListener(this);
        } else {
            holder = (Holder) convertView.getTag();
        }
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
        // Expects the clicked view's tag to be a Holder and reads the label position from it.
        // Labels with an empty name do nothing.
        Holder holder = (Holder) v.getTag();
        int position = holder.position;
        if (!TextUtils.isEmpty(mTagList.get(position).getLabelName())) {
            String source;
            // The source is "search" when a view is attached and "home" otherwise. With no view,
            // the click routes to the mix page built from the topic id and label name.
            if (mSearchView != null) {
                mSearchView.clickTag(mTagList.get(position).getLabelName());
                source = "search";
            } else {
                if (TextUtils.isEmpty(mChannelId)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("index", position);
                    params.put("location", mPosition);
                    params.put("tableid", mChannelId);
                    GDVegetaglass.instance().event("000010007", params);
                }
                String param = "mogu://Mix?objectId=" + mTagList.get(position).getId() + "&function="
                        + 1 + "&mixTitle=" + mTagList.get(position).getLabelName();
                GDRouter.toUriAct(mContext, param);
                source = "home";
            }
            Map<String, Object> map = new HashMap<>();
            // The news id is sent as an empty string when none is set, so the key is always
            // present.
            if (!TextUtils.isEmpty(mNewsId)) {
                map.put("newsId", mNewsId);
            } else {
                map.put("newsId", "");
            }
            map.put("tagName", mTagList.get(position).getLabelName());
            map.put("index", position);
            map.put("source", source);
            GDVegetaglass.instance().event("000000013", map);
        }

    }

    /**
     * Sends one exposure event for all current labels, in list order, with the same source and
     * newsId rules as a click. An empty list sends nothing.
     */
    public void expTag() {
        if (mTagList != null && mTagList.size() > 0) {
            String source;
            if (mSearchView != null) {
                source = "search";
            } else {
                source = "home";
            }
            ArrayList<String> tags = new ArrayList<>();
            for (int i = 0; i < mTagList.size(); i++) {
                tags.add(mTagList.get(i).getLabelName());
            }
            Map<String, Object> map = new HashMap<>();
            if (!TextUtils.isEmpty(mNewsId)) {
                map.put("newsId", mNewsId);
            } else {
                map.put("newsId", "");
            }
            map.put("tagName", tags);
            map.put("source", source);
            GDVegetaglass.instance().event("000000001", map);

        }
    }

    private static class Holder {
        GDTextView tag_text;
        int position;
    }
}
