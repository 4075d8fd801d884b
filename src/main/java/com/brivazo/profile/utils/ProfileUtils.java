/*
 * Validates profile name input and reports the failure reason through IMyProfileView.setErrNotice.
 * It also supplies small helpers for array lookup, choosing the country asset file by language and
 * reordering date strings. The validators check length first, then an all-numeric test, then the
 * name-pattern check, so the first failing rule decides which message the view shows.
 */
package com.brivazo.profile.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivazo.R;
import com.brivazo.base.utils.RegexValidateUtil;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.profile.myinfo.view.IMyProfileView;

public class ProfileUtils {

    public static final int TYPE_FIRST_NAME = 1;
    public static final int TYPE_SECOND_NAME = 2;


    /**
     * Returns true only when the name is 1 to 20 long as measured by
     * RegexValidateUtil.getStrLength, is not purely numeric and passes checkUserName. On a failure
     * exactly one error string is set on the view and false is returned. On success nothing is set
     * on the view, so an earlier notice stays unless the caller clears it.
     */
    public static boolean validateUserName(IMyProfileView view, Context context, String name) {
        boolean result = false;

        if (!TextUtils.isEmpty(name) && (RegexValidateUtil.getStrLength(name) <= 20 && RegexValidateUtil.getStrLength(name) >= 1)) {

            if (RegexValidateUtil.isNumeric(name)) {
                view.setErrNotice(context.getResources().getString(R.string.err_user_with_num_first));
            } else if (!RegexValidateUtil.checkUserName(name)) {
                view.setErrNotice(context.getResources().getString(R.string.err_login_name_rule));
            } else {
                result = true;
            }

        } else {
            view.setErrNotice(context.getResources().getString(R.string.err_user));
        }


        return result;
    }


    /**
     * Runs the same three checks as validateUserName; mNameType only selects the message set.
     * TYPE_FIRST_NAME uses first-name messages, and every other value, TYPE_SECOND_NAME included,
     * uses second-name messages.
     */
    public static boolean validateName(IMyProfileView view, Context context, String str, int mNameType) {
        boolean result = false;
        if (mNameType == TYPE_FIRST_NAME) {
            if (!TextUtils.isEmpty(str) && (RegexValidateUtil.getStrLength(str) <= 20 && RegexValidateUtil.getStrLength(str) >= 1)) {

                if (RegexValidateUtil.isNumeric(str)) {
                    view.setErrNotice(context.getResources().getString(R.string.err_first_name_num_first));
                } else if (!RegexValidateUtil.checkUserName(str)) {
                    view.setErrNotice(context.getResources().getString(R.string.err_first_name_rule));
                } else {
                    result = true;
                }

            } else {
                view.setErrNotice(context.getResources().getString(R.string.err_first_name));
            }
        } else {
            if (!TextUtils.isEmpty(str) && (RegexValidateUtil.getStrLength(str) <= 20 && RegexValidateUtil.getStrLength(str) >= 1)) {

                if (RegexValidateUtil.isNumeric(str)) {
                    view.setErrNotice(context.getResources().getString(R.string.err_second_name_num_first));
                } else if (!RegexValidateUtil.checkUserName(str)) {
                    view.setErrNotice(context.getResources().getString(R.string.err_second_name_rule));
                } else {
                    result = true;
                }

            } else {
                view.setErrNotice(context.getResources().getString(R.string.err_second_name));
            }
        }

        return result;
    }


    /**
     * Returns the index of the first element equal to name. It returns -1 when either argument is
     * null, the array is empty or nothing matches; for example "b" in {"a","b","b"} gives 1. Null
     * elements do not throw, since equals is called on name.
     */
    public static int getIndexByName(String name, String[] array) {

        if (array == null || name == null) {
            return -1;
        }
        if (array != null && array.length != 0) {
            int location = -1;
            int len = array.length;
            for (int i = 0; i < len; i++) {
                String tmpName = array[i];
                if (name.equals(tmpName)) {
                    location = i;
                    break;
                }
            }

            return location;
        }

        return -1;
    }

    private static final String fileNameCn = "country_CN.json";
    private static final String fileNameEn = "country_EN.json";

    /**
     * Picks the Chinese or English country asset file from CityUtils.isChinese, and the returned
     * name can be passed to AppJsonFileReader.getJson.
     */
    public static String getAssetsName() {
        String fileName;
        if (CityUtils.isChinese()) {
            fileName = fileNameCn;
        } else {
            fileName = fileNameEn;
        }
        return fileName;
    }


    /**
     * Turns a year-month-day string into month-day-year, e.g. "1-2-3" becomes "2-3-1". Input that
     * does not split on "-" into exactly three non-empty parts comes back unchanged, such as
     * "1--3", whose middle part is empty.
     */
    public static String changeToEngDate(String date) {
        String year = "";
        String month = "";
        String day = "";
        String[] splitArray = date.split("-");
        if (splitArray.length == 3) {
            year = splitArray[0];
            month = splitArray[1];
            day = splitArray[2];
        }
        if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month) && !TextUtils.isEmpty(day)) {
            return month + "-" + day + "-" + year;
        }
        return date;
    }
}
