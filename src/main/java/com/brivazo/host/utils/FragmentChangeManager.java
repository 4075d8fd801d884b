package com.brivazo.host.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches the fragments shown in a container by tag.
 */

public class FragmentChangeManager {
    private int mContainerViewId;

    private FragmentManager mFragmentManager;

    private Map<String, Fragment> mFragments;

    private String mCurrentTabTag;

    /**
     * Instantiates a new fragment change manager.
     *
     * @param fm              the fm
     * @param containerViewId the container view id
     */
    public FragmentChangeManager(final FragmentManager fm, final int containerViewId) {
        mFragments = new HashMap<>();
        mFragmentManager = fm;
        mContainerViewId = containerViewId;
    }

	/**
     * Add fragments.
     *
     * @param tag      the tag
     * @param fragment the fragment
     */
	public void addFragments(String tag, Fragment fragment) {
		// Executing pending transactions right away lets setFragments find this fragment by tag
		// immediately after it is added.
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.add(mContainerViewId, fragment, tag);
		ft.commitAllowingStateLoss();

        // this makes the added fragment get committed
        mFragmentManager.executePendingTransactions();
		mFragments.put(tag, fragment);
	}

    /**
     * Set fragments.
     *
     * @param justFresh     whether to switch at all
     * @param currentTabTag the tab selected
     * @param oldTabTag     the old tab selected
     */
    public void setFragments(boolean justFresh, String currentTabTag, String oldTabTag) {
		// Nothing happens unless justFresh is true, both tags resolve to fragments, and the tags
		// differ ignoring case.
		if (justFresh) {
            Fragment currentFragment = mFragmentManager.findFragmentByTag(currentTabTag);
            Fragment oldFragment = mFragmentManager.findFragmentByTag(oldTabTag);
			if (currentFragment != null && oldFragment != null) {
				if (!oldFragment.getTag().equalsIgnoreCase(currentFragment.getTag())) {
                    FragmentTransaction ft = mFragmentManager.beginTransaction();

                    // Detach keeps the old fragment in the manager so it can be attached again
                    // later.
                    ft.detach(oldFragment).attach(currentFragment).commitAllowingStateLoss();

                    // this makes the transaction get committed
                    mFragmentManager.executePendingTransactions();
                    // Changes only on a real switch, so it is null until the first one.
                    mCurrentTabTag = currentTabTag;
				}
			}
        }
    }

    /**
     * get the tag of the selected tab.
     *
     * @return the current tab tag
     */
    public String getCurrentTabTag() {
        return mCurrentTabTag;
    }

    /**
     * get the fragment that is selected.
     *
     * @return the current fragment
     */
    public Fragment getCurrentFragment() {
        return mFragments.get(mCurrentTabTag);
    }
}
