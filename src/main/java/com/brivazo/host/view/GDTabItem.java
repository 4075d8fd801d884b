/*
 * Single bottom tab cell that inflates item_tab into itself and exposes its title text, icon and
 * red-dot view so that callers can style the tab and show or hide the marker.
 */
package com.brivazo.host.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.R;

public class GDTabItem extends RelativeLayout{

    private Context mContext;
    private TextView mTextView;
    private ImageView mIcon;
    private View mDotView;

    public GDTabItem(Context context) {
        super(context);
        initView(context);
    }

    public GDTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GDTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.item_tab,this, true);
        mTextView = (TextView)findViewById(R.id.tv_tab_title);
        mIcon = (ImageView) findViewById(R.id.iv_tab_icon);
        mDotView = findViewById(R.id.red_dot);
    }

    public TextView getTextView(){
        return mTextView;
    }

    public ImageView getIcon(){
        return mIcon;
    }

    /**
     * Returns whatever view has the red_dot id in item_tab, or null if the layout has none.
     */
    public View getDotView(){
        return mDotView;
    }
}
