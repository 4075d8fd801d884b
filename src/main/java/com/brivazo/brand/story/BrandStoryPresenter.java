/*
 * Loads one story for the story screen and handles its actions. requestStoryList shows progress
 * and runs the news-detail task, whose callback stores the story and either displays it or shows
 * an error; share, like and toBrand do nothing until a story is stored. A like is applied to the
 * stored story and the view at once, and the like control stays disabled until the feature
 * listener reports success or failure.
 */
package com.brivazo.brand.story;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brivazo.biz.router.GDRouter;
import com.brivazo.channel.detail.GetNewsDetailTask;
import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsharecomponent.helper.GDShareApiHelper;

class BrandStoryPresenter extends BasePresenter implements GDFeatureAssistant.IFeatureListener {
    private IStoryView mView;
    private String mStoryId;
    private IModel mStoryModel;
    private NewsDetail mStory;
    private String mBrandId;
    
    BrandStoryPresenter(final IStoryView view, String storyId, String brandId) {
        mView = view;
        mStoryId = storyId;
        
        mBrandId = brandId;
    }
    
    
    @Override
    public void setModel(IModel... models) {
        // Keeps the first model only when it is non-null; otherwise getStoryModel creates one from
        // the story id.
        if (models != null && models.length > 0 && models[0] != null) {
            mStoryModel = models[0];
        }
    }
    
    
    
    void requestStoryList() {
        mView.showProgress();
        getStoryModel().request();
    }
    
    private IModel getStoryModel() {
        if (mStoryModel == null) {
            initStoryModel();
        }
        // The callback is attached again under key 1000 on every request, also when the model came
        // from setModel.
        SparseArray<Object> params = new SparseArray<>(2);
        params.put(1000, mRequestCallback);
        mStoryModel.setParams(params);
        return mStoryModel;
    }
    
    private void initStoryModel() {
        mStoryModel = new GetNewsDetailTask(mStoryId);
    }
    
    private Callback<NewsDetail> mRequestCallback = new Callback<NewsDetail>() {

        @Override
        public void onSuccess(NewsDetail story) {
            mView.hideProgress();
            mStory = story;
            // A success that carries no story is shown as an error.
            if (mStory == null) {
                mView.showError();
            } else {
                mView.updateLikeView(mStory.isLike());
                mView.displayStory(story);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            mView.hideProgress();
            mView.showError();
        }
        
    };
    
    public void share(Activity activity) {
        if (mStory == null) {
            return;
        }
        GDShareApiHelper shareHelper = new GDShareApiHelper();
        int source = GDShareApiHelper.SOURCE_FROM_BRAND_STORY;
        // Title, summary, share image and share URL all come from the loaded story; the same
        // source constant fills both source arguments.
        shareHelper.toShare(source, source, mStoryId, mStory.getRcm(), activity, mStory.getTitle(), mStory.getSummary(), "", mStory.getShareImg(),
                mStory.getShareUrl(), activity.getWindow().getDecorView());
    }
    
    public void like() {
        if (mStory == null) {
            return;
        }
        // Asks the feature helper to set the opposite of the current like state, with this
        // presenter as listener.
        boolean isSwitchedOK = GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.LIKEARTICLE, mStoryId, mBrandId,mStory.getRcm(), BrandStoryPresenter.this,
                !mStory.isLike(),"story");
        if (isSwitchedOK) {
            // The flag flips and the view shows it before the result is known, while the like
            // control is locked against repeat taps.
            mStory.setLike(mStory.isLike() ? false : true);
            mView.enableLikeView(false);
            mView.updateLikeView(mStory.isLike());
        }
    }
    
    @Override
    public void onFeatureSuccess(String id, GDFeatureAssistant.OperationType type) {
        mView.enableLikeView(true);
    }

    @Override
    public void onFeatureFailed(String id, GDFeatureAssistant.OperationType type) {
        // Reverts the flip made in like().
        mStory.setLike(!mStory.isLike());
        mView.updateLikeView(mStory.isLike());
        mView.enableLikeView(true);
    }


    public void updateLikeState(String feedId, boolean isOperate) {
        // Like changes reported from elsewhere update the view only when they concern this story.
        if (!TextUtils.isEmpty(feedId) && feedId.equals(mStoryId)) {
            mView.updateLikeView(isOperate);
        }
        
    }


    public void toBrand(Activity activity) {
        if(mStory != null && mStory.getBrandInfo() != null) {
            GDRouter.toUriAct(activity, "mogu://brandMuseum?brandId=" + mStory.getBrandInfo().getBrandId());
        }
    }
}
