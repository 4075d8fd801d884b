/*
 * Shows an optional icon and a single-line city name; tapping it while it holds more than one city
 * opens a full-screen popup listing the cities. setData filters the given list and shows the entry
 * at the default index. Picking a row logs an event, updates the text, notifies the
 * SelectItemListener and runs the popup's exit animation. The list layout is inflated once in
 * init, while the popup, its touch interceptor and the animation helper are created on first open
 * and reused afterwards.
 */
package com.brivazo.channel.channel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.basecomponent.BasePopupWindow;
import com.brivazo.biz.data.City;
import com.brivazo.biz.data.ITab;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdsdk.utils.GDDialogAnim;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;
import java.util.List;

/**
 * A spinner that synchronizes its displayed text to the currently selected item
 * in the drop-down list.
 */
public class GDSpinner extends LinearLayout implements View.OnClickListener{

    protected BasePopupWindow mPopup = null;

	private LinearLayout mLayout;
	private ListView mListView;
	private GDTextView mTextView;
	private ImageView mImageView;
	private ImageView mShape;

	private Context mContext;
	private int mIcon;
	private float mTextSize;
	private int mTextColor;
	private String mTextStr;
	private int mPopupWidth;
	private List<City> mCityData;
	private SpinnerListAdapter spinnerListAdapter;
	private int mDefaultCityIndex = 0;
	private GDDialogAnim mDialogAnim;
	private LinearLayout mCenterLayout;

	public GDSpinner(Context context) {
		this(context, null);
	}

	public GDSpinner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GDSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GDSpinner);
		mTextStr = typedArray.getString(1);
		// A missing or non-positive width falls back to the screen's full pixel width.
		mPopupWidth = (int) typedArray.getDimension(0,
						0);
		if (mPopupWidth <= 0)
			mPopupWidth = context.getResources().getDisplayMetrics().widthPixels;

		mIcon = typedArray.getResourceId(2, 0);
		// getDimension returns pixels, so the fallback 16 is in pixels too; initView converts it
		// back through px2dip before setTextSize.
		mTextSize = typedArray.getDimension(3, 16);
		mTextColor = typedArray.getColor(4, 0xff000000);
		typedArray.recycle();
		init(context);
	}

	/**
	 * Must run before setData or setCity, because they use mImageView, mListView and the adapter
	 * created here.
	 */
	public void init(Context context) {
		mContext = context;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		initView(mContext);
		setOnClickListener(this);
		spinnerListAdapter = new SpinnerListAdapter();
		initListView();
	}

	private void initView(Context context) {
		mTextView = new GDTextView(context);
		mImageView = new ImageView(context);

		ScreenTools screentool = ScreenTools.instance();
		mImageView.setImageResource(R.drawable.home_spinner_icon);
		android.widget.LinearLayout.LayoutParams paramsImage = new android.widget.LinearLayout.LayoutParams(
						screentool.dip2px(15), screentool.dip2px(15));
		paramsImage.rightMargin = screentool.dip2px(5);
		paramsImage.topMargin = screentool.dip2px(1);
		paramsImage.gravity = Gravity.CENTER_VERTICAL;
		addView(mImageView, paramsImage);
		// The icon image is always home_spinner_icon; the styled icon resource only decides
		// whether it is shown.
		if (mIcon == 0) {
            mImageView.setVisibility(GONE);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				 LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine();
        mTextView.setMaxWidth(screentool.dip2px(238));
        mTextView.setEllipsize(TextUtils.TruncateAt.END);

		mTextView.setPadding(0, 0, 0, 0);
		mTextView.setText(mTextStr);
        mTextView.setTextSize(ScreenTools.instance().px2dip((int) mTextSize));
        mTextView.setTextColor(mTextColor);
		addView(mTextView, params);

	}

    private void initListView() {
        // The layout is inflated without a parent, so its layout params are set explicitly on the
        // next line.
        mLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.citysite_spinner, null);
        mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        mCenterLayout = (LinearLayout) mLayout.findViewById(R.id.center_layout);
        mListView = (ListView) mLayout.findViewById(R.id.citysite_spinner_list);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setCacheColorHint(0);
        // Horizontal padding is 5 raw pixels, while vertical padding is 32 dip.
        mListView.setPadding(5, ScreenTools.instance().dip2px(32), 5, ScreenTools.instance()
            .dip2px(32));
        mListView.setDivider(null);
        mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions index mCityData directly, matching the adapter, which maps each
                // position to the same list.
                City city = mCityData.get(position);
                HashMap<String, Object> param = new HashMap<String, Object>();
                param.put("cityid", city.getCityId());
                // The tab id is added only when the hosting context implements ITab.
                if (getContext() instanceof ITab) {
                    String tabId = ((ITab) getContext()).getTabId();
                    param.put("tableid", tabId);
                }
                GDVegetaglass.instance().event("000010021", param);
                mDefaultCityIndex = position;
                // setCity resets the adapter, so the rows are rebuilt and the new text is shown.
                setCity(position);
                if (mSelectListener != null) {
                    mSelectListener.onSelectItem(city, position);
                }
                // Marks the tapped row right away, before the exit animation starts.
                view.findViewById(R.id.textLine).setVisibility(View.VISIBLE);
                dismiss();
            }

        });

        mShape = (ImageView) mLayout.findViewById(R.id.citysite_spinner_shape);
        // Swallows clicks on the shape so they don't reach the views beneath
        mShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

	protected void initPopupWindow(Context mContext) {

        // Built only once; later opens skip to showPop. The context must be an Activity or the
        // cast throws ClassCastException.
        if (mPopup == null) {

            mPopup = new BasePopupWindow((Activity) mContext) {
                @Override
                public View createContentView() {
                    return mCenterLayout;
                }
            };

            mPopup.setContentView(mLayout);
			mPopup.setWidth(LayoutParams.MATCH_PARENT);
			mPopup.setHeight(LayoutParams.MATCH_PARENT);
			mPopup.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean val;
					int x = (int) event.getX();
					int y = (int) event.getY();

					// A press dismisses when it is at or beyond the edges of the box that starts
					// at mCenterLayout's left and top and spans the list view's size. With left 40
					// and list width 600, x ≤ 40 or x ≥ 640 dismisses.
					if ((event.getAction() == MotionEvent.ACTION_DOWN)
							&& ((x <= mCenterLayout.getLeft()) ||
							(x >= mCenterLayout.getLeft() + mListView.getWidth()) ||
							(y <= mCenterLayout.getTop()) ||
							(y >= mCenterLayout.getTop() + mListView.getHeight())
							)
									) {
						dismiss();
						val = true;
					} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						dismiss();
						val = true;
					} else {
						// Other events go straight to the inflated layout, and its result decides
						// whether the popup consumes them.
						val = mLayout.dispatchTouchEvent(event);
					}
					return val;
				}
			});

            mPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

            mPopup.setOutsideTouchable(true);
            mPopup.setInputMethodMode(BasePopupWindow.INPUT_METHOD_NEEDED);

            mDialogAnim = new GDDialogAnim(getContext(), mPopup, mCenterLayout) ;
		}

		showPop();

	}

	protected void showPop() {
		// Does nothing while the popup is already showing. Otherwise it resets the center layout's
		// rotation before each enter animation.
		if (!mPopup.isShowing()) {
            mCenterLayout.setRotation(0);
            mPopup.showAtLocation(GDSpinner.this, Gravity.TOP, 0, 0);
            mDialogAnim.enterAnimation();
        }
	}


	/**
	 * Closing is left to mDialogAnim.exitAnimation, since nothing here calls mPopup.dismiss. It
	 * requires mPopup to have been created.
	 */
	protected void dismiss() {
		if (mPopup.isShowing()) {
            mDialogAnim.exitAnimation();
        }
	}

	public void setText(String text) {
		if (mTextView != null && text != null)
			mTextView.setText(text);
	}

	/**
	 * Walks the list backward and removes null cities and those with no name, editing the caller's
	 * list in place before keeping it. deCity indexes the filtered list. Fewer than two cities
	 * hides the icon, matching onClick's rule that the popup needs more than one.
	 */
	public void setData(List<City> list, int deCity) {
		if (list != null) {
			mDefaultCityIndex = deCity;
			for (int i = list.size() - 1; i >= 0; i--) {
				City city = list.get(i);
				if (city == null) {
                    list.remove(city);
                    continue;
				}
				String cityname = city.getCityName();
				if (cityname == null) {
                    list.remove(city);
				}
			}
			mCityData = list;
			setCity(mDefaultCityIndex);
	        if (mCityData.size() < 2) {
	        	mImageView.setVisibility(View.GONE);
	        } else {
	        	mImageView.setVisibility(View.VISIBLE);
	        }
		}
	}

	private void setCity(int selected) {
		// An index at or past the end is ignored and leaves the text unchanged.
		if (mCityData != null && selected < mCityData.size()) {
			City city = mCityData.get(selected);
			setText(city.getCityName());
			mListView.setAdapter(spinnerListAdapter);
		}
	}

	class SpinnerListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
            return mCityData != null ? mCityData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mCityData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
                // A recycled row reuses the holder stored in its tag. Both branches below set
                // color, size and line visibility, so a reused row keeps no stale highlight.
                convertView = View.inflate(getContext(), R.layout.select_dialog_item, null);
				holder = new ViewHolder();
				holder.textView = (GDTextView) convertView.findViewById(R.id.textview);
                holder.textLine = (GDTextView) convertView.findViewById(R.id.textLine);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			City data = mCityData.get(position);
			if (data != null) {
				holder.textView.setGDText(data.getCityName());
                // The highlight follows CityUtils.getLastCityId rather than mDefaultCityIndex.
                if (data.getCityId().equals(CityUtils.getLastCityId())) {
                    holder.textView.setTextColor(Color.parseColor("#34D7C6"));
                    holder.textView.setTextSize(20);
                    holder.textLine.setVisibility(View.VISIBLE);
                } else {
                    holder.textView.setTextColor(Color.parseColor("#333333"));
                    holder.textView.setTextSize(19);
                    holder.textLine.setVisibility(View.GONE);
                }
			}
			return convertView;
		}

		class ViewHolder {
			GDTextView textView;
			GDTextView textLine;
		}

	}

    public interface SelectItemListener {
        void onSelectItem(City city, int pos);
    }

    public interface AnimationCallBack {
        public void callBack();
    }

    private SelectItemListener mSelectListener;


    public void setSelectListener(SelectItemListener listener) {
        this.mSelectListener = listener;
    }

	@Override
	public void onClick(View v) {
		// Opens only for a click on the icon, the text or the spinner itself, with no popup
		// showing and more than one city.
		if ((v.equals(mImageView) || v.equals(mTextView) || v.equals(this)) && (mPopup == null || (!mPopup.isShowing()))
				&& mCityData != null && mCityData.size() > 1) {
			initPopupWindow(getContext());
		}
	}

    public void startAnimation(final AnimationCallBack callBack) {
        // Flips the text once around its X axis over 800 ms. On end it runs the callback, which
        // must not be null, and then resets the rotation to 0.
        ValueAnimator animator = ObjectAnimator.ofFloat(mTextView, "rotationX", 0, 360);
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callBack.callBack();
                mTextView.setRotationX(0);
            }
        });
        animator.start();
    }

    private int mPopupHeight;
    public void setPopupHeight(int height) {
        this.mPopupHeight = height;
        if (mPopup != null) {
            // Applies only to a popup that already exists, e.g. 1920 px minus 45 dip at density 3
            // gives 1785. A popup created later uses MATCH_PARENT height.
            mPopup.setHeight(height - ScreenTools.instance().dip2px(45));
        }
    }

    public boolean isShowing() {
        // Reports false until the popup has been created.
        return null != mPopup ?  mPopup.isShowing() : false;
    }

    public void hidePopup() {
        if (null != mPopup) {
            dismiss();
        }
    }
}
