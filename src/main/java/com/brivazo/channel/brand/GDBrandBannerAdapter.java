/*
 * Binds brand series to banner items, each showing the series image and title. Binding also
 * reports an exposure entry to the optional GDVegetaglassExp, with the brand id, index, location 1
 * and title. The series and its position are stored as view tags at bind time. The holder's click
 * listener reads them back, logs a click event and routes to the series' H5 URL.
 */
package com.brivazo.channel.brand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.common.data.BrandSeries;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDBrandBannerAdapter extends RecyclerView.Adapter<GDBrandBannerAdapter.BannerViewHolder> {

    private Context mContext;
    private List<BrandSeries> mList;
    private GDVegetaglassExp mBannerVg;

    public GDBrandBannerAdapter(Context context, List<BrandSeries> list,
        GDVegetaglassExp bannerVg) {
        mContext = context;
        // The adapter keeps its own list, so later changes to the caller's list do not alter it,
        // and a null list gives an empty adapter.
        mList = new ArrayList<BrandSeries>();
        if (list != null) {
            mList.addAll(list);
        }
        mBannerVg = bannerVg;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, because the holder sets its own LayoutParams.
        return new BannerViewHolder(
            View.inflate(mContext, R.layout.channel_brand_detail_image_item, null));
    }

    @Override
    public void onBindViewHolder(final BannerViewHolder holder, final int position) {
        BrandSeries data = getItem(position);
        // An empty URL skips the image call, leaving whatever the image view already shows.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            holder.background.setImageUrl(data.getImageUrl());
        }
        holder.description.setText(data.getTitle());
        // These tags are what the click listener reads: the series on the image view, and the
        // adapter position on the item view.
        holder.background.setTag(data);
        holder.itemView.setTag(position);

        // Runs on every bind, so rebinding the same item calls add again under the same series id.
        if (mBannerVg != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("brandid", data.getBrandId());
            map.put("index", position);
            map.put("location", 1);
            map.put("banner_name", data.getTitle());
            mBannerVg.add(data.getSeriesId(), map);
        }
    }

    public BrandSeries getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        GDImageView background;
        GDTextView description;

        public BannerViewHolder(View itemView) {
            super(itemView);
            background = (GDImageView) itemView.findViewById(R.id.brand_banner_image);
            description = (GDTextView) itemView.findViewById(R.id.brand_banner_text);
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only when a BrandSeries tag is present. The index comes from the item
                    // view's tag, set in onBindViewHolder.
                    if (v.getTag() != null && v.getTag() instanceof BrandSeries) {
                        int innerposition = (Integer) itemView.getTag();
                        BrandSeries series = (BrandSeries) v.getTag();//点击event
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("brandid", series.getBrandId());
                        map.put("index", innerposition);
                        map.put("location", 1);
                        map.put("banner_name",
                            series.getTitle());

                        GDVegetaglass.instance().event("000010032");
                        GDRouter.toUriAct(v.getContext(), series.getH5Url());
                    }
                }
            });
            // Item width is the screen width minus 125 dp. For example, on a 1080 px wide screen
            // at density 3, that is 1080 - 375 = 705 px, with full parent height.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(125),
                RecyclerView.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);
        }
    }
}
