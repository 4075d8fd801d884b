/*
 * Base fragment that requires its host activity to implement IBackPress and, on every start, makes
 * itself that activity's back-press target, so the most recently started fragment gets back
 * presses. ITarget subclasses are registered with EventManager, and tasks tagged with the fragment
 * are cancelled on destroy.
 */
package com.brivazo.biz.base;

import android.os.Bundle;

import com.brivazo.base.threadpool.ThreadManager;
import com.brivazo.basecomponent.BaseFragment;
import com.brivazo.gdevent.ITarget;
import com.brivazo.gdsdk.feature.commonevent.EventManager;

public class GDBaseFragment extends BaseFragment {

    protected IBackPress iBackPress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof ITarget) {
            EventManager.getInstance().register((ITarget)this); 
        }
        if (!(getActivity() instanceof IBackPress)) {
            // Thrown in onCreate, so a host without IBackPress fails at once.
            throw new ClassCastException("Hosting Activity must implement IBackPress");
        }
        iBackPress = (IBackPress)getActivity();
    }

    @Override
    public void onDestroy() {
        mStatus = FRAGMENT_STATUS.DESTROY;
        if (this instanceof ITarget) {
            EventManager.getInstance().unRegister((ITarget)this);
        }
        ThreadManager.getInstance().cancelAllTask(this, true);
        super.onDestroy();
    }

    /**
     * Returning true lets the activity run its default back behaviour; subclasses return false to
     * consume the press.
     */
    public boolean onBackPress() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart方法里面设置selfFragment,让子Fragment的返回有效
        iBackPress.setSelectedFragment(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        
        hideProgress();
    }
}
