/*
 * Two kinds of failure, chosen by MGFileDownloadClient from the request's failure code.
 */
package com.brivazo.downloader.api;

/**
 * Why a download failed: the server could not be reached, or its answer could not be saved.
 */
public enum ErrorType {
    NETWORK, FILE
}
