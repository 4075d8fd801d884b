/*
 * Fragment base that records its lifecycle in mStatus, in the same way as BaseActivity, and
 * forwards progress and keyboard calls to the host activity. The host is cast to BaseActivity, so
 * these helpers require the fragment to live in a BaseActivity subclass.
 */
package com.brivazo.basecomponent;

import android.os.Bundle;

import com.brivazo.vegetaglass.PageSuppotV4Fragment;

/**
 * @see BaseActivity
 */
public class BaseFragment extends PageSuppotV4Fragment {

    public enum FRAGMENT_STATUS {
        START, RESUME, PAUSE, STOP, DESTROY
    }

    /**
     * Null until the first onStart; onDestroy sets DESTROY before calling super.
     */
    protected FRAGMENT_STATUS mStatus;

    @Override
    public void onResume() {
        super.onResume();
        mStatus = FRAGMENT_STATUS.RESUME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mStatus = FRAGMENT_STATUS.START;
    }

    @Override
    public void onStop() {
        super.onStop();
        mStatus = FRAGMENT_STATUS.STOP;
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatus = FRAGMENT_STATUS.PAUSE;
    }

    @Override
    public void onDestroy() {
        mStatus = FRAGMENT_STATUS.DESTROY;
        super.onDestroy();
    }

    public void showProgress() {
        BaseActivity act = (BaseActivity) getActivity();
        // getActivity is null while the fragment is detached, so the call is skipped then.
        if (act != null)
            act.showProgress();
    }

    public void hideProgress() {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null)
            act.hideProgress();
    }

    public void hideKeyboard() {

        // Unlike the progress helpers, there is no null check here, so call it only while the
        // fragment is attached.
        BaseActivity act = (BaseActivity) getActivity();
        act.hideKeyboard();
    }

}
