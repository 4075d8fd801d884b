/*
 * Shows the selected city's name with an optional arrow, and opens a popup list of cities where
 * the user can pick another. setData filters the city list, selects the starting entry and decides
 * whether the arrow is shown. A click on the text or arrow creates the PopupWindow once and then
 * shows it with a grow-and-fade animation. Picking a row updates the label, reports an event,
 * notifies SelectItemListener and plays the reverse animation. Both animations work on child 0 of
 * the popup content, the ListView, so that child order must be kept. setPopupHeight should be
 * called before the first open.
 */
package com.brivazo.channel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.common.data.City;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.List;

/**
 * Acts as its own click listener for both the label and the arrow, so onClick has to tell the two
 * sources apart from any other view.
 */
public class GDSpinner extends LinearLayout implements View.OnClickListener {

    private ImageView mImageView;
    private GDTextView mTextView;
    private String mTextStr;

    /**
     * Only its zero or non-zero value is used: zero hides the arrow in initView. The arrow image
     * itself always comes from a fixed drawable.
     */
    private int mIcon;//下拉触发按钮
    private float mTextSize;
    private int mTextColor;
    /**
     * Full height handed in by the host. The popup height is 45dp less than this value.
     */
    private int mPopupHeight;
    private int mPopupWidth;

    private Context mContext;
    private SelectItemListener mSelectListener;
    private LinearLayout mLayout;
    private ListView mListView;
    /**
     * Stays null until the first open, so every caller of dismiss must make sure it exists first
     * (hidePopup checks for this).
     */
    protected PopupWindow mPopup = null;
    private SpinnerListAdapter spinnerListAdapter;
    /**
     * Each animator is built lazily on first use and kept. Its height range is measured once, so
     * later opens and closes reuse that first measured list height.
     */
    private ValueAnimator showAnimation;
    private ValueAnimator dissAnimation;

    /**
     * Receives the chosen City and its index in the filtered list, after the label has been
     * updated and before the popup closes.
     */
    public interface SelectItemListener{
        void onSelectItem(City city, int pos);
    }

    /**
     * Called once the label flip started by startAnimation has finished.
     */
    public interface AnimationCallBack{
        void callBack();

    }

    public GDSpinner(Context context) {
        this(context, null);
    }

    public GDSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Styleable entries are read by index: 0 popup width, 1 text, 2 icon, 3 text size, 4 text
        // colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GDSpinner);
        mTextStr = typedArray.getString(1);
        mPopupWidth = (int) typedArray.getDimension(0, 0);
        // A missing or non-positive width falls back to the full screen width in pixels.
        if(mPopupWidth<=0){
            mPopupWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        mIcon = typedArray.getResourceId(2, 0);
        // The dimension comes back in pixels, with a default of 10 when it is unset.
        mTextSize = typedArray.getDimension(3, 10);
        mTextColor = typedArray.getColor(4, Color.BLACK);
        typedArray.recycle();
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        initView(mContext);
        mTextView.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        spinnerListAdapter = new SpinnerListAdapter();
        initListView();

    }

    private void initView(Context context) {
        mTextView = new GDTextView(context);
        mImageView = new ImageView(context);
        ScreenTools tools = ScreenTools.instance();
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine();
        mTextView.setMaxWidth(tools.dip2px(238));
        mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setPadding(0, 0, 0, 0);
        mTextView.setText(mTextStr);
        // setTextSize(float) expects scaled units, so the pixel dimension is converted back first.
        // Otherwise the density would be applied twice.
        mTextView.setTextSize(ScreenTools.instance().px2dip((int) mTextSize));
        mTextView.setTextColor(mTextColor);
        addView(mTextView, params);

        //添加下拉触发按钮
        mImageView.setImageResource(R.drawable.home_spinner_icon);
        LayoutParams paramsImage = new LayoutParams(tools.dip2px(10), tools.dip2px(7));
        paramsImage.leftMargin = tools.dip2px(5);
        paramsImage.gravity = Gravity.CENTER_VERTICAL;
        addView(mImageView, paramsImage);
        // Runs after the image has been added, so with no icon attribute the arrow takes up no
        // space. setData may make it visible again later.
        if(mIcon==0){
            mImageView.setVisibility(GONE);
        }

    }

    private void initListView(){
        mLayout = new LinearLayout(getContext());
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Semi-transparent full-size backdrop behind the list, which dims the screen while the
        // popup is open.
        mLayout.setBackgroundColor(getResources().getColor(R.color.color_66000000));

        mListView = new ListView(getContext());
        mListView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setCacheColorHint(0);
        mListView.setPadding(5,5,5,5);
        mListView.setDivider(null);
        mListView.setOverScrollMode(OVER_SCROLL_NEVER);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match mCityData because the adapter reads the same list. The chosen
                // index also becomes the default for later setData-free redraws.
                City city = mCityData.get(position);
                GDVegetaglass.instance().event("000010021","cityid",city.getCityId());
                mDefaultCityIndex = position;
                setCity(position);
                if(mSelectListener!=null){
                    mSelectListener.onSelectItem(city,position);
                }
                dismiss();
            }
        });
        // Inserted at index 0 because showPop and dismiss find the list with getChildAt(0).
        mLayout.addView(mListView,0);
    }

    /**
     * Builds the window only on the first call. Every call then goes on to showPop.
     */
    protected void initPopupWindow(Context context) {
        if (mPopup == null) {
            mPopup = new PopupWindow(context);
            mPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override public boolean onTouch(View v, MotionEvent event) {
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    boolean consumed = true;
                    // On a touch-down, the popup closes if the touch is outside its width, below
                    // the spinner plus list height, or above it within 200px of either screen
                    // edge. For example, on a 1080px-wide screen a touch above at x=100 or x=950
                    // closes it, while x=500 is passed to this view's own onTouchEvent.
                    // ACTION_OUTSIDE always closes.
                    if ((event.getAction() == MotionEvent.ACTION_DOWN)
                            && ((x < 0) || (x >= mPopup.getWidth())
                            || (y < 0 && ((x < 200) ||(x> getResources().getDisplayMetrics().widthPixels - 200)) || y >= getHeight() + mListView.getHeight()))) {
                        dismiss();
                    }else if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                        dismiss();
                    }else{
                        consumed = GDSpinner.super.onTouchEvent(event);
                    }
                    return consumed;
                }
            });

            mPopupWidth = (mPopupWidth==0?getWidth():mPopupWidth);
            mPopup.setWidth(mPopupWidth);
            // Subtracts 45dp from the host-supplied height. If mPopupHeight is still 0, the result
            // is negative.
            mPopup.setHeight(mPopupHeight-ScreenTools.instance().dip2px(45));
            mPopup.setContentView(mLayout);
            mPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            mPopup.setOutsideTouchable(true);
            mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        }
        showPop();
    }
    //pop动画显示
    protected void showPop(){
        mImageView.setImageResource(R.drawable.home_spinner_up);//显示旋转后箭头
        // The popup is shown at full size first, and the list height is then animated inside it.
        if(!mPopup.isShowing()){
            mPopup.showAtLocation(this,Gravity.BOTTOM, 0, 0);
            if(showAnimation == null){
                // Posted so that the list has been measured before its height is read for the
                // animation end value.
                mPopup.getContentView().post(new Runnable() {
                    @Override
                    public void run() {
                        PropertyValuesHolder heightProper = PropertyValuesHolder.ofInt("height",0,((ViewGroup)(mPopup.getContentView())).getChildAt(0).getMeasuredHeight());
                        showAnimation = ValueAnimator.ofPropertyValuesHolder(heightProper);
                        showAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int  height = (int)showAnimation.getAnimatedValue("height");
                                ViewGroup.LayoutParams param = (((ViewGroup)(GDSpinner.this.mPopup.getContentView())).getChildAt(0).getLayoutParams());
                                param.height = height;
                                ((ViewGroup)(mPopup.getContentView())).getChildAt(0).setLayoutParams(param);
                                // Opacity follows the growth. For example, with a measured height
                                // of 600 and a current height of 300, the alpha is 0.5.
                                float alpha = (float)(height/(float)(((ViewGroup)(mPopup.getContentView())).getChildAt(0).getMeasuredHeight()));
                                mPopup.getContentView().setAlpha(alpha);
                            }
                        });
                        showAnimation.start();
                    }
                });
            }else{
                showAnimation.start();
            }
        }

    }
    //pop动画消失
    protected void dismiss(){
        if(mPopup.isShowing()){
            if(dissAnimation == null){
                // Mirrors showPop, shrinking from the measured height to 0. The window stays
                // showing until the animation ends, so isShowing is still true while it runs.
                mPopup.getContentView().post(new Runnable() {
                    @Override
                    public void run() {
                        PropertyValuesHolder heightProper = PropertyValuesHolder.ofInt("height",((ViewGroup)(mPopup.getContentView())).getChildAt(0).getMeasuredHeight(),0);
                        dissAnimation = ValueAnimator.ofPropertyValuesHolder(heightProper);
                        dissAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int  height = (int)dissAnimation.getAnimatedValue("height");
                                ViewGroup.LayoutParams param = (((ViewGroup)(GDSpinner.this.mPopup.getContentView())).getChildAt(0).getLayoutParams());
                                param.height = height;
                                param.width = LayoutParams.MATCH_PARENT;
                                ((ViewGroup)(mPopup.getContentView())).getChildAt(0).setLayoutParams(param);
                                float alpha = (float)(height/(float)(((ViewGroup)(mPopup.getContentView())).getChildAt(0).getMeasuredHeight()));
                                mPopup.getContentView().setAlpha(alpha);
                            }
                        });
                        //动画结束后恢复箭头并关闭popupwindow
                        dissAnimation.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The arrow reset and the real dismissal happen only at the end,
                                // so the content has faded out before the window disappears.
                                mImageView.setImageResource(R.drawable.home_spinner_icon);//恢复原箭头
                                mPopup.dismiss();
                            }
                        });

                        dissAnimation.start();
                    }
                });
            }else{
                dissAnimation.start();
            }

        }
    }

    public void setText(String textStr){
        // Also used by setCity. Passing null leaves the current label unchanged.
        if(mTextView==null||textStr==null) return;
        mTextView.setText(textStr);
    }

    private List<City> mCityData;
    private int mDefaultCityIndex = 0;

    /**
     * deCity is an index into the list after filtering, and an out-of-range value is ignored by
     * setCity. Passing null changes nothing.
     */
    public void setData(List<City> data, int deCity) {
        if(data!=null){
            mDefaultCityIndex = deCity;
            //筛选错误数据，以免影响正确数据展示
            for(int i=data.size()-1;i>=0;i--){
                // Walks backwards so that removing an element does not shift entries not yet
                // checked. The caller's list is modified in place.
                City city = data.get(i);
                if(city==null){
                    data.remove(city);
                    continue;
                }
                String cityName = city.getCityName();
                if(cityName==null) data.remove(city);
            }
            // The same list object is kept and read by the adapter, so later outside changes to it
            // show up on the next redraw.
            mCityData = data;
            setCity(mDefaultCityIndex);
            // Zero or one city hides the arrow. onClick uses the same size check, so the popup
            // cannot open either.
            if(mCityData.size()<2){
                mImageView.setVisibility(GONE);
            }else{
                mImageView.setVisibility(VISIBLE);
            }
        }
    }

    private void setCity(int selected){
        // Does nothing if there is no data or the index is past the end. A negative index is not
        // checked.
        if(mCityData==null||selected>=mCityData.size()) return;
        City city = mCityData.get(selected);
        setText(city.getCityName());
        // Re-setting the adapter makes the ListView rebuild its rows from the current mCityData.
        mListView.setAdapter(spinnerListAdapter);
    }

    public void setSelectListener(SelectItemListener itemListener) {
        this.mSelectListener = itemListener;
    }

    @Override
    public void onClick(View v) {
        // Opens only when no popup is showing and there are at least two cities.
        if((v.equals(mImageView)||v.equals(mTextView))&&(mPopup==null||!mPopup.isShowing())
                &&mCityData!=null&&mCityData.size()>1){
            initPopupWindow(getContext());
        }
    }

    /**
     * Flips the label once around its X axis over 800ms. callBack must not be null.
     */
    public void startAnimation(final AnimationCallBack callBack){
        ValueAnimator animator = ObjectAnimator.ofFloat(mTextView, "rotationX", new float[]{0, 360});
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callBack.callBack();
                // Runs after the callback, so the label ends upright no matter what the callback
                // changed.
                mTextView.setRotationX(0);
            }
        });
        animator.start();
    }

    /**
     * Stores the height and, once the window exists, updates it with the same 45dp deduction used
     * when it was created.
     */
    public void setPopupHeight(int mPopupHeight) {
        this.mPopupHeight = mPopupHeight;
        if(mPopup!=null){
            mPopup.setHeight(mPopupHeight-ScreenTools.instance().dip2px(45));
        }
    }

    public boolean isShowing(){
        return mPopup!=null?mPopup.isShowing():false;
    }
    /**
     * Goes through the animated dismiss, not a direct window dismiss.
     */
    public void hidePopup(){
        if(mPopup!=null){
            dismiss();
        }
    }
    /**
     * Reads mCityData directly, so it always shows the spinner's current list. Its row index
     * equals the list index used in onItemClick.
     */
    class SpinnerListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mCityData!=null?mCityData.size():0;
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
            ViewHolder viewHolder = null;
            // Inflates a row only when there is no recycled view. The ViewHolder is stored as the
            // tag so later binds skip findViewById.
            if(convertView==null){
                convertView = inflate(getContext(), R.layout.select_dialog_item,null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (GDTextView) convertView.findViewById(R.id.textview);
                convertView.setTag(viewHolder);
            }
            viewHolder = (ViewHolder)convertView.getTag();
            City city = mCityData.get(position);
            if(city!=null){
                viewHolder.textView.setGDText(city.getCityName());
            }
            return convertView;
        }

        class ViewHolder{
            GDTextView textView;
        }
    }
}
