/*
 * One history row that shows a search keyword and reacts to two click targets, the row body and a
 * delete icon. A click on the body sends the keyword to the IGDSearchView. A click on the delete
 * icon removes the keyword from GDSearchHistoryManager and asks the view to refresh.
 */
package com.brivazo.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gduikit_text.GDTextView;

public class GDSearchHistoryItem extends RelativeLayout implements View.OnClickListener {

    private Context mContext;

    private GDTextView mTitle;
    private RelativeLayout mRlItem;
    private GDImageView mDelete;

    private String mItem;

    private IGDSearchView mSearchView;

    public GDSearchHistoryItem(Context context) {
        super(context);
        mContext = context;
        init();

    }

    public GDSearchHistoryItem(Context context, String item, IGDSearchView searchView) {
        super(context);
        mContext = context;
        mItem = item;
        init();
        setData(mItem, searchView);
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.search_history_item, this, true);

        mTitle = (GDTextView) findViewById(R.id.search_history_title);
        mRlItem = (RelativeLayout) findViewById(R.id.search_history_item);
        mDelete = (GDImageView) findViewById(R.id.search_history_delete);
        mRlItem.setOnClickListener(this);
        mDelete.setOnClickListener(this);

    }

    /**
     * A null or empty item leaves the previous title text in place, so a recycled row can keep
     * showing an old keyword.
     */
    public void setData(String item, IGDSearchView searchView) {
        mItem = item;
        mSearchView = searchView;
        if (mItem != null && !mItem.isEmpty()) {
            mTitle.setText(mItem);
        }
    }

    /**
     * Any click that is not on the row body is treated as a delete; only the row body and the
     * delete icon have this listener. setData must have supplied a search view before clicks
     * arrive, since the one-argument constructor leaves it null.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_history_item) {
            mSearchView.clickHistory(mItem);
        } else {
            GDSearchHistoryManager.getInstance().removeHistory(mItem);
            mSearchView.notifyHistoryChange();
        }
    }
}
