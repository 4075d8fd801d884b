package com.brivazo.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The signed-in user's own pages (mine): sign-out, password change, feedback, the products viewed
 * (kept by BrandRoutes' addViewHistory), the products and articles liked (ChannelRoutes keeps the
 * articles), the bloggers followed (Accounts keeps them), the interactives voted in (ChannelRoutes),
 * and the messages about the user's comments: replies and likes others gave them (from ChannelRoutes'
 * comments and comment likes), and the style notes the user saves from the note page (data/h5/view.html).
 */
public class MineRoutes {

    /** user id to the feedback sent */
    public final Map<String, List<String>> mReports = new ConcurrentHashMap<>();

    /** the catalogue's products (db/brands.json) */
    private static final Gson GSON = new Gson();
    private static final JsonArray PRODUCTS = db("brands").getAsJsonObject().getAsJsonArray("products");
    private static final JsonArray ARTICLES = db("news").getAsJsonObject().getAsJsonArray("articles");
    private static final JsonArray INTERACTIVES = db("news").getAsJsonObject().getAsJsonArray("interactive");
    private static final JsonArray BLOGGERS = db("bloggers").getAsJsonArray();

    /** user id to the style notes saved, newest first (fields of the app's NoteItem); the count of notes made */
    public final Map<String, List<Map<String, Object>>> mNotes = new ConcurrentHashMap<>();
    private final AtomicInteger mNoteCount = new AtomicInteger();
    /** user id to the products liked */
    final Map<String, Set<String>> mItemLikes = new ConcurrentHashMap<>();

    private final StubServer mServer;

    MineRoutes(StubServer s) {
        mServer = s;
        // Sign-out changes nothing in this stub: the route only answers empty data, and since the
        // sign is still accepted afterwards, the user stays signed in, whereas the app's real
        // server ends the session on sign-out.
        s.route("/login/exit", p -> data(""));
        s.route("/user/chgPassword", p -> {
            Map<String, Object> u = s.accounts.signedIn(p);
            if (!u.get("password").equals(p.get("oldPassword"))) {
                throw new StubServer.Fail(4005, "The old password is wrong");
            }
            u.put("password", p.get("newPassword"));
            return data(true);
        });
        s.route("/user/report", p -> {
            mReports.computeIfAbsent(uid(p), k -> new CopyOnWriteArrayList<>()).add(p.get("data"));
            return data(true);
        });
        s.route("/user/viewHistory", p -> {
            JsonArray list = new JsonArray();
            for (String id : s.brands.mViewHistory.getOrDefault(uid(p), Collections.emptyList())) {
                list.add(product(id).deepCopy());
            }
            return page("list", liked(list, uid(p)));
        });
        s.route("/item/like", p -> {
            mItemLikes.computeIfAbsent(uid(p), k -> ConcurrentHashMap.newKeySet()).add(p.get("objectId"));
            return data(true);
        });
        s.route("/item/cancelLike", p -> {
            mItemLikes.computeIfAbsent(uid(p), k -> ConcurrentHashMap.newKeySet()).remove(p.get("objectId"));
            return data(true);
        });
        s.route("/user/likeItems", p -> page("list", liked(select(PRODUCTS, "itemId", mItemLikes.get(uid(p))), uid(p))));
        s.route("/user/likeNews", p -> page("list", select(ARTICLES, "newsId", s.mChannel.mArticleLikes.get(uid(p)))));
        s.route("/user/myFollow", p -> {
            JsonArray list = select(BLOGGERS, "bloggerId", s.accounts.mFollows.get(uid(p)));
            for (JsonElement e : list) {
                e.getAsJsonObject().add("title", e.getAsJsonObject().get("descriptionInfo"));
            }
            return page("list", list);
        });
        s.route("/user/myActive", p -> {
            String uid = uid(p);
            JsonArray list = new JsonArray();
            for (JsonElement e : INTERACTIVES) {
                JsonObject o = e.getAsJsonObject();
                if (s.mChannel.mVotes.getOrDefault(o.get("newsId").getAsString(), Collections.emptyMap()).containsKey(uid)) {
                    list.add(s.mChannel.voted(o, uid));
                }
            }
            return page("list", list);
        });
        s.route("/notify/comments", p -> {
            String uid = uid(p);
            JsonArray list = new JsonArray();
            for (JsonObject c : allComments()) {
                if (c.has("reply") && uid.equals(author(c.getAsJsonObject("reply"))) && !uid.equals(author(c))) {
                    list.add(message(c, c.get("user"), c.get("time").getAsLong()));
                }
            }
            return page("msgList", list);
        });
        s.route("/notify/likeComments", p -> {
            String uid = uid(p);
            JsonArray list = new JsonArray();
            for (JsonObject c : allComments()) {
                for (String liker : s.mChannel.mCommentLikes.getOrDefault(c.get("commentId").getAsString(), Collections.emptySet())) {
                    if (uid.equals(author(c)) && !uid.equals(liker)) {
                        JsonObject user = new JsonObject();
                        user.addProperty("userId", liker);
                        user.addProperty("username", String.valueOf(s.accounts.user(liker).get("userName")));
                        list.add(message(c, user, System.currentTimeMillis()));
                    }
                }
            }
            return page("msgList", list);
        });
        s.route("/notify/commentInfo", p -> {
            for (JsonObject c : allComments()) {
                if (c.get("commentId").getAsString().equals(p.get("commentId"))) {
                    return Collections.singletonMap("data", c);
                }
            }
            JsonObject deleted = new JsonObject();
            deleted.addProperty("commentId", p.get("commentId"));
            deleted.addProperty("isDeleted", true);
            return Collections.singletonMap("data", deleted);
        });
        s.route("/note/list", p -> {
            JsonObject page = new JsonObject();
            page.add("list", GSON.toJsonTree(mNotes.getOrDefault(uid(p), Collections.emptyList())));
            page.addProperty("isEnd", true);
            return page;
        });
        s.route("/note/save", p -> {
            // from the editor's page (data/h5/view.html): a new note, or the note noteId saved again; listed first.
            // The page may have opened signed out, so only the sign the app hands it names the user.
            String uid = s.accounts.bySign(p.get("_sign")).get("userId").toString();
            List<Map<String, Object>> notes = mNotes.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
            Map<String, Object> note = notes.stream().filter(n -> n.get("noteId").equals(p.get("noteId"))).findFirst()
                    .orElseGet(HashMap::new);
            notes.remove(note);
            if (note.isEmpty()) {
                note.put("noteId", "nt" + mNoteCount.incrementAndGet());
                note.put("created", System.currentTimeMillis());
                note.put("cover", "http://img.notes.example/cover/" + p.get("coverId") + ".jpg");
                note.put("shareUrl", "http://app.notes.example/h5/view.html");
            }
            note.put("title", p.get("title"));
            note.put("data", p.get("data"));
            note.put("updated", System.currentTimeMillis());
            notes.add(0, note);
            return data(note.get("noteId"));
        });
        s.route("/note/del", p -> {
            mNotes.getOrDefault(uid(p), new ArrayList<>()).removeIf(n -> String.valueOf(n.get("noteId")).equals(p.get("noteId")));
            return data(true);
        });
        s.route("/user/delHistory", p -> {
            s.brands.mViewHistory.getOrDefault(uid(p), new ArrayList<>()).removeAll(Arrays.asList(p.get("ids").split(",")));
            return data(true);
        });
    }

    private static JsonElement db(String name) {
        return JsonParser.parseReader(new InputStreamReader(MineRoutes.class.getResourceAsStream("/stubdata/db/" + name + ".json")));
    }

    static JsonObject product(String id) {
        for (JsonElement e : PRODUCTS) {
            if (e.getAsJsonObject().get("itemId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Fail(4040, "No such product");
    }

    /** Products as the user sees them: liked, and the likes counting every like kept here. */
    JsonArray liked(JsonArray products, String uid) {
        for (JsonElement e : products) {
            JsonObject o = e.getAsJsonObject();
            String id = o.get("itemId").getAsString();
            int likes = o.get("likes").getAsInt();
            for (Set<String> l : mItemLikes.values()) {
                likes += l.contains(id) ? 1 : 0;
            }
            o.addProperty("likes", likes);
            o.addProperty("like", mItemLikes.getOrDefault(String.valueOf(uid), Collections.emptySet()).contains(id));
        }
        return products;
    }

    /** The entries of all whose key is in ids. */
    private static JsonArray select(JsonArray all, String key, Set<String> ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (ids != null && ids.contains(e.getAsJsonObject().get(key).getAsString())) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** The comments users wrote, each with its news id. */
    private List<JsonObject> allComments() {
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : mServer.mChannel.mComments.entrySet()) {
            for (JsonObject c : new ArrayList<>(e.getValue())) {
                JsonObject o = c.deepCopy();
                o.addProperty("newsId", e.getKey());
                all.add(o);
            }
        }
        return all;
    }

    private static String author(JsonObject comment) {
        return comment.getAsJsonObject("user").get("userId").getAsString();
    }

    private static JsonObject message(JsonObject comment, JsonElement user, long time) {
        JsonObject m = new JsonObject();
        m.add("commentInfo", comment);
        m.add("operateUser", user);
        m.addProperty("operateTime", time);
        return m;
    }

    /** One page holding all of list under key. */
    static JsonObject page(String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(key, list);
        o.addProperty("isEnd", true);
        return o;
    }

    String uid(Map<String, String> p) {
        return mServer.accounts.signedIn(p).get("userId").toString();
    }

    static Map<String, Object> data(Object value) {
        return Collections.singletonMap("data", value);
    }
}
