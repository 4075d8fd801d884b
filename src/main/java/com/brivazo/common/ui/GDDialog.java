/*
 * A themed dialog with an optional title, body text, custom content and up to two buttons,
 * assembled by the nested DialogBuilder. build creates the GDDialog first. Then setupViews
 * inflates the shared layout and styles each part from the theme's gdDialogStyle. It also copies
 * the inverse and system-alert flags onto the dialog and passes the layout to buildDialogInternal,
 * which sizes the window. Button clicks come back through onClick, which maps each button to an OK
 * or cancel callback on the registered listener, and setBodyText and setTitleText can change the
 * text after build.
 */
package com.brivazo.common.ui;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.common.R;

/**
 * 用法： build dialog
 * <pre>
 *  GDDialog.DialogBuilder builder = new GDDialog.DialogBuilder(context);
 *  GDDialog dialog = builder.setTitleText("Title")
 *      .addContentView(R.layout.some_layout)
 *      .setPositiveButtonText("OK")
 *      .inverseButton()
 *      .build();
 *  dialog.setOnButtonClickListener(new OnButtonClickListener() {
 *      
 *      public void onOKButtonClick(GDDialog dialog) {
 *          
 *      }
 *      
 *      public void onCancelButtonClick(GDDialog dialog) {
 *          
 *      }
 *  });
 *  dialog.show();
 * </pre>
 * 
 */
public class GDDialog extends Dialog implements View.OnClickListener {
    private OnButtonClickListener mOnButtonClickListener;
    /**
     * When true, the positive button reports cancel and the negative button reports OK; it is set
     * only from the builder.
     */
    private boolean mButtonInverse;
    /**
     * Read by buildDialogInternal, so it must be set before that call.
     */
    private boolean mUseSystemAlert;
    /**
     * The inflated root layout, null until the builder has run buildDialogInternal.
     */
    protected View mDialogContentView;

    public GDDialog(Context context, int theme) {
        super(context, theme);
    }

    public GDDialog(Context context) {
        super(context);
    }

    /**
     * With no listener a click does nothing, not even dismiss. Only the cancel path dismisses the
     * dialog; the OK path leaves closing to the listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.positiveButton) {
            if (mOnButtonClickListener != null) {
                // When inverted, the positive button acts as cancel and closes the dialog itself.
                if (mButtonInverse) {
                    this.mOnButtonClickListener.onCancelButtonClick(this);
                    this.dismiss();
                } else {
                    this.mOnButtonClickListener.onOKButtonClick(this);
                    // 具体由各业务逻辑处理关闭对话框
                }
            }
        } else if (id == R.id.negativeButton) {
            if (mOnButtonClickListener != null) {
                if (mButtonInverse) {
                    // When inverted, the negative button acts as OK and leaves the dialog open.
                    this.mOnButtonClickListener.onOKButtonClick(this);
                    // 具体由各业务逻辑处理关闭对话框
                } else {
                    this.mOnButtonClickListener.onCancelButtonClick(this);
                    this.dismiss();
                }
            }
        }
    }

    /**
     * 对话框按钮事件回调接口
     */
    public interface OnButtonClickListener {

        /**
         * 确定
         * 
         * @param dialog 该对话框
         */
        void onOKButtonClick(GDDialog dialog);

        /**
         * 取消
         * 
         * @param dialog 该对话框
         */
        void onCancelButtonClick(GDDialog dialog);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * 对话框构建器
     * 
     */
    public static class DialogBuilder {
        protected Context context;
        protected String positiveButtonText;
        /**
         * A color value, not a resource id, because it is passed straight to setTextColor. 0 means
         * unset, so a fully transparent color cannot be chosen here.
         */
        protected int positiveButtonTextColor;
        protected String negativeButtonText;
        protected int negativeButtonTextColor;
        protected View dialogLayout;
        protected String titleText;
        /**
         * A color resource id resolved through getColor; 0 means the title style's color is used.
         */
        protected int titleColorResId;
        protected int bodyColorResId;
        /**
         * Integer.MIN_VALUE makes setupViews leave the body's gravity as the layout sets it.
         */
        protected int bodyTextGravity = Gravity.CENTER;
        protected String bodyText;
        /**
         * Created by build before setupViews, which needs its window and registers it as the click
         * listener.
         */
        protected GDDialog dialog;
        protected LayoutInflater mInflater;
        /**
         * A layout resource id inflated into the content area; 0 means none.
         */
        protected int mContentView;
        protected boolean mIsVertical;
        protected boolean buttonInverse;
        private boolean useSystemAlert;

        /**
         * Keeps the context for resource lookups and the inflater for every layout that setupViews
         * inflates.
         */
        public DialogBuilder(Context context) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        /**
         * 使用系统级的对话框窗口类型
         * 
         * @return
         */
        public DialogBuilder useSystemAlert() {
            // Applied as TYPE_SYSTEM_ALERT in buildDialogInternal.
            this.useSystemAlert = true;
            return this;
        }

        /**
         * 确定按钮的文本
         * 
         * @param positiveButtonText
         * @return
         */
        public DialogBuilder setPositiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        /**
         * 确定按钮的文本颜色
         * 
         * @param color
         * @return
         */
        public DialogBuilder setPositiveButtonTextColor(int color) {
            this.positiveButtonTextColor = color;
            return this;
        }

        /**
         * 取消按钮的文本
         * 
         * @param negativeButtonText
         * @return
         */
        public DialogBuilder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        /**
         * 取消按钮的文本颜色
         * 
         * @param color
         * @return
         */
        public DialogBuilder setNegativeButtonTextColor(int color) {
            this.negativeButtonTextColor = color;
            return this;
        }

        /**
         * 修改Title的值
         * 
         * @param titleText
         */
        public DialogBuilder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * 修改Title的值
         * 
         * @param titleTextResId
         */
        public DialogBuilder setTitleText(int titleTextResId) {
            this.titleText = context.getString(titleTextResId);
            return this;
        }
        
        /**
         * 修改Title的色值
         * @param colorResId
         */
        public DialogBuilder setTitleColor(int colorResId) {
            this.titleColorResId = colorResId;
            return this;
        }
        /**
         * 设置内容颜色
         * @param colorResId
         */
        public DialogBuilder setBodyColor(int colorResId) {
            this.bodyColorResId = colorResId;
            return this;
        }

        /**
         * 请使用方法：setBodyText
         * @param text
         * @return
         */
        @Deprecated
        public DialogBuilder setSubTitleText(String text) {
            return setBodyText(text);
        }

        /**
         * 修改subTitle的值
         * 
         * @param text
         */
        public DialogBuilder setBodyText(String text) {
            this.bodyText = text;
            return this;
        }

        /**
         * 请使用方法：setBodyText
         * @param subTitleTextResId
         * @return
         */
        @Deprecated
        public DialogBuilder setSubTitleText(int subTitleTextResId) {
            return setBodyText(subTitleTextResId);
        }

        /**
         * 修改subTitle的值
         * 
         * @param subTitleTextResId
         */
        public DialogBuilder setBodyText(int subTitleTextResId) {
            this.bodyText = context.getString(subTitleTextResId);
            return this;
        }

        /**
         * 请使用方法：setBodyTextGravity
         * @param subTitleTextGravity
         */
        @Deprecated
        public DialogBuilder setSubTitleTextGravity(int subTitleTextGravity) {
            return setBodyTextGravity(subTitleTextGravity);
        }

        /**
         * 修改subTitle的位置, 默认居中，可以使用Gravity来设置
         * 
         * @param subTitleTextGravity
         */
        public DialogBuilder setBodyTextGravity(int subTitleTextGravity) {
            this.bodyTextGravity = subTitleTextGravity;
            return this;
        }

        /**
         * 切换两个按钮的事件
         * 
         * @return
         */
        public DialogBuilder inverseButton() {
            this.buttonInverse = true;
            return this;
        }

        /**
         * Only the id is stored here; the layout is inflated inside the content area during build.
         */
        public DialogBuilder addContentView(int layoutId) {
            this.mContentView = layoutId;
            return this;
        }

        /**
         * 用来设置，是否采用垂直排列的两个button
         * 
         * @return
         */
        public DialogBuilder setBtnsVertical(boolean isVertical) {
            // The vertical layout replaces the default button row during setupViews, before the
            // buttons are looked up.
            this.mIsVertical = isVertical;
            return this;
        }

        /**
         * 设置好对象的相关属性
         */
        protected void setupViews() {
            // Resolves the theme attribute gdDialogStyle to a style resource. That style's
            // attributes supply the window background and the style ids for title, body and
            // buttons.
            TypedValue typeValue = new TypedValue();
            this.context.getTheme().resolveAttribute(R.attr.gdDialogStyle, typeValue, true);
            int themeResId = typeValue.resourceId;
            TypedArray typedArray = context.obtainStyledAttributes(themeResId, R.styleable.GDDialog);
            Drawable windowbg = typedArray.getDrawable(R.styleable.GDDialog_android_windowBackground);
            if (windowbg != null) {
                dialog.getWindow().setBackgroundDrawable(windowbg);
            }
            // Center gravity goes on the window's attributes object, and buildDialogInternal later
            // sets the size on that same object.
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

            dialogLayout = mInflater.inflate(R.layout.view_dialog, null);
            //Style
            int titleStyleId = typedArray.getResourceId(
                    R.styleable.GDDialog_dialogTitleStyle,
                    R.style.GDDialogText_Title);
            
            // Each style id falls back to a built-in style when the dialog style omits it.
            int subTitleStyleId = typedArray.getResourceId(
                    R.styleable.GDDialog_dialogTextBodyStyle,
                    R.style.GDDialogText_Body);
            
            int buttonStyleId = typedArray.getResourceId(
                    R.styleable.GDDialog_dialogButtonStyle,
                    R.style.GDDialogButton);
            
            // Recycled once the style ids are read; each later style read gets its own TypedArray
            // and recycles it.
            typedArray.recycle();
            
            //content
            LinearLayout contentLayout = (LinearLayout)dialogLayout.findViewById(R.id.content);
            if (mContentView != 0) {
                // Inflated with contentLayout as parent, so the new views are attached to it.
                mInflater.inflate(mContentView, contentLayout);
            }
            //button
            if (mIsVertical) {
                // The child views are replaced, so the button ids below resolve to the vertical
                // layout's buttons; that layout must keep the same ids.
                FrameLayout btnLayout = (FrameLayout)dialogLayout.findViewById(R.id.btn_layout);
                if (btnLayout != null) {
                    btnLayout.removeAllViews();
                    mInflater.inflate(R.layout.view_dialog_vertical_btn, btnLayout);
                }
            }
            // Button colors and backgrounds come from the button style id resolved above.
            typedArray = context.obtainStyledAttributes(buttonStyleId, R.styleable.GDDialogButton);

            Button positiveButton = (Button)dialogLayout.findViewById(R.id.positiveButton);
            // An empty or null label hides the button and gives it no click listener.
            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveButton.setOnClickListener(dialog);
                positiveButton.setText(positiveButtonText);
                // Color precedence runs from the builder's color, to the style attribute, to
                // whatever the layout set.
                if (positiveButtonTextColor != 0) {
                    positiveButton.setTextColor(positiveButtonTextColor);
                }
                else {
                    // Integer.MIN_VALUE stands for an absent attribute, and in that case the
                    // button's color is left as it is.
                    int color = typedArray.getColor(
                            R.styleable.GDDialogButton_dialogPositiveTextColor,
                            Integer.MIN_VALUE);
                    if (color != Integer.MIN_VALUE) {
                        positiveButton.setTextColor(color);
                    }
                }
                
                // The style's background replaces the layout's only when the style defines one.
                Drawable drawable = typedArray.getDrawable(R.styleable.GDDialogButton_dialogPositiveBg);
                if (drawable != null) {
                    positiveButton.setBackgroundDrawable(drawable);
                }
            }
            else {
                positiveButton.setVisibility(View.GONE);
            }

            Button negativeButton = (Button)dialogLayout.findViewById(R.id.negativeButton);
            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeButton.setOnClickListener(dialog);
                negativeButton.setText(negativeButtonText);
                if (negativeButtonTextColor != 0) {
                    negativeButton.setTextColor(negativeButtonTextColor);
                }
                else {
                    int color = typedArray.getColor(
                            R.styleable.GDDialogButton_dialogNegativeTextColor,
                            Integer.MIN_VALUE);
                    if (color != Integer.MIN_VALUE) {
                        negativeButton.setTextColor(color);
                    }
                }
                Drawable drawable = typedArray.getDrawable(R.styleable.GDDialogButton_dialogNegativeBg);
                if (drawable != null) {
                    negativeButton.setBackgroundDrawable(drawable);
                }
            }
            else {
                negativeButton.setVisibility(View.GONE);
            }
            typedArray.recycle();
            
            // Title styling applies only when there is title text; otherwise the view keeps its
            // layout visibility.
            typedArray = context.obtainStyledAttributes(titleStyleId, R.styleable.GDDialogTitle);
            if (!TextUtils.isEmpty(titleText)) {
                TextView titleTv = (TextView)dialogLayout.findViewById(R.id.title);
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(titleText);
                // A builder color resource wins over the style's textColor.
                if (titleColorResId != 0) {
                    titleTv.setTextColor(context.getResources().getColor(titleColorResId));
                }else{
                    int color = typedArray.getColor(
                            R.styleable.GDDialogTitle_android_textColor,
                            Integer.MIN_VALUE);

                    if (color != Integer.MIN_VALUE) {
                        titleTv.setTextColor(color);
                    }
                }
                
                //size
                int textSize = (int)typedArray.getDimension(
                        R.styleable.GDDialogTitle_android_textSize,
                        Integer.MIN_VALUE);
                // getDimension returns pixels, hence COMPLEX_UNIT_PX. The default survives the int
                // cast as exactly Integer.MIN_VALUE, which marks a missing size.
                if (textSize != Integer.MIN_VALUE) {
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                
                //Padding
                int left = (int)typedArray.getDimension(R.styleable.GDDialogTitle_android_paddingLeft,
                        Integer.MIN_VALUE);
                int top  = (int)typedArray.getDimension(R.styleable.GDDialogTitle_android_paddingTop,
                        Integer.MIN_VALUE);
                int right = (int)typedArray.getDimension(R.styleable.GDDialogTitle_android_paddingRight,
                        Integer.MIN_VALUE);
                int bottom = (int)typedArray.getDimension(R.styleable.GDDialogTitle_android_paddingBottom,
                        Integer.MIN_VALUE);
                // Each side missing from the style keeps the padding the view already has, so a
                // style can override a single side.
                if (left == Integer.MIN_VALUE) {
                    left = titleTv.getPaddingLeft();
                }
                if (top == Integer.MIN_VALUE) {
                    top = titleTv.getPaddingTop();
                }
                if (right == Integer.MIN_VALUE) {
                    right = titleTv.getPaddingRight();
                }
                if (bottom == Integer.MIN_VALUE) {
                    bottom = titleTv.getPaddingBottom();
                }
                
                titleTv.setPadding(left, top, right, bottom);
            }
            typedArray.recycle();

            typedArray = context.obtainStyledAttributes(subTitleStyleId, R.styleable.GDDialogTextBody);
            if (!TextUtils.isEmpty(bodyText)) {
                TextView subTitleTv = (TextView)dialogLayout.findViewById(R.id.subTitle);
                subTitleTv.setVisibility(View.VISIBLE);
                subTitleTv.setText(bodyText);
                // The builder default is Gravity.CENTER; only Integer.MIN_VALUE skips this call.
                if (bodyTextGravity != Integer.MIN_VALUE) {
                	subTitleTv.setGravity(bodyTextGravity);
                }
                // A builder color resource wins over the body style's textColor.
                if (bodyColorResId != 0) {
                    TextView tvConent = (TextView) dialogLayout.findViewById(R.id.subTitle);
                    int color = context.getResources().getColor(this.bodyColorResId);
                    tvConent.setTextColor(color);
                }else{
                    int color = typedArray.getColor(
                            R.styleable.GDDialogTextBody_android_textColor,
                            Integer.MIN_VALUE
                            );
                    if (color != Integer.MIN_VALUE) {
                        subTitleTv.setTextColor(color);
                    }
                }
                
                //size
                int textSize = (int)typedArray.getDimension(
                        R.styleable.GDDialogTextBody_android_textSize,
                        Integer.MIN_VALUE);
                if (textSize != Integer.MIN_VALUE) {
                    subTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                
              //Padding
                int left = (int)typedArray.getDimension(R.styleable.GDDialogTextBody_android_paddingLeft,
                        Integer.MIN_VALUE);
                int top  = (int)typedArray.getDimension(R.styleable.GDDialogTextBody_android_paddingTop,
                        Integer.MIN_VALUE);
                int right = (int)typedArray.getDimension(R.styleable.GDDialogTextBody_android_paddingRight,
                        Integer.MIN_VALUE);
                int bottom = (int)typedArray.getDimension(R.styleable.GDDialogTextBody_android_paddingBottom,
                        Integer.MIN_VALUE);
                if (left == Integer.MIN_VALUE) {
                    left = subTitleTv.getPaddingLeft();
                }
                if (top == Integer.MIN_VALUE) {
                    top = subTitleTv.getPaddingTop();
                }
                if (right == Integer.MIN_VALUE) {
                    right = subTitleTv.getPaddingRight();
                }
                if (bottom == Integer.MIN_VALUE) {
                    bottom = subTitleTv.getPaddingBottom();
                }
                
                subTitleTv.setPadding(left, top, right, bottom);
            }
            
            typedArray.recycle();

            // The flags must be copied before buildDialogInternal, which reads mUseSystemAlert.
            dialog.mButtonInverse = this.buttonInverse;
            dialog.mUseSystemAlert = this.useSystemAlert;
            dialog.buildDialogInternal(dialogLayout);
        }

        /**
         * 构建一个新的对话框
         * 
         * @return
         */
        public GDDialog build() {
            // A new dialog is made on each call, so one builder can build several dialogs; the
            // dialog field then refers to the last one.
            dialog = new GDDialog(context, R.style.GDDialogDefault);
            setupViews();
            return dialog;
        }
    }

    /**
     * Sets the layout as content, fixes the window width, and stretches the body so the dialog is
     * at least 118dp tall.
     */
    private void buildDialogInternal(View dialogLayout) {
        setContentView(dialogLayout);

        mDialogContentView = dialogLayout;
        
        DisplayMetrics displayMetrics = getContext().getResources()
                .getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        // 40dp of margin on each side.
        float paddingValue = 40 * 2.0f;
        paddingValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                paddingValue, displayMetrics);

        // For example, a screen 1080px wide at density 3 gives 80dp = 240px of margin, so the
        // width is 840px.
        layoutParams.width = displayMetrics.widthPixels - (int) paddingValue;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // On Android, TYPE_SYSTEM_ALERT needs the SYSTEM_ALERT_WINDOW permission, and without it
        // adding the window fails when show is called.
        if (mUseSystemAlert == true) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        
        final float minHeightFloat = 118.0f;
        int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                minHeightFloat, displayMetrics);
        // Measured at the final width with unbounded height to learn the layout's natural height
        // before the window is shown.
        dialogLayout.measure(
                View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int layoutHeight = dialogLayout.getMeasuredHeight();
        // The shortfall is added to the body view. At density 3 the minimum is 354px, so a layout
        // measured at 300px grows its subTitle view by 54px.
        if (layoutHeight < minHeight) {
            // 内容不足最小高度时，拉高body区域补足
            View child = dialogLayout.findViewById(R.id.subTitle);
            int childHeight = child.getMeasuredHeight();
            ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
            // Only the layout params change here; the new height takes effect at the next layout
            // pass.
            childLayoutParams.height = childHeight + (minHeight - layoutHeight);
        }
    }

    /**
     * 请使用方法：setBodyText
     * @param text
     */
    @Deprecated
    public void setSubTitleText(String text) {
        setBodyText(text);
    }

    /**
     * 设置Body text.
     * @param text
     */
    public void setBodyText(String text) {
        // Empty text is ignored, so these setters cannot clear the text. They must be called after
        // build, because mDialogContentView is null before that.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView subTitleTv = (TextView)mDialogContentView.findViewById(R.id.subTitle);
        subTitleTv.setText(text);
    }

    /**
     * 设置Title text.
     * @param text
     */
    public void setTitleText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only the text changes; the title's visibility stays as setupViews left it.
        TextView titleTv = (TextView) mDialogContentView.findViewById(R.id.title);
        titleTv.setText(text);
    }
    
    @Override
    public void show() {
        // Any exception from showing, such as a window that cannot be added, is printed and
        // swallowed, so the caller gets no error and the dialog is not shown.
        try {
            super.show();
        } catch (Exception e) {
            // 显示失败时仅打印异常，不影响逻辑处理
            e.printStackTrace();
        }
    }
}
