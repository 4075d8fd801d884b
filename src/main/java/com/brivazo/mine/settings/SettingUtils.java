/*
 * Validates the change-password form before any request is sent.
 */
package com.brivazo.mine.settings;

import android.content.Context;
import android.text.TextUtils;

import com.brivazo.R;
import com.brivazo.base.utils.RegexValidateUtil;

public class SettingUtils {
    /**
     * Runs the checks in order and stops at the first failure, showing its message on the view and
     * returning false; true means all checks passed. For example old "abc123", new "abc123",
     * confirm "abc123" passes the match check but fails as unchanged. Both new fields empty asks
     * for a new password, while only one empty reports a mismatch.
     */
    public static boolean verifyUserNum(String oldPwd, String newPwd, String verifyPwd, Context context, IGDSettingpassword.View settingpassword) {
        boolean pass = false;
        if (TextUtils.isEmpty(oldPwd)) {
            settingpassword.showError(context.getResources().getString(R.string.mine_setting_old_pwd));
        } else if (TextUtils.isEmpty(newPwd) && TextUtils.isEmpty(verifyPwd)) {
            settingpassword.showError(context.getResources().getString(R.string.mine_setting_new_please_input__password));
        } else if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(verifyPwd)) {
            settingpassword.showError(context.getResources().getString(R.string.new_old_pwd_notsame));
        } else if (!newPwd.equals(verifyPwd)) {
            settingpassword.showError(context.getResources().getString(R.string.new_old_pwd_notsame));
        } else if (oldPwd.equals(verifyPwd)) {
            settingpassword.showError(context.getResources().getString(R.string.pwd_not_change));
        } else if (RegexValidateUtil.getStrLength(verifyPwd) > 20 || RegexValidateUtil.getStrLength(verifyPwd) < 6) {
            settingpassword.showError(context.getResources().getString(R.string.mine_setting_error_num));
        }else{
            pass = true;
        }
        return pass;
    }
}
