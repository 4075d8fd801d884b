/*
 * Full-screen activity that shows a news flash image named in the launching intent's URI and lets
 * the user share it or close it. onCreate lays out the views before getData reads the query
 * parameters, because getData loads into the image view that initView found. Each tap on the share
 * icon builds a new GDShareApiHelper and passes it the stored id, rcm, image URL and background
 * layout.
 */
package com.brivazo.channel.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdsharecomponent.helper.GDShareApiHelper;
import com.squareup.picasso.Callback;

public class GDNewsFlashActivity extends GDBaseActivity implements View.OnClickListener {
    private GDImageView mShareImg;
    private RelativeLayout mBackground;
    private GDImageView mShareIcon;
    private String mId, mRcm;
    private String mImgUrl;
    private String mFlashNewsShareImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_news_flash_layout);
        initView();
        getData();
    }

    private void initView() {
        mBackground = (RelativeLayout) findViewById(R.id.news_flash_layout);
        mShareImg = (GDImageView) findViewById(R.id.news_flash_img);
        mShareIcon = (GDImageView) findViewById(R.id.share_img);
        mBackground.setOnClickListener(this);
        mShareImg.setOnClickListener(this);
        mShareIcon.setOnClickListener(this);
        int parentWidth = ScreenTools.instance().getScreenWidth();
        ViewGroup.LayoutParams mlayoutParams = mShareImg.getLayoutParams();
        // Height follows screen width by a fixed factor; a screen 1080 pixels wide gives 1673
        // (1080 × 1.5493333, cut to an int).
        mlayoutParams.height = (int) ((float) parentWidth * 1.5493333f);
        mShareImg.setLayoutParams(mlayoutParams);

        // The placeholder shown until or unless the remote image loads depends on
        // CityUtils.isChinese.
        if (CityUtils.isChinese()) {
            mShareImg.setDefaultDrawable(getResources().getDrawable(R.drawable.imageview_default_news_flash));
        } else {
            mShareImg.setDefaultDrawable(getResources().getDrawable(R.drawable.imageview_default_news_flash_en));
        }

        mShareIcon.setVisibility(View.VISIBLE);
    }

    private void getData() {
        Intent mIntent = getIntent();
        // Without intent data nothing is read and no progress is shown, so the placeholder stays;
        // a share tap then does nothing because both URLs stay null.
        if (mIntent != null && mIntent.getData() != null) {
            mId = mIntent.getData().getQueryParameter("object_id");
            mRcm = mIntent.getData().getQueryParameter("rcm");
            mImgUrl = mIntent.getData().getQueryParameter("news_flash_img");
            mFlashNewsShareImg = mIntent.getData().getQueryParameter("news_flash_share_img");
            if (!TextUtils.isEmpty(mImgUrl)) {
                // The progress indicator is cleared on both success and error so it cannot stay on
                // screen.
                showProgress();
                mShareImg.setImageUrl(mImgUrl, null, new Callback() {
                    @Override
                    public void onSuccess() {
                        hideProgress();
                    }

                    @Override
                    public void onError() {
                        hideProgress();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the background or the image closes the screen.
        if (v.getId() == R.id.news_flash_layout) {
            finish();
        } else if (v.getId() == R.id.news_flash_img) {
            finish();
        } else if (v.getId() == R.id.share_img) {
            final GDShareApiHelper mShare = new GDShareApiHelper();
            // Prefers the dedicated share image and falls back to the displayed image; with
            // neither, the tap does nothing.
            if (!TextUtils.isEmpty(mFlashNewsShareImg)) {
                mShare.toShare(4, mId, mRcm, this, mFlashNewsShareImg, mBackground);
            } else if (!TextUtils.isEmpty(mImgUrl)) {
                mShare.toShare(4, mId, mRcm, this, mImgUrl, mBackground);
            }
        }
    }
}
