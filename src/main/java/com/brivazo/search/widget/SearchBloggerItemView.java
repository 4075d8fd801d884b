/*
 * A blogger row in search results that shows the avatar, a name with the search keyword
 * highlighted, an intro, and a subscribe button whose text and selected state follow the blogger's
 * liked flag. A tap on the button asks the feature assistant to switch the subscription; only on
 * success does it flip the flag and redraw the button. A tap anywhere else on the row routes to a
 * URI built from the blogger's user id.
 */
package com.brivazo.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.biz.data.Blogger;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.search.utils.GDSearchStringUtil;

public class SearchBloggerItemView extends LinearLayout implements View.OnClickListener
{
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
        LayoutInflater lif = LayoutInflater.from(mContext);
        lif.inflate(R.layout.search_blogger_item_view, this, true);

        mAvater = (GDImageView) findViewById(R.id.mysubscribe_img_avatar);
        mSub = (GDTextView) findViewById(R.id.search_blogger_sub);
        mTitle = (GDTextView) findViewById(R.id.mysubscribe_tv_name);
        mContent = (GDTextView) findViewById(R.id.mysubscribe_tv_des);
        setOnClickListener(this);
        mSub.setOnClickListener(this);
    }

    public void setData(Blogger blog,String keyword) {
       // A null blogger is ignored, so the row keeps whatever it showed before, including the
       // stored data that clicks use.
       if(blog != null) {
           this.mData = blog;
           this.mKeyword = keyword;
           // Empty avatar, name or intro values leave the previous content in place.
           if(!TextUtils.isEmpty(mData.getAvatar())) {
               mAvater.setCircleImageUrl(mData.getAvatar());
           }
           if(!TextUtils.isEmpty(mData.getName())){
               if(!TextUtils.isEmpty(mKeyword)){
                   mTitle.setText(GDSearchStringUtil.getSearchString(mData.getName(),mKeyword));
               }else {
                   mTitle.setText(mData.getName());
               }
           }
           if(!TextUtils.isEmpty(mData.getIntro())) {
               mContent.setText(mData.getIntro());
           }
           setBloggerSubscribe(mData.isLiked());
       }
    }

    private void setBloggerSubscribe(boolean isSubscribe) {
        // The label and the selected state are both set from one flag, so they stay in step.
        if(isSubscribe){
            mSub.setText(mContext.getResources().getString(R.string.home_channel_subscribed));
        }else{
            mSub.setText(mContext.getResources().getString(R.string.home_channel_subscribe));
        }
        mSub.setSelected(isSubscribe);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.search_blogger_sub) {
            // Passes the opposite of the current liked flag as the requested state, along with the
            // string "Search".
            GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.SUBSCRIBE,this.mData.getUserId(), new GDFeatureAssistant.IFeatureListener() {
                @Override
                public void onFeatureSuccess(String id, GDFeatureAssistant.OperationType type) {
                    mData.setLiked(!mData.isLiked());
                    setBloggerSubscribe(mData.isLiked());
                }

                // A failure changes nothing, so the button keeps its old label.
                @Override
                public void onFeatureFailed(String id, GDFeatureAssistant.OperationType type) {

                }
            }, !(this.mData.isLiked()), "Search");
        }else{
            // Row taps without a user id do nothing.
            if(mData != null && !TextUtils.isEmpty(mData.getUserId())){
                GDRouter.toUriAct(mContext, "mogu://mine?bloggerId="+mData.getUserId());
            }
        }
    }

}
