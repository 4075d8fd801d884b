/*
 * Registration step contract: the view gives getUser_2 and a password and shows tips; the
 * presenter runs register.
 */
package com.brivazo.login;

import com.brivazo.base.mvp.BasePresenter;

public interface IRegisterSet {

    public interface View {
        void setErrNotice(String tip);

        String getUser_2();

        String getPwd();
    }

    public interface Presenter extends BasePresenter {
        void register();
    }

}
