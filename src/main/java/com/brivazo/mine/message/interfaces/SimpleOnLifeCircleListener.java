/*
 * Adapter for OnLifeCircleListener that gives empty bodies to every hook it declares except
 * activityCreatedAfter and viewCreatedAfter, which each concrete subclass must implement. A
 * subclass then overrides only the remaining hooks it needs.
 */
package com.brivazo.mine.message.interfaces;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brivazo.biz.list.support.OnLifeCircleListener;

public abstract class SimpleOnLifeCircleListener implements OnLifeCircleListener {

    @Override
    public void attachAfter(Context context) {

    }

    @Override
    public void createAfter(Bundle savedInstanceState) {

    }

    /**
     * Redeclared abstract so that a concrete subclass cannot leave it out, unlike the empty hooks
     * around it.
     */
    @Override
    public abstract void activityCreatedAfter(Bundle savedInstanceState);

    @Override
    public void activityCreatedBefore(Bundle savedInstanceState) {

    }

    @Override
    public abstract void viewCreatedAfter(View view, Bundle savedInstanceState);

    @Override
    public void resumeAfter() {

    }

    @Override
    public void startAfter() {

    }

    @Override
    public void pauseAfter() {

    }

    @Override
    public void stopAfter() {

    }

    @Override
    public void destroyViewAfter() {

    }

    @Override
    public void destroyAfter() {

    }

    @Override
    public void detachAfter() {

    }
}
