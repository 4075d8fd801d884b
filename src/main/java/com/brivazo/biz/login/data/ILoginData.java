/*
 * Contract for a signed-in account's identity (uid, name, token, sign, avatar) and its cookies,
 * which LoginData fulfils by delegating to LoginItem.
 */
package com.brivazo.biz.login.data;

import java.util.ArrayList;

/**
 * service与access层的数据接口
 */
public interface ILoginData {

  String getUid();

  void setUid(String uid);

  String getUname();

  void setUname(String uname);

  String getToken();

  void setToken(String token);

  String getSign();

  void setSign(String sign);

  String getAvatar();

  void setAvatar(String icon);

  ArrayList<? extends ICookie> getCookies();

  String getCookieKey();

  String getCookieValue();
}
