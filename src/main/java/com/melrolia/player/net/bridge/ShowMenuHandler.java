/*
 * Turns a "show_menu" bridge message into a native popup menu request. The message's play_info,
 * url, situation and menu_items are read, web menu ids are mapped to PopupMenuItem values with
 * unsupported ones dropped, and when is_listen_later is true each listen-later entry is swapped
 * for its remove counterpart before the list goes to onShowCloudcastMenu. With no listener the
 * message is ignored without being parsed.
 */
package com.melrolia.player.net.bridge;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.player.fragment.WebFragment;
import com.melrolia.player.view.ListViewPopupWindow.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

public class ShowMenuHandler implements WebBridge.Handler {

    private WebFragment.WebBridgeListener webBridgeListener;

    public ShowMenuHandler(WebFragment.WebBridgeListener webBridgeListener) {
        this.webBridgeListener = webBridgeListener;
    }

    public String getName() {
        return "show_menu";
    }

    public void handle(JsonElement data, WebBridge.Callback callback) {
        if (webBridgeListener != null) {
            JsonObject jsonObject = data.getAsJsonObject();
            String playInfoEncoded = jsonObject.get("play_info").getAsString();
            PlayInfo playInfo = new PlayInfo(playInfoEncoded);
            String url = jsonObject.get("url").getAsString();
            JsonObject situation = jsonObject.get("situation").getAsJsonObject();
            JsonArray menuItemsJson = jsonObject.get("menu_items").getAsJsonArray();
            List<PopupMenuItem> menuItems = selectSupportedMenuItems(menuItemsJson);
            // is_listen_later is optional; when it is missing or false the mapped list is passed
            // on unchanged.
            if (jsonObject.get("is_listen_later") != null && jsonObject.get("is_listen_later").getAsBoolean()) {
                menuItems = replaceListenLaterMenuItemsWithRemove(menuItems);
            }
            webBridgeListener.onShowCloudcastMenu(menuItems, url, situation, playInfo);
        }
    }

    /**
     * Keeps the order of the web list; an id for which getForWebId returns null is skipped, so an
     * empty or all-unknown array yields an empty menu.
     */
    private List<PopupMenuItem> selectSupportedMenuItems(JsonArray menuItemsJson) {
        List<PopupMenuItem> menuItems = new ArrayList<>();

        for (JsonElement menuItemJson : menuItemsJson) {
            PopupMenuItem menuItem = PopupMenuItem.getForWebId(menuItemJson.getAsString());
            if (menuItem != null) {
                menuItems.add(menuItem);
            }
        }

        return menuItems;
    }

    /**
     * Builds a new list of the same length and order, so [LISTEN_LATER, X] becomes
     * [REMOVE_FROM_LISTEN_LATER, X]; the input list is left as it was.
     */
    private List<PopupMenuItem> replaceListenLaterMenuItemsWithRemove(List<PopupMenuItem> menuItems) {
        List<PopupMenuItem> newMenuItems = new ArrayList<>();

        for (PopupMenuItem menuItem : menuItems) {
            if (menuItem == PopupMenuItem.LISTEN_LATER) {
                newMenuItems.add(PopupMenuItem.REMOVE_FROM_LISTEN_LATER);
            } else {
                newMenuItems.add(menuItem);
            }
        }

        return newMenuItems;
    }
}
