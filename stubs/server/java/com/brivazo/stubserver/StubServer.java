package com.brivazo.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's HTTP API server, which can't be had. It routes by request path (the
 * request layer sends every API host here when the system property brivazo.api.server is set) and
 * answers with the API's envelope {"status":{"code":1001,"msg":""},"result":...}. The result comes
 * from a route in code, or else from the data file /stubdata/PATH.json (stubs/server/data), which
 * holds the result alone; an outside API's endpoint (plain) answers its own JSON, and a route of an
 * .html path answers the page. What users write is kept in memory. Add an endpoint with a data file or
 * one route(...) line in the constructor.
 */
public class StubServer {

    /**
     * The answer of an endpoint that fails with a status code other than 1001.
     */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * An endpoint in code: request params (query and form body) to the envelope's result.
     */
    public interface Route {
        Object answer(Map<String, String> params);
    }

    private static final Gson GSON = new Gson();

    private final HttpServer mServer;
    private final Map<String, Route> mRoutes = new ConcurrentHashMap<>();
    /** Paths of outside APIs, answered in their own form without the envelope. */
    private final Set<String> mPlain = ConcurrentHashMap.newKeySet();
    /**
     * Guest users by uid, with the params they registered with.
     */
    final Map<String, Map<String, String>> mUsers = new ConcurrentHashMap<>();
    /**
     * The push client each uid saved (pushType, deviceToken), and the pictures uploaded by their path.
     */
    public final Map<String, Map<String, String>> mPushClients = new ConcurrentHashMap<>();
    private final Map<String, byte[]> mUploads = new ConcurrentHashMap<>();
    /**
     * Brands, stories, shows, products and search, with the follows and history users keep there.
     */
    public final BrandRoutes brands = new BrandRoutes(this);
    /**
     * Channel feeds, articles, comments and interactives, with the comments, likes and votes users write.
     */
    final ChannelRoutes mChannel = new ChannelRoutes(this);

    /**
     * Accounts users create (sign-in, registration, profile) and the SMS codes sent to them.
     */
    public final Accounts accounts;
    /**
     * The signed-in user's own pages: password, feedback, likes, follows, history, notes and messages.
     */
    public final MineRoutes mine;

    private StubServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        accounts = new Accounts(this, mServer);
        mine = new MineRoutes(this);
        route("/link/shorten", p -> "http://shortlink.example/"
                + Integer.toHexString(String.valueOf(p.get("source")).hashCode()));
        // a picture the app uploads (an avatar, or from the web page through ImagePlugin), kept; the answer is the url it is served at
        route("/util/uploadImg", p -> {
            String path = "/upload/" + (mUploads.size() + 1) + ".jpg";
            mUploads.put(path, p.get("image").getBytes(StandardCharsets.ISO_8859_1));
            return "http://img.app.example" + path;
        });
        route("/push/savePushToken", p -> {
            Map<String, String> client = new HashMap<>();
            client.put("pushType", p.get("pushType"));
            client.put("deviceToken", p.get("deviceToken"));
            mPushClients.put(String.valueOf(p.get("_uid")), client);
            return Collections.singletonMap("data", true);
        });
        route("/reg/startReg", p -> {
            String uid = String.valueOf(100001 + mUsers.size());
            mUsers.put(uid, p);
            return Collections.singletonMap("data", uid);
        });
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.mServer.start();
        return s;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public StubServer route(String path, Route route) {
        mRoutes.put(path, route);
        return this;
    }

    /** An endpoint of an outside API: the route's answer is the whole JSON answer. */
    public StubServer plain(String path, Route route) {
        mPlain.add(path);
        return route(path, route);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // bytes as ISO-8859-1 characters: a form body is ASCII, a multipart body holds pictures
        String body = new String(bytes(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            // each part under its name
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                Matcher name = Pattern.compile("name=\"([^\"]*)\"[^\r]*\r\n(?:[^\r]+\r\n)*\r\n").matcher(part);
                if (name.find()) {
                    params.put(name.group(1), part.substring(name.end(), part.length() - 2));
                }
            }
        }
        String path = ex.getRequestURI().getPath();
        if (path.matches(".*\\.(png|jpe?g)")) {
            // pictures of the app's image hosts: the ones uploaded, else one plain placeholder for every path
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Any picture path that was never uploaded here gets the same blank 120×90 PNG,
            // whatever picture the path names, while a real image host serves the picture stored
            // under that path. An uploaded path gets back the exact bytes that were sent.
            if (mUploads.containsKey(path)) {
                png.write(mUploads.get(path));
            } else {
                ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", png);
            }
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream out = ex.getResponseBody()) {
                png.writeTo(out);
            }
            return;
        }
        Route route = mRoutes.get(path);
        InputStream page = path.endsWith(".html") && route == null ? StubServer.class.getResourceAsStream("/stubdata" + path) : null;
        if (page != null || route != null && path.endsWith(".html")) {
            // the app's own web pages: data/h5/*.html served as they are, or built by their route
            byte[] html = (page != null ? read(page) : String.valueOf(route.answer(params))).getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, html.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(html);
            }
            return;
        }
        InputStream file = route == null ? StubServer.class.getResourceAsStream("/stubdata" + path + ".json") : null;
        String answer;
        try {
            if (route == null && file == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            String result = route != null ? GSON.toJson(route.answer(params)) : read(file);
            answer = mPlain.contains(path) ? result : "{\"status\":{\"code\":1001,\"msg\":\"\"},\"result\":" + result + "}";
        } catch (Fail f) {
            answer = "{\"status\":{\"code\":" + f.code + ",\"msg\":" + GSON.toJson(f.getMessage()) + "}}";
        }
        byte[] bytes = answer.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
    }
}
