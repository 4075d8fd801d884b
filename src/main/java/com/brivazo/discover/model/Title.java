/*
 * Holds a section title's text, a flag for showing a right-hand view and a style value, which the
 * two constants set as 1 for white and 2 for black.
 */
package com.brivazo.discover.model;

public class Title{

    public static final int STYLE_WHITE = 1;
    public static final int STYLE_BLACK = 2;

    private String title;

    private boolean isShowRightView;

    private int style;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

    public boolean isShowRightView() {
        return isShowRightView;
    }

    public void setShowRightView(boolean showRightView) {
        isShowRightView = showRightView;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
