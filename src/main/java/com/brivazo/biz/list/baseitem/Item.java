/*
 * Base for list entries that hold one data object and a position, and take their view type from
 * the @ViewHolder annotation on the concrete subclass.
 */
package com.brivazo.biz.list.baseitem;

import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

import java.util.Map;

public abstract class Item<T> implements DisplayItem<RecyclerViewHolder> {

    protected T data;
    protected int position;

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getViewType() {
        // getClass() is the runtime subclass, so every concrete item needs the annotation; without
        // it this is null and the next line throws.
        ViewHolder holderAnnotation = getClass().getAnnotation(ViewHolder.class);
        return holderAnnotation.type();
    }

    @Override
    public int getId() {
        // Default id of -1 unless a subclass overrides it.
        return -1;
    }

    public Map<String, Object> getExposureData() {
        return null;
    }

}
