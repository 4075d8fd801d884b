/*
 * Maps ShareParams to a share channel. System share params win whatever their target; otherwise
 * the target string picks WeChat, Weibo or QQ.
 */
package com.brivazo.mgshare.sharestrategy;

import android.app.Activity;
import android.graphics.Bitmap;

import com.brivazo.mgshare.MGShareManager;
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
        // A switch on a String throws for a null target, so a non-system ShareParams must carry
        // one.
        switch (params.target) {
            case MGShareManager.SHARE_TARGET_WEIXINFRIEND:
            // Friends and moments share one strategy class, which receives the target through
            // params.
            case MGShareManager.SHARE_TARGET_WEIXINQUAN:
                return new WXShareStrategy(params, act);
            case MGShareManager.SHARE_TARGET_SINAWB:
                // Weibo goes through getInstance, which SinaAuthAndResponseAct later reads back
                // with the no-argument getInstance.
                return SinaShareStrategy.getInstance(params, act);
            case MGShareManager.SHARE_TARGET_QQ:
            case MGShareManager.SHARE_TARGET_QZONE:
                return new QQShareStrategy(params);
            default:
                return null;
        }
    }

    public static ShareStrategy createStrategy(String target, Bitmap bitmap, Activity act) {
        // Only the target is set; every other field of the params is null.
        return createStrategy(new ShareParams(target, null, null, null, null, null), act);
    }

}
