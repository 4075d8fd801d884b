/*
 * Presents two swipeable tabs of liked content: a paged article list and a two-column product
 * picture wall. initViews builds both views with their adapters and puts them in a ViewPager
 * linked to a sliding tab strip. initPresenter then creates one presenter per view, registers the
 * matching adapter as its observer and starts its request, so it depends on the views and adapters
 * made in initViews. Like and subscribe callbacks update article rows in place, and a resume while
 * logged out closes the screen.
 */
package com.brivazo.mine.like;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.channel.channel.widget.GDSlidingTabLayout;
import com.brivazo.common.ui.GDNoScrollViewPager;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gdsdk.widget.GDPictureWall;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.mine.base.GDMineBaseActivity;
import com.brivazo.mine.base.presenter.GDMineBasePresenter;
import com.brivazo.mine.like.adapter.MyLikesArticleAdapter;
import com.brivazo.mine.like.adapter.MyLikesProductAdapter;
import com.brivazo.mine.like.adapter.MyLikesTabAdapter;
import com.brivazo.mine.like.presenter.MyLikesArticlePresenter;
import com.brivazo.mine.like.presenter.MyLikesProductPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GDMyLikesActivity extends GDMineBaseActivity implements IFeatureTarget {
    private GDSlidingTabLayout mSlidingTabLayout;
    private GDNoScrollViewPager mViewPager;

    private GDPageRecycleListView mArticlesRecycleView;
    private GDPictureWall mProductsRecycleView;
    private MyLikesArticleAdapter mArticleAdapter;
    private MyLikesProductAdapter mProductAdapter;

    private TextView mTitle;

    private GDMineBasePresenter mArticlePresenter;
    private GDMineBasePresenter mProductPresenter;

    @Override
    protected void initViews() {
        setContentView(R.layout.mine_like_activity);

        mTitle = mTitleBar.getTitleV();
        mTitle.setText(getText(R.string.my_likes));
        mSlidingTabLayout = (GDSlidingTabLayout) findViewById(R.id.mylike_slidetab);
        mViewPager = (GDNoScrollViewPager) findViewById(R.id.mylike_viewpager);
        mViewPager.setNoScroll(false);
        initArticleView();
        initProductView();
        // Titles and views are listed in the same order, so index 0 is the article tab and index 1
        // the product tab.
        List<String> mTabTitle = Arrays.asList(getString(R.string.mine_my_likes_article),
                getString(R.string.mine_my_likes_goods));
        List<View> mViewArray = new ArrayList<>(2);
        mViewArray.add(mArticlesRecycleView);
        mViewArray.add(mProductsRecycleView);
        mViewPager.setAdapter(new MyLikesTabAdapter(mTabTitle, mViewArray));
        // Links the tab strip to the pager and selects tab 0, the article list, first.
        mSlidingTabLayout.setViewPager(mViewPager, 0);
        // Every listener body is empty, so page changes trigger no extra work here.
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        initArticlePresenter();
        initProductPresenter();
    }

    private void initArticleView() {
        mArticlesRecycleView = new GDPageRecycleListView(this);
        // The loading header and end footer are turned off for both pages.
        mArticlesRecycleView.setLoadingHeaderEnable(false);
        mArticlesRecycleView.setNeedEndFootView(false);
        mArticleAdapter = new MyLikesArticleAdapter(this);
        mArticlesRecycleView.setAdapter(mArticleAdapter);
        // Adds a 10 dp bottom gap under every article row via SpaceItemDecoration.
        mArticlesRecycleView.getRecyclerView().addItemDecoration(new SpaceItemDecoration());

    }

    private void initProductView() {
        mProductsRecycleView = new GDPictureWall(this);

        // Spacing values are in dp, converted to pixels for the current screen: 40 for the
        // vertical divider, 15 for the horizontal divider, 20 for each side margin and 35 for the
        // first line's vertical divider.
        int dividerLengthVertical = ScreenTools.instance().dip2px(40);
        int dividerLengthHorizontal = ScreenTools.instance().dip2px(15);
        int margin = ScreenTools.instance().dip2px(20);
        int marginTop = ScreenTools.instance().dip2px(35);
        mProductsRecycleView.setLeftRightMargin(margin, margin);
        mProductsRecycleView.setHorizontalDividerLength(dividerLengthHorizontal);
        mProductsRecycleView.setVerticalDividerLength(dividerLengthVertical);
        mProductsRecycleView.setFirstLineVerticalDividerLength(marginTop);
        mProductsRecycleView.setLoadingHeaderEnable(false);
        mProductsRecycleView.setNeedEndFootView(false);
        mProductsRecycleView.setColumnCount(2);
        mProductAdapter = new MyLikesProductAdapter(this, 0);
        mProductsRecycleView.setAdapter(mProductAdapter);

    }

    private void initArticlePresenter() {
        mArticlePresenter = new MyLikesArticlePresenter(this, mArticlesRecycleView);

        // The adapter is registered before start(), so it is already an observer when the first
        // request runs.
        mArticlePresenter.registerObserver(mArticleAdapter);

        mArticlePresenter.initRequest().start();
    }

    private void initProductPresenter() {
        mProductPresenter = new MyLikesProductPresenter(this, mProductsRecycleView);

        mProductPresenter.registerObserver(mProductAdapter);

        mProductPresenter.initRequest().start();
    }

    @Override
    public void onLike(int type, String feedId, boolean isOperate) {
        // Types are compared by enum ordinal, so the int must come from OperationType.ordinal();
        // any other value falls through all three branches and changes nothing.
        if (type == GDFeatureAssistant.OperationType.LIKEARTICLE.ordinal()) {
            mArticleAdapter.updateLikeState(feedId, isOperate);
        } else if (type == GDFeatureAssistant.OperationType.LIKEPRODUCT.ordinal()) {
            // 商品喜欢状态不在此处刷新
        } else if (type == GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()) {
            mArticleAdapter.updateSubState(feedId, isOperate);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Leaves the screen when no user is logged in; otherwise only the article adapter is
        // redrawn, and the product wall is not.
        if (! GDUserManager.getInstance().isLogin()) {
            finish();
        }else{
            if(mArticleAdapter != null){
                mArticleAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Gives each item the same bottom offset; the dp value is converted on every call rather than
     * stored.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.bottom = ScreenTools.instance().dip2px(10);
        }
    }
}
