/*
 * Binds a NewsItem to an InteractivePKView. Only the item is forwarded; position and view type go
 * unused here.
 */
package com.brivazo.brand.discover.view;

import com.brivazo.biz.common.item.InteractivePKView;
import com.brivazo.biz.data.NewsItem;

public class PKViewHolder extends DefaultViewHolder<NewsItem> {

    private InteractivePKView mView;

    public PKViewHolder(InteractivePKView itemView) {
        super(itemView);
        mView = itemView;
    }

    @Override
    public void setData(NewsItem data, int position, int type) {
        mView.setData(data);
    }
}
