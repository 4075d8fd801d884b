/*
 * Hosts a MoguOnlyFragment list through its base activity, turns on the action bar, and resets the
 * title to the moguonly_sub string on every resume.
 */
package com.brivazo.moguonly;

import com.brivazo.R;
import com.brivazo.biz.list.activity.RecyclerViewActivity;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;

public class MoguOnlyActivity extends RecyclerViewActivity {

    @Override
    protected RecyclerViewFragment initRecyclerViewFragment() {
        return new MoguOnlyFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitleBar.getTitleV().setGDText(getString(R.string.moguonly_sub));
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }
}
