/*
 * Hosts a brand story as a vertical pager. The newsId and brandId query parameters of the
 * launching URI go to the presenter, which loads the story and calls back through IStoryView to
 * fill the pager, show errors and drive the like control. Page changes update a position counter
 * and a bottom action bar that hides while the pager moves and fades in once it settles away from
 * the cover. Clicks on back, share, like and brand route to finish or to the presenter.
 */
package com.brivazo.brand.story;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.common.ui.vertical_viewpager.VerticalViewPager;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gduikit_text.GDTextView;

public class GDBrandStoryActivity extends GDBaseActivity implements IStoryView, View.OnClickListener, IFeatureTarget {
    private VerticalViewPager mViewPager;
    private BrandStoryPresenter mPresenter;
    private BrandStoryAdapter mStoryAdapter;
    private View mBottomActionBar;
    private View mErrorView;
    private View mBrandView;
    private View mLikeView;
    private View mIndexLayout;
    private GDTextView mIndexView;
    private TextView mCountView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_story_activity);
        // Order matters: the presenter must exist before the request, and the views must be bound
        // before its callbacks reach them.
        initData();
        initView();
        requestData();
    }
    
    private void requestData() {
        mPresenter.requestStoryList();
        
    }

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.img_share).setOnClickListener(this);
        mViewPager = (VerticalViewPager) findViewById(R.id.story_view_pager);
        mViewPager.setOffscreenPageLimit(3);
        mBottomActionBar = findViewById(R.id.bottom_action_bar);
        mErrorView = findViewById(R.id.error_view);
        mLikeView = findViewById(R.id.img_zan);
        mBrandView = findViewById(R.id.img_brand);
        mIndexView = (GDTextView) findViewById(R.id.index);
        mIndexLayout = findViewById(R.id.index_layout);
        mCountView = (TextView) findViewById(R.id.count);
        mLikeView.setOnClickListener(this);
        mBrandView.setOnClickListener(this);
        // The error view stays hidden until showError; INVISIBLE keeps its layout space.
        mErrorView.setVisibility(View.INVISIBLE);
    }


    private void initData() {
        // The empty defaults hold only when there is no intent URI; a URI lacking these parameters
        // gives null from getQueryParameter.
        String newsId = "";
        String brandId = "";
        if (getIntent() != null && getIntent().getData() != null) {
            newsId = getIntent().getData().getQueryParameter("newsId");
            brandId = getIntent().getData().getQueryParameter("brandId");
        }
        
        mPresenter = new BrandStoryPresenter(this, newsId, brandId);
    }
    
    @Override
    protected boolean isTitleDividerVisible() {
        return false;
    }

    
    /**
     * Fills the shared error view with the network-error icon, text and retry button each time an
     * error is reported.
     */
    @Override
    public void showError() {
        ((ImageView) mErrorView.findViewById(R.id.icon)).setImageResource(R.drawable.icon_empty_net_error);
        ((TextView) mErrorView.findViewById(R.id.text)).setText(R.string.list_empty_net_error);
        // The retry button runs the same story request again through the presenter.
        TextView btnView = (TextView) mErrorView.findViewById(R.id.btn);
        btnView.setVisibility(View.VISIBLE);
        btnView.setText(R.string.list_empty_net_error_btn_text);
        btnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mPresenter != null) {
                    mPresenter.requestStoryList();
                }
            }
        });
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayStory(@NonNull final NewsDetail story) {
        mErrorView.setVisibility(View.GONE);
        // A fresh adapter is built for each displayed story, so a successful retry replaces the
        // pages.
        mStoryAdapter = new BrandStoryAdapter(story, this);
        mViewPager.setAdapter(mStoryAdapter);
        mViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                // The counter is hidden on the cover and when the story has no pages; elsewhere
                // the position is shown as is, so the second page after the cover shows 2 against
                // getCountWithItem().
                if (position != 0 && story != null && story.getCountWithItem() > 0) {
                    mIndexLayout.setVisibility(View.VISIBLE);
                    mIndexView.setText(Integer.toString(position));
                    mCountView.setText(getString(R.string.brand_story_item_index, story.getCountWithItem()));
                } else {
                    mIndexLayout.setVisibility(View.INVISIBLE);
                }
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                // 0: scrolling has settled
                if (state == 0) {
                    if (mViewPager.getCurrentItem() != 0) {
                        showBottomActionBar();
                    }
                }
                
            }

            @Override
            public void onPageScrollY(int t, int oldt) {
                // Any vertical movement, or resting on the cover, hides the bar at once and
                // cancels a running fade.
                if (t != oldt || mViewPager.getCurrentItem() == 0) {
                    mBottomActionBar.clearAnimation();
                    mBottomActionBar.setVisibility(View.INVISIBLE);
                }
            }

        });
    }

    private void showBottomActionBar() {
        // Skips the fade when the bar is already visible, so repeated settles do not restart it.
        if (mBottomActionBar.getVisibility() != View.VISIBLE) {
            mBottomActionBar.clearAnimation();
            AnimationSet animSet = new AnimationSet(true);
            animSet.addAnimation(new AlphaAnimation(0.0F, 1.0F));
            animSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                        // Visibility is set as the fade starts, so the alpha runs from 0 on a
                        // visible view.
                        mBottomActionBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBottomActionBar.clearAnimation();
                }
            });
            animSet.setDuration(300L);
            // Holds full opacity once the 300 ms fade ends; onAnimationEnd then clears the
            // animation.
            animSet.setFillAfter(true);
            mBottomActionBar.startAnimation(animSet);
        }
    }
    
    @Override
    public void enableLikeView(boolean isEnable) {
        // Clickability is the lock the presenter uses while a like request is pending.
        mLikeView.setClickable(isEnable);
    }

    @Override
    public void updateLikeView(boolean like) {
        mLikeView.setSelected(like);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_share:
                mPresenter.share(GDBrandStoryActivity.this);
                break;
            case R.id.img_zan:
                mPresenter.like();
                break;
            case R.id.img_brand:
                mPresenter.toBrand(GDBrandStoryActivity.this);
                break;
            default:
                break;
        }
    }

    
    @Override
    public void onLike(int type, String feedId, boolean isOperate) {
        // The like event comes as an ordinal; only article likes are passed on, and the presenter
        // then matches the story id.
        if(type == GDFeatureAssistant.OperationType.LIKEARTICLE.ordinal()) {
            mPresenter.updateLikeState(feedId, isOperate);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only once a story has been displayed.
        if (mStoryAdapter != null) {
            mStoryAdapter.cleanAll();
        }
    }
    
}
