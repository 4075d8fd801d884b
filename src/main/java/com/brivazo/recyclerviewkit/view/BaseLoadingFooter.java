/*
 * Abstract footer view that holds one of three paging states and draws each through a subclass
 * hook. The constructor calls initFooterView so the subclass can build its content. setState
 * records a change and then calls the hook for the new state, passing whether the view should be
 * shown.
 */
package com.brivazo.recyclerviewkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseLoadingFooter extends RelativeLayout {

	/**
	 * 基础状态
	 */
	public enum State {
		Normal, TheEnd, Loading
	}
	
	protected State mState = State.Normal;

	protected Context mContext;
	
	/**
	 * 子View初始化
	 */
	protected abstract void initFooterView();
	
	public BaseLoadingFooter(Context context) {
        this(context, null);
    }
	
	public BaseLoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public BaseLoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
     
        // This runs inside the superclass constructor chain, before subclass field initializers
        // and constructor bodies, so initFooterView must not rely on them.
        init();
    }
	
    private final void init() {
    	initFooterView();
        setState(State.Normal, true);
    }
    
    public State getState() {
        return mState;
    }

    public void setState(State status) {
        setState(status, true);
    }
    
    public void setState(State status, boolean showView) {
    	// Setting the current state again returns without calling any hook. Since mState starts as
    	// Normal, the call in init does not run getNormalState.
    	if(mState != status){
    		mState = status;
    	}else{
        	return;
        }
    	
        switch (status) {
        case Normal:
        	getNormalState(showView);
            break;
        case Loading:
        	getLoadingState(showView);
            break;
        case TheEnd:
        	getEndState(showView);
            break;
        }
    }

	protected abstract void getEndState(boolean showView);
	
	protected abstract void getLoadingState(boolean showView);
	
	protected abstract void getNormalState(boolean showView);
}
