/*
 * Turns navigation requests into app URIs and hands them to GDMG2Uri.toUriAct. String URIs go
 * through the four-argument toUriAct, which rewrites mix and brandnews hosts into H5 list or topic
 * page addresses carrying the last city id. The other helpers build URIs from a NewsItem's jump
 * type, an image URL or a keyword id, then feed them through that same path. The class also holds
 * the page URIs, bare hosts and query keys these routes share.
 */
package com.brivazo.biz.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.brivazo.biz.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdsdk.utils.GDMG2Uri;

import java.util.HashMap;

public class GDRouter {


    public static final String KEY_FROM_DAILY = "daily";

    /**
     * The shorter string overloads fill in null params and newTask false before reaching the
     * four-argument form.
     */
    public static void toUriAct(Context context, String uri) {
        toUriAct(context, uri, null);
    }

    /**
     * Rewrites append their query straight after these bases with a leading ?, so the bases must
     * carry no query of their own.
     */
    private static final String PAGE_CHANNEL_AGGREGATE = "http://app.newsapp.example/h5/list.html";
    private static final String PAGE_CHANNEL_TOPIC = "http://app.newsapp.example/h5/special.html";

    public static void toAggregatePage(Context context, String keywordId, String title){
        toAggregatePage(context, keywordId, title, false);
    }
    /**
     * The id goes under brandId when isBrand is set and under keywordId otherwise, with the title
     * appended as given. Example: id 12, title Shoes, isBrand true gives
     * PAGE_CHANNEL_AGGREGATE?brandId=12&title=Shoes&_cityId= followed by
     * CityUtils.getLastCityId().
     */
    public static void toAggregatePage(Context context, String keywordId, String title, boolean isBrand){
        String url = PAGE_CHANNEL_AGGREGATE
                + (isBrand ? "?brandId=" : "?keywordId=")
                + keywordId
                + "&title="
                + title
                + "&_cityId=" + CityUtils.getLastCityId();
        toUriAct(context, url);
    }

    public static void toUriAct(Context context, String uri, HashMap<String, String> params) {
        toUriAct(context, uri, params, false);
    }

    private static final String TAG = "GDRouter";

    /**
     * Returns the scheme GDMG2Uri reports; the PAGE constants below write their scheme literally
     * instead.
     */
    public static String getAppScheme(){
        return GDMG2Uri.getAppScheme();
    }

    /**
     * Only URIs whose host is mix or brandnews are rewritten; all others, including a null uri,
     * reach GDMG2Uri.toUriAct unchanged with the given params and newTask flag.
     */
    public static void toUriAct(Context context, String uri, HashMap<String, String> params, boolean newTask) {
        if (uri != null) {
            String host = "";
            String requestId = "";
            String type = "";
            String title = "";
            // The values start as empty strings; if a step throws, what was read before it is
            // kept, and an empty host matches neither rewrite.
            try {
                Uri u = Uri.parse(uri);
                host = u.getHost();
                // getQueryParameter returns null for an absent key, so a missing objectId or
                // mixTitle is concatenated into the rewritten URI as the text null.
                requestId = u.getQueryParameter("objectId");
                type = u.getQueryParameter("function");
                title = u.getQueryParameter("mixTitle");
            }catch (Exception e){
                e.printStackTrace();
            }
            // Calling equalsIgnoreCase on the constant tolerates a null host and also matches
            // variants such as MIX.
            if(HOST_MIX.equalsIgnoreCase(host)){
                // For mix, function 0 opens the topic page and 1 the keyword aggregate page; any
                // other function leaves uri untouched. Example: host mix with function=1,
                // objectId=7, mixTitle=Bags becomes
                // PAGE_CHANNEL_AGGREGATE?keywordId=7&title=Bags&_cityId= plus the last city id.
                if("0".equals(type)){
                    uri = PAGE_CHANNEL_TOPIC + "?topicId=" + requestId;
                }else if("1".equals(type)){
                    uri = PAGE_CHANNEL_AGGREGATE + "?keywordId=" + requestId + "&title=" + title  + "&_cityId=" + CityUtils.getLastCityId();
                }

            }else if (HOST_CHANNEL_BRAND_NEWS.equalsIgnoreCase(host)){
                // brandnews ignores function and builds the same URL as toAggregatePage with
                // isBrand true.
                uri =  PAGE_CHANNEL_AGGREGATE + "?brandId=" + requestId + "&title=" + title + "&_cityId=" + CityUtils.getLastCityId();
            }
        }
        GDMG2Uri.toUriAct(context, uri, params, newTask);
    }

    /**
     * Builds PAGE_DETAIL_IMAGES?key_type=2&key_image_url= followed by the encoded url, so a url
     * holding ? or & stays one parameter value; a space, for example, becomes %20.
     */
    public static void toBigImageAct(Context context, String url) {
        GDRouter.toUriAct(context, GDRouter.PAGE_DETAIL_IMAGES
                + "?"
                + "key_type"
                + "="
                + ImagesDetailActivity.TYPE_IMAGE_SINGLE
                + "&"
                + ImagesDetailActivity.KEY_IMAGE
                + "="
                + Uri.encode(url));
        // Only an Activity can override its transition, so other contexts keep the default
        // animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }
    /**
     * Maps a jump type to a URI built from the item and routes it through the string path. A null
     * item, or a type with no case such as 6 or 9, does nothing.
     */
    public static void toUriAct(Context context, int type, NewsItem item){
        if (item == null) {
            return;
        }
        switch (type) {
            case 1:
                // String.format writes a null id, rcm or date as the text null instead of failing.
                String uri = String.format(
                        "mogu://homeWebDetail?newsId=%s&rcm=%s&recTime=%s",
                        item.getId(),
                        item.getRcm(),
                        item.getDate());
                toUriAct(context, uri);
                break; // 文章

            case 2:
                toUriAct(context,
                        String.format("mogu://imgbrowser?newsId=%s&rcm=%s&recTime=%s", item.getId(), item.getRcm(),
                                item.getDate())); // 美图
                break;

            case 3:
                String url = "mogu://brandStory?newsId=" + item.getId();
                // brandId is added only when brand info exists, so id 42 without it yields just
                // brandStory?newsId=42.
                if (item.getBrandInfo() != null) {
                    url += "&" + "brandId" + "=" + item.getBrandInfo().getBrandId();
                }
                toUriAct(context, url);
                break; // 品牌故事


            case 4:
                String pageUri = "mogu://showAlbum?showId=" + item.getId() + "&title=" + item.getTitle();
                toUriAct(context, pageUri);
                break;

            case 5:
                String detailUrl = "mogu://interactiveDetail?newsId=" + item.getId();
                toUriAct(context, detailUrl);
                break; // 互动
            case 7:
                // Each field falls back to an empty string so the URL never carries the text null;
                // only the two image values pass through Uri.encode, while rcm and id are appended
                // as given.
                String id = TextUtils.isEmpty(item.getId()) ? "" : item.getId();
                String rcm = TextUtils.isEmpty(item.getRcm()) ? "" : item.getRcm();
                String img =
                        TextUtils.isEmpty(item.getFlashNewsImg()) ? "" : item.getFlashNewsImg();
                String shareImg =
                        TextUtils.isEmpty(item.getFlashNewsShareImg()) ? "" : item.getFlashNewsShareImg();
                String tmpUrl =
                        PAGE_NEWS_FLASH + "?news_flash_img=" + Uri.encode(img) + "&news_flash_share_img="
                                + Uri.encode(shareImg) + "&rcm=" + rcm + "&object_id=" + id;
                toUriAct(context, tmpUrl, null);
                break;// 快讯

            // Types 8 and 10 route the item's own jump URL, so it gets the same mix and brandnews
            // rewrite as any caller-supplied URI.
            case 8:
                toUriAct(context, item.getJumpUrl());
                break;

            case 10:
                toUriAct(context, item.getJumpUrl());
                break;

            case 11:
                // Opens the gallery with key_type 4, a value outside the ImagesDetailActivity
                // constants but equal to TYPE_SHOW_DETAIL.
                String helpUrl =
                        GDRouter.PAGE_DETAIL_IMAGES + "?" + "newsId" + "=" + item.getId() + "&" + GDRouter.ImagesDetailActivity.KEY_TYPE + "=" + "4";
                toUriAct(context, helpUrl);
                break;

            default:
                break;
        }

    }
    /**
     * Wraps a bare id in a new NewsItem carrying only that id and jump type, then routes it like a
     * feed item; routes that read rcm, date, brand info or jump URL get whatever a fresh NewsItem
     * returns.
     */
    public static void toUriAct(Context context, int type, String id){

        NewsItem item = new NewsItem();
        item.setNewsId(id);
        item.setJumpType(type);
        toUriAct(context, type, item);
    }

    /**
     * Groups the key_type parameter name, its values and the image URL key for gallery URIs;
     * toBigImageAct pairs TYPE_IMAGE_SINGLE with KEY_IMAGE.
     */
    public static class ImagesDetailActivity {

        /** 展示类型 */
        public static final String KEY_TYPE = "key_type";

        /** 基础详情 */
        public static final String TYPE_DETAIL = "0";

        /** 组图展示 */
        public static final String TYPE_IMAGE_MULTIPLY = "1";

        /** 单图展示-网络图片 */
        public static final String TYPE_IMAGE_SINGLE = "2";

        /** 单图展示-本地图片 */
        public static final String TYPE_IMAGE_LOCAL_SINGLE = "3";

        /** 图片地址参数 */
        public static final String KEY_IMAGE = "key_image_url";
    }

    /**
     * Scheme of the PAGE constants, which are full scheme-plus-host URIs; the HOST constants hold
     * bare hosts for comparison with Uri.getHost.
     */
    public static final String OUT_SCHEMA = "mogu";

    /**
     * Jump type 1 writes this same URI literally rather than through the constant, so changing it
     * here does not change that route.
     */
    public static final String PAGE_DETAIL = "mogu://homeWebDetail";// 详情页
    public static final String PAGE_DETAIL_IMAGES = "mogu://imageGallery";// 图集详情页
    public static final String PAGE_SELECT_COUNTRY_AND_AREA = "mogu://countryRegion";
    public static final String PAGE_SELECT_COUNTRY = "mogu://countryList";
    public static final String PAGE_CHANNEL = "mogu://channel";// 频道
    public static final String PAGE_PBULIC_ACCOUNT = "mogu://mine";// 公众号列表
    public static final String PAGE_WEB = "mogu://web";// wap页面

    public static final String KEY_SERIES_ID = "seriesId";
    public static final String KEY_URL = "contentUrl";
    public static final String KEY_INDEX = "index";
    public static final String KEY_IMAGES = "images";
    /**
     * These match the newsId and rcm parameters that jump types 1 and 2 write literally.
     */
    public static final String KEY_ITEM_ID = "newsId";
    public static final String KEY_RCM = "rcm";
    public static final String PAGE_HISTORY_ITEM = "mogu://history";


    public static final String PAGE_ALL_PHONE_REGISTER = "mogu://phoneRegister";

    public static final String PAGE_FIND_PWD_BY_EMAIL = "mogu://findByEmail";

    public static final String PAGE_SHOPS = "mogu://nearbyStores";
    public static final String PAGE_COMMENTS = "mogu://comments"; // 评论列表

    public static final String PAGE_NOTE_WEBVIEW = "mogu://FashionNoteEdit";
    public static final String PAGE_STYLE_NOTES = "mogu://fashionNote";
    // search
    public static final String PAGE_SEARCH = "mogu://search";

    public static final String PAGE_GUIDE_IMAGE = "mogu://guide";

    /**
     * PAGE_PUSH_URL and PAGE_OPEN have bare-host counterparts in PAGE_PUSH_HOST and
     * PAGE_OPEN_HOST.
     */
    public static final String PAGE_PUSH_URL = "mogu://push";
    /**
     * Jump type 7 appends news_flash_img, news_flash_share_img, rcm and object_id to this URI.
     */
    public static final String PAGE_NEWS_FLASH = "mogu://newsFlash";

    // 消息推送
    public static final String PAGE_PUSH_HOST = "push";

    public static final String PAGE_OPEN_HOST = "open";

    public static final String PAGE_OPEN = "mogu://open";

    // 地图页面的Intent数据
    public static final String KEY_CITY = "cityId";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";

    /**
     * PAGE_PATH_POI holds this URI's host, and the map keys above name its extras.
     */
    public static final String PAGE_MAP_POI = "mogu://map";

    /**
     * Compared case-insensitively against the parsed host in the four-argument toUriAct to trigger
     * the aggregate-page rewrites.
     */
    public static final String HOST_CHANNEL_BRAND_NEWS = "brandnews";
    public static final String HOST_MIX = "mix";
    /**
     * 地图页面path
     */
    public static final String PAGE_PATH_POI = "map";

    public static final String PAGE_DAILY = "mogu://daily";

    public static final String PAGE_INPUT_INVITE_CODE = "mogu://inviteSplash";
    /**
     * PAGE_MINE_INVITE_FRIENDS holds this same URI, so both constants route identically.
     */
    public static final String PAGE_SHARE_INVITE_CODE = "mogu://invite";

    public static final String PAGE_BRAND_PRODUCT = "mogu://goodsCollection";
    public static final String PAGE_MY_SUBSCRIBE = "mogu://myFollowing";
    public static final String PAGE_MY_LIKES = "mogu://myLikes";
    public static final String PAGE_SEARCH_BLOGGER = "mogu://searchBlogger";

    /** 品牌 */
    public static final String PAGE_BRAND_DETAIL = "mogu://brandMuseum";
    public static final String PAGE_INIT = "mogu://index";

    public static final String PAGE_TOPIC_WITH_NO_BANNER = "mogu://topicDetail";

    /** 账号及安全 */
    public static final String PAGE_MINE_ACCOUNT_SAFE = "mogu://account";

    /** 我的通知 */
    public static final String PAGE_MINE_NOTICES = "mogu://myNotice";
    /** 邀请好友 */
    public static final String PAGE_MINE_INVITE_FRIENDS = "mogu://invite";
    /** 设置列表 */
    public static final String PAGE_MINE_SETTINGS = "mogu://setting";
    /** 编辑个人资料 */
    public static final String PAGE_MINE_PROFILE = "mogu://edit";
    /** 举报 */
    public static final String PAGE_MINE_REPORT = "mogu://report";
    /** 新用户引导页面 */
    public static final String PAGE_REGISTER_SET = "mogu://registerSet";
    /** 手机注册,邀请码注册界面 */
    public static final String PAGE_SIGNUP = "mogu://signup";
    /** 邮箱注册界面 */
    public static final String PAGE_EMAIL_REGISTER = "mogu://emailregister";
    /** 登录界面 */
    public static final String PAGE_LOGIN = "mogu://login";
    /** 信息采集页面 */
    public static final String PAGE_INFO_COLLECTED = "mogu://interest";
    /** 设置密码 */
    public static final String PAGE_SETTING_PASSWORD = "mogu://editPwd";
    /** 设置生日 */
    public static final String PAGE_PROFILE_BIRTHDAY = "mogu://birthday";
    /** 设置工作 */
    public static final String PAGE_PROFILE_JOB = "mogu://job";

    /** 通过手机号码找回密码 */
    public static final String PAGE_FIND_PWD_BY_PHONE = "mogu://findPwdByPhone";
    /** 密码数字验证 */
    public static final String PAGE_PWD_VERIFY = "mogu://pwdVerify";

    /**
     * KEY_BRAND_ID matches the brandId parameter that jump type 3 and the brandnews rewrite write
     * literally.
     */
    public static final String KEY_BLOGGER_ID = "bloggerId";
    public static final String KEY_BRAND_ID = "brandId";
    public static final String KEY_BRAND_NAME = "brandName";

    /**
     * showId and title match the parameters jump type 4 builds for the album page.
     */
    public static final String SHOW_ALBUM_ID = "showId";
    public static final String SHOW_ALBUM_TITLE = "title";
    /**
     * Equals the key_type value jump type 11 writes literally.
     */
    public static final String TYPE_SHOW_DETAIL = "4";
    private static final String KEY_TYPE = "key_type";
}
