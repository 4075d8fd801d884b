/*
 * Receives callbacks from the WeChat SDK for login, sharing and messages sent from WeChat.
 * onCreate and onNewIntent pass each intent to the IWXAPI instance, which calls back onReq or
 * onResp on this activity. For login, onResp exchanges the returned code for an access token over
 * HTTP, then fetches the user profile, and the outcome is posted as an Intent on GDBus. For
 * sharing, it reports the result to MGShareManager under a channel label chosen from the scene
 * recorded earlier in onReq.
 */
package com.brivazo.global.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGInfo;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.RawRequest;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.host.GDIndexAct;
import com.brivazo.mgshare.MGShareManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends GDBaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXEntryActivity";

    private IWXAPI api;
    /**
     * Scene of the last outgoing share request seen by onReq; onResp uses it to choose between the
     * timeline and friend labels.
     */
    private int mCurShareType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, MGInfo.getWeixinId());
        // handleIntent dispatches to onReq or onResp on this activity, depending on what the
        // intent carries.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls consistent with the intent being
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // An outgoing share request only records its scene and does not finish the activity; the
        // response arrives later through onResp.
        if (req instanceof SendMessageToWX.Req) {
            mCurShareType = ((SendMessageToWX.Req) req).scene;
        } else {
            if (req instanceof ShowMessageFromWX.Req) {
                String messageExt = ((ShowMessageFromWX.Req) req).message.messageExt;
                // Without an extension string there is nothing to open, so the activity just
                // closes.
                if (TextUtils.isEmpty(messageExt)) {
                    finish();
                    return;
                }
                if (!canOpenHome()) {
                    finish();
                    return;
                }
                Intent intent = new Intent();
                // Targets the home activity in this package explicitly and hands it the extension
                // string as the intent data.
                intent.setClassName(getPackageName(), GDIndexAct.class.getName());
                intent.setData(Uri.parse(messageExt));
                startActivity(intent);
            }
            // Every request other than a share request finishes the activity, whether or not home
            // was opened.
            finish();
        }
    }

    /**
     * Static, so the throttle is shared by every instance of this activity in the process.
     */
    private static long sLastOpenHomeTime;
    private static final long MIN_INTERVAL_TIME = 15000;

    /**
     * Allows at most one home launch per 15 seconds, and only an allowed call moves the window.
     * Opening at time t blocks a call at t + 10000 without updating the time, while a call at t +
     * 16000 succeeds and restarts the window. Locking on the class guards the shared static field.
     */
    private boolean canOpenHome() {
        synchronized (WXEntryActivity.class) {
            boolean result = System.currentTimeMillis() - sLastOpenHomeTime > MIN_INTERVAL_TIME;
            if (result) {
                sLastOpenHomeTime = System.currentTimeMillis();
            }
            return result;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Type 1 is the login response; a cancelled login is reported as a failure at once.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL && baseResp.getType() == 1) {
            authFail();
            finish();
        } else {
            // 1: 授权登录
            if (baseResp.getType() == 1) {
                // The cast relies on every type 1 response being a SendAuth.Resp.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                if (resp != null) {
                    // Builds the token-exchange request from the app id and the one-time code
                    // returned by login.
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                            + MGInfo.getWeixinId()
                            + "&secret="
                            + "YOUR_WEIXIN_APP_SECRET"
                            + "&code="
                            + resp.code + "&grant_type=authorization_code";
                    RawRequest request = new RawRequest(this, url);
                    request.setCallback(new IRequest.ICallback<String>() {
                        @Override
                        public void onSuccess(String jRootObj) {
                            try {
                                JSONObject respJson = new JSONObject(jRootObj);
                                String accessToken = respJson.optString("access_token");
                                String openid = respJson.optString("openid");
                                // Missing token or openid counts as failure, as does unparseable
                                // JSON in the catch below.
                                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openid)) {
                                    authFail();
                                    return;
                                }
                                // Only a complete token response goes on to the second request,
                                // for the profile.
                                getWeixinUserInfo(accessToken, openid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                authFail();
                            }
                        }

                        @Override
                        public void onFailure(int httpCode, String errMsg) {
                            authFail();
                            MGDebug.d("", "");
                        }
                    });
                    request.request();
                }
            // 2: 分享消息
            } else if (baseResp.getType() == 2) {
                if (baseResp.errCode == 0) {
                    // The second argument is -1 for success, 0 for cancel and 1 for any other
                    // error; the timeline scene is labelled weixinFriendQuan and all other scenes
                    // weixinFriend.
                    MGShareManager.instance(this).notifyShareResult(true, -1, "", mCurShareType == SendMessageToWX.Req.WXSceneTimeline ? "weixinFriendQuan" : "weixinFriend");

                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    MGShareManager.instance(this).notifyShareResult(false, 0, "", mCurShareType == SendMessageToWX.Req.WXSceneTimeline ? "weixinFriendQuan" : "weixinFriend");
                } else {
                    MGShareManager.instance(this).notifyShareResult(false, 1, "", mCurShareType == SendMessageToWX.Req.WXSceneTimeline ? "weixinFriendQuan" : "weixinFriend");
                }
            }
            // Reached for every response except a cancelled login, including unknown types; the
            // login requests above complete through their callbacks.
            finish();
        }
    }

    private void getWeixinUserInfo(String access_token, final String openid) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
                + access_token + "&openid=" + openid;
        RawRequest request = new RawRequest(this, url);
        request.setCallback(new IRequest.ICallback<String>() {

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // The openid is read again from the profile response and shadows the
                    // parameter; if it is missing, login fails.
                    String openid = jsonObject.optString("openid");
                    if (TextUtils.isEmpty(openid)) {
                        authFail();
                        return;
                    }
                    String nickname = jsonObject.optString("nickname");
                    String headimgurl = jsonObject.optString("headimgurl");
                    // nickname and headimgurl fall back to empty strings when absent, so success
                    // needs only the openid.
                    authSuc(openid, nickname, headimgurl);
                } catch (JSONException e) {
                    e.printStackTrace();
                    authFail();
                }
            }

            @Override
            public void onFailure(int httpCode, String errMsg) {
                authFail();
                MGDebug.d("", "");
            }
        });
        request.request();
    }

    /**
     * Subscribers on GDBus recognise the result by the action string and read the outcome from
     * auth_result.
     */
    private void authSuc(String key, String userName, String avatar) {
        Intent intent = new Intent();
        intent.setAction("com.brivazo.framework.action.auth");
        intent.putExtra("platform_auth_key", key);
        intent.putExtra("platform_auth_username", userName);
        intent.putExtra("platform_auth_avatar", avatar);
        intent.putExtra("platform_auth_type", GDLoginUser.LOGIN_TYPE_WEIXIN);
        intent.putExtra("auth_result", true);
        GDBus.post(intent);
    }

    private void authFail() {
        Intent intent = new Intent();
        intent.setAction("com.brivazo.framework.action.auth");
        intent.putExtra("auth_result", false);
        // A failure carries only auth_result false, with no platform extras.
        GDBus.post(intent);
    }
}
