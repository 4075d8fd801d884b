/*
 * The fragment counterpart of the activity base: ITarget fragments join EventManager in onCreate
 * and leave it in onDestroy, where tasks keyed to the fragment are also cancelled.
 */
package com.brivazo.base;

import android.os.Bundle;

import com.brivazo.basecomponent.BaseFragment;
import com.brivazo.framework.threadpool.ThreadManager;
import com.brivazo.gdevent.ITarget;
import com.brivazo.gdsdk.feature.commonevent.EventManager;

public class GDBaseFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (this instanceof ITarget) {
			EventManager.getInstance().register((ITarget) this);
		}
	}
    @Override
    public void onDestroy() {
		// The status is set before unregistering and cancelling, so anything that reads mStatus
		// during that teardown already sees DESTROY.
		mStatus = FRAGMENT_STATUS.DESTROY;

		if (this instanceof ITarget) {
			EventManager.getInstance().unRegister((ITarget) this);
		}
		ThreadManager.getInstance().cancelAllTask(this, true);        
		super.onDestroy();
    }
}
