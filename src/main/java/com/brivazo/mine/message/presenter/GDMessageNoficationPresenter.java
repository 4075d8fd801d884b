/*
 * Drives the paged notification-message list. initPageRequest creates a GDPagePresenter for the
 * page view with its automatic empty view turned off. It stores a GetMessageNotificationTask in
 * the mMessageGoodModel field and registers that task's PageRequest with a callback that forwards
 * MessageNotificationList results or failures to the IMessageNotification view. start throws if
 * initPageRequest has not run. The view must be set, through the constructor or setView, before
 * callbacks arrive, because the callbacks use it without a null check.
 */
package com.brivazo.mine.message.presenter;

import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.feature.pagepresenter.IPageView;
import com.brivazo.mine.message.data.MessageNotificationList;
import com.brivazo.mine.message.interfaces.IMessageNotification;
import com.brivazo.mine.message.tasks.GetMessageNotificationTask;

public class GDMessageNoficationPresenter extends GDMessageBasePresenter {

    private IMessageNotification mMessageNotification;

    private GDPagePresenter<MessageNotificationList> mPageRequest;

    /**
     * Despite its name, this field holds the notification task once initPageRequest has run.
     */
    private IModel<PageRequest> mMessageGoodModel;

    private BaseActivity mContext;

    /**
     * Constructor for callers that attach the view later through setView.
     */
    public GDMessageNoficationPresenter(BaseActivity context) {
        this(context, null);
    }

    public GDMessageNoficationPresenter(BaseActivity context,
                                        IMessageNotification messageNotication) {
        mContext = context;
        setView(messageNotication);
    }

    @Override
    public void setModel(IModel... iModels) {
        // initPageRequest overwrites this field with a new GetMessageNotificationTask, so a model
        // set earlier is ignored for paging.
        if (iModels != null && iModels.length > 0) {
            mMessageGoodModel = iModels[0];
        }
    }

    @Override
    public final GDMessageBasePresenter initPageRequest(IPageView pageView) {
        mPageRequest = new GDPagePresenter<>(mContext, pageView);
        mPageRequest.setIsAutoSetEmptyView(false);
        mMessageGoodModel = new GetMessageNotificationTask();
        // Unchecked cast of the task's request() result to a PageRequest of
        // MessageNotificationList.
        PageRequest<MessageNotificationList> pageRequest = (PageRequest<MessageNotificationList>)
                mMessageGoodModel.request();
        mPageRequest.initRequest(pageRequest, new GDCallback<MessageNotificationList>() {
            @Override
            public void onSuccess(MessageNotificationList messageNotificationList) {
                mMessageNotification.onSuccess(messageNotificationList);
            }

            @Override
            public void onFailed(int i, String s) {
                mMessageNotification.onFailed(i, s);
            }
        });


        return this;

    }

    @Override
    public final void start() {

        // Guards the required order: initPageRequest before start.
        if (mPageRequest == null) {
            throw new RuntimeException("please use initPageRequest method before start");
        }

        mPageRequest.start();
    }

    public final void setView(IMessageNotification messageNotication) {
        mMessageNotification = messageNotication;
    }

}
