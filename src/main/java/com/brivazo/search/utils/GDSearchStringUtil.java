/*
 * Text helpers for search results. One builds styled text that colors each occurrence of a
 * keyword; the other is a link span that draws its text black without an underline.
 */
package com.brivazo.search.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GDSearchStringUtil {

    public static SpannableStringBuilder getSearchString(final String source, final String keyword) {
        SpannableStringBuilder style = null;
        if (TextUtils.isEmpty(source)) {
            // An empty or null source yields an empty builder, never null.
            style = new SpannableStringBuilder("");
        } else {
            style = new SpannableStringBuilder(source);
            if (!TextUtils.isEmpty(keyword)) {
                // the keyword is matched literally, ignoring case
                Pattern mPattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
                Matcher matcher = mPattern.matcher(source);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // A new span is needed for each match, because setting the same span object
                    // again moves it instead of adding a second one; for source "Java java" and
                    // keyword "JAVA" this colors the ranges 0–4 and 5–9.
                    ForegroundColorSpan mbgSpan = new ForegroundColorSpan(Color.rgb(255, 84, 76));
                    style.setSpan(mbgSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return style;
    }

    static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Runs after super so these settings override the parent's link color and underline.
            ds.setUnderlineText(false);
            ds.setColor(Color.BLACK);
        }
    }
}
