package com.brivazo.host;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixronex.utils.MGPreferenceManager;
import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseFragment;
import com.brivazo.biz.data.City;
import com.brivazo.biz.data.ITab;
import com.brivazo.biz.push.MessageManager;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.channel.widget.GDSlidingTabLayout;
import com.brivazo.channel.channel.widget.GDSpinner;
import com.brivazo.channel.task.GetCityTask;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.hdp.framework.eventbus.EventBus;
import com.brivazo.hdp.framework.eventbus.EventReceiver;
import com.brivazo.host.presenter.GDIndexPresenter;
import com.brivazo.host.presenter.IIndexView;
import com.brivazo.host.view.index.GDIndexSlidingTabLayout;
import com.brivazo.host.view.index.HeaderView;
import com.brivazo.launcher.choosesite.ChooseSiteActivity;
import com.brivazo.mine.home.GDMineViewHomeActivity;
import com.brivazo.poster.Envelope;
import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 项目首页
 */
public class GDIndexAct extends GDBaseIndexAct implements ILoginTarget, IIndexView, View.OnClickListener,
        ITab, IVegetaglassExp {
    /**
     * ViewPager 中页面被选中时的回调
     */
    public interface OnFragmentSelectListener {
        void onFragmentSelect();
    }

    private GDIndexSlidingTabLayout mTabV;
    private HeaderView mHeaderV;
    private ViewPager mViewPager;
    private GDIndexPresenter mPresenter;
    private IndexFragmentAdapter mAdapter;

    /**
     * A message addressed to "slidingTab" moves the pager to its second page. The receiver is
     * registered only between onResume and onPause, so messages sent while paused are not seen.
     */
    private EventReceiver mReceiver = new EventReceiver() {

        @Override
        public void onMsgReceive(String to, String action, Object body) {
            if (to != null && "slidingTab".equals(to)) {
                mViewPager.setCurrentItem(1);
            }
        }
    };

    private List<GDVegetaglassExp> mExpList;

    @Override
    public void createView(Bundle savedInstanceState) {
        setContentView(R.layout.index_layout);
        initView();
        initData();
        GDBus.register(this);
    }

    /**
     * Runs on the main thread. The message icon shows only when the user is logged in and the
     * message count is not below 0. Envelopes without a payload leave the icon unchanged.
     */
    @Receiver(action = "action.new_message", priority = Priority.Normal, thread = ThreadModel.Main)
    public void getUnReadMessage(Envelope envelope) {
        Object result = envelope.readObject("action.new_message");
        // The payload must be an Intent or null; any other type fails this cast.
        Intent obj = (Intent) result;
        if (obj != null) {
            if (GDUserManager.getInstance().isLogin()) {
                if (MessageManager.newInstance().getMessageCount() > -1) {
                    mHeaderV.hasMessageIcon(true);
                }
                else {
                    mHeaderV.hasMessageIcon(false);
                }
            }
            else {
                mHeaderV.hasMessageIcon(false);
            }
        }
    }

    /**
     * On first launch the site chooser is opened with request code 100, and onActivityResult loads
     * the cities. On later launches the city list is requested directly.
     */
    private void initData() {
        mPresenter = new GDIndexPresenter(this, this);
        if (!MGPreferenceManager.instance().getBoolean("key_has_city_set", false)) {
            // The flag is written before the chooser opens, so it is shown at most once even if
            // the user leaves it.
            MGPreferenceManager.instance().setBoolean("key_has_city_set", true);
            startActivityForResult(new Intent(this, ChooseSiteActivity.class), ChooseSiteActivity.REQUEST_CODE);
            mNeedSplash = false;
        } else {
            mPresenter.setModel(new GetCityTask());
            mPresenter.requestData();
        }
    }

    private void initView() {
        mHeaderV = (HeaderView)findViewById(R.id.header_view);
        mHeaderV.getNameLayout().setOnClickListener(this);
        mTabV = (GDIndexSlidingTabLayout)findViewById(R.id.index_act_tabs);
        mViewPager = (ViewPager)findViewById(R.id.viewpager);
        // Pages within three positions of the current one stay attached instead of being rebuilt
        // on every swipe.
        mViewPager.setOffscreenPageLimit(3);
        mHeaderV.setCityChangedListener(new GDSpinner.SelectItemListener() {
            @Override
            public void onSelectItem(City entity, int index) {
                mPresenter.onCitySelected(entity);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // mAdapter is set here, because pages exist only after setFragment has installed
                // the adapter.
                if (mAdapter.getItem(position) instanceof OnFragmentSelectListener) {
                    ((OnFragmentSelectListener)mAdapter.getItem(position)).onFragmentSelect();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabV.setTabClickListener(new GDSlidingTabLayout.OnTabClick() {

            @Override
            public void onTabClick() {
                // The click event records the current tab id and the last chosen city id.
                HashMap<String, Object> vegetaParams = new HashMap<String, Object>();
                vegetaParams.put("tableid", getTabId());
                vegetaParams.put("cityid", CityUtils.getLastCityId());
                GDVegetaglass.instance().event("000000065", vegetaParams);
            }

        });
        mHeaderV.hasMessageIcon(false);
    }

    @Override
    public void onLogin(boolean isLogin) {
        // May be called before createView has found the header view.
        if (mHeaderV != null) {
            mHeaderV.setTopUserName();
        }
        if (isLogin) {
            // 如果是已登录状态的话再去获取网络数据。
            MessageManager.newInstance().pullMessagesCount();
        } else {
            MessageManager.newInstance().clear();
        }
    }

    @Override
    public void setFragment(@NonNull List<GDBaseFragment> fragments, @NonNull List<String> title) {
        mHeaderV.setTopUserName();
        if (mAdapter == null) {
            mAdapter = new IndexFragmentAdapter(getSupportFragmentManager(), fragments, title);
            mViewPager.setAdapter(mAdapter);
        } else {
            mAdapter.setData(fragments, title);
        }
        // Rebinding lets the tab strip pick up the new titles.
        mTabV.setViewPager(mViewPager, 0);
        mViewPager.setCurrentItem(0);
        mTabV.setVisibility(fragments.size() <= 1 ? View.GONE : View.VISIBLE);
        // Must run after the visibility change, since the height depends on whether the tab strip
        // is visible.
        updateViewPagerHeight();
    }

    private void updateViewPagerHeight() {
        // Height is the screen height minus 64dp with tabs, or 24dp without. For example, if
        // dip2px(64) gives 192 on a 1920px screen, the pager is 1728px tall.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mViewPager.getLayoutParams();
        layoutParams.height = ScreenTools.instance().getScreenHeight()
                - ScreenTools.instance().dip2px((mTabV.getVisibility() == View.VISIBLE) ? 64 : 24);
        mViewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void setCityData(List<City> data, int currentIndex) {
        mHeaderV.setCityData(data, currentIndex);
    }

    @Override
    public boolean setTab(int index) {
        // An index at or past the page count is refused and returns false.
        if (mAdapter != null && mAdapter.getCount() > index) {
            mViewPager.setCurrentItem(index);
            return true;
        }
        return false;
    }

    @Override
    public void updateLocalLang() {
        switchAppLanguage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; the two calls must stay balanced.
        EventBus.register(mReceiver);
        if (GDUserManager.getInstance().isLogin()) {
            // 如果是已登录状态的话再去获取网络数据。
            MessageManager.newInstance().pullMessagesCount();
            if (MessageManager.newInstance().getMessageCount() > -1) {
                mHeaderV.hasMessageIcon(true);
            }
            else {
                mHeaderV.hasMessageIcon(false);
            }
        } else {
            mHeaderV.hasMessageIcon(false);
        }
    }

    @Override
    protected void selectTab(String tab) {
        mPresenter.selectTab(tab);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.unregister(mReceiver);
    }

    @Override
    public void showError() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mHeaderV != null) {
            mHeaderV.setTopUserName();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mHeaderV.getNameLayout().getId()) {
            GDMineViewHomeActivity.launcher(this);
            overridePendingTransition(R.anim.activity_mine_fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used for the site chooser in initData. Cities left by the
        // chooser are used once and then cleared; if there are none, they are fetched.
        if (requestCode == ChooseSiteActivity.REQUEST_CODE) {
            if (null != CityUtils.getCitys() && !CityUtils.getCitys().isEmpty()) {
                mPresenter.setCityData(CityUtils.getCitys());
                CityUtils.clearCitys();
            } else {
                mPresenter.setModel(new GetCityTask());
                mPresenter.requestData();
            }
        }
    }

    @Override
    public String getTabId() {
        // "1" is returned when there is no adapter or pager, when the index is out of range, or
        // when the page is not an ITab.
        String tabId = "1";
        if (mAdapter != null && mViewPager != null) {
            if (mViewPager.getCurrentItem() >= mAdapter.getCount()) {
                tabId = "1";
            } else {
                Fragment fragment = mAdapter.getItem(mViewPager.getCurrentItem());
                if (fragment instanceof ITab) {
                    tabId = ((ITab)fragment).getTabId();
                }
            }
        }
        return tabId;
    }

    @Override
    public void registerExt(GDVegetaglassExp exp) {
        if (mExpList == null) {
            mExpList = new ArrayList<GDVegetaglassExp>();
        }
        mExpList.add(exp);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Experiments are shut down on every stop but stay in the list until onDestroy, so later
        // stops shut them down again.
        if (mExpList != null) {
            for (GDVegetaglassExp exp : mExpList) {
                exp.shutdown();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExpList != null) {
            mExpList.clear();
        }
        // Undoes the GDBus registration made in createView.
        GDBus.unRegister(this);
    }
}
