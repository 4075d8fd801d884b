/*
 * Keeps one shared settings object that forwards web settings to a WebSettingsInterface attached
 * with setWebSettingsInterface. While no interface is attached, the forwarded setters do nothing
 * and the forwarded getters return false, 0 or null, so values set before attaching are lost
 * rather than queued. The zoom, font, form-data, password, layout, plugin, database-path,
 * text-encoding, network-image and mixed-content members are not forwarded at all: their setters
 * store nothing and their getters return fixed false, 0 or null values whatever is attached.
 */
package brivazo.impl;

import android.webkit.WebSettings;

import brivazo.Interface.WebSettingsInterface;

public class MGWebSettings {
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares one
     * attached WebSettingsInterface.
     */
    private static  MGWebSettings mgWebSettings = null;

    /**
     * The first call creates the instance; each later call returns that same object.
     */
    public static MGWebSettings getInstance() {
        if (mgWebSettings == null) {
            mgWebSettings = new MGWebSettings();
        }
        return mgWebSettings;
    }

    /**
     * Target of all forwarding, null until setWebSettingsInterface is called; since the instance
     * is shared, attaching a new target redirects every caller.
     */
    private WebSettingsInterface mWebSettions = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private MGWebSettings() {
    }

    /**
     * Replaces any previous target without carrying values over; passing null returns every
     * forwarded getter to its default.
     */
    public void setWebSettingsInterface(WebSettingsInterface settingsInterface) {
        mWebSettions = settingsInterface;
    }

    public void setUserAgentString(String ua) {
        if (mWebSettions != null) {
            mWebSettions.setUserAgentString(ua);
        }
    }

    /**
     * Returns null, not an empty string, when no interface is attached.
     */
    public String getUserAgentString() {
        return mWebSettions != null ? mWebSettions.getUserAgentString() : null;
    }

    /**
     * mode is passed through without checking, so its valid range is whatever the attached
     * interface accepts.
     */
    public void setCacheMode(int mode) {
        if (mWebSettions != null) {
            mWebSettions.setCacheMode(mode);
        }
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        if (mWebSettions != null) {
            mWebSettions.setMediaPlaybackRequiresUserGesture(require);
        }
    }

    /**
     * false is also the detached default, so a false result cannot tell an interface reporting
     * false apart from no interface at all.
     */
    public boolean getMediaPlaybackRequiresUserGesture() {
        return mWebSettions != null ? mWebSettions.getMediaPlaybackRequiresUserGesture() : false;
    }

    public void setAllowFileAccess(boolean allowFileAccess) {
        if (mWebSettions != null) {
            mWebSettions.setAllowFileAccess(allowFileAccess);
        }
    }

    public boolean getAllowFileAccess() {
        return mWebSettions != null ? mWebSettions.getAllowFileAccess() : false;
    }

    public void setAllowContentAccess(boolean allowContentAccess) {
        if (mWebSettions != null) {
            mWebSettions.setAllowContentAccess(allowContentAccess);
        }
    }

    public boolean getAllowContentAccess() {
        return mWebSettions != null ? mWebSettions.getAllowContentAccess() : false;
    }

    public void setUseWideViewPort(boolean use) {
        if (mWebSettions != null) {
            mWebSettions.setUseWideViewPort(use);
        }
    }

    public boolean getUseWideViewPort() {
        return mWebSettions !=null ? mWebSettions.getUseWideViewPort() : false;
    }

    public void setSupportMultipleWindows(boolean support) {
        if (mWebSettions != null) {
            mWebSettions.setSupportMultipleWindows(support);
        }
    }

    public boolean supportMultipleWindows() {
        return mWebSettions != null ? mWebSettions.supportMultipleWindows() : false;
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        if (mWebSettions != null) {
            mWebSettions.setLoadsImagesAutomatically(flag);
        }
    }

    public boolean getLoadsImagesAutomatically() {
        return mWebSettions != null ? mWebSettions.getLoadsImagesAutomatically() : false;
    }

    public void setBlockNetworkLoads(boolean flag) {
        if (mWebSettions != null) {
            mWebSettions.setBlockNetworkLoads(flag);
        }
     }

     public boolean getBlockNetworkLoads() {
             return mWebSettions != null ? mWebSettions.getBlockNetworkLoads() : false;
     }

    /**
     * Like the other forwarded setters, a call made before an interface is attached is dropped, so
     * the value must be set again after attaching.
     */
    public void setJavaScriptEnabled(boolean flag) {
        if (mWebSettions != null) {

            mWebSettions.setJavaScriptEnabled(flag);
        }
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        if (mWebSettions != null) {
            mWebSettions.setAllowUniversalAccessFromFileURLs(flag);
        }
    }

    public void setAllowFileAccessFromFileURLs(boolean flag) {
        if (mWebSettions != null) {
            mWebSettions.setAllowFileAccessFromFileURLs(flag);
        }
    }

    public void setAppCacheEnabled(boolean flag) {
        if (mWebSettions != null) {
            mWebSettions.setAppCacheEnabled(flag);
        }
    }

    public void setAppCachePath(String appCachePath) {
        if (mWebSettions != null) {
            mWebSettions.setAppCachePath(appCachePath);
        }
    }

    /**
     * Takes the size but neither stores nor forwards it, unlike setAppCachePath just above.
     */
    public void setAppCacheMaxSize(long appCacheMaxSize) {
    }

    public void setDatabaseEnabled(boolean flag) {
        if (mWebSettions != null) {
            mWebSettions.setDatabaseEnabled(flag);
        }
    }

    public void setDomStorageEnabled(boolean flag) {
        if (mWebSettions != null) {
            mWebSettions.setDomStorageEnabled(flag);
        }
    }

    public boolean getDomStorageEnabled() {
        return mWebSettions != null ? mWebSettions.getDomStorageEnabled() : false;
    }

    public boolean getDatabaseEnabled() {
        return mWebSettions != null ? mWebSettions.getDatabaseEnabled() : false;
    }

    public void setGeolocationEnabled(boolean flag) {
        if (mWebSettions != null) {
            mWebSettions.setGeolocationEnabled(flag);
        }
    }

    /**
     * The zoom members from here on keep no state: for example, setSupportZoom(true) followed by
     * supportZoom() still yields false.
     */
    public void setSupportZoom(boolean support) {
    }

    public boolean supportZoom() {
        return false;
    }

    public void setBuiltInZoomControls(boolean enabled) {
    }

    public boolean getBuiltInZoomControls() {
        return false;
    }

    public void setDisplayZoomControls(boolean enabled) {
     }

     public boolean getDisplayZoomControls() {
        return false;
     }

     public void setLoadWithOverviewMode(boolean overview) {
     }

     public boolean getLoadWithOverviewMode() {
        return false;
     }

     public void setEnableSmoothTransition(boolean enable) {
     }

     public boolean enableSmoothTransition() {
        return false;
     }

     /**
      * Form-data and password saving are not forwarded, and their getters return false whatever
      * was set.
      */
     public void setSaveFormData(boolean save) {
    }

    public boolean getSaveFormData() {
            return false;
     }

    public void setSavePassword(boolean save) {
     }

     public boolean getSavePassword() {
        return false;
     }

     public void setTextZoom(int textZoom) {
     }

     /**
      * Returns 0 whether or not an interface is attached.
      */
     public int getTextZoom() {
        return 0;
     }

     public void setDefaultZoom(WebSettings.ZoomDensity zoom) {
     }

     /**
      * Returns null, so callers comparing against a ZoomDensity must handle null.
      */
     public WebSettings.ZoomDensity getDefaultZoom() {
        return null;
     }

     public void setLightTouchEnabled(boolean enabled) {
     }

     public boolean getLightTouchEnabled() {
            return false;
     }

     /**
      * The layout algorithm is not kept; getLayoutAlgorithm returns null after any set.
      */
     public void setLayoutAlgorithm(WebSettings.LayoutAlgorithm algorithm) {
     }

     public WebSettings.LayoutAlgorithm getLayoutAlgorithm() {
        return null;
     }

     /**
      * The font-family setters drop their argument, and each matching getter returns null.
      */
     public void setStandardFontFamily(String font) {
     }

     public String getStandardFontFamily() {
        return null;
     }

     public void setFixedFontFamily(String font) {
     }

     public String getFixedFontFamily() {
        return null;
    }

     public void setSansSerifFontFamily(String font) {
     }

     public String getSansSerifFontFamily() {
        return null;
     }

     public void setSerifFontFamily(String font) {
     }

     public String getSerifFontFamily() {
        return null;
     }

     public void setCursiveFontFamily(String font) {
     }

     public String getCursiveFontFamily() {
        return null;
     }

     public void setFantasyFontFamily(String font) {
     }

     public String getFantasyFontFamily() {
        return null;
     }

     /**
      * The font-size setters store nothing, and each getter returns 0.
      */
     public void setMinimumFontSize(int size) {
     }

     public int getMinimumFontSize() {
        return 0;
     }

     public void setMinimumLogicalFontSize(int size) {
     }

     public int getMinimumLogicalFontSize() {
        return 0;
     }

     public void setDefaultFontSize(int size) {
     }

     public int getDefaultFontSize() {
        return 0;
     }

     public void setDefaultFixedFontSize(int size) {
     }

     public int getDefaultFixedFontSize() {
        return 0;
     }

     /**
      * Unlike setBlockNetworkLoads above, which is forwarded, this setter stores nothing, and
      * getBlockNetworkImage returns false.
      */
     public void setBlockNetworkImage(boolean flag) {
     }

     public boolean getBlockNetworkImage() {
        return false;
     }

     /**
      * Forwarded like the other JavaScript settings, and false is returned while no interface is
      * attached.
      */
     public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        if (mWebSettions != null) {
            mWebSettions.setJavaScriptCanOpenWindowsAutomatically(flag);
        }
     }

     public boolean getJavaScriptCanOpenWindowsAutomatically() {
        return mWebSettions != null ? mWebSettions.getJavaScriptCanOpenWindowsAutomatically() : false;
     }

     public boolean getJavaScriptEnabled() {
        return mWebSettions != null ? mWebSettions.getJavaScriptEnabled() : false;
     }

     public boolean getAllowUniversalAccessFromFileURLs() {
        return mWebSettions != null ? mWebSettions.getAllowUniversalAccessFromFileURLs() : false;
     }

     public boolean getAllowFileAccessFromFileURLs() {
        return mWebSettions != null ? mWebSettions.getAllowFileAccessFromFileURLs() : false;
     }

     /**
      * Plugin state is not forwarded: the getter returns null and setPluginState ignores its
      * argument.
      */
     public WebSettings.PluginState getPluginState() {
        return null;
     }

     public void setPluginState(WebSettings.PluginState state) {
     }

     /**
      * Both path setters ignore their argument, so getDatabasePath returns null even after
      * setDatabasePath.
      */
     public void setDatabasePath(String databasePath) {
    }

     public void setGeolocationDatabasePath(String databasePath) {
    }

     public String getDatabasePath() {
        return null;
     }

     /**
      * The text encoding is not kept, and getDefaultTextEncodingName returns null.
      */
     public void setDefaultTextEncodingName(String encoding) {
     }

     public String getDefaultTextEncodingName() {
        return null;
     }

     /**
      * The detached default is 0, so a result of 0 does not by itself show whether an interface is
      * attached.
      */
     public int getCacheMode() {
        return mWebSettions != null ? mWebSettions.getCacheMode() : 0;
     }

     /**
      * Mixed-content mode is not forwarded, and getMixedContentMode returns 0 whatever was set.
      */
     public void setMixedContentMode(int mode) {
     }

     public int getMixedContentMode() {
        return 0;
     }
}
