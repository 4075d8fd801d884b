/*
 * List item that shows one album image at a fixed cell size and opens the image gallery when
 * tapped. The annotation ties it to AlbumImageViewHolder's builder under AlbumType.IMAGE.
 * AlbumFragment sets width and height before the item is shown, and onShow copies them onto the
 * holder's image view.
 */
package com.brivazo.brand.show.album.item;

import android.view.View;
import android.view.ViewGroup;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.brand.show.album.data.ShowImage;
import com.brivazo.brand.show.album.viewholder.AlbumImageViewHolder;
import com.brivazo.brand.show.album.AlbumType;

@ViewHolder(holder = AlbumImageViewHolder.Builder.class, type = AlbumType.IMAGE)
public class ItemImage extends Item<ShowImage> implements View.OnClickListener{

    private int width;

    private int height;

    @Override
    public void onShow(RecyclerViewHolder holder, String tag) {
        AlbumImageViewHolder viewHolder = (AlbumImageViewHolder)holder;
        ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
        params.width = width;
        params.height = height;
        viewHolder.image.setLayoutParams(params);
        viewHolder.image.setOnClickListener(this);
        // The width is passed along with the URL. Until setWidth and setHeight are called, both
        // sizes stay 0.
        viewHolder.image.setImageUrl(data.getImageUrl(), width);
    }

    public void setWidth(int width){
        this.width = width;
    }

    public void setHeight(int height){
        this.height = height;
    }

    @Override
    public void onClick(View v) {
        // Same gallery route as ShowAlbumAdapter, using the show id plus this item's position as
        // the starting index.
        GDRouter.toUriAct(v.getContext(), "mogu://imageGallery?newsId=" + data.getId()
                + "&key_type=4"
                + "&index=" + position);
    }
}
