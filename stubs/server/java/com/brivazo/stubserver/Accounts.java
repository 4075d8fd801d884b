package com.brivazo.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's accounts: sign-in by account or third-party key, registration by phone
 * (with the SMS codes the server sends, kept where a test reads them with sms(phone) and printed
 * as a phone would show them) and email, password recovery, the own profile, and
 * following bloggers (blogger/detail from data/db/bloggers.json). Also stands in for the
 * sign-in web APIs of WeChat (/sns/...) and Weibo (/2/users/show.json), which answer plain JSON.
 */
public class Accounts {

    private static final Gson GSON = new Gson();

    /** Users by uid: the fields the app's GDLoginUser and GDUser read, plus password and account. */
    private final Map<String, Map<String, Object>> mUsers = new ConcurrentHashMap<>();
    /** Phone, email or "third:type:key" to uid. */
    private final Map<String, String> mUids = new ConcurrentHashMap<>();
    /**
     * Phone to the last code sent to it. A new getVcode overwrites it, and validate reads it
     * without removing it.
     */
    private final Map<String, String> mSms = new ConcurrentHashMap<>();
    /** Bloggers each user follows (BrandRoutes' search reads it). */
    final Map<String, Set<String>> mFollows = new ConcurrentHashMap<>();
    private final Random mRandom = new Random();

    /**
     * Handlers fail with StubServer.Fail codes: 4001 for bad credentials, 4002 for a bad SMS code,
     * 4003 for registration state, 4004 for unknown email, 4006 for an unknown blogger, 1022 for a
     * missing sign-in.
     */
    Accounts(StubServer s, HttpServer http) {
        s.route("/login/account", p -> {
            // uid turns a missing account into null, so an unknown or absent account fails the
            // same way as a wrong password. Stored passwords are never null, so the equals call
            // cannot throw.
            Map<String, Object> u = user(uid(p.get("account")));
            if (u == null || !u.get("password").equals(p.get("password"))) {
                throw new StubServer.Fail(4001, "Wrong account or password");
            }
            return login(u);
        });
        s.route("/login/v2/third", p -> {
            // The first sign-in with a type and key creates a user with a null password, so first
            // is true and password and name are empty. Later sign-ins with the same pair reuse
            // that uid.
            String uid = mUids.computeIfAbsent("third:" + p.get("thirdType") + ":" + p.get("key"),
                    k -> create(k, null, "", "").get("userId").toString());
            return login(mUsers.get(uid));
        });
        s.route("/login/v2/updateNameLogin", p -> {
            // Only a user already made by /login/v2/third is found. Setting first to false here is
            // the only way that flag clears.
            Map<String, Object> u = user(uid("third:" + p.get("thirdType") + ":" + p.get("key")));
            if (u == null) {
                throw new StubServer.Fail(4001, "Please sign in again");
            }
            u.put("userName", p.get("first"));
            u.put("second", p.get("second"));
            u.put("avatar", p.get("avatar"));
            u.put("first", false);
            return login(u);
        });
        s.route("/reg/getVcode", p -> {
            String phone = p.get("account");
            boolean forget = "1".equals(p.get("forget"));
            // Both directions fail. With forget=1 on an unregistered phone the error is "not
            // registered". Without forget on a registered phone it is "already registered".
            if (forget != (uid(phone) != null)) {
                throw new StubServer.Fail(4003, forget ? "This phone number is not registered"
                        : "This phone number is already registered");
            }
            // nextInt(900000) gives 0 to 899999, so the code always has six digits, from 100000 to
            // 999999.
            String code = String.valueOf(100000 + mRandom.nextInt(900000));
            mSms.put(phone, code);
            System.out.println("SMS to " + phone + ": your verification code is " + code);
            Map<String, Object> r = new HashMap<>();
            r.put("data", true);
            // This is null for a new phone and the existing uid when recovering a password.
            r.put("userId", uid(phone));
            return r;
        });
        s.route("/reg/validate", p -> {
            String phone = p.get("account");
            if (p.get("vCode") == null || !p.get("vCode").equals(mSms.get(phone))) {
                throw new StubServer.Fail(4002, "Wrong verification code");
            }
            // Answers the uid for a registered phone, else the phone itself.
            return data(uid(phone) != null ? uid(phone) : phone);
        });
        s.route("/reg/phone", p -> register(p.get("account"), p.get("password"), p.get("userName"), ""));
        s.route("/reg/email", p -> register(p.get("account"), p.get("password"), p.get("userName"), p.get("second")));
        s.route("/user/mail/forget", p -> {
            if (uid(p.get("email")) == null) {
                throw new StubServer.Fail(4004, "This email is not registered");
            }
            return data(true);
        });
        s.route("/user/password/reset", p -> {
            // String.valueOf turns a missing password into "null", which never equals a missing
            // repeat, so that case also fails as "differ".
            Map<String, Object> u = user(p.get("_uid"));
            if (u == null || !String.valueOf(p.get("password")).equals(p.get("repeat"))) {
                throw new StubServer.Fail(4001, u == null ? "Unknown user" : "The two passwords differ");
            }
            u.put("password", p.get("password"));
            return data(true);
        });
        s.route("/user/info", p -> {
            Map<String, Object> u = signedIn(p);
            Map<String, Object> r = new HashMap<>();
            // Each pair is a response key and then a stored key, so username is read from userName
            // and gender from sex.
            for (String[] k : new String[][]{{"userId", "userId"}, {"avatar", "avatar"}, {"username", "userName"},
                    {"secondName", "second"}, {"email", "mail"}, {"gender", "sex"}, {"address", "location"},
                    {"birthday", "birthday"}, {"constellation", "constellation"}, {"occupation", "occupation"}}) {
                r.put(k[0], u.get(k[1]));
            }
            return r;
        });
        s.route("/user/update", p -> {
            Map<String, Object> u = signedIn(p);
            for (String[] k : new String[][]{{"avatar", "avatar"}, {"username", "userName"}, {"secondName", "second"},
                    {"email", "mail"}, {"address", "location"}, {"birthday", "birthday"}}) {
                // Only keys present in the request change, and the others keep their values.
                if (p.containsKey(k[0])) {
                    u.put(k[1], p.get(k[0]));
                }
            }
            for (String[] k : new String[][]{{"gender", "sex"}, {"constellation", "constellation"},
                    {"occupation", "occupation"}}) {
                if (p.containsKey(k[0])) {
                    // These three are stored as integers. A value that is not numeric throws
                    // NumberFormatException out of the handler.
                    u.put(k[1], Integer.parseInt(p.get(k[0])));
                }
            }
            return data(true);
        });
        s.route("/user/followBlogger", p -> follow(p, true));
        s.route("/user/cancelFollowBlogger", p -> follow(p, false));
        s.route("/blogger/detail", p -> {
            // The file is parsed again on every call, so removing news and adding follow touch
            // only this copy.
            List<Map<String, Object>> bloggers = GSON.fromJson(new InputStreamReader(
                    StubServer.class.getResourceAsStream("/stubdata/db/bloggers.json")),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> b : bloggers) {
                // Gson reads JSON numbers into Double when the type is Object, so only a bloggerId
                // written as a string in the file can equal the request's string.
                if (b.get("bloggerId").equals(p.get("bloggerId"))) {
                    Object news = b.remove("news");
                    // A missing _uid becomes the key "null", which has no follows, so follow is
                    // false.
                    b.put("follow", mFollows.getOrDefault(String.valueOf(p.get("_uid")), Set.of())
                            .contains(p.get("bloggerId")));
                    Map<String, Object> r = new HashMap<>();
                    r.put("bloggerInfo", b);
                    r.put("bloggerNews", news);
                    r.put("isEnd", true);
                    return r;
                }
            }
            throw new StubServer.Fail(4006, "No such blogger");
        });
        // One context answers both WeChat calls; weixin tells them apart by path.
        http.createContext("/sns/", ex -> plain(ex, weixin(ex)));
        http.createContext("/2/users/show.json", ex -> {
            Map<String, String> q = query(ex);
            // Map.of rejects null values, so a request without uid throws instead of answering.
            plain(ex, GSON.toJson(Map.of("id", q.get("uid"), "screen_name", "Weibo " + q.get("uid"),
                    "avatar_large", "http://img.example/weibo/" + q.get("uid") + ".jpg")));
        });
    }

    /** The last SMS code the server sent to phone, as the phone shows it; null when none. */
    public String sms(String phone) {
        return mSms.get(phone);
    }

    /**
     * The null check is needed because ConcurrentHashMap.get throws on a null key.
     */
    private String uid(String account) {
        return account == null ? null : mUids.get(account);
    }

    Map<String, Object> user(String uid) {
        return uid == null ? null : mUsers.get(uid);
    }

    /**
     * Every user's sign is "sign-" plus their uid. A wrong or missing _sign, or an unknown _uid,
     * ends in code 1022.
     */
    Map<String, Object> signedIn(Map<String, String> p) {
        Map<String, Object> u = user(p.get("_uid"));
        if (u == null || !u.get("sign").equals(p.get("_sign"))) {
            throw new StubServer.Fail(1022, "Please log in");
        }
        return u;
    }

    /** The user whose sign is sign (each user's sign is their own). */
    Map<String, Object> bySign(String sign) {
        // A linear scan over all users; signs are unique because uids are.
        for (Map<String, Object> u : mUsers.values()) {
            if (u.get("sign").equals(sign)) {
                return u;
            }
        }
        throw new StubServer.Fail(1022, "Please log in");
    }

    /**
     * The uid is derived from the current user count, and users are never removed. With two users
     * the next uid is 200003. The lock keeps two creates from reading the same count.
     */
    private synchronized Map<String, Object> create(String account, String password, String name, String second) {
        Map<String, Object> u = Collections.synchronizedMap(new HashMap<>());
        String uid = String.valueOf(200001 + mUsers.size());
        u.put("userId", uid);
        u.put("account", account);
        u.put("password", password == null ? "" : password);
        u.put("userName", name == null ? "" : name);
        u.put("second", second == null ? "" : second);
        u.put("sign", "sign-" + uid);
        u.put("token", "token-" + uid);
        u.put("avatar", "");
        // An account containing "@" counts as an email and fills mail.
        u.put("mail", account.contains("@") ? account : "");
        u.put("location", "");
        u.put("birthday", "");
        u.put("sex", 0);
        u.put("constellation", -1);
        u.put("occupation", -1);
        // first is true only for third-party users, whose password is null.
        u.put("first", password == null);
        mUsers.put(uid, u);
        return u;
    }

    private Object register(String account, String password, String name, String second) {
        // Fails with code 4003 both when account is null and when the account is already indexed.
        if (account == null || uid(account) != null) {
            throw new StubServer.Fail(4003, "This account is already registered");
        }
        Map<String, Object> u = create(account, password, name, second);
        // The account is indexed only after the user exists. Third-party users are indexed by
        // computeIfAbsent instead.
        mUids.put(account, u.get("userId").toString());
        return login(u);
    }

    private static Map<String, Object> login(Map<String, Object> u) {
        // The copy lets the password be dropped from the response while the stored user keeps it.
        // The answer still includes sign and token.
        Map<String, Object> user = new HashMap<>(u);
        user.remove("password");
        Map<String, Object> r = new HashMap<>();
        r.put("loginUserBto", user);
        r.put("cookies", new ArrayList<>());
        return r;
    }

    private static Map<String, Object> data(Object value) {
        Map<String, Object> r = new HashMap<>();
        r.put("data", value);
        return r;
    }

    private Object follow(Map<String, String> p, boolean on) {
        // The user must be signed in. newKeySet sets reject null, so a missing objectId throws.
        Set<String> set = mFollows.computeIfAbsent(signedIn(p).get("userId").toString(),
                k -> ConcurrentHashMap.newKeySet());
        if (on) {
            set.add(p.get("objectId"));
        } else {
            set.remove(p.get("objectId"));
        }
        return data(true);
    }

    /** WeChat's OAuth: a code gives the openid "wx-" + code; the openid's user info has a nickname. */
    private static String weixin(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        // A request path ending in /access_token swaps code for a token. For example, code=abc
        // gives access_token at-abc and openid wx-abc. Any other /sns/ path answers user info for
        // openid, and a missing openid throws inside Map.of.
        if (ex.getRequestURI().getPath().endsWith("/access_token")) {
            return GSON.toJson(Map.of("access_token", "at-" + q.get("code"), "openid", "wx-" + q.get("code")));
        }
        return GSON.toJson(Map.of("openid", q.get("openid"), "nickname", "WeChat " + q.get("openid"),
                "headimgurl", "http://img.example/wx/" + q.get("openid") + ".jpg"));
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        // A null raw query yields an empty map.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without "=" or with an empty name are skipped. A repeated name keeps its last
            // value, and URLDecoder turns "+" into a space.
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void plain(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is the byte count, not the character count, so multi-byte text is not cut
        // short.
        ex.sendResponseHeaders(200, bytes.length);
        // Closing the response body ends the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
