/*
 * Formats counts for display and clamps negative values to zero.
 */
package com.brivazo.biz.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CountUtils {

    public static String getCountContent(int count) {
        String content = "0";
        if (count < 0) {
            content = "0";
        } else if (count < 1000) {
            content = String.valueOf(count);
        } else if (count >= 1000) {
            // Integer division drops the last two digits and DOWN rounding truncates, so 1999
            // gives 19 / 10.0 = 1.9, shown as 1.9k, and 12345 shows as 12.3k.
            double countW = (count / 100) / 10.0;
            DecimalFormat df = new DecimalFormat("0.0");// 格式化小数
            df.setRoundingMode(RoundingMode.DOWN);
            content = df.format(countW).toString() + "k";
        }
        return content;
    }

    public static int getFormatCount(int count) {
        int tempCount = count;
        if (tempCount < 0) {
            tempCount = 0;
        }
        return tempCount;
    }
}
