/*
 * Decides where the app goes at launch and leaves this screen once it has routed. onCreate fetches
 * init settings, stores them in preferences, and hands the push type and detail source to their
 * managers. Each onResume runs init(), which reads a per-version preference and a per-city splash
 * image. It then either routes at once or adds a splash view whose callback routes when the splash
 * ends. initToActivity() is the single exit: it opens the guide URI or the home activity,
 * finishes, and fades out only when a splash was shown.
 */
package com.brivazo.channel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.channel.detail.model.GDDetailSourceManager;
import com.brivazo.channel.utils.CityIdUtils;
import com.brivazo.common.api.GDContentAssistant;
import com.brivazo.common.data.result.InitInfo;
import com.brivazo.framework.lbs.GDLocationManager;
import com.brivazo.framework.push.GDPushManager;
import com.brivazo.framework.utils.GDDebug;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.mine.guide.GDSplashView;

public class GDInitActivity extends GDBaseActivity
{

    /**
     * Stays non-null only between showGuideView and initToActivity, which is how initToActivity
     * knows to apply the fade transition.
     */
    private GDSplashView mSplashView;

    /**
     * finishShow checks the outer field, not itself. onDestroy nulls that field, so a splash that
     * ends after destruction does not start another activity.
     */
    private GDSplashView.Callback callback = new GDSplashView.Callback() {
        public void finishShow() {
            if (callback != null) {
                initToActivity();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a successful reply is stored. onFailure does nothing, so values written by an
        // earlier launch stay in preferences.
        GDContentAssistant.getInitInfo(new Callback<InitInfo>() {
            @Override
            public void onSuccess(InitInfo data) {
                MGPreferenceManager.instance().setBoolean("userFresco", data.isUserFresco());
                MGPreferenceManager.instance().setInt("init_needlogincounter", data.getNeedLoginCount());
                MGPreferenceManager.instance().setBoolean("init_needloginviewshow", data.isNeedLoginViewShow());
                MGPreferenceManager.instance().setBoolean("init_needInviteCodeFunction", data.isCheckInviteCode());
                MGPreferenceManager.instance().setBoolean("init_app_switch", data.getSwitch());
                MGPreferenceManager.instance().setString("init_app_switch_ver", data.getSwitchVersion());
                GDPushManager.getInstance(getApplicationContext()).checkService(data.getPushType());
                GDDetailSourceManager.needUpdate(getApplicationContext(), data.getDetailSource());
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    protected boolean pageUrl() {
        if(!super.pageUrl())
        {
            pageEvent("mogu://index");
        }
        return true;
    }

    /**
     * The stored int for "versionCode" plus the current version code reading 0 is treated as this
     * version's first run. That goes straight to initToActivity, which then routes to the guide.
     */
    private void init() {
        int curVersionCode = MGInfo.getVersionCode();
        int versionCode = MGPreferenceManager.instance().getInt("versionCode" + curVersionCode);
        // 首次进入导航页
        if (versionCode == 0) {
            initToActivity();
        } else {
            // 首页引导页
            String lastCityId = CityIdUtils.getLastCityId();
            String splashImg = MGPreferenceManager.instance().getString("init_splash" + lastCityId);
            // Without a splash image cached for the last city there is nothing to show, so routing
            // happens at once and location init below is skipped.
            if(TextUtils.isEmpty(splashImg)){
                initToActivity();
                return;
            }
            showGuideView();
        }
        // Reached after routing on a first run, or after the splash view has been added, but not
        // on the early return above.
        GDLocationManager.get().initLocation();
    }

    /**
     * init runs on every resume, not only the first, so coming back here re-runs routing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GDDebug.showStruct("GDInitActivity");
        init();
        GDVegetaglass.instance().event("000010041");
    }

    /**
     * Repeats the version check from init because this method is also reached from the splash
     * callback.
     */
    private void initToActivity() {
        int curVersionCode = MGInfo.getVersionCode();
        int versionCode = MGPreferenceManager.instance().getInt("versionCode" + curVersionCode);
        // 首次进入导航页
        if (versionCode == 0) {
            GDRouter.toUriAct(this,"mogu://guide");
        } else {
            Intent it = new Intent(this,GDHomeActivity.class);
            // Copying extras and URI data forwards the launch intent's deep-link payload to the
            // home activity.
            if(getIntent()!=null)
            {
                if(getIntent().getExtras()!=null)
                {
                    Bundle data = getIntent().getExtras();
                    it.putExtras(data);
                }
                if(getIntent().getData()!=null)
                {
                    it.setData(getIntent().getData());
                }
            }
            startActivity(it);
        }
        // Finishing here keeps the back button from returning to this screen.
        finish();
        // Clearing the field after the transition means a second call does not repeat the fade.
        if (mSplashView != null) {
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            mSplashView = null;
        }
    }


    /**
     * The splash is layered full-screen over whatever content the base activity set, not in place
     * of it.
     */
    private void showGuideView() {
        mSplashView = new GDSplashView(this,callback);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(mSplashView, layoutParams);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback = null;
    }

}
