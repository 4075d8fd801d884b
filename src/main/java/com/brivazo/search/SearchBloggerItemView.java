/*
 * Renders one blogger row in the search results and handles its two tap targets. A tap on the row
 * opens the blogger's profile through GDRouter, and a tap on the subscribe label toggles the
 * subscription through GDFeatureAssistant. setData must run before taps do anything, since onClick
 * reads the Blogger it stores. A successful toggle changes that same Blogger object in place, so
 * its liked flag and the label stay in step.
 */
package com.brivazo.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.common.data.Blogger;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gduikit_text.GDTextView;

public class SearchBloggerItemView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private GDImageView mAvater;
    private GDTextView mSub;
    private GDTextView mTitle;
    private GDTextView mContent;

    private Blogger mData;
    private String mKeyword;

    public SearchBloggerItemView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes this LinearLayout the parent of the layout, so
        // the findViewById calls below find its children.
        LayoutInflater.from(mContext).inflate(R.layout.search_blogger_item_view, this, true);
        mAvater = (GDImageView) findViewById(R.id.mysubscribe_img_avatar);
        mSub = (GDTextView) findViewById(R.id.search_blogger_sub);
        mTitle = (GDTextView) findViewById(R.id.mysubscribe_tv_name);
        mContent = (GDTextView) findViewById(R.id.mysubscribe_tv_des);
        // The row and the subscribe label share this one listener, and onClick tells them apart by
        // view id.
        setOnClickListener(this);
        mSub.setOnClickListener(this);
    }

    /**
     * A null Blogger is ignored, which keeps the earlier data. An empty avatar, name or intro
     * leaves that view's earlier content in place.
     */
    public void setData(Blogger data, String keyword) {
        if (data != null) {
            mData = data;
            mKeyword = keyword;
            if (!TextUtils.isEmpty(mData.getAvatar())) {
                mAvater.setCircleImageUrl(mData.getAvatar());
            }
            if (!TextUtils.isEmpty(mData.getName())) {
                // With a non-empty keyword, the title comes from
                // GDSearchStringUtil.getSearchString(name, keyword); otherwise the plain name is
                // shown.
                if (!TextUtils.isEmpty(mKeyword)) {
                    mTitle.setText(GDSearchStringUtil.getSearchString(mData.getName(), mKeyword));
                } else {
                    mTitle.setText(mData.getName());
                }
            }
            if (!TextUtils.isEmpty(mData.getIntro())) {
                mContent.setText(mData.getIntro());
            }

            setBloggerSubscribe(mData.isLiked());
        }
    }

    private void setBloggerSubscribe(boolean isLike) {
        if (isLike) {
            mSub.setText(mContext.getResources().getString(R.string.home_channel_subscribed));
        } else {
            mSub.setText(mContext.getResources().getString(R.string.home_channel_subscribe));
        }

        // The selected state follows the text, so true shows the subscribed string and selects the
        // label.
        mSub.setSelected(isLike);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_blogger_sub) {
            if (mData == null) {
                return;
            }
            // The request asks for the opposite of the current liked flag. Only on success is the
            // flag flipped and the label redrawn, so a failed request changes neither.
            GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.SUBSCRIBE, mData.getUserId(), new GDFeatureAssistant.IFeatureListener() {
                @Override
                public void onFeatureSuccess(String id, GDFeatureAssistant.OperationType type) {
                    mData.setLiked(!mData.isLiked());
                    setBloggerSubscribe(mData.isLiked());
                }

                @Override
                public void onFeatureFailed(String id, GDFeatureAssistant.OperationType type) {

                }
            }, !mData.isLiked(), "Search");
        } else {
            // Navigation needs a non-empty user id, which becomes the bloggerId query value of the
            // routed URI.
            if (mData != null && !TextUtils.isEmpty(mData.getUserId())) {
                GDRouter.toUriAct(mContext, "mogu://mine?bloggerId=" + mData.getUserId());
            }
        }
    }
}
