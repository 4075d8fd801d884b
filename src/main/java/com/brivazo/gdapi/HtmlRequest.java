/*
 * Fetches like RawRequest, but can pass the HTML through a Converter before it reaches the
 * callback.
 */
package com.brivazo.gdapi;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches an article's HTML; the converter, when set, reworks it in the background.
 */
public class HtmlRequest extends RawRequest {

    private Converter<String, String> mConverter;

    public HtmlRequest(Context context, String url) {
        super(context, url);
    }

    public void setConverter(Converter<String, String> converter) {
        mConverter = converter;
    }

    @Override
    String handle(InputStream in) throws IOException {
        String html = super.handle(in);
        // Runs on the executor. A RuntimeException from the converter becomes failure 500 in
        // RawRequest.
        return mConverter == null ? html : mConverter.convert(html);
    }
}
