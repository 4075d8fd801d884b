/*
 * Likes an article and a product and follows one entry for a new user through GDFeatureAssistant,
 * one after another, with a listener that collects confirmed ids. It then checks that the liked
 * items appear on the likes screen and the followed entry on the following screen.
 */
package com.brivazo.mine.like;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant.OperationType;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GDMyLikesActivityTest extends Screens {

    /** What a user likes and follows through the app shows on their likes and following screens. */
    @Test
    public void likesAndFollowsShowOnTheirScreens() {
        GDUserManager.getInstance().onLoginSuccess(register("lou@example.com", "secret1"));
        // Collects the ids the listener confirms; the loop waits for each id before starting the
        // next operation.
        Set<String> done = new HashSet<>();
        GDFeatureAssistant.IFeatureListener listener = new GDFeatureAssistant.IFeatureListener() {
            @Override
            public void onFeatureSuccess(String id, OperationType type) {
                done.add(id);
            }

            @Override
            public void onFeatureFailed(String id, OperationType type) {
                // A failed operation throws at once, so the test stops instead of waiting for an
                // id that never arrives.
                throw new AssertionError(id);
            }
        };
        // Each pair is an operation-type name and an item id; valueOf throws if a name does not
        // match an OperationType constant.
        for (String[] like : new String[][]{{"LIKEARTICLE", "n1"}, {"LIKEPRODUCT", "p1"}, {"SUBSCRIBE", "201"}}) {
            GDFeatureAssistant.switchFeature(OperationType.valueOf(like[0]), like[1], listener, true, "test");
            // Each switch completes before the next starts; like is a fresh variable per pass, so
            // the lambda can capture it.
            waitFor(() -> done.contains(like[1]));
        }

        Activity likes = open("mogu://myLikes");
        View root = likes.getWindow().getDecorView();
        // The liked article and the liked product can arrive separately, so both are awaited
        // before asserting.
        waitFor(() -> find(root, "Ten coats for the cold months") != null && find(root, "Saddle bag") != null);
        assertNotNull(find(root, "Ten coats for the cold months"));
        assertNotNull(find(root, "Saddle bag"));

        Activity following = open("mogu://myFollowing");
        // The followed entry 201 is shown by its name, and one of its posts is listed too.
        waitFor(() -> find(following.getWindow().getDecorView(), "Lina Style") != null);
        assertNotNull(find(following.getWindow().getDecorView(), "Street style from Milan"));
        GDUserManager.getInstance().onLogoutSuccess(null);
    }
}
