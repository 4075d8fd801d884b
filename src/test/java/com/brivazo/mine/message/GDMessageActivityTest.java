/*
 * Builds a comment thread between two registered accounts by running the comment and like request
 * tasks through send(), switching the signed-in user between steps. As the first account, it
 * checks the reply, the like and the system notices on their message screens. It then answers the
 * reply from the reply screen and checks, as the second account, that the answer shows among that
 * user's messages. send() packs key-value pairs and a callback into the task's params, runs the
 * task and waits for the callback.
 */
package com.brivazo.mine.message;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.brivazo.R;
import com.brivazo.channel.comment.AddCommentTask;
import com.brivazo.channel.comment.CommentResult;
import com.brivazo.channel.comment.LikeCommentTask;
import com.brivazo.channel.comment.view.GDEditCommentView;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDMessageActivityTest extends Screens {

    /**
     * Ann comments; Bob (also named Ann) replies and likes it. Ann's message screens show the reply, the like and the
     * notices; the notification's mogu://myNotice opens the comment messages. She answers Bob's reply.
     */
    @Test
    public void repliesLikesNoticesAndAnswer() {
        GDLoginUser ann = register("ann@example.com", "secret1");
        GDUserManager.getInstance().onLoginSuccess(ann);
        // send returns the new comment's id, which the reply below uses as the comment it answers.
        String annComment = send(new AddCommentTask(), AddCommentTask.PARAMS_NEWSID, "n2", AddCommentTask.PARAMS_CONTENT, "Velvet, always.");
        GDLoginUser bob = register("bob@example.com", "secret1");
        GDUserManager.getInstance().onLoginSuccess(bob);
        String bobReply = send(new AddCommentTask(), AddCommentTask.PARAMS_NEWSID, "n2",
                AddCommentTask.PARAMS_CONTENT, "Velvet is too warm.", AddCommentTask.PARAMS_COMMENTID, annComment);
        // A like does not answer with a comment result, so send returns an empty id here, which is
        // ignored.
        send(new LikeCommentTask(), LikeCommentTask.PARAMS_COMMENT_ID, annComment);
        // Switching the session back makes the message screens load the first account's messages.
        GDUserManager.getInstance().onLoginSuccess(ann);

        View comments = open("mogu://myNotice").getWindow().getDecorView();
        waitFor(() -> find(comments, "Replied to you: Velvet is too warm.") != null);
        assertNotNull(find(comments, "Replied to you: Velvet is too warm."));
        View likes = open("mogu://likecomment").getWindow().getDecorView();
        waitFor(() -> find(likes, "Ann liked your comment") != null);
        assertNotNull(find(likes, "Ann liked your comment"));
        View notices = open("mogu://moguMessage").getWindow().getDecorView();
        waitFor(() -> find(notices, "Winter sale") != null);
        assertNotNull(find(notices, "Coats at half price this week"));

        // The reply screen is opened for the second account's reply, through its comment id.
        Activity reply = open("mogu://replycomment?commentId=" + bobReply);
        waitFor(() -> find(reply.getWindow().getDecorView(), "Velvet is too warm.") != null);
        // Tapping the placeholder brings up the comment editor used below.
        tap(reply.findViewById(R.id.edit_dummy));
        GDEditCommentView editor = (GDEditCommentView) reply.findViewById(R.id.edit_publish_view);
        editor.setText("Not in December.");
        tap(editor.mReleaseBtn);
        // The answer is checked from the second account's side, so the session switches to it
        // before opening that user's comments.
        GDUserManager.getInstance().onLoginSuccess(bob);
        View bobs = open("mogu://mycomment").getWindow().getDecorView();
        waitFor(() -> find(bobs, "Replied to you: Not in December.") != null);
        assertNotNull(find(bobs, "Replied to you: Not in December."));
        GDUserManager.getInstance().onLogoutSuccess(null);
    }

    /** Runs a request task with key-value params and returns the comment id it answers, if any. */
    private static String send(GDRequestTask task, Object... params) {
        String[] id = new String[1];
        SparseArray<Object> p = new SparseArray<>();
        // Params come in pairs: each even index must be an Integer key, or the cast throws, and an
        // odd count ends in an index error on the last key.
        for (int i = 0; i < params.length; i += 2) {
            p.put((Integer) params[i], params[i + 1]);
        }
        p.put(1000, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Results that are not comment results still set an empty id, so waitFor ends for
                // those tasks too.
                id[0] = data instanceof CommentResult ? ((CommentResult) data).getCommentId() : "";
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        task.setParams(p);
        task.request();
        waitFor(() -> id[0] != null);
        assertNotNull(id[0]);
        return id[0];
    }
}
