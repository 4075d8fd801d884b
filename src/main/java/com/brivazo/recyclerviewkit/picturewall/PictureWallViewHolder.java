/*
 * Plain RecyclerView holder that only wraps the given item view and adds no fields.
 */
package com.brivazo.recyclerviewkit.picturewall;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PictureWallViewHolder extends RecyclerView.ViewHolder {
	public PictureWallViewHolder(View itemView) {
		super(itemView);
	}
}
