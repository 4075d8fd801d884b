/*
 * Loads an image-gallery news detail through a model and pushes it into an image detail view.
 * requestDetailData shows progress and hands a callback to the base class request, using the model
 * stored by setModel. The callback routes the result into setDetailInfo, which fills the view in a
 * fixed order or reports failure. makeShareLink builds the share link from the same stored detail,
 * so it needs setDetailInfo to have stored one first.
 */
package com.brivazo.channel.detail.imgdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.channel.detail.base.GDDetailBasePresenter;
import com.brivazo.channel.detail.imgdetail.widget.IImageDetailView;
import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.common.data.Image;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;

import java.util.ArrayList;
import java.util.List;

public class GDImageDetailPresenter extends GDDetailBasePresenter {

    /**
     * Only setModel assigns this, so setModel must be called before requestDetailData or null is
     * passed to request.
     */
    private IModel mImageModel;
    private IImageDetailView mImageDetailView;

    public GDImageDetailPresenter(Context pContext, IImageDetailView pView, String rcm) {
        super(pContext, pView, rcm);
        mImageDetailView = pView;
    }

    /**
     * Returns false only for null data, after hiding progress; the request callback turns that
     * false into the error view.
     */
    @Override
    public boolean setDetailInfo(NewsDetail pData) {
        if (pData != null) {
            mNewsDetail = pData;
            // Adapter data is set first and setCurrentPage runs last, after every view setter has
            // been given the new detail.
            setAdapterData();
            initJumpToProductBtn();
            setImagesDetailHeaderView();
            setActionBar();
            mImageDetailView.hideProgress();
            mImageDetailView.setCurrentPage();
            return true;
        } else {
            mImageDetailView.hideProgress();
            return false;
        }
    }

    @Override
    public String makeShareLink() {

        // source types 1 and 2 get the language parameters appended
        boolean ismogusource = false;
        if (mNewsDetail.getSourceType() == 1 ||
                mNewsDetail.getSourceType() == 2) {
            ismogusource = true;
        }

        // An empty or null share URL yields an empty string, never null.
        String link = "";

        if (!TextUtils.isEmpty(mNewsDetail.getShareUrl())) {
            if (ismogusource) {
                // Parameters are joined with &, so the share URL must already carry a query
                // string; a URL ending in ?id=7 with lang en becomes ?id=7&lang=en&city_lang=
                // followed by the stored key_font preference string.
                link = mNewsDetail.getShareUrl() + "&lang=" + mNewsDetail.getLang() + "&city_lang=" + MGPreferenceManager.instance().getString("key_font");
            } else {
                link = mNewsDetail.getShareUrl();
            }
        }
        return link;
    }

    /**
     * The result arrives later through the callback, so both callback branches check mDetailView
     * for null before touching it.
     */
    public void requestDetailData(String pId, Long pMuid) {
        if (mDetailView != null) {
            mDetailView.showProgress();
        }

        Callback<NewsDetail> callback = new Callback<NewsDetail>() {
            @Override
            public void onSuccess(NewsDetail data) {
                if (mDetailView == null) return;
                if (!setDetailInfo(data)){
                    mDetailView.showErrorView();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mDetailView != null) {
                    mDetailView.showErrorView();
                }
            }
        };

        // The callback travels to request inside the SparseArray of parameters rather than as its
        // own argument.
        SparseArray<Object> params = new SparseArray<Object>();
        // key of the callback entry
        params.put(1000, callback);
        request(mImageModel, params);
    }


    /**
     * Builds two parallel lists, one URL and one summary per Image, so index i in each refers to
     * the same picture.
     */
    private void setAdapterData() {
        List<String> imageList = new ArrayList<>();
        List<String> descrips = new ArrayList<>();
        List<Image> list = mNewsDetail.getImageList();
        if (list != null && list.size() > 0) {
            for (Image image : list) {
                imageList.add(image.getImgUrl());
                descrips.add(image.getSummary());
            }
            // The gallery title is taken from the first image only.
            mImageDetailView.setDescription(descrips, list.get(0).getTitle());
        }

        // With extra views, the outfit and related-post setters share one view list, which then
        // goes to a separate extra adapter after the images; without them the two-argument
        // overload is called with false.
        if (mNewsDetail.isHasExtraView()) {
            List<View> extraViewList = new ArrayList<>();
            if (mNewsDetail.getOutfits() != null && mNewsDetail.getOutfits().size() > 0) {
                // Each section is added only when its source list is non-null and non-empty.
                mImageDetailView.setRelateItemView(mNewsDetail.getOutfits(), extraViewList, mNewsDetail.getId());
            }
            if (mNewsDetail.getRelatedPosts() != null && mNewsDetail.getRelatedPosts().size() > 0) {
                mImageDetailView.setRelateRecommendView(mNewsDetail.getTagList(), mNewsDetail.getRelatedPosts(), mNewsDetail.getOutfits(), extraViewList);
            }

            mImageDetailView.setImageAdapterData(imageList);
            mImageDetailView.setExtAdapterData(extraViewList);
        }else{
            mImageDetailView.setImageAdapterData(imageList, false);
        }
    }

    private void initJumpToProductBtn() {
        // Null or empty outfits reset the button to its initial state; one or more outfits show
        // it.
        if (mNewsDetail.getOutfits()==null || mNewsDetail.getOutfits().size() < 1) {
            mImageDetailView.initJumpToProductBtnState();
        } else {
            mImageDetailView.showJumpToProductBtn();
        }
    }

    private void setImagesDetailHeaderView() {
        mImageDetailView.setImagesDetailHeaderView(mNewsDetail);
    }

    /**
     * Keeps only the first model; a null array leaves the current model unchanged.
     */
    @Override
    public void setModel(IModel... pModels) {
        if (pModels != null) {
            mImageModel = pModels[0];
        }
    }

}
