package com.brivazo.common.ui.vertical_viewpager;

/**
 * Adapter of VerticalViewPager: the support PagerAdapter as it is.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
