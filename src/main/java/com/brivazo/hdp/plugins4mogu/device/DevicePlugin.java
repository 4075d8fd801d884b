/*
 * Serves two web actions. getDeviceInfo builds a fresh DeviceInfo and returns it as JSON.
 * signParams parses a string map from the first argument, passes it to BaseApi's signing routine,
 * and returns the resulting map as JSON. Both outputs are serialized with BaseApi's shared Gson.
 * While the host activity is finishing, neither action runs and true is returned with no callback.
 */
package com.brivazo.hdp.plugins4mogu.device;

import com.ixronex.utils.MGDebug;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bellano.api.BaseApi;
import com.brivazo.hdp.framework.extend.HDPBasePlugin;

import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class DevicePlugin extends HDPBasePlugin {
    private static final String TAG = "DeviceInfoPlugin";

    public DevicePlugin() {
        super();
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        MGDebug.e(TAG, "========initialize=======");
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        if (!cordova.getActivity().isFinishing()) {
            if (action.equals("getDeviceInfo")) { //返回设备信息的 JSON
                // A new instance on every call, so network type and screen size reflect the moment
                // of the request.
                DeviceInfo device = new DeviceInfo();
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, BaseApi.getInstance().getGson().toJson(device, DeviceInfo.class));

                if (pluginResult == null) {
                    return false;
                }
                // A failure while sending is only logged, and the action still returns true.
                try {
                    sendCallbackContextResult(callbackContext, pluginResult);
                } catch (Exception e) {
                    MGDebug.printStackTrace(e);
                }

            } else if ((action.equals("signParams"))&& (args.length() > 0)) { //签名方法
                try {
                    Gson gson = new Gson();
                    // The first argument is turned into text and parsed as a flat string map, for
                    // example {"a":"1"} gives a map from a to "1".
                    Map<String, String> dataMap = gson.fromJson(args.get(0).toString(), new TypeToken<Map<String, String>>(){}.getType());
                    Map<String, String> retMap = BaseApi.getInstance().generateSignParamsForWebRequest(dataMap);
                    sendCallbackContextSuccess(callbackContext, BaseApi.getInstance().getGson().toJson(retMap));
                    return true;
                }catch (Exception e){
                    MGDebug.e(TAG, e.getMessage());
                    e.printStackTrace();
                    return false;
                }
            } else {
                // Unknown actions, and signParams with no arguments, return false to the bridge.
                return false;
            }
            return true;
        }

        return true;
    }
}
