/*
 * Shows the user's product browsing history in a swipe list and lets them delete entries one at a
 * time or several at once. The activity is handed to MyViewHistoryPresenter as its view, the
 * presenter loads data into the list and the ProductsAdapter is registered as its observer.
 * isHasData hides the edit button when the presenter reports no data. A swipe menu action deletes
 * one product through DeleteProductHistoryTask and removes its row locally. The right title button
 * toggles an edit mode, kept in the adapter's edit flag, in which swiping is off, back is replaced
 * by delete and the selected products are deleted in one request.
 */
package com.brivazo.mine.history;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.R;
import android.text.TextUtils;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.mine.base.GDMineBaseActivity;
import com.brivazo.mine.base.presenter.GDMineBasePresenter;
import com.brivazo.profile.widget.swipelist.GDSwipeMenu;
import com.brivazo.profile.widget.swipelist.GDSwipeRecycleListView;
import com.brivazo.profile.widget.swipelist.OnMenuItemClickListener;

public class GDViewHistoryActivity extends GDMineBaseActivity implements IViewHistoryView {

    private ProductsAdapter mAdapter;
    private ImageView mBackBtn;
    private TextView mCancelTv;
    private TextView mDeleteTv;
    private ImageButton mSearchBtn;
    private GDSwipeRecycleListView mListView;
    private GDMineBasePresenter mPresenter;

    /**
     * Wires the title bar buttons and the list. initPresenter later uses mListView and mAdapter,
     * so both must be created here first.
     */
    protected void initViews() {
        setContentView(R.layout.profile_history_activity);
        mDeleteTv = mTitleBar.getLeftTv();
        mCancelTv = mTitleBar.getRightBtn();
        mSearchBtn = mTitleBar.getRightImageBtn();
        mBackBtn = mTitleBar.getLeftBtn();
        mListView = (GDSwipeRecycleListView) findViewById(R.id.interest_list);
        mListView.setLoadingHeaderEnable(false);
        mListView.setNeedEndFootView(false);

        mTitleBar.getTitleV().setText(getTitle());
        mListView.setEmptyText(R.string.list_empty_goods_history);
        mListView.setEmptyIcon(R.drawable.icon_empty_goods);
        // This title replaces the one set from getTitle() a few lines above, so the string
        // resource is what shows.
        mTitleBar.getTitleV().setText(getResources().getString(R.string.items_viewed));
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSearchBtn.setImageResource(R.drawable.profile_icon_search);
        mCancelTv.setText(R.string.profile_edit_text);
        // The right text button starts as the Edit toggle. setBtnState later switches its label
        // between Edit and Cancel.
        mCancelTv.setVisibility(View.VISIBLE);
        
        mAdapter = new ProductsAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int position, GDSwipeMenu menu, int index) {
                // Only a position inside the adapter is looked up. Only a non-null item sends the
                // delete for its id, and the task gets null as its second argument.
                if (position < mAdapter.getItemCount()) {
                    final ProductItem item = mAdapter.getItem(position);
                    if (item != null){
                        new DeleteProductHistoryTask(item.getId(), null).request(); 
                    }
                }
                
                // The row is removed locally without waiting for the request. When the last row
                // goes, the edit toggle is hidden and the empty view with the history icon and
                // text takes over.
                mAdapter.removeData(position);
                if (mAdapter.getItemCount() == 0){
                	mCancelTv.setVisibility(View.GONE);
                	mListView.showEmptyView();
                }

                return false;
            }
        });
        mDeleteTv.setText(R.string.profile_delete_text);
        // The search button is hidden here. Its listener opens the search page through GDRouter.
        mSearchBtn.setVisibility(View.GONE);
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GDRouter.toUriAct(GDViewHistoryActivity.this, "mogu://search?search_type=0");
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggle first, then read the new flag. Entering edit mode gives
                // setBtnState(true), which hides back, shows delete and relabels this button
                // Cancel.
                switchEditState();
                setBtnState(mAdapter.isEdit());
            }
        });
        mDeleteTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The array is sized by the selection count, so with nothing selected no request
                // is sent. Otherwise the ids are joined by commas, for example items 12 and 40
                // give "12,40", and one task deletes them all.
                String ids[] = new String[mAdapter.getSelectedList().size()];
                    if (ids != null && ids.length > 0) {
                        for (int i = 0;i < ids.length;i++) {
                            ProductItem item = (ProductItem) mAdapter.getSelectedList().get(i);
                            if (item != null) {
                                ids[i] = item.getId();
                            }                          
                        }
                        
                    new DeleteProductHistoryTask(TextUtils.join(",", ids), null).request();  
                }
                // Local removal and leaving edit mode run whether or not a request went out. The
                // delete button is only shown in edit mode, so the toggle here turns editing off.
                mAdapter.removeData(mAdapter.getSelectedList());
                setBtnState(false);
                switchEditState();
            }
        });
    }

    protected void initPresenter() {
        mPresenter = new MyViewHistoryPresenter(mListView, this);
        mPresenter.registerObserver(mAdapter);
        mPresenter.initRequest().start();
    }

    /**
     * Swiping follows the inverse of the edit flag, so swipe menus cannot open during
     * multi-selection.
     */
    private void switchEditState() {
        mAdapter.switchEditState();
        mListView.setSwipable(!mAdapter.isEdit());
    }

    /**
     * In edit mode any key, not only back, leaves edit mode and restores the normal title buttons.
     * Returning true consumes the key; outside edit mode the base class handles it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAdapter.isEdit()) {
            boolean flag = true;
            switchEditState();
            setBtnState(!flag);
            return flag;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * isShow true gives the edit-mode layout: back hidden, delete shown and the toggle labelled
     * Cancel. False restores the normal layout.
     */
    private void setBtnState(boolean isShow) {
        mBackBtn.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mDeleteTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mCancelTv.setText(isShow ? R.string.common_btn_cancel_text : R.string.profile_edit_text);
    }
    
	@Override
	public void isHasData(boolean isHasData) {
		// Only the no-data case is handled; the edit button is never made visible again here.
		if (!isHasData){
			mCancelTv.setVisibility(View.GONE);
		}
	}
}
