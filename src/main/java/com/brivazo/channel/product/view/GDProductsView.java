/*
 * Renders one product cluster: a title, a summary that collapses to two lines behind an
 * expand/collapse toggle, and a horizontal row of products fed to GDProductsSingleItemAdapter.
 * loadData stores the cluster and its position, then updateViews pushes the title, summary and
 * products into the child views, skipping any part that is null. The summary is measured
 * off-screen to count its lines, which sets mNeedHide and mHaveShowAll. onClick uses those two
 * flags to switch between two lines and unlimited lines, and setViewMoreImage shows the matching
 * arrow or hides the toggle. onStop is forwarded to the adapter.
 */
package com.brivazo.channel.product.view;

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
import com.brivazo.channel.product.GDProductsSingleItemAdapter;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.channel.task.data.ProductCluster;
import com.brivazo.gduikit_text.GDTextView;

import java.util.List;

public class GDProductsView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private ProductCluster mData;
    private GDTextView mProductTitle;
    private GDTextView mProductSummary;
    private LinearLayout mViewMoreLayout;
    private ImageView mViewMore;
    private LayoutInflater mInflater;
    private GDProductsSingleItemAdapter mAdapter;
    private RecyclerView mListView;

    /**
     * mLocation is the position handed to loadData; it is passed on to the adapter together with
     * each product list.
     */
    private int mLocation = 0;
    private int mContentLineNum;
    /**
     * mNeedHide is true when the summary needs more than two lines. mHaveShowAll is true while the
     * summary is shown in full.
     */
    private boolean mHaveShowAll = false;
    private boolean mNeedHide = false;

    public GDProductsView(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAdapter = new GDProductsSingleItemAdapter(mContext);
        initViews();
    }

    private void initViews() {
        mInflater.inflate(R.layout.channel_products_item, this, true);
        mProductTitle = (GDTextView) findViewById(R.id.channel_products_title_txt);
        mProductSummary = (GDTextView) findViewById(R.id.channel_products_des_txt);
        mViewMore = (ImageView) findViewById(R.id.channel_products_des_more_img);
        mViewMoreLayout = (LinearLayout) findViewById(R.id.channel_products_des_more_layout);
        mListView = (RecyclerView) findViewById(R.id.channel_products_lv);
        // Horizontal row. SpaceItemDecoration gives every item a right gap and gives the first
        // item a left gap as well.
        mListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mListView.addItemDecoration(new SpaceItemDecoration(20));
        mListView.setAdapter(mAdapter);
        mViewMoreLayout.setOnClickListener(this);
    }

    public void loadData(ProductCluster data, int location) {
        if (null != mData) {
            mData = null;
        }
        mData = data;
        mLocation = location;
        updateViews();
    }

    protected void updateViews() {
        if (mData != null) {
            updateProductTitle(mData.getTitle());
            updateProductSummary(mData.getSummary());
            updateProductsItem(mData.getProducts());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mViewMoreLayout.getId()) {
            // Collapse only when the summary is fully shown and long enough to need hiding; every
            // other state expands. A short summary (mNeedHide false) always takes the expand
            // branch, and its toggle layout stays gone.
            if (mHaveShowAll && mNeedHide) {
                mProductSummary.setMaxLines(2);
                mHaveShowAll = false;
                setViewMoreImage(true);
            } else {
                mProductSummary.setMaxLines(Integer.MAX_VALUE);
                mHaveShowAll = true;
                setViewMoreImage(false);
            }
        }
    }

    private void updateProductsItem(List<ProductItem> list) {
        if (list != null) {
            mAdapter.setData(list, mLocation);
        }
    }

    private void updateProductTitle(String title) {
        if (title != null) {
            mProductTitle.setText(title);
        }
    }

    private void updateProductSummary(String summary) {
        if (summary != null) {
            // The line limit is lifted before the text is set, so the measure below counts every
            // line instead of a count capped by an earlier two-line limit.
            mProductSummary.setMaxLines(Integer.MAX_VALUE);
            mProductSummary.setGDText(summary);
            // Measuring here gives getLineCount a laid-out value for this text even before the
            // view itself has been through layout.
            measureCommentContent();
            mContentLineNum = mProductSummary.getLineCount();
            // For example, a summary that wraps to 5 lines sets mNeedHide, shows the dropdown
            // arrow and is clipped to 2 lines. A summary of 2 lines is shown in full with no
            // toggle.
            if (mContentLineNum > 2) {
                // Both flags are set before setViewMoreImage is called, because that method reads
                // mNeedHide to decide whether the toggle is visible.
                mNeedHide = true;
                mHaveShowAll = false;
                setViewMoreImage(true);
                mProductSummary.setMaxLines(2);
            } else {
                mNeedHide = false;
                mHaveShowAll = true;
                setViewMoreImage(false);
            }
        }
    }

    private void measureCommentContent() {
        // The width is screen width less 40dp and is forced EXACTLY, so the text wraps at that
        // width. The height is UNSPECIFIED so the text can take as many lines as it needs.
        int maxWidth = ScreenTools.instance().getScreenWidth() - ScreenTools.instance(mContext).dip2px(40);
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mProductSummary.measure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setViewMoreImage(boolean isShowView) {
        if (mNeedHide) {
            if (mViewMore != null) {
                // true picks the dropdown arrow (collapsed, can expand); false picks the dropup
                // arrow (expanded, can collapse).
                int resId = isShowView ? R.drawable.channel_products_dropdown : R.drawable.channel_products_dropup;
                mViewMore.setImageResource(resId);
                mViewMoreLayout.setVisibility(VISIBLE);
            }
        } else {
            mViewMoreLayout.setVisibility(View.GONE);
        }
    }

    public void onStop() {
        mAdapter.onStop();
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        /**
         * The dp gap is converted to pixels once, here, and not on every layout pass.
         */
        public SpaceItemDecoration(int space) {
            mSpace = ScreenTools.instance().dip2px(space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The adapter position is used, so only the item at position 0 gets the extra 20dp on
            // its left.
            int pos = parent.getChildAdapterPosition(view);
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.right = mSpace;
            if (pos == 0) {
                outRect.left = ScreenTools.instance().dip2px(20);
            }
        }
    }
}
