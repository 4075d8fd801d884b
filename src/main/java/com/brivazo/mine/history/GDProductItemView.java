/*
 * Shows one product row, with image, title, current price and a struck-through original price,
 * inflated from a layout into this view. Both constructors run init to find the child views, and
 * setData then fills them for each item and sets two spacer views. By default a click opens the
 * route string stored as a tag under the layout id, but ProductsAdapter replaces that listener
 * with its own.
 */
package com.brivazo.mine.history;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.search.utils.GDSearchStringUtil;

public class GDProductItemView extends RelativeLayout {
	private GDImageView mImage;
	private GDTextView mPrice;
	private GDTextView mOldPrice;
	private GDTextView mTitle;
	private View mImagePadding;
	private View mPaddingView;
	private View mCheckView;

	public GDProductItemView(Context context) {
		super(context);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.profile_interesting_item, this);
		mImage = (GDImageView) findViewById(R.id.img);
		mOldPrice = (GDTextView) findViewById(R.id.old_price);
		// setFlags replaces every paint flag with strike-through and so drops anti-aliasing, which
		// is why the next line turns it back on.
		mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mOldPrice.getPaint().setAntiAlias(true);// 抗锯齿
		mTitle = (GDTextView) findViewById(R.id.title);
		mPrice = (GDTextView) findViewById(R.id.price);
		mPaddingView = findViewById(R.id.padding_view);
		mImagePadding = findViewById(R.id.img_padding);
		mCheckView = findViewById(android.R.id.checkbox);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GDRouter.toUriAct(getContext(), (String)v.getTag(R.layout.profile_interesting_item));
			}
		});
	}

	public GDProductItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setData(ProductItem data, boolean hasPaddingTop, String keyWord) {
		String imgUrl = data.getImg().getImgUrl();
		// With no image address both the address and the drawable are cleared, so the image of an
		// earlier item does not stay on screen.
		if (imgUrl == null || TextUtils.isEmpty(imgUrl)) {
			mImage.setImageUrl(null);
			mImage.setImageDrawable(null);
		} else {
			mImage.setImageUrl(imgUrl);
		}
		if (keyWord == null) {
			mTitle.setText(data.getTitle());
		} else {
			mTitle.setText(GDSearchStringUtil.getSearchString(data.getTitle(), keyWord));
			mTitle.setMovementMethod(LinkMovementMethod.getInstance());
		}
		mPrice.setText(data.getPrice());
		mOldPrice.setText(data.getOriginalPrice());
		mPaddingView.setVisibility(hasPaddingTop ? GONE : VISIBLE);
		// Copies the checkbox visibility as it is at bind time; a later change to the checkbox
		// shows up here only when setData runs again.
		mImagePadding.setVisibility(mCheckView.getVisibility());
	}

}
