/*
 * Builds styled text for search results: getSearchString colours each place where the keyword
 * occurs, and URLSpanNoUnderline draws links without an underline.
 */
package com.brivazo.search;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GDSearchStringUtil {
    /**
     * Null or empty origin gives an empty builder. The matcher runs on origin, the same text the
     * builder holds, so match offsets are valid span ranges. For example, "Cat cat" with key "cat"
     * gets two spans, at 0 to 3 and 4 to 7.
     */
    public static SpannableStringBuilder getSearchString(String origin, String key) {
        SpannableStringBuilder spanBuilder;
        if(TextUtils.isEmpty(origin)){
            spanBuilder = new SpannableStringBuilder("");
        }else{
            spanBuilder = new SpannableStringBuilder(origin);
            if(!TextUtils.isEmpty(key)){
                // the keyword is matched literally, ignoring case
                Pattern pattern = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(origin);
                while(matcher.find()){
                    CharacterStyle foreSpan = new ForegroundColorSpan(Color.rgb(0xff, 0x54, 0x4c));
                    spanBuilder.setSpan(foreSpan, matcher.start(), matcher.end(),SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spanBuilder;
    }

    static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }
        @Override
        public void updateDrawState(TextPaint ds){
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(0xFF000000);
        }
    }

}
