/*
 * Shows a show's images in a three-column grid. The hosting activity passes the show id through
 * setNewId before the fragment's activity is created. onActivityCreated then builds a
 * ShowAlbumPresenter with that id, adds the spacing decoration and asks for data. The presenter
 * answers through displayShow, which keeps the NewsDetail, wraps each image as an item sized to
 * the computed cell and hands the list to the adapter. The kept detail also feeds the decoration's
 * bottom-inset test and the share data returned by getData.
 */
package com.brivazo.brand.show.album;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.brand.show.album.data.ShowImage;
import com.brivazo.brand.show.album.item.ItemImage;
import com.brivazo.brand.show.album.presenter.ShowAlbumPresenter;
import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.common.data.Image;

import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends RecyclerViewFragment implements IShowView{

    private ShowAlbumPresenter mPresenter;

    /**
     * Cell size in pixels, computed in onActivityCreated and set on each ItemImage that
     * displayShow builds.
     */
    private int mImageWidth;
    private int mImageHeight;

    private String mNewId;

    private NewsDetail mData;

    @Override
    protected void registerListeners() {
        setRecyclerViewListener(new BindData());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPresenter = new ShowAlbumPresenter(this, mNewId);
        mRecyclerView.addItemDecoration(new AlbumDecoration());
        mPresenter.requestDataList();

        // The 60dp taken off the screen width equals the decoration's horizontal insets across one
        // row: 20 outer left, 10 + 10 around the middle column, and 20 outer right. For example,
        // on a 1080px screen where 60dp is 180px, (1080 - 180) / 3 = 300px wide, and 300 * 4 / 3 +
        // 10 = 410px tall.
        mImageWidth = (int) ((ScreenTools.instance().
                getScreenWidth() - ScreenTools.instance().dip2px(60)) / 3f);
        mImageHeight = (int)(mImageWidth * 4 / 3f) + 10;

    }

    public void setNewId(String id){
        this.mNewId = id;
    }


    @Override
    public void displayShow(NewsDetail data) {

        // A null detail or image list leaves the current grid and mData unchanged.
        if(data == null || data.getImageList() == null) return ;
        mData = data;
        List<Item> list = new ArrayList<>();
        for(int i = 0; i < data.getImageList().size(); i ++){
            Image image = data.getImageList().get(i);
            ShowImage showImage = new ShowImage();
            // Each ShowImage carries the show's id rather than a per-image id, and the click
            // handler pairs it with the item position to open the gallery.
            showImage.setId(data.getId());
            showImage.setImageUrl(image.getImgUrl());
            Item item = createItem(AlbumType.IMAGE, showImage);
            if(item instanceof ItemImage){
                ((ItemImage) item).setWidth(mImageWidth);
                ((ItemImage) item).setHeight(mImageHeight);
            }
            list.add(item);
        }
        mAdapter.setData(list);

    }

    @Override
    public void showError() {

    }

    class BindData implements OnRecyclerViewListener {
        @Override
        public void bindListItem() {
            bindItem(AlbumType.IMAGE, ItemImage.class);
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            // Three spans, matching the divide-by-three cell width and the position % 3 column
            // tests in AlbumDecoration.
            return new GridLayoutManager(getActivity(), 3);
        }
    }

    class AlbumDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int postion = parent.getChildAdapterPosition(view);

            // A view with no adapter position, for example one being removed, reports a negative
            // value, so no insets are set for it.
            if(postion < 0){
                return ;
            }

            if(mAdapter.getItemViewType(postion) == AlbumType.IMAGE){
                // The column comes from position % 3: 0 is the left column with the wide outer
                // left inset, 2 is the right column, and the rest form the middle. A bottom inset
                // is added when the position plus a per-column offset exceeds the image count. For
                // example, with 7 images position 6 gets it because 6 + 3 > 7, while position 3
                // does not.
                if(postion % 3 == 0){
                    outRect.left = ScreenTools.instance().dip2px(20);
                    outRect.top = ScreenTools.instance().dip2px(10);
                    if(postion + 3 > mData.getImageList().size()){
                        outRect.bottom = ScreenTools.instance().dip2px(10);
                    }

                }
                else if(postion % 3 == 2){
                    outRect.right = ScreenTools.instance().dip2px(20);
                    outRect.top = ScreenTools.instance().dip2px(10);
                    if(postion + 2 > mData.getImageList().size()){
                        outRect.bottom = ScreenTools.instance().dip2px(10);
                    }

                }else{
                    outRect.right = ScreenTools.instance().dip2px(10);
                    outRect.left = ScreenTools.instance().dip2px(10);
                    outRect.top = ScreenTools.instance().dip2px(10);
                    if(postion + 1 > mData.getImageList().size()){
                        outRect.bottom = ScreenTools.instance().dip2px(10);
                    }
                }
            }
        }
    }


    /**
     * Returns an empty NewsDetail before data arrives, so the share click can read fields without
     * a null check.
     */
    public NewsDetail getData() {
        return mData != null ? mData : new NewsDetail();
    }
}
