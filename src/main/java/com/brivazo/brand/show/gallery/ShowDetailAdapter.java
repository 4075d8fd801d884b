/*
 * Waterfall adapter for show cards. Each card shows a cover image, a title and a brand title.
 * Binding wires a click that logs an event and routes to the album screen, and records an exposure
 * entry for the item. setDataSet keeps the caller's list by reference, and addDataSet appends into
 * that same list. getItem feeds items to the picture wall, and onStop shuts the exposure tracker
 * down.
 */
package com.brivazo.brand.show.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.recyclerviewkit.picturewall.BasePictureWallItem;
import com.brivazo.recyclerviewkit.picturewall.WaterfallAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowDetailAdapter extends WaterfallAdapter {

    private Context mContext;
    private List<NewsItem> mDataSet;
    private GDVegetaglassExp mShowExp;
    private String mBrandId;

    public ShowDetailAdapter(Context context) {
        mContext = context;
        // Both constructors create the tracker; the two-argument one calls setDataSet first.
        mShowExp = new GDVegetaglassExp("000000042");
    }

    public ShowDetailAdapter(Context context, List<NewsItem> dataSet){
        mContext = context;
        setDataSet(dataSet);
        mShowExp = new GDVegetaglassExp("000000042");
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.show_detail_item, viewGroup, false);
        return new ViewHolder(convertView);
    }

    public List<NewsItem> getData() {
        return mDataSet;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NewsItem data = mDataSet.get(position);
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.mShowImg.setImageUrl(data.getCoverImage());
        viewHolder.mContent.setGDText(data.getTitle());
        // The brand title is cleared when brand info is missing, so a recycled holder never keeps
        // an earlier card's brand.
        if(data.getBrandInfo() != null )
            viewHolder.mTitle.setText(data.getBrandInfo().getTitle());
        else
            viewHolder.mTitle.setText("");
        // The margins are written into the holder's layout params in place. Even positions get
        // 10dp left and 2dp right, and odd positions the reverse; for example, position 5 gets 2dp
        // left and 10dp right.
        if(position%2 == 0){
            viewHolder.mParams.leftMargin = ScreenTools.instance().dip2px(10);
            viewHolder.mParams.rightMargin = ScreenTools.instance().dip2px(2);
        }else{
            viewHolder.mParams.leftMargin = ScreenTools.instance().dip2px(2);
            viewHolder.mParams.rightMargin = ScreenTools.instance().dip2px(10);
        }
        ((ViewHolder) holder).mConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> eventMap = new HashMap<String, Object>();
                // location is the row pair and index the side within it. For example, position 7
                // gives location 3 and index 1.
                eventMap.put("location", position/2);
                eventMap.put("id",data.getId());
                eventMap.put("index",position %2);
                eventMap.put("brandid",mBrandId);
                GDVegetaglass.instance().event("000000043", eventMap);
                // The route is built by plain string concatenation with title and showId query
                // parameters taken from the item.
                GDRouter.toUriAct(mContext,"mogu://showAlbum?title="+data.getTitle() +"&showId="+ data.getId());
            }
        });
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("location", position/2);
        params.put("id", data.getId());
        params.put("index",position %2);
        params.put("brandid",mBrandId);
        // Exposure entries are keyed by item id and carry the same fields as the click event,
        // including mBrandId.
        mShowExp.add(data.getId(), params);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setDataSet(List<NewsItem>data){
        // No copy is made, so later addDataSet calls mutate the caller's list.
        mDataSet = data;
        notifyDataSetChanged();
    }

    public void addDataSet(List<NewsItem> data){
        if( data != null && data.size() > 0){
            if(mDataSet == null){
                mDataSet = new ArrayList<NewsItem>();
            }
            mDataSet.addAll(data);
        }
        // The view is notified even when nothing was appended.
        notifyDataSetChanged();
    }
    @Override
    public BasePictureWallItem getItem(int i) {
        return mDataSet.get(i);
    }

    public void onStop(){
        if(mShowExp!=null)
            mShowExp.shutdown();
    }
    public void setmBrandId(String id){
        mBrandId = id;
    }
    private static class ViewHolder extends RecyclerView.ViewHolder {

        public View mConvertView;
        public LinearLayout mLayout;
        public StaggeredGridLayoutManager.LayoutParams mParams;
        public GDImageView mShowImg;
        public GDTextView mTitle;
        public GDTextView mContent;
        public ViewHolder(View view) {
            super(view);
            mConvertView = view;
            // The cast relies on the RecyclerView being laid out by a StaggeredGridLayoutManager,
            // whose params the inflated view receives.
            mParams = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
            mLayout =(LinearLayout) view.findViewById(R.id.root_layout);
            mShowImg = (GDImageView)view.findViewById(R.id.show_img);
            mTitle = (GDTextView)view.findViewById(R.id.show_title);
            mContent = (GDTextView)view.findViewById(R.id.show_content);
            // The width is the screen width minus 45dp, then halved for one column below.
            int width = ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(45);
            ViewGroup.LayoutParams params = mShowImg.getLayoutParams();
            // width/2 is integer division before scaling by 4/3. For example, 945px gives 472,
            // times 1.3333334 is 629.33, cast to 629.
            params.height = (int) (width/2*1.3333334f);
            mShowImg.setDefaultResId(R.drawable.imageview_place_show);
        }
    }
}
