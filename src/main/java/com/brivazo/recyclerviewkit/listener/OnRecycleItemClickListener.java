/*
 * Callback that receives a clicked item view and its position.
 */
package com.brivazo.recyclerviewkit.listener;

import android.view.View;

public interface OnRecycleItemClickListener {
    void onItemClick(View view, int position);
}
