/*
 * Home tile that inflates an icon and a title from home_mine_item. It records its own top and
 * bottom edges on each layout pass. On each draw it sets the title's bottom margin to 56/391 of
 * the tile height, so the title sits proportionally higher as the tile grows.
 */
package com.brivazo.channel.channel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.gduikit_text.GDTextView;

public class GDHomeMineItemView extends RelativeLayout {
	
	private Context mContext;
	
	private ImageView mImgBackground;
	
	private GDTextView mTxtTitle;
	
	int top = 0;
	
	int bottom = 0;
	
	public GDHomeMineItemView (Context context) {
		this(context, null);
	}

    public GDHomeMineItemView (Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
	}

	public GDHomeMineItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		mContext = context;
		
		init();
		
	}
	
	
	private void init() {
		inflate(mContext, R.layout.home_mine_item, this);
		
		mImgBackground = (ImageView) findViewById(R.id.home_mine_item_icon);
		
		mTxtTitle = (GDTextView) findViewById(R.id.home_mine_item_name);
		
		// ViewGroups skip onDraw by default, and onDraw must run for the margin scaling to happen.
		setWillNotDraw(false);
		
	}
	
	public void setBgImage (final int resId) {
		mImgBackground.setImageResource(resId);
	}

	public void setTitle(final int resId) {
		mTxtTitle.setGDText(mContext.getString(resId));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// t and b are relative to the parent, so b minus t is the tile height.
		top = t;
		bottom = b;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTxtTitle.getLayoutParams();
		int canMoveHeight =  bottom -top;
		// 标题底边距按视图高度等比缩放
		int h = canMoveHeight * 56 / 391;
		params.bottomMargin = h;
		mTxtTitle.setLayoutParams(params);
	}
}
