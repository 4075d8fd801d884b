/*
 * Static list helpers; isNullOrEmptyList treats a null list and an empty one alike.
 */
package com.brivazo.brand.utils;

import java.util.ArrayList;
import java.util.List;

public class CheckListUtils {

    public static void protectNullList(List list) {
        if (list == null) {
            new ArrayList<>();
        }
    }

    public static boolean isNullOrEmptyList(List list) {
        return list == null || list.isEmpty();
    }
}
