/*
 * Wraps a RecyclerView in a FrameLayout as a vertical staggered picture wall, two columns by
 * default, with 7dp spacing from an item decoration. Header and footer views are collected first.
 * setAdapter then wraps the caller's WaterfallAdapter and those lists in a PictureWallAdapter,
 * sets the item width and registers an observer that shifts change positions past the headers.
 * Scroll callbacks go to optional listeners, and a bottom listener fires when the furthest visible
 * position reaches the last data item. The empty view sits beneath the RecyclerView, and the
 * built-in footer switches between loading and no-more states.
 */
package com.brivazo.recyclerviewkit.picturewall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivazo.recyclerviewkit.R;

import java.util.ArrayList;

/**
 * ```
 * &lt;com.brivazo.recyclerviewkit.picturewall.PictureWallWithoutPTR
 * android:id="@+id/pictrue_wall_list"
 * android:layout_width="match_parent"
 * android:layout_height="match_parent" /&gt;
 * ```</br>
 * <p/>
 * 如果需要自定义Loading信息，需要改写model中的picturewall_list_foot_layout.xml</br>
 * Caution：需要保证里面有id为“@+id/foot_layout_progress”、“@+id/foot_layout_text”和“@+id/foot_layout_no_more_ly”，不然不能正确的改变其状态
 *
 */
public class PictureWallWithoutPTR extends FrameLayout{
	/** 
	 * 默认列数
	 */
	private static int DEFAULT_COLUMN_COUNT = 2;
	
	/**
	 * Built by setAdapter and read in onScrolled for header and footer counts, so scroll events
	 * assume setAdapter has already run.
	 */
	private PictureWallAdapter mAdapter;
	/**
	 * 列表view
	 */
	private RecyclerView mRecyclerView;
	
	/**
	 * 空view
	 */

	private View mEmptyView;
	/**
	 * 头view和尾view列表
	 */
	private ArrayList<View> mHeaderViewInfos = new ArrayList<View>();
	/**
	 * Views must be added before setAdapter, which hands both lists to the wrapping adapter.
	 */
	private ArrayList<View> mFooterViewInfos = new ArrayList<View>();
	/**
	 * LayoutManager
	 */
	private PictureWallLayoutManager mLayoutManager;
	
	/**
	 * Built-in loading footer; init adds it before any caller can, so it is the first entry in
	 * mFooterViewInfos.
	 */
	private View mFooterView;
	
	
	/**
	 * 添加分割线
	 */
	private PictureWallItemDecoration mItemDecoration;
	
	/**
	 * Replaced on each setAdapter call, after the previous one is unregistered from the old
	 * adapter.
	 */
	private RecyclerView.AdapterDataObserver mDataSetObserver;
	
	/**
     * 滚动监听
     */
	OnScrollBottomListener mOnScrollBottomListener;
    OnScrollListener mOnScrollListener;
    OnPositionListener mOnPositionListener;
    
    /** 触底监听位置*/
    private int mLastMaxPos;
    
    /**
     * 初始化
     */
	public PictureWallWithoutPTR(Context context) {
		super(context);
		init(context);
	}

	public PictureWallWithoutPTR(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PictureWallWithoutPTR(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化
	 */
	
	private void init(Context context) {
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no root, so the footer has no parent and addFooterView accepts it.
		mFooterView = inflate.inflate(R.layout.picturewall_list_foot_layout, null);
		TextView textView = (TextView) mFooterView.findViewById(R.id.foot_layout_text);
		textView.setText(R.string.list_footer_loading);
		// 占位
		addFooterView(mFooterView);
		mRecyclerView = new RecyclerView(getContext());
		mLayoutManager = new PictureWallLayoutManager(DEFAULT_COLUMN_COUNT,StaggeredGridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mLayoutManager);
		
		mItemDecoration = new PictureWallItemDecoration();
		// Converts 7dp to pixels with rounding: density 3.0 gives 21.5, truncated to 21; density
		// 1.5 gives 11.
		final int margin = (int) (7 * getContext().getResources().getDisplayMetrics().density + 0.5);
		
		//默认的左右间距
		mItemDecoration.setLeftRightMargin(margin, margin);
		//水平，垂直和第一行的垂直间距
		mItemDecoration.setHorizontalDividerLength(margin);
		mItemDecoration.setVerticalDividerLength(margin);
		mItemDecoration.setFirstLineVerticalDividerLength(margin);
		mRecyclerView.addItemDecoration(mItemDecoration);
		// 关闭item动画
		mRecyclerView.setItemAnimator(null);
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(recyclerView, newState);
					}
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					if (mOnScrollListener != null) {
					mOnScrollListener.onScrolled(recyclerView, dx, dy);
					mOnScrollListener.onScroll(recyclerView, mLayoutManager.getFirstChildPosition(),mLayoutManager.getFirstChildOffset());
					}
					//如果所有位置已经就在最后一个上
					int[] positions = mLayoutManager.findLastVisibleItemPositions(null);
					int headerviewcount = mAdapter.getHeadersCount();
					int footerviewcount = mAdapter.getFootersCount();
					int maxPos = 0;
					for (int i : positions) {
						if (i > maxPos) {
							maxPos = i;
						}
					}
					// Called on every scroll callback, even when maxPos has not changed.
					if (mOnPositionListener != null) {
					mOnPositionListener.onPosition(maxPos);
					}
					// Example: itemCount 23 with 2 headers and 1 footer fires once maxPos >= 19.
					// mLastMaxPos updates in both branches, so the listener fires at or past the
					// threshold only when maxPos differs from the last recorded value.
					if (mLastMaxPos != maxPos 
							&& maxPos >= mAdapter.getItemCount() - headerviewcount - footerviewcount - 1) {
						mLastMaxPos = maxPos;
						if (mOnScrollBottomListener != null) {
							mOnScrollBottomListener.onScrollBottom();
						}
					}else {
						mLastMaxPos = maxPos;
					}

				}
			});
		// 添加RecyclerView
		addView(mRecyclerView);

	}
	
	
	public void addHeaderView(View view) {
		// Null views and views that already have a parent are dropped without notice.
		if (view != null && view.getParent() == null) {
			mHeaderViewInfos.add(view);
		}
	}
	
	public void addFooterView(View view) {
		if (view != null && view.getParent() == null) {
			mFooterViewInfos.add(view);
		}
	}
	
	public void setAdapter(WaterfallAdapter adapter) {
		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = new PictureWallAdapter(getContext(), mHeaderViewInfos, mFooterViewInfos, adapter); 
		// Uses the display width, not this view's width. Example: 1080 px, divider sum 42 and 2
		// spans give 519. Later divider or column changes do not recompute it.
		int itemWidth = (getContext().getResources().getDisplayMetrics().widthPixels - mItemDecoration.getHorizontalDividerSum()) / mLayoutManager.getSpanCount();
		mAdapter.setItemWidth(itemWidth);
	    mDataSetObserver = new PictureWallDataObserver();
	    mAdapter.registerDataSetObserver(mDataSetObserver);
		mRecyclerView.setAdapter(mAdapter);
	}
	
	/** 返回Adapter  */
	public RecyclerView.Adapter getAdapter() {
		return mRecyclerView.getAdapter();
	}
	
	
	/** 刷新RecyclerView */
	public class PictureWallDataObserver extends RecyclerView.AdapterDataObserver {
	    @Override
	    public void onChanged() {
	        if(mAdapter != null){
	            mAdapter.notifyDataSetChanged();
	        }
	    }
	   
	    @Override
	    public void onItemRangeChanged(int positionStart, int itemCount) {
	        if(mAdapter != null){
	            // Positions from the wrapped data are shifted by the header count, so an insert at
	            // 0 with 2 headers becomes an insert at 2.
	            mAdapter.notifyItemRangeChanged(positionStart + mAdapter.getHeadersCount(), itemCount);
	        }
	    }
	    
	    @Override
	    public void onItemRangeInserted(int positionStart, int itemCount) {
	        if(mAdapter != null){
	            mAdapter.notifyItemRangeInserted(positionStart + mAdapter.getHeadersCount(), itemCount);
	        }
	    }
	    
	    @Override
	    public void onItemRangeRemoved(int positionStart, int itemCount) {
	        if(mAdapter != null){
	            mAdapter.notifyItemRangeRemoved(positionStart + mAdapter.getHeadersCount(), itemCount);
	        }
	    }
	    
	    @Override
	    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
	        if(mAdapter != null){
	            // Both ends are shifted past the headers and reported as a single moved item.
	            mAdapter.notifyItemMoved(fromPosition + mAdapter.getHeadersCount(), toPosition + mAdapter.getHeadersCount());
	            
	        }
	    }
	    
	        
	  }

	/** 设置空View */
	
	public void setEmptyView(View emptyView) {
		if (mEmptyView != null) {
			removeView(mEmptyView);
		}
		// Index 0 places the empty view beneath the RecyclerView in drawing order; the previous
		// one is removed first so only one is attached.
		addView(emptyView, 0);
		mEmptyView = emptyView;
	}
	
	/** 显示空View */
	public void showEmptyView() {
		if (mEmptyView != null) {
			mEmptyView.setVisibility(View.VISIBLE);
		}
		// INVISIBLE keeps the RecyclerView's layout space, so showing it again causes no relayout
		// of the frame.
		mRecyclerView.setVisibility(View.INVISIBLE);
	}

	/**隐藏空View */
	public void hideEmptyView() {
		if (mEmptyView != null) {
			mEmptyView.setVisibility(View.INVISIBLE);
		}
		mRecyclerView.setVisibility(View.VISIBLE);
	}

	
	
	/** 返回内部的recyclerview */
	public RecyclerView getInternalView() {
		return mRecyclerView;
	}
	
	/** 下滑到某一行 */
	public void setSelection(int pos) {
		mRecyclerView.scrollToPosition(pos);
	}
	
	/**滑到Position */
	public void scrollToPosition(int pos) {
		mRecyclerView.scrollToPosition(pos);
	}
	
	/** 滑到某个位置 */
	public void scrollToPosition(int pos, int shouTop) {
		// Stopping first keeps an ongoing fling from overriding the jump; the offset is the item's
		// distance in pixels from the top edge.
		mRecyclerView.stopScroll();
		mLayoutManager.scrollToPositionWithOffset(pos, shouTop);
	}
	
	/** 滑到某个位置，平滑 */
	public void smoothScrollToPosition(int pos) {
		// Goes through the layout manager override, so distant targets animate at most 20
		// positions and then jump.
		mRecyclerView.stopScroll();
		mRecyclerView.smoothScrollToPosition(pos);
	}
	
	
	/**水平分割线的Px */
	public void setHorizontalDividerLength(int horizontalDividerLength) {
		// Divider and margin setters only change the decoration; the item width set in setAdapter
		// keeps the old divider sum.
		mItemDecoration.setHorizontalDividerLength(horizontalDividerLength);
	}

	public void setVerticalDividerLength(int verticalDividerLength) {
		mItemDecoration.setVerticalDividerLength(verticalDividerLength);
	}

	public void setFirstLineVerticalDividerLength(int verticalDividerLength) {
		mItemDecoration.setFirstLineVerticalDividerLength(verticalDividerLength);
	}

	public void setLeftRightMargin(int left, int right) {
		mItemDecoration.setLeftRightMargin(left, right);
	}

	public void setColumnCount(int count) {
		// The item width from setAdapter was computed with the old span count and is not
		// recomputed here.
		mLayoutManager.setSpanCount(count);
	}

	/** 
	 * 隐藏FooterView 
	 */
	public void hideFooter() {
		if (mFooterView != null) {
			mFooterView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示Loading的Footer
	 */
	public void loadingFooter() {
		if (mFooterView != null) {
			mFooterView.setVisibility(View.VISIBLE);
			// Loading state shows the text and the progress view and hides the no-more layout. It
			// needs all three ids in the footer layout.
			View footNoMoreLy = mFooterView.findViewById(R.id.foot_layout_no_more_ly);
			footNoMoreLy.setVisibility(GONE);
			TextView textView = (TextView) mFooterView.findViewById(R.id.foot_layout_text);
			textView.setVisibility(View.VISIBLE);
			View view = mFooterView.findViewById(R.id.foot_layout_progress);
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示没有更多的Footer
	 */
	public void noMoreFooter() {
		if (mFooterView != null) {
			mFooterView.setVisibility(View.VISIBLE);
			// Inverse of loadingFooter: shows the no-more layout and hides the text and progress
			// view.
			View footNoMoreLy = mFooterView.findViewById(R.id.foot_layout_no_more_ly);
			footNoMoreLy.setVisibility(View.VISIBLE);
			TextView textView = (TextView) mFooterView.findViewById(R.id.foot_layout_text);
			textView.setVisibility(View.GONE);
			View view = mFooterView.findViewById(R.id.foot_layout_progress);
			view.setVisibility(View.GONE);
		}
	}
	
	
	/**滑到最底监听 */
	public void setOnScrollBottomListener(OnScrollBottomListener Listener) {
		// Null clears the listener; every call site checks for null first.
		mOnScrollBottomListener = Listener;
	}
	
	/** 滑动监听 */
	public void setOnScrollListener(OnScrollListener Listener) {
		mOnScrollListener = Listener;
	}
	
	public void setOnPositionListener(OnPositionListener Listener){
		mOnPositionListener = Listener; 
	}

	/**
	 * Fires from onScrolled when the furthest visible position reaches the last data item and
	 * differs from the previous callback's value.
	 */
	public interface OnScrollBottomListener {
		public void onScrollBottom();
	}
	
	public interface OnScrollListener {
		/**
		 * firstVisibleItem and firstVisibleItemShouTop receive the first attached child's adapter
		 * position and top edge in pixels.
		 */
		public void onScroll(RecyclerView recyclerView ,int firstVisibleItem, int firstVisibleItemShouTop);

		public void onScrollStateChanged(RecyclerView recyclerView ,int scrollState);
		
		public void onScrolled(RecyclerView recyclerView, int dx, int dy);
	}
	
	public interface OnPositionListener{
		public void onPosition(int position);
	}

}
