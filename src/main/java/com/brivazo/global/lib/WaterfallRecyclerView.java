/*
 * Declares an empty public class with no fields or methods.
 */
package com.brivazo.global.lib;

public class WaterfallRecyclerView {
}
