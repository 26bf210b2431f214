package com.melrolia.standin.api;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in for the data behind the app's GraphQL API server (see ApiServer): a few shows with their
 * owners, and users (found by access token) with favourites, listen-later, history, playlists and a
 * player queue that the ChangePlayerQueue mutation replaces. Builds the query and mutation roots
 * that GraphQL resolves a request against.
 */
final class ApiData {
    /** The key the app's StreamInfo XORs stream URLs with before they are Base64-encoded. */
    private static final String STREAM_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    static final class Show {
        final String slug, name, owner, quality;
        final int seconds;
        final boolean downloadable;
        boolean dash; // also streamed as DASH (ApiServer's "/dash/")

        Show(String slug, String name, String owner, String quality, int seconds, boolean downloadable) {
            this.slug = slug;
            this.name = name;
            this.owner = owner;
            this.quality = quality;
            this.seconds = seconds;
            this.downloadable = downloadable;
        }

        String id() {
            return Base64.getEncoder().encodeToString(("Cloudcast:" + slug).getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class User {
        final String username, displayName, token;
        final List<String> favorites = new ArrayList<>(), listenLater = new ArrayList<>(), history = new ArrayList<>(),
                following = new ArrayList<>();
        final Map<String, List<String>> playlists = new LinkedHashMap<>();
        final List<Object[]> queue = new ArrayList<>(); // {show slug, situation}
        int currentIndex;
        String lastModified;

        User(String username, String displayName, String token) {
            this.username = username;
            this.displayName = displayName;
            this.token = token;
        }
    }

    final Map<String, Show> shows = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    private final String baseUrl;

    ApiData(String baseUrl) {
        this.baseUrl = baseUrl;
        for (Show s : new Show[] {
                new Show("night-drive", "Night Drive", "ana", "HQ", 3, true),
                new Show("morning-coffee", "Morning Coffee", "ben", "SQ", 2, true),
                new Show("deep-forest", "Deep Forest Sessions", "ana", "HQ", 4, false),
                new Show("city-lights", "City Lights", "cleo", "SQ", 2, true) }) {
            shows.put(s.slug, s);
        }
        Show tapeLoop = new Show("tape-loop", "Tape Loop", "ben", "HQ", 4, true);
        tapeLoop.dash = true;
        shows.put(tapeLoop.slug, tapeLoop);
        User ana = user("ana", "Ana Vidal", "token-ana");
        ana.favorites.add("morning-coffee");
        ana.favorites.add("city-lights");
        ana.listenLater.add("deep-forest");
        ana.history.add("night-drive");
        ana.following.add("ben");
        ana.following.add("cleo");
        ana.playlists.put("Road trip", new ArrayList<>(List.of("night-drive", "city-lights")));
        ana.queue.add(new Object[] {"night-drive", "{\"tracking\": []}"});
        ana.queue.add(new Object[] {"morning-coffee", null});
        ana.currentIndex = 1;
        ana.lastModified = "2026-01-05T10:00:00+0000";
        User ben = user("ben", "Ben Okafor", "token-ben");
        ben.favorites.add("night-drive");
        ben.following.add("ana");
        ben.lastModified = "2026-01-01T00:00:00+0000";
        user("cleo", "Cleo Marsh", null);
    }

    private User user(String username, String displayName, String token) {
        User user = new User(username, displayName, token);
        users.put(username, user);
        return user;
    }

    User userByToken(String token) {
        for (User u : users.values()) {
            if (token != null && token.equals(u.token)) return u;
        }
        return null;
    }

    Show showById(Object id) {
        for (Show s : shows.values()) {
            if (s.id().equals(id)) return s;
        }
        return null;
    }

    /** The stream URL as the app's StreamInfo decodes it: XOR with the key, then Base64. */
    static String encodeStreamUrl(String url) {
        byte[] bytes = url.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) bytes[i] ^= STREAM_KEY.charAt(i % STREAM_KEY.length());
        return Base64.getEncoder().encodeToString(bytes);
    }

    // ---- the schema's objects, for the user the request came from (null: signed out) ----

    Map<String, Object> queryRoot(User viewer) {
        Map<String, Object> root = object("Query");
        root.put("viewer", viewer(viewer));
        root.put("cloudcast", (GraphQL.Field) args -> cloudcast(showById(args.get("id")), viewer));
        root.put("cloudcastLookup", (GraphQL.Field) args -> {
            Map<?, ?> lookup = (Map<?, ?>) args.get("lookup");
            Show s = shows.get(String.valueOf(lookup.get("slug")));
            return s != null && s.owner.equals(lookup.get("username")) ? cloudcast(s, viewer) : null;
        });
        root.put("playlist", (GraphQL.Field) args -> {
            for (User u : users.values()) {
                for (String name : u.playlists.keySet()) {
                    if (playlistId(u, name).equals(args.get("id"))) return playlist(u, name, viewer);
                }
            }
            return null;
        });
        return root;
    }

    Map<String, Object> mutationRoot(User viewer) {
        Map<String, Object> root = object("Mutation");
        root.put("changePlayerQueue", (GraphQL.Field) args -> {
            if (viewer == null) throw new GraphQL.Error("You must be logged in to change the player queue");
            Map<?, ?> input = (Map<?, ?>) args.get("input");
            Object expected = input.get("expectedLastModifiedDate");
            if (expected != null && !expected.equals(viewer.lastModified)) {
                throw new GraphQL.Error("The player queue has changed since " + expected);
            }
            List<Object[]> queue = new ArrayList<>();
            for (Object item : (List<?>) input.get("queue")) {
                Show s = showById(((Map<?, ?>) item).get("cloudcastId"));
                if (s == null) throw new GraphQL.Error("Unknown cloudcast " + ((Map<?, ?>) item).get("cloudcastId"));
                queue.add(new Object[] {s.slug, ((Map<?, ?>) item).get("situation")});
            }
            viewer.queue.clear();
            viewer.queue.addAll(queue);
            viewer.currentIndex = ((Number) input.get("currentIndex")).intValue();
            viewer.lastModified = now();
            Map<String, Object> payload = object("ChangePlayerQueueMutationPayload");
            payload.put("viewer", viewer(viewer));
            payload.put("clientMutationId", input.get("clientMutationId"));
            return payload;
        });
        return root;
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private Map<String, Object> viewer(User viewer) {
        Map<String, Object> v = object("Viewer");
        v.put("me", viewer == null ? null : me(viewer));
        v.put("listenLaters", (GraphQL.Field) args -> viewer == null ? null : connection(cloudcasts(viewer.listenLater, viewer), args));
        v.put("uploadNotifications", (GraphQL.Field) args -> {
            if (viewer == null) return null;
            List<String> slugs = new ArrayList<>();
            for (Show s : shows.values()) if (viewer.following.contains(s.owner)) slugs.add(s.slug);
            return connection(cloudcasts(slugs, viewer), args);
        });
        Map<String, Object> search = object("Search");
        search.put("searchQuery", (GraphQL.Field) args -> {
            String term = String.valueOf(args.get("term")).toLowerCase(Locale.ROOT);
            List<String> slugs = new ArrayList<>();
            for (Show s : shows.values()) {
                if (s.name.toLowerCase(Locale.ROOT).contains(term) || s.owner.contains(term)) slugs.add(s.slug);
            }
            Map<String, Object> result = object("SearchQuery");
            result.put("cloudcasts", (GraphQL.Field) a -> connection(cloudcasts(slugs, viewer), a));
            return result;
        });
        v.put("search", search);
        v.put("playerQueue", (GraphQL.Field) args -> {
            if (viewer == null) throw new GraphQL.Error("You must be logged in to see the player queue");
            return playerQueue(viewer);
        });
        return v;
    }

    private Map<String, Object> me(User u) {
        Map<String, Object> me = userObject(u, u);
        me.put("favorites", (GraphQL.Field) args -> connection(cloudcasts(u.favorites, u), args));
        me.put("listeningHistory", (GraphQL.Field) args -> {
            List<Object> listens = new ArrayList<>();
            for (Object cloudcast : cloudcasts(u.history, u)) {
                Map<String, Object> listen = object("Listen");
                listen.put("cloudcast", cloudcast);
                listens.add(listen);
            }
            return connection(listens, args);
        });
        me.put("playlists", (GraphQL.Field) args -> {
            List<Object> playlists = new ArrayList<>();
            for (String name : u.playlists.keySet()) playlists.add(playlist(u, name, u));
            return connection(playlists, args);
        });
        return me;
    }

    private Map<String, Object> playerQueue(User u) {
        Map<String, Object> q = object("PlayerQueue");
        q.put("currentIndex", u.queue.isEmpty() ? null : u.currentIndex);
        q.put("lastModified", u.lastModified);
        List<Object> items = new ArrayList<>();
        for (Object[] item : u.queue) {
            Map<String, Object> entry = object("PlayerQueueItem");
            entry.put("cloudcast", cloudcast(shows.get((String) item[0]), u));
            entry.put("situation", item[1]);
            items.add(entry);
        }
        q.put("queue", items);
        q.put("suggestedUpNext", (GraphQL.Field) args -> {
            Show seed = showById(args.get("seedCloudcastId"));
            if (seed == null) return null;
            // the catalogue's next show after the seed that isn't already queued, else the one after the seed
            List<Show> all = new ArrayList<>(shows.values());
            Show next = all.get((all.indexOf(seed) + 1) % all.size());
            for (int i = 1; i < all.size(); i++) {
                Show s = all.get((all.indexOf(seed) + i) % all.size());
                if (u.queue.stream().noneMatch(item -> item[0].equals(s.slug))) {
                    next = s;
                    break;
                }
            }
            Map<String, Object> suggestion = object("SuggestedCloudcast");
            suggestion.put("branded", false);
            suggestion.put("promoted", false);
            suggestion.put("melroliaAd", false);
            suggestion.put("upNextSource", "catalogue");
            suggestion.put("upNextSourceExperiment", null);
            suggestion.put("upNextSourceVersion", "1");
            suggestion.put("cloudcast", cloudcast(next, u));
            return suggestion;
        });
        return q;
    }

    private String playlistId(User u, String name) {
        return Base64.getEncoder().encodeToString(("Playlist:" + u.username + "/" + name).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> playlist(User u, String name, User viewer) {
        Map<String, Object> p = object("Playlist");
        p.put("id", playlistId(u, name));
        p.put("name", name);
        List<String> slugs = u.playlists.get(name);
        p.put("picture", slugs.isEmpty() ? null : picture(slugs.get(0)));
        p.put("items", (GraphQL.Field) args -> {
            List<Object> items = new ArrayList<>();
            for (Object cloudcast : cloudcasts(slugs, viewer)) {
                Map<String, Object> item = object("PlaylistItem");
                item.put("cloudcast", cloudcast);
                items.add(item);
            }
            return connection(items, args);
        });
        return p;
    }

    private List<Object> cloudcasts(List<String> slugs, User viewer) {
        List<Object> list = new ArrayList<>();
        for (String slug : slugs) list.add(cloudcast(shows.get(slug), viewer));
        return list;
    }

    private Map<String, Object> cloudcast(Show s, User viewer) {
        if (s == null) return null;
        User owner = users.get(s.owner);
        Map<String, Object> c = object("Cloudcast");
        c.put("id", s.id());
        c.put("name", s.name);
        c.put("slug", s.slug);
        c.put("picture", picture(s.slug));
        c.put("owner", userObject(owner, viewer));
        Map<String, Object> stream = object("StreamInfo");
        stream.put("url", encodeStreamUrl(baseUrl + "/audio/" + s.slug + ".wav"));
        stream.put("hash", null);
        stream.put("uuid", UUID.nameUUIDFromBytes(s.slug.getBytes(StandardCharsets.UTF_8)).toString());
        for (String none : new String[] {"hlsUrl", "hlsDrmUrl", "dashDrmUrl", "dashDrmPssh"}) stream.put(none, null);
        stream.put("dashUrl", s.dash ? encodeStreamUrl(baseUrl + "/dash/" + s.slug + ".mpd") : null);
        stream.put("hlsDrmContentKeys", List.of());
        c.put("streamInfo", stream);
        c.put("currentPosition", 0);
        c.put("audioLength", s.seconds);
        c.put("isPlayable", true);
        c.put("isExclusive", false);
        c.put("isExclusivePreviewOnly", false);
        c.put("audioQuality", s.quality);
        c.put("audioType", "SHOW");
        c.put("waveformUrl", null);
        c.put("download", s.downloadable);
        c.put("isDownloadable", s.downloadable);
        c.put("downloadRestrictedReason", s.downloadable ? null : "MECHANICAL_RIGHTS");
        c.put("creatorAttributions", (GraphQL.Field) args -> connection(List.of(userObject(owner, viewer)), args));
        return c;
    }

    private Map<String, Object> userObject(User u, User viewer) {
        Map<String, Object> o = object("User");
        o.put("id", Base64.getEncoder().encodeToString(("User:" + u.username).getBytes(StandardCharsets.UTF_8)));
        o.put("username", u.username);
        o.put("displayName", u.displayName);
        o.put("isViewer", u == viewer);
        o.put("isSubscribedTo", viewer != null && viewer.following.contains(u.username));
        return o;
    }

    private Map<String, Object> picture(String slug) {
        Map<String, Object> p = object("Picture");
        p.put("urlRoot", "pictures/" + slug);
        return p;
    }

    private static Map<String, Object> connection(List<Object> nodes, Map<String, Object> args) {
        int first = args.get("first") == null ? nodes.size() : ((Number) args.get("first")).intValue();
        List<Object> edges = new ArrayList<>();
        for (Object node : nodes.subList(0, Math.max(0, Math.min(first, nodes.size())))) {
            Map<String, Object> edge = object("Edge");
            edge.put("node", node);
            edges.add(edge);
        }
        Map<String, Object> c = object("Connection");
        c.put("edges", edges);
        c.put("totalCount", nodes.size());
        return c;
    }

    private static Map<String, Object> object(String typename) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("__typename", typename);
        return o;
    }
}
