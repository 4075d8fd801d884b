package com.brivazo.host.data;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

/**
 * 记录Tab的信息，包括标题（文字化），选择显示图片，没有选中显示图片
 * 
 */
public class TabEntity {
    public String title;
    public int selectTextColor;
    public int unSelectTextColor;
    public int selectedIcon;
    public int unSelectedIcon;

    /**
     * With this constructor both text colors stay 0.
     */
    public TabEntity(String title, int selected, int unselected) {
        this.title = title;
        this.selectedIcon = selected;
        this.unSelectedIcon = unselected;
    }
    
    public TabEntity(String title, int selected, int unselected, int selectTextColor, int unSelectTextColor) {
        this.title = title;
        this.selectedIcon = selected;
        this.unSelectedIcon = unselected;
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
    }

    public String getTabTitle() {
        return title;
    }
    
    /**
     * Returns a color resource id, not an ARGB value.
     */
    @ColorRes
    public int getSelectedTextColor(){
    	return this.selectTextColor;
    }
    
    @ColorRes
    public int getUnselectedTextColor(){
    	return this.unSelectTextColor;
    }

    /**
     * Returns a drawable resource id.
     */
    @DrawableRes
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @DrawableRes
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
