/*
 * Hosts the site chooser: the fragment it builds gets a fresh ChooseSitePresenter, and since back
 * presses do nothing, the fragment's site-click receiver is what finishes this activity.
 */
package com.brivazo.launcher.choosesite;

import com.brivazo.biz.list.activity.RecyclerViewActivity;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.launcher.choosesite.presenter.ChooseSitePresenter;

public class ChooseSiteActivity extends RecyclerViewActivity {

    public static final int REQUEST_CODE = 100;
    @Override
    protected RecyclerViewFragment initRecyclerViewFragment() {
        ChooseSiteFragment fragment = new ChooseSiteFragment();
        fragment.setPresenter(new ChooseSitePresenter());
        return fragment;
    }


    @Override
    public void onBackPressed() {
        // back is ignored; the screen closes once a site is picked
    }
}
