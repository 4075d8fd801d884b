/*
 * Launch activity that starts an init-info request on creation and, on each resume, routes onward
 * and finishes. The callback stores server switches in preferences, such as the image cache flag,
 * login counters, the invite-code and abroad flags, and the content source, and it also updates
 * the push service and the detail source. Routing does not wait for the request. A user with no
 * stored version code and no chosen city goes to the guide; anyone else goes to GDIndexAct with
 * the launch intent's extras and data forwarded.
 */
package com.brivazo.launcher.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.lbs.GDLocationManager;
import com.brivazo.biz.push.GDPushManager;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.detail.newsdetail.utils.GDDetailSourceManager;
import com.brivazo.host.GDIndexAct;
import com.brivazo.launcher.main.task.InitInfo;
import com.brivazo.launcher.main.task.InitInfoTask;

/**
 * gd的初始化Activity
 * 1.获取初始化配置信息
 * 2.跳转到对应的界面
 */
public class GDInitActivity extends GDBaseActivity {
    public static final String EXTRA_KEY_NEED_SPLASH = "need_splash";

    /**
     * Only the success path writes anything, so after a failure the previously stored values stay
     * in effect.
     */
    com.brivazo.gdsdk.api.Callback<InitInfo> mInitCallback = new com.brivazo.gdsdk.api.Callback<InitInfo>() {
        @Override
        public void onSuccess(InitInfo data) {
            // GDApp reads this flag in onCreate, so a new value takes effect on the next launch.
            MGPreferenceManager.instance().setBoolean("init_user_fresco",
                    data.isUserFresco());
            MGPreferenceManager.instance().setInt(
                    "init_needlogincounter",
                    data.getNeedLoginCount());
            MGPreferenceManager.instance().setBoolean("init_needloginviewshow", data.isNeedLoginViewShow());
            MGPreferenceManager.instance().setBoolean("init_needInviteCodeFunction", data.isCheckInviteCode());
            MGPreferenceManager.instance().setBoolean("init_app_switch", data.getSwitch());
            MGPreferenceManager.instance().setString("init_app_switch_ver", data.getSwitchVersion());
            MGPreferenceManager.instance().setBoolean("init_app_is_abroad", data.isAbroad());

            MGPreferenceManager.instance().setString("actContentSource", data.getActContentSource());
            GDPushManager.getInstance(getApplicationContext()).checkService(data.getPushType());
            GDDetailSourceManager.needUpdate(getApplicationContext(), data.getDetailSource());
        }

        @Override
        public void onFailure(int code, String msg) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request runs without blocking onCreate, and onResume routes and finishes without
        // waiting for it to finish.
        new InitInfoTask(mInitCallback).request();
    }

    @Override
    protected boolean pageUrl() {
        // When the base class records no page URL, the index page is reported instead; the method
        // always returns true.
        if (!super.pageUrl()) {
            pageEvent("mogu://index");
        }

        return true;
    }

    private void init() {
        initToActivity();
        // Runs after finish(), which only schedules teardown, so location setup still starts.
        GDLocationManager.get().initLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    /**
     * 跳转到下一个Activity
     * 根据是否是新用户
     */
    private void initToActivity() {
        if (isNewUser()) {
            GDRouter.toUriAct(this, "mogu://guide");
        } else {
            go2Index();
        }
        // The activity finishes on both paths, so the init screen does not stay on the back stack.
        finish();
    }

    /**
     * 主要判断是否是新用户
     * 1.没有记录版本号且没有选择过城市，判断为新用户
     * 2.老用户选择过城市却没有记录版本号，判断为老用户
     */
    private boolean isNewUser() {
        boolean isVersionUpdate = false;
        MGInfo.getVersionCode();
        int preVersionCode = MGPreferenceManager.instance().getInt("versionCode");

        // Only a stored version code of 0 leads to further checks. There, a saved city marks an
        // existing user and sets key_has_city_set, and no city means a new user. Any nonzero code
        // returns false.
        if (preVersionCode == 0) {
            String lastCityId = CityUtils.getLastCityWithoutDefault();
            if (!TextUtils.isEmpty(lastCityId)) {

                MGPreferenceManager.instance().setInt("versionCode", preVersionCode);
                MGPreferenceManager.instance().setBoolean("key_has_city_set", true);
            } else {
                isVersionUpdate = true;
            }
        }

        return isVersionUpdate;
    }


    //跳转到首页的index
    private void go2Index() {
        Intent intent = new Intent(this, GDIndexAct.class);
        // Copies whatever the launching intent carried, both extras and data URI, onto the intent
        // for GDIndexAct.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                intent.putExtras(bundle);
            }

            if (getIntent().getData() != null) {
                intent.setData(getIntent().getData());
            }
        }

        // Put after the copied extras, so it replaces any need_splash value that came from the
        // launch intent.
        intent.putExtra(EXTRA_KEY_NEED_SPLASH, true);

        startActivity(intent);
    }
}
