// Stand-in for the Sina Weibo SDK's share entry (com.sina.weibo.sdk.api.share.WeiboShareSDK), playing the Weibo app
// (package com.sina.weibo): it is installed when that package is; a share is posted at once, and Weibo comes back to
// the sending activity (a new intent with extra _weibo_resp_errcode 0), which handleWeiboResponse reads.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {
    /**
     * appKey is ignored here, whereas the real SDK registers the app under it.
     */
    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return isWeiboAppInstalled();
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return isWeiboAppInstalled() ? 10352 : -1;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                if (!isWeiboAppInstalled()) {
                    return false;
                }
                // The answer is always success (errCode 0); the real Weibo app can report a cancel
                // or a failure instead.
                activity.startActivity(new Intent(activity, activity.getClass()).putExtra("_weibo_resp_errcode", 0)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (!intent.hasExtra("_weibo_resp_errcode")) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
