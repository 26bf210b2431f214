/*
 * Lists the toggleable cloudcast actions, each pairing an API path segment with the action name
 * that ApiToggleManager passes to Syncable.onUpdate.
 */
package com.melrolia.cloudcast.net;

public enum ApiToggleItem {
    FAVORITE("favorite/", "favorite"),
    FOLLOW("follow/", "follow"),
    LISTEN_LATER("listen-later/", "listen-later"),
    REPOST("repost/", "repost");

    String apiPath;
    String action;

    private ApiToggleItem(String apiPath, String action) {
        this.apiPath = apiPath;
        this.action = action;
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getAction() {
        return action;
    }
}
