package com.melrolia.common.constants;

import com.squareup.okhttp.Cache;

import java.io.File;

/**
 * The scheme, the endpoint hosts and the HTTP cache. The system property melrolia.server
 * ("host:port") points every endpoint at that server over http, each under its own path.
 */
public class Properties {

    private static Cache cache;
    private static File cacheDirectory = new File(System.getProperty("java.io.tmpdir"));

    public static synchronized void setCacheDirectory(File directory) {
        cacheDirectory = directory;
    }

    public static String getScheme() {
        return server() == null ? "https" : "http";
    }

    public static URLs getURLs() {
        return new URLs(server());
    }

    public static synchronized Cache getCache() {
        if (cache == null) {
            cache = new Cache(new File(cacheDirectory, "melrolia-http-cache"), 10 * 1024 * 1024);
        }
        return cache;
    }

    private static String server() {
        return System.getProperty("melrolia.server");
    }

    public static class URLs {
        private final String server;

        URLs(String server) {
            this.server = server;
        }

        public String getAppInternal() {
            return server == null ? "www.melrolia.com/app" : server + "/app";
        }

        public String getMobileWeb() {
            return server == null ? "m.melrolia.com" : server + "/m";
        }

        public String getWeb() {
            return server == null ? "www.melrolia.com" : server + "/www";
        }

        public String getApi() {
            return server == null ? "api.melrolia.com" : server + "/api";
        }
    }
}
