/*
 * Supplies the XWalk configuration URL to web-container code.
 */
package com.brivazo.xteam.runtimelibmanager;

public interface WebComponentManagerInterface {
	/**
	 * 获取xwalk配制信息
	 * */
	public String getXwalkConfigUrl();
}
