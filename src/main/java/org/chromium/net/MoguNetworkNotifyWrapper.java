/*
 * Fans network events out to observers kept in one static list. The headers each observer returns
 * from onBeforeSendHeaders are concatenated in registration order. Response-started and
 * request-destroyed events are delivered on the calling thread, while completion events are posted
 * to the main looper.
 */
package org.chromium.net;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MoguNetworkNotifyWrapper {
    /**
     * Duplicates are allowed. Registering the same observer twice makes it receive each event
     * twice, and each unregister call removes only one entry.
     */
    private static List<MoguNetworkObserverWrapper> sObservers = new ArrayList<MoguNetworkObserverWrapper>();

    public static void registerObserver(MoguNetworkObserverWrapper observer) {
        if (observer != null) {
            sObservers.add(observer);
        }
    }

    public static void unregisterObserver(MoguNetworkObserverWrapper observer) {
        if (observer != null) {
            sObservers.remove(observer);
        }
    }

    /**
     * Returns an empty list, never null, when no observer adds headers. For example, observers
     * returning [a] and [b, c] give [a, b, c], while a null return adds nothing.
     */
    public static ArrayList<String> onBeforeSendHeadersNotify(String url) {
        ArrayList<String> extraHeaders = new ArrayList<String>();
        for (MoguNetworkObserverWrapper observer : sObservers) {
            if (observer != null) {
                ArrayList<String> headers = observer.onBeforeSendHeaders(url);
                if (headers != null) {
                    extraHeaders.addAll(headers);
                }
            }
        }
        return extraHeaders;
    }

    public static void onResponseStartedNotify(String url, int httpCode) {
        for (MoguNetworkObserverWrapper observer : sObservers) {
            if (observer != null) {
                observer.onResponseStarted(url, httpCode);
            }
        }

    }

    public static void onCompletedNotify(final String url, final String[] responseHeaders, final long contentLen, final long unzipContentLen) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The list is read when the runnable runs, not when it is posted, so observers registered
        // or removed in between are affected.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MoguNetworkObserverWrapper observer : sObservers) {
                    if (observer != null) {
                        observer.onCompleted(url, responseHeaders, contentLen, unzipContentLen);
                    }
                }
            }
        });
    }

    public static void onURLRequestDestroyedNotify(String url, int netErrorCode) {
        for (MoguNetworkObserverWrapper observer : sObservers) {
            if (observer != null) {
                observer.onURLRequestDestroyed(url, netErrorCode);
            }
        }
    }
}
