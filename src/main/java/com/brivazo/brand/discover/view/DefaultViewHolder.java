/*
 * Base for every holder in the brand discover list: adapters bind rows through setData with the
 * item, its position and its view type.
 */
package com.brivazo.brand.discover.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class DefaultViewHolder<T> extends RecyclerView.ViewHolder {

    public DefaultViewHolder(View view) {
        super(view);
    }

    public abstract void setData(T data, int position, int type);

}
