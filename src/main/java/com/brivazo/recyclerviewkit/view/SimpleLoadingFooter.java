/*
 * Footer that inflates common_list_footer and, on first use, inflates one ViewStub for the loading
 * row (progress bar and text) and one for the end row. Each state hides the other row. Normal
 * hides both rows and clears the click listener.
 */
package com.brivazo.recyclerviewkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.recyclerviewkit.R;

public class SimpleLoadingFooter extends BaseLoadingFooter {

    /**
     * 加载中view
     */
	private View mLoadingView;
	
	/**
	 * 加载完view
	 */
	private View mTheEndView;

	/**
	 * 加载进度条
	 */
	private ProgressBar mLoadingProgress;

	/**
	 * 加载中文字
	 */
	private GDTextView mLoadingText;

	/**
	 * 已加载完成文字
	 */
	private GDTextView mEndText;

    public SimpleLoadingFooter(Context context) {
        super(context);
    }

    public SimpleLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public SimpleLoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
	@Override
	protected void initFooterView() {
        // Attaches the layout to this view, so the ViewStubs looked up later are its children.
        inflate(mContext, R.layout.common_list_footer, this);
	}

	@Override
	protected void getEndState(boolean showView) {
		if(mLoadingView != null){
			mLoadingView.setVisibility(GONE);
		}
		
		// A ViewStub can be inflated only once and then leaves the hierarchy, so later calls reuse
		// mTheEndView instead of looking the stub up again.
		if(mTheEndView == null){
			ViewStub viewStub = (ViewStub) this.findViewById(R.id.end_viewstub);
			mTheEndView = viewStub.inflate();
			mEndText = (GDTextView) mTheEndView.findViewById(R.id.loading_end_text);
		}else{
			mTheEndView.setVisibility(View.VISIBLE);
		}
		// This overrides the VISIBLE set above, so with showView false the end row is built but
		// stays hidden.
		mTheEndView.setVisibility(showView ? View.VISIBLE : View.GONE);
		mEndText.setText(R.string.list_footer_end);
	}

	@Override
	protected void getLoadingState(boolean showView) {
		if(mTheEndView != null){
			mTheEndView.setVisibility(View.GONE);
		}

	    // The same one-time inflation is used here; mLoadingProgress and mLoadingText are set only
	    // on this path and are reused afterwards.
	    if(mLoadingView == null){
			ViewStub viewStub = (ViewStub) this.findViewById(R.id.loading_viewstub);
			mLoadingView = viewStub.inflate();
			mLoadingProgress = (ProgressBar) mLoadingView.findViewById(R.id.loading_progress);
			mLoadingText = (GDTextView) mLoadingView.findViewById(R.id.loading_text);
		}else{
			mLoadingView.setVisibility(View.VISIBLE);
		}
		
		// With showView false the loading row stays GONE even though its progress bar is made
		// visible.
		mLoadingView.setVisibility(showView ? View.VISIBLE : View.GONE);
		mLoadingProgress.setVisibility(View.VISIBLE);
		
		mLoadingText.setText(R.string.list_footer_loading);
	}

	@Override
	protected void getNormalState(boolean showView) {
		// Clears any click handler on the footer.
		setOnClickListener(null);

		if (mLoadingView != null) {
			mLoadingView.setVisibility(GONE);
		}

		if (mTheEndView != null) {
			mTheEndView.setVisibility(GONE);
		}
	}
}
