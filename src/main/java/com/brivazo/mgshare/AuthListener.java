/*
 * Outcome of a Weibo authorisation: the returned values, an error, or a cancellation.
 */
package com.brivazo.mgshare;

import android.os.Bundle;

/**
 * 微博授权的结果
 */
public interface AuthListener {
    void onComplete(Bundle values);

    void onError();

    void onCancel();
}
