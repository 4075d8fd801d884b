/*
 * Shows a city other than the chosen one, registered for ChooseSiteType.SITE_UNSELECTED with
 * UnselectedSiteViewHolder. onShow keeps the holder, writes the city name and makes this item the
 * click and touch listener. A tap makes this city the last one through CityUtils.setLastCity and
 * then sends the same "action.click.site" local broadcast the selected row sends. Touch events
 * briefly give the row the selected look and then return it to its gray resting look.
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
import com.brivazo.launcher.choosesite.viewholder.UnselectedSiteViewHolder;
import com.brivazo.launcher.choosesite.ChooseSiteType;

@ViewHolder(type = ChooseSiteType.SITE_UNSELECTED, holder = UnselectedSiteViewHolder.Builder.class)
public class ItemUnselectedSite extends Item<City> implements View.OnClickListener, View.OnTouchListener {

    /**
     * Set only by onShow; onTouch checks it, so touches before the first onShow change nothing.
     */
    private UnselectedSiteViewHolder siteViewHolder;
    @Override
    public void onShow(RecyclerViewHolder viewHolder, String tag) {
        siteViewHolder = (UnselectedSiteViewHolder) viewHolder;
        siteViewHolder.siteView.setGDText(data.getCityName());
        // Listeners are attached on every onShow, because a recycled holder may hold another city's.
        siteViewHolder.siteView.setOnClickListener(this);
        siteViewHolder.siteView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        // The city is stored before the broadcast goes out, so a receiver that rebuilds the list
        // sees this city as the last one.
        CityUtils.setLastCity(data);
        Intent intent = new Intent();
        intent.setAction("action.click.site");
        LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (siteViewHolder != null) {
            // UP or CANCEL restores the resting look, color_333333 text on site_unselected_bg;
            // DOWN borrows the selected row's pressed look; other actions leave the colors as they
            // are.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                siteViewHolder.siteView.setTextColor(v.getContext().getResources().getColor(R.color.color_333333));
                siteViewHolder.siteView.setBackgroundResource(R.drawable.site_unselected_bg);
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
