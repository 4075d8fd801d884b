/*
 * Shows each brand type as one page of a ViewPager. onCreateView builds a BrandLibraryPresenter
 * with an AllBrandTask and asks it for the catalogue. loadingSuccess stores the AllBrandItem and
 * sets or refreshes the pager adapter, whose page count, titles and BrandListFragment pages all
 * read that stored item. A failure only hides the progress indicator.
 */
package com.brivazo.brand.library;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseFragment;
import com.brivazo.brand.library.data.AllBrandItem;

public class BrandLibraryFragment extends GDBaseFragment implements IAllBrandView{
    private ViewPager mViewPager;
    /**
     * Read from the arguments in onCreate. newInstance puts no channelId into them, so it is null
     * for fragments made that way.
     */
    private String mChannelId;

    private BrandLibraryPresenter mPresenter;
    private BrandListFragmentAdapter mViewPagerAdapter;
    /**
     * Shared by the pager adapter's methods. It is null until the first success, and while it is
     * null the pager has no pages.
     */
    private AllBrandItem mAllBrandItem;

    public static BrandLibraryFragment newInstance() {
        BrandLibraryFragment fragment = new BrandLibraryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No page is restored: the pages get their brands from the data loaded in onCreateView,
        // which a restored page would never receive.
        super.onCreate(null);
        // getArguments must not be null here, and newInstance always sets a Bundle.
        mChannelId = getArguments().getString("channelId");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_house, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.channel_act_viewpager);


        // Each new view gets a new presenter and a new request, so recreating the view loads the
        // catalogue again.
        mPresenter = new BrandLibraryPresenter(this);
        mPresenter.setModel(new AllBrandTask());
        showProgress();
        getContentData();
        return view;
    }

    public void getContentData(){
        mPresenter.getAllBrandData();
    }

    @Override
    public void loadingSuccess(AllBrandItem data) {
        hideProgress();

        this.mAllBrandItem = data;
        // The adapter is created on the first success and set on each new view. Later successes on
        // the same view only notify, and because getItemPosition returns POSITION_NONE, every page is rebuilt.
        if(mViewPagerAdapter==null){
            mViewPagerAdapter= new BrandListFragmentAdapter(getChildFragmentManager());
        }
        if(mViewPager.getAdapter()!=mViewPagerAdapter){
            mViewPager.setAdapter(mViewPagerAdapter);
        }else{
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadingFail(int code, String msg) {
        hideProgress();

    }

    private class BrandListFragmentAdapter extends FragmentPagerAdapter{

        public BrandListFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One page per brand type, or 0 while there is no data or no type list.
            return (mAllBrandItem!=null && mAllBrandItem.getBrandTypeList()!=null)?mAllBrandItem.getBrandTypeList().size():0;
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so pages are told apart only by their index.
            return position;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page keeps the brands of the type at its position, and the position as its tabId.
            BrandListFragment fragment = new BrandListFragment();
            if (mAllBrandItem != null && mAllBrandItem.getList() != null && mAllBrandItem.getBrandTypeList() != null) {
                fragment.setData(mAllBrandItem.getList(), mAllBrandItem.getBrandTypeList().get(position).typeId, position);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {


            // The title is the typeName at that position, or empty while there is no data or no
            // type list.
            return (mAllBrandItem!=null && mAllBrandItem.getBrandTypeList()!=null)?mAllBrandItem.getBrandTypeList().get(position).typeName:"";
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
