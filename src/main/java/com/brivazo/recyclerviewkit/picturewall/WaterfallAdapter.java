/*
 * Base for the data adapter passed to setAdapter; subclasses must also return each item's
 * BasePictureWallItem by index.
 */
package com.brivazo.recyclerviewkit.picturewall;

import android.support.v7.widget.RecyclerView;

/**
 * 瀑布流的adapter原始数组需要继承此类，以提供必要的方法
 * 
 *
 */
public abstract class WaterfallAdapter extends RecyclerView.Adapter {
	
	public abstract BasePictureWallItem getItem(int index);
	
}
