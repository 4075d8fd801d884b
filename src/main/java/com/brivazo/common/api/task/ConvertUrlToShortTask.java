/*
 * Sends a long link to be shortened and hands the resulting string to the callback.
 */
package com.brivazo.common.api.task;

import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdsdk.api.StringResultData;

/**
 * 长链转短链
 */
public class ConvertUrlToShortTask extends GDRequestTask {
    private Callback<String> callback;
    private String link;

    /**
     * @param link
     *            长链接
     * @param callback
     */
    public ConvertUrlToShortTask(String link, Callback<String> callback) {
        this.link = link;
        this.callback = callback;
    }

    @Override
    public Object request() {
        // The link is posted as the source parameter; no converter is given, and the reply is
        // parsed as StringResultData.
        createGDRequest("http://api.app.example/link/shorten",
                StringResultData.class, callback, null, false)
                .setParam("source", link).setMethod("post").request();
        return null;
    }
}
