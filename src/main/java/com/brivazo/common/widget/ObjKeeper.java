/*
 * Shared name-to-object store. getInstance lazily creates one instance with double-checked
 * locking, and put, remove and get act on its HashMap. The constructor is public, so any other
 * instance has its own separate map.
 */
package com.brivazo.common.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于存储一些公用变量。
 */
public class ObjKeeper {
	private Map<String, Object> mObjects;
	private static ObjKeeper sInstance;

	public ObjKeeper() {
		mObjects = new HashMap<String, Object>();
	}

	public static ObjKeeper getInstance() {
		if (sInstance == null) {
			synchronized (ObjKeeper.class) {
				if (sInstance == null) {
					sInstance = new ObjKeeper();
				}
			}
		}

		return sInstance;
	}

	/**
	 * 保存对象到Keeper
	 * 
	 * @param name
	 *            对象名
	 * @param obj
	 *            对象实例
	 */
	public void putObjToKeeper(String name, Object obj) {
		mObjects.put(name, obj);
	}

	/**
	 * 移除指关键字对应的对象
	 * 
	 * @param name
	 *            对象名
	 */
	public void removeObjFromKeeper(String name) {
		mObjects.remove(name);
	}

	/**
	 * 从Keeper获取相关对象实例
	 * 
	 * @param name
	 *            对象名
	 * @return 保存的对象实例
	 */
	public Object getObjFromKeeper(String name) {
		return mObjects.get(name);
	}

	public long getLongFromKeeper(String name, long defaultValue) {
		long output = defaultValue;

		try {
			Object longValue = getObjFromKeeper(name);
			// Only a boxed Long passes the cast; a missing key gives the default, and another type
			// such as an Integer 5 throws and is caught, so the default is returned.
			output = longValue != null ? (Long) longValue : defaultValue;
		} catch (Exception e) {
		}

		return output;
	}

	/**
	 * 从Keeper获取long值
	 * 
	 * @param name
	 *            对象名
	 * @return 保存的long值，不存在或类型不符时返回-1
	 */
	public long getLongFromKeeper(String name) {
		// Falls back to -1 when the value is missing or not a Long.
		return getLongFromKeeper(name, -1);
	}
}
