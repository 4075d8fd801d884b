/*
 * Supplies a guide pager with a fixed number of plain pages, all filled with the same color
 * resource. The count and the color are set through setters before the adapter is handed to a
 * pager.
 */
package com.brivazo.launcher.guide.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导页的页面: 每页只是一块背景色, 画面由盖在上面的MultiViews随滑动绘制.
 */
public class WelcomePagerAdapter extends FragmentPagerAdapter {
	/**
	 * Zero until setNumberOfPage is called, which gives an empty pager.
	 */
	private int mNumberOfPage;
	private int mColorRes;

	public WelcomePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setNumberOfPage(int numberOfPage) {
		mNumberOfPage = numberOfPage;
	}

	public void setFragmentBackgroundColor(int colorRes) {
		mColorRes = colorRes;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new PageFragment();
		Bundle args = new Bundle();
		// Carried in the arguments, not a field, so a fragment recreated after state restore still
		// finds its color.
		args.putInt("color", mColorRes);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return mNumberOfPage;
	}

	public static class PageFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = new View(inflater.getContext());
			// The value is a resource id used through setBackgroundResource, not a packed ARGB
			// color.
			view.setBackgroundResource(getArguments().getInt("color"));
			return view;
		}
	}
}
