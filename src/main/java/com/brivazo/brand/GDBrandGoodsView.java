/*
 * Shows one brand-goods block: a row of circular brand logos, a title and summary, and a
 * horizontal product list driven by GDBrandGoodsAdapter. setData fills all of these from a
 * BrandGoods item and also sets the block's bottom margin. The inner SpaceItemDecoration reads the
 * same mData to size the gaps between products, so spacing follows the last data passed to
 * setData. mType, set only by the two-argument constructor, picks the adapter's row style and the
 * bottom-margin rule.
 */
package com.brivazo.brand;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.brand.utils.CheckListUtils;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.gduikit_text.GDTextView;

import java.util.List;

public class GDBrandGoodsView extends RelativeLayout {
    private Context mContext;
    private GDTextView mGoodsTitle;
    private GDTextView mGoodsDes;
    private RecyclerView mGoodsRecycleView;
    private GDBrandGoodsAdapter mAdapter;
    private BrandGoods mData;
    private LinearLayout logoLayout;
    private RelativeLayout mGoodsRl;
    private int mType;

    /**
     * mType is assigned before initView so the adapter built there receives it; the
     * attribute-based constructors leave mType at 0.
     */
    public GDBrandGoodsView(Context context, int type) {
        super(context);
        mContext = context;
        mType = type;
        initView();
    }

    public GDBrandGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public GDBrandGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(mContext, R.layout.channel_brand_good_info_item,this);
        mGoodsRl = (RelativeLayout) findViewById(R.id.goods_rl);
        logoLayout = (LinearLayout) findViewById(R.id.goods_logo_ll);
        mGoodsTitle = (GDTextView) findViewById(R.id.goods_title);
        mGoodsDes = (GDTextView) findViewById(R.id.goods_des);
        mGoodsRecycleView = (RecyclerView) findViewById(R.id.goods_list);
        // Puts 15 dp between products; the 20 dp outer edges are set inside the decoration.
        mGoodsRecycleView.addItemDecoration(new SpaceItemDecoration(15));
        mGoodsRecycleView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new GDBrandGoodsAdapter(mContext,mType,null);
        mGoodsRecycleView.setAdapter(mAdapter);
    }

    public void setData(BrandGoods data) {
        if(data != null){
            mData = data;
            LayoutParams rlLp = (LayoutParams) mGoodsRl.getLayoutParams();
            // Only an end block (getIsEnd) of type 5 gets the larger 50 dp bottom margin; every
            // other case gets 10 dp. The margin is written into the existing layout params object.
            if(mData.getIsEnd() && mType == 5){
                rlLp.bottomMargin = ScreenTools.instance().dip2px(50);
            }else{
                rlLp.bottomMargin = ScreenTools.instance().dip2px(10);
            }
            if(!CheckListUtils.isNullOrEmptyList(mData.getBrandList())){
                // Old logos are removed first so that repeated setData calls on a reused view
                // replace the row instead of appending to it. A null or empty brand list leaves
                // the earlier logos in place.
                if(logoLayout != null && logoLayout.getChildCount() > 0){
                    logoLayout.removeAllViews();
                }
                for(int i=0;i<mData.getBrandList().size();i++){
                    BrandItem item = (BrandItem) mData.getBrandList().get(i);
                    if(item != null){
                        // Each logo is 50 by 50 dp with a 10 dp left margin and carries its
                        // BrandItem as its tag; null entries are skipped.
                        GDImageView logo = new GDImageView(mContext);
                        int width = ScreenTools.instance().dip2px(50);
                        int height = ScreenTools.instance().dip2px(50);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
                        lp.leftMargin = ScreenTools.instance().dip2px(10);
                        logo.setLayoutParams(lp);
                        logo.setCircleImageUrl(item.getLogo());
                        logo.setTag(item);
                        logo.setBackgroundResource(R.drawable.brand_detail_logo_bg);
                        if (logoLayout != null) {
                            logoLayout.addView(logo);
                        }
                    }
                }
            }
            // An empty title or summary leaves the text from an earlier setData untouched.
            if(!TextUtils.isEmpty(mData.getTitle())){
                mGoodsTitle.setText(mData.getTitle());
            }
            if(!TextUtils.isEmpty(mData.getSummary())){
                mGoodsDes.setText(mData.getSummary());
            }
            // An empty product list does not clear the adapter, so a reused view keeps its earlier
            // products.
            if(!CheckListUtils.isNullOrEmptyList(mData.getItemBtoList())){
                List<ProductItem> tempData = mData.getItemBtoList();
                mAdapter.setData(tempData);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;
        public SpaceItemDecoration(int space) {
            mSpace = ScreenTools.instance().dip2px(space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Without data the offsets are left untouched. The count comes from mData's list,
            // which is the same list handed to the adapter.
            if(mData != null && mData.getItemBtoList() != null){
                int itemCount = mData.getItemBtoList().size();
                int pos = parent.getChildAdapterPosition(view);
                outRect.left = 0;
                outRect.top = 0;
                outRect.bottom = 0;
                // For three products, position 0 gets a 20 dp left and 15 dp right inset, position
                // 1 gets 15 dp right, and position 2 gets 20 dp right. A single product gets 20 dp
                // on both sides.
                if(pos != itemCount - 1){
                    outRect.right = mSpace;
                }else{
                    outRect.right = 0;
                }

                if(pos == 0){
                    outRect.left = ScreenTools.instance().dip2px(20);
                }

                // Replaces the zero right inset chosen above for the last item.
                if(pos == itemCount-1){
                    outRect.right = ScreenTools.instance().dip2px(20);
                }
            }
        }
    }
}
