/*
 * Callback interface reporting a new and a previous scroll position.
 */
package com.brivazo.common.ui;

public interface ScrollListener {
	void onScrollChanged(int x, int y, int oldx, int oldy);
}
