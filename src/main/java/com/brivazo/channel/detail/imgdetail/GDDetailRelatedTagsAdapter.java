/*
 * BaseAdapter that turns tag items into clickable text views for the scattered tag layout. getView
 * reuses a Holder kept as the view's tag, and each bind writes the current TagItem and its
 * position into that holder. onClick reads them back to open the tag's aggregate page and to log
 * an event with the tag name, index and news id. setData replaces the list and refreshes, and
 * setNewsId only stores the id that onClick reports.
 */
package com.brivazo.channel.detail.imgdetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivazo.R;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.channel.detail.TagItem;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDDetailRelatedTagsAdapter extends BaseAdapter implements
        View.OnClickListener {

    private List<TagItem> mTagList;
    private String newsId;

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is only called once setData has supplied a list.
        return null == mTagList ? 0 : mTagList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number itself when there is no list.
        return null != mTagList ? mTagList.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagItem tagItem = mTagList.get(position);
        // Stores the position in the TagItem so that a click can report it as the index.
        tagItem.position = position;
        Holder holder;
        // The click listener is attached only when a view is inflated. Recycled views keep that
        // listener, and rebinding updates holder.tagItem, so a click always sees the tag currently
        // shown.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.image_detail_tag_item, parent, false);
            holder = new Holder();
            convertView.setTag(holder);
            holder.tagView = (GDTextView) convertView;
            holder.tagView.setOnClickListener(this);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tagItem = tagItem;
        holder.tagView.setText(tagItem.tagName);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The holder comes from the view's tag set in getView. This works because the clicked view
        // is the inflated root that carries the tag.
        Holder holder = (Holder) v.getTag();
        TagItem tagItem = holder.tagItem;
        GDRouter.toAggregatePage(v.getContext(), tagItem.tagId, tagItem.tagName);
        Map<String, Object> data = new HashMap<>();
        if (!TextUtils.isEmpty(newsId)) {
            data.put("newsId", newsId);
        } else {
            data.put("newsId", (String)"");
        }
        data.put("tagName", tagItem.tagName);
        data.put("index", tagItem.position);
        data.put("source", "img");
        GDVegetaglass.instance().event("000000013", data);
    }

    public void setData(List<TagItem> mTagList) {
        this.mTagList = mTagList;
        notifyDataSetChanged();
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    private static class Holder {
        GDTextView tagView;
        TagItem tagItem;
    }
}
