/*
 * Renders a two-option PK vote card. It shows the two option buttons until the user votes, then a
 * result view with two weighted progress bars and their percentages. setData binds a NewsItem and,
 * if the current user has already voted, jumps straight to the static result. A click sends the
 * vote through BrandVoteTask, shows the result at once with the user's own vote counted and a
 * short animation, and logs a statistics event. A rejected or failed vote reverts to the option
 * view via resetUI, and an accepted one is posted as an intent on GDBus. Every result path reads
 * option 0 as A and option 1 as B and needs at least two options.
 */
package com.brivazo.biz.common.item;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.R;
import com.brivazo.biz.data.Interactive;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.task.BrandVoteTask;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class InteractivePKView extends RelativeLayout implements View.OnClickListener {

    private static final int mTotalPercent = 100;
    private static final int mTotalTime = 10;//10次改变完结果
    /**
     * With 100 and 10 this is 10, so each of the ten animation ticks moves bar A up and bar B down
     * by 10 points, about 500 ms in all.
     */
    private static final int mPerIncrease = mTotalPercent / mTotalTime;
    private static final int mPerTime = 50;//50ms调用一次
    private String mBrandId;
    private View mOptionView;
    private View mResultView;
    private ProgressBar progressBarA;
    private ProgressBar progressBarB;
    private TextView optionA;
    private TextView optionB;

    private View pkImage;

    private TextView mTitle;

    private TextView percentTextA;
    private TextView percentTextB;


    private TextView optionTextA;
    private TextView optionTextB;

    private TextView mTotalCount;
    private GDTextView mTotalCountTips;
    private NewsItem mData;
    /**
     * Tick counter shared with the handler in progressAnimate; it is reset to 0 at each animation
     * start.
     */
    private int mLoopTime = 0;
    /**
     * True while an animation runs, so a non-animated pass through setProgressBar does not
     * overwrite the percentages mid-animation.
     */
    private boolean mIsAnimateStart = false;
    private View mLayout;
    /**
     * When true, initView binds to mLayout instead of inflating interactive_pk_item into this
     * view.
     */
    private boolean isNoInflate;

    /**
     * The chained constructor has already run initView with the flag false, which inflates a
     * layout into this view. Setting the flag and mLayout and then calling initView again rebinds
     * every field and both click listeners to the passed layout.
     */
    public InteractivePKView(View layout) {
        this(layout.getContext(), null);
        isNoInflate = true;
        mLayout = layout;
        //绑定到传入的布局
        initView();
    }

    public InteractivePKView(Context context) {
        this(context, null);
    }

    public InteractivePKView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InteractivePKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every lookup assumes the layout has all these ids, and both option buttons route their
     * clicks to onClick.
     */
    private void initView() {
        if(!isNoInflate) {
            mLayout = inflate(getContext(), R.layout.interactive_pk_item, this);
        }

        mOptionView = mLayout.findViewById(R.id.optionView);
        mResultView = mLayout.findViewById(R.id.resultView);
        pkImage = mLayout.findViewById(R.id.pkImage);
        mTitle = (TextView) mLayout.findViewById(R.id.title);

        optionA = (TextView) mLayout.findViewById(R.id.optionA);
        optionB = (TextView) mLayout.findViewById(R.id.optionB);

        percentTextA = (TextView) mLayout.findViewById(R.id.percentA);
        percentTextB = (TextView) mLayout.findViewById(R.id.percentB);

        progressBarA = (ProgressBar) mLayout.findViewById(R.id.progressbarA);
        progressBarB = (ProgressBar) mLayout.findViewById(R.id.progressbarB);

        optionTextA = (TextView) mLayout.findViewById(R.id.optionTextA);
        optionTextB = (TextView) mLayout.findViewById(R.id.optionTextB);

        mTotalCount = (TextView) mLayout.findViewById(R.id.totalCount);
        mTotalCountTips = (GDTextView) mLayout.findViewById(R.id.totalCountTips);

        optionA.setOnClickListener(this);
        optionB.setOnClickListener(this);
    }

    /**
     * resetUI runs first so that a recycled view starts on the option buttons before the new data
     * decides otherwise.
     */
    public void setData(NewsItem data) {
        resetUI();
        mData = data;
        if (mData != null) {
            mTitle.setText(mData.getTitle());
            Interactive interactive = mData.getInteractive();
            if (interactive != null) {
                int count = interactive.getInteractiveUserCount();
                mTotalCount.setText(String.valueOf(count));
                // The singular tip is used only for exactly one participant; zero and larger
                // counts use the plural string.
                if ( count != 1) {
                    mTotalCountTips.setText(R.string.brand_activity_interact_participate_count_plural_text);
                } else {
                    mTotalCountTips.setText(R.string.brand_activity_interact_participate_text);
                }


                ArrayList<Interactive.interactiveOptionItem> list = interactive.getInteractiveOption();
                if (list != null && list.size() >= 2) {
                    // If the user has already voted, the final result is shown without animation,
                    // with A highlighted when option 0 carries the user's selection. Otherwise
                    // only the two button labels are set.
                    if (interactive.isCurUserAttended()) {
                        setResultView(list.get(0).isCurUserSelected(), false, false);
                    } else {
                        optionA.setText(list.get(0).getOptionName());
                        optionB.setText(list.get(1).getOptionName());
                    }

                }

            }
        }

    }

    /**
     * Swaps the option view for the result view and hides the PK image and participant count. It
     * colours the chosen side with the selected drawable and colour, then fills the bars and
     * percentages through setProgressBar, passing isAnimate and isOnClick on unchanged.
     */
    private void setResultView(boolean isSelectA, boolean isAnimate, boolean isOnClick) {
        mOptionView.setVisibility(INVISIBLE);
        mResultView.setVisibility(VISIBLE);
        pkImage.setVisibility(GONE);
        mTotalCount.setVisibility(GONE);
        mTotalCountTips.setVisibility(GONE);

        if (isSelectA) {
            progressBarA.setProgressDrawable(getResources().getDrawable(R.drawable.pk_progress_selected_left));
            progressBarB.setProgressDrawable(getResources().getDrawable(R.drawable.pk_progress_right));
            percentTextA.setTextColor(getResources().getColor(R.color.pk_selected));
            percentTextB.setTextColor(getResources().getColor(R.color.pk_unselected));
        } else {
            progressBarA.setProgressDrawable(getResources().getDrawable(R.drawable.pk_progress_left));
            progressBarB.setProgressDrawable(getResources().getDrawable(R.drawable.pk_progress_selected_right));
            percentTextA.setTextColor(getResources().getColor(R.color.pk_unselected));
            percentTextB.setTextColor(getResources().getColor(R.color.pk_selected));
        }

        setProgressBar(isSelectA, isAnimate, isOnClick);

    }

    public void setBrandId(String brandId) {
        mBrandId = brandId;
    }
    @Override
    public void onClick(View view) {
        // Any click that does not come from optionA counts as option B.
        boolean isSelectA = (R.id.optionA == view.getId());

        // The request starts first, then the result is shown at once, and the vote callback may
        // later revert it with resetUI.
        uploadPKResult(isSelectA);
        setResultView(isSelectA, true, true);
        statistic(isSelectA);
    }

    /**
     * Computes A's share as a whole percentage, splits the row between the two bars, and writes
     * the percentages directly or through the animation.
     */
    private void setProgressBar(boolean isSelectA, boolean isAnimate, boolean isOnClick) {
        if (mData != null) {
            Interactive interactive = mData.getInteractive();
            if (interactive != null) {
                ArrayList<Interactive.interactiveOptionItem> list = interactive.getInteractiveOption();
                if (list != null && list.size() >= 2) {
                    int countA = list.get(0).getCount();
                    int countB = list.get(1).getCount();
                    float result;
                    if (isOnClick) {//如果是自己点的，界面上的数字把自己这一票算进去
                        if (isSelectA) {
                            // Example: with countA 3 and countB 1, picking A gives (3+1)*100/5 =
                            // 80, and picking B gives 3*100/5 = 60. The shown total is also raised
                            // by one.
                            result = (countA + 1) * 100f / (countA + countB + 1);
                        } else {
                            result = (countA) * 100f / (countA + countB + 1);
                        }
                        mTotalCount.setText(String.valueOf(interactive.getInteractiveUserCount() + 1));

                    } else {
                        // Without a click, 3 and 1 give 3*100/4 = 75.
                        result = countA * 100f / (countA + countB);
                    }
                    // Adding 0.4999 and then flooring rounds to the nearest whole number, with
                    // halves going down: 62.5 gives 62 and 62.6 gives 63. The min caps the value
                    // at 100.
                    int percentA =  (int) Math.min(Math.floor(result + 0.4999), 100);


                    progressBarA.setVisibility(VISIBLE);
                    progressBarB.setVisibility(VISIBLE);

                    // At 0 or 100 one bar is hidden and the other gets a full-width drawable,
                    // which replaces the drawable chosen in setResultView.
                    if (0 == percentA) {
                        progressBarA.setVisibility(GONE);
                        progressBarB.setProgressDrawable(getResources().getDrawable(R.drawable.pk_progress_right_all));

                    } else if (100 == percentA) {
                        progressBarA.setProgressDrawable(getResources().getDrawable(R.drawable.pk_progress_left_all));
                        progressBarB.setVisibility(GONE);

                    } else {//不是0 也不是100，按比例分配两边宽度，左边留出间隔
                        // Both bars' params are cast to LinearLayout.LayoutParams, so their parent
                        // must be a LinearLayout. For example, a share of 80 gives weights 80 and
                        // 20.
                        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) progressBarA.getLayoutParams();
                        llp.weight = percentA;
                        llp.rightMargin = ScreenTools.instance().dip2px(6);
                        llp = (LinearLayout.LayoutParams) progressBarB.getLayoutParams();
                        llp.weight = 100 - percentA;
                    }

                    optionTextA.setText(list.get(0).getOptionName());
                    optionTextB.setText(list.get(1).getOptionName());

                    // An animated call sets the flag. Otherwise the final values are written only
                    // when no animation is running, which leaves a running animation to finish on
                    // its own.
                    if (isAnimate) {
                        mIsAnimateStart = true;
                        progressAnimate(percentA);
                    } else if (!mIsAnimateStart) {
                        // Progress 100 on A and 0 on B is the settled state; the visible
                        // proportion comes from the weights set above.
                        progressBarA.setProgress(100);
                        progressBarB.setProgress(0);
                        percentTextA.setText(percentA + "%");
                        percentTextB.setText((100 - percentA) + "%");
                    }
                }
            }
        }
    }

    /**
     * Drives the bar fill and the percentage text over mTotalTime ticks spaced mPerTime ms apart.
     * A Handler on the calling thread's Looper re-sends itself until the count runs out, then
     * writes the exact final values.
     */
    private void progressAnimate(final int percent) {
        mLoopTime = 0;
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                // Because of the post-increment, the check sees 0 to 9, so mLoopTime runs 1 to 10
                // in the animated branch and the eleventh message ends the animation.
                if (mLoopTime++ < mTotalTime) {

                    // Example with percent 80 at tick 5: rateA = 80*10*5/100 = 40 and rateB =
                    // 20*10*5/100 = 10. Integer division truncates, and at tick 10 the values
                    // reach 80 and 20.
                    int rateA = percent * mPerIncrease * mLoopTime / 100;
                    int rateB = (100 - percent) * mPerIncrease * mLoopTime / 100;

                    // Bar A fills 10, 20, ... 100 while bar B empties from 90 to 0, whatever the
                    // percentage is.
                    progressBarA.setProgress(mLoopTime * mPerIncrease);
                    progressBarB.setProgress(100 - mLoopTime * mPerIncrease);

                    percentTextA.setText(rateA + "%");
                    percentTextB.setText(rateB + "%");

                    sendEmptyMessageDelayed(0, mPerTime);

                } else {//结束
                    // Clears the flag and sets the same final state that setProgressBar writes
                    // when it does not animate.
                    mIsAnimateStart = false;;
                    progressBarA.setProgress(100);
                    progressBarB.setProgress(0);
                    percentTextA.setText(percent + "%");
                    percentTextB.setText((100 - percent) + "%");
                }

            }

        };
        handler.sendEmptyMessage(0);
    }

    /**
     * Logs the chosen option's id under "type", along with the brand id and news id; mBrandId is
     * null unless setBrandId was called.
     */
    private void statistic(boolean isSelectA) {
        if (mData != null) {
            Interactive interactive = mData.getInteractive();
            if (interactive != null) {
                ArrayList<Interactive.interactiveOptionItem> list = interactive.getInteractiveOption();
                if (list != null && list.size() >= 2) {
                    String optionId;
                    if (isSelectA) {
                        optionId = list.get(0).getOptionId();
                    } else {
                        optionId = list.get(1).getOptionId();
                    }
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("type", optionId);
                    hashMap.put("brandid", mBrandId);
                    hashMap.put("id", mData.getId());
                    GDVegetaglass.instance().event("000000062", hashMap);
                }
            }
        }
    }

    /**
     * Sends a vote for the chosen option, carrying the news id, option id and promotion value.
     */
    private void uploadPKResult(final boolean isSelectA) {
        if (mData != null) {
            Interactive interactive = mData.getInteractive();
            if (interactive != null) {
                ArrayList<Interactive.interactiveOptionItem> list = interactive.getInteractiveOption();
                if (list != null && list.size() >= 2) {
                    String optionId;
                    if (isSelectA) {
                        optionId = list.get(0).getOptionId();
                    } else {
                        optionId = list.get(1).getOptionId();
                    }
                    BrandVoteTask task = new BrandVoteTask();
                    SparseArray<Object> params = new SparseArray<>();
                    params.put(BrandVoteTask.PARAMS_NEWS_ID, mData.getId());
                    params.put(BrandVoteTask.PARAMS_OPTION_ID, optionId);
                    params.put(BrandVoteTask.PARAMS_PROMOTION, interactive.getPromotion());
                    // The callback travels in the same params array. An accepted vote is
                    // broadcast, while a rejected vote or a failure returns the card to the option
                    // buttons.
                    params.put(1000, new com.brivazo.gdsdk.api.Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean voted) {
                            if (voted) {
                                pushEvent(isSelectA);
                            } else {
                                resetUI();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            resetUI();
                        }
                    });
                    task.setParams(params);
                    task.request();
                }
            }
        }

    }

    /**
     * Shows the voting state again; it does not restore the option labels or the participant count
     * text.
     */
    private void resetUI() {
        mOptionView.setVisibility(VISIBLE);
        mResultView.setVisibility(GONE);
        pkImage.setVisibility(VISIBLE);
        mTotalCount.setVisibility(VISIBLE);
        mTotalCountTips.setVisibility(VISIBLE);
    }

    /**
     * Broadcasts the vote as an intent carrying the news id and whether option A was picked;
     * nothing is posted when mData is null.
     */
    private void pushEvent(boolean isSelectA) {
        if (mData != null) {
            Intent i = new Intent("com.brivazo.global.pkclick");
            i.putExtra("newsid", mData.getId());
            i.putExtra("extra_result", isSelectA);
            GDBus.post(i);
        }
    }
}
