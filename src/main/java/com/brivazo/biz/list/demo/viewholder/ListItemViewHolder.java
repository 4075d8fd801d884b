/*
 * Holds one row built from R.layout.fragment_pullrefresh_demo_item: Builder gives the
 * RecyclerViewHolder base that layout id, and initViews finds the name and age TextViews inside
 * it.
 */
package com.brivazo.biz.list.demo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.brivazo.biz.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class ListItemViewHolder extends RecyclerViewHolder {

    public static class Builder extends IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_pullrefresh_demo_item;
        }
    }

    public TextView nameView;

    public TextView ageView;

    protected ListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        // findViewById returns null when the layout lacks an id, so a missing view leaves the
        // field null instead of failing here.
        nameView = (TextView) layout.findViewById(R.id.name);
        ageView = (TextView) layout.findViewById(R.id.age);
    }

}
