/*
 * A contract that pairs an invite-code presenter, which checks a code, with a view that shows an
 * error notice.
 */
package com.brivazo.mine.guide;

import com.brivazo.base.mvp.BasePresenter;

/**
 * input invatecode MVP interface
 */
public interface IInputInviteCode {

  interface Presenter extends BasePresenter {
    void checkCode(String tel);
  }

  interface View{
    void setErrNotice(String errNotice);
  }

}
