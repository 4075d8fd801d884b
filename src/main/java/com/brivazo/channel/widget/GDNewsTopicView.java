/*
 * Shows one topic card with a cover image, a title and a description, and opens the topic's detail
 * route when tapped. The layout is inflated and its children cached in the constructor, setData
 * fills them from a TopicItem, and the tap handler builds the route from the stored item.
 */
package com.brivazo.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.channel.data.TopicItem;
import com.brivazo.channel.utils.LangByCityUtils;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gduikit_text.GDTypeFace;

public class GDNewsTopicView extends RelativeLayout implements View.OnClickListener{

   private Context mContext;
   private GDImageView mIVBg;
   private GDTextView mTvTitle;
   private GDTextView mTvContent;
   private TopicItem mData;
   private int mPosition;
   private String mChannelId;

   public GDNewsTopicView(Context context) {
      this(context, null);
   }

   public GDNewsTopicView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public GDNewsTopicView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      mContext = context;
      // Unlike the news row, inflation happens here, so setData can be called right after
      // construction.
      initView();
   }

   private void initView() {
      inflate(getContext(), R.layout.home_channel_list_item_topic, this);

      mIVBg = (GDImageView) findViewById(R.id.home_list_item_image);
      mTvTitle = (GDTextView) findViewById(R.id.home_list_item_title);
      mTvContent = (GDTextView) findViewById(R.id.home_list_item_content);

      setOnClickListener(this);
   }

   /**
    * A null item is ignored, and the position and channel id are stored but never read in this
    * class.
    */
   public void setData(TopicItem item, int position, String channelId){
      if (item == null) return;
      mData = item;
      mPosition = position;
      mChannelId = channelId;

      mIVBg.setImageUrl(mData.getCover());
      // The title font is Songti when the language is Chinese and Times New Roman otherwise.
      if (LangByCityUtils.isChinese()) {
         mTvTitle.setTypeFace(GDTypeFace.SONGTI.getName());
      } else {
         mTvTitle.setTypeFace(GDTypeFace.TIMES_NEW_ROMAN_REGULAR.getName());
      }
      mTvTitle.setGDText(mData.getTitle());
      mTvContent.setGDText(mData.getDescriptionInfo());
   }

   @Override
   public void onClick(View v) {
      // A tap before any data is bound does nothing. The route carries the topic id, a fixed
      // function value of 0 and the title, without encoding.
      if (v == null || mData == null) return;
      GDRouter.toUriAct(mContext,"mogu://topicDetail?objectId="+mData.getId()+"&function="+0+"&mixTitle="+mData.getTitle());
   }
}
