/*
 * Turns URI strings into ACTION_VIEW intents and starts them after mapping them onto the app's own
 * scheme. The page constants are OUT_SCHEMA plus a host. getAppScheme reads the scheme from
 * BaseApp.sApp on each call and falls back to OUT_SCHEMA when that is empty. toUriAct passes each
 * string through checkUri, which moves OUT_SCHEMA URIs to the app scheme and wraps http and https
 * links in the web page URI. A URI whose host is "open" is unwrapped by checking its url parameter
 * instead.
 */
package com.brivazo.gdsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixronex.utils.MGDebug;
import com.brivazo.basecomponent.BaseApp;
import com.brivazo.gdsdk.R;

import java.util.HashMap;

public class GDRouter {

    private static final String TAG = "GDRouter";

    /**
     * This is the scheme every PAGE_ constant is built from. checkUri replaces it with the app
     * scheme whenever the two differ.
     */
    public static final String OUT_SCHEMA = "mogu";

    /**
     * 跳转到webview
     */
    public static final String PAGE_WEB = OUT_SCHEMA + "://web";

    /**
     * 跳转到topic页面
     */
    public static final String PAGE_TOPIC_WITH_NO_BANNER = OUT_SCHEMA + "://topicDetail";

    /**
     * 跳转到商详页面
     */
    public static final String PAGE_DETAIL = OUT_SCHEMA + "://homeWebDetail";

    /**
     * 跳转到商家列表页面
     */
    public static final String PAGE_SHOPS = OUT_SCHEMA + "://nearbyStores";

    /**
     * 跳转到智能推送页面
     */
    public static final String PAGE_PUSH_URL = OUT_SCHEMA + "://push";

    /**
     * 跳转到已买和收藏的页面
     */
    public static final String PAGE_HISTORY_ITEM = OUT_SCHEMA + "://history";

    /**
     * 跳转到感兴趣的页面
     */
    public static final String PAGE_INFO_COLLECTED = OUT_SCHEMA + "://interest";

    /**
     * 跳转到搜索页面
     */
    public static final String PAGE_SEARCH = OUT_SCHEMA + "://search";

    /**
     * 跳转初始化页面
     */
    public static final String PAGE_INIT = OUT_SCHEMA + "://index";

    /**
     * 跳转到登录页
     */
    public static final String PAGE_LOGIN = OUT_SCHEMA + "://login";

    /**
     * 主页面
     */
    public static final String PAGE_HOME = OUT_SCHEMA + "://home";

    /**
     * 跳转邀请码输入页面(包括mogu://inviteSplash)
     */
    public static final String PAGE_INPUT_INVITE_CODE = OUT_SCHEMA + "://inviteSplash";

    /**
     * 跳转邀请码主页
     */
    public static final String PAGE_SHARE_INVITE_CODE = OUT_SCHEMA + "://invite";

    /**
     * 跳转邀请朋友页面
     */
    public static final String PAGE_MINE_INVITE_FRIENDS = OUT_SCHEMA + "://invite";

    /**
     * 跳转精选编辑器页面
     */
    public static final String PAGE_NOTE_WEBVIEW = OUT_SCHEMA + "://FashionNoteEdit";

    /**
     * 跳转到买番编辑器页面
     */
    public static final String PAGE_STYLE_NOTES = OUT_SCHEMA + "://fashionNote";

    /**
     * 跳转到周边页面
     */
    public static final String PAGE_MAP_POI = OUT_SCHEMA + "://map";

    /**
     * 周边页面的path
     */
    public static final String PAGE_PATH_POI = "map";

    /**
     * 跳转到快讯
     */
    public static final String PAGE_NEWS_FLASH = OUT_SCHEMA + "://newsFlash";

    /**
     * 跳转到选择国家页面
     */
    public static final String PAGE_SELECT_COUNTRY = OUT_SCHEMA + "://countryList";

    /**
     * 跳转到选择国家地区页面
     */
    public static final String PAGE_SELECT_COUNTRY_AND_AREA = OUT_SCHEMA + "://countryRegion";

    /**
     * 跳转到邮箱注册页面
     */
    public static final String PAGE_EMAIL_REGISTER = OUT_SCHEMA + "://emailregister";

    /**
     * 跳转到公众号页面
     */
    public static final String PAGE_PBULIC_ACCOUNT = OUT_SCHEMA + "://mine";

    /**
     * 跳转到设置页面
     */
    public static final String PAGE_MINE_SETTINGS = OUT_SCHEMA + "://setting";

    /**
     * 跳转到账号与安全页面
     */
    public static final String PAGE_MINE_ACCOUNT_SAFE = OUT_SCHEMA + "://account";

    /**
     * 跳转到编辑个人信息页面
     */
    public static final String PAGE_MINE_PROFILE = OUT_SCHEMA + "://edit";

    /**
     * 跳转到引导页
     */
    public static final String PAGE_GUIDE_IMAGE = OUT_SCHEMA + "://guide";

    /**
     * 跳转到设置密码页面
     */
    public static final String PAGE_SETTING_PASSWORD = OUT_SCHEMA + "://editPwd";

    /**
     * 跳转到所有手机注册页面
     */
    public static final String PAGE_ALL_PHONE_REGISTER = OUT_SCHEMA + "://phoneRegister";

    /**
     * 跳转到注册页面
     */
    public static final String PAGE_REGISTER_SET = OUT_SCHEMA + "://registerSet";

    /**
     * 跳转到社交注册页面
     */
    public static final String PAGE_SIGNUP = OUT_SCHEMA + "://signup";

    /**
     * 注册 验证 绑定 修改密码 输入密码
     */
    public static final String PAGE_PWD_VERIFY = OUT_SCHEMA + "://pwdVerify";

    /**
     * 通过手机找回密码
     */
    public static final String PAGE_FIND_PWD_BY_PHONE = OUT_SCHEMA + "://findPwdByPhone";

    /**
     * 通过邮箱找回密码
     */
    public static final String PAGE_FIND_PWD_BY_EMAIL = OUT_SCHEMA + "://findByEmail";

    /**
     * 我的关注页面
     */
    public static final String PAGE_MY_SUBSCRIBE = OUT_SCHEMA + "://myFollowing";

    /**
     * 我的看过
     */
    public static final String PAGE_MY_LIKES = OUT_SCHEMA + "://myLikes";

    /**
     * 搜索博主页面
     */
    public static final String PAGE_SEARCH_BLOGGER = OUT_SCHEMA + "://searchBlogger";

    /**
     * 过度页面
     */
    public static final String PAGE_OPEN = OUT_SCHEMA + "://open";

    /**
     * 过度页面的host
     */
    public static final String PAGE_OPEN_HOST = "open";

    /**
     * 品牌ID
     */
    public static final String KEY_BRAND_ID = "brandId";
    public static final String KEY_BRAND_NAME = "brandName";

    /**
     * Target pages match these query key strings exactly as written. For example, KEY_ITEM_ID is
     * the string newsId.
     */
    public static final String KEY_ITEM_ID = "newsId";
    public static final String KEY_INDEX = "index";
    public static final String KEY_CITY = "cityId";
    public static final String KEY_URL = "contentUrl";
    public static final String KEY_FROM_DAILY = "daily";
    public static final String KEY_BLOGGER_ID = "bloggerId";
    public static final String KEY_RCM = "rcm";
    public static final String KEY_IMAGES = "images";
    public static final String KEY_SERIES_ID = "seriesId";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";

    /**
     * 商品列表页
     */
    public static final String PAGE_BRAND_PRODUCT = OUT_SCHEMA + "://goodsCollection";

    /**
     * 品牌详情页
     */
    public static final String PAGE_BRAND_DETAIL = OUT_SCHEMA + "://brandMuseum";

    /**
     * 品牌新闻
     */
    public static final String HOST_CHANNEL_BRAND_NEWS = "brandNews";

    /**
     * 跳转到品牌新闻页面
     */
    public static final String PAGE_CHANNEL_BRAND_NEWS = OUT_SCHEMA + "://" + HOST_CHANNEL_BRAND_NEWS;

    /**
     * 聚合频道
     */
    public static final String HOST_CHANNEL_AGGREGATE = "Mix";

    /**
     * 跳转到聚合频道
     * 外链:mogu://Mix?brandId=889522
     */
    public static final String PAGE_CHANNEL_AGGREGATE = OUT_SCHEMA + "://" + HOST_CHANNEL_AGGREGATE;

    /**
     * daily
     */
    public static final String PAGE_DAILY = OUT_SCHEMA + "://daily";

    //跳转到大图查看界面的路径
    public static final String PAGE_DETAIL_IMAGES = OUT_SCHEMA + "://imageGallery";

    /***
     * 举报
     */
    public static final String PAGE_MINE_REPORT = OUT_SCHEMA + "://report";

    /**
     * 跳转2级评论页
     */
    public static final String PAGE_COMMENTS = OUT_SCHEMA + "://comments";

    /**
     * 修改生日页面
     */
    public static final String PAGE_PROFILE_BIRTHDAY = OUT_SCHEMA + "://birthday";

    /**
     * 修改职业页面
     */
    public static final String PAGE_PROFILE_JOB = OUT_SCHEMA + "://job";


    /**
     * Host part of PAGE_PUSH_URL, without the scheme.
     */
    public final static String PAGE_PUSH_HOST = "push";



    /**
     * app对应的Schema
     */
    private static String sScheme;

    /**
     * Query keys and values for the image gallery page. toBigImageAct sends
     * KEY_TYPE=TYPE_IMAGE_SINGLE, with KEY_IMAGE holding the encoded image URL. The type values
     * are strings because they travel inside the query.
     */
    public static class ImagesDetailActivity {
        public static final String KEY_TYPE = "key_type";
        public static final String KEY_IMAGE = "key_image_url";
        public static final String TYPE_DETAIL = "0";
        public static final String TYPE_IMAGE_MULTIPLY = "1";
        public static final String TYPE_IMAGE_SINGLE = "2";
        public static final String TYPE_IMAGE_LOCAL_SINGLE = "3";  //本地本地大图
    }

    /**
     * checkUri compares a URI's scheme against HTTPCHEMA and HTTPSCHEMA to decide whether to wrap
     * it in the web page.
     */
    public static class RouterConstants {
        public static final String KEY_REGULAR_REPLACE_LIST = "key_regular_replace_list";
        public static final String KEY_REGULAR_PATTERN_LIST = "key_regular_pattern_list";
        /**
         * toUriAct attaches its params map as one Serializable extra under this name. The map can
         * be null.
         */
        public static final String KEY_PARAMS = "skip_key_params";  //传递参数
        public static final String HTTPCHEMA = "http";  //http
        public static final String HTTPSCHEMA = "https";  //https
    }

    /**
     * Shortest form: no params and no forced new task.
     */
    public static void toUriAct(Context ctx, String uriStr) {
        toUriAct(ctx, uriStr, null);
    }

    public static void toUriAct(Context ctx, String uriStr, HashMap<String, String> params) {
        toUriAct(ctx, uriStr, params, false);
    }

    /**
     * Any value stored here is overwritten on the next getAppScheme call, which reloads it from
     * BaseApp.sApp.
     */
    public static void setAppScheme(String appScheme) {
        sScheme = appScheme;
    }

    /**
     * BaseApp.sApp must already be set. An empty or null scheme from it yields OUT_SCHEMA.
     */
    public static String getAppScheme() {
        sScheme = BaseApp.sApp.getAppScheme();
        return TextUtils.isEmpty(sScheme) ? OUT_SCHEMA : sScheme;
    }

    /**
     * signTop forces FLAG_ACTIVITY_NEW_TASK. The flag is also added when ctx is an Application,
     * because starting an activity from a non-activity context needs a new task.
     */
    public static void toUriAct(Context ctx, String uriStr, HashMap<String, String> params, boolean signTop) {
        // Nothing happens for an empty or null uriStr.
        if (TextUtils.isEmpty(uriStr) || TextUtils.isEmpty(getAppScheme())) return;

        // Every exception is logged and swallowed, so callers get no sign of failure. This covers
        // parse errors and ActivityNotFoundException when no activity handles the URI.
        try {
            Uri uri = checkUri(uriStr);
            String host = uri.getHost();
            // An "open" URI carries the real target in its url query parameter, which
            // getQueryParameter returns decoded. That value is checked again, so an http link
            // inside it ends up wrapped in the web page. Only one level is unwrapped. A missing
            // url parameter gives null, which fails in checkUri and lands in the catch.
            if (PAGE_OPEN_HOST.equals(host)) {
                String url = uri.getQueryParameter("url");
                uri = checkUri(url);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra(RouterConstants.KEY_PARAMS, params);
            if (ctx instanceof Application || signTop) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            MGDebug.e(TAG, e);
            e.printStackTrace();
        }
    }

    /**
     * uriStr must be non-null. It is trimmed before parsing, but the http branch below encodes the
     * untrimmed string.
     */
    private static Uri checkUri(String uriStr) {
        Uri uri = Uri.parse(uriStr.trim());
        String currentUrlScheme = uri.getScheme();
        String appScheme = getAppScheme();
        if (OUT_SCHEMA.equals(currentUrlScheme) && (!OUT_SCHEMA.equals(appScheme))) {
            uri = uri.buildUpon().scheme(appScheme).build();
        }
        else if (RouterConstants.HTTPCHEMA.equals(currentUrlScheme) || RouterConstants.HTTPSCHEMA.equals(currentUrlScheme)) {
            if (!TextUtils.isEmpty(appScheme))
                uri = Uri.parse(appScheme + "://" + PAGE_WEB.split("://")[1] + "?url=" + Uri.encode(uriStr));
        }
        return uri;
    }

    /**
     * Opens the gallery in single-image mode. The image URL is encoded so that its own ? and &
     * characters do not split the outer query.
     */
    public static void toBigImageAct(Context context, String imageUrl){
        toUriAct(context, PAGE_DETAIL_IMAGES + "?" +GDRouter.ImagesDetailActivity.KEY_TYPE+"="
                + GDRouter.ImagesDetailActivity.TYPE_IMAGE_SINGLE + "&"
                +GDRouter.ImagesDetailActivity.KEY_IMAGE+"=" + Uri.encode(imageUrl) );
        // The fade transition is applied only when context is an Activity. It replaces the
        // animation of the activity just started, so it must follow the startActivity call in
        // toUriAct.
        if(context instanceof Activity){
            ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }
}
