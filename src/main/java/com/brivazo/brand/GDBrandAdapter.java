/*
 * A RecyclerView adapter for the brand channel list in which each BrandItem's type picks its row:
 * 0 is a MyBrandViewPager banner, 1 a large news card, 1000 a network-error placeholder with a
 * reload button, and any other value a brand row with logo and name. Binding records exposure
 * entries in three GDVegetaglassExp recorders, and clicks send GDVegetaglass events and open
 * either the news detail or a brand page by URI. setData pads a one-item list with a type-1000
 * item and setDataWithoutEmpty does not. It also serves SectionIndexer lookups from each item's
 * letter.
 */
package com.brivazo.brand;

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
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.biz.utils.GDDetailHelper;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.common.data.Image;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDBrandAdapter extends RecyclerView.Adapter implements SectionIndexer {
    private static final int TAB_LANG_INIT = 0;
    private static final int TAB_LANG_CH = 1;
    private static final int TAB_LANG_EN = 2;
    /**
     * Stays TAB_LANG_INIT until updateTabText is called; while it does, binding leaves the banner
     * tab text as it is.
     */
    private int mIsChinese = TAB_LANG_INIT;

    /**
     * Both sizes are converted from dp to px once, when the class loads.
     */
    public static final int TOP_BANNER_ITEM_WIDTH = ScreenTools.instance().dip2px(120);
    public static final int TOP_BANNER_ITEM_HEIGHT = ScreenTools.instance().dip2px(160);
    private List<BrandItem> mData;
    private Context mContext;
    /**
     * Brand rows cycle through these five backgrounds by position, e.g. position 7 uses index 2.
     */
    protected static int[] mItemBg = new int[]{
            R.drawable.home_channel_brand_bg_first,
            R.drawable.home_channel_brand_bg_second,
            R.drawable.home_channel_brand_bg_third,
            R.drawable.home_channel_brand_bg_four,
            R.drawable.home_channel_brand_bg_five
    };

    private View.OnClickListener mOnReloadClickListener;
    private MyBrandViewPager.OnTabItemClickListener mTabItemClickListener;
    private GDVegetaglassExp mNewsVg;
    private GDVegetaglassExp mBrandVg;
    private GDVegetaglassExp mBrandBannerVg;
    /**
     * Set each time a type-0 row is created, so it holds the latest banner pager; performTabClick
     * relies on one having been created.
     */
    private MyBrandViewPager mPager;

    public GDBrandAdapter(Context context, List<BrandItem> data) {
        mContext = context;

        // One recorder each for news cards, brand rows and the banner, each built with its own id
        // string.
        mNewsVg = new GDVegetaglassExp("000010015");
        mBrandVg = new GDVegetaglassExp("000010013");
        mBrandBannerVg = new GDVegetaglassExp("000010011");

        // Null or empty data leaves mData null, so the list starts with no rows.
        setData(data);
    }

    public GDBrandAdapter(Context context) {
        this(context, null);
    }


    public void setOnTabItemClickListener(MyBrandViewPager.OnTabItemClickListener listener) {
        mTabItemClickListener = listener;
    }

    public void setOnReloadClickListener(View.OnClickListener listener) {
        mOnReloadClickListener = listener;
    }

    public void setDataWithoutEmpty(List<BrandItem> data) {
        // Unlike setData, a one-item list is taken as is; null or empty input keeps the previous
        // list.
        if (data == null || data.isEmpty()) {
            return;
        }

        if (mData == null) {
            mData = new ArrayList<BrandItem>();
        }

        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<BrandItem> data) {
        // Null or empty input keeps the previous list.
        if (data == null || data.isEmpty()) {
            return;
        } else if (data.size() == 1) {
            //只有一项时补一个空白项(类型1000)
            BrandItem item = new BrandItem();
            // The blank item is added to the caller's list itself, e.g. [banner] becomes [banner,
            // blank], and the blank row shows the network-error view.
            item.setType(1000);
            data.add(item);
        }

        if (mData == null) {
            mData = new ArrayList<BrandItem>();
        }

        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the list fall back to the default type from RecyclerView.Adapter.
        return mData != null && position < mData.size() ? mData.get(position).getType() : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = null;
        if (viewType == 0) {
            // The pager gets the tab listener as it is now, so setOnTabItemClickListener must run
            // before this row is created.
            convertView = new MyBrandViewPager(mContext, mTabItemClickListener);
            mPager = (MyBrandViewPager) convertView;
            ((MyBrandViewPager) convertView).setVegetaglassExp(mBrandBannerVg);
        } else if (viewType == 1) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_channel_brand_big_item, parent, false);
            // Returns its own holder type, which onBindViewHolder tells apart with instanceof.
            return new ViewHolderBig(convertView);
        } else if (viewType == 1000) {
            // Inflated without a parent, so the layout params are set by hand below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_channel_brand_empty_item, null);
            TextView emptyTxt = (TextView) convertView.findViewById(R.id.text);
            ImageView emptyImg = (ImageView) convertView.findViewById(R.id.icon);
            TextView reloadBtn = (TextView) convertView.findViewById(R.id.btn);
            emptyTxt.setText(R.string.list_empty_net_error);
            reloadBtn.setText(R.string.list_empty_net_error_btn_text);

            emptyImg.setImageResource(R.drawable.icon_empty_net_error);
            reloadBtn.setOnClickListener(mOnReloadClickListener);
            reloadBtn.setVisibility(View.VISIBLE);


            // When the first item has no banners, no banner height is taken off the placeholder.
            boolean isShowTab = mData.get(0).getBanners() == null || mData.get(0).getBanners().isEmpty();
            //根据banner是否显示进行操作
            int screenHeight = ScreenTools.instance().getScreenHeight();
            // E.g. screen height 1920 at density 3: with banners 1920 - 480 - 384 = 1056 px,
            // without them 1920 - 384 = 1536 px.
            int mEmptyViewHeight = screenHeight - (isShowTab ? 0 : TOP_BANNER_ITEM_HEIGHT) -
                    ScreenTools.instance().dip2px(88 + 40);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    mEmptyViewHeight);
            convertView.setLayoutParams(params);
        } else {
            // Type-0 and type-1000 rows also end in the plain ViewHolder below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.brand_list_item, parent, false);
        }

        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BrandItem data = mData.get(position);
        if (holder instanceof ViewHolderBig) {
            if (data.getNewsBanner() != null) {
                ((ViewHolderBig) holder).setData(data.getNewsBanner());
                HashMap<String, Object> tracker = new HashMap<String, Object>();
                tracker.put("location", String.valueOf(position));
                tracker.put("newsid", data.getNewsBanner().getId());
                mNewsVg.add(data.getNewsBanner().getId(), tracker);
                // The item is stored on the view under the layout id, and the click handler reads
                // it back from this tag.
                holder.itemView.setTag(R.layout.home_channel_brand_big_item, data);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag(R.layout.home_channel_brand_big_item) != null) {
                            BrandItem itemData = (BrandItem) v.getTag(R.layout.home_channel_brand_big_item);
                            if (itemData.getNewsBanner() != null) {
                                Map<String, Object> tracker = new HashMap<String, Object>();
                                tracker.put("location", position);
                                tracker.put("newsid", itemData.getNewsBanner().getId());
                                GDVegetaglass.instance().event("000010014", tracker);

                                GDDetailHelper.toNewsDetail(mContext, itemData.getNewsBanner());
                            }
                        }
                    }
                });
            }

        } else if (holder.itemView instanceof MyBrandViewPager) {
            MyBrandViewPager brandBannerView = (MyBrandViewPager) holder.itemView;
            // The language from updateTabText is only applied after it has been set at least once.
            brandBannerView.setData(data.getBanners());
            if (mIsChinese != TAB_LANG_INIT) {
                brandBannerView.updateTabText(mIsChinese == TAB_LANG_CH);
            }
        } else if (data.getType() != 1000) {
            ((ViewHolder) holder).setData(data, position, mContext);
            HashMap<String, Object> tracker = new HashMap<String, Object>();
            tracker.put("location", position);
            tracker.put("brandid", data.getId());
            mBrandVg.add(data.getId(), tracker);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The brand id and then the last city id are added as query parameters before
                    // routing.
                    String uri = "mogu://brandMuseum?brandId=" + data.getId();
                    String cityId = CityUtils.getLastCityId();
                    uri += "&cityId=" + cityId;
                    GDRouter.toUriAct(mContext, uri);

                    Map<String, Object> tracker = new HashMap<String, Object>();
                    tracker.put("location", "" + position);
                    tracker.put("brandid", data.getId());
                    tracker.put("rcm", data.getRcm());
                    GDVegetaglass.instance().event("000010012", tracker);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change when rows move.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object[] getSections() {
        // No section objects are given; only the two lookup methods are served.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns -1 when there is no data or when no letter matches.
        if (mData == null) {
            return -1;
        }

        for (int i = 0; i < mData.size(); i++) {
            String sortStr = mData.get(i).getLetter();
            if (!TextUtils.isEmpty(sortStr)) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                // The section index is compared as a character code, e.g. 66 matches the first
                // item whose letter starts with b or B.
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the code of the letter's first character as stored, e.g. "A" gives 65.
        return mData.get(position).getLetter().charAt(0);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;
        public GDImageView mImageLogo;
        public RelativeLayout mIvBg;
        public GDTextView mName;

        public ViewHolder(View convertView) {
            super(convertView);
            mConvertView = convertView;
            mImageLogo = (GDImageView) convertView.findViewById(R.id.brand_list_item_logo);
            mIvBg = (RelativeLayout) convertView.findViewById(R.id.brand_list_item_bg);
            mName = (GDTextView) convertView.findViewById(R.id.brand_list_item_name);
        }


        public void setData(BrandItem data, int position, Context context) {
            // A null item still gets its background below.
            if (data != null) {
                mImageLogo.setCircleImageUrl(data.getLogo());
                mName.setGDText(data.getTitle());
            }
            int bglength = mItemBg.length;
            mIvBg.setBackgroundDrawable(context.getResources().getDrawable(mItemBg[position % bglength]));
        }

    }

    public void shutdown() {
        mNewsVg.shutdown();
        mBrandVg.shutdown();
        mBrandBannerVg.shutdown();
    }

    public void performTabClick(boolean isLocal) {
        // Acts on the most recently created banner pager.
        mPager.performTabClick(isLocal);
    }

    /**
     * 根据标识更新Tab文字信息.
     *
     * @param isChinese true-中文，false-英文
     */
    public void updateTabText(boolean isChinese) {
        mIsChinese = isChinese ? TAB_LANG_CH : TAB_LANG_EN;
        // Rebinds every row so that the banner pager applies the new language.
        notifyDataSetChanged();
    }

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
            mFrom = (GDTextView) convertView.findViewById(R.id.home_list_item_from);

            int width = ScreenTools.instance().getScreenWidth();
            ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
            // The image is 0.68 of the screen width tall, e.g. 1080 px gives 734.
            lp.height = (int) (width * 0.68f);
            mImageView.setLayoutParams(lp);
        }

        public void setData(NewsItem mData) {
            // The first image's URL is used only when the list, the image and its URL are all
            // present; otherwise the image is cleared with null.
            if (mData == null || mData.getImageList() == null || mData.getImageList().isEmpty()
                    || mData.getImageList().get(0) == null
                    || TextUtils.isEmpty(mData.getImageList().get(0).getImgUrl())) {
                mImageView.setImageUrl(null);
            } else {
                Image image = mData.getImageList().get(0);
                if (image != null && !TextUtils.isEmpty(image.getImgUrl())) {
                    mImageView.setImageUrl(image.getImgUrl());
                } else {
                    mImageView.setImageUrl(null);
                }
            }
            mTitle.setText(mData.getTitle());
            mSource.setText(mData.getSourceText());
            // The date is turned into a Long and formatted by TimeUtils.getDateWithLang.
            mTime.setText(TimeUtils.getDateWithLang(Long.valueOf(mData.getDate())));

            // The source, the divider and the from label are hidden or shown together.
            if (TextUtils.isEmpty(mData.getSourceText())) {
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
}
