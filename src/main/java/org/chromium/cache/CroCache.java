/*
 * Typed facade over the reflective cache helper. open first resolves the reflective methods, then
 * builds an instance that holds the handle returned by the static open call. Every operation
 * forwards that handle. If the handle is null, each operation does nothing and returns false or
 * null.
 */
package org.chromium.cache;

public class CroCache<T> implements Cache<T> {
	
	private Object mChromiumCache;

    public static CroCache open(String publicKey, int privateKey) throws Exception {
    	ChromiumCacheReflectHelper.Initialize();
        return new CroCache(publicKey, privateKey);
    }

    CroCache(String publicKey, int privateKey) {
    	mChromiumCache = ChromiumCacheReflectHelper.open(publicKey, privateKey);
    }

    @Override
    public void close() {
    	ChromiumCacheReflectHelper.close(mChromiumCache);
    }

    @Override
    public boolean remove(String privateKey) {
        return ChromiumCacheReflectHelper.remove(mChromiumCache, privateKey);
    }

    @Override
    public boolean delete() {
    	return ChromiumCacheReflectHelper.delete(mChromiumCache);
    }

    @Override
    public T read(String privateKey) {
        // Unchecked cast. A stored value of another type fails only where the caller later uses it
        // as T.
        return (T) ChromiumCacheReflectHelper.read(mChromiumCache, privateKey);
    }

    @Override
    public boolean write(String privateKey, T value) {
    	return ChromiumCacheReflectHelper.write(mChromiumCache, privateKey, value);
    }
}
