/*
 * Shows the currently chosen city in the site chooser, registered for ChooseSiteType.SITE_SELECTED
 * with SelectedSiteViewHolder. onShow keeps the holder, writes the city name and makes this item
 * the click and touch listener. A tap stores the city through CityUtils.setLastCity and then sends
 * a local broadcast with action "action.click.site" for any receiver in the app. Touch events only
 * swap colors to give press feedback and never change the data.
 */
package com.brivazo.launcher.choosesite.item;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.data.City;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.launcher.choosesite.viewholder.SelectedSiteViewHolder;
import com.brivazo.launcher.choosesite.ChooseSiteType;

@ViewHolder(type = ChooseSiteType.SITE_SELECTED, holder = SelectedSiteViewHolder.Builder.class)
public class ItemSelectedSite extends Item<City> implements View.OnClickListener, View.OnTouchListener {

    /**
     * Set only by onShow; onTouch checks it, so touches before the first onShow change nothing.
     */
    private SelectedSiteViewHolder siteViewHolder;
    @Override
    public void onShow(RecyclerViewHolder viewHolder, String tag) {
        siteViewHolder = (SelectedSiteViewHolder) viewHolder;
        siteViewHolder.siteView.setGDText(data.getCityName());
        // Listeners are attached on every onShow, because a recycled holder may hold another city's.
        siteViewHolder.siteView.setOnClickListener(this);
        siteViewHolder.siteView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        // The city is stored before the broadcast goes out, so a receiver that reads the last city
        // sees the new one.
        CityUtils.setLastCity(data);
        Intent intent = new Intent();
        intent.setAction("action.click.site");
        LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (siteViewHolder != null) {
            // UP or CANCEL restores the resting look, white text on blue_34D7C6; DOWN shows the
            // pressed look; any other action, such as MOVE, leaves the colors unchanged.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                siteViewHolder.siteView.setTextColor(v.getContext().getResources().getColor(R.color.white));
                siteViewHolder.siteView.setBackgroundResource(R.color.blue_34D7C6);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                siteViewHolder.siteView.setTextColor(v.getContext().getResources().getColor(R.color.blue_34D7C6));
                siteViewHolder.siteView.setBackgroundResource(R.drawable.site_selected_bg);
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it and calls
        // onClick on a tap.
        return false;
    }
}
