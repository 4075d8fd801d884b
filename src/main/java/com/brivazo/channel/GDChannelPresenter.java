/*
 * Loads the home city list through one model, using separate callbacks for remote and cached
 * results, then selects a city and builds one fragment per channel of that city. setModel must be
 * called before getHomeCityData, since the request uses mChannelModel. An empty result falls back
 * to two built-in cities and registers a connectivity receiver that refetches once a network is
 * active. A shared-preferences flag records that a real list was seen, after which empty results
 * are ignored. Selecting a city stores its id and content language, rebuilds the channel fragments
 * and requests splash data.
 */
package com.brivazo.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.channel.utils.ChannelUtils;
import com.brivazo.channel.utils.CityIdUtils;
import com.brivazo.channel.utils.LangByCityUtils;
import com.brivazo.common.api.task.SplashTask;
import com.brivazo.common.data.Channel;
import com.brivazo.common.data.City;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.CacheCallback;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.login.GDLoginManager;
import com.brivazo.mine.guide.GDSplashUtils;
import com.brivazo.mine.guide.SplashList;

import java.util.ArrayList;
import java.util.List;

import org.msgpack.annotation.NotNullable;

public class GDChannelPresenter extends BasePresenter {
    private IHomeView mChannelView;
    private Context mContext;

    private IModel mChannelModel;

    private List<City> mCities;

    /**
     * Guards against registering the connectivity receiver twice. It is cleared again when the
     * receiver unregisters itself or the presenter is destroyed.
     */
    private boolean networkReceiverRegistered = false;
    /**
     * Index of the selected city in mCities. It is set to -1 only to force reselection, see
     * setCityData.
     */
    private int mPosition = 0;
    private List<GDHomeFragment> mFragementList = new ArrayList<>();

    public GDChannelPresenter(Context context, IHomeView view) {
        mChannelView = view;
        mContext = context;
    }

    public void getHomeCityData() {
        SparseArray<Object> params = new SparseArray<Object>();
        // 1000: remote callback, 1001: cache callback
        params.put(1000, new Callback<List<City>>() {
            public void onSuccess(List<City> city) {
                if (city != null && mChannelView != null) {
                    setCityData(city);
                    City defCity = mPosition >= 0 && mPosition < city.size() ? city.get(mPosition) : null;
                }
            }

            public void onFailure(int code, String msg) {
                // Only a failure with code 0 falls back to the default cities. Other failures
                // leave the current state alone.
                if (code == 0) {
                    setCityData(null);
                }
            }

        });
        params.put(1001, new CacheCallback<List<City>>() {
            public void onGetDataDone(List<City> city, String tag) {
                if (city != null && mChannelView != null) {
                    setCityData(city);
                }
            }
        });

        request(mChannelModel, params);
    }


    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager cm =
                        (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    // Refetches once a network is active, then unregisters so it fires only once.
                    // Resetting the flag lets a later empty result register it again.
                    getHomeCityData();
                    try {
                        networkReceiverRegistered = false;
                        mContext.unregisterReceiver(mNetworkReceiver);
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    @Override
    public void setModel(IModel... models) {
        if (models != null) {
            // Only the first model is used.
            mChannelModel = models[0];
        }
    }

    public void onDestroyed() {
        // unregisterReceiver throws if the receiver is not registered, which is the normal case
        // after it removed itself, so the exception is swallowed.
        try {
            networkReceiverRegistered = false;
            mContext.unregisterReceiver(mNetworkReceiver);
        } catch (Exception e) {
        }

        if (mFragementList != null) {
            mFragementList.clear();
        }
    }

    private void setCityData(List<City> data) {
        if (data == null) {
            data = new ArrayList<>();
        }

        SharedPreferences sp = mContext.getSharedPreferences("mogu.init.sp",
                Context.MODE_PRIVATE);
        boolean isCachedExists = sp.getBoolean("init.city_data_cached", false);
        // An empty list is ignored once a real list was cached or a retry is pending. Otherwise
        // Beijing and New York are added, marked default for China and non-China users
        // respectively.
        if (data.size() == 0) {
            if (isCachedExists || networkReceiverRegistered) {
                return;
            } else {
                networkReceiverRegistered = true;
            }

            boolean isChinaUser = GDLoginManager.instance().isChinaUser();
            City defCity = City.defBeijing();
            defCity.setDefault(isChinaUser);
            data.add(defCity);
            defCity = City.defNewYork();
            defCity.setDefault(!isChinaUser);
            data.add(defCity);

            try {
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                mContext.registerReceiver(mNetworkReceiver, filter);
            } catch (Exception e) {
            }
        } else {
            // The flag is set on the first non-empty list and never cleared here, so later empty
            // responses return early above.
            if (!isCachedExists) {
                sp.edit().putBoolean("init.city_data_cached", true).commit();
            }
        }

        mCities = data;

        City defCityObj = null;
        int defaultCity = -1;
        {
            // A previously chosen city id wins. The first city with a matching id is used, and if
            // none matches, ChannelUtils picks the default.
            String defCityId = sp.getString("init.custom_city_id", null);

            if (!TextUtils.isEmpty(defCityId)) {

                int N;
                if (mCities != null) {
                    N = mCities.size();
                } else {
                    N = 0;
                }

                for (int i = 0; i < N; i++) {
                    City temp = mCities.get(i);
                    if (temp != null && defCityId.equals(temp.getCityId())) {
                        defaultCity = i;
                        break;
                    }
                }
            }
        }

        if (defaultCity == -1) {
            defaultCity = ChannelUtils.getDefaultCity(data);
        }

        // A negative index from ChannelUtils skips both the view update and the selection.
        if (defaultCity >= 0) {
            if (data != null && data.size() > 0) {
                defCityObj = data.get(defaultCity);
            }
            mChannelView.setHomeCityData(data, defaultCity);
            if (defCityObj != null) {
                // onCitySelected ignores a position equal to mPosition, so a refreshed list whose
                // default is at the old index would not rebuild channels. For example, old 0 and
                // new default 0 sets mPosition to -1, and the selection then goes through.
                if (mPosition == defaultCity) {
                    mPosition = -1;
                }
                onCitySelected(defCityObj, defaultCity);
            }
        }
    }

    private void setChannelViewData(List<Channel> data) {
        initFragment(data);
        mChannelView.setHomeChannelData(data, mFragementList);
    }

    public void onCitySelected(City city, int position) {
        // Reselecting the current position does nothing, so preferences, fonts and fragments are
        // not rebuilt.
        if (mPosition != position) {
            mPosition = position;

            SharedPreferences sp = mContext.getSharedPreferences("mogu.init.sp",
                    Context.MODE_PRIVATE);
            sp.edit().putString("init.custom_city_id", city.getCityId()).commit();
            CityIdUtils.setLastCityId(city.getCityId());

            // The city's content language becomes the font key, and LangByCityUtils then applies
            // it.
            MGPreferenceManager.instance().setString("key_font", city.getContentLanguage());
            LangByCityUtils.setLangStatue();

            // Channels come from mCities at the new position, not from the passed city object.
            setChannelViewData(mCities.get(mPosition).getChannelList());

            if (!TextUtils.isEmpty(city.getCityId())) {
                getSplashData(city.getCityId());
            }
        }
    }

    public void getSplashData(@NotNullable String cityId) {
        SplashTask task = new SplashTask(cityId, new Callback<SplashList>() {
            @Override
            public void onSuccess(SplashList data) {
                if (data != null) {
                    data.cityId = cityId;
                    GDSplashUtils.updateSplashImage(mContext, data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        task.request();
    }

    public City getCurrentCity() {
        // Returns null when no list is loaded or mPosition is not below the list size.
        return mCities != null && mCities.size() > mPosition ? mCities.get(mPosition) : null;
    }

    private void initFragment(List<Channel> data) {
        mFragementList.clear();
        if (data != null && data.size() > 0) {
            for (int index = 0; index < data.size(); index++) {
                GDHomeFragment gdHomeFragment = null;

                Channel channel = data.get(index);
                // Type 0 maps to recommend, 1 to news, 2 to products, 3 to brand and 4 to topic.
                if (channel.getType() == 2) {
                    gdHomeFragment = new GDProductsFragment();
                } else if (channel.getType() == 3) {
                    gdHomeFragment = new GDBrandFragment();
                } else if (channel.getType() == 0) {
                    gdHomeFragment = new GDRecommendFragment();
                } else if (channel.getType() == 4) {
                    gdHomeFragment = new GDTopicFragment();
                } else if (channel.getType() == 1) {
                    gdHomeFragment = new GDNewsFragment();
                } else {
                    // unknown channel type: drop it from the list
                    data.remove(index);
                    // Removal happens in the city's own channel list. The index steps back so the
                    // shifted element is not skipped: types [0,7,1] remove 7 at index 1, and 1 is
                    // then read at index 1.
                    index--;
                    continue;
                }

                Bundle b = new Bundle();
                // Each fragment receives its channel and the currently selected city as
                // serializable arguments.
                b.putSerializable("Lable", channel);
                b.putSerializable("City", getCurrentCity());
                gdHomeFragment.setArguments(b);

                mFragementList.add(gdHomeFragment);
            }
        }
    }

}
