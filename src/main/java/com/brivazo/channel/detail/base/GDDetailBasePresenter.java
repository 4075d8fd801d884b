/*
 * Abstract presenter holding the context, detail view, mRcm and the current NewsDetail; subclasses
 * implement setDetailInfo and makeShareLink. setActionBar gathers share data from mNewsDetail and
 * hands it to the view in one call.
 */
package com.brivazo.channel.detail.base;

import android.content.Context;
import android.text.TextUtils;

import com.brivazo.channel.detail.TagItem;
import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.gdsdk.api.BasePresenter;

import java.util.List;

public abstract class GDDetailBasePresenter extends BasePresenter{

    protected IDetailBaseView mDetailView;
    protected Context mContext;
    protected NewsDetail mNewsDetail;
    protected String mRcm;

    public GDDetailBasePresenter(Context context, IDetailBaseView view, String rcm){
        mContext = context;
        mDetailView = view;
        mRcm = rcm;
    }

    public abstract boolean setDetailInfo(NewsDetail detail);

    public abstract String makeShareLink();

    /**
     * mNewsDetail must be set before this runs, since every step reads it.
     */
    public void setActionBar() {

        String subContent = "";
        List<TagItem> tagItems = mNewsDetail.getTagList();
        if (tagItems != null && tagItems.size() > 0) {
            // Uses at most the first three tags, each written as "#name# ": tags A, B, C, D give
            // "#A# #B# #C# ".
            for (int i = 0; i <= 2; i++) {
                if (i < tagItems.size()) {
                    subContent += "#" + tagItems.get(i).tagName + "# ";
                }
            }
        }

        String link = makeShareLink();

        // A missing share image stays an empty string, and outfitSize stays 0 when there are no
        // outfits.
        String img = "";
        if (!TextUtils.isEmpty(mNewsDetail.getShareImg())) {
           img = mNewsDetail.getShareImg();
        }

        int outfitSize = 0;
        if(mNewsDetail.getOutfits() != null){
            outfitSize = mNewsDetail.getOutfits().size();
        }
        mDetailView.setActionBar(mNewsDetail.getSourceType(), mNewsDetail.getId(), mNewsDetail.isLike(), mNewsDetail.getTitle(), mNewsDetail.getSummary(), subContent, img, link, mNewsDetail.getLikesCount(), mNewsDetail.getCommentsCount(), mRcm, outfitSize);
    }
}
