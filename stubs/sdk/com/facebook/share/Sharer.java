// Stand-in for the Facebook SDK's Sharer (com.facebook.share).
package com.facebook.share;

public interface Sharer {
    /**
     * Carries no post id, unlike the SDK's result.
     */
    class Result {
    }
}
