/*
 * Each constant stores only its file name; the constant names themselves are never used as paths.
 */
package com.brivazo.gduikit_text;

/**
 * Fonts shipped in assets/fonts; getName() is the file name that GDTextView.setTypeFace and the
 * text_typeface attribute take.
 */
public enum GDTypeFace {
    SONGTI("SongTi.ttf"),
    TIMES_NEW_ROMAN_REGULAR("Times_New_Roman_Regular.ttf");

    private final String mName;

    GDTypeFace(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
