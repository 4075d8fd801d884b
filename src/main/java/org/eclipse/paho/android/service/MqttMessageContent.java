/*
 * A serializable pair of a message id and JSON content, so it can travel as an intent extra.
 */
package org.eclipse.paho.android.service;

import java.io.Serializable;

/**
 * 一条推送消息: 通知id和内容(json), 由MqttCallbackHandler从消息体中取出后随广播传递
 */
public class MqttMessageContent implements Serializable {
	private String content;
	private String messageId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
