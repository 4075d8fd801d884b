/*
 * Drives the home screen: it loads the city list through the channel model, picks a city, builds
 * the tab fragments from that city's tab list and starts a splash-image refresh for that city.
 * requestData registers a network callback and a cache callback, and each result goes through
 * setCityData. setCityData chooses the city index and calls onCitySelected, which calls setTabData
 * and then getSplashData. setModel must run before requestData, because the request uses the model
 * that setModel stores. A tab asked for by selectTab stays in mSelectedTab until the view accepts
 * it, so a link that arrives before the fragments exist is applied when setTabData runs.
 */
package com.brivazo.host.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseFragment;
import com.brivazo.biz.data.City;
import com.brivazo.biz.data.Tab;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.brand.discover.TabBrandFragment;
import com.brivazo.channel.task.SplashTask;
import com.brivazo.channel.utils.ChannelUtils;
import com.brivazo.discover.TabDiscoverFragment;
import com.brivazo.elaboration.TabElaborationFragment;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.CacheCallback;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.host.data.SplashList;
import com.brivazo.host.utils.GDSplashUtils;

import java.util.ArrayList;
import java.util.List;

import org.msgpack.annotation.NotNullable;

/**
 * 首页Presenter
 */
public class GDIndexPresenter extends BasePresenter {

    private IIndexView mIndexView;
    private Context mContext;

    private List<City> mCities;
    /**
     * Set by the first onCitySelected call; until then a repeated city is not skipped, so the
     * first selection always builds the tabs.
     */
    private boolean mHasInit;

    private static final int DEFAULT_TAB = 0;
    /**
     * Tab index waiting to be applied; it goes back to DEFAULT_TAB only after IIndexView.setTab
     * reports success.
     */
    private int mSelectedTab = DEFAULT_TAB;

    /**
     * First model passed to setModel; it stays null until setModel has been called.
     */
    private IModel mChannelModel;

    /**
     * constructor
     *
     * @param indexView
     * @param context
     */
    public GDIndexPresenter(IIndexView indexView, Context context) {
        mIndexView = indexView;
        mContext = context;
    }

    /**
     * 请求数据
     */
    public void requestData() {
        mIndexView.showProgress();
        // Key 1000 carries the network callback and key 1001 the cache callback; any data either
        // one delivers is passed to setCityData.
        SparseArray<Object> params = new SparseArray<>();
        // 1000: 城市数据请求回调
        params.put(1000,
                new Callback<List<City>>() {
                    @Override
                    public void onSuccess(List<City> data) {
                        if (data != null && mIndexView != null) {
                            setCityData(data);
                            mIndexView.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure with code 0 still calls setCityData with null, which becomes
                        // an empty list and so the built-in defaults when no city is cached; any
                        // other code only hides the progress.
                        if (code == 0) {
                            setCityData(null);
                        }
                        mIndexView.hideProgress();
                    }
                });
        // 1001: 城市缓存数据回调
        params.put(1001,
                new CacheCallback<List<City>>() {
                    @Override
                    public void onGetDataDone(List<City> data, String errorMsg) {
                        if (data != null && mIndexView != null) {
                            setCityData(data);
                        }
                    }
                });
        request(mChannelModel, params);
    }

    /**
     * 设置城市数据
     *
     * @param data
     */
    public void setCityData(List<City> data) {
        if (data == null) {
            data = new ArrayList<City>();
        }

        boolean initiated = CityUtils.hasCityCached();
        // An empty list returns without changes if a city cache is recorded. Otherwise it is
        // replaced by Beijing and New York, with Beijing marked default for China users and New
        // York for everyone else.
        if (data.size() == 0) {
            if (initiated) {
                return;
            }

            boolean isInChina = GDLoginManager.instance().isChinaUser();

            City city = City.defBeijing();
            city.setDefault(isInChina);
            data.add(city);

            city = City.defNewYork();
            city.setDefault(!isInChina);
            data.add(city);
        } else if (!initiated) {
            CityUtils.cachedCity();
        }

        mCities = data;
        // The stored last city id wins: with cities [A, B, C] and B's id stored, defaultCityIndex
        // becomes 1. If no city matches, ChannelUtils chooses the index.
        int defaultCityIndex = -1;
        String defCityId = CityUtils.getLastCityId();
        if (!TextUtils.isEmpty(defCityId)) {
            int N = mCities != null ? mCities.size() : 0;
            for (int i = 0; i < N; i++) {
                City temp = mCities.get(i);
                if (temp != null && defCityId.equals(temp.getCityId())) {
                    defaultCityIndex = i;
                    break;
                }
            }
        }

        if (defaultCityIndex == -1) {
            defaultCityIndex = ChannelUtils.getDefaultCity(data);
        }

        // A negative index leaves the view untouched and selects no city.
        if (defaultCityIndex >= 0) {
            City city = null;
            if (data != null && data.size() > 0) {
                city = data.get(defaultCityIndex);
            }

            // The view gets the full list before onCitySelected runs, so the city list is set
            // before the tabs are rebuilt.
            mIndexView.setCityData(data, defaultCityIndex);

            if (city != null) {
                onCitySelected(city);
            }
        }
    }

    /**
     * 选择城市
     *
     * @param city
     */
    public void onCitySelected(City city) {
        // After the first selection, a city whose id equals the stored last city (the default is
        // ignored) returns early, so a second setCityData with the same city neither rebuilds the
        // tabs nor refetches the splash.
        String lastCityId = CityUtils.getLastCityWithoutDefault();
        if (mHasInit && lastCityId != null) {
            if (lastCityId.equals(city.getCityId())) {
                return;
            }
        }

        // The city is stored before updateLocalLang and the tab rebuild, so both see the new
        // selection.
        mHasInit = true;
        CityUtils.setLastCity(city);
        mIndexView.updateLocalLang();
        setTabData(city.getTabList());

        //拉城市开机图
        if (!TextUtils.isEmpty(city.getCityId())) {
            getSplashData(city.getCityId());
        }
    }

    /**
     * 设置tab数据
     *
     * @param tabList
     */
    private void setTabData(List<Tab> tabList) {
        // An empty or null tab list keeps the fragments that are already shown.
        if (tabList == null || tabList.isEmpty()) {
            return;
        }

        List<GDBaseFragment> fragmentList = new ArrayList<>(3);
        List<String> titleList = new ArrayList<>(3);
        for (Tab tab : tabList) {
            if (tab == null) {
                continue;
            }

            GDBaseFragment fragment = null;
            int strId = 0;
            // Id "1" sets the selected title and falls through into "4", so both ids create a
            // TabElaborationFragment with that title. Id "2" gives discovery and "3" gives brand;
            // any other id leaves fragment null and is dropped.
            switch (tab.getId()) {
                case "1":
                    strId = R.string.index_tab_selected;
                case "4":
                    if (!"1".equals(tab.getId()))
                        strId = R.string.index_tab_selected;
                    fragment = new TabElaborationFragment();
                    break;
                case "2":
                    fragment = new TabDiscoverFragment();
                    strId = R.string.index_tab_discovery;
                    break;
                case "3":
                    fragment = new TabBrandFragment();
                    strId = R.string.index_tab_brand;
                    break;
            }
            if (fragment != null) {
                Bundle bundle = new Bundle();
                // Each fragment receives its own tab id under the key "tab".
                bundle.putSerializable("tab", tab.getId());
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
                titleList.add(mContext.getString(strId));
            }
        }

        mIndexView.setFragment(fragmentList, titleList);

        // Applies a tab requested by selectTab before the fragments existed. Because DEFAULT_TAB
        // is 0, a pending request for tab 0 is never retried here.
        if (mSelectedTab != DEFAULT_TAB) {
            if (mIndexView.setTab(mSelectedTab)) {
                mSelectedTab = DEFAULT_TAB;
            }
        }
    }

    /**
     * 更新开机图
     *
     * 只有当本地缓存的新开机图图片和最新的图片不同时才下载图片，其它情况均不需要处理
     *
     * @param cityId
     */
    public void getSplashData(@NotNullable final String cityId) {
        // The result is stamped with the city id because GDSplashUtils.handleInvalidInfo ignores
        // lists whose cityId is empty; failures are ignored.
        SplashTask task = new SplashTask(cityId, new Callback<SplashList>() {
            @Override
            public void onSuccess(SplashList data) {
                if (data != null) {
                    data.cityId = cityId;
                    GDSplashUtils.updateSplashImage(data);
                }
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });

        task.request();
    }

    @Override
    public void setModel(IModel... iModels) {
        if (iModels != null && iModels.length > 0) {
            // Only the first model is used; an empty or null array keeps the previous one.
            mChannelModel = iModels[0];
        }
    }

    /**
     * URL跳转选中tab
     *
     * @param host
     */
    public void selectTab(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        // Hosts come from fixed URIs. The moguchoose host selects tab 0, mogubrands selects 1 and
        // mogudiscovery selects 2; any other host changes nothing.
        String moguChooseHost = Uri.parse("mogu://moguchoose").getHost();
        String moguBrandsHost = Uri.parse("mogu://mogubrands").getHost();
        String moguDiscoverHost = Uri.parse("mogu://mogudiscovery").getHost();

        boolean needSetTab = false;
        if (moguChooseHost.equals(host)) {
            needSetTab = true;
            mSelectedTab = 0;
        } else if (moguBrandsHost.equals(host)) {
            needSetTab = true;
            mSelectedTab = 1;
        } else if (moguDiscoverHost.equals(host)) {
            needSetTab = true;
            mSelectedTab = 2;
        }

        // If the view cannot switch yet, mSelectedTab stays set and setTabData applies it after
        // the next fragment build.
        if (needSetTab) {
            if (mIndexView.setTab(mSelectedTab)) {
                mSelectedTab = DEFAULT_TAB;
            }
        }
    }
}
