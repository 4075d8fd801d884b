/*
 * A list row that shows a blogger's avatar, name and intro, with a follow button. setData must be
 * called before the row can handle clicks, because both click paths read the Blogger it stores,
 * along with the channel id, position and index used for tracking. Tapping the follow button asks
 * GDFeatureAssistant to switch the subscription. Only on success does it flip the local liked flag
 * and restyle the button. Tapping anywhere else logs a tracking event and routes to a URI carrying
 * the blogger's user id.
 */
package com.brivazo.channel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.common.data.Blogger;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.utils.GDRouter;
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
     * These hold the values passed to setData and are sent with the tracking event when the row is
     * tapped.
     */
    private String mChannelId = "";
    private int mPosition = 0;
    private int mIndex = 0;

    public GDBloggerView(Context context, AttributeSet attri, int defStyle) {
        super(context, attri, defStyle);
        initView(context);
    }

    public GDBloggerView(Context context) {
        this(context, null);
    }

    public GDBloggerView(Context context, AttributeSet attri) {
        this(context, attri, 0);
    }

    /**
     * Inflates the row layout into this view. This view listens for both the follow button and the
     * whole row, and onClick tells the two apart by view id.
     */
    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.home_channel_list_blogger_item, this);
        mImageView = ((GDImageView) findViewById(R.id.home_list_item_blogger_avat));
        mName = (GDTextView) findViewById(R.id.home_list_item_blogger_name);
        mIntro = (GDTextView) findViewById(R.id.home_list_item_blogger_intro);
        mFollow = (GDTextView) findViewById(R.id.home_list_item_blogger_follow);
        mFollow.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    public void setData(Blogger data, String channelId, int position, int index) {
        mData = data;
        mImageView.setImageUrl(data.getAvatar());
        mName.setText(data.getName());
        mIntro.setText(data.getIntro());
        mChannelId = channelId;
        mPosition = position;
        mIndex = index;
        // The button state comes from the data's liked flag on every bind, so a reused row never
        // keeps the previous blogger's state.
        setBloggerSubscribe(mData.isLiked());
    }

    /**
     * true shows the subscribed text set with grey text and the liked background; false shows the
     * unsubscribed text set with dark text and the unlike background.
     */
    private void setBloggerSubscribe(boolean subscribe) {
        if (subscribe) {
            mFollow.setLangsArray(R.array.city_lang_blog_sub);
            mFollow.setTextColor(Color.parseColor("#999999"));
            mFollow.setBackgroundResource(R.drawable.home_channel_blogger_liked_shape);
        } else {
            mFollow.setLangsArray(R.array.city_lang_blog_no_sub);
            mFollow.setTextColor(Color.parseColor("#333333"));
            mFollow.setBackgroundResource(R.drawable.home_channel_blogger_unlike_shape);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_list_item_blogger_follow) {
            // The requested state is the inverse of the current liked flag, sent with the source
            // tag "recommend".
            GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.SUBSCRIBE, mData.getUserId(),
                                             new GDFeatureAssistant.IFeatureListener() {
                                                 @Override
                                                 public void onFeatureSuccess(String id, GDFeatureAssistant.OperationType operationType) {
                                                     // The flag is flipped only after the switch reports
                                                     // success, and the button is restyled from the new
                                                     // value.
                                                     mData.setLiked(!mData.isLiked());
                                                     setBloggerSubscribe(mData.isLiked());
                                                 }

                                                 // On failure the flag and the button are left
                                                 // unchanged.
                                                 @Override
                                                 public void onFeatureFailed(String id, GDFeatureAssistant.OperationType operationType) {

                                                 }
                                             }, !mData.isLiked(), "recommend");

        } else {
            // A tap on the row records its index, position, channel id and avatar URL under a
            // fixed event id before navigating.
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("index", mIndex);
            eventParams.put("location", mPosition);
            eventParams.put("tableid", mChannelId);
            eventParams.put("url", mData.getAvatar());
            GDVegetaglass.instance().event("000010007", eventParams);
            GDRouter.toUriAct(mContext, "mogu://mine?bloggerId=" + mData.getUserId());
        }
    }

}
