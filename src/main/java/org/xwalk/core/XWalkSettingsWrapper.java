/*
 * Forwards web-view settings calls to a settings object known only at run time, by looking up each
 * public method by name and parameter type through reflection and invoking it on that object. A
 * caller first passes the object to instance(), which stores it and its class in static fields
 * shared by every caller and returns the one shared wrapper. Each setter or getter then reads
 * those fields, resolves its method and invokes it. Every accessor returns quietly when no object
 * has been stored, and any exception during lookup or invocation is caught, so setters do nothing
 * and getters return a fixed default: an empty string, false or 0.
 */
package org.xwalk.core;

import java.lang.reflect.Method;

/*
* XWalkSettings setter for android
*/
public class XWalkSettingsWrapper {
    /**
     * Target of every reflective call. It is static, so one stored object serves all code that
     * holds the wrapper, and it stays null until instance() receives a non-null argument.
     */
    private static Object xwalkSettingObj = null;
    /**
     * Runtime class of the stored object, set in the same step as xwalkSettingObj. Method lookups
     * run against it, so they see the object's actual class and its inherited public methods
     * rather than any declared type.
     */
    private static Class xwalkSettingCls = null;
    /**
     * Created eagerly when the class is initialised, so instance() never builds anything and
     * always returns this same wrapper.
     */
    private static XWalkSettingsWrapper sInstance = new XWalkSettingsWrapper();

    /**
     * Private so that instance() is the only way to obtain a wrapper, keeping a single wrapper
     * over the shared static state.
     */
    private XWalkSettingsWrapper() {}

    /*
    * try to set xwalksetting object when get
    */
    public static XWalkSettingsWrapper instance(Object xwalkSetting) {
        // A null argument leaves the earlier target in place, so instance(null) fetches the
        // wrapper without changing which object it drives. Before the first non-null call, every
        // accessor falls back to its default.
        if (xwalkSetting != null) {
            // Replacing the target affects every holder of the wrapper at once, because the object
            // lives in a static field rather than in the instance.
            xwalkSettingObj = xwalkSetting;
            // The class is refreshed together with the object, so later lookups never run against
            // the class of a previous target.
            xwalkSettingCls = xwalkSettingObj.getClass();
        }
        return sInstance; 
    }

   /**
    * Looks up a public setUserAgentString taking exactly one String on the target's class and
    * calls it with ua. A null ua is passed through to the target unchanged.
    */
   public void setUserAgentString(String ua) {
        // Without a target there is nothing to call, so the setter becomes a no-op rather than
        // throwing.
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            // When the target has no such public method, getMethod throws NoSuchMethodException
            // instead of returning null, so that case ends in the catch block below. The lookup is
            // repeated on every call and is not cached.
            Method setUserAgentStringMethod = xwalkSettingCls.getMethod("setUserAgentString", String.class);
            if (setUserAgentStringMethod == null)
                return;
            // An exception thrown inside the target's method arrives wrapped in an
            // InvocationTargetException and is caught below as well.
            setUserAgentStringMethod.invoke(xwalkSettingObj, ua); 
        } catch (Exception e) {
            // Failures are only printed to the error stream, and the caller gets no signal that
            // the value was not applied.
            e.printStackTrace();
        }
    }

    /**
     * Returns the target's user agent converted with String.valueOf, or an empty string when there
     * is no target or the reflective call fails.
     */
    public String getUserAgentString() {
        // The empty string serves as the result for no target, for a lookup failure and for an
        // exception from the target alike.
        String uaString = "";

        if (xwalkSettingObj == null) {
            return uaString;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return uaString;
                }
            }

            // The lookup uses no parameter types, so it matches only a public getUserAgentString
            // that takes no arguments.
            Method getUserAgentStringMethod = xwalkSettingCls.getMethod("getUserAgentString");
            if (getUserAgentStringMethod == null) {
                return uaString; 
            }

            // Called with no arguments to match the zero-parameter lookup. The result comes back
            // as a plain Object.
            Object ret = getUserAgentStringMethod.invoke(xwalkSettingObj);
            // String.valueOf turns a null return into the text "null" rather than the empty
            // fallback, and any non-String result into its toString text.
            uaString = String.valueOf(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uaString;
    }

    /**
     * Follows the same lookup-and-invoke path as the other setters. Here the null-target check
     * sits inside the try and the catch block is empty, so a failure prints nothing.
     */
    public void setCacheMode(int mode) {
        try {
            if (xwalkSettingObj == null) 
                return;

            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            // int.class matches only a method with a primitive int parameter. A method taking
            // Integer would not be found, and the call would fall into the catch.
            Method setCacheModeMethod = xwalkSettingCls.getMethod("setCacheMode", int.class);
            if (setCacheModeMethod == null) 
                return;

            // The int is autoboxed to Integer for invoke, which unboxes it again for the primitive
            // parameter.
            setCacheModeMethod.invoke(xwalkSettingObj, mode);
        } catch (Exception e) {
        }
    }

    /**
     * Passes require to the target's setMediaPlaybackRequiresUserGesture. As in setCacheMode, any
     * failure is swallowed without printing.
     */
    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        try {
            if (xwalkSettingObj == null) 
                return;

            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            // boolean.class selects only the overload with a primitive boolean parameter, not one
            // taking Boolean.
            Method setMediaPlaybackRequiresUserGestureMethod = xwalkSettingCls.getMethod("setMediaPlaybackRequiresUserGesture", boolean.class);
            if (setMediaPlaybackRequiresUserGestureMethod == null) 
                return;

            setMediaPlaybackRequiresUserGestureMethod.invoke(xwalkSettingObj, require);
        } catch (Exception e) {
        }

    }
    
    /**
     * Returns the target's answer, or false when there is no target or the call fails.
     */
    public boolean getMediaPlaybackRequiresUserGesture() {
        // false doubles as the result for "no target" and "call failed", so a false result does
        // not prove the target's setting is off.
        boolean ret = false;
        try {
            if (xwalkSettingObj == null) 
                return ret; 

            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return ret;
            }
            Method getMediaPlaybackRequiresUserGestureMethod = xwalkSettingCls.getMethod("getMediaPlaybackRequiresUserGesture");
            if (getMediaPlaybackRequiresUserGestureMethod == null) 
                return ret;

            // For a method declared to return primitive boolean, invoke hands back a boxed
            // Boolean.
            Object result = getMediaPlaybackRequiresUserGestureMethod.invoke(xwalkSettingObj);
            // A null return makes the unboxing throw NullPointerException, and a non-Boolean
            // return makes the cast throw ClassCastException. Both are caught, and the method
            // returns false.
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * Forwards allow to the target's setAllowFileAccess(boolean). It is a no-op when no target is
     * stored.
     */
    public void setAllowFileAccess(boolean allow) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setAllowFileAccessMethod = xwalkSettingCls.getMethod("setAllowFileAccess", boolean.class);
            if (setAllowFileAccessMethod == null)
                return;
            setAllowFileAccessMethod.invoke(xwalkSettingObj, allow); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file-access flag back through the same reflective path as the other boolean
     * getters, with false as the default.
     */
    public boolean getAllowFileAccess() {
        boolean ret = false;
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            Method getAllowFileAccessMethod = xwalkSettingCls.getMethod("getAllowFileAccess");
            if (getAllowFileAccessMethod == null) {
                return ret; 
            }

            Object result = getAllowFileAccessMethod.invoke(xwalkSettingObj);
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Forwards allow to setAllowContentAccess(boolean) on the target. Failures are printed and
     * otherwise ignored.
     */
    public void setAllowContentAccess(boolean allow) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setAllowContentAccessMethod = xwalkSettingCls.getMethod("setAllowContentAccess", boolean.class);
            if (setAllowContentAccessMethod == null)
                return;
            setAllowContentAccessMethod.invoke(xwalkSettingObj, allow); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the target's content-access flag, or false when there is no target, the method is
     * absent or its result cannot be unboxed.
     */
    public boolean getAllowContentAccess() {
        boolean ret = false;
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            Method getAllowContentAccessMethod = xwalkSettingCls.getMethod("getAllowContentAccess");
            if (getAllowContentAccessMethod == null) {
                return ret; 
            }

            Object result = getAllowContentAccessMethod.invoke(xwalkSettingObj);
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Forwards use to the target's setUseWideViewPort(boolean). The method is resolved afresh on
     * each call, so a target swapped in through instance() is used from the next call on.
     */
    public void setUseWideViewPort(boolean use) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setUseWideViewPortMethod = xwalkSettingCls.getMethod("setUseWideViewPort", boolean.class);
            if (setUseWideViewPortMethod == null)
                return;
            setUseWideViewPortMethod.invoke(xwalkSettingObj, use); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the target's wide-view-port flag, or false on every failure path.
     */
    public boolean getUseWideViewPort() {
       boolean ret = false;
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            Method getUseWideViewPortMethod = xwalkSettingCls.getMethod("getUseWideViewPort");
            if (getUseWideViewPortMethod == null) {
                return ret; 
            }

            Object result = getUseWideViewPortMethod.invoke(xwalkSettingObj);
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Forwards support to setSupportMultipleWindows(boolean) on the target.
     */
    public void setSupportMultipleWindows(boolean support) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setSupportMultipleWindowsMethod = xwalkSettingCls.getMethod("setSupportMultipleWindows", boolean.class);
            if (setSupportMultipleWindowsMethod == null)
                return;
            setSupportMultipleWindowsMethod.invoke(xwalkSettingObj, support); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other getters, the name looked up has no "get" prefix, so the target must expose
     * a public no-argument supportMultipleWindows. Its result is read as a Boolean.
     */
    public boolean supportMultipleWindows() {
        boolean ret = false;
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            // The name string must match the target's method exactly, including case, because
            // getMethod does no approximate matching.
            Method supportMultipleWindowsMethod = xwalkSettingCls.getMethod("supportMultipleWindows");
            if (supportMultipleWindowsMethod == null) {
                return ret; 
            }

            Object result = supportMultipleWindowsMethod.invoke(xwalkSettingObj);
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Forwards flag to the target's setLoadsImagesAutomatically(boolean).
     */
    public void setLoadsImagesAutomatically(boolean flag) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setLoadsImagesAutomaticallyMethod = xwalkSettingCls.getMethod("setLoadsImagesAutomatically", boolean.class);
            if (setLoadsImagesAutomaticallyMethod == null)
                return;
            setLoadsImagesAutomaticallyMethod.invoke(xwalkSettingObj, flag); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the target's automatic-image-loading flag, or false when there is no target or the
     * call fails.
     */
    public boolean getLoadsImagesAutomatically() {
        boolean ret = false;
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            Method getLoadsImagesAutomaticallyMethod = xwalkSettingCls.getMethod("getLoadsImagesAutomatically");
            if (getLoadsImagesAutomaticallyMethod == null) {
                return ret; 
            }

            Object result = getLoadsImagesAutomaticallyMethod.invoke(xwalkSettingObj);
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Forwards flag to setBlockNetworkLoads(boolean) on the target.
     */
    public void setBlockNetworkLoads(boolean flag) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setBlockNetworkLoadsMethod = xwalkSettingCls.getMethod("setBlockNetworkLoads", boolean.class);
            if (setBlockNetworkLoadsMethod == null)
                return;
            setBlockNetworkLoadsMethod.invoke(xwalkSettingObj, flag); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the target's network-blocking flag. The default false is indistinguishable from a
     * real false answer.
     */
    public boolean getBlockNetworkLoads() {
        boolean ret = false;
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            Method getBlockNetworkLoadsMethod = xwalkSettingCls.getMethod("getBlockNetworkLoads");
            if (getBlockNetworkLoadsMethod == null) {
                return ret; 
            }

            Object result = getBlockNetworkLoadsMethod.invoke(xwalkSettingObj);
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Forwards flag to setJavaScriptEnabled(boolean). The matching getter, getJavaScriptEnabled,
     * appears further down.
     */
    public void setJavaScriptEnabled(boolean flag) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setJavaScriptEnabledMethod = xwalkSettingCls.getMethod("setJavaScriptEnabled", boolean.class);
            if (setJavaScriptEnabledMethod == null)
                return;
            setJavaScriptEnabledMethod.invoke(xwalkSettingObj, flag); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards flag to setAllowUniversalAccessFromFileURLs(boolean). Its getter,
     * getAllowUniversalAccessFromFileURLs, appears further down.
     */
    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setAllowUniversalAccessFromFileURLsMethod = xwalkSettingCls.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (setAllowUniversalAccessFromFileURLsMethod == null)
                return;
            setAllowUniversalAccessFromFileURLsMethod.invoke(xwalkSettingObj, flag); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards flag to setAllowFileAccessFromFileURLs(boolean) on the target, with the same null
     * and failure handling as the other printing setters.
     */
    public void setAllowFileAccessFromFileURLs(boolean flag) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setAllowFileAccessFromFileURLsMethod = xwalkSettingCls.getMethod("setAllowFileAccessFromFileURLs", boolean.class);
            if (setAllowFileAccessFromFileURLsMethod == null)
                return;
            setAllowFileAccessFromFileURLsMethod.invoke(xwalkSettingObj, flag); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards flag to setAppCacheEnabled(boolean). No getter for this flag is offered in this
     * class.
     */
    public void setAppCacheEnabled(boolean flag) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setAppCacheEnabledMethod = xwalkSettingCls.getMethod("setAppCacheEnabled", boolean.class);
            if (setAppCacheEnabledMethod == null)
                return;
            setAppCacheEnabledMethod.invoke(xwalkSettingObj, flag); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up setAppCachePath(String) and passes the path as given, including null.
     */
    public void setAppCachePath(String appCachePath) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setAppCachePathMethod = xwalkSettingCls.getMethod("setAppCachePath", String.class);
            if (setAppCachePathMethod == null)
                return;
            // The String goes to the target unchanged, and no check on the path is made here.
            setAppCachePathMethod.invoke(xwalkSettingObj, appCachePath); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards flag to setDatabaseEnabled(boolean). Its getter, getDatabaseEnabled, appears
     * further down.
     */
    public void setDatabaseEnabled(boolean flag) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setDatabaseEnabledMethod = xwalkSettingCls.getMethod("setDatabaseEnabled", boolean.class);
            if (setDatabaseEnabledMethod == null)
                return;
            setDatabaseEnabledMethod.invoke(xwalkSettingObj, flag); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards flag to setDomStorageEnabled(boolean) on the target.
     */
    public void setDomStorageEnabled(boolean flag) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setDomStorageEnabledMethod = xwalkSettingCls.getMethod("setDomStorageEnabled", boolean.class);
            if (setDomStorageEnabledMethod == null)
                return;
            setDomStorageEnabledMethod.invoke(xwalkSettingObj, flag); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the target's DOM-storage flag, or false when there is no target or the call fails.
     */
    public boolean getDomStorageEnabled() {
        boolean ret = false;
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            Method getDomStorageEnabledMethod = xwalkSettingCls.getMethod("getDomStorageEnabled");
            if (getDomStorageEnabledMethod == null) {
                return ret; 
            }

            Object result = getDomStorageEnabledMethod.invoke(xwalkSettingObj);
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the target's database flag through the same boxed-Boolean path, with false as the
     * fallback.
     */
    public boolean getDatabaseEnabled() {
        boolean ret = false;
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            Method getDatabaseEnabledMethod = xwalkSettingCls.getMethod("getDatabaseEnabled");
            if (getDatabaseEnabledMethod == null) {
                return ret; 
            }

            Object result = getDatabaseEnabledMethod.invoke(xwalkSettingObj);
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Forwards flag to setGeolocationEnabled(boolean). No getter for this flag is offered in this
     * class.
     */
    public void setGeolocationEnabled(boolean flag) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setGeolocationEnabledMethod = xwalkSettingCls.getMethod("setGeolocationEnabled", boolean.class);
            if (setGeolocationEnabledMethod == null)
                return;
            setGeolocationEnabledMethod.invoke(xwalkSettingObj, flag); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the target's JavaScript flag, or false when there is no target or the call fails. A
     * false result may therefore mean the lookup failed rather than that scripting is off.
     */
    public boolean getJavaScriptEnabled() {
        boolean ret = false;
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            Method getJavaScriptEnabledMethod = xwalkSettingCls.getMethod("getJavaScriptEnabled");
            if (getJavaScriptEnabledMethod == null) {
                return ret; 
            }

            Object result = getJavaScriptEnabledMethod.invoke(xwalkSettingObj);
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the target's universal-file-access flag, defaulting to false on every failure path.
     */
    public boolean getAllowUniversalAccessFromFileURLs() {
        boolean ret = false;
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            Method getAllowUniversalAccessFromFileURLsMethod = xwalkSettingCls.getMethod("getAllowUniversalAccessFromFileURLs");
            if (getAllowUniversalAccessFromFileURLsMethod == null) {
                return ret; 
            }

            Object result = getAllowUniversalAccessFromFileURLsMethod.invoke(xwalkSettingObj);
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Returns the target's file-access-from-file-URLs flag, defaulting to false on every failure
     * path.
     */
    public boolean getAllowFileAccessFromFileURLs() {
        boolean ret = false;
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            Method getAllowFileAccessFromFileURLsMethod = xwalkSettingCls.getMethod("getAllowFileAccessFromFileURLs");
            if (getAllowFileAccessFromFileURLsMethod == null) {
                return ret; 
            }

            Object result = getAllowFileAccessFromFileURLsMethod.invoke(xwalkSettingObj);
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    
    }

    /**
     * Forwards flag to setJavaScriptCanOpenWindowsAutomatically(boolean) on the target.
     */
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        if (xwalkSettingObj == null)
            return;

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null)
                    return;
            }

            Method setJavaScriptCanOpenWindowsAutomaticallyMethod = xwalkSettingCls.getMethod("setJavaScriptCanOpenWindowsAutomatically", boolean.class);
            if (setJavaScriptCanOpenWindowsAutomaticallyMethod == null)
                return;
            setJavaScriptCanOpenWindowsAutomaticallyMethod.invoke(xwalkSettingObj, flag); 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the target's automatic-window-opening flag, or false when there is no target or the
     * call fails.
     */
    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        boolean ret = false;
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            Method getJavaScriptCanOpenWindowsAutomaticallyMethod = xwalkSettingCls.getMethod("getJavaScriptCanOpenWindowsAutomatically");
            if (getJavaScriptCanOpenWindowsAutomaticallyMethod == null) {
                return ret; 
            }

            Object result = getJavaScriptCanOpenWindowsAutomaticallyMethod.invoke(xwalkSettingObj);
            ret = (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the target's cache mode as an int, or 0 when no target is stored or the call fails.
     */
    public int getCacheMode() {
        // 0 is the fallback on every failure path, so a 0 result can come either from the target
        // or from a failed call.
        int ret = 0; 
        if (xwalkSettingObj == null) {
            return ret;
        }

        try {
            if (xwalkSettingCls == null) {
                xwalkSettingCls = xwalkSettingObj.getClass();
                if (xwalkSettingCls == null) {
                    return ret;
                }
            }

            Method getCacheModeMethod = xwalkSettingCls.getMethod("getCacheMode");
            if (getCacheModeMethod == null) {
                return ret; 
            }

            Object result = getCacheModeMethod.invoke(xwalkSettingObj);
            // A method declared to return int yields a boxed Integer from invoke. A null or
            // non-Integer result throws, the catch block runs, and 0 is returned.
            ret = (Integer) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
