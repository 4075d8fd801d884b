package com.brivazo.login.findPwd.view;

/**
 * 找回密码之设置新密码视图接口
 */
public interface IPwdVerifyView {

    /**
     * 取输入的密码，取出并不一定是正确的。
     * @return
     */
    public String getPwd();

    /**
     * 取再次输入的密码，取出并不一定是正确的。
     * @return
     */
    public String getRePwd();

    /**
     * 取用户ID
     * @return
     */
    public String getUid();

    /**
     * 设置错误提示
     * @param err
     */
    public void setErrNotice(String err);
}
