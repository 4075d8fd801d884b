/*
 * Implemented by the app to add its shared params, in place, to the given map.
 */
package com.brivazo.gdapi;

import java.util.Map;

/**
 * Adds the params every request carries; called on the main thread before each request is sent.
 */
public interface IDefaultParams {
    void setDefaultParams(Map<String, String> params);
}
