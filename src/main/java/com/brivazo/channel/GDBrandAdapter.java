/*
 * RecyclerView adapter for a brand channel whose rows are chosen by each BrandItem's type: 0 is a
 * banner pager header, 1 a large news image, 1000 a full-height network-error placeholder with a
 * reload button, and any other type a brand tile. Binding records exposure data in three
 * GDVegetaglassExp trackers and attaches click handlers that log an event and open a news detail
 * or a brand page. The tab language is kept in mIsChinese and pushed into the header on bind after
 * updateTabText. performTabClick needs the header row to have been created first, and shutdown
 * stops the three trackers.
 */
package com.brivazo.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.channel.detail.model.GDDetailHelper;
import com.brivazo.channel.utils.CityIdUtils;
import com.brivazo.channel.utils.LangByCityUtils;
import com.brivazo.channel.widget.MyBrandViewPager;
import com.brivazo.common.data.BrandItem;
import com.brivazo.common.data.Image;
import com.brivazo.common.data.NewsItem;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdsdk.utils.TimeUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gduikit_text.GDTypeFace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDBrandAdapter extends RecyclerView.Adapter implements SectionIndexer {

    private static final int TAB_LANG_INIT = 0;
    private static final int TAB_LANG_CH = 1;
    private static final int TAB_LANG_EN = 2;
    /**
     * Banner tile size in pixels, computed once when the class loads from 120 x 160 dp; the height
     * is subtracted from the placeholder height when banners exist.
     */
    public static final int TOP_BANNER_ITEM_WIDTH = ScreenTools.instance().dip2px(120);
    public static final int TOP_BANNER_ITEM_HEIGHT = ScreenTools.instance().dip2px(160);

    // 标记当前语言环境，根据这个值更新tab列表文字，参加updateTabText方法
    private int mIsChinese = TAB_LANG_INIT;
    private List<BrandItem> mData;
    private Context mContext;
    private View.OnClickListener mOnReloadClickListener;
    /**
     * Tile backgrounds cycled by position modulo 5; for example, position 7 uses index 2, the
     * third drawable.
     */
    protected static int[] mItemBg = {
            R.drawable.home_channel_brand_bg_first,
            R.drawable.home_channel_brand_bg_second,
            R.drawable.home_channel_brand_bg_third,
            R.drawable.home_channel_brand_bg_four,
            R.drawable.home_channel_brand_bg_five};

    public GDBrandAdapter(Context context) {
        this(context, null);
    }

    public GDBrandAdapter(Context context, List<BrandItem> data) {
        this.mContext = context;

        // Created here so binding and shutdown can use the trackers for the adapter's whole life.
        mNewsVg = new GDVegetaglassExp("000010015");
        mBrandVg = new GDVegetaglassExp("000010013");
        mBrandBannerVg = new GDVegetaglassExp("000010011");
        setData(data);
    }

    private MyBrandViewPager mPager;

    private MyBrandViewPager.OnTabItemClickListener mTabItemClickListener;

    public void setOnTabItemClickListener(MyBrandViewPager.OnTabItemClickListener listener) {
        this.mTabItemClickListener = listener;
    }

    public void setOnReloadClickListener(View.OnClickListener listener) {
        this.mOnReloadClickListener = listener;
    }

    /**
     * Copies the list without adding the placeholder, so a one-item list stays one item; null or
     * empty input changes nothing and does not notify.
     */
    public void setDataWithoutEmpty(List<BrandItem> data){
        if (data != null && !data.isEmpty()) {
            if(mData == null){
                mData = new ArrayList<>();
            }
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }
    public void setData(List<BrandItem> data) {

        if (data != null && !data.isEmpty()) {

            // A list of exactly one item, normally the header, gets a type-1000 placeholder added
            // to the caller's own list before it is copied, so the error row fills the rest of the
            // screen.
            if(data.size() == 1){
                //空白的网络出错页面占位
                BrandItem empty = new BrandItem();
                empty.setType(1000);

                data.add(empty);
            }

            if(mData == null){
                mData = new ArrayList<>();
            }

            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the list fall back to the superclass's default view type.
        if (mData != null && position < mData.size()) {
            return mData.get(position).getType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = null;
        if (viewType == 0) {
            //推荐品牌的顶部
            convertView = new MyBrandViewPager(mContext, mTabItemClickListener);
            // Keeps the most recently created header so performTabClick can reach it; this stays
            // null until a type-0 row is created.
            mPager = (MyBrandViewPager) convertView;
            ((MyBrandViewPager) convertView).setVegetaglassExp(mBrandBannerVg);
        } else if(viewType == 1){
            //推荐品牌的新闻大图片
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_channel_brand_big_item, parent, false);
            // Type 1 returns its own holder; every other branch falls through to the shared
            // ViewHolder at the end.
            return new ViewHolderBig(convertView);
        } else if(viewType == 1000){
            //空白的网络出错页面占位
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_channel_brand_empty_item, null);
            TextView text = (TextView) convertView.findViewById(R.id.text);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView btn = (TextView) convertView.findViewById(R.id.btn);

            text.setText(R.string.list_empty_net_error);
            btn.setText(R.string.list_empty_net_error_btn_text);
            icon.setImageResource(R.drawable.icon_empty_net_error);

            // The listener is read when the row is created, so setOnReloadClickListener must run
            // before the placeholder is first created to take effect.
            btn.setOnClickListener(mOnReloadClickListener);

            btn.setVisibility(View.VISIBLE);

            //设置空白页面的高度为全屏高度
            boolean noBanner = mData.get(0).getBanners() == null || mData.get(0).getBanners().isEmpty();
            // For example, on a 1920 px screen where 128 dp is 384 px and the banner height is 480
            // px, the placeholder is 1056 px tall with banners and 1536 px without.
            int height = ScreenTools.instance().getScreenHeight() - ScreenTools.instance().dip2px(88 + 40) - (noBanner ? 0 : TOP_BANNER_ITEM_HEIGHT);
            RecyclerView.LayoutParams mLayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,height);
            convertView.setLayoutParams(mLayoutParams);
        } else {
            //推荐品牌的列表图片
            convertView = LayoutInflater.from(mContext).inflate(R.layout.brand_list_item, parent, false);
        }

        return new ViewHolder(convertView);
    }

    /**
     * Holds the big news row's views; the image height is set once to 68% of screen width, for
     * example 1080 px wide gives (int) 734.4 = 734 px.
     */
    private static class ViewHolderBig extends RecyclerView.ViewHolder {
        private View mConvertView;
        public GDImageView mImageView;
        public GDTextView mTitle;
        public GDTextView mSource;
        public GDTextView mTime;
        public View mDivider;
        public GDTextView mFrom;

        public ViewHolderBig(View convertView) {
            super(convertView);
            mConvertView = convertView;

            mImageView = (GDImageView) convertView.findViewById(R.id.home_list_item_image);
            mTitle = (GDTextView) convertView.findViewById(R.id.home_list_item_title);
            mSource = (GDTextView) convertView.findViewById(R.id.home_list_item_author);
            mTime = (GDTextView) convertView.findViewById(R.id.home_list_item_date);
            mDivider = convertView.findViewById(R.id.divider);
            mFrom = (GDTextView)convertView.findViewById(R.id.home_list_item_from);

            int width = ScreenTools.instance().getScreenWidth();
            ViewGroup.LayoutParams p = mImageView.getLayoutParams();
            p.height = (int) (width * 0.68f);

            mImageView.setLayoutParams(p);
        }

        /**
         * Shows the first image's URL or clears the image with null, picks the title font from the
         * current language, and hides the source, divider and from label together when the source
         * text is empty.
         */
        public void setData(NewsItem data) {
            if (data != null && data.getImageList() != null && !data.getImageList().isEmpty()) {
                Image image = (Image) data.getImageList().get(0);
                if (image != null && !TextUtils.isEmpty(image.getImgUrl())) {
                    mImageView.setImageUrl(image.getImgUrl());
                } else {
                    mImageView.setImageUrl(null);
                }
            } else {
                mImageView.setImageUrl(null);
            }

            if (LangByCityUtils.isChinese()) {
                mTitle.setTypeFace(GDTypeFace.SONGTI.getName());
            } else {
                mTitle.setTypeFace(GDTypeFace.TIMES_NEW_ROMAN_REGULAR.getName());
            }
            mTitle.setText(data.getTitle());
            mSource.setText(data.getSourceText());
            mTime.setText(TimeUtils.getDateWithLang(Long.valueOf(data.getDate())));

            if (TextUtils.isEmpty(data.getSourceText())) {
                mSource.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mFrom.setVisibility(View.GONE);
            } else {
                mSource.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                mFrom.setVisibility(View.VISIBLE);
            }
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;
        public GDImageView mImageLogo;
        public GDTextView mName;
        public RelativeLayout mIvBg;

        public ViewHolder(View convertView) {
            super(convertView);
            mConvertView = itemView;
            mImageLogo = (GDImageView) convertView.findViewById(R.id.brand_list_item_logo);
            mIvBg = (RelativeLayout) convertView.findViewById(R.id.brand_list_item_bg);
            mName = (GDTextView) convertView.findViewById(R.id.brand_list_item_name);
        }

        /**
         * The background is applied even when data is null, chosen only by position.
         */
        public void setData(BrandItem data, int position, Context context) {
            if (data != null) {
                mImageLogo.setCircleImageUrl(data.getLogo());
                mName.setGDText(data.getTitle());
            }
            int size = mItemBg.length;
            mIvBg.setBackgroundDrawable(context.getResources().getDrawable(mItemBg[position % size]));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final BrandItem data = mData.get(position);

        // A big-image row whose item has no news banner matches none of the branches and keeps
        // whatever it showed last.
        if(holder instanceof ViewHolderBig && data.getNewsBanner() != null){

            ((ViewHolderBig)holder).setData(data.getNewsBanner());
            if(data.getNewsBanner() != null){
                HashMap<String,Object> fresco = new HashMap<>();
                // The location is stored as a string here, while brand tiles below store it as an
                // int.
                fresco.put("location", String.valueOf(position));
                fresco.put("newsid", data.getNewsBanner().getId());
                mNewsVg.add(data.getNewsBanner().getId(), fresco);


                // The tag is keyed by the layout resource id so it cannot collide with other tags
                // on the same view.
                holder.itemView.setTag(R.layout.home_channel_brand_big_item, data);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (v.getTag(R.layout.home_channel_brand_big_item) != null) {
                            BrandItem item = (BrandItem) v.getTag(R.layout.home_channel_brand_big_item);

                            if (item.getNewsBanner() != null) {

                                Map<String, Object> params = new HashMap<>();
                                // position was captured at bind time, so it reports the row's
                                // position as of that bind.
                                params.put("location", position);
                                params.put("newsid", item.getNewsBanner().getId());
                                GDVegetaglass.instance().event("000010014", params);
                                GDDetailHelper.toNewsDetail(mContext, item.getNewsBanner());

                            }

                        }
                    }
                });
            }

        }else if (holder.itemView instanceof MyBrandViewPager) {
            MyBrandViewPager brandBannerView = (MyBrandViewPager) holder.itemView;
            brandBannerView.setData(data.getBanners());
            // Zero means updateTabText has not been called yet, and the header's text is left
            // alone; 1 selects Chinese.
            if (mIsChinese != 0) {
                brandBannerView.updateTabText(mIsChinese == 1);
            }
        } else if(data.getType() != 1000 && holder instanceof ViewHolder){
            ((ViewHolder) holder).setData(data, position, mContext);

            HashMap<String,Object> fresco = new HashMap<>();
            fresco.put("location", position);
            fresco.put("brandid", data.getId());
            mBrandVg.add(data.getId(), fresco);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The city id is read at click time, not at bind time.
                    String lastCityId = CityIdUtils.getLastCityId();
                    GDRouter.toUriAct(mContext, "mogu://brandMuseum?brandId=" + data.getId() + "&cityId=" + lastCityId);

                    Map<String, Object> params = new HashMap<>();
                    params.put("location", ""+position);
                    params.put("brandid", data.getId());
                    params.put("rcm", data.getRcm());
                    GDVegetaglass.instance().event("000010012", params);
                }
            });
        }
    }



    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; only the int lookups below answer.
        return null;
    }

    /**
     * Compares each item's uppercased first letter, as a char code, with sectionIndex and skips
     * items with no letter; for example, section 66 ('B') matches the first item whose letter
     * starts with b or B, and -1 means none matched.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mData == null) return -1;
        for (int i = 0; i < mData.size(); i++) {
            String sortStr = mData.get(i).getLetter();
            if(TextUtils.isEmpty(sortStr)){
                continue;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the item's first letter; the item must have a non-empty letter.
        return mData.get(position).getLetter().charAt(0);
    }





    // --------------------------------------------------------------------------------------------------

    // 资讯 vegetaglass 统计
    private GDVegetaglassExp mNewsVg;
    // 品牌 vegetaglass 统计
    private GDVegetaglassExp mBrandVg;
    // 顶部 vegetaglass 统计
    private GDVegetaglassExp mBrandBannerVg;

    /**
     * Stops the three exposure trackers created in the constructor.
     */
    public void shutdown() {
        mNewsVg.shutdown();
        mBrandVg.shutdown();
        mBrandBannerVg.shutdown();
    }

    public void performTabClick(boolean isLocal) {
        // mPager is null until a header row has been created.
        mPager.performTabClick(isLocal);
    }

    /**
     * 更新tab文字
     * @param isChinese
     */
    public void updateTabText(boolean isChinese){
        // Stores the language and rebinds every row, so the header applies it in onBindViewHolder.
        mIsChinese = (isChinese ? TAB_LANG_CH : TAB_LANG_EN);
        notifyDataSetChanged();
    }

}
