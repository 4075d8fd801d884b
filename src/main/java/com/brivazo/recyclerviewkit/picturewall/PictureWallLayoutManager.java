/*
 * Extends the staggered grid so that a smooth scroll animates at most 20 positions away from the
 * first attached child. When the scroller reports it has stopped, it jumps straight to the
 * requested position. It also reports the first attached child's adapter position and top edge,
 * both 0 when no child is attached.
 */
package com.brivazo.recyclerviewkit.picturewall;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class PictureWallLayoutManager extends StaggeredGridLayoutManager {

	public PictureWallLayoutManager(int spanCount, int orientation) {
		super(spanCount, orientation);
	}
	
	@Override
	public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state,
			final int position) {
		PictureWallSmoothScroller.OnStopListener onStopListener = new PictureWallSmoothScroller.OnStopListener() {
			
			@Override
			public void onStop() {
				// Posting defers the jump to a later pass of the view's message queue instead of
				// running it inside the scroller's stop callback.
				recyclerView.post(new Runnable() {	
					@Override
					public void run() {  
						PictureWallLayoutManager.this.scrollToPosition(position);
					}
				});
			}
		};	
			final PictureWallSmoothScroller linearSmoothScroller = 
	                new PictureWallSmoothScroller(recyclerView.getContext(), onStopListener) {
				@Override
				public PointF computeScrollVectorForPosition(int targetPosition) {
					// Points straight down unless the target lies above the first attached child,
					// so only vertical scrolling is driven.
					int temp = 1;
					if(targetPosition < getFirstChildPosition()){
						temp = -1;
					}
					return new PointF(0, temp);
				}
			};
			// 一次最多平滑滚动20个位置，停止后再直接定位到目标位置
			if (getFirstChildPosition() >= position) {
				// Example: first child 50 and position 10 give a gap of 40, so the animation
				// targets 30 and the stop handler then jumps to 10.
				if (getFirstChildPosition() - position > 20) {
					linearSmoothScroller.setTargetPosition(getFirstChildPosition() - 20);
				} else {
					linearSmoothScroller.setTargetPosition(position);
				}
			} else {
				if (position - getFirstChildPosition() > 20) {
					linearSmoothScroller.setTargetPosition(getFirstChildPosition() + 20);
				} else {
					linearSmoothScroller.setTargetPosition(position);
				}
			}
			startSmoothScroll(linearSmoothScroller);		
		
	}

	public int getFirstChildPosition() {
		int childCount = getChildCount();
		if (childCount != 0) {
			View firstChildView = getChildAt(0);
			return getPosition(firstChildView);
		} else {
			return 0;
		}

	}
	
	public int getFirstChildOffset() {
		int childCount = getChildCount();
		if (childCount != 0) {
			return getChildAt(0).getTop();
		} else {
			return 0;
		}
	}
	
}
