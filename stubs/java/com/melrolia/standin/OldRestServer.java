// Stand-in for the older app's REST server (not available here): a small working server on 127.0.0.1 built on the
// JDK's com.sun.net.httpserver, answering from its own data and the request. The system property melrolia.server
// ("127.0.0.1:port") points the app's endpoints at it: /app is APP_INTERNAL, /api is API (see Properties).
// Run alone with: java -cp target/classes com.melrolia.standin.OldRestServer [port]
package com.melrolia.standin;

import com.melrolia.standin.api.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;


public class OldRestServer {

    private static final String PLAY_INFO_KEY = "pleasedontdownloadourmusictheartistswontgetpaid";
    private static final String TOKEN_HEADER = "x-melrolia-accesstoken";

    private final HttpServer server;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();       // user key -> user
    private final Map<String, String> passwords = new HashMap<>();             // username -> password
    private final Map<String, String> tokens = new HashMap<>();                // token -> user key
    private final Map<String, JsonObject> cloudcasts = new LinkedHashMap<>();  // cloudcast key -> cloudcast
    private final Map<String, Map<String, Boolean>> toggles = new HashMap<>(); // user key -> "key action" -> on
    private final Map<String, JsonObject> queues = new HashMap<>();            // user key -> queue
    private final Map<String, Map<String, String>> devices = new HashMap<>();  // device_id -> parameters
    private final List<String> logs = new ArrayList<>();
    private int nextId = 1;

    public OldRestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 400, error(String.valueOf(e.getMessage())));
            }
        });
        addUser("dj-kestrel", "Kestrel", "kestrel-pass");
        addUser("night-owl", "Night Owl", "owl-pass");
        addCloudcast("dj-kestrel", "sunrise-set", "Sunrise Set", 120, "Opening", "Peak", "Cool Down");
        addCloudcast("dj-kestrel", "deep-hours", "Deep Hours", 90, "Marina Vale - Low Tide");
        addCloudcast("night-owl", "after-midnight", "After Midnight", 60, "Intro", "Main");
    }

    public static void main(String[] args) throws IOException {
        OldRestServer s = new OldRestServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("melrolia.server=" + s.address());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** host:port, the value for the melrolia.server setting. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Log batches that /device/log/ received, oldest first. */
    public synchronized List<String> receivedLogs() {
        return new ArrayList<>(logs);
    }

    /** device_id -> the parameters of each device registered for pushes, with its "owner" (user key or "null"). */
    public synchronized Map<String, Map<String, String>> registeredDevices() {
        return new HashMap<>(devices);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex);
        String user = tokens.get(ex.getRequestHeaders().getFirst(TOKEN_HEADER));
        if (path.startsWith("/audio/")) {
            JsonObject cloudcast = byId(Integer.parseInt(path.replaceAll("\\D", "")));
            if (cloudcast == null) { send(ex, 404, error("no such audio")); return; }
            sendBytes(ex, "audio/wav", ApiServer.wav(cloudcast.get("audio_length").getAsInt(), 0));
            return;
        }
        if (path.startsWith("/img/")) {
            String key = path.substring(4, path.lastIndexOf('/') + 1);
            if (!cloudcasts.containsKey(key) && !users.containsKey(key)) { send(ex, 404, error("no such image")); return; }
            sendBytes(ex, "image/png", ApiServer.png(64, 64, key.hashCode()));
            return;
        }
        if (path.startsWith("/app/")) {
            String p = path.substring(4);
            Map<String, String> params = form(new String(body, StandardCharsets.UTF_8));
            switch (p) {
                case "/device/authenticate/":
                    // a Facebook token "fb-<username>" stands for that user's Facebook account
                    String fbToken = params.getOrDefault("fb_access_token", "");
                    String username = fbToken.startsWith("fb-") ? fbToken.substring(3) : params.get("username");
                    boolean known = fbToken.isEmpty() ? params.getOrDefault("password", "").equals(passwords.get(username)) : passwords.containsKey(username);
                    if (username == null || !known) {
                        send(ex, 400, failure("__all__", fbToken.isEmpty() ? "Please enter a correct username and password." : "This Facebook account has no Melrolia account."));
                    } else {
                        send(ex, 200, login("/" + username + "/", false));
                    }
                    return;
                case "/device/account/register/":
                    username = params.get("username");
                    JsonObject refused = new JsonObject(); // a missing or blank field is refused, each with its message
                    for (String field : new String[]{"email", "username", "password"}) {
                        if (params.getOrDefault(field, "").isBlank()) refused.addProperty(field, "This field is required.");
                    }
                    if (!refused.has("username") && passwords.containsKey(username)) refused.addProperty("username", "This username is taken.");
                    if (refused.size() > 0) {
                        send(ex, 400, failure(refused));
                    } else {
                        addUser(username, username, params.get("password"));
                        send(ex, 200, login("/" + username + "/", true));
                    }
                    return;
                case "/device/register/":
                    if (method.equals("DELETE")) {
                        devices.values().removeIf(d -> d.get("owner").equals(user));
                    } else {
                        params.put("owner", String.valueOf(user));
                        devices.put(params.getOrDefault("device_id", ""), params);
                    }
                    send(ex, 200, "{\"success\":true}");
                    return;
                case "/device/config/":
                    send(ex, 200, "{\"feature_switches\":{\"show_debug_console\":false,\"onramp_android\":" + (user != null)
                            + "},\"config\":{\"facebook_play_action\":\"listen\"}}");
                    return;
                case "/device/log/":
                    JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray();
                    logs.add(new String(body, StandardCharsets.UTF_8));
                    send(ex, 200, "{\"success\":true}");
                    return;
                case "/search/autocomplete/":
                    String q = query.getOrDefault("query", query.getOrDefault("q", "")).toLowerCase();
                    StringBuilder names = new StringBuilder("[");
                    for (JsonObject c : cloudcasts.values()) {
                        if (!q.isEmpty() && c.get("name").getAsString().toLowerCase().startsWith(q)) {
                            names.append(names.length() > 1 ? ", " : "").append('"').append(c.get("name").getAsString()).append('"');
                        }
                    }
                    send(ex, 200, names.append("]").toString());
                    return;
                case "/player/next/":
                    send(ex, 200, upNext(query.get("key")).toString());
                    return;
                case "/player/queue/":
                case "/player/queue/update/":
                    if (user == null) { send(ex, 401, error("not logged in")); return; }
                    if (p.endsWith("update/")) {
                        send(ex, 200, updateQueue(user, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()));
                    } else {
                        send(ex, 200, queue(user).toString());
                    }
                    return;
                default:
                    send(ex, 404, error("not found"));
                    return;
            }
        }
        if (path.startsWith("/api/")) {
            String key = path.substring(4);
            if (key.equals("/me/")) {
                if (user == null) { send(ex, 401, error("not logged in")); return; }
                send(ex, 200, withToggles(user, users.get(user)).toString());
                return;
            }
            String[] parts = key.substring(1).split("/");
            String action = parts[parts.length - 1];
            if (action.equals("favorite") || action.equals("repost") || action.equals("listen-later") || action.equals("follow")) {
                String target = key.substring(0, key.length() - action.length() - 1);
                if (user == null) { send(ex, 401, error("not logged in")); return; }
                if (!cloudcasts.containsKey(target) && !users.containsKey(target)) { send(ex, 404, error("not found")); return; }
                toggles.computeIfAbsent(user, u -> new HashMap<>()).put(target + " " + action, !method.equals("DELETE"));
                send(ex, 200, "{\"success\":true}");
                return;
            }
            JsonObject item = cloudcasts.containsKey(key) ? cloudcasts.get(key) : users.get(key);
            if (item == null) { send(ex, 404, "{\"error\":{\"type\":\"NotFound\"},\"message\":\"" + key + " not found\"}"); return; }
            send(ex, 200, withToggles(user, item).toString());
            return;
        }
        send(ex, 404, error("not found"));
    }

    private String login(String userKey, boolean signup) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userKey);
        return "{\"success\":true,\"access_token\":\"" + token + "\",\"signup\":" + signup + "}";
    }

    private JsonObject withToggles(String user, JsonObject item) {
        JsonObject copy = item.deepCopy();
        Map<String, Boolean> mine = user == null ? new HashMap<>() : toggles.getOrDefault(user, new HashMap<>());
        String key = item.get("key").getAsString();
        if (item.has("audio_length")) {
            copy.addProperty("favorited", mine.getOrDefault(key + " favorite", false));
            copy.addProperty("reposted", mine.getOrDefault(key + " repost", false));
            copy.addProperty("is_listen_later", mine.getOrDefault(key + " listen-later", false));
            copy.add("user", withToggles(user, item.getAsJsonObject("user")));
        } else {
            copy.addProperty("following", mine.getOrDefault(key + " follow", false));
        }
        return copy;
    }

    private JsonObject queue(String user) {
        return queues.computeIfAbsent(user, u -> {
            JsonObject q = new JsonObject();
            q.addProperty("last_modified", 0);
            q.addProperty("current_index", 0);
            q.add("cloudcasts", new JsonArray());
            return toQueue(q);
        });
    }

    private String updateQueue(String user, JsonObject update) {
        JsonObject q = toQueue(update);
        q.addProperty("last_modified", queue(user).get("last_modified").getAsInt() + 1);
        queues.put(user, q);
        return "{\"last_modified\":" + q.get("last_modified").getAsInt() + "}";
    }

    // the sync form [[cloudcast id, situation], ...] as full queue items
    private JsonObject toQueue(JsonObject sync) {
        JsonObject q = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement entry : sync.getAsJsonArray("cloudcasts")) {
            JsonObject c = byId(entry.getAsJsonArray().get(0).getAsInt());
            if (c != null) {
                JsonObject item = queueItem(c);
                item.add("situation", entry.getAsJsonArray().get(1));
                items.add(item);
            }
        }
        JsonObject list = new JsonObject();
        list.add("items", items);
        q.add("cloudcasts", sync.getAsJsonArray("cloudcasts"));
        q.add("cloudcast_list", list);
        q.addProperty("current_index", Math.min(sync.get("current_index").getAsInt(), items.size()));
        q.add("last_modified", sync.get("last_modified"));
        return q;
    }

    private JsonObject upNext(String key) {
        List<String> keys = new ArrayList<>(cloudcasts.keySet());
        int i = keys.indexOf(key);
        JsonObject next = new JsonObject();
        if (i < 0 || keys.size() < 2) {
            next.addProperty("up_next", false);
            return next;
        }
        next = queueItem(cloudcasts.get(keys.get((i + 1) % keys.size())));
        next.addProperty("up_next", true);
        return next;
    }

    private JsonObject queueItem(JsonObject c) {
        JsonObject item = new JsonObject();
        item.addProperty("key", c.get("key").getAsString());
        item.addProperty("name", c.get("name").getAsString());
        item.addProperty("user_name", c.getAsJsonObject("user").get("name").getAsString());
        item.addProperty("play_info", playInfo(c.get("id").getAsInt()));
        item.add("pictures", c.get("pictures"));
        return item;
    }

    // play_info as the protocol carries it: JSON, XORed with the protocol key, then Base64
    private String playInfo(int id) {
        String json = "{\"id\":" + id + ",\"stream_url\":\"http://" + address() + "/audio/" + id + ".wav\"}";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < json.length(); i++) {
            sb.append((char) (json.charAt(i) ^ PLAY_INFO_KEY.charAt(i % PLAY_INFO_KEY.length())));
        }
        return Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject byId(int id) {
        for (JsonObject c : cloudcasts.values()) {
            if (c.get("id").getAsInt() == id) return c;
        }
        return null;
    }

    private void addUser(String username, String name, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("key", "/" + username + "/");
        u.addProperty("url", "http://" + address() + "/www/" + username + "/");
        u.addProperty("username", username);
        u.addProperty("name", name);
        u.add("pictures", pictures("/" + username + "/"));
        users.put("/" + username + "/", u);
        passwords.put(username, password);
    }

    /** chapters: a chapter's name, or "Artist - Track" for a track. */
    private void addCloudcast(String username, String slug, String name, int seconds, String... chapters) {
        String key = "/" + username + "/" + slug + "/";
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId++);
        c.addProperty("key", key);
        c.addProperty("url", "http://" + address() + "/www" + key);
        c.addProperty("name", name);
        c.addProperty("created_time", "2016-05-01T20:00:00Z");
        c.addProperty("audio_length", seconds);
        c.add("tags", new JsonArray());
        c.add("user", users.get("/" + username + "/"));
        c.add("pictures", pictures(key));
        JsonArray sections = new JsonArray();
        for (int i = 0; i < chapters.length; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("position", i);
            s.addProperty("start_time", i * seconds / chapters.length);
            String[] track = chapters[i].split(" - ", 2);
            if (track.length == 2) {
                s.addProperty("section_type", "track");
                JsonObject artist = named(track[0], "/artist/"), t = named(track[1], artist.get("key").getAsString());
                t.add("artist", artist);
                s.add("track", t);
            } else {
                s.addProperty("section_type", "chapter");
                s.addProperty("chapter", chapters[i]);
            }
            sections.add(s);
        }
        c.add("sections", sections);
        cloudcasts.put(key, c);
    }

    /** An artist or a track: its name, slug, key (under parent) and page. */
    private JsonObject named(String name, String parent) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("slug", name.toLowerCase().replace(' ', '-'));
        o.addProperty("key", parent + o.get("slug").getAsString() + "/");
        o.addProperty("url", "http://" + address() + "/www" + o.get("key").getAsString());
        return o;
    }

    private JsonObject pictures(String key) {
        JsonObject p = new JsonObject();
        for (String size : new String[]{"small", "thumbnail", "medium_mobile", "medium", "large", "320wx320h", "extra_large", "640wx640h"}) {
            p.addProperty(size, "http://" + address() + "/img" + key + size + ".png");
        }
        return p;
    }

    /** A refused login: the message for the whole form, under "details" as "__all__". */
    private static String failure(String field, String message) {
        JsonArray all = new JsonArray();
        all.add(message);
        JsonObject details = new JsonObject();
        details.add(field, all);
        return failure(details);
    }

    /** A refused login or sign-up: the fields' messages under "details". */
    private static String failure(JsonObject details) {
        JsonObject e = new JsonObject();
        e.addProperty("success", false);
        e.add("details", details);
        return e.toString();
    }

    private static String error(String message) {
        JsonObject e = new JsonObject();
        e.addProperty("error", true);
        e.addProperty("message", message);
        return e.toString();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> m = new HashMap<>();
        if (encoded == null || encoded.isEmpty() || encoded.startsWith("{") || encoded.startsWith("[")) return m;
        for (String pair : encoded.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json");
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void sendBytes(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
