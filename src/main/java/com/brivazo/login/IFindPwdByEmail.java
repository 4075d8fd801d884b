/*
 * Password recovery by email: the view gives the address and shows error tips; the presenter runs
 * findPwd.
 */
package com.brivazo.login;

import com.brivazo.base.mvp.BasePresenter;

public interface IFindPwdByEmail {

    public interface View {
        void setErrNotice(String tip);

        String getEmail();
    }

    public interface Presenter extends BasePresenter {
        void findPwd();
    }

}
