/*
 * Callback type that LoginEvent calls with the new login state.
 */
package com.brivazo.gdusermanager.user;

import com.brivazo.gdevent.ITarget;

public interface ILoginTarget extends ITarget {
    void onLogin(boolean isLogin);
}
