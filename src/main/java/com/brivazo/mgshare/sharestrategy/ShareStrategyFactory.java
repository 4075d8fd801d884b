package com.brivazo.mgshare.sharestrategy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.brivazo.mgshare.MGShareManager;
import com.brivazo.mgshare.R;
import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;
import com.brivazo.mgshare.sharestrategy.shareparams.SystemShareParams;

/**
 * 按分享目标选渠道; 不支持的目标返回 null (MGShareUtils 会抛出异常).
 */
public class ShareStrategyFactory {

    public static ShareStrategy createStrategy(ShareParams params, Activity act) {
        if (params instanceof SystemShareParams) {
            return new SystemShareStrategy((SystemShareParams) params, act);
        }
        switch (params.target) {
            case MGShareManager.SHARE_TARGET_WEIXINFRIEND:
            case MGShareManager.SHARE_TARGET_WEIXINQUAN:
                return new WXShareStrategy(params, act);
            case MGShareManager.SHARE_TARGET_SINAWB:
                return SinaShareStrategy.getInstance(params, act);
            case MGShareManager.SHARE_TARGET_QQ:
            case MGShareManager.SHARE_TARGET_QZONE:
                return new QQShareStrategy(params);
            default:
                return null;
        }
    }

    public static ShareStrategy createStrategy(String target, Bitmap bitmap, Activity act) {
        return createStrategy(new ShareParams(target, null, null, null, null, null), act);
    }

    /**
     * QQ 和 QQ 空间: 代码里没有调用 QQ SDK 的分享, 只留下了 share_no_qq / share_no_qq_zone 的提示,
     * 所以只报告 QQ 分享不可用 (2), 不去猜 SDK 的分享接口.
     */
    private static class QQShareStrategy extends ShareStrategy {
        QQShareStrategy(ShareParams params) {
            super(params);
        }

        @Override
        public void share(Context context) {
            notifyListener(false, MGShareManager.CODE_NO_SUCH_APP, context.getString(
                    MGShareManager.SHARE_TARGET_QZONE.equals(mParams.target) ? R.string.share_no_qq_zone : R.string.share_no_qq));
        }

        @Override
        public void shareBitmap(Bitmap bmp, Context context) {
            share(context);
        }
    }
}
