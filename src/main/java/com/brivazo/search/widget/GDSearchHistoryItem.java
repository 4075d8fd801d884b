/*
 * One row of search history that shows one history string with a delete icon and forwards taps to
 * an IGDSearchView. A tap on the row asks the view to run that entry. A tap on the delete icon
 * removes the entry from the shared history manager and then tells the view the history changed.
 */
package com.brivazo.search.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.search.manager.GDSearchHistoryManager;
import com.brivazo.search.view.IGDSearchView;

public class GDSearchHistoryItem extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private String mItem;
    private GDTextView mTitle;
    private RelativeLayout mRlItem;
    private GDImageView mDelete;
    private IGDSearchView mSearchView;
    public GDSearchHistoryItem(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public GDSearchHistoryItem(Context context, String item,IGDSearchView iSearchView) {
        super(context);
        this.mContext = context;
        this.mItem = item;
        initView();
        setData(this.mItem,iSearchView);
    }

    private void initView() {
        LayoutInflater li = LayoutInflater.from(mContext);
        li.inflate(R.layout.search_history_item,this,true);
        mTitle = (GDTextView) findViewById(R.id.search_history_title);
        mRlItem = (RelativeLayout) findViewById(R.id.search_history_item);
        mDelete = (GDImageView) findViewById(R.id.search_history_delete);
        mRlItem.setOnClickListener(this);
        mDelete.setOnClickListener(this);
    }

    /**
     * The view set here is what onClick calls, so it must be set before the row is tapped; a null
     * or empty item keeps the title shown before.
     */
    public void setData(String mItem,IGDSearchView iSearchView) {
        this.mItem = mItem;
        this.mSearchView = iSearchView;
        if(mItem != null && !mItem.isEmpty()) {
            mTitle.setText(mItem);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.search_history_item){
            mSearchView.clickHistory(mItem);
        }else{
            // Removal comes before the notification so the view sees the updated history when it
            // refreshes.
            GDSearchHistoryManager.getInstance().removeHistory(mItem);
            mSearchView.notifyHistoryChange();
        }
    }
}
