/*
 * Fragment version of the demo list that wires itself up in registerListeners instead of relying
 * on its activity. Its type constants tie the three DemoListItem classes, through their
 * @ViewHolder annotations, to the numbers used in bindListItem and createItem. DataBind supplies a
 * vertical layout manager and the type-to-class bindings. LifeCircle fills mAdapter with twenty
 * sample rows once the activity is created. PullRefresh ends every pull-down after three seconds.
 */
package com.brivazo.biz.list.demo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.demo.data.ModelContent;
import com.brivazo.biz.list.demo.data.ModelContent2;
import com.brivazo.biz.list.demo.data.ModelContent3;
import com.brivazo.biz.list.demo.listitem.DemoListItem;
import com.brivazo.biz.list.demo.listitem.DemoListItem2;
import com.brivazo.biz.list.demo.listitem.DemoListItem3;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.biz.list.support.OnLifeCircleListener;
import com.brivazo.biz.list.support.OnPullDownRefreshListener;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.global.lib.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Demo
 */
public class DemoFragment extends RecyclerViewFragment {

    /**
     * Shared with the item classes by static import, so a change here moves the binding and the
     * annotation together.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_DEFAULT_2 = 2;
    public static final int TYPE_DEFAULT_3 = 3;

    @Override
    protected void registerListeners() {
        setRecyclerViewListener(new DataBind());
        setLifeCircleListener(new LifeCircle());
        setPullRefreshListener(new PullRefresh());
    }

    /**
     * For i = 0..19: even i gives TYPE_DEFAULT_2 (ten rows, 0 through 18), odd multiples of 5 give
     * TYPE_DEFAULT_3 (5 and 15), and the remaining eight odd values give TYPE_DEFAULT.
     */
    private List<Item> initData() {
        List<Item> data = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            // Checked before the modulo-5 test, so 0 and 10 become type 2.
            if (i % 2 == 0) {
                ModelContent2 content = new ModelContent2();
                content.setAge(i);
                content.setName("name " + i);
                // Each cast relies on createItem returning the class bound to that constant in
                // DataBind.bindListItem; a mismatch throws ClassCastException.
                DemoListItem2 itemData = (DemoListItem2) createItem(TYPE_DEFAULT_2, content);
                data.add(itemData);
                continue;
            }

            if (i % 5 == 0) {
                ModelContent3 content = new ModelContent3();
                content.setAge(i);
                content.setName("name " + i);
                DemoListItem3 itemData = (DemoListItem3) createItem(TYPE_DEFAULT_3, content);
                data.add(itemData);
                continue;
            }

            ModelContent content = new ModelContent();
            content.setAge(i);
            content.setName("name " + i);
            DemoListItem itemData = (DemoListItem) createItem(TYPE_DEFAULT, content);
            data.add(itemData);
        }
        return data;
    }

    /**
     * 底层绑定
     */
    private class DataBind implements OnRecyclerViewListener {

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            // getActivity() returns null once the fragment is detached, so this is valid only
            // while it is attached.
            LinearLayoutManager lm = new LinearLayoutManager(getActivity());
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            return lm;
        }

        @Override
        public void bindListItem() {
            bindItem(TYPE_DEFAULT, DemoListItem.class);
            bindItem(TYPE_DEFAULT_2, DemoListItem2.class);
            bindItem(TYPE_DEFAULT_3, DemoListItem3.class);
        }

    }

    private class LifeCircle implements OnLifeCircleListener {

        @Override
        public void activityCreatedBefore(Bundle savedInstanceState) {

        }

        @Override
        public void activityCreatedAfter(Bundle savedInstanceState) {
            // The only non-empty hook: it hands the sample rows to the adapter after the activity
            // is created.
            mAdapter.setData(initData());
        }

        @Override
        public void attachAfter(Context context) {

        }

        @Override
        public void createAfter(Bundle savedInstanceState) {

        }

        @Override
        public void viewCreatedAfter(View view, Bundle savedInstanceState) {

        }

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

    private class PullRefresh implements OnPullDownRefreshListener, RefreshLayout.OnRefreshListener {

        @Override
        public boolean isOpenPullDownRefresh() {
            return true;
        }

        @Override
        public RefreshLayout.OnRefreshListener initOnRefreshListener() {
            // Returns itself, so one object acts as both the pull-down and the RefreshLayout
            // listener.
            return this;
        }

        @Override
        public void onPullDown(float targetHeight) {
            // targetHeight is ignored; refreshFinished runs 3000 ms after each pull-down on the
            // RecyclerView's message queue, and no data is reloaded.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshFinished();
                }
            }, 3000);
        }

        @Override
        public void onRefreshOver(Object refreshResult) {

        }

        @Override
        public void onRefresh() {

        }
    }
}
