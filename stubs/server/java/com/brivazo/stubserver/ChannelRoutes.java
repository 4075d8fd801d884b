/*
 * The constructor maps each path to a lambda that takes the request parameters p, with _uid for
 * the caller, and returns JSON, a map or an HTML page. The catalogue JSON loads once with the
 * class, while user actions live in the concurrent maps and are laid over copies of catalogue
 * entries when read, so added comments come before the seeded ones and likes and votes add to the
 * seeded counts. comments() serves the comment list, replies and the detail count, and voted()
 * joins mVotes to the interactives. Posting a comment, liking a comment and liking an article
 * first call mServer.accounts.signedIn, and detail falls back to BrandRoutes for ids not in
 * articles.
 */
package com.brivazo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in API server: channel feeds, articles, comments and interactives (votes and
 * PKs), answered from stubs/server/data/db/news.json and the brands' votes in brands.json. It keeps
 * what users write: comments (posting needs a signed-in user, else code 1022), comment likes,
 * reports, article likes and votes. The H5 list and topic pages list its news.
 */
class ChannelRoutes {

    private static final int PAGE_SIZE = 4;

    private static final JsonObject DB = JsonParser.parseReader(new InputStreamReader(
            ChannelRoutes.class.getResourceAsStream("/stubdata/db/news.json"))).getAsJsonObject();

    /** the brands' votes and topics (brands.json), listed before the PKs of news.json */
    private static final JsonObject BRANDS = JsonParser.parseReader(new InputStreamReader(
            ChannelRoutes.class.getResourceAsStream("/stubdata/db/brands.json"))).getAsJsonObject();

    /** news id to the comments users wrote, newest first */
    final Map<String, List<JsonObject>> mComments = new ConcurrentHashMap<>();
    /** comment id to the users who liked it; comment ids reported */
    final Map<String, Set<String>> mCommentLikes = new ConcurrentHashMap<>();
    final Set<String> mReported = ConcurrentHashMap.newKeySet();
    /** user id to the articles liked */
    final Map<String, Set<String>> mArticleLikes = new ConcurrentHashMap<>();
    /** news id to user id to the option voted */
    final Map<String, Map<String, String>> mVotes = new ConcurrentHashMap<>();

    private final StubServer mServer;

    ChannelRoutes(StubServer s) {
        mServer = s;
        s.route("/news/channelNews", p -> {
            // the feed in pages of PAGE_SIZE; mpage is the index of the next page's first row
            JsonArray feed = DB.getAsJsonArray("feed");
            int from = p.get("mpage") == null ? 0 : Integer.parseInt(p.get("mpage"));
            int to = Math.min(from + PAGE_SIZE, feed.size());
            JsonArray list = new JsonArray();
            for (int i = from; i < to; i++) {
                list.add(feed.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("isEnd", to >= feed.size());
            o.addProperty("mpage", String.valueOf(to));
            o.addProperty("updates", from == 0 ? feed.size() : 0);
            return o;
        });
        s.route("/news/detail", p -> detail(p.get("newsId"), p.get("_uid")));
        s.route("/v2/news/collection", p -> likeArticle(p, true));
        s.route("/v2/news/cancelcollection", p -> likeArticle(p, false));
        s.route("/comment/commentList", p -> {
            List<JsonObject> all = comments(p.get("objectId"));
            JsonArray list = new JsonArray();
            for (JsonObject c : all) {
                JsonObject o = c.deepCopy();
                String id = o.get("commentId").getAsString();
                Set<String> likes = mCommentLikes.getOrDefault(id, Collections.emptySet());
                o.addProperty("likes", o.has("likes") ? o.get("likes").getAsInt() + likes.size() : likes.size());
                o.addProperty("isLiked", likes.contains(String.valueOf(p.get("_uid"))));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("commentsList", list);
            o.addProperty("total", list.size());
            o.addProperty("isEnd", true);
            return o;
        });
        s.route("/comment/add", p -> {
            Map<String, Object> u = mServer.accounts.signedIn(p);
            JsonObject user = new JsonObject();
            user.addProperty("userId", String.valueOf(u.get("userId")));
            user.addProperty("username", String.valueOf(u.get("userName")));
            user.addProperty("avatar", String.valueOf(u.get("avatar")));
            JsonObject c = new JsonObject();
            c.addProperty("commentId", "u" + (1000 + mComments.values().stream().mapToInt(List::size).sum()));
            c.add("user", user);
            c.addProperty("commentContent", p.get("content"));
            c.addProperty("time", System.currentTimeMillis());
            c.addProperty("location", "Beijing");
            if (!"0".equals(p.get("commentId"))) {
                for (JsonObject r : comments(p.get("objectId"))) {
                    if (r.get("commentId").getAsString().equals(p.get("commentId"))) {
                        c.add("reply", r);
                    }
                }
            }
            mComments.computeIfAbsent(p.get("objectId"), k -> Collections.synchronizedList(new ArrayList<>())).add(0, c);
            JsonObject r = new JsonObject();
            r.add("commentId", c.get("commentId"));
            r.add("location", c.get("location"));
            return r;
        });
        s.route("/comment/likeComment", p -> {
            Map<String, Object> u = mServer.accounts.signedIn(p);
            mCommentLikes.computeIfAbsent(p.get("objectId"), k -> ConcurrentHashMap.newKeySet())
                    .add(String.valueOf(u.get("userId")));
            return Collections.singletonMap("data", true);
        });
        s.route("/comment/reportComment", p -> {
            mReported.add(p.get("objectId"));
            return Collections.singletonMap("data", true);
        });
        s.route("/brand/interactive", p -> {
            JsonArray list = new JsonArray();
            JsonElement votes = BRANDS.getAsJsonObject("interactive").get(p.get("brandId"));
            if (votes != null) {
                list.addAll(votes.getAsJsonArray());
            }
            for (JsonElement e : DB.getAsJsonArray("interactive")) {
                if (e.getAsJsonObject().get("brandId").getAsString().equals(p.get("brandId"))) {
                    list.add(voted(e.getAsJsonObject(), p.get("_uid")));
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("isEnd", true);
            return o;
        });
        // the H5 pages GDRouter opens for mogu://mix, brand news and tags: the news of a tag (keywordId) or
        // brand, or of a topic, as plain pages whose links the app's router opens
        s.route("/h5/list.html", p -> {
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement e : p.get("brandId") != null ? brandNews() : DB.getAsJsonArray("articles")) {
                JsonObject n = e.getAsJsonObject();
                boolean tagged = n.has("tagList") && n.getAsJsonArray("tagList").asList().stream()
                        .anyMatch(t -> t.getAsJsonObject().get("tagId").getAsString().equals(p.get("keywordId")));
                if (n.has("brandId") ? n.get("brandId").getAsString().equals(p.get("brandId")) : tagged) {
                    news.add(n);
                }
            }
            return page(String.valueOf(p.get("title")), news);
        });
        s.route("/h5/special.html", p -> {
            JsonElement topic = DB.getAsJsonObject("topics").get(String.valueOf(p.get("topicId")));
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement e : DB.getAsJsonArray("articles")) {
                if (topic != null && topic.getAsJsonObject().getAsJsonArray("news").contains(e.getAsJsonObject().get("newsId"))) {
                    news.add(e.getAsJsonObject());
                }
            }
            return page(topic == null ? "" : topic.getAsJsonObject().get("title").getAsString(), news);
        });
        s.route("/user/vote", p -> {
            mVotes.computeIfAbsent(p.get("newsId"), k -> new ConcurrentHashMap<>())
                    .put(String.valueOf(p.get("_uid")), p.get("optionId"));
            return Collections.singletonMap("data", true);
        });
    }

    /** The brands' stories and shows (brands.json). */
    private static JsonArray brandNews() {
        JsonArray all = new JsonArray();
        all.addAll(BRANDS.getAsJsonArray("stories"));
        all.addAll(BRANDS.getAsJsonArray("shows"));
        return all;
    }

    /** A plain page listing news, each linked as the app's router opens it (by jump type, else news type). */
    private static String page(String title, List<JsonObject> news) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\">\n<title>" + escape(title) + "</title></head>\n<body>\n<h1>"
                + escape(title) + "</h1>\n<ul>\n");
        for (JsonObject n : news) {
            String id = n.get("newsId").getAsString();
            String name = n.get("title").getAsString();
            int type = (n.has("jumpType") ? n.get("jumpType") : n.get("newsType")).getAsInt();
            String link = type == 2 ? "mogu://imgbrowser?newsId=" + id
                    : type == 3 ? "mogu://brandStory?newsId=" + id + "&brandId=" + n.get("brandId").getAsString()
                    : type == 4 ? "mogu://showAlbum?showId=" + id + "&title=" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20")
                    : "mogu://homeWebDetail?newsId=" + id;
            html.append("<li><a href=\"").append(escape(link)).append("\">").append(escape(name)).append("</a></li>\n");
        }
        return html.append("</ul>\n</body></html>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The comments of a news item: the ones users wrote, newest first, then the catalogue's. */
    private List<JsonObject> comments(String newsId) {
        List<JsonObject> all = new ArrayList<>(mComments.getOrDefault(newsId, Collections.emptyList()));
        JsonElement seed = DB.getAsJsonObject("comments").get(newsId);
        for (JsonElement e : seed == null ? new JsonArray() : seed.getAsJsonArray()) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    /** An article with the user's like and its comment count; brand stories come from BrandRoutes. */
    private JsonObject detail(String newsId, String uid) {
        JsonObject d = null;
        for (JsonElement e : DB.getAsJsonArray("articles")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("newsId").getAsString().equals(newsId)) {
                d = n.deepCopy();
                d.addProperty("comments", comments(newsId).size());
            }
        }
        if (d == null) {
            d = BrandRoutes.detail(newsId);
        }
        boolean like = mArticleLikes.getOrDefault(String.valueOf(uid), Collections.emptySet()).contains(newsId);
        d.addProperty("like", like);
        d.addProperty("likes", (d.has("likes") ? d.get("likes").getAsInt() : 0) + (like ? 1 : 0));
        return d;
    }

    private Object likeArticle(Map<String, String> p, boolean on) {
        Set<String> set = mArticleLikes.computeIfAbsent(String.valueOf(mServer.accounts.signedIn(p).get("userId")),
                k -> ConcurrentHashMap.newKeySet());
        if (on) {
            set.add(p.get("objectId"));
        } else {
            set.remove(p.get("objectId"));
        }
        return Collections.singletonMap("data", true);
    }

    /** An interactive with the votes users cast: counts, and the user's own choice. */
    JsonObject voted(JsonObject item, String uid) {
        JsonObject o = item.deepCopy();
        Map<String, String> votes = mVotes.getOrDefault(o.get("newsId").getAsString(), Collections.emptyMap());
        JsonObject in = o.getAsJsonObject("interactive");
        in.addProperty("interactiveUserCount", in.get("interactiveUserCount").getAsInt() + votes.size());
        in.addProperty("totalCount", in.get("totalCount").getAsInt() + votes.size());
        in.addProperty("curUserAttended", votes.containsKey(String.valueOf(uid)));
        for (JsonElement e : in.getAsJsonArray("interactiveOption")) {
            JsonObject opt = e.getAsJsonObject();
            String id = opt.get("optionId").getAsString();
            opt.addProperty("count", opt.get("count").getAsInt() + Collections.frequency(votes.values(), id));
            opt.addProperty("curUserSelected", id.equals(votes.get(String.valueOf(uid))));
        }
        return o;
    }
}
