/*
 * Static entry points that turn share arguments into a ShareParams, or a SystemShareParams for the
 * four app-package targets, then get a ShareStrategy from ShareStrategyFactory and run it. Three
 * static fields carry state across calls: the single result listener, the target of the last
 * started share, and the fallback image URL. Every share overload ends in either the ShareParams
 * variant or the Bitmap variant, and both throw IllegalArgumentException when no strategy fits.
 * notifyShareResultByCallback later reads the stored listener and target to report the outcome.
 */
package com.brivazo.mgshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brivazo.mgshare.sharestrategy.ShareStrategy;
import com.brivazo.mgshare.sharestrategy.ShareStrategyFactory;
import com.brivazo.mgshare.sharestrategy.shareparams.ShareParams;
import com.brivazo.mgshare.sharestrategy.shareparams.SystemShareParams;

public class MGShareUtils
{
    /**
     * One listener serves all shares. Any call that passes a non-null listener overwrites it, and
     * so does setListener, even with null.
     */
    private static MGShareManager.ShareResultListerner sListener;
    /**
     * Target of the most recent params-based share; the Bitmap path does not update it.
     */
    private static String sShareTarget = "";
    /**
     * Used whenever a share's imgUrl is null or empty; setDefaultImgUrl changes it.
     */
    private static String sDefaultImgUrl = MGShareManager.DEFAULT_SHARE_IMG;

    /**
     * share interface
     * @param act
     * @param targetType  see MGSHareManager.SHARE_TARGET_XXX
     * @param shareTitle
     * @param content
     * @param linkUrl
     * @param imgUrl
     */
    @Deprecated
    public static void share(Activity act, String targetType, String shareTitle, String content, String linkUrl, String imgUrl) {
        // Passing sListener back only re-stores the listener already held.
        share(act, targetType, shareTitle, content, null, linkUrl, imgUrl, sListener);
    }

    /**
     * share interface with default image
     * @param act
     * @param targetType
     * @param shareTitle
     * @param content
     * @param linkUrl
     * @param imgUrl
     * @param listerner
     */
    public static void share(Activity act, String targetType, String shareTitle, String content, String linkUrl, String imgUrl, MGShareManager.ShareResultListerner listerner) {
        share(act, targetType, shareTitle, content,null,linkUrl, imgUrl, listerner);
    }

    /**
     * share interface with default image
     * @param act
     * @param targetType
     * @param shareTitle
     * @param content
     * @param subContent
     * @param linkUrl
     * @param imgUrl
     * @param listerner
     */
    public static void share(Activity act, String targetType, String shareTitle, String content, String subContent, String linkUrl, String imgUrl, MGShareManager.ShareResultListerner listerner) {
        share(act, buildParams(targetType, shareTitle, content, subContent, linkUrl, imgUrl), listerner);
    }

    /**
     * Stores a non-null listener before the strategy lookup, so the listener stays set even if the
     * lookup throws.
     */
    public static void share(Activity act, String targetType, Bitmap bitmap, MGShareManager.ShareResultListerner listener) {
        if (listener != null) {
            sListener = listener;
        }

        ShareStrategy strategy = ShareStrategyFactory.createStrategy(targetType, bitmap, act);
        if (strategy == null) {
            StringBuilder  sb=new StringBuilder();
            sb.append("--targetType=").append(targetType).append(" is not supported, only weixinquan is supported");
            throw new IllegalArgumentException(sb.toString());

        }
        strategy.shareBitmap(bitmap, act);
    }

    /**
     * share intent with default image
     * @param act
     * @param shareTitle
     * @param content
     * @param linkUrl
     * @param imgUrl
     * @param packageName
     * @param appName
     * @param listerner
     */
    public static void shareByIntent(Activity act, String shareTitle, String content, String linkUrl, String imgUrl, String packageName, String appName, MGShareManager.ShareResultListerner listerner)
    {
        shareByIntent(act, shareTitle,content, null,linkUrl, imgUrl, packageName, appName, listerner);
    }

    /**
     * share intent with default image
     * @param act
     * @param shareTitle
     * @param content
     * @param subContent
     * @param linkUrl
     * @param imgUrl
     * @param packageName
     * @param appName
     * @param listerner
     */
    public static void shareByIntent(Activity act, String shareTitle, String content, String subContent, String linkUrl, String imgUrl, String packageName, String appName, MGShareManager.ShareResultListerner listerner)
    {
        share(act, buildSystemParams(shareTitle, content, subContent, linkUrl, imgUrl, packageName, appName), listerner);
    }

    private static SystemShareParams buildSystemParams(String shareTitle, String content, String subContent
            , String linkUrl, String imgUrl, String packageName, String appName) {
        return new SystemShareParams(shareTitle, content, subContent, linkUrl, imgUrl, packageName, appName);
    }

    /**
     * The steps run in a set order: store the listener, reject null params, replace a blank imgUrl
     * with the default on the caller's own params object, and only then create the strategy, so
     * the strategy sees the final image URL.
     */
    public static void share(Activity act, ShareParams params, MGShareManager.ShareResultListerner listener) {
        if (listener != null) {
            sListener = listener;
        }

        if (params == null) {
            throw new IllegalArgumentException("---params is not nullable, maybe targetType is not supported---");
        }
        if (TextUtils.isEmpty(params.imgUrl)) {
            params.imgUrl = sDefaultImgUrl;
        }

        ShareStrategy strategy = ShareStrategyFactory.createStrategy(params, act);
        if (strategy == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("--targetType=").append(params.target).append(" is not supported, maybe ")
                    .append("MGShareManager.SHARE_TARGET_SYSTEM is suitable");
            throw new IllegalArgumentException(sb.toString());
        }
        //保存目标类型
        sShareTarget = params.target;
        // The target saved just above is set only once a strategy exists, so a rejected request
        // leaves the previous value for notifyShareResultByCallback.
        strategy.share(act);
    }

    /**
     * The four app-package targets become SystemShareParams, with a package from buildPackageName
     * and the target string as the app name. Any other string, unknown ones included, becomes a
     * plain ShareParams and is left for the factory to reject. A null targetType throws
     * NullPointerException in the string switch.
     */
    private static ShareParams buildParams(String targetType, String shareTitle, String content
            , String subContent, String linkUrl, String imgUrl) {
        ShareParams params;
        switch (targetType) {
            case MGShareManager.SHARE_TARGET_FACEBOOK:
            case MGShareManager.SHARE_TARGET_INSTAGRAM:
            case MGShareManager.SHARE_TARGET_TWITTER:
            case MGShareManager.SHARE_TARGET_PINTEREST:
                params = new SystemShareParams(shareTitle, content, subContent, linkUrl, imgUrl, buildPackageName(targetType), buildAppName(targetType));
                break;
            default:
                params = new ShareParams(targetType, shareTitle, content, subContent, linkUrl, imgUrl);
        }
        return params;
    }

    /**
     * Returns the target constant unchanged as the app name.
     */
    private static String buildAppName(String targetType) {
        String appName = targetType;
        return appName;
    }

    /**
     * Maps the four app-package targets to package names; any other target gives an empty string.
     */
    private static String buildPackageName(String targetType) {
        String packageName = "";
        switch (targetType) {
            case MGShareManager.SHARE_TARGET_PINTEREST:
                packageName = "com.pinterest";
                break;
            case MGShareManager.SHARE_TARGET_TWITTER:
                packageName = "com.twitter.android";
                break;
            case MGShareManager.SHARE_TARGET_INSTAGRAM:
                packageName = "com.instagram.android";
                break;
            case MGShareManager.SHARE_TARGET_FACEBOOK:
                packageName = "com.facebook.katana";
                break;
        }
        return packageName;
    }

    /**
     * Package-private. Unlike the share methods, it accepts null, which stops callbacks until
     * another listener is set.
     */
    static void setListener(MGShareManager.ShareResultListerner listener) {
        sListener = listener;
    }

    /**
     * A null or empty value is ignored and the current default is kept.
     */
    public static void setDefaultImgUrl(String defaultImgUrl) {
        if (!TextUtils.isEmpty(defaultImgUrl)) {
            sDefaultImgUrl = defaultImgUrl;
        }
    }

    /**
     * Does nothing without a listener. When the last params-based share targeted either WX target,
     * the stored target replaces the targetType argument. For example, after a timeline share,
     * notifyShareResult(false, CODE_ERROR, "x") reports weixinFriendQuan instead of an empty
     * target. The stored target is never cleared, so it applies to every later result until
     * another params-based share changes it.
     */
    public static void notifyShareResultByCallback(int code, String desc, String targetType)
    {
        if (sListener != null)
        {
            // WeChat shares report the target saved when the share started
            if(!TextUtils.isEmpty(sShareTarget) && (sShareTarget.equals(MGShareManager.SHARE_TARGET_WEIXINFRIEND) || sShareTarget.equals(MGShareManager.SHARE_TARGET_WEIXINQUAN)))
            {
                sListener.onResult(code, desc, sShareTarget);
            }
            else
            {
                sListener.onResult(code, desc, targetType);
            }
        }
    }

}
