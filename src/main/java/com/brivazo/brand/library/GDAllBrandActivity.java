/*
 * Hosts the brand library, with one pager tab per brand type and each tab showing a
 * BrandListFragment. onCreate builds the views, then asks a presenter backed by an AllBrandTask to
 * load all brand data while a progress indicator shows. The presenter answers through
 * loadingSuccess or loadingFail, and both hide the indicator. Success stores the data and either
 * sets up or refreshes the pager. Each page is built from the shared brand list filtered by its
 * tab's type id, and tab changes are logged as events.
 */
package com.brivazo.brand.library;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.brand.library.data.AllBrandItem;
import com.brivazo.channel.channel.widget.GDSlidingTabLayout;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDAllBrandActivity extends GDBaseActivity implements IAllBrandView {

    private GDSlidingTabLayout mSlidingTabLayout;
    private BrandListFragmentAdapter mViewPagerAdapter;
    private ViewPager mViewPager;
    private AllBrandItem mAllBrandItem;
    private BrandLibraryPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No page is restored: the pages get their brands from the data loaded below, which a
        // restored page would never receive.
        super.onCreate(null);
        setContentView(R.layout.activity_all_brand);
        initViews();
        getContentData();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    private void initViews() {
        mSlidingTabLayout = (GDSlidingTabLayout) findViewById(R.id.brand_sliding_tabs);
        mViewPager = (ViewPager) findViewById(R.id.channel_act_viewpager);
        mTitleBar.getTitleV().setText(R.string.brand_tab_library);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Logs the selected tab position together with the current city.
                Map<String, Object> expMap = new HashMap<>();
                expMap.put("cityid", CityUtils.getLastCityId());
                expMap.put("tableid", position);

                GDVegetaglass.instance().event("000000079", expMap);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    public void getContentData() {
        // The presenter and its model are made once and reused on later calls.
        if (mPresenter == null) {
            mPresenter = new BrandLibraryPresenter(this);
            mPresenter.setModel(new AllBrandTask());
        }
        mPresenter.getAllBrandData();
        showProgress();
    }

    @Override
    public void loadingSuccess(AllBrandItem data) {
        hideProgress();
        this.mAllBrandItem = data;
        // The first result binds the adapter and the tab strip, starting at tab 0; later results
        // only notify the existing adapter.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new BrandListFragmentAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mViewPagerAdapter);
            this.mSlidingTabLayout.setViewPager(this.mViewPager, 0);
        } else {
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadingFail(int code, String msg) {
        hideProgress();
    }

    private class BrandListFragmentAdapter extends FragmentPagerAdapter {

        public BrandListFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // No data or no type list means no tabs.
            return mAllBrandItem == null || mAllBrandItem.getBrandTypeList() == null ? 0 : mAllBrandItem.getBrandTypeList().size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Fragment getItem(int position) {
            // setData runs before the fragment is attached, because the fragment needs its items
            // before onViewCreated; the tab position doubles as the tableid.
            BrandListFragment fragment = BrandListFragment.newInstance();
            if (mAllBrandItem != null) {
                List<BrandItem> dataList = mAllBrandItem.getList();
                List<AllBrandItem.BrandTypeItem> typeList = mAllBrandItem.getBrandTypeList();
                if (dataList != null && typeList != null) {
                    fragment.setData(dataList, typeList.get(position).typeId, position);
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mAllBrandItem == null || mAllBrandItem.getBrandTypeList() == null ? "" : mAllBrandItem.getBrandTypeList().get(position).typeName;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
