// Stand-in for the Getui (个推) SDK's system-broadcast receiver com.igexin.sdk.PushReceiver (vendor SDK, not served):
// the real one starts the Getui push service; this one does nothing.
package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
