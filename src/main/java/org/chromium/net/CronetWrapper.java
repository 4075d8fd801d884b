/*
 * Builds a network stack's configuration and context objects by reflection behind a singleton.
 * reflectInit lazily loads the config, context and factory classes, creates one shared config
 * object and caches its methods; each public method calls it first. The two construct methods turn
 * legacy mode off and set the timeout, and constructFactoryConfig also sets the user agent when
 * given. Each sets up a disk cache under the app cache directory, disables it on failure, and
 * returns the same shared config object, so settings from one call carry into the next.
 * createContext and initWebProxy then pass a config to static createContext and createFactory.
 */
package org.chromium.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class CronetWrapper {
    private static final String URL_REQUEST_CONTEXT_CONFIG_CLASS = "org.chromium.net.UrlRequestContextConfig";
    private static final String HTTP_URL_REQUEST_FACTORY_CONFIG_CLASS = "org.chromium.net.HttpUrlRequestFactoryConfig";
    private static final String URL_REQUEST_CONTEXT_CLASS = "org.chromium.net.UrlRequestContext";
    private static final String HTTP_URL_REQUEST_FACTORY_CLASS = "org.chromium.net.HttpUrlRequestFactory";
    private static final String CREATE_CONTEXT_METHOD = "createContext";
    private static final String CREATE_FACTORY_METHOD = "createFactory";
    private static final String SET_USER_AGENT_METHOD = "setUserAgent";
    private static final String ENABLE_LEGACY_MODE_METHOD = "enableLegacyMode";
    private static final String SET_DISK_HTTP_CACHE_METHOD = "setDiskHttpCache";
    private static final String DISABLE_DISK_HTTP_CACHE_METHOD = "disableHttpCache";
    private static final String SET_STORAGE_PATH_METHOD = "setStoragePath";
    private static final String SET_TIMEOUT_IN_SECONDS_METHOD = "setTimeoutInSeconds";

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes. The image config uses three times this, 31,457,280
     * bytes.
     */
    private static final long DEFAULT_MAX_DISK_CACHE_SIZE = 10L * 1024 * 1024;  // 缓存文件夹 大小限制
    /**
     * Created eagerly. Every caller shares this one instance and therefore its one config object.
     */
    private static CronetWrapper sInstance = new CronetWrapper();

    private Class httpUrlRequestFactoryConfigCls = null;
    /**
     * Created once by reflectInit and then mutated by each construct call; it is never replaced.
     */
    private Object factoryConfigObj = null;
    private Class urlRequestContextConfigCls = null;
    private Method setUserAgentMethod = null;
    private Method enableLegacyModeMethod = null;
    private Method setTimeoutInSecondsMethod = null;
    private Class urlRequestContextCls = null;
    private Object urlRequestContextObj = null;
    private Method createContextMethod = null;
    private Class httpUrlRequestFactoryCls = null;
    private Method createFactoryMethod = null;
    private Method setDiskHttpCacheMethod = null;
    private Method disableHttpCacheMethod = null;
    private Method setStoragePathMethod = null;

    private CronetWrapper() {
    }

    public static CronetWrapper getsInstance() {
        return sInstance;
    }

    /**
     * Works like constructFactoryConfig but never sets a user agent, uses a separate image_cache
     * directory and triples the disk cache size.
     */
    public Object constructFactoryConfig4MGImage(Context context, int timeout) throws Exception {
        reflectInit();
        // A Boolean can be passed through invoke because reflection unboxes it to the boolean
        // parameter.
        enableLegacyModeMethod.invoke(factoryConfigObj, false);
        // timeout is an int, but setTimeoutInSeconds is looked up with long.class. Reflective
        // invoke widens the boxed Integer to long, so no cast is needed here.
        setTimeoutInSecondsMethod.invoke(factoryConfigObj, timeout);
        //获取磁盘缓存路径
        File cacheDir = new File(context.getCacheDir(), "image_cache");
        // There are three outcomes. If the directory is usable, the storage path and cache size
        // are set. If the path exists but is not a directory, or the directory cannot be created,
        // the disk cache is disabled.
        if (createCacheDir(cacheDir)){//判断缓存路径是否建立文件失败
            if (isDirectory(cacheDir.getAbsolutePath())) {
                try {
                    setStoragePathMethod.invoke(factoryConfigObj, cacheDir.getAbsolutePath());
                    // If either reflective call throws, the catch disables the disk cache. An
                    // exception from disableHttpCache itself propagates to the caller.
                    setDiskHttpCacheMethod.invoke(factoryConfigObj, DEFAULT_MAX_DISK_CACHE_SIZE * 3);
                } catch (Exception e) {

                    //如果启用缓存失败，禁用磁盘缓存
                    disableHttpCacheMethod.invoke(factoryConfigObj);
                }
            } else {
                disableHttpCacheMethod.invoke(factoryConfigObj);
            }
        }else{
            disableHttpCacheMethod.invoke(factoryConfigObj);
        }
        Log.d("CronetWrapper", "constructFactoryConfig4MGImage set timeout in second = " + timeout);
        return factoryConfigObj;
    }


    public Object constructFactoryConfig(Context context, String userAgent, int timeout) throws Exception {
        reflectInit();
        // A null or empty user agent leaves whatever the shared config already holds, including a
        // value set by an earlier call.
        if (!TextUtils.isEmpty(userAgent)) {
            setUserAgentMethod.invoke(factoryConfigObj, userAgent);
        }
        enableLegacyModeMethod.invoke(factoryConfigObj, false);
        setTimeoutInSecondsMethod.invoke(factoryConfigObj, timeout);
        //获取磁盘缓存路径
        File cacheDir = new File(context.getCacheDir(), "http_data_cache");
        if (createCacheDir(cacheDir)){//判断缓存路径是否建立文件失败
            if (isDirectory(cacheDir.getAbsolutePath())) {
                try {
                    setStoragePathMethod.invoke(factoryConfigObj, cacheDir.getAbsolutePath());
                    setDiskHttpCacheMethod.invoke(factoryConfigObj, DEFAULT_MAX_DISK_CACHE_SIZE);
                } catch (Exception e) {
                    //如果启用缓存失败，禁用磁盘缓存
                    disableHttpCacheMethod.invoke(factoryConfigObj);
                }
            } else {
                disableHttpCacheMethod.invoke(factoryConfigObj);
            }
        }else{
            disableHttpCacheMethod.invoke(factoryConfigObj);
        }
        Log.d("CronetWrapper", "constructFactoryConfig set timeout in second = " + timeout);
        return factoryConfigObj;
    }

    public Object createContext(Context context, Object factoryConfig) throws Exception {
        reflectInit();
        // This is a static call, hence the null receiver. The result is also stored in
        // urlRequestContextObj, replacing any earlier context.
        urlRequestContextObj = createContextMethod.invoke(null, context, factoryConfig);
        return urlRequestContextObj;
    }

    public void initWebProxy(Context context, Object factoryConfig) throws Exception {
        reflectInit();
        // The value returned by createFactory is discarded; only the call's effect matters here.
        createFactoryMethod.invoke(null, context, factoryConfig);
    }

    /**
     * Resolves each handle only while it is null, so work done before a failure is kept and later
     * calls resume from the first missing handle. Order matters: the config classes must be loaded
     * before the constructor and the methods whose parameter types depend on them are looked up.
     */
    private void reflectInit() throws Exception {
        if (httpUrlRequestFactoryConfigCls == null) {
            httpUrlRequestFactoryConfigCls = Class.forName(HTTP_URL_REQUEST_FACTORY_CONFIG_CLASS);
        }
        if (urlRequestContextConfigCls == null) {
            urlRequestContextConfigCls = Class.forName(URL_REQUEST_CONTEXT_CONFIG_CLASS);
        }
        if (factoryConfigObj == null) {
            // Requires a public no-argument constructor.
            Constructor ctor = httpUrlRequestFactoryConfigCls.getConstructor();
            factoryConfigObj = ctor.newInstance();
        }
        if (setUserAgentMethod == null) {
            setUserAgentMethod = httpUrlRequestFactoryConfigCls.getMethod(SET_USER_AGENT_METHOD, String.class);
        }
        if (enableLegacyModeMethod == null) {
            enableLegacyModeMethod = httpUrlRequestFactoryConfigCls.getMethod(ENABLE_LEGACY_MODE_METHOD, boolean.class);
        }
        if(setStoragePathMethod== null){
            setStoragePathMethod = httpUrlRequestFactoryConfigCls.getMethod(SET_STORAGE_PATH_METHOD, String.class);
        }
        if(setTimeoutInSecondsMethod == null){
            setTimeoutInSecondsMethod = httpUrlRequestFactoryConfigCls.getMethod(SET_TIMEOUT_IN_SECONDS_METHOD, long.class);
        }
        if (urlRequestContextCls == null) {
            urlRequestContextCls = Class.forName(URL_REQUEST_CONTEXT_CLASS);
        }
        if (createContextMethod == null) {
            createContextMethod = urlRequestContextCls.getMethod(CREATE_CONTEXT_METHOD, Context.class, urlRequestContextConfigCls);
        }
        if (httpUrlRequestFactoryCls == null) {
            httpUrlRequestFactoryCls = Class.forName(HTTP_URL_REQUEST_FACTORY_CLASS);
        }
        if (createFactoryMethod == null) {
            createFactoryMethod = httpUrlRequestFactoryCls.getMethod(CREATE_FACTORY_METHOD, Context.class, urlRequestContextConfigCls);
        }
        if (setDiskHttpCacheMethod == null) {
            setDiskHttpCacheMethod = urlRequestContextConfigCls.getMethod(SET_DISK_HTTP_CACHE_METHOD, long.class);
        }
        if (disableHttpCacheMethod == null) {
            disableHttpCacheMethod = urlRequestContextConfigCls.getMethod(DISABLE_DISK_HTTP_CACHE_METHOD);
        }
        if(setStoragePathMethod==null){
           setStoragePathMethod = urlRequestContextConfigCls.getMethod(SET_STORAGE_PATH_METHOD, String.class);
        }
    }

    /**
     * 判断目录是否是文件夹
     */
    private static boolean isDirectory(String path) {
        return new File(path).isDirectory();
    }

    /**
     * 创建缓存文件夹
     */
    private static boolean createCacheDir(File directory) {
        // Starts true so that an existing directory passes without any work, and the loop breaks
        // on the first pass.
        boolean created = true;
        // Up to three attempts. Each attempt either creates a missing directory or deletes a plain
        // file at the path and creates the directory in its place. For example, a file sitting at
        // the path is deleted on the first pass, mkdirs returns true, and the loop ends.
        for (int i = 0; i < 3; i++) {
            if (!directory.exists()) {
                created = directory.mkdirs();
            } else if (!directory.isDirectory()) {
                // If the file cannot be deleted, created becomes false and the next pass tries
                // again.
                if (directory.delete()) {
                    created = directory.mkdirs();
                } else {
                    created = false;
                }
            }
            if (created) {
                break;
            }
        }
        return created;
    }
}
