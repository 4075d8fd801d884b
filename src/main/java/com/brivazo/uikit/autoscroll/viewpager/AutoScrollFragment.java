/*
 * Pages caller-supplied fragments through the inherited auto-scrolling ViewPager. setFragmentData
 * records the fragment manager and page count, then installs a FragmentPagerAdapter. That adapter
 * calls getItem when a page position has no fragment yet. In loop mode it exposes
 * Integer.MAX_VALUE positions and maps each one onto a real index by remainder.
 */
package com.brivazo.uikit.autoscroll.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class AutoScrollFragment extends AutoScrollViewPager {

    private FragmentManager mFragmentManager;
    private FragmentFactory mFragmentFactory;
    private int mSize;

    public AutoScrollFragment(Context context) {
        this(context, null);
    }

    public AutoScrollFragment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragmentData(FragmentManager fragmentManager, int size) {
        mFragmentManager = fragmentManager;
        mSize = size;

        // The adapter gets the same manager it later uses to remove fragments in destroyItem.
        getContainer().setAdapter(new FragmentAdapter(fragmentManager));
        super.notifyDataSetChanged();
    }

    @Override
    protected PagerAdapter getAdapter() {
        return getContainer().getAdapter();
    }

    @Override
    protected int getCellCount() {
        // Negative sizes count as zero pages.
        return mSize <= 0 ? 0 : mSize;
    }

    public void setFragmentFactory(FragmentFactory factory) {
        mFragmentFactory = factory;
    }

    public interface FragmentFactory {
        Fragment onCreateFragment(int position);
    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        private final FragmentManager mManager;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            mManager = fm;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove rather than detach, since every virtual position gets its own fragment.
            mManager.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
            // Runs the removal at once instead of on a later pass of the manager, so the fragment
            // is gone before the pager creates pages around it.
            mManager.executePendingTransactions();
        }

        @Override
        public Fragment getItem(int position) {
            // Virtual position 103 with 4 pages asks for fragment 3. The factory is called for
            // each virtual position that gets created, not once per real index.
            int realPosition = position % getCellCount();

            Fragment fragment = null;
            if (mFragmentFactory != null) {
                fragment = mFragmentFactory.onCreateFragment(realPosition);
            } else {
                // Without a factory each page is an empty Fragment.
                fragment = new Fragment();
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Looping applies only with at least two pages; otherwise the real size is reported.
            return mEnableLoop && getCellCount() > 1 ? Integer.MAX_VALUE : getCellCount();
        }
    }
}
