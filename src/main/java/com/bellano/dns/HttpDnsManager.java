/*
 * A lazily created singleton over one private preferences file. isHttpDnsEnabled and
 * getCurrentAuthorities only read it, while setIps writes each host's address set under "ips_"
 * plus the host name. Nothing in this class writes the "enabled" or "authorities" keys.
 */
package com.bellano.dns;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in part of the missing HTTP-DNS base library: whether HTTP-DNS is on (off unless the "enabled"
 * preference is set), the authorities (hosts) it resolves and their last fetched IPs, kept in the
 * "http_dns" preferences.
 */
public class HttpDnsManager {

    private static HttpDnsManager sInstance;

    private final SharedPreferences mPrefs;

    /**
     * Keeps the application context, so the singleton does not hold on to the first caller's
     * activity.
     */
    private HttpDnsManager(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("http_dns", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls, such as from DnsFetchService's worker and the main
     * thread, share one instance. Context arguments after the first are ignored.
     */
    public static synchronized HttpDnsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpDnsManager(context);
        }
        return sInstance;
    }

    public boolean isHttpDnsEnabled() {
        return mPrefs.getBoolean("enabled", false);
    }

    public String[] getCurrentAuthorities() {
        // Returns an empty array when no authorities are stored. The order follows the stored set
        // and is not defined.
        return mPrefs.getStringSet("authorities", Collections.<String>emptySet()).toArray(new String[0]);
    }

    public void setIps(String authority, Set<String> ips) {
        // apply() writes to disk in the background, but readers of this SharedPreferences see the
        // new set at once.
        mPrefs.edit().putStringSet("ips_" + authority, ips).apply();
    }
}
