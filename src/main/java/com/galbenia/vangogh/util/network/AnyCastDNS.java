/*
 * Resolves hostnames for an OkHttp client. Names present in the supplied host-to-address map get
 * that one address, and every other name (or every name when the map is null) goes to the system
 * resolver.
 */
package com.galbenia.vangogh.util.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public class AnyCastDNS implements Dns {
    Map<String, String> anyCastDNS;

    public AnyCastDNS(Map<String, String> anyCastDNS) {
        this.anyCastDNS = anyCastDNS;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (this.anyCastDNS != null && this.anyCastDNS.containsKey(hostname)) {
            // Anycast hosts resolve to their configured address; all others use the system resolver.
            return Collections.singletonList(InetAddress.getByName(this.anyCastDNS.get(hostname)));
        } else {
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
