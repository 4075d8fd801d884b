/*
 * A relay activity for Weibo sharing that works on the strategy stored by SinaShareStrategy. It
 * authorises first when the intent asks, then starts a text share or a bitmap share. Authorisation
 * results come back through onActivityResult. Weibo's answer arrives through onNewIntent and is
 * passed to onResponse, which reports the mapped code and finishes.
 */
package com.brivazo.mgshare.sharestrategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivazo.mgshare.AuthListener;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * 微博分享的透明中转页: needAuth 时先授权, 再把内容 (shareBitmap 时是压缩好的图片) 交给微博客户端;
 * 微博发完后回到这里 (onNewIntent), 结果交给分享的监听.
 */
public class SinaAuthAndResponseAct extends Activity implements IWeiboHandler.Response {
    private SinaShareStrategy mStrategy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStrategy = SinaShareStrategy.getInstance();
        // With no stored strategy there is nothing to share, so the activity closes at once; the
        // other methods rely on mStrategy being set.
        if (mStrategy == null) {
            finish();
        } else if (getIntent().getBooleanExtra("needAuth", false)) {
            // Sharing starts only after a successful authorisation; an error or a cancel just
            // closes the screen with no share result.
            mStrategy.authorizeClientSso(this, new AuthListener() {
                @Override
                public void onComplete(Bundle values) {
                    share();
                }

                @Override
                public void onError() {
                    finish();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            share();
        }
    }

    private void share() {
        if (getIntent().getBooleanExtra("shareBitmap", false)) {
            mStrategy.shareBitmapToSina(this);
        } else {
            mStrategy.shareToSinaApp(this, new SinaShareStrategy.OnShareRequestListener() {
                @Override
                public void onShareRequested(boolean isRequestSuccess) {
                    // After a successful request the activity stays open, waiting for Weibo to
                    // return through onNewIntent.
                    if (!isRequestSuccess) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that an SSO authorisation started in onCreate can complete and reach its
        // AuthListener.
        mStrategy.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mStrategy.getWeiboShareApi().handleWeiboResponse(intent, this);
    }

    /**
     * 微博的结果码 0 成功, 1 取消, 其他失败, 换成分享的 -1 / 0 / 1
     */
    @Override
    public void onResponse(BaseResponse response) {
        // Example: errCode 1 gives code 0 with isSuccess false, and errCode 2 gives 1.
        int code = response.errCode == 0 ? -1 : response.errCode == 1 ? 0 : 1;
        mStrategy.notifyListener(code == -1, code, response.errMsg);
        // The relay closes after every response, whatever the outcome.
        finish();
    }
}
