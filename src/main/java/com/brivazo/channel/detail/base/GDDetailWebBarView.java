/*
 * Compound view that inflates a toolbar layout and shows a page position as two text fields, one
 * for the current page and one for the total. The page strings are set separately through the two
 * setters, and only the current-page value is also kept in a field.
 */
package com.brivazo.channel.detail.base;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.R;

public class GDDetailWebBarView extends RelativeLayout{
    /**
     * Computed once when the class loads, by appending a fixed relative folder to the external
     * storage root.
     */
    public static final String IMAGE_SAVE_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mogu/transformer/Mogu/";

    private Context mContext;

    private TextView mCurrentPage;
    private TextView mTotalPage;

    private String mIndex;

    public GDDetailWebBarView(Context context) {
        this(context, null);
    }

    public GDDetailWebBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDDetailWebBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here, so the child views exist before either setter can be
     * called.
     */
    private void initView(Context context) {
        mContext = context;
        inflate(mContext, R.layout.detail_web_toolbar_include, this);
        mCurrentPage = (TextView) findViewById(R.id.current_page);
        mTotalPage = (TextView) findViewById(R.id.total_page);
    }


    /**
     * The index is shown exactly as given, with no parsing. It is also stored in mIndex.
     */
    public void setCurrentData(String index) {
        mCurrentPage.setText(index);
        mIndex = index;
    }

    public void setTotalData(String totalCount) {
        mTotalPage.setText(totalCount);
    }
}
