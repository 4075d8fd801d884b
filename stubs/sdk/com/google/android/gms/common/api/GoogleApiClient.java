package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Google Play services' client (vendor AARs not served here): connect() always
 * succeeds, on the main thread; once connected, connect() does nothing, as the real client.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        final GoogleApiClient mClient;

        public Builder(Context context) {
            mClient = new GoogleApiClient(context);
        }

        /**
         * The API is ignored.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mClient.mCallbacks = callbacks;
            return this;
        }

        /**
         * The listener is dropped, since connecting never fails here.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return mClient;
        }
    }

    private final Context mContext;
    ConnectionCallbacks mCallbacks;
    boolean mConnecting;
    boolean mConnected;

    GoogleApiClient(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void connect() {
        if (mConnecting || mConnected) {
            return;
        }
        mConnecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mConnecting = false;
                mConnected = true;
                mCallbacks.onConnected(null);
            }
        });
    }
}
