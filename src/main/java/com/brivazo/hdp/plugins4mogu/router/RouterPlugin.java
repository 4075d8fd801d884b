/*
 * Intercepts URL loads in the web view and sends any link that is not http(s) and not a known
 * local page to native screens through GDMG2Uri. onOverrideUrlLoading returns true when it has
 * taken over the navigation, and false to let the web view load the URL itself. Two query
 * parameters change the routing: GDLaunchMode=1 opens the target with FLAG_ACTIVITY_SINGLE_TOP,
 * and popself=1 finishes the current activity after the target is started.
 */
package com.brivazo.hdp.plugins4mogu.router;

import android.content.Intent;
import android.net.Uri;

import com.brivazo.gdsdk.utils.GDMG2Uri;
import com.brivazo.hdp.framework.extend.HDPBasePlugin;

import java.net.URI;
import java.util.HashMap;
import java.util.List;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * 拦截页面中非http(s)、非本地页面的链接，交给原生页面路由处理
 *
 */
public class RouterPlugin extends HDPBasePlugin {
    private static final String TAG = "RouterPlugin";

    private static final String KEY_LAUNCH_MODE = "GDLaunchMode"; // 启动模式参数名
	private static final String LAUNCH_MODE_SINGLE_TOP = "1"; // 启动模式，singleTop

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public boolean onOverrideUrlLoading(String url) {
        boolean sucess=false;
        // A URL with no scheme makes getScheme return null, so the equals call throws. The catch
        // then leaves sucess false, and the web view handles the URL.
        try {
        	Uri urlParser = Uri.parse(url);
            // When a query name repeats, the map keeps its last value; popself is read from this
            // map.
            List<NameValuePair> nameValuePairs = URLEncodedUtils.parse(URI.create(url), "utf-8");
            HashMap<String,String> hmPairs = new HashMap<String, String>();
            for (NameValuePair item : nameValuePairs) {
                hmPairs.put(item.getName(), item.getValue());
            }
            String scheme = urlParser.getScheme();
            // Local pages are those under the app's web cache directory or the bundled www asset
            // folder; these, like http(s) links, load normally.
            if(scheme.equals("http") || scheme.equals("https") || url.startsWith("file:///data/data/com.brivazo.global/app_WebCache") || url.startsWith("file:///android_asset/www")) {
                sucess = false;
            } else {
            	String launchMode = urlParser.getQueryParameter(KEY_LAUNCH_MODE);
            	if(LAUNCH_MODE_SINGLE_TOP.equals(launchMode)) {
            		GDMG2Uri.toUriAct(cordova.getActivity(),url,null,Intent.FLAG_ACTIVITY_SINGLE_TOP);
            	} else {
            		GDMG2Uri.toUriAct(cordova.getActivity(),url);
            	}
                // 当前页面是否要关闭
                if(hmPairs.containsKey("popself") && "1".equals(hmPairs.get("popself")))
                {
                    // The current page is closed only after the route has been started, so the new
                    // screen is already launched when this one finishes.
                    cordova.getActivity().finish();
                }
                sucess = true;
            }
        } catch (Exception e) {
        }
        return sucess;
    }
}
