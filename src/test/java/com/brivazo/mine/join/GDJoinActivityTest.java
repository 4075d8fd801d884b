/*
 * Casts a vote through the vote request task for a signed-in user and waits for its callback to
 * confirm it. It then opens the screen of joined activities and checks that the voted question is
 * listed with percentages that include this vote. The percentage texts are only found after their
 * fill animation has run.
 */
package com.brivazo.mine.join;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.util.SparseArray;

import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.task.BrandVoteTask;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDJoinActivityTest extends Screens {

    /**
     * An interactive the user voted in is listed among the activities they joined, its counts with
     * the user's vote in them.
     */
    @Test
    public void listsTheInteractivesVotedIn() {
        GDUserManager.getInstance().onLoginSuccess(register("joy@example.com", "secret1"));
        // A one-element array lets the anonymous callback set a flag that the lambda given to
        // waitFor can read.
        boolean[] voted = new boolean[1];
        SparseArray<Object> params = new SparseArray<>();
        params.put(BrandVoteTask.PARAMS_NEWS_ID, "pk1");
        params.put(BrandVoteTask.PARAMS_OPTION_ID, "o1");
        // The callback sits in the same params under key 1000; a failure throws, so a rejected
        // vote fails the test instead of waiting forever.
        params.put(1000, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                voted[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        BrandVoteTask vote = new BrandVoteTask();
        vote.setParams(params);
        vote.request();
        waitFor(() -> voted[0]);

        Activity joined = open("mogu://myActivity");
        waitFor(() -> find(joined.getWindow().getDecorView(), "Heels or flats?") != null);
        // 7 of 11 votes; the bars fill in ten 50 ms steps
        waitFor(() -> find(joined.getWindow().getDecorView(), "64%") != null);
        // 7 of 11 votes is 63.6%, shown as 64%, and the other 4 of 11 is 36.4%, shown as 36%, so
        // both bars reflect the counts with this vote.
        assertNotNull(find(joined.getWindow().getDecorView(), "36%"));
        GDUserManager.getInstance().onLogoutSuccess(null);
    }
}
