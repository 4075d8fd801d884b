/*
 * Connects the topic request, the paging list view and the view callbacks. getTopicPreviousData
 * builds a pager bound to the list view with its loading animation off, creates the request from a
 * new GetTopicPreviousTask and starts it. Both callbacks hide the context's progress before
 * forwarding to the view, so setView must run before any request completes.
 */
package com.brivazo.channel.topic;

import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.channel.topic.data.TopicPreviousList;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;

public class GDTopicPreviousPresenter extends BasePresenter {
    private BaseActivity mContext;
    private TopicPreviousView mTopicPreviousView;
    private IModel mTopicPreviousModel;
    private GDPagePresenter<TopicPreviousList> mPageRequest;

    public GDTopicPreviousPresenter(BaseActivity context) {
        mContext = context;
    }

    public void setView(TopicPreviousView topicPreviousView) {
        mTopicPreviousView = topicPreviousView;
    }

    @Override
    public void setModel(IModel... models) {
        // Only the first model is kept. A null or empty argument leaves the current model as it
        // is.
        if (models != null && models.length > 0) {
            mTopicPreviousModel = models[0];
        }
    }

    public void getTopicPreviousData(GDPageRecycleListView listView) {
        // Each call creates a new pager and overwrites the reference to the previous one.
        mPageRequest = new GDPagePresenter<TopicPreviousList>(mContext, listView);
        mPageRequest.setNeedLoadingAnimation(false);
        mPageRequest.setPageView(listView);
        PageRequest request = new GetTopicPreviousTask().request();

        mPageRequest.initRequest(request, new GDCallback<TopicPreviousList>() {

            @Override
            public void onSuccess(TopicPreviousList data) {
                mContext.hideProgress();
                mTopicPreviousView.onSuccess(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                mContext.hideProgress();
                mTopicPreviousView.onFailed(errCode, errMsg);
            }
        }).start();
    }
}
