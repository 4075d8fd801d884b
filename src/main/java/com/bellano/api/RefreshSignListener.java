/*
 * Set through BaseApi.setOnRefreshSignListener. BaseApi.refreshSign calls it, and does nothing
 * while none is set.
 */
package com.bellano.api;

/**
 * Told when the server says the user's sign has expired.
 */
public interface RefreshSignListener {
    void onRefreshSign();
}
