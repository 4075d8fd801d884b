/*
 * Shows one of three message lists (comments on the user's content, likes, or notifications),
 * picked by the host of the URI that launched the activity. Each static launcher formats a
 * custom-scheme URI whose host is one of the three type constants and hands it to GDRouter.
 * onCreate reads that host into mType before calling super.onCreate. initRecyclerViewFragment and
 * initViews then both switch on mType to pick the list fragment and the title. The two switches
 * use the same three cases and the same comment fallback, so the title always matches the list
 * shown.
 */
package com.brivazo.mine.message;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivazo.R;
import com.brivazo.biz.list.activity.RecyclerViewActivity;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.mine.message.fragments.MessageCommentFragment;
import com.brivazo.mine.message.fragments.MessageGoodFragment;
import com.brivazo.mine.message.fragments.MessageNotificationFragment;

/**
 * 消息-评论列表/点赞列表/通知列表
 */

public class GDMessageActivity extends RecyclerViewActivity{

    /**
     * These three values are both the URI hosts the launchers build and the case labels in the
     * switches, so renaming one changes routing and the screen shown together.
     */
    public static final String MINE_MESSAGE_COMMENT = "mycomment";
    public static final String MINE_MESSAGE_GOOD = "likecomment";
    public static final String MINE_MESSAGE_NOTIFICATION = "moguMessage";

    /**
     * Starts empty and is replaced in onCreate by the URI host; by the time either switch runs it
     * is non-empty, so switching on it cannot hit a null string.
     */
    private String mType = "";

    public static void lauchCommentList(Context context) {
        // For example, lauchGoodList produces a URI whose host is likecomment, which onCreate
        // turns into MessageGoodFragment and the likes title.
        GDRouter.toUriAct(context, String.format("mogu://%s",MINE_MESSAGE_COMMENT));
    }
    public static void lauchGoodList(Context context) {
        GDRouter.toUriAct(context, String.format("mogu://%s",MINE_MESSAGE_GOOD));
    }
    public static void lauchNotificationList(Context context) {
        GDRouter.toUriAct(context, String.format("mogu://%s",MINE_MESSAGE_NOTIFICATION));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Uri mDatas = getIntent().getData();
        // The assignment to mType happens only when mDatas is non-null, because of short-circuit
        // evaluation; a missing URI or an empty host stops the activity with an exception instead
        // of showing a list.
        if (mDatas == null || TextUtils.isEmpty(mType = mDatas.getHost())) {
            throw new RuntimeException("GDMessageActivity need necessary host params");
        }

        // mType is already set before this call, and initViews runs only after it because it uses
        // the inherited mTitleBar.
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected RecyclerViewFragment initRecyclerViewFragment() {
        RecyclerViewFragment fragment;

        switch (mType){

            case MINE_MESSAGE_COMMENT:
                fragment = new MessageCommentFragment();
                break;

            case MINE_MESSAGE_GOOD:
                fragment = new MessageGoodFragment();
                break;

            case MINE_MESSAGE_NOTIFICATION:
                fragment = new MessageNotificationFragment();
                break;

            // A host that is non-empty but matches no constant still opens, falling back to the
            // comment list.
            default:fragment = new MessageCommentFragment();
        }

        return fragment;
    }

    private final void initViews(){

        switch (mType){
            case MINE_MESSAGE_COMMENT:
                mTitleBar.getTitleV().setText(
                        R.string.mine_message_comment
                );
                break;
            case MINE_MESSAGE_GOOD:
                mTitleBar.getTitleV().setText(
                        R.string.mine_message_good
                );
                break;
            case MINE_MESSAGE_NOTIFICATION:
                mTitleBar.getTitleV().setText(
                        R.string.mine_message_notification
                );
                break;
            // Mirrors the fallback in initRecyclerViewFragment so that an unknown host shows the
            // comment title over the comment list.
            default:
                mTitleBar.getTitleV().setText(
                        R.string.mine_message_comment
                );
                break;
        }
    }
}
