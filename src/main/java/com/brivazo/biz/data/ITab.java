/*
 * Contract for tab types: each implementer returns its identifier through getTabId.
 */
package com.brivazo.biz.data;

public interface ITab {

    String getTabId();
}
