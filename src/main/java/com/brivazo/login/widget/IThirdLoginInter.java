/*
 * A callback that GDThirdLoginView invokes after it toggles the China-user flag.
 */
package com.brivazo.login.widget;

public interface IThirdLoginInter{

    void changeUiOrPage();

}
