/*
 * Base for detail presenters that holds the context, view, loaded NewsDetail and rcm value.
 * setActionBar turns the detail into the view's setActionBar arguments, while subclasses supply
 * detail handling and the share link.
 */
package com.brivazo.channel.detail;

import android.content.Context;
import android.text.TextUtils;

import com.brivazo.common.data.TagItem;
import com.brivazo.common.data.result.NewsDetail;
import com.brivazo.gdsdk.api.BasePresenter;

import java.util.List;

public abstract class GDDetailBasePresenter extends BasePresenter {

    protected Context mContext;
    protected IDetailBaseView mDetailView;
    protected NewsDetail mNewsDetail;
    protected String mRcm;
    
    public GDDetailBasePresenter(Context context, IDetailBaseView view, String rcm) {
        mContext = context;
        mDetailView = view;
        mRcm = rcm;
    }
    
    public void setActionBar() {
        String tags = "";
        List<TagItem> tagList = mNewsDetail.getTagList();
        if (tagList != null && tagList.size() > 0) {
            // Joins at most the first three tags, each as "#name# "; for example, tags a, b, c, d
            // give "#a# #b# #c# ". mNewsDetail must be set before this runs.
            for (int i = 0; i <= 2; i++) {
                if (i >= tagList.size())
                    break;
                TagItem tag = tagList.get(i);
                tags += "#" + tag.tagName + "# ";
            }
        }
        String link = makeShareLink();
        String feedPic = "";
        if (!TextUtils.isEmpty(mNewsDetail.getShareImg())) {
            feedPic = mNewsDetail.getShareImg();
        }
        mDetailView.setActionBar(mNewsDetail.getSourceType(),mNewsDetail.getId(), mNewsDetail.isLike(),mNewsDetail.getTitle(),mNewsDetail.getSummary(),
                tags, feedPic, link, mNewsDetail.getLikesCount(), mNewsDetail.getCommentsCount(), mRcm);
    }
    
    public abstract boolean setDetailInfo(NewsDetail detailInfo);
    
    public abstract String makeShareLink();
}
