/*
 * Holds view type id 1, used for common news rows in the MoguOnly list.
 */
package com.brivazo.moguonly;

public class MoguOnlyItemType {
    public static final int COMMON = 1;
}
