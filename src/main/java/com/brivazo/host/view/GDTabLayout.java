/*
 * Renders a horizontal bar of tabs from a list of TabEntity items and keeps their text color, text
 * size and icons in step with one selected index. initTabData sets up a FragmentChangeManager for
 * the given container and rebuilds one equally weighted GDTabItem child per entity. A tap on a tab
 * only reports to the OnTabSelectListener. The selection actually changes through setCurrentTab,
 * which recolors the tabs, swaps their icons and asks the fragment manager to switch fragments
 * using tags from HostContants.TAB_TAG for the new and previous index. The current index survives
 * instance-state save and restore, and the attached flag is passed along on each fragment switch.
 */
package com.brivazo.host.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.host.constants.HostContants;
import com.brivazo.host.data.TabEntity;
import com.brivazo.host.interfaces.OnTabSelectListener;
import com.brivazo.host.utils.FragmentChangeManager;

import java.util.ArrayList;

public class GDTabLayout extends LinearLayout {

    private Context mContext;

    private OnTabSelectListener mListener;

    private FragmentChangeManager mFragmentChangeManager;


    /** 所有的tab */
    private ArrayList<TabEntity> mTabEntitys = new ArrayList<TabEntity>();

    /** 总的tab数 */
    private int mTabCount;

    /** 当前选中的tab */
    private int mCurrentTab = 2;

    /** 上一个tab */
    private int mLastTab;

    /** 文字的大小 */
    private float mTextsize;

    /** 文字选中的颜色 */
    private int mTextSelectColor;

    /** 文字未选中的颜色 */
    private int mTextUnselectColor;

    /** 是否已挂载到窗口 */
    private boolean mAttached;

    /**
     * Both shorter constructors delegate here with a null attribute set and default style 0.
     */
    public GDTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must be assigned before obtainAttributes, because the sp2px default for text size reads
        // mContext.
        mContext = context;
        obtainAttributes(context, attrs);
    }

    public GDTabLayout(Context context) {
        this(context, null, 0);
    }

    public GDTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 获取自定义属性
     *
     * @param context
     * @param attrs
     */
    private void obtainAttributes(Context context, AttributeSet attrs) {
        // Reads text size, selected color and unselected color by position 0, 1 and 2 in the
        // GDTabLayout styleable; the size defaults to 10sp converted to pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GDTabLayout);
        mTextsize = typedArray.getDimension(
                0, sp2px(10));
        mTextSelectColor = typedArray
                .getColor(1,
                        Color.parseColor("#ee4566"));
        mTextUnselectColor = typedArray
                .getColor(2,
                        Color.parseColor("#999999"));

        // The TypedArray is returned to the framework once the three values are copied into
        // fields.
        typedArray.recycle();
    }

    public void initTabData(ArrayList<TabEntity> tabEntitys,
                            FragmentActivity fragmentActivity, int containerViewId) {
        // The manager is replaced before the list is checked, so a call that throws still leaves
        // the new manager in place.
        mFragmentChangeManager = new FragmentChangeManager(fragmentActivity.getSupportFragmentManager(),
                containerViewId);
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException(
                    "TabEntitys can not be NULL or EMPTY !");
        }
        // Entities are copied into this view's own list, so the tabs reflect the caller's list
        // only as it was at this call.
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    /**
     * Does nothing until initTabData has created the manager, so fragments must be registered
     * after it.
     */
    public void addTabFragment(String tag, Fragment fragment) {
        if (mFragmentChangeManager != null) {
            mFragmentChangeManager.addFragments(tag, fragment);

        }
    }

    /**
     * Discards every existing child and builds tabs again from mTabEntitys, then applies size,
     * colors and icons for mCurrentTab.
     */
    private void notifyDataSetChanged() {
        removeAllViews();
        mTabCount = mTabEntitys.size();
        GDTabItem mgTabItem;
        for (int i = 0; i < mTabCount; i++) {
            mgTabItem = new GDTabItem(mContext);
            // The index stored as the tag is what the click listener reads back to know which tab
            // was tapped.
            mgTabItem.setTag(i);
            addTab(i, mgTabItem);
        }
        updateTabStyles();
    }

    /**
     * 创建并添加tab
     *
     * @param position
     * @param mgTabItem
     */
    private void addTab(final int position, GDTabItem mgTabItem) {

        mgTabItem.getTextView().setText(
                mTabEntitys.get(position).getTabTitle());
        // Every tab starts with its unselected icon; updateTabStyles then swaps in the selected
        // icon for mCurrentTab.
        mgTabItem.getIcon().setImageResource(mTabEntitys.get(position).getTabUnselectedIcon());


        mgTabItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // Only the listener is told; mCurrentTab and the visuals stay unchanged until the
                // caller invokes setCurrentTab.
                if (mCurrentTab != position) {
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            }
        });
        // Zero width with weight 1 splits the bar equally; four tabs on a 1080px-wide bar get
        // 270px each.
        LinearLayout.LayoutParams lpTab = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        addView(mgTabItem, position, lpTab);
    }

    /**
     * 更新文字和图片
     */
    @SuppressWarnings("deprecation")
    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            GDTabItem mgTabItem = (GDTabItem) getChildAt(i);
            TextView tvTabTitle = mgTabItem.getTextView();
            tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextsize);
            TabEntity tabEntity = mTabEntitys.get(i);
            boolean isSelected = (i == mCurrentTab);

            // Per-entity colors win only when both are nonzero; if either is 0 both fall back to
            // the layout-wide colors.
            if((tabEntity.getSelectedTextColor() != 0) && (tabEntity.getUnselectedTextColor() != 0)){
                tvTabTitle.setTextColor(isSelected ? tabEntity.getSelectedTextColor() : tabEntity.getUnselectedTextColor());
            } else {
                tvTabTitle.setTextColor(isSelected ? mTextSelectColor : mTextUnselectColor);
            }

            ImageView ivTabIcon = mgTabItem.getIcon();
            if (isSelected) {
                // An icon id of 0 leaves whatever image the tab already shows.
                if (tabEntity.getTabSelectedIcon() != 0) {
                    scaleImage(ivTabIcon,tabEntity.getTabSelectedIcon());
                    ivTabIcon.setImageResource(tabEntity.getTabSelectedIcon());
                }

            } else {
                if (tabEntity.getTabUnselectedIcon() != 0) {
                    scaleImage(ivTabIcon,tabEntity.getTabUnselectedIcon());
                    ivTabIcon.setImageResource(tabEntity.getTabUnselectedIcon());
                }

            }
        }

    }

    /**
     * Caps the icon at 40dp wide while keeping the bitmap's aspect ratio; icons 40dp or narrower
     * leave the layout params untouched.
     */
    private void scaleImage(ImageView icon, Bitmap bitmap) {
        ScreenTools screenTools = ScreenTools.instance();
        int w = screenTools.px2dip(bitmap.getWidth());
        int h = screenTools.px2dip(bitmap.getHeight());
        if(w > 40){
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            lp.width = ScreenTools.instance().dip2px(40);
            lp.height = (lp.width*h)/w;
        }
    }

    /**
     * Uses the drawable's intrinsic size converted by px2dip. If that gives 60 by 40, the width
     * becomes dip2px(40) and the height width*40/60, two thirds of it. Icons not wider than 40
     * keep their previous layout params, including any earlier cap.
     */
    private void scaleImage(ImageView icon, int resId) {
        ScreenTools screenTools = ScreenTools.instance();
        Drawable drawable = getResources().getDrawable(resId);
        if(drawable != null){
            int w = screenTools.px2dip(drawable.getIntrinsicWidth());
            int h = screenTools.px2dip(drawable.getIntrinsicHeight());
            if(w > 40){
                ViewGroup.LayoutParams lp = icon.getLayoutParams();
                lp.width = ScreenTools.instance().dip2px(40);
                lp.height = (lp.width*h)/w;
            }
        }

    }

    /**
     * 设置tab的选择状态
     *
     * @param position
     */
    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabCount; i++) {
            GDTabItem mgTabItem = (GDTabItem) getChildAt(i);
            TabEntity tabEntity = mTabEntitys.get(i);
            boolean isSelect = (i == position);

            TextView tabTitle = mgTabItem.getTextView();
            if((tabEntity.getSelectedTextColor()!=0) &&(tabEntity.getUnselectedTextColor()!=0)) {
                tabTitle.setTextColor(isSelect ? tabEntity
                        .getSelectedTextColor() : tabEntity
                        .getUnselectedTextColor());
            } else {
                tabTitle.setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
            }

            ImageView ivTabIcon = mgTabItem.getIcon();
            if (isSelect) {
                if (tabEntity.getTabSelectedIcon() != 0) {
                    scaleImage(ivTabIcon,tabEntity.getTabSelectedIcon());
                    ivTabIcon.setImageResource(tabEntity.getTabSelectedIcon());
                }

            } else {
                if (tabEntity.getTabUnselectedIcon() != 0) {
                    scaleImage(ivTabIcon,tabEntity.getTabUnselectedIcon());
                    ivTabIcon.setImageResource(tabEntity.getTabUnselectedIcon());
                }

            }
        }

    }

    public void setCurrentTab(int currentTab) {
        // The old index must be saved before it is overwritten so the fragment switch gets both
        // tags. currentTab indexes both the children and TAB_TAG, and nothing here range-checks
        // it.
        mLastTab = mCurrentTab;
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
        if(mFragmentChangeManager != null){
            mFragmentChangeManager.setFragments(mAttached,HostContants.TAB_TAG[currentTab],HostContants.TAB_TAG[mLastTab]);
        }

    }

    public void setTextsize(float textsize) {
        // Takes a value in sp but stores pixels, so getTextsize returns the converted pixel size,
        // not the sp passed in.
        this.mTextsize = sp2px(textsize);
        updateTabStyles();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.mTextSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.mTextUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public int getTabCount() {
        return mTabCount;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public float getTextsize() {
        return mTextsize;
    }

    public int getTextSelectColor() {
        return mTextSelectColor;
    }

    public int getTextUnselectColor() {
        return mTextUnselectColor;
    }

    public ImageView getIconView(int tab) {
        // getChildAt returns null for an index outside the children, so tab must be within range.
        GDTabItem mgTabItem = (GDTabItem) getChildAt(tab);
        ImageView ivTabIcon = mgTabItem.getIcon();
        return ivTabIcon;
    }

    public TextView getTitleView(int tab) {
        GDTabItem mgTabItem = (GDTabItem) getChildAt(tab);
        TextView tvTabTitle = mgTabItem.getTextView();
        return tvTabTitle;
    }

    public void showDot(int position) {
        // Positions at or beyond the tab count are ignored; a tab without a dot view is skipped.
        if (position < mTabCount) {
            GDTabItem mgTabItem = (GDTabItem) getChildAt(position);
            View dotView = mgTabItem.getDotView();
            if (dotView != null) {
                dotView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideDot(int position) {
        if (position < mTabCount) {
            GDTabItem mgTabItem = (GDTabItem) getChildAt(position);
            View dotView = mgTabItem.getDotView();
            if (dotView != null) {
                dotView.setVisibility(View.GONE);
            }
        }
    }

    public GDTabItem getMGTabItem(int position) {
        // An out-of-range position yields a new detached GDTabItem, so changes made to it never
        // appear in the bar.
        if(getChildCount() > position){
            return (GDTabItem)getChildAt(position);
        }
        return new GDTabItem(mContext);


    }




    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state is wrapped together with the selected index so both come back in
        // onRestoreInstanceState.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", mCurrentTab);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // mLastTab is left as it was; only the current index is restored.
            mCurrentTab = bundle.getInt("mCurrentTab");
            state = bundle.getParcelable("instanceState");
            // The restored selection is redrawn here, but the fragment manager is not told about
            // the restored tab.
            if (getChildCount() > 0) {
                // With no children yet, the restored index is applied later by updateTabStyles
                // when the tabs are built.
                updateTabSelection(mCurrentTab);
            }
        }
        // The superclass must receive its own unwrapped state, not the Bundle created in
        // onSaveInstanceState.
        super.onRestoreInstanceState(state);
    }

    /**
     * 把sp转成px
     *
     * @param sp
     * @return 对应的px值
     */
    protected int sp2px(float sp) {
        final float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10sp at scaledDensity 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (sp * scale + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called after the superclass so the flag reflects the completed attach.
        mAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }


}
