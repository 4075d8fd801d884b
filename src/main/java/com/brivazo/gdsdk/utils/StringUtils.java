/*
 * Measures a string in display columns so it can be cut to fit a width.
 */
package com.brivazo.gdsdk.utils;

public class StringUtils {

	/**
	 * 按显示宽度量字符串: 非 ASCII 字符 (中文等) 算 2, 其余算 1.
	 * 返回 [0] 宽度不超过 limit 的最长前缀的字符数 (截断用), [1] 整串的宽度; str 为 null 时返回 null.
	 */
	public static int[] length(String str, int limit) {
		if (str == null) {
			return null;
		}
		int cut = 0;
		int len = 0;
		for (int i = 0; i < str.length(); i++) {
			// A char below 128 counts 1 and any other counts 2. For "ab中" with limit 3, len goes
			// 1, 2, 4, so cut stays at 2 and the result is {2, 4}.
			len += str.charAt(i) < 128 ? 1 : 2;
			if (len <= limit) {
				cut = i + 1;
			}
		}
		return new int[]{cut, len};
	}
}
