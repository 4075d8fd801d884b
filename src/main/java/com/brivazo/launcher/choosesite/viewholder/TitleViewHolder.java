/*
 * Holds the heading row. The Builder names the title layout, and initViews keeps the parent layout
 * and the title text view in public fields. ItemTitle casts to this class but sets neither view,
 * so the layout's own content shows.
 */
package com.brivazo.launcher.choosesite.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.gduikit_text.GDTextView;

public class TitleViewHolder extends RecyclerViewHolder {

    public ViewGroup parentView;
    public GDTextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        parentView = (ViewGroup) layout.findViewById(R.id.parent_layout);
        titleView = (GDTextView) layout.findViewById(R.id.title);
    }

    public static class Builder extends IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_choose_site_item_title;
        }
    }
}
