/*
 * Resolves a cache class by name at run time and keeps reflective handles to its static open
 * method and its instance close, delete, remove, read and write methods in static fields.
 * Initialize must run before the other helpers. Until it has resolved a method, the matching
 * helper skips the call and returns null or false. Each helper also catches any exception from its
 * reflective call, prints the stack trace and returns that same default, so callers see failure
 * only as null or false.
 */
package org.chromium.cache;

import java.lang.reflect.Method;

class ChromiumCacheReflectHelper {
	private static final String CHROMIUM_CACHE_CLASS="org.chromium.cache.ChromiumCache";
    private static final String CHROMIUM_CACHE_CLOSE_METHOD = "close";
    private static final String CHROMIUM_CACHE_OPEN_METHOD = "open";
    private static final String CHROMIUM_CACHE_DELETE_METHOD = "delete";
    private static final String CHROMIUM_CACHE_REMOVE_METHOD = "remove";
    private static final String CHROMIUM_CACHE_READ_METHOD = "read";
    private static final String CHROMIUM_CACHE_WRITE_METHOD = "write";
    
    /**
     * Filled lazily and kept for the life of the process. A field that is already set is not
     * looked up again, so repeated Initialize calls only redo lookups that have not yet succeeded.
     */
    private static Class<?> mChromiumCacheClass = null;
    private static Method mChromiumCacheCloseMethod = null;
    private static Method mChromiumCacheOpenMethod = null;
    private static Method mChromiumCacheDeleteMethod = null;
    private static Method mChromiumCacheRemoveMethod = null;
    private static Method mChromiumCacheReadMethod = null;
    private static Method mChromiumCacheWriteMethod = null;
    /**
     * Throws if the class or any method signature cannot be found. Handles resolved before the
     * failure stay cached, so a later call resumes from the first handle that is still null.
     */
    public static void Initialize() throws Exception {
    	if (mChromiumCacheClass == null) {
    		mChromiumCacheClass = Class.forName(CHROMIUM_CACHE_CLASS);
    	}
        if (mChromiumCacheClass != null) {
            if (mChromiumCacheCloseMethod == null) {
            	mChromiumCacheCloseMethod = mChromiumCacheClass.getMethod(CHROMIUM_CACHE_CLOSE_METHOD);
            }
            if (mChromiumCacheOpenMethod == null) {
            	// open takes a String and a primitive int, so the lookup must use int.class;
            	// Integer.class would not match that signature.
            	mChromiumCacheOpenMethod = mChromiumCacheClass.getMethod(CHROMIUM_CACHE_OPEN_METHOD, String.class, int.class);
            }
            if (mChromiumCacheDeleteMethod == null) {
            	mChromiumCacheDeleteMethod = mChromiumCacheClass.getMethod(CHROMIUM_CACHE_DELETE_METHOD);
            }
            if (mChromiumCacheRemoveMethod == null) {
            	mChromiumCacheRemoveMethod = mChromiumCacheClass.getMethod(CHROMIUM_CACHE_REMOVE_METHOD, String.class);
            }
            if (mChromiumCacheReadMethod == null) {
            	mChromiumCacheReadMethod = mChromiumCacheClass.getMethod(CHROMIUM_CACHE_READ_METHOD, String.class);
            }
            if (mChromiumCacheWriteMethod == null) {
            	mChromiumCacheWriteMethod = mChromiumCacheClass.getMethod(CHROMIUM_CACHE_WRITE_METHOD, String.class, Object.class);
            }
        }
    }

    public static Object open(String publicKey, int privateKey) {
    	Object resultObject = null;
    	if (mChromiumCacheOpenMethod != null) {
	        try {
			    // The receiver is null because open is expected to be static. If it were an
			    // instance method, invoke would throw, the catch would run and the result would be
			    // null.
			    resultObject = mChromiumCacheOpenMethod.invoke(null, publicKey, privateKey);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
        return resultObject;
    }
    
    public static void close(Object Obj) {
        if (mChromiumCacheCloseMethod != null && Obj != null) {
            try {
            	mChromiumCacheCloseMethod.invoke(Obj);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
    
    public static boolean remove(Object Obj, String privateKey) {
    	boolean isSucceed = false;
    	if (mChromiumCacheRemoveMethod != null && Obj != null) {
	        try {
	        	// The unboxing cast throws if the method returns null or a non-Boolean. That
	        	// exception is caught as well, leaving false.
	        	isSucceed = (Boolean)mChromiumCacheRemoveMethod.invoke(Obj, privateKey);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
        return isSucceed;
    }
	
    public static boolean delete(Object Obj) {
    	boolean isSucceed = false;
    	if (mChromiumCacheDeleteMethod != null && Obj != null) {
	        try {
	        	isSucceed = (Boolean)mChromiumCacheDeleteMethod.invoke(Obj);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
        return isSucceed;
    }
    
    public static Object read(Object object, String privateKey) {
    	Object resultObject = null;
    	if (mChromiumCacheReadMethod != null && object != null) {
	        try {
			    resultObject = mChromiumCacheReadMethod.invoke(object, privateKey);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
        return resultObject;
    }
    
    /**
     * Returns false when Initialize has not resolved write, when Obj is null or when the call
     * throws. Otherwise it returns whatever the cache method returned.
     */
    public static boolean write(Object Obj, String privateKey, Object value) {
    	boolean isSucceed = false;
    	if (mChromiumCacheWriteMethod != null && Obj != null) {
	        try {
	        	isSucceed = (Boolean)mChromiumCacheWriteMethod.invoke(Obj, privateKey, value);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
        return isSucceed;
    }
}
