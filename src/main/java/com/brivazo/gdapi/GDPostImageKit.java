/*
 * Uploads a Bitmap by building a one-off GDRequest whose fetch is replaced by a multipart POST. It
 * then unwraps the UploadData answer so the caller's callback gets only the result string.
 * Parsing, status checks, threading and failure codes all come from GDRequest, and only the
 * transport changes here.
 */
package com.brivazo.gdapi;

import android.graphics.Bitmap;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Uploads a picture (multipart POST, JPEG part "image") with the usual params in the query; the
 * answer's result is the picture's url.
 */
public class GDPostImageKit {

    private final String mUrl;

    public GDPostImageKit() {
        this("http://app.api.example/util/uploadImg");
    }

    public GDPostImageKit(String url) {
        mUrl = url;
    }

    public void postImage(final Bitmap bitmap, final IRequest.ICallback<String> callback) {
        GDRequest<UploadData> request = new GDRequest<UploadData>(mUrl, UploadData.class) {
            @Override
            String fetch(String url, Map<String, String> params) throws Exception {
                // A boundary based on the current time, so each upload gets a new one.
                String boundary = "gdapi" + System.nanoTime();
                // The merged params go into the query string because the body carries only the
                // image part. The separator is & or ? depending on whether the url already has a
                // query.
                HttpURLConnection c = GDApi.open(url + (url.contains("?") ? "&" : "?") + GDApi.query(params));
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"image.jpg\"\r\n"
                            + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                    // The JPEG is encoded at quality 90 straight into the connection stream,
                    // between the part header and the closing boundary.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                }
                // Read after the body stream is closed. An exception here or above becomes failure
                // 0 in GDRequest.
                return GDApi.read(c.getInputStream());
            }
        };
        request.setCallback(new IRequest.ICallback<UploadData>() {
            @Override
            public void onSuccess(UploadData data) {
                // GDRequest has already checked the status, so only the result string is passed
                // on. It is null if the answer had no result.
                callback.onSuccess(data.getResult());
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
        request.request();
    }

    /**
     * A concrete subclass, so that Gson has a non-generic class whose result is typed as String.
     */
    static class UploadData extends ResultData<String> {
    }
}
