// Stand-in for the Facebook SDK's SharePhotoContent (com.facebook.share.model): a photo post.
package com.facebook.share.model;

public class SharePhotoContent extends ShareContent {
    public static class Builder {
        /**
         * Added photos are dropped, so the built content is empty.
         */
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
