/*
 * Holds the gateway endpoint settings in one process-wide instance. setDomain normalizes a domain
 * string, splits it into labels and rebuilds an ordered list of candidate hosts, putting anycast
 * names first for recognized tenants, then passes the anycast name-to-address map to
 * NetworkClient. Callers step through the host list with getUrl and nextHostIndex, which wrap back
 * to zero. getDefaultUrl and getCdnUrl return the primary or fallback domain instead. Every URL
 * getter first asks TokenManager for a dvdm value and, when it is non-empty, returns that as the
 * URL regardless of the host list. Public methods other than getInstance and buildAnyCastEntries
 * are synchronized on the instance, and failures are logged and turned into 0 or null.
 */
package com.galbenia.vangogh.util.network;

import android.content.Context;
import android.util.Base64;

import com.galbenia.vangogh.util.Logger;
import com.galbenia.vangogh.util.StringUtils;
import com.galbenia.vangogh.util.TokenManager;

import common.ErrorCodeMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class GatewayConfig {
    /**
     * Created eagerly at class load; the private constructor makes this the only instance, shared
     * by every caller of getInstance.
     */
    private static GatewayConfig INSTANCE = new GatewayConfig();

    public static GatewayConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Ordered candidate hosts, rebuilt by each setDomain; getUrl and nextHostIndex address it by
     * position, and each entry already carries the port when the domain had one.
     */
    private List<String> hosts = null;
    private String domain = "";
    private String fallbackDomain = "";
    /**
     * Anycast host name to address, replaced with a fresh map by buildAnyCastEntries once its
     * arguments are non-empty; when that method is skipped (non gw-dv domains) or returns at its
     * first check, the previous map stays and setDomain passes it on again.
     */
    private Map<String, String> anyCastEntries;
    /**
     * Anycast names in insertion order, copied to the front of hosts so they come before the plain
     * gateway names.
     */
    private List<String> anyCastHosts;

    private GatewayConfig() {
        hosts = new ArrayList<String>();
        anyCastEntries = new HashMap<>();
        anyCastHosts = new ArrayList<>();
        new ArrayList<String>();
    }

    /**
     * Advances a rotation index with wraparound: with three hosts, 0 gives 1, 1 gives 2 and 2
     * gives 0; an empty list or any exception gives 0.
     */
    synchronized public int nextHostIndex(int index) {
        try {
            if (hosts.size() == 0) {
                return 0;
            }

            int nextIndex = index + 1;
            int realIndex = nextIndex < hosts.size() ? nextIndex : 0;
            return realIndex;
        } catch (Throwable t) {
            Logger.logException(t);
            return 0;
        }
    }

    /**
     * A non-empty dvdm value from TokenManager wins; otherwise the domain set through
     * setFallbackDomain is used, and a failure yields null.
     */
    synchronized public String getCdnUrl(Context context) {
        try {
            String dvdm = TokenManager.getInstance().getDvdmValue(context);
            if (StringUtils.isNotEmpty(dvdm)) {
                return "https://" + dvdm;
            } else {
                return "https://" + this.fallbackDomain;
            }
        } catch (Throwable t) {
            Logger.logException(t);
            return null;
        }
    }

    /**
     * Rebuilds hosts from domain. For example, "acme.gw-dv.io:8443" gives any anycast names, then
     * acme.gw-dv.io, acme.gw-dv.vip, acme.gw-dv.xyz (io is skipped as the domain's own top label)
     * and acme.cdn-gw-dv.vip, each followed by :8443; "a.example.com" gives a.example.com and
     * a.cdn-example.com.
     */
    private void buildHosts() {
        try {
            // Cleared first so that a domain that cannot be parsed leaves an empty list, which
            // makes getUrl return null.
            hosts.clear();

            Map<String, String> pieces = parseDomainParts(domain);
            if (pieces == null) {
                return;
            }

            String first = pieces.get("first") == null ? "" : pieces.get("first");
            String second = pieces.get("second") == null ? "" : pieces.get("second");
            String third = pieces.get("third") == null ? "" : pieces.get("third");
            String port = pieces.get("port") == null ? "" : pieces.get("port");

            // Only a second label of gw-dv triggers anycast entries and the extra top-level
            // variants.
            if ("gw-dv".equals(second)) {
                try {
                    // Its own try keeps an anycast failure from stopping the plain host names from
                    // being added.
                    buildAnyCastEntries(first, third);
                } catch (Throwable t) {
                    Logger.logException(t);
                }
                if (anyCastHosts != null) {
                    hosts.addAll(anyCastHosts);
                }
                hosts.add(third + "." + second + "." + first);
                if (!"vip".equals(first)) {
                    hosts.add(third + "." + second + ".vip");
                }
                if (!"io".equals(first)) {
                    hosts.add(third + "." + second + ".io");
                }
                if (!"xyz".equals(first)) {
                    hosts.add(third + "." + second + ".xyz");
                }
                hosts.add(third + ".cdn-gw-dv.vip");
            } else {
                hosts.add(third + "." + second + "." + first);
                hosts.add(third + ".cdn-" + second + "." + first);
            }

            // The port goes on every entry, anycast names included, because this loop runs after
            // the whole list is built.
            if (StringUtils.isNotEmpty(port)) {
                for (int i = 0; i < hosts.size(); i++) {
                    String host = hosts.get(i);
                    hosts.set(i, host + ":" + port);
                }
            }
        } catch (Throwable t) {
            Logger.logException(t);
        }
    }

    // Splits "third.second.first[:port]" into its parts; a port of 0 or one that does not parse is dropped.
    private Map<String, String> parseDomainParts(String domain) {
        // A null or empty domain gives null, which buildHosts treats as no hosts.
        if (StringUtils.isEmpty(domain)) {
            return null;
        }

        // The split happens before the port is read, so a port can only sit on the last label, as
        // in "a.b.c:8443", whose last part is "c:8443".
        String[] parts = domain.split("\\.");

        if (parts.length < 2) {
            return null;
        }

        String first = parts[parts.length - 1];
        String second = "";
        String third = "";
        String port = "";

        boolean hasPort = first.contains(":");

        // A port of 0, one that does not parse, or a label with more than one colon leaves first
        // unchanged with its colon suffix, so "a.b.c:0" yields first "c:0" and no port.
        if (hasPort) {
            String[] portSplit = first.split(":");
            if (portSplit.length == 2) {
                try {
                    String p = portSplit[1];
                    int pn = Integer.parseInt(p);
                    if (pn != 0) {
                        port = portSplit[1];
                        first = portSplit[0];
                    }
                } catch (Throwable ignore) {
                }
            }
        }

        second = parts[parts.length - 2];

        StringBuilder builder = new StringBuilder();
        // third joins every label before the last two, so "x.y.gw-dv.io" gives "x.y"; with exactly
        // two labels the builder is empty and deleteCharAt throws, which buildHosts catches and
        // logs, leaving hosts empty.
        for (int i = 0; i < parts.length - 2; i++) {
            builder.append(parts[i]);
            builder.append(".");
        }
        builder.deleteCharAt(builder.length() - 1);
        third = builder.toString();

        Map<String, String> map = new HashMap<>();
        map.put("first", first);
        map.put("second", second);
        map.put("third", third);
        map.put("port", port);
        return map;
    }

    /**
     * Drops one trailing dot and rewrites ".:" to ":", so "a.b.c.:443" becomes "a.b.c:443"; null,
     * empty input or a failure gives an empty string.
     */
    private String normalizeDomain(String domain) {
        try {
            if (StringUtils.isNotEmpty(domain)) {
                String endDot = domain.substring(domain.length() - 1);
                if (endDot.equals(".")) {
                    domain = domain.substring(0, domain.length() - 1);
                }
                String fixPort = ".:";
                if (domain.contains(fixPort)) {
                    domain = domain.replace(fixPort, ":");
                }
                return domain;
            }

        } catch (Throwable tr) {
        }
        return "";
    }

    /**
     * Same dvdm override as getCdnUrl, but otherwise uses the normalized primary domain, including
     * any port.
     */
    synchronized public String getDefaultUrl(Context context) {
        try {
            String dvdm = TokenManager.getInstance().getDvdmValue(context);
            if (StringUtils.isNotEmpty(dvdm)) {
                return "https://" + dvdm;
            } else {
                return "https://" + this.domain;
            }
        } catch (Throwable t) {
            Logger.logException(t);
            return null;
        }
    }

    /**
     * An index at or past the end restarts at 0, so index 5 with three hosts uses host 0; a
     * negative index throws inside get, which is logged and gives null.
     */
    synchronized public String getUrl(Context context, int index) {
        try {
            String dvdm = TokenManager.getInstance().getDvdmValue(context);
            if (StringUtils.isNotEmpty(dvdm)) {
                return "https://" + dvdm;
            }

            if (hosts.size() == 0) {
                return null;
            }

            if (index >= hosts.size()) {
                index = 0;
            }

            return "https://" + hosts.get(index);
        } catch (Throwable t) {
            Logger.logException(t);
            return null;
        }
    }

    synchronized public void setFallbackDomain(String fallbackDomain) {
        this.fallbackDomain = fallbackDomain;
    }

    /**
     * Returns the live map held in the field, not a copy.
     */
    synchronized public Map<String, String> getAnyCastEntries() {
        return this.anyCastEntries;
    }

    /**
     * Order matters: the domain is normalized before hosts and anycast entries are rebuilt from
     * it, and only then are the entries handed to NetworkClient, which would otherwise receive the
     * previous map.
     */
    synchronized public void setDomain(String value) {
        this.domain = normalizeDomain(value);
        this.buildHosts();
        NetworkClient.updateAnyCastEntries(getAnyCastEntries());
    }

    /**
     * Picks a region for the tenant label third, first by exact name in the US, EU and DEV sets,
     * then by a -sg, -us, -eu or -dev suffix, and records one anycast name per address of that
     * region; for example "shop-eu" maps to EU and yields two entries.
     */
    public void buildAnyCastEntries(String first, String third) {
        if (StringUtils.isEmpty(first) || StringUtils.isEmpty(third)) {
            return;
        }
        HashSet<String> usTenants =
                new HashSet<String>(
                        Arrays.asList(
                                new String[] {
                                    "neo", "taskrabbit", "brighthorizons", "nasafcu", "mybambu",
                                    "tripadvisor", "happymoney"
                                }));
        HashSet<String> euTenants = new HashSet<String>(Collections.singletonList("booking"));
        HashSet<String> devTenants = new HashSet<String>(Collections.singletonList("sg-dev"));

        HashMap<String, String[]> anyCastIPs = new HashMap<>();

        // Each region holds two addresses kept as Base64 text and decoded on every call; SG has no
        // list here.
        anyCastIPs.put(
                "US",
                new String[] {
                    new String(Base64.decode("MTUuMTk3LjE1Ni4xNjY=", Base64.NO_WRAP)),
                    new String(Base64.decode("My4zMy4xNTYuMTc2", Base64.NO_WRAP))
                });
        anyCastIPs.put(
                "EU",
                new String[] {
                    new String(Base64.decode("MTMuMjQ4LjE0OC4xNTU=", Base64.NO_WRAP)),
                    new String(Base64.decode("NzYuMjIzLjI1LjE0Mw==", Base64.NO_WRAP))
                });
        anyCastIPs.put(
                "DEV",
                new String[] {
                    new String(Base64.decode("NzUuMi4yMS4xNDM=", Base64.NO_WRAP)),
                    new String(Base64.decode("OTkuODMuMjUxLjE1Mw==", Base64.NO_WRAP))
                });
        // The reset happens before the region check, so an unmatched tenant, or SG with no address
        // list, ends with empty entries and hosts.
        anyCastEntries = new HashMap<>();
        anyCastHosts = new ArrayList<>();

        String region = "";

        if (usTenants.contains(third)) {
            region = "US";
        } else if (euTenants.contains(third)) {
            region = "EU";
        } else if (devTenants.contains(third)) {
            region = "DEV";
        }

        if (StringUtils.isEmpty(region)) {
            if (third.endsWith("-sg")) {
                region = "SG";
            } else if (third.endsWith("-us")) {
                region = "US";
            } else if (third.endsWith("-eu")) {
                region = "EU";
            } else if (third.endsWith("-dev")) {
                region = "DEV";
            }
        }

        if (StringUtils.isEmpty(region)) {
            return;
        }

        String[] anyCastList = anyCastIPs.get(region);

        if (anyCastList == null || anyCastList.length == 0) {
            return;
        }

        // Each name is built from "anycast", the 1-based position, "-", third, ".gw-dv." and first
        // via ErrorCodeMapper.appendToString, and the same name serves as the map key and the host
        // list entry so the two stay paired.
        for (int i = 0; i < anyCastList.length; i++) {
            String name =
                    ErrorCodeMapper.appendToString(
                            new StringBuilder("anycast").append(i + 1).append("-").append(third),
                            ".gw-dv.",
                            first);
            String ip = anyCastList[i];
            anyCastEntries.put(name, ip);
            anyCastHosts.add(name);
        }
    }
}
