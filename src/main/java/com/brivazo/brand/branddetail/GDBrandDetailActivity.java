/*
 * Brand detail screen. onCreate reads brandId from the launching Intent's data URI, sets up a
 * two-column grid with GDBrandDetailAdapter, then creates the presenter and BrandDetailTask and
 * starts the fetch. Results return through the IBrandDetailView callbacks: success converts the
 * BrandDetail with GDBrandHelper.convertData into adapter rows, and failure shows an error view
 * with a retry button. Scrolling slides a white top bar in or out in place of the default back
 * bar. Bus receivers and the comment and like callbacks forward changes to adapter refresh
 * methods.
 */
package com.brivazo.brand.branddetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.lbs.GDLocationManager;
import com.brivazo.brand.data.GDBrandDetailData;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.feature.commonevent.ICommentTarget;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDBrandDetailActivity extends GDBaseActivity implements View.OnClickListener, IFeatureTarget,
        IBrandDetailView, ICommentTarget {

    private ImageView mBackView;
    private GDTextView mTitle;
    /**
     * True only once the show animation has finished, and false once the hide animation has
     * finished. The scroll listener uses it to skip starting an animation for the state already
     * shown.
     */
    private boolean isVisible;

    private BrandDetailPresenter mPresenter;

    // 返回吸顶
    private View mTopBar;

    private LinearLayout mDefaultLl;

    private GridLayoutManager mManager;

    private ZoomRecyleView mBrandRecyclerView;
    private GDBrandDetailAdapter mAdapter;
    /**
     * Whether the scroll position calls for the top bar, recomputed on every scroll step that is
     * large enough.
     */
    private boolean mIsShouldShow;// 是否显示顶部的栏目
    
    private ImageView mLeftBtn;

    private String mBrandId; // 品牌id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mBrandId stays null when the Intent carries no data URI, and that null is then passed on
        // as the brand id.
        if (getIntent() != null && getIntent().getData() != null) {
            mBrandId = getIntent().getData().getQueryParameter("brandId");
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.channel_brand_detail_activity);
        findViewById(R.id.top_divider).setVisibility(View.GONE);
        mTitle = (GDTextView) findViewById(R.id.middle_text);
        mBackView = (ImageView) findViewById(R.id.left_btn);
        mTopBar = findViewById(R.id.top_bar);
        // The sticky bar starts white and hidden; it appears only through
        // showDetailHeaderAnimation.
        mTopBar.setBackgroundColor(0xFFFFFFFF);
        mTopBar.setVisibility(View.GONE);
        mTopBar.setOnClickListener(this);

        mDefaultLl = (LinearLayout) findViewById(R.id.left_default_ll);
        mDefaultLl.setOnClickListener(this);
        mBackView.setOnClickListener(this);

        mBrandRecyclerView = (ZoomRecyleView) findViewById(R.id.detail_recycler);
        mManager = new GridLayoutManager(this, 2);
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                // The lookup runs only during layout, which cannot happen before mAdapter is
                // assigned and attached below.
                int pos = mAdapter.getItemViewType(position);
                // cell type 8 takes half the row, everything else the full row
                switch (pos) {
                    case 8:
                        return 1;
                }
                return 2;
            }
        });
        mBrandRecyclerView.setLayoutManager(mManager);
        mLeftBtn = (ImageView) findViewById(R.id.left_default_btn);
        mLeftBtn.setOnClickListener(this);

        mAdapter = new GDBrandDetailAdapter(this, mBrandRecyclerView);
        mBrandRecyclerView.setAdapter(mAdapter);

        mErrorView = findViewById(R.id.error_view);
        mErrorView.setVisibility(View.INVISIBLE);

        mBrandRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll steps of 10 pixels or less leave the bar as it is.
                int scrollThreshold = 10;
                boolean isSignificantDelta = Math.abs(dy) > scrollThreshold;
                if (isSignificantDelta) {
                    int first = mManager.findFirstVisibleItemPosition();
                    View view = mManager.findViewByPosition(first);
                    int top_dy = view.getTop();
                    // Positive dy means the content moves up. With 45dp as 135px on a 3x screen, a
                    // first row whose top is at -200 sets mIsShouldShow and one at -100 clears it,
                    // while any later first row always sets it. This branch can only show the bar.
                    if (dy > 0) {
                        if (first == 0) {
                            if (top_dy < -ScreenTools.instance().dip2px(45)) {
                                mIsShouldShow = true;
                            } else {
                                mIsShouldShow = false;
                            }
                        } else {
                            mIsShouldShow = true;
                        }
                        if (mIsShouldShow && !isVisible) {
                            showDetailHeaderAnimation();
                        }

                    } else {
                        // Upward scrolling mirrors the rule above with the same 45dp boundary, but
                        // it can only hide the bar, and only while the bar is visible.
                        if (first == 0) {
                            if (top_dy >= -ScreenTools.instance().dip2px(45)) {
                                mIsShouldShow = false;
                            } else {
                                mIsShouldShow = true;
                            }
                        } else {
                            mIsShouldShow = true;
                        }
                        if (!mIsShouldShow && isVisible) {
                            hideDetailHeaderAnimation();
                        }
                    }
                }
            }
        });
        // Runs after the views and adapter are in place, which the view callbacks it triggers use.
        initData();

        // 投票等更新
        GDBus.register(this);
    }

    @Override
    protected Map<String, Object> getPageParams() {

        Map<String, Object> params = new HashMap<>();
        params.put("brandId", mBrandId);
        return params;
    }

    private void initData() {

        // setModel must come before request, because getData passes the stored model on to the
        // request.
        mPresenter = new BrandDetailPresenter(this);
        BrandDetailTask task = new BrandDetailTask();
        mPresenter.setModel(task);

        request();
    }

    @Override
    public void onComment(String type, final String data) {
        // Passes the raw data string on to updateData, the same method that the vote and like
        // receivers call with a news id.
        mAdapter.updateData(data);
    }

    /**
     * Each receiver reads an Intent from the envelope under its action name and does nothing when
     * that Intent is missing.
     */
    @Receiver(action = "com.brivazo.global.vote", priority = Priority.Normal, thread = ThreadModel.Main)
    public void vote(Envelope envelope) {
        Intent intentMsg = (Intent) envelope.readObject("com.brivazo.global.vote");
        if (intentMsg != null) {
            String webId = intentMsg.getStringExtra("newsid");
            mAdapter.updateData(webId);
        }
    }

    @Receiver(action = "com.brivazo.global.pkclick", priority = Priority.Normal, thread = ThreadModel.Main)
    public void pkViewClick(Envelope envelope) {
        Intent intentMsg = (Intent) envelope.readObject("com.brivazo.global.pkclick");
        if (intentMsg != null) {
            String webId = intentMsg.getStringExtra("newsid");
            // A missing extra_result counts as not choosing A.
            boolean isSelectA = intentMsg.getBooleanExtra("extra_result",
                    false);
            mAdapter.updatePKData(isSelectA, webId);
        }
    }

    @Receiver(action = "com.brivazo.global.likecomment", priority = Priority.Normal, thread = ThreadModel.Main)
    public void likeComment(Envelope envelope) {
        Intent intentMsg = (Intent) envelope.readObject("com.brivazo.global.likecomment");
        if (intentMsg != null) {
            String webId = intentMsg.getStringExtra("newsid");
            mAdapter.updateData(webId);
        }
    }

    private View mErrorView;

    /**
     * Every fetch shows progress first; loadingSuccess and loadingFail both hide it.
     */
    private void request() {
        showProgress();
        mPresenter.getData(mBrandId);
    }

    @Override
    public void onLike(int type, final String feedId, final boolean isOperate) {
        // The operation type arrives as an ordinal of GDFeatureAssistant.OperationType. Only
        // product likes pass a feed id, the subscribe and own cases pass only the on/off flag, and
        // other types are ignored.
        if (type == GDFeatureAssistant.OperationType.LIKEPRODUCT.ordinal()) {
            mAdapter.refreshLike(feedId, isOperate);
        } else if (type == GDFeatureAssistant.OperationType.SUBSCRIBEBRAND.ordinal()) {
            mAdapter.refreshMyLike(isOperate);
        } else if (type == GDFeatureAssistant.OperationType.HAVEBRAND.ordinal()) {
            mAdapter.refreshMyOwn(isOperate);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown calls the adapter's shutDown, clears location callbacks and leaves the bus, so
        // no receiver fires after the screen is gone.
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.shutDown();
        }
        GDLocationManager.get().clearCallback();
        // 投票
        GDBus.unRegister(this);
    }

    private void showDetailHeaderAnimation() {

        // Visibility and isVisible change only when the animation ends, so the top bar and the
        // default bar swap after the slide.
        startAnimation(mTopBar, R.anim.brand_detail_bottom_view_in, 0, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTopBar.setVisibility(View.VISIBLE);
                mDefaultLl.setVisibility(View.GONE);

                isVisible = true;
            }
        });
    }

    private void hideDetailHeaderAnimation() {

        startAnimation(mTopBar, R.anim.brand_detail_bottom_view_out, 0, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // INVISIBLE rather than GONE keeps the top bar's space in the layout while the
                // default bar returns.
                mTopBar.setVisibility(View.INVISIBLE);
                mDefaultLl.setVisibility(View.VISIBLE);
                isVisible = false;
            }

        });
    }

    /**
     * Loads an animation resource, delays it by offset milliseconds, attaches the listener when
     * one is given and starts it on the view. Both callers pass no delay.
     */
    private void startAnimation(View v, int animID, long offset, Animation.AnimationListener l) {
        Animation anim = AnimationUtils.loadAnimation(this, animID);
        anim.setStartOffset(offset);
        if (l != null) {
            anim.setAnimationListener(l);
        }
        v.startAnimation(anim);
    }

    @Override
    public void onClick(View v) {

        // Only the two back buttons do anything, by closing the screen; taps on the default bar
        // and the top bar are consumed without effect.
        if (v.getId() == mBackView.getId() || v.getId() == mLeftBtn.getId()) {
            finish();
        } else if (v.getId() == mDefaultLl.getId()) {

        } else if (v.getId() == mTopBar.getId()) {

        }

    }

    @Override
    public void showError() {
        ImageView icon = (ImageView) mErrorView.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.icon_empty_net_error);
        TextView tv = (TextView) mErrorView.findViewById(R.id.text);
        tv.setText(R.string.list_empty_net_error);
        TextView btn = (TextView) mErrorView.findViewById(R.id.btn);
        btn.setVisibility(View.VISIBLE);
        btn.setText(R.string.list_empty_net_error_btn_text);
        // Retry re-runs request, which shows progress and fetches again. The error view stays up
        // until loadingSuccess hides it.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPresenter != null) {
                    request();
                }
            }

        });
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadingSuccess(BrandDetail data) {
        mErrorView.setVisibility(View.GONE);
        hideProgress();
        // Null data only clears the error view and progress, leaving the list as it was.
        if (null != data) {
            mTitle.setGDText(data.getBrandInfo().getTitle());
            mAdapter.setBrandItem(data.getBrandInfo());
            List<GDBrandDetailData> p = GDBrandHelper.convertData(data);
            mAdapter.setData(p);
        }
    }

    @Override
    public void loadingFail(int errCode, String errMsg) {
        // Only hides progress; the presenter follows every failure with showError.
        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebinds every row each time the screen resumes.
        mAdapter.notifyDataSetChanged();
    }
}
