/*
 * Full-page image slide of a story: inflates a layout holding one image view and loads the item's
 * image URL, at construction or again through setData when the adapter reuses it.
 */
package com.brivazo.brand.story;

import android.content.Context;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.common.data.Image;

public class StoryImage extends RelativeLayout {

    private GDImageView mImage;

    public StoryImage(Context context, Image item) {
        super(context);
        initView();
        mImage.setImageUrl(item.getImgUrl());
    }

    private void initView() {
        inflate(getContext(), R.layout.brand_story_image_layout, this);
        mImage = (GDImageView) findViewById(R.id.image);
    }

    public void setData(Image item) {
        mImage.setImageUrl(item.getImgUrl());
        
    }

    
}
