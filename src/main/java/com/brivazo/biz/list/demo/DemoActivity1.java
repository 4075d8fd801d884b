/*
 * Demo screen that fills its RecyclerView fragment with twenty sample rows of three item types and
 * a fake pull-to-refresh. onCreate hands mFragment three listeners. One binds type numbers 1 to 3
 * to item classes and supplies a vertical layout manager. One loads the rows once the activity is
 * created, and one ends each pull-down after three seconds. The listeners are inner classes, so
 * they reach mFragment and the activity's createItem and bindItem directly.
 */
package com.brivazo.biz.list.demo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivazo.biz.list.activity.RecyclerViewActivity;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.demo.data.ModelContent;
import com.brivazo.biz.list.demo.data.ModelContent2;
import com.brivazo.biz.list.demo.data.ModelContent3;
import com.brivazo.biz.list.demo.listitem.DemoListItem;
import com.brivazo.biz.list.demo.listitem.DemoListItem2;
import com.brivazo.biz.list.demo.listitem.DemoListItem3;
import com.brivazo.biz.list.support.OnLifeCircleListener;
import com.brivazo.biz.list.support.OnPullDownRefreshListener;
import com.brivazo.biz.list.support.OnRecyclerViewListener;
import com.brivazo.global.lib.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DemoActivity1 extends RecyclerViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first because mFragment is dereferenced right after it and must
        // already be set.
        super.onCreate(savedInstanceState);

        mFragment.setRecyclerViewListener(new RecyclerFragmentBind());
        mFragment.setLifeCircleListener(new RecyclerFragmentLifeCircle());
        mFragment.setPullRefreshListener(new RecyclerViewPullRefresh());

    }

    /**
     * Builds twenty items for i = 0..19: even i gives type 2, odd multiples of 5 give type 3, and
     * the rest give type 1. Traced: 0, 2, ..., 18 make ten type-2 rows; 5 and 15 make two type-3
     * rows; and 1, 3, 7, 9, 11, 13, 17, 19 make eight type-1 rows.
     */
    private List<Item> initData() {
        List<Item> data = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            // The even test comes first, so 0 and 10 become type 2 even though they are multiples
            // of 5.
            if (i % 2 == 0) {
                ModelContent2 content = new ModelContent2();
                content.setAge(i);
                content.setName("name " + i);
                // The cast holds only if createItem(2, ...) yields a DemoListItem2, the class
                // bound to 2 in bindListItem.
                DemoListItem2 itemData = (DemoListItem2) createItem(2, content);
                data.add(itemData);
                continue;
            }

            if (i % 5 == 0) {
                ModelContent3 content = new ModelContent3();
                content.setAge(i);
                content.setName("name " + i);
                DemoListItem3 itemData = (DemoListItem3) createItem(3, content);
                data.add(itemData);
                continue;
            }

            ModelContent content = new ModelContent();
            content.setAge(i);
            content.setName("name " + i);
            DemoListItem itemData = (DemoListItem) createItem(1, content);
            data.add(itemData);
        }
        return data;
    }


    /**
     * mFragment 数据底层绑定
     */
    class RecyclerFragmentBind implements OnRecyclerViewListener {

        @Override
        public void bindListItem() {
            // These numbers must match the type in each class's @ViewHolder annotation and the
            // numbers passed to createItem in initData.
            bindItem(1, DemoListItem.class);
            bindItem(2, DemoListItem2.class);
            bindItem(3, DemoListItem3.class);
        }

        @Override
        public RecyclerView.LayoutManager getLayoutManager() {
            LinearLayoutManager lm = new LinearLayoutManager(DemoActivity1.this);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            return lm;
        }
    }

    /**
     * mFragment 生命周期运行机制
     */
    class RecyclerFragmentLifeCircle implements OnLifeCircleListener {

        @Override
        public void activityCreatedBefore(Bundle savedInstanceState) {

        }

        @Override
        public void activityCreatedAfter(Bundle savedInstanceState) {
            // The only hook that does anything: it sets the rows on the adapter after the activity
            // is created.
            mFragment.getAdapter().setData(initData());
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

    /**
     * mFragment 列表下拉刷新管理
     */
    class RecyclerViewPullRefresh implements OnPullDownRefreshListener, RefreshLayout.OnRefreshListener {

        @Override
        public RefreshLayout.OnRefreshListener initOnRefreshListener() {
            // The same object serves as both the pull-down listener and the RefreshLayout
            // listener.
            return this;
        }

        @Override
        public boolean isOpenPullDownRefresh() {
            return true;
        }

        @Override
        public void onPullDown(float percent) {
            // percent is ignored; every pull-down schedules refreshFinished on the wrapper view
            // 3000 ms later, so the refresh ends after three seconds and no data is reloaded.
            mFragment.getRecyclerViewWrapper().postDelayed(new Runnable() {
                public void run() {
                    mFragment.refreshFinished();
                }
            }, 3000);
        }

        @Override
        public void onRefreshOver(Object result) {

        }

        @Override
        public void onRefresh() {

        }
    }

}
