/*
 * Runs the home screen: a city spinner, a tab strip bound to a ViewPager of channel fragments, a
 * slide-in mine panel and a search button. GDChannelPresenter loads cities through GetCityTask and
 * calls back setHomeCityData and setHomeChannelData, while tab, spinner and click events feed
 * analytics and the presenter. Incoming intents are routed by URI host or scheme in both onCreate
 * and onNewIntent. Each onResume checks the daily window and uses the shared CustomHandler to
 * schedule the rate popup check, which comes back through onCheck; onDestroy clears that handler's
 * pending work.
 */
package com.brivazo.channel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.channel.widget.GDHomeMineView;
import com.brivazo.channel.widget.GDSlidingTabLayout;
import com.brivazo.channel.widget.GDSpinner;
import com.brivazo.common.GDConstants;
import com.brivazo.common.api.task.GetCityTask;
import com.brivazo.common.data.Channel;
import com.brivazo.common.data.City;
import com.brivazo.framework.push.GDPushManager;
import com.brivazo.gdsdk.login.GDLoginTipPopWindow;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.update.UpdateApp;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDHomeActivity extends GDBaseActivity implements View.OnClickListener, IHomeView, GDSpinner.SelectItemListener, ILoginTarget, GDHomeShowRate.OnCheckShouldRatePopListener {

    private GDSlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewpager;
    private GDNewsFragmentAdapter mViewPagerAdapter;

    private GDChannelPresenter mHomePresenter;
    private GDSpinner mSpinner;
    private View mMine;
    private View mSearch;
    private GDHomeMineView mLayoutMine;
    /**
     * Index of the selected tab, updated in onPageSelected and read by the search click to pick
     * the channel id for its analytics event.
     */
    private int mChannelPosition = 0;

    private GDHomeShowDaily mShowDaily;
    private GDHomeShowRate mShowRate;
    /**
     * Shared with GDHomeShowRate, which posts its delayed activation-count task here, so removing
     * its callbacks in onDestroy also cancels that task.
     */
    private CustomHandler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routing runs before the layout is set, so push, open and mogu.previous links are
        // dispatched even before the home views exist.
        handleIntent(getIntent());
        setContentView(com.brivazo.R.layout.home_layout_activity);
        initView();
        // 版本检测逻辑
        UpdateApp.getInstance(this).work();

        // step1 presenter
        mHomePresenter = new GDChannelPresenter(this, this);
        // step2 实例化task
        mHomePresenter.setModel(new GetCityTask());
        // step3 加载数据
        mHomePresenter.getHomeCityData();
        // 初始化WindowManager
        initSingleWindowManager();

        // The daily helper gets the activity because it casts its context to Activity to show a
        // window, while the rate helper only needs the application context and is handed the
        // activity later in onCheck.
        mShowDaily = new GDHomeShowDaily(this);
        mShowRate = new GDHomeShowRate(getApplicationContext());
        mShowRate.setOnCheckShouldRatePopListener(this);
        // Created last in onCreate, which always runs before onResume, the first user of this
        // handler.
        mHandler = new CustomHandler(this);
    }

    static class CustomHandler extends Handler {
        private WeakReference<GDHomeActivity> activityWeakReference;

        public CustomHandler(GDHomeActivity activity) {
            activityWeakReference = new WeakReference<GDHomeActivity>(activity);
        }
    }

    /**
     * Reports the home page event for the first channel of the current city, for example tableid
     * set to the id of channel 0. It does nothing while the city or its channel list is missing or
     * empty.
     */
    private void setChannelPageEvent() {
        City mCurrentCity = mHomePresenter.getCurrentCity();
        if (mCurrentCity != null && mCurrentCity.getChannelList() != null && !mCurrentCity.getChannelList().isEmpty()
                && mCurrentCity.getChannelList().get(0) != null) {
            String id = mCurrentCity.getChannelList().get(0).getId();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("tableid", id);
            pageEvent("mogu://home", params);
        }
    }

    /**
     * 处理页面滚动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the tab layout first so it can track scrolling, and normal dispatch
        // then still runs.
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.detectTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean pageUrl() {
        // Always returns true; when the base class did not handle the page URL, the generic home
        // page event is sent instead.
        boolean handle = super.pageUrl();
        if (!handle) {
            pageEvent("mogu://home");
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);

    }

    private void initView() {
        mSlidingTabLayout = (GDSlidingTabLayout) findViewById(R.id.home_act_sliding_tabs);
        mViewpager = (ViewPager) findViewById(R.id.home_act_viewpager);
        mSpinner = (GDSpinner) findViewById(R.id.home_middle_spinner);
        mSpinner.setSelectListener(this);

        mMine = findViewById(R.id.home_mine_iv);
        mSearch = findViewById(R.id.home_search_iv);
        mMine.setOnClickListener(this);
        mSearch.setOnClickListener(this);

        mLayoutMine = (GDHomeMineView) findViewById(R.id.home_mine_layout);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the bounds check, so the search button sees the new position even
                // when the channel list is shorter.
                mChannelPosition = position;
                City mCurrentCity = mHomePresenter.getCurrentCity();
                // The size check stops get(position) from running past a channel list that has
                // been replaced by a shorter one.
                if (mCurrentCity != null && mCurrentCity.getChannelList() != null
                        && mCurrentCity.getChannelList().size() > position) {
                    String id = mCurrentCity.getChannelList().get(position).getId();
                    GDVegetaglass.instance().event("000010016", "tableid", id);
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("tableid", id);
                    pageEvent("mogu://home", params);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registers the tab layout for refresh animations; onDestroy undoes this with
        // unRegisterRefreshAnimTarget.
        mSlidingTabLayout.registerRefreshAnimTarget();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so the mine icon and the search icon must have different ids.
        if (v.getId() == mMine.getId()) {
            GDVegetaglass.instance().event("000010022");
            mLayoutMine.showMineAnimation();
        } else if (v.getId() == mSearch.getId()) {
            City city = mHomePresenter.getCurrentCity();
            if (city != null && city.getChannelList() != null
                    && city.getChannelList().size() > mChannelPosition) {
                GDVegetaglass.instance().event("000010023", "tableid", city.getChannelList().get(mChannelPosition).getId());
            }
            // Both values stay empty when there is no current city or it has no id, and the search
            // link is still opened with empty parameters.
            String cityId = "";
            String cityName = "";
            if (city != null && !TextUtils.isEmpty(city.getCityId())) {
                cityId = city.getCityId();
                cityName = city.getCityName();
            }
            // The city id and name are appended to the search URI as they are, with no encoding.
            GDRouter.toUriAct(GDHomeActivity.this, "mogu://search?"
                    + "cityId=" + cityId + "&cityName=" + cityName);
        }
    }

    @Override
    public void setHomeChannelData(List<Channel> channels, List<GDHomeFragment> fragments) {
        // The presenter may answer after the activity is gone, so a late result is dropped rather
        // than touching released views.
        if (hasDestroyed()) {
            return;
        }
        // The adapter is built on the first result only; later results, such as after a city
        // change, reuse it through setData.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new GDNewsFragmentAdapter(getSupportFragmentManager(), channels, fragments);
            mViewpager.setAdapter(mViewPagerAdapter);
        } else {
            mViewPagerAdapter.setData(fragments, channels);
        }
        // step3 把pager ViewPager绑到SlidingTabLayout上面去
        mSlidingTabLayout.setViewPager(mViewpager);
        // Every data set, including the one after a city change, returns the pager to the first
        // channel.
        mViewpager.setCurrentItem(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the mine panel shows current user info after returning from
        // another screen.
        mLayoutMine.initUserInfo();
    }

    @Override
    protected void onDestroy() {
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.unRegisterRefreshAnimTarget();
        }
        mHomePresenter.onDestroyed();
        GDVegetaglass.instance().stopDevice();

        // A null token removes every pending callback and message, including the 3 second rate
        // check and the one-minute activation task.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Removes each preference key named in the list stored under key_comment_list_flag; an empty
     * or missing list leaves preferences unchanged.
     */
    private void clearCommentsFlags() {
        MGPreferenceManager mgp = MGPreferenceManager.instance();
        List<String> listFlag = mgp.getList("key_comment_list_flag");
        if (listFlag != null && listFlag.size() > 0) {
            for (String flag : listFlag) {
                mgp.remove(flag);
            }
        }
    }

    @Override
    public void setHomeCityData(List<City> cityData, int selectIndex) {
        mSpinner.setData(cityData, selectIndex);
        // Sends the channel page event once the spinner has the cities, since only then does the
        // presenter have a current city with channels.
        setChannelPageEvent();
    }

    @Override
    public void onSelectItem(City city, int position) {
        mHomePresenter.onCitySelected(city, position);
        // Replays the tab show animation from index 0 after the presenter switches city.
        mSlidingTabLayout.startShowAnimation(0);
    }

    @Override
    public void onBackPressed() {
        // Back closes the mine panel first, then the spinner popup, and only when neither is open
        // does it leave the screen.
        if (mLayoutMine.isShow()) {
            mLayoutMine.hideMineAnimation();
        } else if (mSpinner.isShowing()) {
            mSpinner.hidePopup();
        } else {
            super.onBackPressed();
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        String host = uri.getHost();
        // The push host goes to the push manager and the open host routes the whole URI; any other
        // host is checked only for the mogu.previous scheme.
        if ("push".equals(host)) {
            GDPushManager.getInstance(this).handleClick(this, uri);
        } else if ("open".equals(host)) {
            GDRouter.toUriAct(this, uri.toString());
        } else {
            /**
             * 兼容 mogu.previous 协议，真实跳转地址放在 uri 参数中
             * mogu.previous://jump/?uri=brivazo%3A%2F%2Fdetail%3FitemId%3D1234321
             */
            String schem = uri.getScheme();
            if ("mogu.previous".equals(schem)) {
                String realUri = uri.getQueryParameter("uri");
                if (!TextUtils.isEmpty(realUri)) {
                    try {
                        // The real target is carried percent-encoded in the uri parameter, as in
                        // the example above, and is decoded before routing.
                        String UTF8uri = Uri.decode(realUri);
                        GDRouter.toUriAct(this, UTF8uri);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the helper itself decides from the stored day whether to request
        // and show the daily window.
        mShowDaily.checkShowDialog();

        // Counting is only started when no earlier one-minute count is pending or unfinished.
        if (mShowRate.getTimeStatus()) {
            mShowRate.recordAppActivationCount(mHandler);
        }
        // The rate check is delayed 3 seconds on the shared handler, so leaving the screen before
        // then and destroying it cancels it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mShowRate.checkShowDialog();
            }
        }, 3 * 1000);
    }

    @Override
    public void onLogin(boolean isLogin) {
        // Login changes can arrive before initView has run, so the mine panel is null-checked
        // first.
        if (mLayoutMine != null) {
            if (isLogin) {
                mLayoutMine.onLoginSuccess();
            } else {
                mLayoutMine.onLogoutSuccess();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && mSpinner != null) {
            // The content view height is only known once the window has focus after layout, so the
            // spinner popup is sized here.
            mSpinner.setPopupHeight(getWindow().getDecorView().findViewById(android.R.id.content).getHeight());
        }
        /**
         * 如果登陆后，没有弹popWindow，在首页再次attach时，弹一次popWindow。
         */
        if (hasFocus && GDConstants.sShowPesonalDialog) {
            // The flag is cleared only if the tip window really shows, so a blocked attempt is
            // tried again on the next focus gain.
            GDLoginTipPopWindow pop = new GDLoginTipPopWindow(this, 3);
            if (pop.canWindowShow()) {
                pop.showAtDefaultLocation(getWindow().getDecorView());
                GDConstants.sShowPesonalDialog = false;

            }
        }

    }

    @Override
    public void onCheck(boolean checkResult) {
        if (checkResult) {
            // Called from GDHomeShowRate.check when all rate conditions pass; the popup is
            // anchored to this activity's decor view.
            mShowRate.showPop(this, getWindow().getDecorView());
        }
    }

}
