/*
 * Passes null and the url to RawRequest. When the response arrives, it writes the body stream into
 * the target path.
 */
package com.brivazo.gdapi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads a url into a file; success gives the file's path.
 */
public class FileRequest extends RawRequest {

    private final String mPath;

    public FileRequest(String url, String path) {
        super(null, url);
        mPath = path;
    }

    @Override
    String handle(InputStream in) throws IOException {
        File file = new File(mPath);
        if (file.getParentFile() != null) {
            // Missing parent folders are created first so the FileOutputStream can open the file.
            file.getParentFile().mkdirs();
        }
        // copy closes both streams when it finishes, including when it fails.
        GDApi.copy(in, new FileOutputStream(file));
        return mPath;
    }
}
