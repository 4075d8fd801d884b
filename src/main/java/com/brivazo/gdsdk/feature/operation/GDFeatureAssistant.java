/*
 * Performs an on or off toggle for one of five OperationType kinds. For the product, article and
 * subscribe kinds, it first logs a statistics event. If the user is logged in, it sends the
 * request to the URL the type maps to; on success it tells the listener, posts a FeatureEvent, and
 * for SUBSCRIBE shows a toast. If the user is logged out, it saves the request in FeatureHelper
 * and posts a FeatureLoginEvent with a popup type picked from the operation type, so the request
 * can be replayed after login.
 */
package com.brivazo.gdsdk.feature.operation;

import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.brivazo.gdsdk.R;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.feature.commonevent.FeatureEvent;
import com.brivazo.gdsdk.feature.commonevent.FeatureLoginEvent;
import com.brivazo.gdsdk.login.GDLoginTipPopWindow;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.GDUserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一点赞/收藏/关注助手
 *
 */
public class GDFeatureAssistant {

    /**
     * Set true by featureRequest and back to false in either callback, so it marks an outstanding
     * request.
     */
    public static boolean sIsFeatureRequest = false;
    
    public static boolean switchFeature(final OperationType type, final String objectId, final IFeatureListener listener,
            final boolean operationState, final String source) {
        // Delegates with null brandId and rcm, so the statistics maps carry null under those keys.
        return switchFeature(type,objectId,null,null,listener,operationState,source);
    }
    /**
     * 特定位置处理方式如下 1.当前已登录，直接调用相应的api 2.当前未登录，则保存相应的信息 3.登录后，调用未登录时保存的相应的信息
     * 
     * @param type
     *            操作类型
     * @param objectId
     *            操作对象的id
     * @param listener
     *            需要回调时放入该参数
     */
    public static boolean switchFeature(final OperationType type, final String objectId,final String brandId, final String rcm,final IFeatureListener listener,
            final boolean operationState, final String source) {
    	// Only LIKEPRODUCT, LIKEARTICLE and SUBSCRIBE log statistics; SUBSCRIBEBRAND and HAVEBRAND
    	// go straight to the login check.
    	if (type == OperationType.LIKEPRODUCT){
    		Map<String, Object> map = new HashMap<>();
            // For the photos source, brandId is logged under newsid and the state as code 0 for on
            // and 1 for off; unliking from photos, for example, logs code 1. Other sources log
            // itemid, brandid and rcm without a code.
            if ("photos".equals(source)) {
                map.put("rcm", rcm);
                map.put("itemid", objectId);
                map.put("newsid", brandId);
                if (operationState) {
                    map.put("code", 0);
                }else{
                    map.put("code", 1);
                }
            }else{
            	map.put("itemid", objectId);
            	map.put("brandid", brandId);
            	map.put("rcm", rcm);
            }
            map.put("source", source);
    		GDVegetaglass.instance().event("000010037", map);
    	}else if (type == OperationType.LIKEARTICLE){
    		Map<String, Object> map = new HashMap<>();
            map.put("itemid", objectId);
            map.put("brandid", brandId);
            // The article id is logged under both itemid and newsid.
            map.put("newsid", objectId);
            map.put("rcm", rcm);
            map.put("source", source);
    		GDVegetaglass.instance().event("000010037", map);
    	}
        else if(type == OperationType.SUBSCRIBE){
            // With neither an id nor a source, the event is sent without a map; otherwise only the
            // non-empty values are added.
            if (TextUtils.isEmpty(objectId) && TextUtils.isEmpty(source)) {
                GDVegetaglass.instance().event("000010046");
            }
            else {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(objectId)) {
                    map.put("entityId", objectId);
                }
            	if (!TextUtils.isEmpty(source)) {
                	map.put("source", source);
            	}
            	GDVegetaglass.instance().event("000010046", map);
            }
        }
        boolean result = false;
        if (GDUserManager.getInstance().isLogin()) {
            // getUrl picks the on or off URL from operationState; SUBSCRIBE with false, for
            // example, uses its cancel URL.
            featureRequest(type.getUrl(operationState), objectId, new Callback<Boolean>() {

                @Override
                public void onSuccess(Boolean status) {
                    sIsFeatureRequest = false;
                    listener.onFeatureSuccess(objectId, type);
                    // The type travels over the bus as its ordinal, so reordering the enum changes
                    // the numbers IFeatureTarget receivers see.
                    FeatureEvent.post(type.ordinal(), objectId, operationState);
                    if (type == OperationType.SUBSCRIBE) {
                        GDToast.showMsg(ApplicationContextGetter.instance().get(),
                                operationState ? R.string.common_bloger_subscribe_success
                                        : R.string.common_subscribe_canceled);                        
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    sIsFeatureRequest = false;
                    // Failure code 1022 is handled like the logged-out case: the request is saved
                    // and a login popup is requested, and only then is the listener told of the
                    // failure.
                    if (code == 1022) {
                        postShowLoginTipPopWindowEvent(type, objectId, brandId, rcm, operationState, source);
                    }
                    listener.onFeatureFailed(objectId, type);
                }
            });
            // True means a request was sent, not that it succeeded; the outcome arrives later
            // through the listener.
            result = true;
        } else {
            postShowLoginTipPopWindowEvent(type, objectId, brandId, rcm, operationState, source);
        }
        return result;
    }

    private static void postShowLoginTipPopWindowEvent(OperationType type, String objectId, String brandId, String rcm,
            boolean operationState,String source) {
        FeatureHelper.instance().setData(new FeatureData(type, objectId, brandId, rcm, source, operationState));
        // Starts at 0; each operation type maps to one popup constant, with LIKEARTICLE and
        // LIKEPRODUCT sharing TYPE_LIKE.
        int popType = 0;
        if (type == OperationType.LIKEARTICLE || type == OperationType.LIKEPRODUCT) {
            popType = GDLoginTipPopWindow.TYPE_LIKE;// 点赞登录弹窗
        }
        if (type == OperationType.SUBSCRIBE) {
            popType = GDLoginTipPopWindow.TYPE_SUBSCRIBE;// 关注登录弹窗
        }
        if (type == OperationType.SUBSCRIBEBRAND) {
            popType = GDLoginTipPopWindow.TYPE_LIKE_BRAND;// 关注品牌登录弹窗
        }
        if (type == OperationType.HAVEBRAND) {
            popType = GDLoginTipPopWindow.TYPE_HAVE_BRAND;// 收藏品牌登录弹窗
        }
        FeatureLoginEvent.post(popType);
    }

    static void featureRequest(final String url, final String objectId,
            final Callback<Boolean> callback) {
        // The flag is raised before the task is built and sent.
        sIsFeatureRequest = true;
        new GDFeatureTask(url, objectId, callback).request();
    }

    // 每一种操作类型对应的接口地址
    public enum OperationType {
        LIKEARTICLE("http://app.shop.example/v2/news/collection",
                "http://app.shop.example/v2/news/cancelcollection"),
        LIKEPRODUCT("http://app.shop.example/item/like",
                "http://app.shop.example/item/cancelLike"),
        SUBSCRIBE("http://app.shop.example/user/followBlogger",
                "http://app.shop.example/user/cancelFollowBlogger"),
        SUBSCRIBEBRAND("http://app.shop.example/user/brand/follow",
                "http://app.shop.example/user/brand/cancelFollow"),
        HAVEBRAND("http://app.shop.example/user/brand/collection",
                "http://app.shop.example/user/brand/cancelCollection");

        /**
         * Each constant holds two URLs: the first for turning the operation on, the second for
         * turning it off.
         */
        private OperationType(String fav, String cancelFav) {
            favPath = fav;
            cancelPath = cancelFav;
        }

        private String favPath;
        private String cancelPath;

        private String getFavUrl() {
            return favPath;
        }

        private String getCancelUrl() {
            return cancelPath;
        }

        public String getUrl(final boolean operationState) {
            return operationState ? getFavUrl() : getCancelUrl();
        }
    }

    public interface IFeatureListener {
        public void onFeatureSuccess(String id, OperationType type);
        public void onFeatureFailed(String id, OperationType type);
    }
}
