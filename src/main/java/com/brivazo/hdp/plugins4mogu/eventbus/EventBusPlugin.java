/*
 * Turns web-page calls into native events. The three named operations become FeatureEvent posts
 * carrying an id and a boolean. Any other first argument becomes an Intent action posted on GDBus.
 * The page is told of success as soon as the event is dispatched.
 */
package com.brivazo.hdp.plugins4mogu.eventbus;

import android.content.Intent;

import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.feature.commonevent.FeatureEvent;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.hdp.framework.extend.HDPBasePlugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 通过HybridEventBus向Native发送事件
 * 注：非同步的接口，参数只支持string
 * <p/>
 * 收藏
 * 点赞
 * 订阅
 */
public class EventBusPlugin extends HDPBasePlugin {
    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        // Stays true when the activity is finishing, so nothing is posted yet the call counts as
        // handled; only a wrong action or empty data returns false.
        boolean ret = true;
        if (!cordova.getActivity().isFinishing()) {
            if (action.equals("sendNotification") && data.length() > 0) {
                //如果是收藏
                if (data.getString(0).equals("likeArticle") && data.length() == 3) {
                    // Named operations need exactly three entries: name, id and status. With any
                    // other count they fall through to the Intent branch.
                    postFeatureEvent(GDFeatureAssistant.OperationType.LIKEARTICLE, data.getString(1), data.getString(2));
                } else if (data.getString(0).equals("likeProduct") && data.length() == 3) {
                    postFeatureEvent(GDFeatureAssistant.OperationType.LIKEPRODUCT, data.getString(1), data.getString(2));
                } else if (data.getString(0).equals("subscribe") && data.length() == 3) {
                    postFeatureEvent(GDFeatureAssistant.OperationType.SUBSCRIBE, data.getString(1), data.getString(2));
                } else {
                    //传过来的直接就是intent
                    final Intent intent = new Intent();
                    // For action "refresh" the extra key becomes "event_from_web_prefixrefresh";
                    // data.get(1) throws JSONException if only one entry was sent.
                    intent.setAction(data.getString(0));
                    //放入参数
                    intent.putExtra("event_from_web_prefix" + data.getString(0), data.get(1).toString());
                    // Posting is deferred to the UI thread, so execute returns before GDBus.post
                    // runs.
                    cordova.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GDBus.post(intent);
                        }
                    });
                }
                sendCallbackContextSuccess(callbackContext);
            } else {
                ret = false;
            }
        }

        return ret;
    }

    private void postFeatureEvent(GDFeatureAssistant.OperationType type,String pid,String status) {
        if (pid != null && status != null) {
            // parseBoolean yields true only for "true" in any letter case; any other text gives
            // false. The enum's ordinal is what gets sent, so reordering OperationType changes the
            // posted values.
            boolean bStatus = Boolean.parseBoolean(status);
            FeatureEvent.post(type.ordinal(),pid,bStatus);
        }
    }
}
