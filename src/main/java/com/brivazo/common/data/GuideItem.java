package com.brivazo.common.data;

/**
 * One image of GuideImageList's list; nothing reads its fields.
 */
public class GuideItem {
}
