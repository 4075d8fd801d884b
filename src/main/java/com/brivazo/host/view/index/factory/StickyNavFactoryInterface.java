/*
 * Builds the pager, nav bar, header and inner scroll container that a sticky-nav layout assembles.
 */
package com.brivazo.host.view.index.factory;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public interface StickyNavFactoryInterface {
    ViewPager createViewPager();

    View createNavView();

    View createHeaderView();

    ViewGroup createInnerScrollView(ViewPager viewPager);

}
