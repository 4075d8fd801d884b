/*
 * Holds the divider row: the Builder names the layout to inflate, and initViews finds the view
 * with id line and keeps it in a public field.
 */
package com.brivazo.launcher.choosesite.viewholder;

import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class LineViewHolder extends RecyclerViewHolder {

    public View line;

    public LineViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    protected void initViews(View layout) {
        line = (View) layout.findViewById(R.id.line);
    }

    public static class Builder extends IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_choose_site_item_site_line;
        }
    }
}
