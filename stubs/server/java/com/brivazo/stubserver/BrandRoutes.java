/*
 * Answers the catalogue endpoints from three JSON resources that are parsed once when the class
 * loads. Each request deep-copies the entries it touches before adding per-user fields, so the
 * parsed catalogue never changes. Follow and own state is written under the userId that
 * Accounts.signedIn confirms, but is read by the raw _uid without a sign check. Likes come from
 * mServer.mine and blogger follows from mServer.accounts. The constructor reaches these through
 * mServer only when a request arrives.
 */
package com.brivazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in API server: the endpoints of brands, stories, shows, products, exclusives
 * and search, answered from the catalogue stubs/server/data/db/brands.json. It keeps per user
 * (_uid) the brands followed and owned and the products viewed; following and owning need a
 * signed-in user, else code 1022. Products carry the likes MineRoutes keeps. Bloggers come from
 * data/db/bloggers.json, with the follows Accounts keeps. Google's nearby search finds the brands'
 * stores of data/db/places.json.
 */
public class BrandRoutes {

    /** user id to brand ids followed, brand ids owned; viewed item ids, newest first */
    final Map<String, Set<String>> mFollowedBrands = new ConcurrentHashMap<>();
    final Map<String, Set<String>> mOwnedBrands = new ConcurrentHashMap<>();
    /**
     * Holds unique item ids, most recent at index 0. Each list is synchronized.
     */
    public final Map<String, List<String>> mViewHistory = new ConcurrentHashMap<>();

    /**
     * If a resource is missing, InputStreamReader gets null and class initialisation fails before
     * any route exists.
     */
    private static final JsonObject DB = JsonParser.parseReader(new InputStreamReader(
            BrandRoutes.class.getResourceAsStream("/stubdata/db/brands.json"))).getAsJsonObject();

    private static final JsonArray BLOGGERS = JsonParser.parseReader(new InputStreamReader(
            BrandRoutes.class.getResourceAsStream("/stubdata/db/bloggers.json"))).getAsJsonArray();

    /** Stores of the catalogue's brands, with their coordinates (the AMap search stand-in reads them too). */
    private static final JsonArray PLACES = JsonParser.parseReader(new InputStreamReader(
            BrandRoutes.class.getResourceAsStream("/stubdata/db/places.json"))).getAsJsonArray();

    private final StubServer mServer;

    BrandRoutes(StubServer s) {
        mServer = s;
        s.route("/v2/brand/detail", p -> brandDetail(p.get("brandId"), p.get("_uid")));
        toggle(s, "/user/brand/follow", "/user/brand/cancelFollow", mFollowedBrands);
        toggle(s, "/user/brand/collection", "/user/brand/cancelCollection", mOwnedBrands);
        s.route("/brand/allBrand", p -> {
            // sorted by letter: the app's letter bar reads runs of one letter
            JsonArray brands = new JsonArray();
            // An ordered stream sorts stably, so brands with the same letter keep their catalogue
            // order. The comparison is case-sensitive, so "B" sorts before "a".
            DB.getAsJsonArray("brandList").asList().stream()
                    .sorted(Comparator.comparing(b -> b.getAsJsonObject().get("letter").getAsString())).forEach(brands::add);
            JsonObject o = new JsonObject();
            o.add("brandList", brands);
            o.add("brandTypeList", DB.get("brandTypeList"));
            return o;
        });
        s.route("/v2/brand/brandStory", p -> page(news("stories", p.get("brandId"))));
        s.route("/v2/brand/lookBook", p -> page(news("shows", p.get("brandId"))));
        // Products of the brand, passed with _uid to mServer.mine.liked, which adds the likes.
        s.route("/v2/brand/moreItem", p -> page(mServer.mine.liked(select("products", p.get("brandId")), p.get("_uid"))));
        s.route("/v2/news/imgList", p -> detail(p.get("newsId")));
        s.route("/v2/news/sole", p -> {
            // a banner of the stories, then each story as big news
            JsonArray stories = news("stories", null);
            JsonArray images = new JsonArray();
            for (JsonElement e : stories) {
                JsonObject n = e.getAsJsonObject();
                JsonObject img = new JsonObject();
                img.add("imgUrl", n.get("coverImg"));
                img.add("title", n.get("title"));
                // Each banner image links to its story by newsId.
                img.addProperty("android_url", "mogu://brandStory?newsId=" + n.get("newsId").getAsString());
                images.add(img);
                n.addProperty("showType", 1);
            }
            JsonObject banner = new JsonObject();
            banner.addProperty("showType", 13);
            banner.add("bannerList", images);
            JsonArray list = new JsonArray();
            list.add(banner);
            // The banner comes first and is followed by every story.
            list.addAll(stories);
            return page(list);
        });
        s.route("/hotSearch", p -> {
            JsonObject o = new JsonObject();
            JsonArray tags = new JsonArray();
            // A fixed list that ignores the request.
            for (String t : new String[]{"Dior", "Chanel", "Saddle bag", "Aesop"}) {
                tags.add(t);
            }
            o.add("data", tags);
            return o;
        });
        s.route("/v2/search", p -> {
            // The keyword is required. Lower-casing both sides makes the match case-insensitive,
            // and an empty keyword matches everything.
            String kw = p.get("keyword").toLowerCase();
            JsonArray bloggers = bloggers(kw, p.get("_uid"));
            JsonArray news = new JsonArray();
            for (String kind : new String[]{"stories", "shows"}) {
                for (JsonElement e : news(kind, null)) {
                    // A story or show matches on its own title or on its brand's title. For
                    // example, "dior" finds every Dior story.
                    if (e.getAsJsonObject().get("title").getAsString().toLowerCase().contains(kw)
                            || brand(e.getAsJsonObject().get("brandInfo").getAsJsonObject().get("brandId").getAsString())
                            .get("title").getAsString().toLowerCase().contains(kw)) {
                        news.add(e);
                    }
                }
            }
            JsonObject o = new JsonObject();
            // True whenever cityId is sent, whatever its value.
            o.addProperty("global", p.get("cityId") != null);
            // Only the first three bloggers are returned. Five matches give three bloggers and
            // moreBlogger true.
            o.addProperty("moreBlogger", bloggers.size() > 3);
            JsonArray first = new JsonArray();
            for (int i = 0; i < Math.min(3, bloggers.size()); i++) {
                first.add(bloggers.get(i));
            }
            o.add("bloggerList", first);
            o.add("newsList", news);
            o.addProperty("isEnd", true);
            return o;
        });
        s.route("/v2/searchBlogger", p -> {
            JsonObject o = new JsonObject();
            o.add("bloggerList", bloggers(p.get("keyword").toLowerCase(), p.get("_uid")));
            o.addProperty("isEnd", true);
            return o;
        });
        // Google's nearby search, in Google's form: the stores whose name holds name, within radius metres
        // of location, nearest first
        s.plain("/maps/api/place/nearbysearch/json", p -> {
            // location is "lat,lng", such as "31.2,121.4". name and radius are required.
            String[] at = p.get("location").split(",");
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : PLACES) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("name").getAsString().toLowerCase().contains(p.get("name").toLowerCase())
                        && metres(at, o) <= Double.parseDouble(p.get("radius"))) {
                    near.add(o);
                }
            }
            // Distances are computed again for sorting, so the nearest store comes first.
            near.sort(Comparator.comparingDouble(o -> metres(at, o)));
            JsonArray results = new JsonArray();
            for (JsonObject o : near) {
                JsonObject geometry = new JsonObject();
                geometry.add("location", new JsonObject());
                geometry.getAsJsonObject("location").add("lat", o.get("lat"));
                geometry.getAsJsonObject("location").add("lng", o.get("lng"));
                JsonObject r = new JsonObject();
                r.add("id", o.get("id"));
                r.add("name", o.get("name"));
                r.add("vicinity", o.get("address"));
                r.add("geometry", geometry);
                results.add(r);
            }
            JsonObject o = new JsonObject();
            o.add("results", results);
            // An empty result answers ZERO_RESULTS instead of OK.
            o.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
            return o;
        });
        s.route("/user/addViewHistory", p -> {
            // No sign-in is checked. A missing _uid stores history under "null".
            List<String> h = mViewHistory.computeIfAbsent(String.valueOf(p.get("_uid")), k -> Collections.synchronizedList(new ArrayList<>()));
            // Removing before inserting moves a viewed item to the front without duplicating it.
            // If the history is [a, b, c], viewing b gives [b, a, c]. remove takes the String as
            // an object, not an index.
            h.remove(p.get("itemId"));
            h.add(0, p.get("itemId"));
            return Collections.singletonMap("data", true);
        });
    }

    /** The great-circle distance in metres from at (latitude, longitude) to a place. */
    private static double metres(String[] at, JsonObject place) {
        // Haversine on a sphere of radius 6371000 m. From at = [0, 0] to a place at lat 0, lng 1,
        // h = sin²(0.0087266) ≈ 7.615e-5, which gives about 111195 m.
        double lat0 = Math.toRadians(Double.parseDouble(at[0]));
        double lat = Math.toRadians(place.get("lat").getAsDouble());
        double dLng = Math.toRadians(place.get("lng").getAsDouble() - Double.parseDouble(at[1]));
        double h = Math.pow(Math.sin((lat - lat0) / 2), 2) + Math.cos(lat0) * Math.cos(lat) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * Both routes require sign-in through user. Adding twice keeps one entry, and cancelling an
     * absent id still answers true.
     */
    private void toggle(StubServer s, String add, String cancel, Map<String, Set<String>> store) {
        s.route(add, p -> {
            store.computeIfAbsent(user(p), k -> ConcurrentHashMap.newKeySet()).add(p.get("objectId"));
            return Collections.singletonMap("data", true);
        });
        s.route(cancel, p -> {
            store.computeIfAbsent(user(p), k -> ConcurrentHashMap.newKeySet()).remove(p.get("objectId"));
            return Collections.singletonMap("data", true);
        });
    }

    /**
     * Throws Fail 1022 when _uid and _sign do not match a user.
     */
    private String user(Map<String, String> p) {
        return mServer.accounts.signedIn(p).get("userId").toString();
    }

    /**
     * A null uid, or a user with no set, reads as false.
     */
    private boolean has(Map<String, Set<String>> store, String uid, String id) {
        return uid != null && store.getOrDefault(uid, Collections.emptySet()).contains(id);
    }

    /**
     * Returns a copy, so callers can add fields without changing the catalogue. An unknown id
     * fails with code 4004.
     */
    private static JsonObject brand(String id) {
        for (JsonElement e : DB.getAsJsonArray("brandList")) {
            if (e.getAsJsonObject().get("brandId").getAsString().equals(id)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        throw new StubServer.Fail(4004, "No such brand");
    }

    /** A brand as the user sees it: followed, owned, and the followers counting every follow kept here. */
    private JsonObject brandFor(String id, String uid) {
        // The catalogue count plus one for each user set that holds the brand. With 120 in the
        // catalogue and two users following, the result is "122", sent as a string.
        JsonObject b = brand(id);
        int followers = b.get("followers").getAsInt();
        for (Set<String> f : mFollowedBrands.values()) {
            followers += f.contains(id) ? 1 : 0;
        }
        b.addProperty("followers", String.valueOf(followers));
        b.addProperty("follow", has(mFollowedBrands, uid, id));
        b.addProperty("collection", has(mOwnedBrands, uid, id));
        return b;
    }

    /** The entries of a catalogue list, of one brand when brandId is given. */
    private static JsonArray select(String kind, String brandId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : DB.getAsJsonArray(kind)) {
            // A null or empty brandId selects every entry.
            if (brandId == null || brandId.isEmpty() || e.getAsJsonObject().get("brandId").getAsString().equals(brandId)) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** Stories or shows as news items, each with its brand. */
    private static JsonArray news(String kind, String brandId) {
        JsonArray out = select(kind, brandId);
        for (JsonElement e : out) {
            JsonObject n = e.getAsJsonObject();
            // Page images are dropped from list items; detail keeps them.
            n.remove("newImgList");
            n.add("brandInfo", brand(n.get("brandId").getAsString()));
        }
        return out;
    }

    private static JsonObject page(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("isEnd", true);
        return o;
    }

    private JsonObject brandDetail(String id, String uid) {
        JsonObject o = new JsonObject();
        o.add("brandInfo", brandFor(id, uid));
        o.add("brandStory", news("stories", id));
        o.add("itemList", mServer.mine.liked(select("products", id), uid));
        JsonArray similar = new JsonArray();
        // Brands with no similar entry get an empty list. A listed id that is not in the catalogue
        // makes the whole detail fail with 4004.
        JsonElement ids = DB.getAsJsonObject("similar").get(id);
        for (JsonElement e : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
            similar.add(brand(e.getAsString()));
        }
        o.add("similarBrand", similar);
        JsonElement votes = DB.getAsJsonObject("interactive").get(id);
        o.add("interactive", votes == null ? new JsonArray() : votes);
        // Each "more" flag is true when at least one entry exists.
        o.addProperty("moreBrandStory", o.getAsJsonArray("brandStory").size() > 0);
        o.addProperty("moreItem", o.getAsJsonArray("itemList").size() > 0);
        o.addProperty("moreLookBook", select("shows", id).size() > 0);
        return o;
    }

    /** A story or show in full: cover, pages and its brand. */
    static JsonObject detail(String newsId) {
        // Stories are searched before shows, and the first newsId that matches wins.
        for (String kind : new String[]{"stories", "shows"}) {
            for (JsonElement e : DB.getAsJsonArray(kind)) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("newsId").getAsString().equals(newsId)) {
                    // The copy keeps the page images that news removes. Its cover also serves as
                    // the top and share image.
                    JsonObject d = n.deepCopy();
                    d.add("topImg", n.get("coverImg"));
                    d.add("shareImg", n.get("coverImg"));
                    d.addProperty("shareUrl", "http://app.newsapp.example/h5/view.html?newsId=" + newsId);
                    d.add("brandInfo", brand(n.get("brandId").getAsString()));
                    return d;
                }
            }
        }
        throw new StubServer.Fail(4004, "No such story");
    }

    private JsonArray bloggers(String kw, String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : BLOGGERS) {
            // Each blogger is copied before follow is added, so BLOGGERS stays as parsed.
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (b.get("bloggerName").getAsString().toLowerCase().contains(kw)) {
                // follow reads the follows kept by Accounts under the raw uid. A null uid gives
                // false.
                b.addProperty("follow", has(mServer.accounts.mFollows, uid, b.get("bloggerId").getAsString()));
                out.add(b);
            }
        }
        return out;
    }
}
