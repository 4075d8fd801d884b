/*
 * Base screen that hosts a RecyclerViewFragment. onCreate sets the layout, gets the fragment from
 * the overridable initRecyclerViewFragment and places it in fragment_container. bindItem and
 * createItem forward to that fragment, so they work only after onCreate has assigned mFragment.
 */
package com.brivazo.biz.list.activity;

import android.os.Bundle;

import com.brivazo.biz.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;

public abstract class RecyclerViewActivity extends GDBaseActivity {

    protected static final String TAG_RECYCLERVIEW_FRAGMENT = "rectclerview fragment";
    protected RecyclerViewFragment mFragment;

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        mFragment = initRecyclerViewFragment();
        // commitAllowingStateLoss does not throw if state was already saved, but the replace may then
        // be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment, TAG_RECYCLERVIEW_FRAGMENT)
                .commitAllowingStateLoss();
    }

    /**
     * Subclasses override this to supply their own fragment; the default one registers no
     * listeners.
     */
    protected RecyclerViewFragment initRecyclerViewFragment() {
        return new DefaultRecyclerViewFragment();
    }

    protected void bindItem(int type, Class itemClass){
        mFragment.bindItem(type, itemClass);
    }

    protected Item createItem(int type, Object object) {
        return mFragment.createItem(type, object);
    }

    public static class DefaultRecyclerViewFragment extends RecyclerViewFragment{
        @Override protected void registerListeners() {
        }
    }
}
