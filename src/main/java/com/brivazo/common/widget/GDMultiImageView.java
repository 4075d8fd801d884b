/*
 * Shows a list of images as one row of equal-width cells, with at most three columns. Each cell is
 * a RelativeLayout holding a GDImageView, plus a centered video icon for type 3. setData reuses,
 * adds or removes cells to match the list size, tags each cell with its index and loads the URLs.
 * onMeasure and onLayout then size and place the cells. They use a row width of screen width minus
 * 15dp on each side and a 170dp height, unless the layout params give a positive height. Clicks
 * report the cell's index through OnImageClickListener.
 */
package com.brivazo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.common.data.Image;
import com.brivazo.framework.image.GDImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 将图片横向排成一行，最多三列
 *
 */
public class GDMultiImageView extends ViewGroup implements View.OnClickListener {
    /**
     * mWidth is the row width in pixels, fixed at construction; mImgDivid is the gap read from
     * styled attribute index 1, and mDefaultDivider (3dp) is used for the gap when that reads 0.
     */
    private int mWidth, mHeight, mImgDivid, mDefaultDivider;

    /**
     * Holds the last list passed to setData; its size tells setData how many cells already exist.
     */
    List<Image> mListData;
    private OnImageClickListener mOnImageClickListener;

    // 1: plain images, 3: images with a video icon
    private int mType = 1;

    public GDMultiImageView(Context context) {
        this(context, null);
    }

    public GDMultiImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDMultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GDMultiImageView,
                defStyleAttr, 0);

        ta.getDimension(1, 0);
        mImgDivid = (int) ta.getDimension(1, 0);

        ScreenTools st = ScreenTools.instance(context);
        mWidth = st.getScreenWidth() - st.dip2px(15) * 2;

        mHeight = st.dip2px(170);
        mDefaultDivider = st.dip2px(3);
        mListData = new ArrayList<Image>();
        ta.recycle();
    }

    /**
     * One or two images get one or two columns; three or more always get three.
     */
    private int getColumnCount(int count) {
        return count > 2 ? 3 : count;
    }

    // if divide image , use the img diver,or use the default
    private int getItemWidth(int totalWidth, int count) {
        // Example: with mWidth 1050 and gap 9 (mImgDivid 0), five images give 3 columns and (1050
        // - 2*9) / 3 = 344 pixels each; integer division drops any remainder.
        int columnCount = getColumnCount(count);
        return (totalWidth - (columnCount - 1)
                * (mImgDivid == 0 ? mDefaultDivider : mImgDivid)) / columnCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int N = getChildCount();
        if (N == 0) {
            setMeasuredDimension(0, 0);
        } else {
            int wSize = getItemWidth(mWidth, N);
            int childSpec = MeasureSpec.makeMeasureSpec(wSize, MeasureSpec.EXACTLY);
            int widhtSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec,
                    MeasureSpec.EXACTLY);
            for (int i = 0; i < N; i++) {
                View child = getChildAt(i);
                child.measure(childSpec, mHeight);
            }

            // A positive explicit layout height replaces mHeight in the field, so onLayout places
            // cells at that height as well.
            final ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && lp.height > 0) {
                mHeight = lp.height;
            }
            setMeasuredDimension(widhtSpec, mHeight);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int N = getChildCount();

        if (N != 0) {
            int wSize = getItemWidth(mWidth, N);

            // one or two images use as many columns as images
            int columnCount = getColumnCount(N);
            for (int i = 0; i < N; i++) {
                // Left edge is column index times (gap + cell width): with width 344 and gap 9,
                // indexes 0, 1 and 2 start at 0, 353 and 706, index 3 wraps back to 0, and top is
                // always 0.
                int left = (i % columnCount)
                        * ((mImgDivid > 0 ? mImgDivid : mDefaultDivider) + wSize);

                View child = getChildAt(i);
                child.layout(left, 0, left + wSize, mHeight);
            }
        }

    }

    /**
     *
     * @param listData
     * @param type
     *            3 shows a video icon on each image
     */
    public void setData(List<Image> listData, int type) {
        // A null or empty list returns early and leaves the current cells and images unchanged.
        if (listData == null || listData.size() == 0) {
            return;
        }

        // A new type discards every cell, because the video icon is only added when a cell is
        // created; mType is updated first so newChildView builds cells of the new type.
        if (type != mType && mListData != null) {
            mType = type;
            mListData.clear();
            removeAllViews();
        }

        if (mListData != null) {
            int oldSize = mListData.size();
            int newSize = listData.size();

            // Cells are reused: only the difference in count is added at the end or removed from
            // the end, so existing cells keep their listeners and views.
            if (newSize > oldSize) {
                for (int i = 0; i < newSize - oldSize; i++) {
                    View child = newChildView();
                    this.addView(child);
                }
            }
            else if (newSize < oldSize) {
                removeViews(newSize, oldSize - newSize);
            }
        }
        else {
            for (int i = 0; i < listData.size(); i++) {
                View child = newChildView();
                this.addView(child);
            }
        }

        mListData.clear();
        mListData.addAll(listData);

        // The tag is the index that onClick reports; child 0 of each cell is the GDImageView
        // because newChildView adds it before the icon.
        for (int i = 0; i < mListData.size(); i++) {

            RelativeLayout relativeLayout = (RelativeLayout)getChildAt(i);
            relativeLayout.setTag(i);
            GDImageView imageView = (GDImageView)relativeLayout.getChildAt(0);
            imageView.setImageUrl(mListData.get(i).getImgUrl());
        }
    }

    public void setData(Image image, int type) {
        // A null image or a null or empty URL is ignored; otherwise the image is wrapped in a
        // one-element list and handled by the list overload.
        if (image == null || image.getImgUrl() == null
                || image.getImgUrl().length() < 1) {
            return;
        }
        List<Image> data = new ArrayList<Image>();
        data.add(image);
        setData(data, type);
    }

    private View newChildView() {

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        relativeLayout.setLayoutParams(params);

        GDImageView webImageView = new GDImageView(getContext());
        webImageView.setBackgroundColor(Color.parseColor("#f5f5f5"));

        webImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params1 = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        relativeLayout.addView(webImageView, params1);

        // The icon is 50x20dp, centered over the image, and is added only when the current type is
        // 3.
        if (mType == 3) {
            ImageView gifView = new ImageView(getContext());
            int width = 0, height = 0;
            if (mType == 3) {
                width = ScreenTools.instance().dip2px(50);
                height = ScreenTools.instance().dip2px(20);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            gifView.setBackgroundResource(R.drawable.home_channel_news_video_icon);
            gifView.setVisibility(View.VISIBLE);
            relativeLayout.addView(gifView, lp);
        }

        // Every cell shares this view as click listener; cells are told apart by the tag set in
        // setData.
        relativeLayout.setOnClickListener(this);
        return relativeLayout;
    }

    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        mOnImageClickListener = imageClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnImageClickListener != null) {
            // The tag must be the Integer that setData stored on the cell.
            mOnImageClickListener.onClick((Integer)v.getTag());
        }
    }

    public interface OnImageClickListener {
        void onClick(int imagePosition);
    }
}
