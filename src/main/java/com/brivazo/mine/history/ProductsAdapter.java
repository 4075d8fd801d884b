/*
 * Feeds browsing history items to a RecyclerView with multi-checkbox support, using one view type
 * whose rows are GDProductItemView. As an observer of ProductList pages it replaces its backing
 * list on code 1 and appends on code 2. Each bound row learns whether the item before it is a
 * ProductGroupItem, and a row click opens the product detail for the item kept in the row's tag.
 */
package com.brivazo.mine.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.utils.GDDetailHelper;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.gdsdk.feature.checkadapter.GDMultiCheckboxAdapter;
import com.brivazo.mine.data.ProductGroupItem;
import com.brivazo.mine.data.ProductList;
import com.brivazo.mine.interfaces.GDMineObserver;

import java.util.ArrayList;
import java.util.List;

public class ProductsAdapter extends GDMultiCheckboxAdapter<ProductItem> implements GDMineObserver<ProductList>, View.OnClickListener {

	private static final int TYPE_CONTENT = 0;
	private Context mContext;
	private List<ProductItem> mItems;

	private String mKeyword;

	public ProductsAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		GDProductItemView itemView = new GDProductItemView(mContext);

		return new ContentHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		ProductItem item = getItem(position);
		boolean hasPaddingTop = false;
		// At position 0, getItem(-1) returns null, which fails instanceof, so the first row gets
		// hasPaddingTop false.
		ProductItem lastItem = getItem(position - 1);
		if (lastItem instanceof ProductGroupItem) {
			hasPaddingTop = true;
		}
		ContentHolder h = (ContentHolder) holder;
		h.content.setData(item, hasPaddingTop, mKeyword);
		// Keeping the item as a tag lets onClick find it without knowing the position.
		h.content.setTag(R.id.interest_list, item);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the detail page opens only when the tag holds a
		// ProductItem.
		super.onClick(v);
		if (v instanceof GDProductItemView) {
			Object tag = v.getTag(R.id.interest_list);
			if (tag != null && tag instanceof ProductItem) {
				ProductItem productItem = (ProductItem) tag;
				/** 跳转到商品详情页 */
				GDDetailHelper.toGoodDetail(mContext, productItem.getLink(), productItem.getId());
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_CONTENT;
	}

	@Override
	public int getItemCount() {
		return mItems == null ? 0 : mItems.size();
	}

	public void setData(List<ProductItem> items) {
		// The list itself is kept, not copied, so a later addData appends into the caller's list.
		mItems = items;
		notifyDataSetChanged();
	}

	public void addData(List<ProductItem> items) {
		if (mItems == null) {
			mItems = new ArrayList<ProductItem>();
		}
		mItems.addAll(items);
		notifyDataSetChanged();
	}

	public void removeData(int position) {
		if (mItems == null || mItems.isEmpty())
			return;

		int count = getItemCount();
		if (position < count) {
			mItems.remove(position);
			notifyDataSetChanged();
		}
	}

	public void removeData(List<ProductItem> item2Del) {
		if (mItems == null || mItems.isEmpty() || item2Del == null || item2Del.isEmpty()) {
			return;
		}
		// List.remove(Object) matches by equals and removes only the first match for each entry;
		// the list is refreshed even when nothing matched.
		for (ProductItem i : item2Del) {
		    mItems.remove(i);
		}

		notifyDataSetChanged();
	}

	@Override
	public ProductItem getItem(int position) {
		// A negative position gives null instead of throwing, and onBindViewHolder relies on this
		// when it looks at the previous row.
		if (position >= 0)
			return mItems.get(position);
		else
			return null;
	}

	public class ContentHolder extends BaseHolder {
		GDProductItemView content;

		public ContentHolder(View itemView) {
			super(itemView);
			content = (GDProductItemView) itemView;
			// Setting this listener replaces the one GDProductItemView set in init, so clicks go
			// to ProductsAdapter.onClick.
			content.setOnClickListener(ProductsAdapter.this);
		}
	}

	@Override
	public void update(ProductList data, int opType) {
		// The codes match those sent by MyViewHistoryPresenter, and any other code is ignored.
		switch (opType) {
		case 1: // refresh
			setData(data.getList());
			break;
		case 2: // load more
			addData(data.getList());
			break;
		default:
			break;
		}
	}

}
