/*
 * A header view with a horizontal strip of banner images and a pair of local/global tab buttons. A
 * tab click first notifies the listener and then restyles both buttons; performTabClick takes the
 * same path through performClick. setData copies the images into the view's own list, creates the
 * adapter on the first call, and hides the strip when there are no images. Each bound image is
 * recorded with the optional exposure tracker, and a click opens the image's link through the
 * router and logs an event with the item's position.
 */
package com.brivazo.brand;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.common.data.Image;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBrandViewPager extends RelativeLayout implements View.OnClickListener{

    private Context mContext;
    private LayoutInflater mInflater;

    private RecyclerView mViewPage;
    private MyPagerAdapter mAdapter;
    private List<Image> mData;

    private View mLocalBtn;
    private View mGlobalBtn;
    private TextView mTvLocal;
    private TextView mTvGlobal;

    /**
     * May be null; onClick checks for null before notifying.
     */
    private OnTabItemClickListener mTabOnClickListener;

    /**
     * Optional. When it is set, every bind adds an entry keyed by the position string.
     */
    private GDVegetaglassExp mBrandBannerExp;

    public MyBrandViewPager(Context context, OnTabItemClickListener listener) {
        super(context);
        mContext = context;
        mTabOnClickListener = listener;
        initView(context);
    }


    private void initView(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.home_channel_brands_banner_viewpage, this, true);
        mViewPage = (RecyclerView) findViewById(R.id.home_channel_brands_viewpage);
        mLocalBtn = findViewById(R.id.txt_local);
        mGlobalBtn = findViewById(R.id.txt_global);
        mTvLocal = (TextView) findViewById(R.id.tv_text_local);
        mTvGlobal = (TextView) findViewById(R.id.tv_text_global);
        mLocalBtn.setOnClickListener(this);
        mGlobalBtn.setOnClickListener(this);
        mLocalBtn.setSelected(true);
        mTvLocal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvGlobal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false);
        mViewPage.setLayoutManager(manager);
    }

    /**
     * Null input is treated as empty. The element references are copied into mData, so later
     * changes to the caller's list do not affect the strip until the next call.
     */
    public void setData(List<Image> data) {
        if(mData == null){
            mData = new ArrayList<>();
        }
        mData.clear();
        if(data != null) {
            mData.addAll(data);
        }
        if(mAdapter == null) {
            mAdapter = new MyPagerAdapter();
            mViewPage.setAdapter(mAdapter);
        }
        mViewPage.setVisibility(mData.isEmpty() ? GONE : VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    public void setVegetaglassExp(GDVegetaglassExp brandBannerVg) {
        this.mBrandBannerExp = brandBannerVg;
    }

    /**
     * The listener is notified before the buttons are restyled, so it still sees the old selection
     * state on screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_local:
                if (mTabOnClickListener != null){
                    mTabOnClickListener.onClick(true);
                }
                mLocalBtn.setSelected(true);
                mGlobalBtn.setSelected(false);
                mTvLocal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvGlobal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.txt_global:
                if (mTabOnClickListener != null){
                    mTabOnClickListener.onClick(false);
                }
                mLocalBtn.setSelected(false);
                mGlobalBtn.setSelected(true);
                mTvGlobal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvLocal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
    }

    /**
     * Uses performClick, which runs the same onClick as a real tap, including the listener call
     * and the restyling.
     */
    public void performTabClick(boolean isLocal){
        if (isLocal){
            mLocalBtn.performClick();
        } else {
            mGlobalBtn.performClick();
        }
    }

    private class MyPagerAdapter extends RecyclerView.Adapter implements View.OnClickListener{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated with no parent, so ViewHolder sets its layout params itself.
            MyBrandViewPager.ViewHolder holder = new MyBrandViewPager.ViewHolder(View.inflate(mContext,R.layout.home_channel_list_brands_banner_item,null));
            return holder;
        }

        @Override
        public int getItemCount() {
            // Before the first setData, mData is null and the strip has no items.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyBrandViewPager.ViewHolder vh = (MyBrandViewPager.ViewHolder) holder;
            Image data = mData.get(position);
            if(!TextUtils.isEmpty(data.getImgUrl())){
                vh.imageView.setImageUrl(data.getImgUrl());
            }
            // Stores the image and its position on the item view, using resource ids as tag keys,
            // so one shared click listener can recover both.
            vh.itemView.setTag(R.layout.home_channel_list_brands_item,data);
            vh.itemView.setTag(R.id.home_list_item_brand_avatar,position);
            vh.itemView.setOnClickListener(this);
            // The exposure key is the position as a string, so rebinding a position reuses the
            // same key.
            if (mBrandBannerExp != null){
                int showPosition = position;
                HashMap<String,Object> info = new HashMap<>();
                info.put("index",""+showPosition);
                mBrandBannerExp.add(""+showPosition,info);
            }

            // Gives the first item a 12dp left margin and every other item 10dp. This assumes the
            // image sits in a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.imageView.getLayoutParams();
            lp.leftMargin = position == 0 ? ScreenTools.instance().dip2px(12) : ScreenTools.instance().dip2px(10);
        }

        /**
         * The event always sends index 0, and sends the clicked item's position as location.
         */
        @Override
        public void onClick(View v) {
            Image data = (Image) v.getTag(R.layout.home_channel_list_brands_item);
            int itemPosition = (int)v.getTag(R.id.home_list_item_brand_avatar);
            GDRouter.toUriAct(mContext,data.getLink());
            Map<String, Object> map = new HashMap<>();
            map.put("index",0);
            map.put("location",""+itemPosition);
            GDVegetaglass.instance().event("000010010", map);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        GDImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (GDImageView) itemView.findViewById(R.id.home_list_item_brand_avatar);
            // Every banner cell gets the fixed size defined by the GDBrandAdapter constants.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(GDBrandAdapter.TOP_BANNER_ITEM_WIDTH,GDBrandAdapter.TOP_BANNER_ITEM_HEIGHT);
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Receives true when the local tab is clicked and false when the global tab is clicked.
     */
    public interface OnTabItemClickListener {
        void onClick(boolean isLocal);
    }

    /**
     * Picks the Chinese or English resource for each tab label.
     */
    public void updateTabText(boolean isCN) {
        mTvLocal.setText(isCN ? R.string.home_brand_local_cn : R.string.home_brand_local_en);
        mTvGlobal.setText(isCN ? R.string.home_brand_global_cn : R.string.home_brand_global_en);
    }

}
