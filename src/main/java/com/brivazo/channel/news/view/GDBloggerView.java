/*
 * Shows one blogger's avatar, name and intro with a follow button whose text, colour and
 * background follow Blogger.isLiked(). setData must run before any click, since onClick reads the
 * stored blogger. Tapping follow asks GDFeatureAssistant to switch the subscription and flips the
 * local flag only on success. Tapping anywhere else logs a statistics event and opens the
 * blogger's page through GDRouter.
 */
package com.brivazo.channel.news.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.biz.data.Blogger;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;
import java.util.Map;

public class GDBloggerView extends LinearLayout implements View.OnClickListener {
    
    private Context mContext;
    private GDImageView mImageView;
    private GDTextView mName;
    private GDTextView mIntro;
    private GDTextView mFollow;
    private Blogger mData;
    /**
     * The channel id, row position and blogger index are used only as parameters of the click
     * statistics event.
     */
    private String mChannelId = "";
    private int mPosition = 0;
    private int mIndex = 0;
    
    public GDBloggerView(Context context, AttributeSet attri, int style) {
        super(context, attri, style);
        initView(context);
    }

    public GDBloggerView(Context context) {
        this(context, null);
    }

    public GDBloggerView(Context context, AttributeSet attri) {
        this(context, attri, 0);
    }
    
    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.home_channel_list_blogger_item, this);
        mImageView = (GDImageView)findViewById(R.id.home_list_item_blogger_avat);
        mName = (GDTextView)findViewById(R.id.home_list_item_blogger_name);
        mIntro = (GDTextView)findViewById(R.id.home_list_item_blogger_intro);
        mFollow = (GDTextView)findViewById(R.id.home_list_item_blogger_follow);
        mFollow.setOnClickListener(this);
        setOnClickListener(this);
    }
    
    /**
     * position is the row in the outer list and bloggerPosition is this blogger's index within the
     * strip; the button state is taken from the data's liked flag.
     */
    public void setData(Blogger data,String channelId,int position,int bloggerPosition){
        mData = data;
        mImageView.setImageUrl(mData.getAvatar());
        mName.setText(mData.getName());
        mIntro.setText(mData.getIntro());
        mChannelId = channelId;
        mPosition = position;
        mIndex = bloggerPosition;
        setBloggerSubscribe(mData.isLiked());
    }
    
    /**
     * A liked blogger gets grey text on the liked shape, and an unliked one gets dark text on the
     * unlike shape.
     */
    private void setBloggerSubscribe(boolean isLiked){
        if(isLiked){
            mFollow.setText(R.string.city_lang_blog_sub);
            mFollow.setTextColor(Color.parseColor("#999999"));
            mFollow.setBackgroundResource(R.drawable.home_channel_blogger_liked_shape);
        }else{
            mFollow.setText(R.string.city_lang_blog_no_sub);
            mFollow.setTextColor(Color.parseColor("#333333"));
            mFollow.setBackgroundResource(R.drawable.home_channel_blogger_unlike_shape);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.home_list_item_blogger_follow){
            // The requested state is the opposite of the current flag, tagged with the "recommend"
            // source.
            GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.SUBSCRIBE, mData.getUserId(), 
            new GDFeatureAssistant.IFeatureListener() {
                 
                @Override
                public void onFeatureSuccess(String id, GDFeatureAssistant.OperationType operation) {
                    // The flag is inverted locally and not read back, and the button is redrawn
                    // from it. A failure leaves both the flag and the button unchanged.
                    mData.setLiked(!mData.isLiked());
                    setBloggerSubscribe(mData.isLiked());
                }
                
                @Override
                public void onFeatureFailed(String id, GDFeatureAssistant.OperationType operation) {

                }
            }, !mData.isLiked(),"recommend");
        }else{
            // Records the blogger's index, row position, channel id and avatar url for the event.
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("index", mIndex);
            param.put("location", mPosition);
            param.put("tableid", mChannelId);
            param.put("url", mData.getAvatar());
            GDVegetaglass.instance().event("000010007", param);
            // Opens the blogger's own page with the user id appended to the route.
            GDRouter.toUriAct(mContext, "mogu://mine?bloggerId=" +mData.getUserId());
        }
    }
}
