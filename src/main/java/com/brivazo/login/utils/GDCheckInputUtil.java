/*
 * Validates login, sign-up, password-recovery and name-update input, writing the reason for a
 * rejection to the caller's view or presenter. Every method first clears the notice with an empty
 * string. It then tests its rules in a fixed order and shows only the message for the first rule
 * that fails, so fixing one error can reveal the next. All methods return true when the input is
 * rejected and false when it passes. Length and format checks are delegated to RegexValidateUtil,
 * and messages come from string resources looked up through the given Context.
 */
package com.brivazo.login.utils;

import android.content.Context;

import com.brivazo.R;
import com.brivazo.base.utils.RegexValidateUtil;
import com.brivazo.login.findPwd.view.IFindPwdByEmailView;
import com.brivazo.login.findPwd.view.IFindPwdByPhoneView;
import com.brivazo.login.findPwd.view.IPwdVerifyView;
import com.brivazo.login.login.presenter.GDLoginPresenter;
import com.brivazo.login.login.view.ILoginView;
import com.brivazo.login.register.view.IEmailRegisterView;
import com.brivazo.login.register.view.IRegisterByPhoneView;
import com.brivazo.login.register.view.IRegisterSetView;

public class GDCheckInputUtil {

    /**
     * 登录页面手机帐号密码验证
     */
    public static boolean loginCnErr(ILoginView view, Context context, String phone, String pwd){
        // Starts as rejected and is cleared only when both the phone check and the password check
        // pass.
        boolean err = true;
        view.setErrNotice("");
        if(!RegexValidateUtil.checkMobileNumber(phone)){
            view.setErrNotice(context.getResources().getString(R.string.err_pwd_not_same));
        }else if(RegexValidateUtil.getStrLength(pwd) > 20 || RegexValidateUtil.getStrLength(pwd) < 6){
            view.setErrNotice(context.getResources().getString(R.string.err_pwd));
        }else
            err = false;

        return err;
    }

    /**
     * 登录页面邮箱帐号密码验证
     */
    public static boolean loginEnErr(ILoginView view, Context context, String email, String pwd){
        boolean err = true;
        view.setErrNotice("");
        // Same flow as loginCnErr, with checkEmail in place of the phone test.
        if(!RegexValidateUtil.checkEmail(email)){
            view.setErrNotice(context.getResources().getString(R.string.err_email));
        }else if(RegexValidateUtil.getStrLength(pwd) > 20 || RegexValidateUtil.getStrLength(pwd) < 6){
            view.setErrNotice(context.getResources().getString(R.string.err_pwd));
        }else
            err = false;

        return err;
    }

    /**
     * 找回密码页面
     */
    public static boolean getVerifyPhoneCnErr(IFindPwdByPhoneView view, Context context, String phone) {
        // Starts as accepted, the reverse of the login checks, and is flipped only on an invalid
        // number; the returned value means the same thing.
        boolean err = false;
        view.setErrNotice("");
        if(!RegexValidateUtil.checkMobileNumber(phone)){
            err = true;
            view.setErrNotice(context.getResources().getString(R.string.err_pwd_not_same));
        }
        return err;
    }

    /**
     * 找回页面验证码输入界面
     */
    public static boolean setNewPwdCnErr(IPwdVerifyView view, Context context, String pwd1,
                                         String pwd2) {
        boolean err = true;
        view.setErrNotice("");
        if(RegexValidateUtil.getStrLength(pwd1) > 20 || RegexValidateUtil.getStrLength(pwd1) < 6){
            view.setErrNotice(context.getResources().getString(R.string.err_pwd));
        }else if(RegexValidateUtil.getStrLength(pwd2) > 20 || RegexValidateUtil.getStrLength(pwd2) < 6){
            view.setErrNotice(context.getResources().getString(R.string.err_pwd));
        }else if(!RegexValidateUtil.isSame(pwd1, pwd2)){
            view.setErrNotice(context.getResources().getString(R.string.err_pwd_unsame));
        }else
            err = false;

        return err;
    }

    /**
     * 注册获取手机验证码
     */
    public static boolean getRegisterVerifyPhoneCnErr(IRegisterByPhoneView view, Context context, String phone) {
        // Same single phone check as getVerifyPhoneCnErr, but reported to the phone sign-up view.
        boolean err = false;
        view.setErrNotice("");
        if(!RegexValidateUtil.checkMobileNumber(phone)){
            err = true;
            view.setErrNotice(context.getResources().getString(R.string.err_pwd_not_same));
        }
        return err;
    }

    /**
     * 注册页面帐号密码设置
     */
    public static boolean getRegisterSetUserAndPwd(IRegisterSetView view,
                                                   Context context, String account, String pwd) {
        boolean err = true;
        view.setErrNotice("");
        // The account is checked before the password, so an out-of-range account hides a bad
        // password until the account is fixed.
        if(RegexValidateUtil.getStrLength(account) > 20 || RegexValidateUtil.getStrLength(account) < 1){
            view.setErrNotice(context.getResources().getString(R.string.err_user));
        }else if(RegexValidateUtil.getStrLength(pwd) > 20 || RegexValidateUtil.getStrLength(pwd) < 6){
            view.setErrNotice(context.getResources().getString(R.string.err_pwd));
        }else if(RegexValidateUtil.isNumeric(account)){
            view.setErrNotice(context.getResources().getString(R.string.err_user_with_num_first));
        }else if(!RegexValidateUtil.checkUserName(account)){
            view.setErrNotice(context.getResources().getString(R.string.err_login_name_rule));
        }else
            err = false;

        return err;
    }

    /**
     * 找回密码，获取邮箱验证码
     */
    public static boolean getFindPwdByEmailEnErr(IFindPwdByEmailView view, Context context,
                                                 String email) {
        boolean err = false;
        view.setErrNotice("");
        // Only the email format is checked; true means the address was rejected.
        if(!RegexValidateUtil.checkEmail(email)){
            err = true;
            view.setErrNotice(context.getResources().getString(R.string.err_email));
        }
        return err;
    }

    /**
     * 邮箱注册
     */
    public static boolean registerByEmailEnErr(IEmailRegisterView view, Context context,
                                               String email,
                                               String user_1, String user_2, String pwd){
        // Checks both name fields first, then the email, then the password, so a bad email is
        // reported only after both names pass.
        boolean err = true;
        view.setErrNotice("");
        // user_1 and user_2 go through the same three rules (length 1 to 20, not numeric,
        // checkUserName), each with its own first-name or second-name messages.
        if(RegexValidateUtil.getStrLength(user_1) > 20 || RegexValidateUtil.getStrLength(user_1) < 1){
            view.setErrNotice(context.getResources().getString(R.string.err_first_name));
        }else if(RegexValidateUtil.isNumeric(user_1)){
            view.setErrNotice(context.getResources().getString(R.string.err_first_name_num_first));
        }else if(!RegexValidateUtil.checkUserName(user_1)){
            view.setErrNotice(context.getResources().getString(R.string.err_first_name_rule));
        }else if(RegexValidateUtil.getStrLength(user_2) > 20 || RegexValidateUtil.getStrLength(user_2) < 1){
            view.setErrNotice(context.getResources().getString(R.string.err_second_name));
        }else if(RegexValidateUtil.isNumeric(user_2)){
            view.setErrNotice(context.getResources().getString(R.string.err_second_name_num_first));
        }else if(!RegexValidateUtil.checkUserName(user_2)){
            view.setErrNotice(context.getResources().getString(R.string.err_second_name_rule));
        }else if(!RegexValidateUtil.checkEmail(email)){
            view.setErrNotice(context.getResources().getString(R.string.err_email));
        }else if(RegexValidateUtil.getStrLength(pwd) > 20 || RegexValidateUtil.getStrLength(pwd) < 6){
            view.setErrNotice(context.getResources().getString(R.string.err_pwd));
        }else
            err = false;

        return err;
    }

    /**
     * 用户设置姓名
     */
    public static boolean updateNameFirst(GDLoginPresenter view, Context context, String name){
        boolean err = true;
        // Errors here go to the presenter's setWindowErr rather than to a view notice, using the
        // same first-name rules and messages as registerByEmailEnErr.
        view.setWindowErr("");
        if(RegexValidateUtil.getStrLength(name) > 20 || RegexValidateUtil.getStrLength(name) < 1){
            view.setWindowErr(context.getResources().getString(R.string.err_first_name));
        }else if(RegexValidateUtil.isNumeric(name)){
            view.setWindowErr(context.getResources().getString(R.string.err_first_name_num_first));
        }else if(!RegexValidateUtil.checkUserName(name)){
            view.setWindowErr(context.getResources().getString(R.string.err_first_name_rule));
        }else
            err = false;

        return err;
    }
    /**
     * Mirror of updateNameFirst using the second-name messages; the rules and the meaning of the
     * returned value are identical.
     */
    public static boolean updateNameSecond(GDLoginPresenter view, Context context, String name){
        boolean err = true;
        view.setWindowErr("");
        if(RegexValidateUtil.getStrLength(name) > 20 || RegexValidateUtil.getStrLength(name) < 1){
            view.setWindowErr(context.getResources().getString(R.string.err_second_name));
        }else if(RegexValidateUtil.isNumeric(name)){
            view.setWindowErr(context.getResources().getString(R.string.err_second_name_num_first));
        }else if(!RegexValidateUtil.checkUserName(name)){
            view.setWindowErr(context.getResources().getString(R.string.err_second_name_rule));
        }else
            err = false;

        return err;
    }
}
