/*
 * A LinearLayout that inflates its own layout into itself in the constructor and keeps the title
 * and detail text views from it. Every setter simply forwards to one of those two views.
 */
package com.brivazo.biz.common.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.R;

/**
 * The heading of a list section: its title, and a "more" link on the right.
 */
public class ListTitleView extends LinearLayout {

    private final TextView mTitle;
    private final TextView mDetail;

    public ListTitleView(Context context) {
        // Passing null attrs means an instance created in code gets default attributes.
        this(context, null);
    }

    public ListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as the root, the layout's views are attached as children. list_title_view must
        // contain both ids, or the fields stay null and the setters throw.
        inflate(context, R.layout.list_title_view, this);
        mTitle = (TextView) findViewById(R.id.list_title);
        mDetail = (TextView) findViewById(R.id.list_title_detail);
    }

    public void setTitleId(int resId) {
        mTitle.setText(resId);
    }

    public void setOnDetailClickListener(View.OnClickListener listener) {
        mDetail.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setDetailVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE. GONE also gives up the link's space in the row.
        mDetail.setVisibility(visibility);
    }
}
