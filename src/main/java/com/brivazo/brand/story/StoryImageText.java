/*
 * Story slide that pairs an image with a description taken from the item's title. The constructor
 * binds its first item, and setData rebinds both fields when the adapter reuses the view for
 * another item.
 */
package com.brivazo.brand.story;

import android.content.Context;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.common.data.Image;
import com.brivazo.gduikit_text.GDTextView;

public class StoryImageText extends LinearLayout {

    private GDImageView mImage;
    private GDTextView mDescription;
    public StoryImageText(Context context, Image item) {
        super(context);
        initView();
        mImage.setImageUrl(item.getImgUrl());
        mDescription.setText(item.getTitle());
        
    }

    private void initView() {
        inflate(getContext(), R.layout.brand_story_image_text_layout, this);
        mImage = (GDImageView) findViewById(R.id.image);
        mDescription = (GDTextView) findViewById(R.id.description);
    }
    public void setData(Image item) {
        mImage.setImageUrl(item.getImgUrl());
        mDescription.setText(item.getTitle());
        
    }

}
