/*
 * Runs tasks built with GDRequestTask's createGDRequest factories against a StubServer that
 * GDRequestTest.useServer points requests at. Task records what its Callback and CacheCallback
 * hooks receive, and run() blocks until a success or failure has landed. The server starts once
 * for the class and stops after it. The network-failure test points requests at a dead port and
 * restores the stub's port in finally, so later tests still reach it. The last test drives
 * HoldingTask on its own, without the network.
 */
package com.brivazo.gdsdk.api;

import static com.brivazo.gdapi.GDRequestTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bellano.api.BaseApi;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.GDRequestTest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Tasks built on the factories hand the converted (or cast) result to the task's callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GDRequestTaskTest {

    static class Reg extends ResultData<Reg.Uid> {
        static class Uid {
            String data;
        }
    }

    /**
     * One object serves as both callback and cache callback. code starts at -1 to mean no failure
     * yet, which run() waits on.
     */
    static class Task<T> extends GDRequestTask implements Callback<T>, CacheCallback<T> {
        final String url;
        final Class<?> cls;
        final Converter converter;
        final boolean cache;
        Object data;
        Object cached;
        int code = -1;
        String msg;

        Task(String url, Class<?> cls, Converter converter, boolean cache) {
            this.url = url;
            this.cls = cls;
            this.converter = converter;
            this.cache = cache;
        }

        @Override
        public Object request() {
            // The cache flag picks the longer overload, which takes this a second time as the
            // cache callback. Otherwise the short one is used.
            return (cache ? createGDRequest(url, cls, true, this, this, converter, false)
                    : createGDRequest(url, cls, this, converter)).request();
        }

        Task<T> run() throws InterruptedException {
            request();
            // Ends once either hook has fired: code leaves -1 on failure, and data turns non-null
            // on success. A success is seen only through non-null data.
            await(() -> code != -1 || data != null);
            return this;
        }

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void onGetDataDone(T data, String msg) {
            cached = data;
        }
    }

    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port the server ends up on is read back with port(). Every /vote request answers
        // {"data": false}.
        server = StubServer.start(0).route("/vote", p -> Collections.singletonMap("data", false));
        GDRequestTest.useServer(server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void guestRegistrationGivesTheUidThroughTheConverter() throws Exception {
        // Turns the Uid payload into its data string, which the assert below expects to be
        // non-empty.
        Converter<Reg.Uid, String> uid = r -> r.data;
        Task<String> task = new Task<String>("http://api.shop.example/reg/startReg", Reg.class, uid, false).run();
        assertFalse(((String) task.data).isEmpty());
        // The same request with no converter must end in onFailure with 500 and "bad result!", not
        // in onSuccess.
        Task<String> noConverter = new Task<String>("http://api.shop.example/reg/startReg", Reg.class, null, false) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }
        }.run();
        assertEquals(500, noConverter.code);
        assertEquals("bad result!", noConverter.msg);
    }

    @Test
    public void networkFailureComesWithAnEmptyMsg() throws Exception {
        BaseApi.getInstance().setApp("mogu", "secret", "net err", "net err", false);
        // Nothing listens on the dead port, so the request fails before any answer and the failure
        // carries code 0 and an empty msg.
        GDRequestTest.useServer(GDRequestTest.deadPort());
        try {
            Task<Boolean> task = new Task<Boolean>("http://app.api.example/vote", BooleanData.class, null, false).run();
            assertEquals(0, task.code);
            assertEquals("", task.msg);
        } finally {
            GDRequestTest.useServer(server.port());
        }
    }

    @Test
    public void cacheCallbackGetsTheConvertedLastAnswer() throws Exception {
        Converter<BooleanData.BooleanResult, Boolean> conv = new BooleanData.BooleanResult.BooleanConverter();
        // On the first call there is no earlier answer, so cached stays null while the converter
        // turns {"data": false} into FALSE.
        Task<Boolean> first = new Task<Boolean>("http://app.api.example/vote", BooleanData.class, conv, true).run();
        assertEquals(Boolean.FALSE, first.data);
        assertNull(first.cached);
        // This request's cache callback gets FALSE, the converted answer stored by the first call.
        Task<Boolean> second = new Task<Boolean>("http://app.api.example/vote", BooleanData.class, conv, true).run();
        assertEquals(Boolean.FALSE, second.cached);
    }

    @Test
    public void heldTaskRunsOnceAfterLogin() {
        // An array, because the anonymous task can't assign a captured local.
        int[] runs = {0};
        HoldingTask holding = new HoldingTask();
        holding.holdTask(new GDRequestTask() {
            @Override
            public Object request() {
                return ++runs[0];
            }
        });
        // onLogin(false) leaves the task held. The first onLogin(true) runs it and the second
        // finds nothing left, so runs ends at 1.
        holding.onLogin(false);
        assertEquals(0, runs[0]);
        holding.onLogin(true);
        holding.onLogin(true);
        assertEquals(1, runs[0]);
    }
}
