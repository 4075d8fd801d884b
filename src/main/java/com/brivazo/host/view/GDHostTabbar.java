/*
 * Builds the host's bottom tab bar by inflating a layout that holds a GDTabLayout and a frame,
 * then feeding it TabEntity items taken from a list of IndexTabData. Tab switching is keyed by
 * string tags: the tab listener maps a position to HostContants.TAB_TAG, and setCurrentTabByTag
 * creates that tab's Fragment by reflection the first time it is needed. The fragment is handed to
 * the tab layout before the tab is selected. Every switch is first gated by shouldContinue, which
 * checks that the hosting FragmentActivity is still alive.
 */
package com.brivazo.host.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixronex.utils.RefInvoker;
import com.brivazo.R;
import com.brivazo.host.constants.HostContants;
import com.brivazo.host.data.TabEntity;
import com.brivazo.host.interfaces.OnTabSelectListener;
import com.brivazo.host.utils.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

public class GDHostTabbar extends RelativeLayout {

    private Context mContext;
    private GDTabLayout mTabLayout;
    private FrameLayout mTabFrame;
    /**
     * Source list for the tabs; it is replaced wholesale by either initData overload before
     * initTabs reads it.
     */
    private List<IndexTabData> mTabs = new ArrayList<>();
    private FragmentActivity mFragmentActivity;
    /**
     * Tab item view at position 3, captured in setTabInfo and exposed through getProductTab; it
     * stays null until a non-empty tab list has been set.
     */
    View mProductTab;

    public GDHostTabbar(Context context) {
        super(context);
        inflateView(context);
    }

    public GDHostTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public GDHostTabbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private void inflateView(Context context) {
        this.setClipChildren(false);
        this.mContext = context;
        // The context must be a FragmentActivity, because its support FragmentManager is used to
        // find already-created tab fragments; any other context throws ClassCastException here.
        this.mFragmentActivity = (FragmentActivity) this.mContext;
        LayoutInflater.from(this.mContext).inflate(R.layout.host_tabbar, this, true);
        this.mTabLayout = (GDTabLayout) this.findViewById(R.id.tablayout);
        this.mTabFrame = (FrameLayout) this.findViewById(R.id.tabFrame);
    }

    public void initData() {
        this.generateTabData();
        this.initTabs();
    }

    public void initData(List<IndexTabData> tabs) {
        this.mTabs.clear();
        this.mTabs.addAll(tabs);
        this.initTabs();
    }

    /**
     * Only empties the list, so the no-argument initData ends up passing an empty list to
     * setTabInfo, which then leaves the tab layout untouched.
     */
    private void generateTabData() {
        this.mTabs.clear();
    }

    private void initTabs() {
        ArrayList tabEntityList = new ArrayList();

        // Keeps only the TabEntity of each entry, in list order, so a tab's position in the layout
        // equals its index in mTabs.
        for (int i = 0; i < this.mTabs.size(); ++i) {
            IndexTabData indexTab = this.mTabs.get(i);
            tabEntityList.add(indexTab.mTabEntity);
        }

        this.setTabInfo(tabEntityList);
    }

    @SuppressWarnings("ResourceType")
    public void setTabInfo(ArrayList<TabEntity> tabEntityList) {
        // With no entities nothing is initialised, no listener is attached and the "index" tab is
        // not selected.
        if (tabEntityList.size() != 0) {
            this.mTabLayout.initTabData(tabEntityList, this.mFragmentActivity, R.id.content);
            this.mProductTab = this.mTabLayout.getMGTabItem(3);
            // Selects the "index" tab right after setup, which also creates its fragment on first
            // use.
            this.setCurrentTabByTag("index");
            this.mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                public void onTabSelect(int position) {
                    // Relies on TAB_TAG being in the same order as the tabs, since the clicked
                    // position is used directly as an index into it.
                    GDHostTabbar.this.setCurrentTabByTag(HostContants.TAB_TAG[position]);
                }

                public void onTabReselect(int position) {
                }
            });
        }
    }

    public String getCurrentTabTag() {
        return HostContants.TAB_TAG[this.mTabLayout.getCurrentTab()];
    }

    /**
     * For the four known tags, a fragment is built and added only when the FragmentManager has
     * none under that tag; if building it fails, the method returns without changing the tab. Any
     * other tag skips creation and goes straight to selection. For example, the first "brand" call
     * finds no fragment, builds one through getBrandIndexTabData, adds it under "brand", then
     * selects the position where TAB_TAG holds "brand".
     */
    public void setCurrentTabByTag(String tag) {
        if (this.shouldContinue()) {
            int i;
            IndexTabData tdata;
            String transTag = tag;
            switch (transTag) {
                case "product":
                    if (this.mFragmentActivity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
                        tdata = this.getMineIndexTabData();
                        if (tdata != null && tdata.mTag != null && tdata.mTag != null) {
                            this.mTabLayout.addTabFragment(tdata.mTag, tdata.mFragment);
                        } else {
                            return;
                        }
                    }
                    break;
                case "brand":
                    if (this.mFragmentActivity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
                        tdata = this.getBrandIndexTabData();
                        if (tdata != null && tdata.mTag != null && tdata.mFragment != null) {
                            this.mTabLayout.addTabFragment(tdata.mTag, tdata.mFragment);
                        } else {
                            return;
                        }
                    }
                    break;
                case "discover":
                    if (this.mFragmentActivity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
                        tdata = this.getDiscoverIndexTabData();
                        if (tdata != null && tdata.mTag != null && tdata.mFragment != null) {
                            this.mTabLayout.addTabFragment(tdata.mTag, tdata.mFragment);
                        } else {
                            return;
                        }
                    }
                    break;
                case "index":
                    if (this.mFragmentActivity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
                        tdata = this.getSelectIndexData();
                        if (tdata != null && tdata.mTag != null && tdata.mFragment != null) {
                            this.mTabLayout.addTabFragment(tdata.mTag, tdata.mFragment);
                        } else {
                            return;
                        }
                    }
                    break;
            }

            // Matching ignores case, and the loop does not stop at the first hit, so if a tag
            // appeared twice the later position would be the one selected.
            for (i = 0; i < HostContants.TAB_TAG.length; ++i) {
                if (HostContants.TAB_TAG[i].equalsIgnoreCase(tag)) {
                    this.mTabLayout.setCurrentTab(i);
                }
            }

        }
    }

    /**
     * Loads the class name that FragmentUtil maps to "index" and instantiates it through its
     * no-argument constructor. Any failure is printed and null is returned, which makes
     * setCurrentTabByTag abort. The same pattern is used for the other three tags, always with a
     * null TabEntity.
     */
    private IndexTabData getSelectIndexData() {
        IndexTabData tdata = null;

        try {
            Fragment mIndexFragment = (Fragment) Class.forName(FragmentUtil.getFragmentClass("index")).newInstance();
            tdata = new IndexTabData("index", null, mIndexFragment);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return tdata;
    }

    private IndexTabData getDiscoverIndexTabData() {
        IndexTabData tdata = null;

        try {
            Fragment mSearchFragment = (Fragment) Class.forName(FragmentUtil.getFragmentClass("discover")).newInstance();
            tdata = new IndexTabData("discover", null, mSearchFragment);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return tdata;
    }

    private IndexTabData getBrandIndexTabData() {
        IndexTabData tdata = null;

        try {
            Fragment mFashionFragment = (Fragment) Class.forName(FragmentUtil.getFragmentClass("brand")).newInstance();
            tdata = new IndexTabData("brand", null, mFashionFragment);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return tdata;
    }

    private IndexTabData getMineIndexTabData() {
        IndexTabData tdata = null;

        try {
            Fragment mProfileIndexFragment = (Fragment) Class.forName(FragmentUtil
                    .getFragmentClass("product")).newInstance();
            tdata = new IndexTabData("product", null, mProfileIndexFragment);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return tdata;
    }


    public GDTabLayout getTabLayout() {
        return this.mTabLayout;
    }

    public FrameLayout getTabFrame() {
        return this.mTabFrame;
    }

    /**
     * Returns true only when the tab layout and activity exist, the activity is not finishing,
     * and, on API 17 and above, it is not destroyed.
     */
    private boolean shouldContinue() {
        boolean result = false;
        if (this.mTabLayout != null && this.mFragmentActivity != null && !this.mFragmentActivity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !this.mFragmentActivity.isDestroyed())) {
            try {
                RefInvoker invoker = RefInvoker.getInstance();
                // Also reads a private activity field through RefInvoker and refuses when it
                // equals 1. Any Throwable from this read, such as a missing field or a null value,
                // is swallowed and the result becomes true.
                Integer isDestroyed = (Integer) invoker.getField(this.mFragmentActivity, "mIsDestroed");
                if (isDestroyed.intValue() == 1) {
                    return result;
                }
            } catch (Throwable e) {
            }

            result = true;
        }

        return result;
    }


    /**
     * Non-static holder that pairs a tab's tag, its TabEntity and its fragment; each field may be
     * null.
     */
    class IndexTabData {
        TabEntity mTabEntity;
        Fragment mFragment;
        String mTag;

        public IndexTabData(String tag, TabEntity tabEntity, Fragment fragment) {
            this.mTag = tag;
            this.mTabEntity = tabEntity;
            this.mFragment = fragment;
        }
    }

    public View getProductTab() {
        return mProductTab;
    }

}
