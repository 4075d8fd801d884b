// Stand-in for the Facebook SDK's ShareContent (com.facebook.share.model): what a share dialog posts.
package com.facebook.share.model;

public abstract class ShareContent {
}
