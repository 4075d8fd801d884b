/*
 * Shows a three-page welcome pager and drives the overlaid MultiViews animation from the pager's
 * scroll callbacks. onCreate sets up the layout, hides the pager's edge glow through reflection
 * and installs the adapter. It then adds a listener that, on each scroll frame, picks which page's
 * animation layer is visible and passes the fractional offset to it. Last, it stores the app's
 * version code in preferences.
 */
package com.brivazo.launcher.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.launcher.guide.adapter.WelcomePagerAdapter;
import com.brivazo.launcher.guide.view.MultiViews;

import java.lang.reflect.Field;

public class GDGuideActivity extends GDBaseActivity {
	private final static int NUM_PAGES = 3;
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
		// Grab the pager's private edge effects so the overscroll glow can be suppressed
		Field leftEdgeField;
		Field rightEdgeField;
		try {
			// If either field name is absent, getDeclaredField throws and the catch only logs it.
			// Both edges then stay null, so the scroll listener skips the glow suppression.
			leftEdgeField = mViewPager.getClass().getDeclaredField("mLeftEdge");
			rightEdgeField = mViewPager.getClass().getDeclaredField("mRightEdge");
			if (leftEdgeField != null && rightEdgeField != null) {
				leftEdgeField.setAccessible(true);
				rightEdgeField.setAccessible(true);
				leftEdge = (EdgeEffectCompat) leftEdgeField.get(mViewPager);
				rightEdge = (EdgeEffectCompat) rightEdgeField.get(mViewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mPageAdapter = new WelcomePagerAdapter(getSupportFragmentManager());
		mPageAdapter.setNumberOfPage(NUM_PAGES);
		mPageAdapter.setFragmentBackgroundColor(R.color.theme_100);
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(final int position, final float positionOffset,
			        final int positionOffsetPixels) {
				// Finishing both effects and shrinking them to zero size on every scroll frame
				// keeps any glow from being drawn. The null check covers the case where reflection
				// failed.
				if (leftEdge != null && rightEdge != null) {
					leftEdge.finish();
					rightEdge.finish();
					leftEdge.setSize(0, 0);
					rightEdge.setSize(0, 0);
				}
				// The product is negative only when the offset crosses 0.5 between two frames. For
				// example, last 0.4 and now 0.6 gives 0.1 * -0.1 < 0. Because the offset grew, the
				// overlay switches to position+1; moving back from 0.6 to 0.4 switches it to
				// position.
				if ((positionOffset - 0.5) * (mLastOffset - 0.5) < 0) {
					if ((positionOffset - mLastOffset) > 0) {
						mMultiViews.setCurPage(position + 1);
					} else {
						mMultiViews.setCurPage(position);
					}
				}
				// An exact 0.5 is never stored, because it would make the next product zero and
				// that crossing would be missed.
				if (positionOffset != 0.5) {
					mLastOffset = positionOffset;
				}
				// Offsets of 0 and 1 are resting positions, so the layers are only refreshed while
				// a swipe is in progress.
				if (positionOffset != 0 && positionOffset != 1) {
					mMultiViews.refreshViews(positionOffset);
				}
			}

			@Override
			public void onPageSelected(final int position) {
			}

			@Override
			public void onPageScrollStateChanged(final int state) {

			}
		});
		saveHistory();
	}

	private void saveHistory() {
		MGPreferenceManager.instance().setInt("versionCode", MGInfo.getVersionCode(this));
	}
	
}
