/*
 * Shows a product cluster: a title whose typeface depends on the language, a summary that can
 * collapse to three lines, and a horizontal list of product cards. loadData stores the cluster and
 * its location, and updateViews pushes the title, summary and product list, with the location
 * passed to the list's adapter. Two flags hold the summary's state: mNeedHide records that the
 * text runs past three lines, and mHaveShowAll records that it is currently expanded.
 * updateProductSummary sets both flags from a measured line count, and tapping the more layout
 * toggles between collapsed and expanded. onStop is passed on to the adapter.
 */
package com.brivazo.channel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.channel.GDProductsSingleItemAdapter;
import com.brivazo.channel.utils.LangByCityUtils;
import com.brivazo.common.data.ProductCluster;
import com.brivazo.common.data.ProductItem;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gduikit_text.GDTypeFace;

import java.util.List;

public class GDProductsView extends RelativeLayout implements
        View.OnClickListener {

    /** mData */
    private ProductCluster mData;
    /** mProductTitle */
    private GDTextView mProductTitle;
    /** mProductSummary */
    private GDTextView mProductSummary;
    /** mViewMore */
    private ImageView mViewMore;
    /** mViewMoreLayout */
    private LinearLayout mViewMoreLayout;
    /** mContext */
    private Context mContext;
    /** mInflater */
    private LayoutInflater mInflater;
    /** mLocation */
    private int mLocation = 0;
    /** mContentLineNum */
    private int mContentLineNum;
    /** mHaveShowAll */
    private boolean mHaveShowAll = false;
    /** mNeedHide */
    private boolean mNeedHide = false;
    /** mAdapter */
    private GDProductsSingleItemAdapter mAdapter;
    /** mListView */
    private GDPageRecycleListView mListView;

    public GDProductsView(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter is created before initViews because initViews attaches it to the list.
        mAdapter = new GDProductsSingleItemAdapter(mContext);
        initViews();
    }

    /**
     * init views
     */
    private void initViews() {
        mInflater.inflate(R.layout.channel_products_item, this, true);
        mProductTitle = (GDTextView) findViewById(R.id.channel_products_title_txt);
        // Chinese uses the Songti typeface; every other language uses Times New Roman Regular.
        if (LangByCityUtils.isChinese()) {
            mProductTitle.setTypeFace(GDTypeFace.SONGTI.getName());
        }else {
            mProductTitle.setTypeFace(GDTypeFace.TIMES_NEW_ROMAN_REGULAR.getName());
        }
        mProductSummary = (GDTextView) findViewById(R.id.channel_products_des_txt);
        mViewMore = (ImageView) findViewById(R.id.channel_products_des_more_img);
        mViewMoreLayout = (LinearLayout) findViewById(R.id.channel_products_des_more_layout);
        mListView = (GDPageRecycleListView) findViewById(R.id.channel_products_lv);
        mListView.setLinearLayoutManager(LinearLayoutManager.HORIZONTAL);
        mListView.setAdapter(mAdapter);
        mViewMoreLayout.setOnClickListener(this);
    }

    /**
     * load Data
     * 
     * @param data
     * @param location
     */
    public void loadData(ProductCluster data, int location) {
        if (null != mData) {
            mData = null;
        }
        mData = data;
        mLocation = location;
        updateViews();
    }

    /**
     * update mProductItems
     */
    protected void updateViews() {
        if (null != mData) {
            updateProductTitle(mData.getTitle());
            updateProductSummary(mData.getSummary());
            updateProductsItem(mData.getProducts());
        }
    }

    @Override
    public void onClick(View v) {
        // The summary collapses only when it is expanded and longer than three lines; in every
        // other case the tap expands it. setViewMoreImage(true) shows the drop-down arrow for the
        // collapsed state, and false shows the drop-up arrow.
        if (v.getId() == mViewMoreLayout.getId()) {
            // 由展开变为收起
            if (mHaveShowAll && mNeedHide) {
                mProductSummary.setMaxLines(3);
                mHaveShowAll = false;
                setViewMoreImage(true);
            } else {// 由收起变为展开
                mProductSummary.setMaxLines(Integer.MAX_VALUE);
                mHaveShowAll = true;
                setViewMoreImage(false);
            }
        }
    }

    /**
     * set ProductItems
     * 
     * @param list
     */
    private void updateProductsItem(List<ProductItem> list) {
        if (null != list) {
            // A null list leaves the adapter's current data in place. The location goes to the
            // adapter together with the products.
            mAdapter.setData(list, mLocation);
        }
    }

    /**
     * updateProductTitle
     * 
     * @param title
     */
    private void updateProductTitle(String title) {
        if (null != title) {
            mProductTitle.setText(title);
        }
    }

    /**
     * updateProductSummary
     * 
     * @param summary
     */
    private void updateProductSummary(String summary) {
        if (null != summary) {
            // The line limit is lifted before the text is set, so the measurement counts all lines
            // and not an earlier cap of three.
            mProductSummary.setMaxLines(Integer.MAX_VALUE);
            mProductSummary.setGDText(summary);
            // The summary is measured by hand, so getLineCount gives a real count even before the
            // view has had a layout pass.
            measureCommentContent();
            mContentLineNum = mProductSummary.getLineCount();
            // For example, a 5-line summary sets mNeedHide, is capped at 3 lines and shows the
            // drop-down arrow. A 2-line summary clears mNeedHide, is treated as fully shown, and
            // its toggle layout is hidden.
            if (mContentLineNum > 3) {
                mNeedHide = true;
                mHaveShowAll = false;
                setViewMoreImage(true);
                mProductSummary.setMaxLines(3);
            } else {
                mNeedHide = false;
                mHaveShowAll = true;
                setViewMoreImage(false);
            }
        }
    }

    /**
     * measureCommentContent
     */
    private void measureCommentContent() {
        // The width is fixed at exactly 345dp and the height is unconstrained. The count matches
        // the screen only if the summary is drawn at that width.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                ScreenTools.instance(mContext).dip2px(345),
                MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        mProductSummary.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * viewMoreImage
     */
    private void setViewMoreImage(boolean isShowView) {
        // When nothing needs hiding, the toggle layout is gone whatever isShowView says.
        if (mNeedHide) {
            if (null != mViewMore) {
                mViewMore.setImageResource(isShowView ? R.drawable.channel_products_dropdown
                        : R.drawable.channel_products_dropup);
                mViewMoreLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mViewMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds space to the right of each child except the one at adapter position 0.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0) {
                outRect.right = space;
            }
        }
    }

    public void onStop() {
        mAdapter.onStop();
    }
}
