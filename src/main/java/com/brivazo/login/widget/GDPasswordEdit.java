/*
 * Input row with a left icon, text field, clear button and password-visibility toggle, built from
 * an inflated layout. init finds the children, reads XML attributes into drawables and field
 * settings, sets the starting visibility, then binds listeners. The clear button shows while there
 * is text, and the toggle shows while the field has focus. Focus also selects this row and an
 * optional underline. dispatchSetSelected passes selection only to children that duplicate parent
 * state, and the toggle opts out of this, so its own selected flag keeps meaning "password shown".
 */
package com.brivazo.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivazo.R;

public class GDPasswordEdit extends LinearLayout {
    private ImageView mLeftImage;
    private ImageView mRightBtn;
    private ImageView mPasswordVisibilityBtn;

    private EditText mEditText;
    private View mLine;

    private Drawable mLeftDrawable;
    private Drawable mRightDrawable;
    private Drawable mPasswordVisibilityDrawable;

    public GDPasswordEdit(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public GDPasswordEdit(Context context) {
        super(context);
        init(context, null);
    }

    public GDPasswordEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates the layout straight into this row, so findViewById below finds its children.
        inflate(context, R.layout.login_new_input_item, this);

        mLeftImage = (ImageView) findViewById(R.id.image);
        mEditText = (EditText) findViewById(R.id.login_input);
        mRightBtn = (ImageView) findViewById(R.id.clear_btn);
        mPasswordVisibilityBtn = (ImageView) findViewById(R.id.show_password_btn);

        // Must run after the lookups because it writes input type, hint and IME options into
        // mEditText.
        initRes(context, attrs);

        // With no attrs or no drawable, the left icon is GONE.
        mLeftImage.setVisibility(mLeftDrawable == null ? View.GONE : View.VISIBLE);
        mLeftImage.setImageDrawable(mLeftDrawable);

        mRightBtn.setImageDrawable(mRightDrawable);
        mRightBtn.setVisibility(View.GONE);

        mPasswordVisibilityBtn.setImageDrawable(mPasswordVisibilityDrawable);
        mPasswordVisibilityBtn.setVisibility(View.GONE);
        // Keeps the toggle out of dispatchSetSelected, so focus selection cannot change its
        // shown/hidden state.
        mPasswordVisibilityBtn.setDuplicateParentStateEnabled(false);

        bindListeners();
    }

    private void initRes(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextExt);

            // Attributes are read by index in the EditTextExt styleable: 0 is the hint, 1 the
            // input type, 2 the IME options, and 3 to 5 the drawables.
            mLeftDrawable = typedArray.getDrawable(3);
            mRightDrawable = typedArray.getDrawable(4);
            mPasswordVisibilityDrawable = typedArray.getDrawable(5);

            // Defaults to plain text when the attribute is absent; when attrs is null the field
            // keeps the layout's own settings.
            int inputType = typedArray.getInt(1, InputType.TYPE_CLASS_TEXT);
            mEditText.setInputType(inputType);

            CharSequence hintText = typedArray.getText(0);
            mEditText.setHint(hintText);

            int imeOptions = typedArray.getInt(2, EditorInfo.IME_NULL);
            mEditText.setImeOptions(imeOptions);

            // The TypedArray is recycled only after every read is done.
            typedArray.recycle();
        }
    }

    private void bindListeners() {
        mRightBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing also fires afterTextChanged, which hides the button too; focus then
                // moves back to the field for retyping.
                mEditText.getText().clear();
                v.setVisibility(View.GONE);

                if (!mEditText.hasFocus()) {
                    mEditText.requestFocus();
                }
            }
        });

        mEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the clear button.
                mRightBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Selecting this row calls the dispatchSetSelected override below.
                setSelected(hasFocus);
                if (mLine != null) {
                    mLine.setSelected(hasFocus);
                }
                if(hasFocus) {
                    // The toggle shows on focus even without a drawable, but it only gets a click
                    // handler when a drawable was given.
                    mPasswordVisibilityBtn.setVisibility(View.VISIBLE);
                } else {
                    mPasswordVisibilityBtn.setVisibility(View.GONE);
                }
            }
        });

        if(mPasswordVisibilityDrawable != null) {
            mPasswordVisibilityBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Selected means the characters are shown in plain form; a second click masks
                    // them again.
                    if (!v.isSelected()) {
                        v.setSelected(true);
                        mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        v.setSelected(false);
                        mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Puts the cursor back at the end after the transformation is swapped.
                    mEditText.setSelection(mEditText.length());
                }
            });
        }
    }

    /**
     * No-op TextWatcher, so listeners can override only the callbacks they need.
     */
    public static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        // Only direct children that duplicate parent state follow the row's selected state; the
        // others keep their own.
        int count = getChildCount();

        for(int i = 0; i < count; ++i) {
            View v = getChildAt(i);
            if (v != null && v.isDuplicateParentStateEnabled()) {
                v.setSelected(selected);
            }
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * The underline below the row; it is selected while the field has focus.
     */
    public void setLine(View line) {
        // May stay null; the focus listener checks for it before use.
        mLine = line;
    }
}
