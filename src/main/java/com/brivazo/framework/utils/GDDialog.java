/*
 * Builds and shows a two-button message dialog whose look comes from theme styles. DialogBuilder
 * collects texts, colors and flags. build then creates the GDDialog, and setupViews inflates the
 * layout, applies the styled attributes, copies the inverse and system-alert flags onto the dialog
 * and calls buildDialogInternal to size the window. Button clicks come back to GDDialog.onClick,
 * which maps them to the OnButtonClickListener and swaps the OK and cancel roles when
 * buttonInverse is set. The dialog's setTitleText and setBodyText edit the built layout
 * afterwards, so they need build to have run first.
 */
package com.brivazo.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.R;

public class GDDialog extends Dialog implements View.OnClickListener {

    /**
     * Root of the built layout, assigned in buildDialogInternal. It is null until then, which is
     * why setTitleText and setBodyText need a built dialog.
     */
    protected View mDialogContentView;

    /**
     * Receives button callbacks; when it is null, clicks do nothing, not even dismiss.
     */
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * When true, the positive button reports cancel and the negative button reports OK. Copied
     * from the builder in setupViews.
     */
    private boolean mButtonInverse;

    /**
     * Read by buildDialogInternal to switch the window type to TYPE_SYSTEM_ALERT, so it must be
     * set before that call.
     */
    private boolean mUseSystemAlert;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the cancel path dismisses here. The OK path leaves the dialog open, so the listener
        // must dismiss it itself if wanted. With inverse on, the positive button takes the cancel
        // path.
        if (viewId == R.id.positiveButton) {
            if (null != mOnButtonClickListener) {
                if (mButtonInverse) {
                    mOnButtonClickListener.onCancelButtonClick(this);
                    dismiss();
                } else {
                    mOnButtonClickListener.onOKButtonClick(this);
                }
            }
        } else if (viewId == R.id.negativeButton) {
            // Mirror of the positive branch: without inverse this is the cancel path, and it
            // dismisses after the callback.
            if (null != mOnButtonClickListener) {
                if (mButtonInverse) {
                    mOnButtonClickListener.onOKButtonClick(this);
                } else {
                    mOnButtonClickListener.onCancelButtonClick(this);
                    dismiss();
                }
            }
        }
    }

    public GDDialog(Context context) {
        super(context);
    }

    public GDDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setOnButtonClickListener(OnButtonClickListener l) {
        mOnButtonClickListener = l;
    }

    /**
     * Null or empty strings are ignored, so this cannot clear an existing title.
     */
    public void setTitleText(String str) {
        if (!TextUtils.isEmpty(str)) {
            TextView tv = (TextView) mDialogContentView.findViewById(R.id.title);
            tv.setText(str);
        }
    }

    /**
     * Sets the content view and sizes the window. Width is the screen width minus 80dp, height
     * wraps content, and the layout is kept at least 118dp tall. Example at density 3 on a 1080px
     * screen: width 1080 - 240 = 840px, minimum height 354px.
     */
    private void buildDialogInternal(View messageBodyView) {
        setContentView(messageBodyView);
        mDialogContentView = messageBodyView;
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = dm.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, dm);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (mUseSystemAlert) {
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 118, dm);

        // Measures at the final exact width with unbounded height, so the text wraps as it will on
        // screen before the result is compared against the minimum.
        messageBodyView.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int currentHeight = messageBodyView.getMeasuredHeight();

        // The shortfall goes to the body text view. If the layout measured 300px against a 354px
        // minimum, subTitle gets its measured height plus 54px. This relies on the layout
        // containing R.id.subTitle.
        if (currentHeight < minHeight) {
            View textView = messageBodyView.findViewById(R.id.subTitle);
            textView.getLayoutParams().height = textView.getMeasuredHeight() + (minHeight - currentHeight);
        }
    }

    @Deprecated
    public void setSubTitleText(String str) {
        setBodyText(str);
    }

    /**
     * Same rule as setTitleText: empty input leaves the current body text in place.
     */
    public void setBodyText(String str) {
        if (!TextUtils.isEmpty(str)) {
            TextView tv = (TextView) mDialogContentView.findViewById(R.id.subTitle);
            tv.setText(str);
        }
    }

    /**
     * Any exception from super.show is printed and swallowed, so a failed show leaves the dialog
     * not showing and no error reaches the caller.
     */
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects dialog settings through chained setters, and build turns them into a GDDialog.
     * Texts left unset leave their views hidden.
     */
    public static class DialogBuilder {

        protected Context context;

        protected LayoutInflater mInflater;

        protected GDDialog dialog;

        protected String titleText;

        protected String bodyText;

        /**
         * Defaults to CENTER; Integer.MIN_VALUE leaves the layout's own gravity.
         */
        protected int bodyTextGravity = Gravity.CENTER;

        protected String negativeButtonText;

        protected String positiveButtonText;

        /**
         * A color value, not a resource id. 0 means fall back to the button style's color, so a
         * color whose value is 0 cannot be chosen here.
         */
        protected int positiveButtonTextColor;

        /**
         * Same rule as positiveButtonTextColor.
         */
        protected int negativeButtonTextColor;

        /**
         * A color resource id resolved in setupViews; 0 means use the title style's color.
         */
        protected int titleColorResId;

        /**
         * A color resource id; 0 means use the body style's color.
         */
        protected int bodyColorResId;

        protected boolean buttonInverse;

        protected View dialogLayout;

        /**
         * Layout resource inflated into R.id.content; 0 means no custom view.
         */
        protected int mContentView;

        /**
         * When true, the buttons come from view_dialog_vertical_btn instead of the default layout.
         */
        protected boolean mIsVertical;
        private boolean useSystemAlert;

        public DialogBuilder(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        public DialogBuilder useSystemAlert() {
            useSystemAlert = true;
            return this;
        }

        public DialogBuilder setPositiveButtonText(String str) {
            this.positiveButtonText = str;
            return this;
        }

        public DialogBuilder setPositiveButtonTextColor(int color) {
            this.positiveButtonTextColor = color;
            return this;
        }

        public DialogBuilder setNegativeButtonText(String str) {
            this.negativeButtonText = str;
            return this;
        }

        public DialogBuilder setNegativeButtonTextColor(int color) {
            this.negativeButtonTextColor = color;
            return this;
        }

        public DialogBuilder setTitleText(String str) {
            this.titleText = str;
            return this;
        }

        /**
         * Resolves the string immediately, so the resource id must be valid for this builder's
         * context.
         */
        public DialogBuilder setTitleText(int resId) {
            this.titleText = context.getString(resId);
            return this;
        }

        /**
         * Takes a color resource id, unlike the button color setters, which take color values.
         */
        public DialogBuilder setTitleColor(int colorResId) {
            this.titleColorResId = colorResId;
            return this;
        }

        public DialogBuilder setBodyColor(int colorResId) {
            this.bodyColorResId = colorResId;
            return this;
        }

        @Deprecated
        public DialogBuilder setSubTitleText(String str) {
            return setBodyText(str);
        }

        public DialogBuilder setBodyText(String str) {
            this.bodyText = str;
            return this;
        }

        @Deprecated
        public DialogBuilder setSubTitleText(int resId) {
            return setBodyText(resId);
        }

        public DialogBuilder setBodyText(int resId) {
            this.bodyText = context.getString(resId);
            return this;
        }

        @Deprecated
        public DialogBuilder setSubTitleTextGravity(int gravity) {
            return setBodyTextGravity(gravity);
        }

        public DialogBuilder setBodyTextGravity(int gravity) {
            this.bodyTextGravity = gravity;
            return this;
        }

        /**
         * Swaps which callback each button fires; see GDDialog.onClick.
         */
        public DialogBuilder inverseButton() {
            this.buttonInverse = true;
            return this;
        }

        public DialogBuilder addContentView(int resId) {
            mContentView = resId;
            return this;
        }

        public DialogBuilder setBtnsVertical(boolean isVertical) {
            mIsVertical = isVertical;
            return this;
        }

        /**
         * build this dialog, when its view layout set.
         * eg. you can findViewById to find the custom views.
         */
        protected void setupViews() {
            // Needs dialog to be set, as build does first. Resolves the dialog style from the
            // gdDialogStyle theme attribute and reads the GDDialog styleable entries by index: 0
            // window background, 1 title style, 2 body style, 3 button style, with built-in styles
            // as fallback.
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.gdDialogStyle, outValue, true);
            int dialogStyleResID = outValue.resourceId;
            TypedArray typedArray = context.obtainStyledAttributes(dialogStyleResID, R.styleable.GDDialog);
            final Drawable bg = typedArray.getDrawable(0);
            if (bg != null) {
                // The window background is replaced only when the style supplies one.
                dialog.getWindow().setBackgroundDrawable(bg);
            }
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

            dialogLayout = mInflater.inflate(R.layout.view_dialog, null);

            int dialogTitleStyleID = typedArray.getResourceId(1,
                    R.style.GDDialogText_Title);
            int dialogTextBodyStyleID = typedArray.getResourceId(2,
                    R.style.GDDialogText_Body);
            int dialogButtonStyleID = typedArray.getResourceId(3,
                    R.style.GDDialogButton);
            // All needed values are copied out first, so the array can be recycled here.
            typedArray.recycle();

//            自定义view
            LinearLayout customViewContainer = (LinearLayout) dialogLayout.findViewById(R.id.content);
            if (mContentView != 0) {
                mInflater.inflate(mContentView, customViewContainer);
            }


            // The button container is emptied and refilled before the buttons are looked up below,
            // so those lookups find the vertical layout's buttons. That layout has to reuse the
            // positiveButton and negativeButton ids.
            if (mIsVertical) {
                FrameLayout btnLayout = (FrameLayout) dialogLayout.findViewById(R.id.btn_layout);
                if (btnLayout != null) {
                    btnLayout.removeAllViews();
                    mInflater.inflate(R.layout.view_dialog_vertical_btn, btnLayout);
                }
            }

            TypedArray buttonTypedArray = context.obtainStyledAttributes(dialogButtonStyleID, R.styleable.GDDialogButton);
            // OK button
            Button positiveButton = (Button) dialogLayout.findViewById(R.id.positiveButton);
            // A button without text is hidden and gets no click listener. Text color comes from an
            // explicit nonzero color first, then index 2 of the button style, otherwise the
            // layout's own color. Integer.MIN_VALUE marks a missing attribute.
            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveButton.setOnClickListener(dialog);
                positiveButton.setText(positiveButtonText);
                if (0 != positiveButtonTextColor) {
                    positiveButton.setTextColor(positiveButtonTextColor);
                } else {
                    final int color = buttonTypedArray.getColor(
                            2,
                            Integer.MIN_VALUE);
                    if (color != Integer.MIN_VALUE) {
                        positiveButton.setTextColor(color);
                    }
                }
                // Index 4 is the positive button background.
                Drawable drawable = buttonTypedArray.getDrawable(4);
                if (drawable != null) {
                    positiveButton.setBackgroundDrawable(drawable);
                }
            } else {
                // if no positive button text provided, hide it
                positiveButton.setVisibility(View.GONE);
            }

            // Cancel button
            Button negativeButton = (Button) dialogLayout.findViewById(R.id.negativeButton);
            // Same rules as the positive button, but with style index 1 for color and index 3 for
            // background.
            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeButton.setOnClickListener(dialog);
                negativeButton.setText(negativeButtonText);
                if (0 != negativeButtonTextColor) {
                    negativeButton.setTextColor(negativeButtonTextColor);
                } else {
                    final int color = buttonTypedArray.getColor(
                            1,
                            Integer.MIN_VALUE);
                    if (color != Integer.MIN_VALUE) {
                        negativeButton.setTextColor(color);
                    }
                }
                Drawable drawable = buttonTypedArray.getDrawable(3);
                if (drawable != null) {
                    negativeButton.setBackgroundDrawable(drawable);
                }
            } else {
                // if no negative button text provided, hide it
                negativeButton.setVisibility(View.GONE);
            }

            buttonTypedArray.recycle();

            // Title style indices: 0 size, 1 color, 2 to 5 the left, top, right and bottom
            // padding.
            TypedArray titleTypedArray = context.obtainStyledAttributes(dialogTitleStyleID, R.styleable.GDDialogTitle);
            if (!TextUtils.isEmpty(titleText)) {
                TextView title = (TextView) dialogLayout.findViewById(R.id.title);
                title.setVisibility(View.VISIBLE);
                title.setText(titleText);

                if (0 != titleColorResId) {
                    title.setTextColor(context.getResources().getColor(titleColorResId));
                } else {
                    final int color = titleTypedArray.getColor(
                            1,
                            Integer.MIN_VALUE);
                    if (color != Integer.MIN_VALUE) {
                        title.setTextColor(color);
                    }
                }
                // Size is in pixels and cast to int, so 15.6px becomes 15.
                int titleSize = (int) titleTypedArray.getDimension(0, Integer.MIN_VALUE);
                if (titleSize != Integer.MIN_VALUE) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                }
                int left = (int) titleTypedArray
                        .getDimension(2,
                                Integer.MIN_VALUE);
                int top = (int) titleTypedArray
                        .getDimension(3,
                                Integer.MIN_VALUE);
                int right = (int) titleTypedArray
                        .getDimension(4,
                                Integer.MIN_VALUE);
                int bottom = (int) titleTypedArray
                        .getDimension(5,
                                Integer.MIN_VALUE);
                // Each padding side missing from the style keeps the view's current value, so a
                // style may set only some sides.
                if (left == Integer.MIN_VALUE) {
                    left = title.getPaddingLeft();
                }
                if (top == Integer.MIN_VALUE) {
                    top = title.getPaddingTop();
                }
                if (right == Integer.MIN_VALUE) {
                    right = title.getPaddingRight();
                }
                if (bottom == Integer.MIN_VALUE) {
                    bottom = title.getPaddingBottom();
                }
                title.setPadding(left, top, right, bottom);
            }
            titleTypedArray.recycle();

            TypedArray textBodyTypedArray = context.obtainStyledAttributes(dialogTextBodyStyleID, R.styleable.GDDialogTextBody);
            // The body uses the same index layout as the title, plus the builder's gravity.
            if (!TextUtils.isEmpty(bodyText)) {
                TextView body = (TextView) dialogLayout.findViewById(R.id.subTitle);
                body.setVisibility(View.VISIBLE);
                body.setText(bodyText);
                if (bodyTextGravity != Integer.MIN_VALUE) {
                    body.setGravity(bodyTextGravity);
                }

                if (0 != bodyColorResId) {
                    body.setTextColor(context.getResources().getColor(bodyColorResId));
                } else {
                    final int color = textBodyTypedArray.getColor(
                            1,
                            Integer.MIN_VALUE);
                    if (color != Integer.MIN_VALUE) {
                        body.setTextColor(color);
                    }
                }
                int titleSize = (int) textBodyTypedArray.getDimension(0, Integer.MIN_VALUE);
                if (titleSize != Integer.MIN_VALUE) {
                    body.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                }
                int left = (int) textBodyTypedArray
                        .getDimension(2,
                                Integer.MIN_VALUE);
                int top = (int) textBodyTypedArray
                        .getDimension(3,
                                Integer.MIN_VALUE);
                int right = (int) textBodyTypedArray
                        .getDimension(4,
                                Integer.MIN_VALUE);
                int bottom = (int) textBodyTypedArray
                        .getDimension(5,
                                Integer.MIN_VALUE);
                if (left == Integer.MIN_VALUE) {
                    left = body.getPaddingLeft();
                }
                if (top == Integer.MIN_VALUE) {
                    top = body.getPaddingTop();
                }
                if (right == Integer.MIN_VALUE) {
                    right = body.getPaddingRight();
                }
                if (bottom == Integer.MIN_VALUE) {
                    bottom = body.getPaddingBottom();
                }
                body.setPadding(left, top, right, bottom);
            }
            textBodyTypedArray.recycle();

            // The flags are copied before buildDialogInternal because it reads mUseSystemAlert
            // when setting the window type.
            dialog.mButtonInverse = buttonInverse;
            dialog.mUseSystemAlert = useSystemAlert;
            dialog.buildDialogInternal(dialogLayout);
        }

        /**
         * Each call creates a new dialog with the GDDialogDefault theme and rebuilds every view
         * from the current settings.
         */
        public GDDialog build() {
            dialog = new GDDialog(context, R.style.GDDialogDefault);
            setupViews();
            return dialog;
        }

    }

    /**
     * In onClick, onCancelButtonClick is followed by dismiss and onOKButtonClick is not.
     */
    public interface OnButtonClickListener {
        void onCancelButtonClick(GDDialog dialog);

        void onOKButtonClick(GDDialog dialog);
    }

}
