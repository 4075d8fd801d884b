// Stand-in for Fabric (io.fabric.sdk.android), which starts the Crashlytics kit; nothing to start here.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * Kits are ignored and each call returns a new object, while Fabric's with sets them up once
     * and returns a shared instance.
     */
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
