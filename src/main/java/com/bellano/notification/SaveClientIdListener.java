/*
 * Implemented by whatever uploads the id. MGPushManager calls it only with a non-empty client id.
 */
package com.bellano.notification;

/**
 * 个推客户id需要上报时回调
 */
public interface SaveClientIdListener {
    void onSaveClientId(String clientId);
}
