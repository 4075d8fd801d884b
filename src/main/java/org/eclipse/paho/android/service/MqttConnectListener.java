/*
 * Callback through which MqttPushManager passes the MQTT client id to the app.
 */
package org.eclipse.paho.android.service;

/**
 * 连接监听器
 */
public interface MqttConnectListener {
    void onSaveClientId(String clientId);
}
