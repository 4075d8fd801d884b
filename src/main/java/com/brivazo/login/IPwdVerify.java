/*
 * Password reset contract: the view supplies uid, password and repeated password and shows tips;
 * the presenter runs savePwd.
 */
package com.brivazo.login;

import com.brivazo.base.mvp.BasePresenter;

public interface IPwdVerify {

    public interface View {
        void setErrNotice(String tip);

        String getPwd();

        String getRePwd();

        String getUid();
    }

    public interface Presenter extends BasePresenter {
        void savePwd();
    }

}
