/*
 * Cover page of a story: inflates the cover layout and shows the story's cover image, title and
 * page count. Its back image closes the hosting activity.
 */
package com.brivazo.brand.story;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.gduikit_text.GDTextView;

public class StoryCover extends RelativeLayout {
    private GDImageView mCover;
    private ImageView mBackImg;
    private GDTextView mTitle;
    private GDTextView mSize;
    public StoryCover(Context context, final NewsDetail story) {
        super(context);
        initView();
        mCover.setImageUrl(story.getCover());
        mTitle.setText(story.getTitle());
        // Counts one extra page for outfits: a story count of 6 with outfits shows 7, without them
        // 6.
        int count = story.getCount() + (story.getOutfits() == null || story.getOutfits().isEmpty() ? 0 : 1);
        String countStr = Integer.toString(count);
        mSize.setText(countStr);
        // Hidden when the story has no pages of its own, even if outfits would add one.
        mSize.setVisibility(story.getCount() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
    
    private void initView() {
        inflate(getContext(), R.layout.brand_story_cover_layout, this);
        mCover = (GDImageView) findViewById(R.id.cover_img);
        mTitle = (GDTextView) findViewById(R.id.title);
        mSize = (GDTextView) findViewById(R.id.size);
        mBackImg = (ImageView) findViewById(R.id.back_image);
        mBackImg.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Context context = getContext();
                // Only an Activity context can be finished; with any other context the tap has no
                // effect.
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
            }
        });

    }
}
