// Stand-in for the WeChat SDK's IWXAPI implementation, playing the WeChat app (package com.tencent.mm): it is
// installed when that package is; an auth request is granted at once, WeChat starting the caller's
// <package>.wxapi.WXEntryActivity with extras wx_type (1 auth), wx_errcode and wx_code, which handleIntent reads.
// A share message is sent at once the same way: wx_type 2, with the scene (wx_scene) and the page (wx_url) WeChat took.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class WXApi implements IWXAPI {
    private final Context mContext;

    WXApi(Context context) {
        mContext = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getWXAppSupportAPI() {
        return isWXAppInstalled() ? 0x22000001 : 0;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req instanceof SendMessageToWX.Req && isWXAppInstalled()) {
            SendMessageToWX.Req share = (SendMessageToWX.Req) req;
            WXMediaMessage.IMediaObject page = share.message.mediaObject;
            String pkg = mContext.getPackageName();
            mContext.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity").putExtra("wx_type", 2)
                    .putExtra("wx_scene", share.scene).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("wx_url",
                            page instanceof WXWebpageObject ? ((WXWebpageObject) page).webpageUrl : null));
            return true;
        }
        if (!(req instanceof SendAuth.Req) || !isWXAppInstalled()) {
            return false;
        }
        String pkg = mContext.getPackageName();
        mContext.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                .putExtra("wx_type", 1).putExtra("wx_code", "code-" + ((SendAuth.Req) req).state)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent.getIntExtra("wx_type", 0) == 2) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = intent.getIntExtra("wx_errcode", 0);
            handler.onResp(resp);
            return true;
        }
        if (intent.getIntExtra("wx_type", 0) != 1) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra("wx_errcode", 0);
        resp.code = intent.getStringExtra("wx_code");
        handler.onResp(resp);
        return true;
    }
}
