/*
 * Implemented by activities that send back presses to a selected GDBaseFragment.
 */
package com.brivazo.biz.base;

public interface IBackPress {
    public void setSelectedFragment(GDBaseFragment selectedFragment);
}
