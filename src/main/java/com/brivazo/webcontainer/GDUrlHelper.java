/*
 * Rebuilds a URL with a merged UTF-8 query string, keeping its scheme, authority, path and
 * fragment. makeUrl is the entry point: it adds _json=1 to the caller's map, then
 * getUrlWithQueryString parses the URL, merges its existing query and selected BaseApi system
 * parameters into that same map, and encodes the result. Any failure or empty result falls back to
 * the unchanged input string. The caller's map is mutated, not copied.
 */
package com.brivazo.webcontainer;

import android.content.Context;
import android.text.TextUtils;

import com.bellano.api.BaseApi;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class GDUrlHelper {

    /**
     * Only these keys are copied from the system parameters, and only when their value is
     * non-empty.
     */
    private static final String[] DESIRED_SYSTEM_PARAMS_KEYS = {
            "_atype", "_app", "_av", "_did", "_msys", "_network",
            "_sdklevel", "_swidth", "_version", "minfo"
    };

    /**
     * 参数列表中value为null时会NullPointerException
     * 防止因此而出Crash这里做了特殊处理
     */
    private static void paramsNullToEmpty(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return;
        }
        // setValue writes through to the map, so null values become "" in the caller's map itself;
        // entries with a null key are left untouched.
        for (Map.Entry<String, String> entryTemp : params.entrySet()) {
            if (entryTemp == null || entryTemp.getKey() == null) {
                continue;
            }
            String tempValue = entryTemp.getValue();
            if (tempValue == null) {
                entryTemp.setValue("");
            }
        }
    }

    /**
     * Produces key=value pairs joined by '&', each side encoded with URLEncoder, so {"q": "a b"}
     * gives "q=a+b". Null keys are skipped and null values are sent as empty. An unsupported
     * encoding yields "", which the caller treats as having no query.
     */
    private static String encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder(128);
        String result = "";
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry == null || entry.getKey() == null) {
                    continue;
                }
                if(entry.getValue() == null){
                    entry.setValue("");
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }

            // Remove last '&'
            if (encodedParams.length() > 0) {
                // Drops the trailing separator: "a=1&b=2&" becomes "a=1&b=2".
                encodedParams.deleteCharAt(encodedParams.length() - 1);
            }
            result = encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            result = "";
        }
        return result;
    }

    private static String getUrlWithQueryString(Context context, String uriString,
                                                Map<String, String> params) {
        if(uriString != null && !"".equals(uriString)) {
            if (uriString.contains(" ")) {
                uriString = uriString.trim();
                uriString = uriString.replace(" ", "");
            }
        }
        URL url = null;
        try {
            url = new URL(uriString);
        } catch (Exception e) {}
        // A null, empty or malformed string makes new URL throw; the exception is swallowed and ""
        // is returned, which makeUrl replaces with the input.
        if(url == null) {
            return "";
        }
        Map<String, String> originalParams = null;
        // The URL's own query is parsed into a map; missing names or values become "", and a
        // repeated key keeps its last value.
        if (!TextUtils.isEmpty(url.getQuery())) {
            originalParams = new HashMap<String, String>();
            List<NameValuePair> nameValuePairs;
            nameValuePairs = Collections.emptyList();
            try {
                // If parsing fails the list stays empty, so the rebuilt URL loses the original
                // query.
                nameValuePairs = URLEncodedUtils.parse(url.toURI(), "UTF-8");
            } catch (URISyntaxException e) {} catch (Exception e) {}
            for (NameValuePair pair : nameValuePairs) {
                if (pair != null) {
                    String key = pair.getName();
                    String value = pair.getValue();
                    if (key == null) {
                        key = "";
                    }
                    if (value == null) {
                        value = "";
                    }
                    originalParams.put(key, value);
                }
            }
        }
        Map<String, String> systemParams = BaseApi.getInstance().getSystemParams();
        Map<String, String> desiredSysParam = new HashMap<String, String>();
        for (String key : DESIRED_SYSTEM_PARAMS_KEYS) {
            String value = systemParams.get(key);
            if (!TextUtils.isEmpty(value)) {
                desiredSysParam.put(key, value);
            }
        }
        //过滤掉value为null的参数键值对，防止因此而出Crash
        paramsNullToEmpty(params);
        // Order decides precedence: values from the URL's own query overwrite caller values with
        // the same key, and system parameters overwrite both.
        if (originalParams != null && originalParams.size() > 0) {
            params.putAll(originalParams);
        }
        if (desiredSysParam.size() > 0) {
            params.putAll(desiredSysParam);
        }
        String paramString = encodeParameters(params, "UTF-8");
        paramString = paramString.trim();
        // getAuthority keeps any port and user info; the old query is always replaced by the
        // merged one.
        String host = url.getAuthority();
        String schema = url.getProtocol();
        if(!TextUtils.isEmpty(paramString)) {
            uriString = schema + "://" + host + url.getPath() + "?" + paramString;
        } else {
            uriString = schema + "://" + host + url.getPath();
        }
        String ref = url.getRef();
        if(!TextUtils.isEmpty(ref)) {
            uriString = uriString + "#" + ref;
        }
        return uriString;
    }

    public static String makeUrl(Context context, String uriString, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("_json", "1");
        String url;
        try {
            url = getUrlWithQueryString(context, uriString, params);
        } catch (Exception e) {
            e.printStackTrace();
            url = uriString;
        }
        if(url == null || "".equals(url)) {
            url = uriString;
        }
        return url;
    }

}
