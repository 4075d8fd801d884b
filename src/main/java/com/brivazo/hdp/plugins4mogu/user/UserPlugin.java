/*
 * Bridges web page actions to native user features: user and device info, follow, like, vote and
 * comment likes. execute saves the latest callback context in a field, and asynchronous results
 * from feature success or vote success are sent to whichever context was saved last. initialize
 * registers the plugin with EventManager on the UI thread, and onDestroy unregisters it. While
 * registered, onLike and onComment push state changes back into the page by running JavaScript in
 * the web view.
 */
package com.brivazo.hdp.plugins4mogu.user;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGSingleInstance;
import com.bellano.api.BaseApi;
import com.bellano.dns.NetworkStateHelper;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.api.task.BrandVoteTask;
import com.brivazo.gdsdk.login.GDLoginTipPopWindow;
import com.brivazo.gdsdk.feature.commonevent.EventManager;
import com.brivazo.gdsdk.feature.commonevent.ICommentTarget;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.holdingtask.GDRequestHelper;
import com.brivazo.gdsdk.feature.holdingtask.IHoldTaskView;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.hdp.framework.extend.HDPBasePlugin;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class UserPlugin extends HDPBasePlugin implements GDFeatureAssistant.IFeatureListener, IFeatureTarget, ICommentTarget {
    /**
     * A vote whose promotion argument equals this value goes through the login check before the
     * request is sent.
     */
    private final static String NEED_CHECK_LOGIN = "1";
    /**
     * Overwritten by every execute call, so asynchronous replies go to the context of the most
     * recent call, not necessarily the call that started the work.
     */
    CallbackContext mCallbackContext = null;
    /**
     * Holds the id from the last subscribe, like, vote or likeComment call.
     */
    private String mNewsId;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Registration is posted to the UI thread, so events can only arrive after that runnable
        // has run.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventManager.getInstance().register(UserPlugin.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Any exception from unregistering is ignored so that super.onDestroy still runs.
        try {
            EventManager.getInstance().unRegister(this);
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // When the activity is finishing, the call is reported as handled but nothing runs and no
        // result is sent.
        if (cordova.getActivity().isFinishing()) return true;
        mCallbackContext = callbackContext;

        // getUserInfo is the only action answered synchronously: the filled UserInfo is serialized
        // by Gson into a JSON string and sent with status OK.
        if (action.equals("getUserInfo")) {
            UserInfo info = new UserInfo();
            info.userInfo = GDUserManager.getInstance().getUserData();
            info.deviceinfo = MGInfo.getDeviceInfo();
            info.versionName = MGInfo.getVersionName();
            info.deviceId = MGInfo.getDeviceId();
            info.versionCode = MGInfo.getVersionCode();
            info.networkType = getNetworkType();
            if(!TextUtils.isEmpty(info.versionName)){
                // build is the last dot-separated part of the version name, so "3.2.1" gives "1";
                // a name with no dot gives the whole name.
                String[] arr = info.versionName.split("\\.");
                info.build = arr[arr.length - 1];
            }
            info.os = Build.VERSION.RELEASE;
            String object = MGSingleInstance.ofGson().toJson(info);
            PluginResult result = new PluginResult(PluginResult.Status.OK, object);
            sendCallbackContextResult(callbackContext, result);
            return true;
        } else if (action.equals("subscribe")) { //关注达人
            // args[0] is the target id and args[1] the current state; a state of 0 passes true to
            // switchFeature. The reply comes later through onFeatureSuccess.
            mNewsId = args.getString(0);
            int val = args.getInt(1);
            if (TextUtils.isEmpty(mNewsId)) {
                return false;
            }
            GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.SUBSCRIBE, mNewsId, this, val == 0, "detail");
        } else if (action.equals("like")) { //点赞
            mNewsId = args.getString(0);
            int val = args.getInt(1);
            int type = args.getInt(2);
            if (TextUtils.isEmpty(mNewsId)) {
                return false;
            }
            // Type 1 likes a product and type 2 likes an article; any other type does nothing and
            // sends no reply, yet execute still returns true.
            if(type == 1){
                GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.LIKEPRODUCT, mNewsId, this, val == 0, "detail");
            }else if(type == 2){
                GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.LIKEARTICLE, mNewsId, this, val == 0, "detail");
            }
        } else if (action.equals("vote")) { //投票
            mNewsId = args.getString(0);
            String optionId = args.getString(1);
            String promotion = args.getString(2);
            String brandId = args.getString(3);

            // The activity must implement IHoldTaskView because the login-checked path casts it to
            // that type.
            if (TextUtils.isEmpty(mNewsId) || !(cordova.getActivity() instanceof IHoldTaskView)) {
                return false;
            }

            // 投票点击上bi
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", optionId);
            params.put("id", mNewsId);
            params.put("brandId", brandId);
            // The statistics event records the option id under "type", the news id and the brand
            // id.
            GDVegetaglass.instance().event("000000047", params);

            IModel task = new BrandVoteTask();
            SparseArray<Object> map = new SparseArray<Object>();
            map.put(BrandVoteTask.PARAMS_NEWS_ID, mNewsId);
            map.put(BrandVoteTask.PARAMS_OPTION_ID, optionId);
            map.put(BrandVoteTask.PARAMS_PROMOTION, promotion);
            // The callback is stored in the same params map as the request values. onSuccess
            // replies OK only when data is Boolean true and ERROR otherwise, while onFailure sends
            // no result.
            map.put(1000, new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    PluginResult result = new PluginResult(data != null && data ? PluginResult.Status.OK : PluginResult.Status.ERROR, "this is ok");
                    sendCallbackContextResult(mCallbackContext, result);
                }

                @Override
                public void onFailure(int statusCode, String resultMsg) {

                }
            });
            task.setParams(map);
            if (NEED_CHECK_LOGIN.equals(promotion)) {
                // When the promotion flag is "1", the task runs through the login-check helper
                // with the vote login tip type; otherwise it is requested directly.
                GDRequestHelper.startTaskWithCheckLogin((IHoldTaskView) cordova.getActivity(), task, cordova.getActivity(), GDLoginTipPopWindow.TYPE_VOTE);
            } else {
                task.request();
            }
        } else if ("likeComment".equals(action)) {
            // 点赞评论
            mNewsId = args.getString(0);
            if (TextUtils.isEmpty(mNewsId)) {
                return false;
            }
            // A comment like is only broadcast on GDBus with the id under "newsid"; no result is
            // sent from here.
            Intent thumbUpIntent = new Intent(EventManager.EVENT_ACTION_COMMENT_LIKE);
            thumbUpIntent.putExtra("newsid", mNewsId);
            GDBus.post(thumbUpIntent);
        }

        // Unrecognised actions also reach this line and are reported as handled.
        return true;
    }

    // 关注/点赞成功回调
    @Override
    public void onFeatureSuccess(String id, GDFeatureAssistant.OperationType operationType) {
        // Every success replies OK, whatever the id or operation type, to the last saved context.
        PluginResult result = new PluginResult(PluginResult.Status.OK, "this is ok");
        sendCallbackContextResult(mCallbackContext, result);
    }

    @Override
    public void onFeatureFailed(String id, GDFeatureAssistant.OperationType operationType) {
    }

    // button状态改变时回调
    @Override
    public void onLike(int type, String feedId, boolean isFeature) {
        //0、文章点赞，1、商品点赞，2、关注
        int featureType = -1;
        // type is compared against the OperationType ordinals, so the caller must pass an enum
        // ordinal; any other value leaves featureType at -1 and nothing is sent to the page.
        if(type == GDFeatureAssistant.OperationType.LIKEARTICLE.ordinal()){
            featureType = 0;
        } else if(type == GDFeatureAssistant.OperationType.LIKEPRODUCT.ordinal()){
            featureType = 1;
        } else if(type == GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()){
            featureType = 2;
        }

        if(featureType != -1){//传递数据
            FeatureInfo info = new FeatureInfo();
            info.type = featureType;
            info.id = feedId;
            info.isFeature = isFeature;
            try {
                // The Gson JSON of FeatureInfo becomes the argument of Detail.actionFollow in the
                // page, for example {"type":2,"id":"…","isFeature":true} for a follow. Errors from
                // loadUrl are ignored.
                webView.loadUrl("javascript:Detail.actionFollow(" + BaseApi.getInstance().getGson().toJson(info) + ");");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Serialized by Gson, so the field names are the JSON keys that the page reads.
     */
    class FeatureInfo {
        int type;
        String id;
        boolean isFeature;
    }

    /**
     * Serialized by Gson for getUserInfo; renaming a field changes the JSON key the page receives.
     */
    class UserInfo {
        GDLoginUser userInfo; //用户信息
        String deviceinfo; //设备信息
        int versionCode; // app的版本code
        String versionName; // app的版本名称
        String deviceId;
        int networkType; // 网络类型：1.2G，2.3G，3.4G，4.其他, 0.unknown
        String os; // 操作系统
        String build; // versionName最后的数字

    }

    private int getNetworkType() {
        // processNetwork is called before networkClass is read so that the class reflects the
        // current connection. An empty class keeps the default of 4; for example, "3G" maps to 2
        // and "UNKNOWN" maps to 0.
        NetworkStateHelper helper = NetworkStateHelper.getInstance(
                ApplicationContextGetter.instance().get());
        helper.processNetwork();
        int type = 4;
        if (!TextUtils.isEmpty(helper.networkClass)) {
            switch (helper.networkClass) {
                case "2G":
                    type = 1;
                    break;
                case "3G":
                    type = 2;
                    break;
                case "4G":
                    type = 3;
                    break;
                case "UNKNOWN":
                    type = 0;
                    break;
                default:
                    type = 4;
                    break;
            }
        }
        return type;
    }

    @Override
    public void onComment(String newsId, String num) {
        try {
            // The id and count are ignored; the page is only told to reload its comments through
            // updateComment().
            webView.loadUrl("javascript:updateComment();");
        } catch (Exception e) {
        }
    }
}
