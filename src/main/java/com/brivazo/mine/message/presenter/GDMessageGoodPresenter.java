/*
 * Drives the paged like-message list with the same flow as the comment presenter. initPageRequest
 * builds a GDPagePresenter for the page view with its automatic empty view turned off. It creates
 * a GetMessageGoodTask and links its PageRequest to a callback that forwards results or failures
 * to the IMessageGood view. start throws unless initPageRequest ran first. The view must be set,
 * through the constructor or setView, before callbacks arrive.
 */
package com.brivazo.mine.message.presenter;

import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;
import com.brivazo.mine.message.data.MessageCommentList;
import com.brivazo.mine.message.interfaces.IMessageGood;
import com.brivazo.mine.message.tasks.GetMessageGoodTask;

public class GDMessageGoodPresenter extends GDMessageBasePresenter {

    private IMessageGood mMessageGood;

    private GDPagePresenter<MessageCommentList> mPageRequest;

    private IModel<PageRequest> mMessageGoodModel;

    private BaseActivity mContext;

    /**
     * Constructor for callers that attach the view later through setView.
     */
    public GDMessageGoodPresenter(BaseActivity context) {
        this(context, null);
    }

    public GDMessageGoodPresenter(BaseActivity context, IMessageGood messageGood) {
        mContext = context;
        setView(messageGood);
    }

    @Override
    public void setModel(IModel... iModels) {
        // initPageRequest replaces this field with a new GetMessageGoodTask, so a model set
        // earlier is not used for paging.
        if (iModels != null && iModels.length > 0) {
            mMessageGoodModel = iModels[0];
        }
    }

    /**
     * Declared to return the base type, so a chained caller sees GDMessageBasePresenter rather
     * than this class.
     */
    @Override
    public final GDMessageBasePresenter initPageRequest(IPageView pageView) {
        mPageRequest = new GDPagePresenter<>(mContext, pageView);
        mPageRequest.setIsAutoSetEmptyView(false);
        mMessageGoodModel = new GetMessageGoodTask();
        // Unchecked cast of the task's request() result to a PageRequest of MessageCommentList,
        // the same list type the comment presenter uses.
        PageRequest<MessageCommentList> pageRequest = (PageRequest<MessageCommentList>)
                mMessageGoodModel.request();
        mPageRequest.initRequest(pageRequest, new GDCallback<MessageCommentList>() {
            @Override
            public void onSuccess(MessageCommentList messageGoodList) {
                mMessageGood.onSuccessGood(messageGoodList);
            }

            @Override
            public void onFailed(int i, String s) {
                mMessageGood.onFailed(i, s);
            }
        });


        return this;

    }

    @Override
    public final void start() {

        // Enforces the required order: initPageRequest, then start.
        if (mPageRequest == null) {
            throw new RuntimeException("please use initPageRequest method before start");
        }

        mPageRequest.start();
    }

    public final void setView(IMessageGood messageGood) {
        mMessageGood = messageGood;
    }

}
