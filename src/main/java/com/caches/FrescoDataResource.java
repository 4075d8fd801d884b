/*
 * Wraps a Fresco image reference as a DataResource. The constructor clones the reference, so this
 * object holds its own count on the image, and getContent returns that clone.
 */
package com.caches;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * A picture that Fresco decoded. It keeps a reference of its own, so the image outlives the
 * decoder's reference, which its caller closes.
 */
public class FrescoDataResource implements DataResource {

    private final CloseableReference<CloseableImage> mImage;

    public FrescoDataResource(CloseableReference<CloseableImage> image) {
        // cloneOrNull gives null when the input is null or no longer valid; in that case
        // getContent returns null.
        mImage = CloseableReference.cloneOrNull(image);
    }

    @Override
    public Object getContent() {
        return mImage;
    }
}
