/*
 * Holds shared keys, the lock delay and the built-in host list, and builds API base URLs by
 * appending the API path to each host.
 */
package com.calmeria.qwsh.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Constant {
    /**
     * 切到后台多少秒后需要手势解锁
     */
    public static final long GUESTURE_LOCK_TIME = 60;
    public static final String KEY_ORDER_INFO = "order_info";
    public static final String KEY_EDIT_ADDRESS = "edit_address";

    /**
     * Hosts end with a slash and the path does not start with one, so plain concatenation joins
     * them correctly.
     */
    private static final String API_PATH = "quwan-api/";
    // 与UserInfoManager.getHostIp()的默认值相同
    private static final List<String> HOSTS = Arrays.asList("http://www.app-host.example/");

    /**
     * 内置的备用域名
     */
    public static List<String> getHost() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove hosts.
        return HOSTS;
    }

    /**
     * 与getHost()一一对应的接口地址
     */
    public static List<String> getHostUrl() {
        // A new list each call, in the same order as HOSTS, so index i in both lists refers to the
        // same host.
        List<String> urls = new ArrayList<>();
        for (String host : HOSTS) {
            urls.add(host + API_PATH);
        }
        return urls;
    }

    /**
     * 测速用的接口地址
     */
    public static String getPingUrl(String host) {
        return host + API_PATH;
    }
}
