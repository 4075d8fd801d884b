/*
 * Item view type shared by ItemImage's holder binding, AlbumFragment's item creation and its
 * decoration.
 */
package com.brivazo.brand.show.album;

public class AlbumType {
    public static final int IMAGE = 1;
}
