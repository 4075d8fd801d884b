/*
 * GDThirdLoginView calls this after flipping the region flag, so the host can rebuild.
 */
package com.brivazo.login.login.widget;

/**
 *
 * 登录弹出界面和页面分离
 */
public interface IThirdLoginInter {
    void changeUiOrPage();
}
