/*
 * Shows one news flash image full-screen. The image, the share image, the news id and the rcm
 * value all come from query parameters on the launching intent's URI. A tap on the background or
 * the image closes the screen. A tap on the share icon shares the dedicated share image when
 * present, otherwise the displayed image.
 */
package com.brivazo.channel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.feature.share.GDShareApiHelper;

public class GDNewsFlashActivity extends GDBaseActivity implements View.OnClickListener{
    private GDImageView mShareImg;
    private GDImageView mShareIcon;
    private RelativeLayout mBackground;

    /**
     * The image height is the screen width times this value. For example, a 1080 px wide screen
     * gives (int) 1382.4 = 1382 px.
     */
    private final float RATE = 1.28f;

    private String mId;
    private String mRcm;
    private String mImgUrl;
    private String mFlashNewsShareImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_news_flash_layout);

        initView();

        getData();
    }

    private void initView(){
        mBackground = (RelativeLayout) findViewById(R.id.news_flash_layout);
        mShareImg = (GDImageView) findViewById(R.id.news_flash_img);
        mShareIcon = (GDImageView) findViewById(R.id.share_img);

        mBackground.setOnClickListener(this);
        mShareImg.setOnClickListener(this);
        mShareIcon.setOnClickListener(this);

        int width = ScreenTools.instance().getScreenWidth();
        ViewGroup.LayoutParams params = mShareImg.getLayoutParams();
        params.height = (int)(width * RATE);
        mShareImg.setLayoutParams(params);

        // The share icon is forced visible here whatever the layout says.
        mShareIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Any parameter missing from the URI stays null. The image is loaded only when
     * "news_flash_img" is non-empty, so an empty value leaves the view blank.
     */
    private void getData(){
        Intent intent = getIntent();
        if(intent != null && intent.getData() != null){
            mId = intent.getData().getQueryParameter("object_id");
            mRcm = intent.getData().getQueryParameter("rcm");
            mImgUrl = intent.getData().getQueryParameter("news_flash_img");
            mFlashNewsShareImg = intent.getData().getQueryParameter("news_flash_share_img");
            if(!TextUtils.isEmpty(mImgUrl)){
                mShareImg.setImageUrl(mImgUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.news_flash_layout){
            finish();
        }else if(v.getId() == R.id.news_flash_img){
            finish();
        }else if(v.getId() == R.id.share_img){
            // If both image URLs are empty, the helper is created but nothing is shared.
            GDShareApiHelper shareHelper = new GDShareApiHelper();
            if(!TextUtils.isEmpty(mFlashNewsShareImg)){

                shareHelper.toShare(4, mId, mRcm, this, mFlashNewsShareImg, mBackground);
            }else if(!TextUtils.isEmpty(mImgUrl)){
                shareHelper.toShare(4, mId, mRcm, this, mImgUrl, mBackground);
            }
        }
    }

}
