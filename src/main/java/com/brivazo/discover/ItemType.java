/*
 * Integer view-type constants for the discover list's title and channel items.
 */
package com.brivazo.discover;

final public class ItemType {
    final public static int TITLE_WHITE = 1000;
    final public static int TITLE_BLACK = 1001;
    final public static int CHANNEL = 1002;
}
