package com.brivazo.biz.list.demo.data;

/**
 * Row of the demo list's type 3; same fields as ModelContent.
 */
public class ModelContent3 extends ModelContent {
}
