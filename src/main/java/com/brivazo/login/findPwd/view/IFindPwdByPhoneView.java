package com.brivazo.login.findPwd.view;

/**
 * 手机找回密码视图接口
 */
public interface IFindPwdByPhoneView {
    /**
     * 获取输入的验证码
     *
     * @return Verify Code
     */
    public String getVerifyCode();

    /**
     * 取手机号
     *
     * @return 要发送验证码短信到的手机号
     */
    public String getPhone();

    /**
     * 请求刷新验证码
     */
    void requestCapthca();

    /**
     * 设置错误提示
     * @param err
     */
    public void setErrNotice(String err);
}
