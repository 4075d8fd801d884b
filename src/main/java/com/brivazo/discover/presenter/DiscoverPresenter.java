/*
 * Fetches liked topics and pages them to the view five at a time. On success the callback turns
 * every result into a type 8 item and caches all of them in topics. It then shows the first five
 * and sets mNextStartIndex to 5. getNextData hands out the next five, wrapping around to the
 * start. setView and setModel must run before request, because the callback calls mView directly.
 */
package com.brivazo.discover.presenter;

import android.util.Log;
import android.util.SparseArray;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.discover.task.GetLikeTopicTask;
import com.brivazo.discover.task.data.LikeTopicData;
import com.brivazo.discover.view.DiscoverView;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPresenter extends BasePresenter {

    private DiscoverView mView;
    private List<Item> topics;
    private int mNextStartIndex;
    private IModel mModel;

    @Override
    public void setModel(IModel... models) {
        if (models != null && models.length > 0) {
            mModel = models[0];
        }
    }

    public void request(){
        SparseArray<Object> params = new SparseArray<Object>(1);
        // Key 1000 is the slot from which GetLikeTopicTask.setParams reads the callback.
        params.put(1000, new LikeTopicCallback());
        params.put(GetLikeTopicTask.PARAM_CITYID, "440");
        request(mModel, params);
    }


    public void setView(DiscoverView view){
        mView = view;
    }

    public List<Item> getNextData(){
        List<Item> data = null;
        // Returns null when nothing is cached or when every cached item fit on the first page.
        if(topics != null && topics.size() > 5){
            // remainSize is how many items the page lacks before the end. For example, with 12
            // cached and a start of 5 it is -2, giving items 5 to 9 and a new start of 10. On the
            // next call it is 3, giving items 10, 11, 0, 1 and 2 and a start of 3.
            int remainSize = 5 - (topics.size() - mNextStartIndex);
            if(remainSize < 0) {
                data = topics.subList(mNextStartIndex, mNextStartIndex + 5);
                mNextStartIndex = mNextStartIndex + 5;
            }else if(remainSize == 0){
                // Exactly five are left, so this page ends the cache and the next call starts
                // again at 0.
                data = topics.subList(mNextStartIndex, mNextStartIndex + 5);
                mNextStartIndex = 0;
            }else{
                // wrap around to the start of the cached list
                data = new ArrayList<Item>(topics.subList(mNextStartIndex, topics.size()));
                for(int i = 0; i < remainSize; i++){
                    data.add(topics.get(i));
                }
                mNextStartIndex = remainSize;
            }
        }
        return data;
    }

    public void reset(){
        if(topics != null){
            topics.clear();
        }
        topics = null;
        mNextStartIndex = 0;
    }

    public class LikeTopicCallback implements Callback<LikeTopicData> {
        @Override
        public void onSuccess(LikeTopicData likeTopicData) {

            if(likeTopicData == null || likeTopicData.data == null || likeTopicData.data.size() == 0){
                mView.refreshData(new ArrayList<Item>(0));
                return;
            }

            List<LikeTopicData.ResultData> topicDatas = likeTopicData.data;
            //最多显示5条数据
            ArrayList<Item> result = new ArrayList<Item>(topicDatas.size());

            for (int i = 0; i < topicDatas.size(); i++) {
                LikeTopicData.ResultData topicData = topicDatas.get(i);
                result.add(mView.createItem(8, topicData));
            }

            //第一次数据拿到后前端一次5条，并缓存剩余数据，待下次发送
            if(topics == null) {
                topics = new ArrayList<Item>();
            }
            topics.clear();
            topics.addAll(result);

            if(topics.size() <= 5){
                mNextStartIndex = 0;
                mView.refreshData(result);
            }else{
                ArrayList<Item> showData = new ArrayList<Item>(5);
                showData.addAll(topics.subList(0, 5));
                mNextStartIndex = 5;
                mView.refreshData(showData);
            }
        }

        @Override
        public void onFailure(int i, String s) {
            Log.e("discover tab", "i=" + i + "   s=" + s);
            mView.requestFailed();
        }
    }
}
