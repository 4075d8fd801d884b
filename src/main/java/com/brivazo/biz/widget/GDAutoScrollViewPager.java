/*
 * An abstract auto-scrolling pager that keeps a list of data items and builds one page view per
 * item through the subclass's onCreateView. setData stores the list, puts a new inner adapter on
 * the container and then asks the base class to refresh. When looping is on and there are at least
 * two items, the adapter reports Integer.MAX_VALUE pages and maps each page position back to an
 * item with a modulo. getCellCount supplies the real item count, and both the adapter and the base
 * class read it.
 */
package com.brivazo.biz.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.uikit.autoscroll.viewpager.AutoScrollViewPager;

import java.util.List;

public abstract class GDAutoScrollViewPager<T> extends AutoScrollViewPager {
	private List<T> mDataList;
	
	public GDAutoScrollViewPager(Context context) {
		this(context, null);
	}

	public GDAutoScrollViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GDAutoScrollViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(List<T> dataList) {
		mDataList = dataList;
		// A new adapter is installed on every call, rather than notifying the old one, so the
		// container rebuilds all pages from the new list.
		getContainer().setAdapter(new ViewPagerAdapter());
		super.notifyDataSetChanged();
	}
	
	@Override
	protected PagerAdapter getAdapter() {
		return getContainer().getAdapter();
	}

	@Override
	protected int getCellCount() {
		return mDataList == null ? 0 : mDataList.size();
	}
	
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// With looping on and 3 items this returns Integer.MAX_VALUE; with 1 item it returns
			// 1, so a single page never loops.
			return mEnableLoop && getCellCount() > 1 ? Integer.MAX_VALUE : getCellCount();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its view, as returned by instantiateItem.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Folds the virtual position back onto the list, e.g. position 7 with 3 cells gives
			// index 1.
			final int index = position % getCellCount();
			final T data = mDataList == null ? null : mDataList.get(index);
			View convertView = onCreateView(container, index, data);
			// The -1 width and height are MATCH_PARENT, so each page fills the container.
			container.addView(convertView, -1, -1);
			return convertView;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object != null) {
				container.removeView((View) object);
			}
		}
	}

	/**
	 * Creates the view for one cell.
	 * 
	 * @param parent the pager container
	 * @param position index of the cell in the data list
	 * @param data the cell's data, or null when there is no data list
	 * @return the cell view
	 */
	protected abstract View onCreateView(ViewGroup parent, int position, T data);
}
