/*
 * Tests GDRequest and GDPageRequest against a local StubServer whose routes echo params, fail with
 * set codes, answer with a non-object result, or page by a cursor. The server starts once per
 * class and its address goes into GDApi.SERVER_PROPERTY; requests name several hosts and still get
 * this server's answers. Tests that point at a dead port restore the live one in finally. send
 * wires a Rec as both result and cache callback, fires the request and waits until it is done;
 * await and useServer are public and other tests in the program call them.
 */
package com.brivazo.gdapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bellano.api.BaseApi;
import com.brivazo.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The request layer against the stand-in server: params, envelope, failure codes, cache, pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GDRequestTest {

    /**
     * Echo types the result as a string map, so the echo route's params come back as a map.
     */
    public static class Echo extends ResultData<Map<String, String>> {
    }

    /**
     * Items is the page body; got holds the cursor the server received, and is null on the first
     * page.
     */
    public static class Items extends PageResultData.PageList {
        String got;
    }

    /**
     * Pages wraps Items in the paging result type that GDPageRequest fills.
     */
    public static class Pages extends PageResultData<Items> {
    }

    /** Records what a request hands back. */
    public static class Rec<T> implements IRequest.ICallback<T>, IRequest.ICacheCallback<T> {
        public T data;
        public T cached;
        /**
         * code starts at -1 so that no failure can be told apart from code 0, which the tests get
         * when no server answers.
         */
        public int code = -1;
        public String msg;
        /**
         * done is set by success or failure, never by the cache callback, so send waits for the
         * network outcome rather than the cache.
         */
        public boolean done;

        @Override
        public void onSuccess(T result) {
            data = result;
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        /**
         * This only stores the cached data; cached stays null when the request has nothing cached.
         */
        @Override
        public void onGetDataDone(T data, String msg) {
            cached = data;
        }
    }

    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes a free port. /echo returns its params, /login and /expired throw
        // StubServer.Fail to answer with a code and message, /bad answers with a string where an
        // object is expected, and /page pages by the mpage param.
        server = StubServer.start(0)
                .route("/echo", p -> p)
                .route("/login", p -> {
                    throw new StubServer.Fail(1022, "login please");
                })
                .route("/expired", p -> {
                    throw new StubServer.Fail(BaseApi.CODE_SIGN_EXPIRED, "expired");
                })
                .route("/bad", p -> "not an object")
                .route("/page", p -> {
                    Map<String, Object> page = new HashMap<>();
                    // isEnd is true only when a cursor was sent, so the first page is not the end
                    // and the second is.
                    page.put("isEnd", p.containsKey("mpage"));
                    page.put("mpage", "p2");
                    // got echoes the cursor received: null on the first call, p2 on the next.
                    page.put("got", p.get("mpage"));
                    return page;
                });
        useServer(server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * A system property is JVM-wide, so the address stays set after this class until it is changed
     * again.
     */
    public static void useServer(int port) {
        System.setProperty(GDApi.SERVER_PROPERTY, "http://127.0.0.1:" + port);
    }

    /** Runs the main looper until cond holds, while the request's thread works. */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a main-looper idle, about five seconds; the
        // request thread works during the sleep, and the callbacks it posts to the main looper run
        // during the idle.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(cond.getAsBoolean());
    }

    /**
     * Starts and stops a server to get a port that was just free and now has no listener, so
     * requests to it fail to connect.
     */
    public static int deadPort() throws Exception {
        StubServer dead = StubServer.start(0);
        dead.stop();
        return dead.port();
    }

    /**
     * Callbacks are set before request(), and the wait relies on done, so a request that never
     * calls back fails inside await.
     */
    static <T> Rec<T> send(GDRequest<T> request) throws InterruptedException {
        Rec<T> rec = new Rec<>();
        request.setCallback(rec);
        request.setCacheCallback(rec);
        request.request();
        await(() -> rec.done);
        return rec;
    }

    @Test
    public void sendsOwnDefaultSystemAndUserParams() throws Exception {
        BaseApi.setAppContext(RuntimeEnvironment.getApplication());
        // The custom default hook adds _lang to every request; finally passes null to clear it for
        // later tests.
        GDApi.getInstance().initCustomDefaultParams(p -> p.put("_lang", "0"));
        // setUserInfo with true, a uid and a sign makes requests carry _uid and _sign, and finally
        // turns it off.
        BaseApi.getInstance().setUserInfo(true, "42", "s1");
        try {
            GDRequest<Echo> r = new GDRequest<>("https://api.shop.example/echo?q=1", Echo.class);
            r.setParam("a", "b").setMethod("post");
            // The echo route returns every param it received: the URL query q, the set param a,
            // the custom _lang, system ones such as _atype and _swidth, and the user ones.
            Map<String, String> got = send(r).data.getResult();
            assertEquals("1", got.get("q"));
            assertEquals("b", got.get("a"));
            assertEquals("0", got.get("_lang"));
            assertEquals("android", got.get("_atype"));
            assertTrue(got.containsKey("_swidth"));
            assertEquals("42", got.get("_uid"));
            assertEquals("s1", got.get("_sign"));
            // Only the length of _sig is checked: 32 characters.
            assertEquals(32, got.get("_sig").length());
        } finally {
            GDApi.getInstance().initCustomDefaultParams(null);
            BaseApi.getInstance().setUserInfo(false, "", "");
        }
    }

    @Test
    public void readsTheEnvelopeIntoTheResultClass() throws Exception {
        // The init route answers with a status and a result map, which the envelope parsing reads
        // into Echo.
        Rec<Echo> rec = send(new GDRequest<>("http://api.shop.example/init", Echo.class));
        assertEquals(BaseApi.CODE_OK, rec.data.status.code);
        // Values are compared as strings because Echo types the result as a string map.
        assertEquals("true", rec.data.getResult().get("userFresco"));
    }

    @Test
    public void failureCodes() throws Exception {
        Rec<Echo> rec = send(new GDRequest<>("http://app.example/login", Echo.class));
        // A failure thrown by the route reaches onFailure with its own code and message.
        assertEquals(1022, rec.code);
        assertEquals("login please", rec.msg);
        // A result that is not an object gives code 500.
        assertEquals(500, send(new GDRequest<>("http://app.example/bad", Echo.class)).code);
        useServer(deadPort());
        try {
            // With no server listening, the code is 0.
            assertEquals(0, send(new GDRequest<>("http://app.example/echo", Echo.class)).code);
        } finally {
            useServer(server.port());
        }
    }

    @Test
    public void expiredSignCallsRefreshSignListenerOnlyWhenAsked() throws Exception {
        int[] refreshed = {0};
        BaseApi.getInstance().setOnRefreshSignListener(() -> refreshed[0]++);
        GDRequest<Echo> plain = new GDRequest<>("http://app.example/expired", Echo.class);
        // Without setHandleTokenExpire, the expired code reaches onFailure and the refresh
        // listener is not called.
        assertEquals(BaseApi.CODE_SIGN_EXPIRED, send(plain).code);
        assertEquals(0, refreshed[0]);
        GDRequest<Echo> handled = new GDRequest<>("http://app.example/expired", Echo.class);
        handled.setHandleTokenExpire(true);
        send(handled);
        // With it set, one expired answer calls the listener exactly once.
        assertEquals(1, refreshed[0]);
    }

    @Test
    public void cacheGivesTheLastGoodAnswerOfTheSameUrlAndParams() throws Exception {
        String url = "http://app.example/echo?cache=1";
        GDRequest<Echo> first = new GDRequest<>(url, Echo.class);
        first.setCache(true);
        first.setParam("k", "v");
        // The first request with k=v finds nothing cached.
        assertNull(send(first).cached);
        GDRequest<Echo> other = new GDRequest<>(url, Echo.class);
        other.setCache(true);
        other.setParam("k", "w");
        // The same URL with k=w also finds nothing, which shows the params are part of the cache
        // key.
        assertNull(send(other).cached);
        useServer(deadPort());
        try {
            GDRequest<Echo> again = new GDRequest<>(url, Echo.class);
            again.setCache(true);
            again.setParam("k", "v");
            // With the server dead, the same URL with k=v fails with code 0, yet the cache
            // callback returns the earlier answer, which echoes k=v.
            Rec<Echo> rec = send(again);
            assertEquals(0, rec.code);
            assertEquals("v", rec.cached.getResult().get("k"));
        } finally {
            useServer(server.port());
        }
    }

    @Test
    public void pagesCarryTheFirstPageFlagsAndSendTheCursorBack() throws Exception {
        // The first call sends no cursor.
        GDPageRequest<Pages> r = new GDPageRequest<>("https://api.shop.example/page", Pages.class);
        Rec<Pages> rec = send(r);
        // Both the wrapper and its page body must report the first page.
        assertTrue(rec.data.isFirstPage());
        assertTrue(rec.data.getResult().isFirstPage());
        assertFalse(rec.data.getResult().isEnd());
        assertNull(rec.data.getResult().got);
        // done is reset so that await waits for the second answer on the same Rec.
        rec.done = false;
        // requestNextPage sends back the cursor p2 from the first answer; the route echoes it in
        // got and marks that page as the end.
        r.requestNextPage();
        await(() -> rec.done);
        assertFalse(rec.data.isFirstPage());
        assertFalse(rec.data.getResult().isFirstPage());
        assertTrue(rec.data.getResult().isEnd());
        assertEquals("p2", rec.data.getResult().got);
    }
}
