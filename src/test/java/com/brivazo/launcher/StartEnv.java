/*
 * Resets static fields by reflection so the app's singletons lose what an earlier test stored in
 * them. fresh always clears the preference manager, the city preference holder and the cached city
 * id, then any extra fields the caller names in the same form.
 */
package com.brivazo.launcher;

import java.lang.reflect.Field;

/**
 * The start tests' surroundings: fresh stores. The tests of one run share
 * one JVM, so the app's singletons can still hold an earlier test's preferences: fresh() drops them
 * and they rebind to this test's app.
 */
public final class StartEnv {

    public static void fresh(String... more) throws Exception {
        clear("com.ixronex.utils.MGPreferenceManager.sInstance");
        clear("com.brivazo.biz.utils.CityUtils$CityPreferenceManager.sPreference");
        clear("com.brivazo.biz.utils.CityUtils.sCityId");
        for (String field : more) {
            clear(field);
        }
    }

    private static void clear(String field) throws Exception {
        // The name splits at its last dot into class and field. For
        // com.brivazo.biz.utils.CityUtils.sCityId the class is com.brivazo.biz.utils.CityUtils and
        // the field is sCityId; a nested class is written with $. set(null, null) works only on a
        // static field, and a missing class or field makes the call throw.
        int dot = field.lastIndexOf('.');
        Field f = Class.forName(field.substring(0, dot)).getDeclaredField(field.substring(dot + 1));
        f.setAccessible(true);
        f.set(null, null);
    }
}
