/*
 * Holds objects under string keys in one lazily created shared instance; a put with an existing
 * key replaces the old value.
 */
package com.brivazo.login.utils;

import java.util.HashMap;
import java.util.Map;

public class ObjKeeper {
    private static ObjKeeper sInstance;
    private Map<String, Object> mObjects = new HashMap<String, Object>();

    public static ObjKeeper getInstance() {
        if (ObjKeeper.sInstance == null) {
            synchronized (ObjKeeper.class) {
                // Checked again inside the lock so that two threads racing past the first test
                // construct only one instance.
                if (ObjKeeper.sInstance == null) {
                    ObjKeeper.sInstance = new ObjKeeper();
                }
            }
        }
        return ObjKeeper.sInstance;
    }

    public void putObjToKeeper(String key, Object value) {
        mObjects.put(key, value);
    }

    public void removeObjFromKeeper(String key) {
        mObjects.remove(key);
    }

    public Object getObjFromKeeper(String key) {
        return mObjects.get(key);
    }

    public long getLongFromKeeper(String pKey, long pDefaultVal) {
        try {
            Object obj = getObjFromKeeper(pKey);
            // A stored value that is not a Long throws ClassCastException and falls back to
            // pDefaultVal, as does a missing key.
            return obj != null ? (Long) obj : pDefaultVal;
        } catch (Exception e) {
            return pDefaultVal;
        }
    }

    public long getLongFromKeeper(String pKey) {
        return getLongFromKeeper(pKey, -1);
    }
}
