/*
 * Shows news items as an auto-scrolling pager with one page per item. The base pager calls
 * onCreateView for each page, which builds a NewsFlashItemView and fills it with the item and its
 * position. updateHeight lets the owning row resize the pager.
 */
package com.brivazo.biz.common.item.newsflash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.biz.common.widgets.NewsFlashItemView;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.widget.GDAutoScrollViewPager;

public class AutoScrollNewsFlash extends GDAutoScrollViewPager<NewsItem> {

    public AutoScrollNewsFlash(Context context) {
        super(context);
    }

    public AutoScrollNewsFlash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollNewsFlash(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Changes only the height on the existing layout params and reapplies them, so the view must
     * already have params; the width is left as it is.
     */
    public void updateHeight(int height){
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    @Override
    protected View onCreateView(ViewGroup viewGroup, final int position, NewsItem data) {
        NewsFlashItemView flashItemView = new NewsFlashItemView(viewGroup.getContext());
        flashItemView.setData(data, position);
        return flashItemView;
    }
}
