/*
 * Paged recycler view that lays out items in a grid, vertical with three columns unless changed. A
 * divider requested while the header-and-footer adapter wrapper is null is recorded in
 * mItemDecorationType, mOrientation and mResId. The no-argument setItemDecoration hook applies it
 * later; once the wrapper exists, a divider is added at once. setSpace changes the spacing of the
 * decoration kept in mDividerItemDecoration.
 */
package com.brivazo.recyclerviewkit;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.brivazo.global.lib.ILoadingLayout;
import com.brivazo.recyclerviewkit.view.DividerItemDecoration;
import com.brivazo.recyclerviewkit.wrapper.PageRecyclerView;

public class RecyclerGridView extends PageRecyclerView
{
	/**
	 * 0 means no pending decoration, 1 a plain divider in mOrientation and 2 a divider drawn from
	 * mResId; reset to 0 after the hook runs.
	 */
	protected int mItemDecorationType = 0;
	protected int mOrientation;
	protected int mResId;
	/**
	 * Column count used when none is passed, as when the setLayoutManager hook runs.
	 */
	private int DEFAULT_SPAN_COUNT = 3;

	public RecyclerGridView(Context context)
	{
		super(context);
	}

	public RecyclerGridView(Context context, int headerType)
	{
		super(context, headerType);
	}

	public RecyclerGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RecyclerGridView(Context context, AttributeSet attrs, ILoadingLayout headerLoadingLayout)
	{
		super(context, attrs, headerLoadingLayout);
	}

	public RecyclerGridView(Context context, ILoadingLayout headerLoadingLayout)
	{
		super(context, headerLoadingLayout);
	}

	@Override
	protected RecyclerView createRecyclerView()
	{
		return new RecyclerView(getContext());
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter)
	{
		super.setAdapter(adapter);
	}


	@Override
	protected void setItemDecoration()
	{
		// Builds the pending divider and keeps it in mDividerItemDecoration so setSpace can change
		// it later; type 0 adds nothing.
		switch (mItemDecorationType)
		{
			case  1:
				mDividerItemDecoration = new DividerItemDecoration(mContext, mOrientation, mHeaderAndFooterRecyclerViewAdapter);
				mRecyclerView.addItemDecoration(mDividerItemDecoration);
				break;
			case 2:
				mDividerItemDecoration = new DividerItemDecoration(mContext, mOrientation, mResId, mHeaderAndFooterRecyclerViewAdapter);
				mRecyclerView.addItemDecoration(mDividerItemDecoration);
				break;
		}
		// Clearing the type means a later call of the hook cannot add the same divider twice.
		mItemDecorationType = 0;
	}

	@Override
	protected void setLayoutManager()
	{
		setGridLayoutManager();
	}


	public void setGridLayoutManager()
	{
		setGridLayoutManager(GridLayoutManager.VERTICAL);
	}


	public void setGridLayoutManager(int orientation)
	{
		setGridLayoutManager(orientation, DEFAULT_SPAN_COUNT);
	}


	public void setGridLayoutManager(int orientation, int spanCount)
	{
		// Example: setGridLayoutManager() ends here with orientation VERTICAL and span count 3.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
		gridLayoutManager.setOrientation(orientation);
		setLayoutManager(gridLayoutManager);
	}

	/**
	 * 已经过时，使用 setSpanCount
	 * 设置每行显示列数
	 * 列数必须大于0，否则程序闪退
	 * @param column  每行显示列数
	 */
	@Deprecated
	public void setColumn(int column)
	{
		if (getLayoutManager() != null)
		{
			getLayoutManager().setSpanCount(column);
		}
	}

	/**
	 * 设置每行显示列数
	 * 列数必须大于0，否则程序闪退
	 * @param spanCount  每行显示列数
	 */
	public void setSpanCount(int spanCount)
	{
		// Does nothing until a layout manager is set.
		if (getLayoutManager() != null)
		{
			getLayoutManager().setSpanCount(spanCount);
		}
	}

	@Override
	public GridLayoutManager getLayoutManager() throws ClassCastException
	{
		// The cast throws ClassCastException if a layout manager that is not a grid was set
		// through the base class.
		return (GridLayoutManager)super.getLayoutManager();
	}

	/**
	 * 设置ItemDecoration，由于现在的RecyclerView没有默认的ItemDecoration，
	 * 所以在需要划分线的时候需要手动添加。
	 * @param orientation DividerItemDecoration.HORIZONTAL_LIST or DividerItemDecoration.VERTICAL_LIST
	 */
	public void setItemDecoration(int orientation)
	{
		// While the wrapper is null the request is stored as type 1 for the hook, and a later
		// request made before the hook runs overwrites it. Otherwise the divider is added right
		// away, but it is not kept in mDividerItemDecoration.
		if (mHeaderAndFooterRecyclerViewAdapter == null)
		{
			mItemDecorationType = 1;
			mOrientation = orientation;
		}
		else
		{
			mRecyclerView.addItemDecoration(
					new DividerItemDecoration(mContext, orientation, mHeaderAndFooterRecyclerViewAdapter));
		}
	}

	/**
	 * 设置Item间距
	 * @param widthSpace  横向间距
	 * @param heightSpace 纵向间距
	 */
	public void setSpace(int widthSpace, int heightSpace)
	{
		// Removing before re-adding keeps the decoration from being attached twice while its
		// spacing changes.
		mRecyclerView.removeItemDecoration(mDividerItemDecoration);
		mDividerItemDecoration.setSpace(widthSpace, heightSpace);
		mRecyclerView.addItemDecoration(mDividerItemDecoration);
	}


	/***
	 * 设置ItemDecoration，由于现在的RecyclerView没有默认的ItemDecoration，
	 * 所以在需要划分线的时候需要手动添加。
	 * @param orientation DividerItemDecoration.HORIZONTAL_LIST or DividerItemDecoration.VERTICAL_LIST
	 * @param resId the resId of drawable
	 */
	public void setItemDecoration(int orientation, int resId)
	{
		// Same deferral as the one-argument form, stored as type 2 together with the drawable id.
		if (mHeaderAndFooterRecyclerViewAdapter == null)
		{
			mItemDecorationType = 2;
			mOrientation = orientation;
			mResId = resId;
		}
		else
		{
			mRecyclerView.addItemDecoration(
					new DividerItemDecoration(mContext, orientation, resId, mHeaderAndFooterRecyclerViewAdapter));
		}
	}
}
