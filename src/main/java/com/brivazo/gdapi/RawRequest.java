/*
 * Runs one GET of mUrl on GDApi.EXECUTOR and posts either the handled body or a failure to the
 * main thread. The code variable tracks how far the request got, so a single catch block can tell
 * a network failure from a handling failure.
 */
package com.brivazo.gdapi;

import android.content.Context;

import com.bellano.api.BaseApi;

import java.io.IOException;
import java.io.InputStream;

/**
 * A plain GET of a full url (third-party hosts); the body goes to the callback as it is, on the
 * main thread. Failures: 0 when the server can't be reached, 500 when the body can't be handled.
 */
public class RawRequest {

    private final String mUrl;
    private IRequest.ICallback<String> mCallback;

    public RawRequest(Context context, String url) {
        mUrl = url;
    }

    public RawRequest setCallback(IRequest.ICallback<String> callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        // Read once before the task runs, so a setCallback made after request() doesn't change
        // this call.
        final IRequest.ICallback<String> cb = mCallback;
        GDApi.EXECUTOR.execute(() -> {
            final String result;
            // Stays 0 until the stream opens and then becomes 500. So an exception from open
            // reports a network error, and one from handle reports a bad result.
            int code = 0;
            try {
                InputStream in = GDApi.open(mUrl).getInputStream();
                code = 500;
                result = handle(in);
            } catch (IOException | RuntimeException e) {
                // Copied into a final local because the lambda can't capture the changing code.
                final int failCode = code;
                if (cb != null) {
                    GDApi.post(() -> cb.onFailure(failCode, failCode == 0 ? BaseApi.getInstance().getNetErrMsg() : "bad result!"));
                }
                return;
            }
            if (cb != null) {
                GDApi.post(() -> cb.onSuccess(result));
            }
        });
    }

    /**
     * Turns the body into what the callback gets.
     */
    String handle(InputStream in) throws IOException {
        return GDApi.read(in);
    }
}
