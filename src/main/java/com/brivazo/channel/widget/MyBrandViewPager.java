/*
 * Shows a horizontal RecyclerView of brand banner images with two tabs, local and global, above
 * it. A tab click first tells OnTabItemClickListener which tab was picked, then marks that tab
 * selected and bold. setData fills the adapter's list, and binding a row registers an exposure
 * entry if a GDVegetaglassExp has been set. A tapped banner opens its link through GDRouter and
 * reports a click event with its position.
 */
package com.brivazo.channel.widget;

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
import com.brivazo.channel.GDBrandAdapter;
import com.brivazo.common.data.Image;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only a programmatic constructor exists, so the view cannot be inflated from XML. The
 * LayoutInflater needs a (Context, AttributeSet) constructor for that.
 */
public class MyBrandViewPager extends RelativeLayout implements View.OnClickListener {
    private RecyclerView mViewPage;
    private List<Image> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnTabItemClickListener mTabOnClickListener;
    private MyPagerAdapter mAdapter;
    private View mLocalBtn;
    private View mGlobalBtn;
    private TextView mTvLocal;
    private TextView mTvGlobal;
    private GDVegetaglassExp mBrandBannerExp;
    public interface OnTabItemClickListener{
        void onClick(boolean isLocal);
    }
    /**
     * The listener may be null. Tab clicks still switch the visual state in that case.
     */
    public MyBrandViewPager(Context context,OnTabItemClickListener clickListener) {
        super(context);
        mContext = context;
        mTabOnClickListener = clickListener;
        initView(context);
    }


    private void initView(Context context){
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.home_channel_brands_banner_viewpage,
                this, true);
        mViewPage = (RecyclerView) findViewById(R.id.home_channel_brands_viewpage);
        mLocalBtn = findViewById(R.id.txt_local);
        mGlobalBtn = findViewById(R.id.txt_global);
        mTvLocal = (TextView) findViewById(R.id.tv_text_local);
        mTvGlobal = (TextView) findViewById(R.id.tv_text_global);
        mLocalBtn.setOnClickListener(this);
        mGlobalBtn.setOnClickListener(this);
        // The starting state is the local tab. No listener is called for it here.
        mLocalBtn.setSelected(true);
        mTvLocal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvGlobal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mViewPage.setLayoutManager(manager);
    }

    /**
     * Copies the list, so null or empty data hides the RecyclerView. The adapter is created on the
     * first call and refreshed on every call after that.
     */
    public void setData(List<Image> datas){
        if(mData==null){
            mData = new ArrayList<Image>();
        }
        mData.clear();
        if(datas!=null){
            mData.addAll(datas);
        }
        if(mAdapter==null){
            mAdapter = new MyPagerAdapter();
            mViewPage.setAdapter(mAdapter);
        }
        mViewPage.setVisibility(mData.isEmpty()?GONE:VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Must be set before rows are bound, or those rows are never added for exposure.
     */
    public void setVegetaglassExp(GDVegetaglassExp brandBannerVg) {
        this.mBrandBannerExp = brandBannerVg;
    }

    @Override
    public void onClick(View v) {
        // The listener is called before the selection changes, so it still sees the old selected
        // state on the tab views.
        switch (v.getId()){
            case R.id.txt_local:
                if(mTabOnClickListener!=null){
                    mTabOnClickListener.onClick(true);
                }
                mLocalBtn.setSelected(true);
                mGlobalBtn.setSelected(false);
                mTvLocal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvGlobal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.txt_global:
                if(mTabOnClickListener!=null) mTabOnClickListener.onClick(false);
                mLocalBtn.setSelected(false);
                mGlobalBtn.setSelected(true);
                mTvGlobal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvLocal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            default:
                break;
        }
    }

    /**
     * Goes through performClick, so the listener and the styling run exactly as they do for a real
     * tap.
     */
    public void performTabClick(boolean isLocal){
        if(isLocal){
            mLocalBtn.performClick();
        }else{
            mGlobalBtn.performClick();
        }
    }

    /**
     * Only picks the Chinese or English string resources. The selection state is left unchanged.
     */
    public void updateTabText(boolean isChinese){
        mTvLocal.setText(isChinese? com.brivazo.R.string.home_brand_local_cn:com.brivazo.R.string.home_brand_local_en);
        mTvGlobal.setText(isChinese? com.brivazo.R.string.home_brand_global_cn:com.brivazo.R.string.home_brand_global_en);
    }

    /**
     * Reads the outer mData, so notifyDataSetChanged in setData is enough to refresh it. It is
     * also the click listener for every banner.
     */
    private class MyPagerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(View.inflate(mContext,R.layout.home_channel_list_brands_banner_item,null));
        }

        @Override
        public int getItemCount() {
            return mData ==null?0: mData.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            final ViewHolder holder = ((ViewHolder)viewHolder);
            final Image data = mData.get(position);
            // An empty URL leaves the image as it was, which may be a recycled row's previous
            // image.
            if(!TextUtils.isEmpty(data.getImgUrl())){
                holder.imageView.setImageUrl(data.getImgUrl());
            }
            // Resource ids are used as tag keys, as View.setTag(int, Object) requires. onClick
            // reads the same two keys back.
            holder.itemView.setTag(R.layout.home_channel_list_brands_item,data);
            holder.itemView.setTag(R.id.home_list_item_brand_avatar,position);
            holder.itemView.setOnClickListener(this);
            if(mBrandBannerExp !=null){
                int index = position;
                HashMap<String,Object> map = new HashMap<String,Object>();
                map.put("index",""+index);
                // Called on every bind, including rebinding after scrolling. The key is the
                // position as a string.
                mBrandBannerExp.add(""+index,map);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            // The first banner gets a 12dp left margin and the others 10dp. The params object is
            // changed in place.
            params.leftMargin = (position==0?ScreenTools.instance().dip2px(12):ScreenTools.instance().dip2px(10));
        }

        @Override
        public void onClick(View v) {
            //品牌

            Image data = (Image) v.getTag(R.layout.home_channel_list_brands_item);
            // The position was stored as an Integer, and it is unboxed here.
            int position = (int) v.getTag(R.id.home_list_item_brand_avatar);
            GDRouter.toUriAct(mContext,data.getLink());
            Map<String,Object> map = new HashMap<String,Object>();
            // The index is always 0, and the banner position goes in location as a string.
            map.put("index",0);
            map.put("location",""+position);
            GDVegetaglass.instance().event("000010010",map);//品牌banner点击统计
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder{
        GDImageView imageView;
         public ViewHolder(View itemView){
             super(itemView);
             imageView = (GDImageView) itemView.findViewById(R.id.home_list_item_brand_avatar);
             // Every banner item gets the fixed size defined in GDBrandAdapter, replacing whatever
             // the inflated layout had.
             ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(GDBrandAdapter.TOP_BANNER_ITEM_WIDTH,GDBrandAdapter.TOP_BANNER_ITEM_HEIGHT);
             itemView.setLayoutParams(params);
         }
    }
}
