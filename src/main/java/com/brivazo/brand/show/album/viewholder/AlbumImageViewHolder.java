/*
 * Recycler holder for one album image. initViews looks up the GDImageView by R.id.image and gives
 * it a default drawable. Builder supplies the album_image layout.
 */
package com.brivazo.brand.show.album.viewholder;

import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class AlbumImageViewHolder extends RecyclerViewHolder {
    public GDImageView image;

    public AlbumImageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View view) {
        image = (GDImageView) view.findViewById(R.id.image);
        // The default resource is set once per holder, so every reuse of the holder keeps it.
        image.setDefaultResId(R.drawable.imageview_place_show);

    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.album_image;
        }

    }
}
