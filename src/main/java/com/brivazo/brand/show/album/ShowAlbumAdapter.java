/*
 * Waterfall picture-wall adapter over a list of ShowImage. Each row inflates show_album_item, with
 * its image sized to a third of the screen width less 10dp at a 3:4 ratio, and binds the image
 * URL. A click on a row routes to the image gallery for the item's show id at the tapped position.
 * setDataSet replaces the list and addDataSet extends it, and both refresh the whole adapter.
 */
package com.brivazo.brand.show.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.brand.show.album.data.ShowImage;
import com.brivazo.recyclerviewkit.picturewall.BasePictureWallItem;
import com.brivazo.recyclerviewkit.picturewall.WaterfallAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowAlbumAdapter extends WaterfallAdapter {
    private List<ShowImage> mDataSet;
    private Context mContext;

    public ShowAlbumAdapter(Context context) {
        mContext = context;
    }

    public ShowAlbumAdapter(Context context, List<ShowImage> dataSet) {
        mContext = context;
        setDataSet(dataSet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.show_album_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView) ;
        return viewHolder;
    }

    public List<ShowImage> getData() {
        return mDataSet;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getItemCount returns 0 while the list is null, so binding only happens once a list has
        // been set.
        final ShowImage data = mDataSet.get(position);

        ViewHolder viewHolder = (ViewHolder)holder;
        if (data != null) {
            viewHolder.mShowImg.setImageUrl(data.getImageUrl());
        }
        ((ViewHolder) holder).mConvertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Uses the adapter position captured when the row was bound as the gallery's
                // starting index.
                GDRouter.toUriAct(mContext, "mogu://imageGallery?newsId=" + data.getId()
                        + "&key_type=4"
                        + "&index=" + position);
            }

        });
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setDataSet(List<ShowImage> dataSet) {
        // Keeps the caller's list itself rather than a copy, so later addDataSet calls append to
        // that same list.
        mDataSet = dataSet;
        this.notifyDataSetChanged();
    }

    public void addDataSet(List<ShowImage> dataSet) {
        if (dataSet != null && dataSet.size() > 0) {
            if (mDataSet == null) {
                mDataSet = new ArrayList<ShowImage>();
            }
            mDataSet.addAll(dataSet);
        }
        // Notifies even when nothing was appended.
        this.notifyDataSetChanged();
    }


    @Override
    public BasePictureWallItem getItem(int position) {
        return mDataSet.get(position);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;
        public GDImageView mShowImg;
        public StaggeredGridLayoutManager.LayoutParams mParams;

        public ViewHolder(View convertView) {
            super(convertView);
            mConvertView = convertView;
            mShowImg = (GDImageView) convertView.findViewById(R.id.show_img);
            mParams = (StaggeredGridLayoutManager.LayoutParams) convertView.getLayoutParams();

            // For example, on a 1080px screen where 10dp is 30px, 1050 / 3 = 350px wide and 350 *
            // 4 / 3 truncates to 466px tall.
            int width = ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(10);
            mShowImg.getLayoutParams().width = (int)(width / 3f);
            mShowImg.getLayoutParams().height = (int) (width / 3f * 4 / 3f);
        }
    }

}
