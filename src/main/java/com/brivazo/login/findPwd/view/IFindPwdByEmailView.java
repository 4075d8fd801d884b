package com.brivazo.login.findPwd.view;

/**
 * 邮箱找回密码视图接口
 */
public interface IFindPwdByEmailView {

    /**
     * 取邮箱
     *
     * @return 要发送找回密码邮件到的邮箱
     */
    String getEmail();

    /**
     * 设置错误提示
     * @param err
     */
    public void setErrNotice(String err);
}
