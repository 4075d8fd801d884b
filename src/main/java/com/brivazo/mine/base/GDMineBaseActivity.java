/*
 * A base activity for the mine screens that always requests an action bar. Its final onCreate runs
 * the parent setup, then initViews, then initPresenter, so views exist before the presenter is
 * built.
 */
package com.brivazo.mine.base;

import android.os.Bundle;

import com.brivazo.biz.base.GDBaseActivity;

public abstract class GDMineBaseActivity extends GDBaseActivity{

    @Override
    protected boolean hasActionBar() {
         return true;
    }

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initPresenter();
    }
    protected abstract void initViews();
    protected abstract void initPresenter();
}
