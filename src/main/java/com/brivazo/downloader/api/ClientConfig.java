/*
 * The class has no fields or methods, so constructing one has no effect.
 */
package com.brivazo.downloader.api;

/**
 * Settings of a download client. The plain HTTP download has none to apply, so they are not kept.
 */
public class ClientConfig {

    public ClientConfig(boolean breakResume, int bizId) {
    }
}
