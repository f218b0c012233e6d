/*
 * Three precompiled, anchored patterns back validators for mobile numbers, host-name URLs and IPv4
 * addresses. Each check returns false for null and otherwise requires the whole string to match.
 */
package com.dr.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern URL = Pattern.compile(
            "^(https?://)?([a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}(:\\d{1,5})?([/?#].*)?$");
    /**
     * Each octet alternative caps the value at 255, so 256 fails, and [1-9]?\d rejects leading
     * zeros such as 01.
     */
    private static final Pattern IP = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(:\\d{1,5})?([/?#].*)?$");

    /**
     * 手机号：11 位，1 开头，第二位 3-9
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 域名形式的网址
     */
    public static boolean checkURL(String url) {
        return url != null && URL.matcher(url).matches();
    }

    /**
     * IPv4 地址，可带端口与路径
     */
    public static boolean checkIpAddress(String ip) {
        return ip != null && IP.matcher(ip).matches();
    }
}
