/*
 * Shared static helpers for this package's requests. params merges the caller's map with the
 * default provider's params and signs the result. open creates a connection, sent to the server
 * property when that is set, and fetch sends a GET or a form POST and returns the body as UTF-8
 * text. Work runs on a pool of four daemon threads, and post hands results back to the main
 * looper. The singleton only carries the default params provider, which params can use only after
 * initCustomDefaultParams has set it.
 */
package com.brivazo.gdapi;

import android.os.Handler;
import android.os.Looper;

import com.bellano.api.BaseApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the default params provider, and the plumbing the requests of this package share: the
 * background threads, the main-thread hand-over and the HTTP connection.
 */
public class GDApi {

    /**
     * The one setting: a base such as "http://127.0.0.1:8123". When set, every request goes there,
     * keeping its path and query (the host names in the code stay as they are).
     */
    public static final String SERVER_PROPERTY = "brivazo.api.server";

    /**
     * Daemon threads do not keep the process alive. At most four requests run at once, and further
     * ones wait in the pool's queue.
     */
    static final Executor EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "gdapi");
        t.setDaemon(true);
        return t;
    });

    private static final GDApi sInstance = new GDApi();

    private IDefaultParams mDefaultParams;

    public static GDApi getInstance() {
        return sInstance;
    }

    public void initCustomDefaultParams(IDefaultParams params) {
        mDefaultParams = params;
    }

    /**
     * The caller's params plus the default, system and user params and the sign.
     */
    Map<String, String> params(Map<String, String> own) {
        // Working on a copy means neither the provider nor the signer changes the caller's map.
        Map<String, String> params = new HashMap<>(own);
        if (mDefaultParams != null) {
            mDefaultParams.setDefaultParams(params);
        }
        return BaseApi.getInstance().generateSignParamsForWebRequest(params);
    }

    static void post(Runnable r) {
        // A new Handler on the main looper is made for each call, so code on any thread can post.
        new Handler(Looper.getMainLooper()).post(r);
    }

    static HttpURLConnection open(String url) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            // getFile keeps the path and query of the original url. For example, a url with path
            // /a and query b=1 becomes the server base followed by /a?b=1, and the original
            // scheme, host and port are dropped.
            url = server + new URL(url).getFile();
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The connection fails with an IOException after ten seconds without connecting or twenty
        // seconds without data.
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        if (BaseApi.getUserAgent() != null) {
            c.setRequestProperty("User-Agent", BaseApi.getUserAgent());
        }
        return c;
    }

    /**
     * GET with the params in the query, or POST ("post") with them as a form body.
     */
    static String fetch(String method, String url, Map<String, String> params) throws IOException {
        String query = query(params);
        boolean post = "post".equalsIgnoreCase(method);
        // For a GET, the query is joined with & when the url already has one and with ? otherwise.
        // An empty query leaves the url unchanged.
        HttpURLConnection c = open(post || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
        if (post) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(query.getBytes("UTF-8"));
            }
        }
        // getInputStream throws an IOException for HTTP error statuses, so callers get a failure
        // rather than an error body.
        return read(c.getInputStream());
    }

    static String query(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Entries with a null key or value are skipped, and both sides are URL-encoded. For
            // example, {a=1, b=x y} gives a=1&b=x+y, in the map's iteration order.
            if (e.getKey() != null && e.getValue() != null) {
                sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        // The whole body is held in memory and decoded as UTF-8, whatever charset the server
        // declares.
        return out.toString("UTF-8");
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        // try-with-resources closes both streams, even when a read or a write throws.
        try (InputStream i = in; OutputStream o = out) {
            byte[] buf = new byte[8192];
            // Loops until read returns -1 at the end of the stream, writing only the n bytes each
            // read filled.
            for (int n; (n = i.read(buf)) > 0; ) {
                o.write(buf, 0, n);
            }
        }
    }
}
