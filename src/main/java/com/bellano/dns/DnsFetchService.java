/*
 * Each intent runs on the service's single worker thread, one at a time. For the get-ip action,
 * every listed host name goes to the system resolver, and its set of address strings is stored
 * through HttpDnsManager under that host. A host that fails to resolve is logged and skipped, its
 * earlier stored addresses stay in place, and the rest of the list continues.
 */
package com.bellano.dns;

import android.app.IntentService;
import android.content.Intent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in part of the missing HTTP-DNS base library: on "DnsFetchService_action_get_ip" resolves each
 * authority of "DnsFetchService_extra_authority" to its IP addresses and hands them to HttpDnsManager.
 */
public class DnsFetchService extends IntentService {

    public DnsFetchService() {
        super("DnsFetchService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!"DnsFetchService_action_get_ip".equals(intent.getAction())) {
            return;
        }
        for (String authority : intent.getStringArrayExtra("DnsFetchService_extra_authority")) {
            try {
                Set<String> ips = new HashSet<>();
                for (InetAddress address : InetAddress.getAllByName(authority)) {
                    ips.add(address.getHostAddress());
                }
                HttpDnsManager.getInstance(this).setIps(authority, ips);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
    }
}
