package com.brivazo.host.utils;

import android.support.v4.app.Fragment;

import com.brivazo.brand.discover.TabBrandFragment;
import com.brivazo.discover.TabDiscoverFragment;
import com.brivazo.elaboration.TabElaborationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the index fragments.
 *
 */

public class FragmentUtil {
	
	/**
	 * Gets the fragment class.
	 *
	 * @param tabTag the tab tag
	 * @return always null
	 */
	public static String getFragmentClass(String tabTag) {
        // Returns null for every tag.
        return null;
	}
	
	/**
	 * Gets the index fragments.
	 *
	 * @return the index fragments
	 */
	public static List<Fragment> getIndexFragments() {
		// Creates new instances on each call, in the order elaboration, discover, brand, with no
		// arguments bundle set.
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(new TabElaborationFragment());
		fragments.add(new TabDiscoverFragment());
		fragments.add(new TabBrandFragment());
		return fragments;
	}	
}
