/*
 * Demo screen that supplies DemoFragment, which registers its own listeners, instead of
 * configuring mFragment in onCreate.
 */
package com.brivazo.biz.list.demo;

import android.os.Bundle;

import com.brivazo.biz.list.activity.RecyclerViewActivity;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;

public class DemoActivity2 extends RecyclerViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RecyclerViewFragment initRecyclerViewFragment() {
        return new DemoFragment();
    }
}
