// Stand-in for the Facebook SDK's ShareLinkContent (com.facebook.share.model): a link post.
package com.facebook.share.model;

import android.net.Uri;

import java.util.List;

public class ShareLinkContent extends ShareContent {
    public Uri contentUrl;

    public static class Builder {
        private final ShareLinkContent mContent = new ShareLinkContent();

        /**
         * Only the content URL is kept; title, description, image URL and people ids are dropped.
         */
        public Builder setContentTitle(String title) {
            return this;
        }

        public Builder setContentDescription(String description) {
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            mContent.contentUrl = contentUrl;
            return this;
        }

        public Builder setPeopleIds(List<String> peopleIds) {
            return this;
        }

        public ShareLinkContent build() {
            return mContent;
        }
    }
}
