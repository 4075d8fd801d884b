/*
 * Read-only view of one cookie: its domain, key and value.
 */
package com.brivazo.biz.login.data;

/**
 * 存放cookie的基本字段<br/>
 */
public interface ICookie {

  String getDomain();

  String getKey();

  String getValue();
}
