/*
 * Builds a two-column picture wall of products under a white title header and keeps the like state
 * of the listed products in step with like events. init sets up the layout and creates the
 * adapter, but setData is what attaches the adapter to the wall, so data must be supplied before
 * anything is shown. onLike receives feature events through IFeatureTarget, changes the matching
 * product in the adapter's list and refreshes the list. setNewsId and onStop pass straight through
 * to the adapter, which init has already created, so they can be called at any time after
 * construction.
 */
package com.brivazo.channel.detail.imgdetail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.common.item.ListTitleView;
import com.brivazo.biz.utils.CountUtils;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.widget.GDPictureWall;
import com.brivazo.mine.like.adapter.MyLikesProductAdapter;

import java.util.List;

public class GDDetailProductView extends RelativeLayout implements IFeatureTarget {

    private Context mContext;
    private GDPictureWall mPicView ;
    private MyLikesProductAdapter mAdapter;

    public GDDetailProductView(Context context) {
        this(context, null);
    }

    public GDDetailProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDDetailProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.detail_product_post_view, this);
        mPicView = (GDPictureWall) findViewById(R.id.picView);
        ListTitleView listTitleView = new ListTitleView(mContext);
        // The header is 72dp tall, and its 26 top padding is in raw pixels because setPadding
        // takes pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance().dip2px(72));
        listTitleView.setLayoutParams(layoutParams);
        listTitleView.setPadding(0,26,0,0);
        listTitleView.setDetailVisibility(View.GONE);
        listTitleView.setTitle(R.string.detail_product_title);
        listTitleView.setTitleColor(Color.WHITE);
        mPicView.addHeaderView(listTitleView);
        mPicView.setFirstLineVerticalDividerLength(0);
        mPicView.setLoadingHeaderEnable(false);
        mPicView.setNeedEndFootView(false);
        // Marking the wall as ended, with no loading header and no end footer, shows a fixed list
        // without load-more behavior.
        mPicView.setIsEnd(true);
        mPicView.setColumnCount(2);

        // These dp values are converted to pixels: 20dp left and right margins, a 15dp horizontal
        // divider and a 40dp vertical divider.
        int marginBottom = ScreenTools.instance().dip2px(40);
        int horizontalDividerLength = ScreenTools.instance().dip2px(15);
        int leftPadding = ScreenTools.instance().dip2px(20);

        mPicView.setLeftRightMargin(leftPadding, leftPadding);
        mPicView.setHorizontalDividerLength(horizontalDividerLength);
        mPicView.setVerticalDividerLength(marginBottom);
        mAdapter = new MyLikesProductAdapter(mContext, 1);

    }

    /**
     * The data is set before the adapter is attached, so the first layout pass already sees the
     * new items.
     */
    public void setData(List<ProductItem> data) {
        mAdapter.setDataSet(data);
        mPicView.setAdapter(mAdapter);
    }

    public void setStoryStyle() {
        return;
    }

    @Override
    public void onLike(int featureType, final String itemId, final boolean like) {
        if (featureType != GDFeatureAssistant.OperationType.LIKEPRODUCT.ordinal()
                || TextUtils.isEmpty(itemId)
                || mAdapter == null) {
            return;
        }
        List<ProductItem> productList = mAdapter.getData();
        if (null == productList || productList.isEmpty()) {
            return;
        }
        // Only the first product whose id matches and whose liked state differs is changed. If the
        // state already matches, nothing is changed. For example, an unliked product with 5 likes
        // that receives like=true is marked liked, and 6 is passed to getFormatCount.
        for (ProductItem product : productList) {
            if (product != null && itemId.equals(product.getId()) && product.isLiked() != like) {
                product.setLiked(like);
                product.setLikesCount(like ? CountUtils.getFormatCount(product.getLikesCount() + 1) : CountUtils.getFormatCount(product.getLikesCount() - 1));
                break;
            }
        }
        // Runs whenever the list is non-empty, even if no product matched.
        mAdapter.notifyDataSetChanged();
    }

    public void setNewsId(String newsId) {
        mAdapter.setNewsId(newsId);
    }

    public void onStop() {
        mAdapter.onStop();
    }

    /**
     * Returns mPicView, which is null only if init did not find the view.
     */
    public GDPictureWall getPicView() {
        if (null != mPicView) {
            return mPicView;
        }
        return null;
    }
}
