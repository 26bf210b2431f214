/*
 * Connects a WebView's JavaScript to native handlers in both directions. Page scripts call
 * NativeBridge.callHandler with a handler name, optional JSON data and an optional callback
 * function name; the call is posted to the thread that built the bridge, the data is parsed, and
 * the handler registered under that name runs with a Callback that replies by calling the named
 * function. Native code pushes data to the page through callWebHandler, which calls
 * NativeCallbacks.trigger.
 */
package com.melrolia.player.net.bridge;

import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

public class WebBridge {
    private static final String BRIDGE_NAME = "NativeBridge";
    private static final String JS_HANDLER_NAME = "NativeCallbacks.trigger";
    private JavascriptInterface javascriptInterface = new JavascriptInterface();
    private HashMap<String, Handler> handlers;
    private JsonParser jsonParser;
    private android.os.Handler callerHandler;
    private WebView webView;

    public WebBridge(WebView webView) {
        this.webView = webView;
        this.webView.addJavascriptInterface(javascriptInterface, BRIDGE_NAME);
        handlers = new HashMap<>();
        jsonParser = new JsonParser();
        // Handler() without a Looper binds to the constructing thread's looper, so the bridge must
        // be built on a thread that has one; handlers then run there instead of on the WebView's
        // JavaScript thread.
        callerHandler = new android.os.Handler();
    }

    public void registerHandler(Handler handler) {
        // A second handler with the same name replaces the first.
        handlers.put(handler.getName(), handler);
    }

    public void callWebHandler(String handlerName, JsonElement json) {
        // For handler "player" and data {"a":1} this loads
        // javascript:NativeCallbacks.trigger('player',{"a":1}); the name is placed inside the
        // single quotes as given.
        String jsCall = "javascript:" + JS_HANDLER_NAME + "('" + handlerName + "'," + json + ")";
        webView.loadUrl(jsCall);
    }

    private class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void callHandler(final String handlerName, final String jsonData, final String jsCallbackId) {
            callerHandler.post(new Runnable() {
                public void run() {
                    // Stays null when the page passes no callback id, so the handler receives null
                    // and has no way to reply.
                    WebBridge.Callback callback = null;

                    if (jsCallbackId != null) {
                        callback = new WebBridge.Callback(jsCallbackId);
                    }

                    JsonElement jsonElement = null;

                    if (jsonData != null) {
                        try {
                            jsonElement = jsonParser.parse(jsonData);
                        } catch (JsonSyntaxException e) {
                            // Text that is not valid JSON is passed on as a JSON string primitive
                            // instead of being dropped.
                            jsonElement = new JsonPrimitive(jsonData);
                        }
                    }

                    Handler handler = handlers.get(handlerName);
                    // A name with no registered handler is ignored, with no reply to the page.
                    if (handler != null) {
                        handler.handle(jsonElement, callback);
                    }
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void callHandler(String handlerName, String jsonData) {
            callHandler(handlerName, jsonData, null);
        }

        @android.webkit.JavascriptInterface
        public void callHandler(String handlerName) {
            callHandler(handlerName, null, null);
        }
    }

    public class Callback {
        private String callbackId;

        private Callback(String callbackId) {
            this.callbackId = callbackId;
        }

        public void sendData(JsonElement data) {
            // The id is used as a function expression: id cb7 with data {"ok":true} loads
            // javascript:cb7({"ok":true}).
            String jsCall = "javascript:" + callbackId + "(" + data.toString() + ")";
            webView.loadUrl(jsCall);
        }
    }

    public interface Handler {
        String getName();
        void handle(JsonElement data, WebBridge.Callback callback);
    }
}
