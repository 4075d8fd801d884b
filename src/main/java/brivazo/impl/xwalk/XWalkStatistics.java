package brivazo.impl.xwalk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brivazo.Interface.WebViewInterface;
import brivazo.impl.android.AndroidWebView;

/**
 * Static hub that forwards WebView metrics to one process-wide StatisticsListener. Every collect
 * method does nothing while no listener is set, so events sent before setStatisticsListener are
 * dropped, not queued.
 */
public class XWalkStatistics {
    
    private static String TAG = "XWalkStatistics";
    /**
     * TYPE and VERSION cache the detected WebView kind for the whole process.
     * getWebViewTypeVersion fills them once, and every WebViewInterface-based report then reuses
     * them.
     */
    private static String VERSION = "";
    private static String TYPE = "";
    
    protected static StatisticsListener sListener = null;
    
    /**
     * 当前系统已使用的内存（总内存 - 可用内存），单位 bytes
     */ 
    public static long currentUsedMemory(Context context) {
        // The result is in bytes: total memory minus available memory. For example, totalMem
        // 3,000,000,000 and availMem 1,200,000,000 give 1,800,000,000.
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo(); 
        am.getMemoryInfo(mi);
        long used = 0;
        long availmem = mi.availMem; // System free men
        long allmem = 0;
        // totalMem is a field added in API 16, so it is only read from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            allmem = mi.totalMem; // System all men
        }
        used = allmem - availmem;
        return used;
    }
    
    /**
     * Base class with empty bodies, so a listener overrides only the events it reports. Events it
     * does not override are ignored.
     */
    public static class StatisticsListener {
        /**
         * webview 类型及版本
         * @param type "xwalk" "androidwebview" "webview"
         * @param version
         */
        public void onWebViewType(String type, String version) {
        }
        
        /**
         * xwalk core预加载时间 同步解压时间
         * @param downloadTime
         * @param decompressTime
         */
        public void onPrepareTime(long downloadTime, long decompressTime) {
        }
        
        /**
         * crash统计
         */
        public void onCrashLog() {
        }
        
        /**
         * 下载开始
         * @param type
         */
        public void onBeginDownload(String type) {
        }
        
        /**
         * xwalkCore的so库加载失败
         * @param status
         */
        public void onFailedLoadso(String status) {
        }
        
        /**
         * 系统内存低
         */
        public void onLowMemory(String status) {
        }
        
        /**
         * 实例化1个WebView 占用内存
         * @param type
         * @param version
         * @param beforeMem 实例化前内存使用情况
         * @param afterMem
         */
        public void onInstanceWebViewMemory(String type,String version,long beforeMem, long afterMem) {
        }
        
        /**
         * 实例化WebContainer 占用内存
         * @param type
         * @param beforeMem
         * @param afterMem
        */
        public void onInstanceWebContainerMemory(String type,long beforeMem, long afterMem) {
        }
        
        /**
         * 加载页面 占用内存
         * @param type
         * @param beforeMem
         * @param afterMem
         */
        public void onPageLoadMemory(String type,long beforeMem, long afterMem) {
        }
        
        /**
         * xwalk core预加载内存
         * @param beforeMem
         * @param afterMem
         */
        public void onXWalkPreloadMemory(long beforeMem, long afterMem) {
        }
        
        /**
         * 创建webview耗时
         * @param type
         * @param version
         * @param time
         */
        public void onMakeWebViewTime(String type,String version,long time) {
        }
        
        /**
         * 正在下载
         * @param field
         */
        public void onDownloading(String field) {
        }
        
        /**
         * 解压时间
         * @param type
         * @param time
         */
        public void onDecompressing(String type,long time) {
        }
        
        /**
         * 下载共计时间
         * @param type
         * @param time
         */
        public void onDownloadedTime(String type,long time) {
        }
        
        /**
         * web_container 时间
         * @param type 
         * @param time
         */
        public void onWebContainerTime(String type,long time) {
        }
        
        /**
         * 下载失败
         * @param type
         */
        public void onDownloadFailed(String type) {
        }
        
        /**
         * xwalk runtime 安装失败
         * @param reason 
         */
        public void onXWalkRuntimeInstallFailed(String reason) {
        }

        /**
         * xwalk runtime 下载中
         * @param type
         */
        public void onXWalkRuntimeDownloading(String type) {
        }
        
        /**
         * xwalk runtime 下载耗时
         * @param type
         * @param timeused
         */
        public void onXWalkRuntimeDownloadTime(String type,long timeused) {
        }
        
        /**
         * 页面加载完成耗时
         * @param type
         * @param timeused
         * @param url 
         */
        public void onPageLoadFinishedTime(String type,long timeused , String url) {
        }
    }
    
    /**
     * Replaces any previous listener. Passing null turns all reporting off.
     */
    public static void setStatisticsListener(StatisticsListener listener) {
        sListener = listener;
    }
    
   /**
    * xwalk core预加载时间 同步解压时间
    * @param downloadTime
    * @param decompressTime
    */
    public static void collectPrepareTime(long downloadTime, long decompressTime) {
        if (sListener != null) {
            sListener.onPrepareTime(downloadTime, decompressTime);
        }
    }
    
    /**
     * Detection runs only while both TYPE and VERSION are empty. Once TYPE is set it never runs
     * again, even if VERSION stayed empty (below KitKat, or when no Chrome token matches). A later
     * WebView of another kind is reported with the first result.
     */
    private static void getWebViewTypeVersion(WebViewInterface webView) {
        if (webView == null) {
            return;
        }
        if (VERSION.isEmpty() && TYPE.isEmpty()) {
            // Matches on the runtime class name, such as "class brivazo.impl.xwalk.XWalkWebView".
            // Any other implementation is cast to AndroidWebView and must be one.
            if (webView.getClass().toString().contains("XWalkWebView")) {
                TYPE = "xwalk";
                VERSION = ((XWalkWebView)webView).getXWalkVersion();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TYPE = "androidwebview";
                    // As a side effect, getWebSettings rebinds the shared MGWebSettings instance
                    // to this view's settings.
                    String ua = ((AndroidWebView)webView).getWebSettings().getUserAgentString();
                    // Example: a user agent containing "Chrome/44.0.2403.119 Mobile" matches
                    // "Chrome/44.0.2403.119". Stripping the prefix leaves VERSION as
                    // "44.0.2403.119". The final [0-9] keeps the match from ending on a dot.
                    Pattern pattern = Pattern.compile("Chrome/[[0-9]+.]+[0-9]");  
                    Matcher matcher = pattern.matcher(ua);  
                    if (matcher.find()) {
                        VERSION = matcher.group();
                        VERSION = VERSION.replace("Chrome/", "");
                    }
                } else {
                    // 4.4以下默认为低层webview 不管什么浏览器
                    TYPE = "webview";
                }
            }
        }
    }

    /**
     * 上报 webview 类型及版本
     * @param webView
     */
    public static void collectWebViewType(WebViewInterface webView) {
        getWebViewTypeVersion(webView);
        if (sListener != null) {
            sListener.onWebViewType(TYPE, VERSION);
        }
    }
    
    /**
     * The overloads that take a type string skip detection, leave the cache untouched and always
     * report an empty version.
     */
    public static void collectWebViewType(String type) {
        if (sListener != null) {
            sListener.onWebViewType(type, "");
        }
    }
    
    /**
     * 开始下载
     */
    public static void collectBeginDownload(String type) {
        if (sListener != null) {
            sListener.onBeginDownload(type);
        }
    }
    
    /**
     * xwalkCore的so库加载失败
     * @param status
     */
    public static void collectFailedLoadSo(String status) {
        if (sListener != null) {
            sListener.onFailedLoadso(status);
        }
    }
    
    /**
     * crash统计
     */
    public static void checkCrashLog() {
        if (sListener != null) {
            sListener.onCrashLog();
        }
    }
    
    /**
     * 系统内存低
     */
    public static void collectLowMemory(String status) {
        if (sListener != null) {
            sListener.onLowMemory(status);
        }
    }
    
    /**
     * 实例化1个WebView 占用内存
     * @param webView
     * @param beforeMem 实例化前内存使用情况
     * @param afterMem
     */
    public static void collectInstanceWebViewMemory(WebViewInterface webView,long beforeMem, long afterMem) {
        // Detection happens before the listener check, so the cache is filled even when no
        // listener is set.
        getWebViewTypeVersion(webView);
        if (sListener != null) {
            sListener.onInstanceWebViewMemory(TYPE, VERSION, beforeMem, afterMem);
        }
    }
    
    public static void collectInstanceWebViewMemory(String type, long beforeMem, long afterMem) {
        if (sListener != null) {
            sListener.onInstanceWebViewMemory(type, "", beforeMem, afterMem);
        }
    }
    
    /**
     * 实例化WebContainer 占用内存
     * @param type
     * @param beforeMem
     * @param afterMem
    */
    public static void collectInstanceWebContainerMemory(String type,long beforeMem, long afterMem) {
        if (sListener != null) {
            sListener.onInstanceWebContainerMemory(type, beforeMem, afterMem);
        }
    }
    
    /**
     * 加载页面 占用内存
     * @param type
     * @param beforeMem
     * @param afterMem
     */
    public static void collectPageLoadMemory(String type,long beforeMem, long afterMem) {
        if (sListener != null) {
            sListener.onPageLoadMemory(type, beforeMem, afterMem);
        }
    }
    
   /**
    * xwalk core预加载内存
    * @param beforeMem
    * @param afterMem
    */
    public static void collectXWalkPreloadMemory(long beforeMem, long afterMem) {
        if (sListener != null) {
            sListener.onXWalkPreloadMemory(beforeMem, afterMem);
        }
    }
    
   /**
    * 创建webview耗时
    * @param webView
    * @param time webview创建时间
    */
    public static void collectMakeWebViewTime(WebViewInterface webView, long time) {
        getWebViewTypeVersion(webView);
        if (sListener != null) {
            sListener.onMakeWebViewTime(TYPE, VERSION, time);
        }
    }
    
    public static void collectMakeWebViewTime(String type, long time) {
        if (sListener != null) {
            sListener.onMakeWebViewTime(type, "", time);
        }
    }
   
   /**
    * 正在下载
    * @param processDate
    */
    public static void collectDownloading(String processDate) {
        if (sListener != null) {
            sListener.onDownloading(processDate);
        }
    }
    
    /**
     * 解压时间
     * @param type
     * @param time
     */
    public static void collectDecompressing(String type,long time) {
        if (sListener != null) {
            sListener.onDecompressing(type, time);
        }
    }
    
    /**
     * 下载共计时间
     * @param type
     * @param time
     */
    public static void collectDownloadedTime(String type,long time) {
        if (sListener != null) {
            sListener.onDownloadedTime(type, time);
        }
    }
    
   /**
    * web_container 时间
    * @param type
    * @param time
    */
    public static void collectWebContainerTime(String type,long time) {
        if (sListener != null) {
            sListener.onWebContainerTime(type, time);
        }
    }
    
    /**
     * 下载失败
     * @param type
     */
    public static void collectDownloadFailed(String type) {
        if (sListener != null) {
            sListener.onDownloadFailed(type);
        }
    }
    
    /**
     * xwalk runtime 安装失败
     * @param type
     */
    public static void collectXWalkRuntimeInstallFailed(String type) {
        if (sListener != null) {
            sListener.onXWalkRuntimeInstallFailed(type);
        }
    }
    
    /**
     * xwalk runtime 下载中
     * @param type
     */
    public static void collectXWalkRuntimeDownloading(String type) {
        if (sListener != null) {
            sListener.onXWalkRuntimeDownloading(type);
        }
    }
    
    /**
     * xwalk runtime 下载耗时
     * @param type
     * @param timeused
     */
    public static void collectXWalkRuntimeDownloadTime(String type,long timeused) {
        if (sListener != null) {
            sListener.onXWalkRuntimeDownloadTime(type, timeused);
        }
    }
    
    /**
     * 页面加载完成耗时
     * @param type
     * @param timeused
     * @param url 
     */
    public static void collectPageLoadFinishedTime(String type,long timeused,String url) {
        if (sListener != null) {
            sListener.onPageLoadFinishedTime(type, timeused, url);
        }
    }
}
