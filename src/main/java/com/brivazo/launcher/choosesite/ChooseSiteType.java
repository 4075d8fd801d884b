/*
 * View-type ids for site-list rows, matched to item classes when binding.
 */
package com.brivazo.launcher.choosesite;

public class ChooseSiteType {
    public static final int TITLE = 1;
    public static final int SITE_SELECTED = 2;
    public static final int SITE_UNSELECTED = 3;
    public static final int LINE = 4;
}
