/*
 * Implements OkHttp's Dns so that connections try IPv4 first: it resolves every address of the
 * host and moves each IPv4 address ahead of the IPv6 ones.
 */
package com.calmeria.qwsh.network;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * Resolves host names with IPv4 addresses placed before IPv6 ones.
 */
class EngDNS implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Null or empty names go straight to the system resolver, which decides how to fail.
        if (TextUtils.isEmpty(hostname)) {
            return Dns.SYSTEM.lookup(hostname);
        }

        try {
            List<InetAddress> result = new ArrayList<>();
            InetAddress[] addresses =  InetAddress.getAllByName(hostname);
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    // Prepending reverses the IPv4 order, so [v4a, v6, v4b] becomes [v4b, v4a,
                    // v6].
                    result.add(0, address);
                } else {
                    result.add(address);
                }
            }
            return result;
        } catch (NullPointerException npe) {
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
