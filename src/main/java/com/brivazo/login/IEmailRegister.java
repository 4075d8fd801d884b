/*
 * Email registration contract: the view supplies email, getUser_2 and password and shows tips; the
 * presenter runs doRegister.
 */
package com.brivazo.login;

import com.brivazo.base.mvp.BasePresenter;

public interface IEmailRegister {

    public interface View {
        void setErrNotice(String tip);

        String getEmail();

        String getUser_2();

        String getPwd();
    }

    public interface Presenter extends BasePresenter {
        void doRegister();
    }

}
