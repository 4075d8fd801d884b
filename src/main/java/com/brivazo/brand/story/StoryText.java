/*
 * A RelativeLayout that inflates the story text layout into itself and shows an Image's title in
 * its description view, both at construction and through setData; the item must not be null in
 * either.
 */
package com.brivazo.brand.story;

import android.content.Context;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.common.data.Image;
import com.brivazo.gduikit_text.GDTextView;

public class StoryText extends RelativeLayout {

    private GDTextView mDescription;

    public StoryText(Context context, Image item) {
        super(context);
        initView();
        mDescription.setText(item.getTitle());
    }

    private void initView() {
        inflate(getContext(), R.layout.brand_story_text_layout, this);
        mDescription = (GDTextView) findViewById(R.id.description);
    }

    public void setData(Image item) {
        mDescription.setText(item.getTitle());
    }
}
