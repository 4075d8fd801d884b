package com.brivazo.launcher;

import com.brivazo.gdapi.GDRequestTest;
import com.brivazo.stubserver.StubServer;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The start tests' surroundings: the stand-in server, and fresh stores. The tests of one run share
 * one JVM, so the app's singletons can still hold an earlier test's preferences: fresh() drops them
 * and they rebind to this test's app.
 */
public final class StartEnv {

    public static StubServer startServer() throws IOException {
        StubServer server = StubServer.start(0);
        GDRequestTest.useServer(server.port());
        return server;
    }

    public static void fresh(String... more) throws Exception {
        clear("com.ixronex.utils.MGPreferenceManager.sInstance");
        clear("com.brivazo.biz.utils.CityUtils$CityPreferenceManager.sPreference");
        clear("com.brivazo.biz.utils.CityUtils.sCityId");
        for (String field : more) {
            clear(field);
        }
    }

    private static void clear(String field) throws Exception {
        int dot = field.lastIndexOf('.');
        Field f = Class.forName(field.substring(0, dot)).getDeclaredField(field.substring(dot + 1));
        f.setAccessible(true);
        f.set(null, null);
    }
}
