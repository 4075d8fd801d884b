package com.brivazo.host.interfaces;

/**
 * The listener interface for receiving tab select events.
 */
public interface OnTabSelectListener {
    
	/**
	 * On tab select.
	 *
	 * @param position the position
	 */
	void onTabSelect(int position);

    /**
     * On tab reselect.
     *
     * @param position the position
     */
    void onTabReselect(int position);
}
