package com.brivazo.biz.list.demo.data;

/**
 * Row of the demo list's type 2; same fields as ModelContent.
 */
public class ModelContent2 extends ModelContent {
}
