/*
 * Shows a three-page welcome pager with a MultiViews indicator. The indicator follows the drag,
 * switching its current page when a swipe crosses the halfway point and refreshing its views by
 * the scroll offset. The pager's overscroll glow is removed on every scroll callback, using edge
 * objects read by reflection. On creation, the app's current version code is stored in
 * preferences.
 */
package com.brivazo.channel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;

import java.lang.reflect.Field;

public class GDGuideActivity extends GDBaseActivity {

    private static final int NUM_PAGES = 3;

    private ViewPager mViewPager;
    private WelcomePagerAdapter mPageAdapter;
    private MultiViews mMultiViews;
    private float mLastOffset;

    private EdgeEffectCompat leftEdge;
    private EdgeEffectCompat rightEdge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_main_layout);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mMultiViews = (MultiViews) findViewById(R.id.multiviews);

        // grab the pager's edge effects so the overscroll glow can be suppressed
        try {
            // getDeclaredField looks only at the runtime class itself. If either field is absent,
            // the exception is caught, the edges stay null, and glow suppression is skipped.
            Field pLeft = mViewPager.getClass().getDeclaredField("mLeftEdge");
            Field pRight = mViewPager.getClass().getDeclaredField("mRightEdge");

            if (pLeft != null && pRight != null) {
                pLeft.setAccessible(true);
                pRight.setAccessible(true);
                leftEdge = (EdgeEffectCompat) pLeft.get(mViewPager);
                rightEdge = (EdgeEffectCompat) pRight.get(mViewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPageAdapter = new WelcomePagerAdapter(getSupportFragmentManager());
        mPageAdapter.setNumberOfPage(NUM_PAGES);
        mPageAdapter.setFragmentBackgroundColor(R.color.theme_100);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                        // Finishing and zero-sizing the glows on every scroll event keeps them
                        // from drawing during a drag.
                        if (leftEdge != null && rightEdge != null) {
                            leftEdge.finish();
                            rightEdge.finish();
                            leftEdge.setSize(0, 0);
                            rightEdge.setSize(0, 0);
                        }

                        // The product is negative only when the current and last offsets lie on
                        // opposite sides of 0.5. For example, last 0.4 and now 0.6 gives 0.1 ×
                        // -0.1 < 0, and the offset grew, so page position + 1 is shown. Going from
                        // 0.6 to 0.4 shows position.
                        if ((positionOffset - 0.5) * (mLastOffset - 0.5) < 0) {
                            if ((positionOffset - mLastOffset) > 0) {
                                mMultiViews.setCurPage(position + 1);
                            } else {
                                mMultiViews.setCurPage(position);
                            }
                        }

                        // An offset of exactly 0.5 is not stored, since it would make the next
                        // product zero and hide a crossing.
                        if (positionOffset != 0.5) {
                            mLastOffset = positionOffset;
                        }

                        // Offsets 0 and 1 mean the pager is settled on a page, so there is no
                        // partial state to draw.
                        if (positionOffset != 0 && positionOffset != 1) {
                            mMultiViews.refreshViews(positionOffset);
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                });

        saveHistory();
    }

    private void saveHistory() {
        // Records that this version ran, keyed by its code. Version 42 stores "versionCode42" =
        // 42.
        int curVersionCode = MGInfo.getVersionCode(this);
        MGPreferenceManager.instance().setInt("versionCode" + curVersionCode, MGInfo.getVersionCode(this));
    }
}
