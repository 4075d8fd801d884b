/*
 * Hosts the album grid fragment under a title bar with a share button. When the list fragment is
 * requested, setTitle runs first and reads the title and showId query parameters from the
 * launching intent's URI, so the id is ready to pass to the new AlbumFragment. The share button
 * later pulls the loaded NewsDetail from that fragment and forwards its fields, together with the
 * show id, to GDShareApiHelper.
 */
package com.brivazo.brand.show.album;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.brivazo.R;
import com.brivazo.biz.list.activity.RecyclerViewActivity;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.gdsharecomponent.helper.GDShareApiHelper;
import com.brivazo.gduikit_text.GDTextView;

public class GDShowAlbumActivity extends RecyclerViewActivity {

    private String mNewId;
    private ImageButton mImgBtnShare;

    private GDTextView mTitle;

    private void setTitle() {
        mTitleBar.invisibleDivider();
        mTitle = mTitleBar.getTitleV();

        if (getIntent() != null && getIntent().getData() != null) {
            final String title = getIntent().getData().getQueryParameter("title");
            if (!TextUtils.isEmpty(title))
                mTitle.setText(title);

            // Stays null when the intent has no data URI or no showId parameter, and that null
            // then reaches the fragment and its presenter.
            mNewId = getIntent().getData().getQueryParameter("showId");
            Log.e("album", String.valueOf(mNewId));
        }

        mTitle.setVisibility(View.VISIBLE);
        mTitle.setTextSize(15);
        mTitle.getPaint().setFakeBoldText(true);
        mImgBtnShare = mTitleBar.getRightImageBtn();
        mImgBtnShare.setImageResource(R.drawable.detail_bar_share_icon);
        mImgBtnShare.setVisibility(View.VISIBLE);

        mImgBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GDShareApiHelper helper = new GDShareApiHelper();

                // getData never returns null, so a share tapped before loading finishes uses an
                // empty detail's fields.
                NewsDetail data = ((AlbumFragment)mFragment).getData();

                int source = GDShareApiHelper.SOURCE_FROM_BRAND_SHOW;

                helper.toShare(
                        source,
                        source,
                        mNewId,
                        data.getRcm(),
                        GDShowAlbumActivity.this,
                        data.getTitle(),
                        data.getSummary(),
                        "",
                        data.getShareImg(),
                        data.getShareUrl(),
                        getWindow().getDecorView());
            }
        });
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected RecyclerViewFragment initRecyclerViewFragment() {
        // Must run before the fragment is built, since it is what fills mNewId from the intent.
        setTitle();

        AlbumFragment frargment = new AlbumFragment();
        frargment.setNewId(mNewId);


        return frargment;
    }


}
