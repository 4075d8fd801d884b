/*
 * Loads the list of cities and turns it into the rows of the site chooser. requestSites shows
 * progress and hands the model two callbacks, a live one and a cached one, and both feed
 * setCityData. setCityData supplies two default cities when nothing arrives and nothing was
 * cached, stores the list through CityUtils, picks the city to show as selected and gives the view
 * a title, that city, a divider and one row per other city. setView and setModel must come before
 * requestSites, since it uses both fields without checking them.
 */
package com.brivazo.launcher.choosesite.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.brivazo.biz.data.City;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.utils.ChannelUtils;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.CacheCallback;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.launcher.choosesite.view.SitesView;
import com.brivazo.launcher.choosesite.ChooseSiteType;

import java.util.ArrayList;
import java.util.List;

public class ChooseSitePresenter extends BasePresenter {

    private SitesView view;
    private IModel model;
    private List<City> mCities;

    @Override
    public void setModel(IModel... models) {
        if (models != null && models.length > 0) {
            this.model = models[0];
        }
    }

    public void requestSites() {
        view.showProgress();
        SparseArray<Object> params = new SparseArray<>();
        // Progress is hidden only when a non-null list reaches an attached view; a failure hides
        // it as well.
        params.put(1000, new Callback<List<com.brivazo.biz.data.City>>(){
            @Override
            public void onSuccess(List<City> datas) {
                if (datas != null && view != null) {
                    setCityData(datas);
                    view.hideProgress();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                view.requestFail();
                view.hideProgress();
            }
        });
        // The cached result refreshes the rows but leaves the progress alone, so only the live
        // callback ends it.
        params.put(1001, new CacheCallback<List<City>>() {
            @Override
            public void onGetDataDone(List<City> datas, String msg) {
                if (datas != null && view != null) {
                    setCityData(datas);
                }
            }
        });

        request(model, params);
    }

    private void setCityData(List<City> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }

        boolean initiated = CityUtils.hasCityCached();
        // With an empty list: if cities were cached before, nothing changes; otherwise Beijing and
        // New York are added, Beijing marked default for users GDLoginManager reports as in China
        // and New York for everyone else.
        if (datas.size() == 0) {
            if (initiated) {
                return;
            }
            boolean isInChina = GDLoginManager.instance().isChinaUser();
            City city = City.defBeijing();
            city.setDefault(isInChina);
            datas.add(city);
            city = City.defNewYork();
            city.setDefault(!isInChina);
            datas.add(city);
        } else {
            // A non-empty list calls CityUtils.cachedCity, but only while hasCityCached is still
            // false.
            if (!initiated) {
                CityUtils.cachedCity();
            }
        }

        mCities = datas;
        CityUtils.setCitys(mCities);
        City city = null;
        final int N;
        int defaultCityIndex = -1;

        String defCityId = null;
        // The last chosen city wins when its id matches an entry; the loop stops at the first
        // match, so ids [1, 2, 2] with last id 2 give index 1.
        defCityId = CityUtils.getLastCityWithoutDefault();

        if (!TextUtils.isEmpty(defCityId)) {
            N = mCities != null ? mCities.size() : 0;
            for (int i=0; i<N; ++i) {
                City temp = mCities.get(i);
                if (null != temp && defCityId.equals(temp.getCityId())) {
                    defaultCityIndex = i;
                    break;
                }
            }
        }
        // With no match the index comes from ChannelUtils.getDefaultCity; a negative index means
        // no rows are sent to the view.
        if (defaultCityIndex == -1) {
            defaultCityIndex = ChannelUtils.getDefaultCity(datas);
        }
        if (defaultCityIndex >= 0) {
            if (datas != null && datas.size() > 0) {
                city = datas.get(defaultCityIndex);
            }

            // Rows go in this order: title, selected city, divider, then the other cities in list
            // order. For ids [A, B, C] with B selected, that gives title, B, line, A, C.
            ArrayList<Item> cityItems = new ArrayList<>();
            cityItems.add(view.createItem(ChooseSiteType.TITLE, ""));
            cityItems.add(view.createItem(ChooseSiteType.SITE_SELECTED, city));
            cityItems.add(view.createItem(ChooseSiteType.LINE, ""));
            if (datas != null && datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    City tmp = datas.get(i);
                    // Cities with a null id, or with the selected city's id, are skipped, so the
                    // selected city never shows up again among the other rows.
                    if (tmp.getCityId() != null
                            && !tmp.getCityId().equals(city.getCityId())) {
                        cityItems.add(view.createItem(ChooseSiteType.SITE_UNSELECTED, tmp));
                    }
                }
            }

            view.updateSites(cityItems);
        }
    }

    /**
     * Must be set before requestSites; the callbacks read this field again when their results
     * arrive.
     */
    public void setView(SitesView view) {
        this.view = view;
    }
}
