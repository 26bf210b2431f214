package com.melrolia.standin.api;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's API servers: the GraphQL endpoint ("/graphql"), the device log endpoint
 * ("/device/log/"), the thumbnailer ("/unsafe/WxH/path", a plain PNG in a colour of its own for each
 * picture), the shows' audio ("/audio/slug.wav", a short PCM WAV tone it makes) and, for the shows
 * marked so, their DASH stream ("/dash/slug.mpd" and its segments). It listens on
 * 127.0.0.1 only and answers from ApiData. The app is pointed at it by the system properties that
 * NetworkModule reads (see README).
 */
public final class ApiServer {
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class).serializeNulls();

    private final HttpServer server;
    private final ApiData data;
    private final List<Object> logs = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> withdrawn = Collections.synchronizedSet(new HashSet<>());

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        data = new ApiData(url());
        server.createContext("/graphql", this::graphQL);
        server.createContext("/device/log", this::log);
        server.createContext("/unsafe/", this::thumbnail);
        server.createContext("/audio/", this::audio);
        server.createContext("/dash/", this::dash);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at port (0: any free port). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The log entries uploaded so far, in the order they came. */
    public List<Object> logs() {
        return new ArrayList<>(logs);
    }

    public void stop() {
        server.stop(0);
    }

    private void graphQL(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            reply(exchange, 405, "text/plain", "POST a GraphQL request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<?, ?> request = (Map<?, ?>) JSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        ApiData.User viewer = data.userByToken(exchange.getRequestHeaders().getFirst("x-melrolia-accesstoken"));
        @SuppressWarnings("unchecked")
        Map<String, Object> variables = (Map<String, Object>) request.get("variables");
        Map<String, Object> response = GraphQL.execute((String) request.get("query"), (String) request.get("operationName"),
                variables, data.queryRoot(viewer), data.mutationRoot(viewer));
        reply(exchange, 200, "application/json", JSON.toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private void log(HttpExchange exchange) throws IOException {
        Object body;
        try {
            body = JSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            body = null;
        }
        if (!exchange.getRequestMethod().equals("POST") || !(body instanceof List)) {
            reply(exchange, 400, "text/plain", "POST a JSON array of log entries".getBytes(StandardCharsets.UTF_8));
            return;
        }
        logs.addAll((List<?>) body);
        reply(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    private void thumbnail(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/", 4); // "", "unsafe", "WxH", picture path
        String[] size = parts.length == 4 ? parts[2].split("x") : new String[0];
        if (size.length != 2 || !parts[3].startsWith("pictures/") || !data.shows.containsKey(parts[3].substring(9))) {
            reply(exchange, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int width = Math.max(1, Math.min(Integer.parseInt(size[0]), 1024));
        int height = Math.max(1, Math.min(Integer.parseInt(size[1]), 1024));
        reply(exchange, 200, "image/png", png(width, height, parts[3].hashCode() & 0x7f7f7f | 0x404040));
    }

    private void audio(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/audio/".length());
        ApiData.Show show = data.shows.get(name.replaceFirst("\\.wav$", ""));
        if (show == null || !name.endsWith(".wav")) {
            reply(exchange, 404, "text/plain", "no such show".getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply(exchange, 200, "audio/wav", wav(show.seconds, 220 + 110 * new ArrayList<>(data.shows.keySet()).indexOf(show.slug)));
    }

    /** Takes a show's DASH segments down: from now on they answer 403 (its manifest is still served). */
    public void withdrawSegments(String slug) {
        withdrawn.add(slug);
    }

    /**
     * A show's DASH stream: "/dash/slug.mpd", a static manifest with one audio representation whose
     * SegmentTemplate names one segment per second, "/dash/slug/N.m4s", each a slice of the show's tone.
     */
    private void dash(HttpExchange exchange) throws IOException {
        String[] name = exchange.getRequestURI().getPath().substring("/dash/".length()).split("[./]");
        ApiData.Show show = data.shows.get(name[0]);
        if (show == null || !show.dash || !(name.length == 2 && name[1].equals("mpd") || name.length == 3 && name[2].equals("m4s"))) {
            reply(exchange, 404, "text/plain", "no such stream".getBytes(StandardCharsets.UTF_8));
        } else if (name.length == 2) {
            reply(exchange, 200, "application/dash+xml", ("<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\""
                    + " type=\"static\" mediaPresentationDuration=\"PT" + show.seconds + "S\" minBufferTime=\"PT1S\">"
                    + "<Period><AdaptationSet mimeType=\"audio/mp4\" contentType=\"audio\"><Representation id=\"audio\""
                    + " codecs=\"mp4a.40.2\" bandwidth=\"128000\" audioSamplingRate=\"8000\"><SegmentTemplate timescale=\"1\""
                    + " duration=\"1\" startNumber=\"1\" media=\"" + show.slug + "/$Number$.m4s\"/></Representation>"
                    + "</AdaptationSet></Period></MPD>").getBytes(StandardCharsets.UTF_8));
        } else if (withdrawn.contains(show.slug)) {
            reply(exchange, 403, "text/plain", "segment withdrawn".getBytes(StandardCharsets.UTF_8));
        } else {
            int second = Integer.parseInt(name[1]) - 1;
            byte[] tone = wav(show.seconds, 440);
            int from = Math.min(44 + second * 16000, tone.length);
            reply(exchange, 200, "audio/mp4", java.util.Arrays.copyOfRange(tone, from, Math.min(from + 16000, tone.length)));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 16-bit mono PCM WAV of a sine tone. */
    public static byte[] wav(int seconds, int frequency) {
        int rate = 8000, samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * frequency * i / rate)));
        return b.array();
    }

    /** A PNG of one solid RGB colour. */
    public static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(typeBytes);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Runs the server on its own: java com.melrolia.standin.api.ApiServer [port]. */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server stand-in on " + server.url() + "; start the app with"
                + " -Dcodaplayer.graphqlEndpoint=" + server.url() + "/graphql"
                + " -Dcodaplayer.reportingEndpoint=" + server.url() + "/device/log/"
                + " -Dcodaplayer.thumbnailsEndpoint=" + server.url());
    }
}
