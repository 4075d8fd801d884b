/*
 * Answers the web page's "isInstalled" action by parsing the first argument as JSON and checking
 * whether its android package name is known to the device's package manager. execute does the
 * parsing and dispatch, checkApkExist does the static lookup, and the result goes back through the
 * base plugin's callback helpers either as a boolean or as an "Invalid key" error.
 */
package com.brivazo.hdp.plugins4mogu.appplugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.bellano.api.BaseApi;
import com.brivazo.hdp.framework.extend.HDPBasePlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class AppPlugin extends HDPBasePlugin {

    public AppPlugin() {
        super();
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    /**
     * Gson target for the argument JSON; only the android field is read here.
     */
    public class AppInfo {
        public String android;
        public String ios;
    }

    /**
     * Returns true only when getApplicationInfo finds the name. Null or empty names skip the
     * lookup and give false, and NameNotFoundException is swallowed so an unknown package also
     * gives false. The GET_UNINSTALLED_PACKAGES flag lets packages still recorded as
     * uninstalled-with-data count as found.
     */
    public static boolean checkApkExist(String app) {
        boolean isAvailable = false;
        Context context = ApplicationContextGetter.instance().get();
        if (null != app && !"".equals(app)) {
            try {
                context.getPackageManager().getApplicationInfo(app, PackageManager.GET_UNINSTALLED_PACKAGES);
                isAvailable = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return isAvailable;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // While the activity is finishing, no callback is sent and true is still returned.
        if (!cordova.getActivity().isFinishing()) {
            if ((action.equals("isInstalled")) && (args.length() > 0)) {
                AppInfo info = BaseApi.getInstance().getGson().fromJson(args.getString(0), AppInfo.class);
                // Example: {"android":"com.example.app"} checks that package, while {"ios":"x"}
                // leaves android null and sends the error.
                if (!TextUtils.isEmpty(info.android)) {
                    boolean result = checkApkExist(info.android);
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
                    sendCallbackContextResult(callbackContext, pluginResult);
                } else {
                    sendCallbackContextError(callbackContext, "Invalid key");
                }
            } else {
                // Any other action, or isInstalled with no arguments, returns false to the Cordova
                // bridge.
                return false;
            }
            return true;
        }
        return true;
    }
}
