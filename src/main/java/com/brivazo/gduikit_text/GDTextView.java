/*
 * A TextView that loads fonts from assets and picks its text by a global language flag. Typefaces
 * are cached in a static map shared by all instances, so each font file is read once per process.
 * The flag is read only when setLangsArray runs, so text already set doesn't change when the flag
 * flips.
 */
package com.brivazo.gduikit_text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brivazo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * TextView with an asset font (attribute text_typeface or setTypeFace) and text picked by the app
 * language from a two-item [Chinese, English] string array.
 */
public class GDTextView extends TextView {

    /** Set by CityUtils.setLangStatue from the current city's language. */
    public static boolean isChineseLang = true;

    /**
     * A plain HashMap filled from view code; entries are never removed.
     */
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    public GDTextView(Context context) {
        this(context, null);
    }

    public GDTextView(Context context, AttributeSet attrs) {
        // Uses the platform text view style as the default, as TextView's own two-argument
        // constructor does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public GDTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GDTextView, defStyleAttr, 0);
        String font = a.getString(R.styleable.GDTextView_text_typeface);
        // Recycled right after the one read, before setTypeFace runs, which doesn't need it.
        a.recycle();
        if (font != null) {
            setTypeFace(font);
        }
    }

    public void setGDText(String text) {
        setText(text);
    }

    public void setLangsArray(int arrayRes) {
        String[] texts = getResources().getStringArray(arrayRes);
        // Index 0 when isChineseLang, else 1, so the array needs at least two items when English
        // is selected.
        setText(texts[isChineseLang ? 0 : 1]);
    }

    /**
     * @param fontName a file under assets/fonts, see GDTypeFace.getName()
     */
    public void setTypeFace(String fontName) {
        Typeface typeface = sTypefaces.get(fontName);
        if (typeface == null) {
            // createFromAsset throws for a missing font file, and nothing is cached in that case.
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
            sTypefaces.put(fontName, typeface);
        }
        setTypeface(typeface);
    }
}
