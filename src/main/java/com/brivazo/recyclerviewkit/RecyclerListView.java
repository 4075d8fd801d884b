/*
 * Paged recycler view that shows items in a single linear list, vertical by default. A divider
 * requested while the header-and-footer adapter wrapper is null is stored as a type, an
 * orientation and a drawable id. The no-argument setItemDecoration hook applies it once; later
 * requests are added at once. Unlike the grid version, it keeps no reference to the decorations it
 * adds.
 */
package com.brivazo.recyclerviewkit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.brivazo.global.lib.ILoadingLayout;
import com.brivazo.recyclerviewkit.view.DividerItemDecoration;
import com.brivazo.recyclerviewkit.wrapper.PageRecyclerView;

public class RecyclerListView extends PageRecyclerView
{
	/**
	 * 0 means nothing pending, 1 a plain divider in mOrientation and 2 a divider drawn from
	 * mResId.
	 */
	protected int mItemDecorationType = 0;
	protected int mOrientation;
	protected int mResId;

	public RecyclerListView(Context context)
	{
		super(context);
	}

	public RecyclerListView(Context context, int headerType)
	{
		super(context, headerType);
	}

	public RecyclerListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RecyclerListView(Context context, AttributeSet attrs, ILoadingLayout headerLoadingLayout)
	{
		super(context, attrs, headerLoadingLayout);
	}

	public RecyclerListView(Context context, ILoadingLayout headerLoadingLayout)
	{
		super(context, headerLoadingLayout);
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter)
	{
		super.setAdapter(adapter);
	}

	@Override
	protected void setItemDecoration()
	{
		// Adds the pending divider, if any, then clears the type so a later call does not add it
		// again.
		switch (mItemDecorationType)
		{
			case 1:
				mRecyclerView.addItemDecoration(
						new DividerItemDecoration(mContext, mOrientation, mHeaderAndFooterRecyclerViewAdapter));
				break;
			case 2:
				mRecyclerView.addItemDecoration(
						new DividerItemDecoration(mContext, mOrientation, mResId, mHeaderAndFooterRecyclerViewAdapter));
				break;
		}
		mItemDecorationType = 0;
	}

	@Override
	protected RecyclerView createRecyclerView()
	{
		return new RecyclerView(getContext());
	}

	@Override
	protected void setLayoutManager()
	{
		setLinearLayoutManager();
	}


	public void setLinearLayoutManager()
	{
		setLinearLayoutManager(LinearLayoutManager.VERTICAL);
	}


	public void setLinearLayoutManager(int orientation)
	{
		// Example: setLinearLayoutManager() passes LinearLayoutManager.VERTICAL here.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(orientation);
		setLayoutManager(linearLayoutManager);
	}

	@Override
	public LinearLayoutManager getLayoutManager() throws ClassCastException
	{
		// Throws ClassCastException if the layout manager set through the base class is not a
		// LinearLayoutManager or a subclass of it.
		return (LinearLayoutManager)super.getLayoutManager();
	}


	public void setItemDecoration(int orientation)
	{
		// While the wrapper is null the request is remembered as type 1 for the hook, and a later
		// call made before the hook runs overwrites it; otherwise the divider is added right away.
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

	/***
	 * 设置ItemDecoration，由于现在的RecyclerView没有默认的ItemDecoration，
	 * 所以在需要划分线的时候需要手动添加。
	 * @param orientation DividerItemDecoration.HORIZONTAL_LIST or DividerItemDecoration.VERTICAL_LIST
	 * @param resId the resId of drawable
	 */
	public void setItemDecoration(int orientation, int resId)
	{
		// Same as the one-argument form, but stored as type 2 with the drawable id, which
		// overwrites any earlier pending request.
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
