/*
 * Drives the paged comment-message list. initPageRequest creates a GDPagePresenter for the given
 * page view and turns off its automatic empty view. It then builds a GetMessageCommentTask and
 * registers the task's PageRequest with a callback that forwards results or failures to the
 * IMessageComment view. start runs the page presenter and throws if initPageRequest has not been
 * called. The view can be passed to the constructor or set later through setView. It must be set
 * before any callback arrives, because the callbacks call it without a null check.
 */
package com.brivazo.mine.message.presenter;

import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;
import com.brivazo.mine.message.data.MessageCommentList;
import com.brivazo.mine.message.interfaces.IMessageComment;
import com.brivazo.mine.message.tasks.GetMessageCommentTask;

public class GDMessageCommentPresenter extends GDMessageBasePresenter {

    private IMessageComment mMessageComment;

    private GDPagePresenter<MessageCommentList> mPageRequest;

    private IModel<PageRequest> mMessageCommentModel;

    private BaseActivity mContext;

    public GDMessageCommentPresenter(BaseActivity context) {
        // Constructor for callers that attach the view later through setView.
        this(context, null);
    }

    public GDMessageCommentPresenter(BaseActivity context, IMessageComment messageComment) {
        mContext = context;
        setView(messageComment);
    }

    /**
     * initPageRequest overwrites this field with its own task, so a model set before that call has
     * no effect on the paging.
     */
    @Override
    public void setModel(IModel... iModels) {
        if (iModels != null && iModels.length > 0) {
            mMessageCommentModel = iModels[0];
        }
    }

    @Override
    public final GDMessageCommentPresenter initPageRequest(IPageView pageView) {
        mPageRequest = new GDPagePresenter<>(mContext, pageView);
        mPageRequest.setIsAutoSetEmptyView(false);
        mMessageCommentModel = new GetMessageCommentTask();
        // Unchecked cast: the request() result of GetMessageCommentTask is used as a PageRequest
        // of MessageCommentList.
        PageRequest<MessageCommentList> pageRequest = (PageRequest<MessageCommentList>)
                mMessageCommentModel.request();
        mPageRequest.initRequest(pageRequest, new GDCallback<MessageCommentList>() {
            @Override
            public void onSuccess(MessageCommentList messageCommentList) {
                mMessageComment.onSuccessComment(messageCommentList);
            }

            @Override
            public void onFailed(int i, String s) {
                mMessageComment.onFailed(i, s);
            }
        });


        // Returning this lets a caller chain start() straight after initialization.
        return this;

    }

    @Override
    public final void start() {

        // Guards the required order: initPageRequest, then start.
        if (mPageRequest == null) {
            throw new RuntimeException("please use initPageRequest method before start");
        }

        mPageRequest.start();
    }

    public final void setView(IMessageComment messageComment) {
        mMessageComment = messageComment;
    }

}
