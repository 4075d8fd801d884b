/*
 * Handles the Cordova action "shareItem" by starting a share flow on the UI thread through
 * GDShareApiHelper. execute only acts when the call passes more than three arguments. With exactly
 * six arguments, argument 4 picks either the share chooser popup ("pop") or a numeric platform
 * code, and argument 5 is passed along with it. Any other count above three opens the chooser with
 * the first four arguments. Sharing runs later on the UI thread, so execute returns before it
 * happens and never sends a result through the callback context.
 */
package com.brivazo.hdp.plugins4mogu.share;

import android.app.Activity;
import android.view.View;

import com.brivazo.gdsharecomponent.helper.GDShareApiHelper;
import com.brivazo.hdp.framework.extend.HDPBasePlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class SharePlugin extends HDPBasePlugin {

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean execute(String action, final JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Without an activity the method returns false, so Cordova treats the action as unhandled.
        Activity mActivity = cordova.getActivity();
        if (mActivity == null)
            return false;
        else if (action.equals("shareItem")) {
            // Calls with three or fewer arguments do nothing but still fall through to return
            // true.
            if (args.length() > 3) {
                switch (args.length()) {
                    case 6:
                        //args[4]: "pop" 显示分享弹窗，否则为分享平台编号

                        cordova.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The window's decor view is the anchor view handed to the
                                    // helper for showing the share UI.
                                    View popView = cordova.getActivity().getWindow().getDecorView();
                                    if (popView == null)
                                        popView = cordova.getActivity().getWindow().getDecorView();
                                    GDShareApiHelper shareHelper = new GDShareApiHelper();
                                    String pop = args.getString(4);
                                    if ("pop".equals(pop)){
                                        shareHelper.toShare(cordova.getActivity(), args.getString(0), args.getString(1),
                                                        args.getString(2), args.getString(3), popView );
                                    } else {
                                        // Platform stays 0 when argument 4 is not an integer, so
                                        // "3" gives 3 and "abc" gives 0.
                                        int platform = 0;
                                        try {
                                            platform = Integer.parseInt(pop);
                                        } catch (Exception e) {

                                        }
                                        // This overload takes the platform code first, then
                                        // argument 5, then empty strings in the third and seventh
                                        // positions around arguments 0 to 3.
                                        shareHelper.toShare(platform, args.getString(5), "", cordova.getActivity(), args.getString(0),
                                                args.getString(1), "", args.getString(2), args.getString(3), popView);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                        break;
                    // Argument counts of 4, 5, and 7 or more take this path and always show the
                    // chooser.
                    default:
                        cordova.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    View popView = cordova.getActivity().getWindow().getDecorView();
                                    if (popView == null)
                                        popView = cordova.getActivity().getWindow().getDecorView();
                                    GDShareApiHelper shareHelper = new GDShareApiHelper();
                                    shareHelper.toShare(cordova.getActivity(), args.getString(0), args.getString(1),
                                            args.getString(2), args.getString(3), popView);
                                } catch (Exception e) {
                                }
                            }
                        });
                        break;
                }
            }
        } else {
            return false;
        }
        // Reached for every "shareItem" call, whether or not a share was scheduled.
        return true;
    }
}
