package com.melrolia.common.net;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Headers sent with every request. A user counts as logged in once an access token is registered.
 */
public enum DefaultHeaders {
    INSTANCE;

    static final String ACCESS_TOKEN = "x-melrolia-accesstoken";
    private final Map<String, String> headers = new LinkedHashMap<>();

    public synchronized void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setVersionNumber(int versionCode) {
        addHeader("x-melrolia-version", String.valueOf(versionCode));
    }

    public void setDeviceId(String deviceId) {
        addHeader("x-melrolia-device-id", deviceId);
    }

    public void setCapabilities(String capabilities) {
        addHeader("x-melrolia-capabilities", capabilities);
    }

    public void registerAccessToken(String token) {
        addHeader(ACCESS_TOKEN, token);
    }

    public synchronized boolean isLoggedIn() {
        return headers.get(ACCESS_TOKEN) != null;
    }

    public synchronized Map<String, String> map() {
        return new LinkedHashMap<>(headers);
    }

    public Set<Map.Entry<String, String>> entrySet() {
        return map().entrySet();
    }
}
