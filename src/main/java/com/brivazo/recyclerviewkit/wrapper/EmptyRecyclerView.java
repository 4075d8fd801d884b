/*
 * RefreshLayout whose refreshable content is a RecyclerView built by subclass hooks, and which can
 * switch to an empty-state view with an icon, text and optional button. The isEmpty flag records
 * whether that view has been added, so repeated show or hide calls add or remove it only once.
 * onInterceptTouchEvent uses screen hit tests to decide whether touches go to the empty view, its
 * button, or the inherited refresh handling. getRecyclerView throws while the content is empty, so
 * callers check isEmpty first.
 */
package com.brivazo.recyclerviewkit.wrapper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.global.lib.RefreshLayout;
import com.brivazo.recyclerviewkit.R;
import com.brivazo.recyclerviewkit.listener.LockLoadImageRecycleListener;
import com.brivazo.recyclerviewkit.listener.OnItemClickListener;
import com.brivazo.recyclerviewkit.listener.OnRecycleItemClickListener;
import com.brivazo.recyclerviewkit.view.DividerItemDecoration;

public abstract class EmptyRecyclerView extends RefreshLayout {

    /**
     * init uses this right after super(...) returns, so it must already have been set by then
     * through createRefreshView.
     */
    protected RecyclerView mRecyclerView;

    /**
     * 展示空白提示View
     *
     * true--展示空白提示, false--不展示
     */
    private boolean isEmpty;


    private View mEmptyView;
    private ImageView mEmptyIcon;
    private GDTextView mEmptyText;
    protected DividerItemDecoration mDividerItemDecoration;
    private GDTextView mEmptyBtn;
    protected Context mContext;
    private OnItemClickListener mOnItemClickListener;


    public EmptyRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected View createRefreshView() {
        // The list is created first so that setLayoutManager and setItemDecoration can use
        // mRecyclerView.
        mRecyclerView = createRecyclerView();
        setLayoutManager();
        setItemDecoration();
        return mRecyclerView;
    }


    protected abstract void setItemDecoration();

    protected abstract RecyclerView createRecyclerView();

    protected abstract void setLayoutManager();

    private void init(Context context) {
        mContext = context;
        mOnItemClickListener = new OnItemClickListener(mContext);
        mRecyclerView.addOnItemTouchListener(mOnItemClickListener);
        // Inflated without a parent; it joins the layout only through addEmptyView.
        mEmptyView = inflate(getContext(), R.layout.recycle_list_empty_view, null);
        mEmptyText = (GDTextView) mEmptyView.findViewById(R.id.text);
        mEmptyIcon = (ImageView) mEmptyView.findViewById(R.id.icon);
        mEmptyBtn = (GDTextView) mEmptyView.findViewById(R.id.btn);


        /*
          滚动锁定加载图片
         */
        mRecyclerView.addOnScrollListener(new LockLoadImageRecycleListener(mContext));
    }

    /**
     * 当item子条目点击事件回调
     *
     * @param recycleOnItemClickListener
     */
    public void setOnRecycleItemClickListener(OnRecycleItemClickListener recycleOnItemClickListener) {
        mOnItemClickListener.setOnRecycleOnItemListener(recycleOnItemClickListener);
    }


    public void hideEmptyView() {
        if (isEmpty) {
            removeEmptyView();
            isEmpty = false;
        }
    }

    public void setEmptyIcon(Drawable icon) {
        if (mEmptyIcon != null && icon != null) {
            mEmptyIcon.setImageDrawable(icon);
        }
    }

    public void setEmptyIcon(int iconID) {
        // Negative ids are skipped, but 0 passes this check.
        if (mEmptyIcon != null && iconID >= 0) {
            mEmptyIcon.setImageResource(iconID);
        }
    }




    /**
     * 数组模式
     *
     * @param array
     */
    @Deprecated
    public void setEmptyArrayText(int array) {
        if (mEmptyText != null && array >= 0) {
            mEmptyText.setLangsArray(array);
        }
    }

    public void setEmptyBtn(int text, View.OnClickListener onClickListener) {
        setEmptyBtn(getResources().getString(text), onClickListener);
    }

    /**
     * 数组模式
     *
     * @param array
     */

    @Deprecated
    public void setEmptyArrayBtn(int array, View.OnClickListener onClickListener) {
        if (array >= 0 && mEmptyBtn != null) {
            mEmptyBtn.setVisibility(View.VISIBLE);
            mEmptyBtn.setLangsArray(array);
            mEmptyBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * 空白提示按钮开启关闭
     *
     * @param display
     */
    public void toggleEmptyBtn(boolean display) {
        if (mEmptyBtn != null) {
            if (display) {
                mEmptyBtn.setVisibility(View.VISIBLE);
            } else {
                mEmptyBtn.setVisibility(View.GONE);
            }
        }
    }

    public void setEmptyBtn(String text, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(text) && mEmptyBtn != null) {
            mEmptyBtn.setVisibility(View.VISIBLE);
            mEmptyBtn.setGDText(text);
            mEmptyBtn.setOnClickListener(onClickListener);
        }
    }

    public void setEmptyText(String text) {
        if (mEmptyText != null && text != null) {
            mEmptyText.setGDText(text);
        }
    }

    public void setEmptyText(int textID) {
        if (mEmptyText != null && textID >= 0) {
            mEmptyText.setGDText(getResources().getString(textID));
        }
    }

    public void showEmptyView(int rid) {
        // The text is updated even when the empty view is already showing; only the add step is
        // skipped.
        setEmptyText(rid);
        if (!isEmpty) {
            addEmptyView(mEmptyView);
            isEmpty = true;
        }
    }

    public void showEmptyView(String text) {
        setEmptyText(text);
        if (!isEmpty) {
            addEmptyView(mEmptyView);
            isEmpty = true;
        }
    }

    public void setEmptyDefault() {
        // 设定默认显示的文字、图片
        mEmptyText.setGDText(getResources().getString(R.string.empty_otherall));
        mEmptyIcon.setImageResource(R.drawable.recycler_view_empty_icon);
        showEmptyView();
    }


    public void showEmptyView() {
        // The default text is filled in only when no text has been set.
        if (TextUtils.isEmpty(mEmptyText.getText())) {
            mEmptyText.setGDText(getResources().getString(R.string.empty_otherall));
        }
        if (!isEmpty) {
            addEmptyView(mEmptyView);
            isEmpty = true;
        }
    }

    /**
     * 外部自行设置空View
     *
     * @param view
     */
    public void showEmptyView(View view) {
        // This replaces the view used by later addEmptyView calls and by touch hit tests.
        // mEmptyIcon, mEmptyText and mEmptyBtn still point into the default layout.
        mEmptyView = view;
        if (!isEmpty) {
            addEmptyView(mEmptyView);
            isEmpty = true;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches inside the empty view but outside its visible button fall through to true and
        // are intercepted here.
        boolean intercepted = true;
        if (mEmptyBtn != null && mEmptyBtn.getVisibility() ==VISIBLE &&  inRangeOfView(mEmptyBtn, ev)) {
            // A touch on a visible button is not treated as an empty-view touch, and the
            // superclass decides whether to intercept it.
            mIsEmptyView = false;
            intercepted = super.onInterceptTouchEvent(ev);
        } else if (inRangeOfView(mEmptyView, ev)) {
            mIsEmptyView = true;
        } else {
            mIsEmptyView = false;
            intercepted = super.onInterceptTouchEvent(ev);
        }
        return intercepted;

    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public ImageView getmEmptyIcon() {
        return mEmptyIcon;
    }

    public GDTextView getmEmptyText() {
        return mEmptyText;
    }

    public GDTextView getmEmptyBtn() {
        return mEmptyBtn;
    }

    /**
     * 用getRecyclerView()前最好判断isEmpty()。
     *
     * @return 如果内容为空会抛出异常
     * <p/>
     * 请勿在调用showEmptyView()后用getRecyclerView()
     */
    public RecyclerView getRecyclerView() {
        try {
            // Any exception from getRefreshView or from the cast is rethrown with a message about
            // the empty state.
            return (RecyclerView) super.getRefreshView();
        } catch (Exception e) {
            throw new RuntimeException("Content is Empty, can not find the RecyclerView! " +
                    "Please do not use getRecyclerView() function after use showEmptyView()");
        }
    }

    private boolean inRangeOfView(View view, MotionEvent ev) {
        // Returns false whenever the empty view is not shown, so onInterceptTouchEvent then takes
        // its last branch.
        if (!isEmpty()) {
            return false;
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // Bounds are inclusive screen coordinates. For a view at x=100 with width 50, rawX
            // from 100 to 150 counts as inside.
            return !(ev.getRawX() < x) && !(ev.getRawX() > (x + view.getWidth()))
                    && !(ev.getRawY() < y) && !(ev.getRawY() > (y + view.getHeight()));
        }
    }


}
