/*
 * Holds a row for a city that is not selected. The Builder names its layout, and initViews keeps
 * the site text view and the parent layout in public fields. ItemUnselectedSite writes the city
 * name into siteView and changes its colors while it is pressed.
 */
package com.brivazo.launcher.choosesite.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.gduikit_text.GDTextView;

public class UnselectedSiteViewHolder extends RecyclerViewHolder {

    public ViewGroup parentView;
    public GDTextView siteView;

    public UnselectedSiteViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        siteView = (GDTextView) layout.findViewById(R.id.site);
        parentView = (ViewGroup) layout.findViewById(R.id.parent_layout);
    }

    public static class Builder extends IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_choose_site_item_site_unselected;
        }
    }
}
