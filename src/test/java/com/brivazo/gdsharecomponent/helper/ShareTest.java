/*
 * Drives sharing through the popup of `GDShareApiHelper` and through direct `MGShareUtils` and
 * `GDShareUtils` calls. For each target it checks the intent started, its extras, and the toast or
 * callback reporting the result. Each test gets a new host activity but the same external storage
 * folder. A target app counts as present only after `install` registers its package with the
 * shadow package manager. `started()` and `assertToast()` wait because share work finishes
 * asynchronously.
 */
package com.brivazo.gdsharecomponent.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.brivazo.login.Screens;
import com.brivazo.mgshare.MGShareUtils;
import com.brivazo.mgshare.sharestrategy.SinaAuthAndResponseAct;
import com.brivazo.shareservice.share.GDFacebookShareActivity;
import com.brivazo.shareservice.share.GDShareParams;
import com.brivazo.shareservice.utils.GDShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The share popup of an article, each target tapped; the share apps are the SDKs' stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends Screens {
    /**
     * Article link; tracked variants append query parameters such as `newsType`, `d`, `channel`
     * and `to` to it.
     */
    private static final String LINK = "http://h5.example/news/1";

    private Activity host;

    /** One SD card for the whole class: the share folder is fixed when the app first shares. */
    private static final File SD_CARD = new File(System.getProperty("java.io.tmpdir"), "share-test-sd");

    @Before
    public void openHost() {
        // Storage must point at the fixed folder before the host is built.
        ShadowEnvironment.setExternalStorageDirectory(SD_CARD.toPath());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void tapShare(String button) {
        // Shares as from a web detail page unless a test passes another source.
        tapShare(GDShareApiHelper.SOURCE_FROM_WEB_DETAIL, button);
    }

    private void tapShare(int source, String button) {
        // Builds the share for article `n1` with title, description, image url and link, anchored
        // on the host's decor view. The label is then tapped in the popup that call opened.
        new GDShareApiHelper().toShare(source, "n1", null, host, "Spring coats",
                "Ten coats", null, "http://img.example/n1.jpg", LINK, host.getWindow().getDecorView());
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), button);
    }

    /**
     * Adds a package of that name to the shadow package manager, which is enough for the app to
     * treat the target as installed.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The screen the app started last, once it has.
     */
    private static Intent started() {
        // The one-element array lets the lambda keep the intent it polled. Each call consumes one
        // entry of the started-activities queue, so consecutive calls return consecutive starts.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static void assertToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatFriendAndMoments() {
        install("com.tencent.mm");
        tapShare("WeChat");
        Intent wechat = started();
        // `wx_scene` 0 is the friend share; Moments below uses 1.
        assertEquals(0, wechat.getIntExtra("wx_scene", -1));
        // The shared url is the link with `?newsType=0&d=` appended.
        assertTrue(wechat.getStringExtra("wx_url").startsWith(LINK + "?newsType=0&d="));
        tapShare("Moments");
        wechat = started();
        assertEquals(1, wechat.getIntExtra("wx_scene", -1));
        // Opening the started intent runs the response path, which is expected to toast `Shared`.
        open(wechat);
        assertToast("Shared");
    }

    @Test
    public void weiboSignsInThenPosts() {
        install("com.sina.weibo");
        tapShare("Weibo");
        // The first started intent goes to the auth-and-response activity. There, the sign-in it
        // starts is answered with uid, token and expiry.
        ActivityController<SinaAuthAndResponseAct> weibo = Robolectric.buildActivity(SinaAuthAndResponseAct.class,
                started()).setup();
        ShadowActivity shadow = shadowOf(weibo.get());
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("uid", "7").putExtra("access_token", "wb").putExtra("expires_in", "3600"));
        // The next started intent, the post, is fed back through `newIntent`; the share then
        // toasts and the activity finishes.
        weibo.newIntent(started());
        assertToast("Shared");
        assertTrue(weibo.get().isFinishing());
    }

    @Test
    public void qqAndQzone() {
        String[] answer = new String[1];
        MGShareUtils.share(host, "qzone", "t", "c", LINK, null, (code, desc, target) -> answer[0] = code + " " + desc);
        // Before any QQ package is installed, the qzone share answers with code 2 and a reason.
        assertEquals("2 Qzone is not installed", answer[0]);
        install("com.tencent.mobileqq");
        tapShare("QQ");
        Intent qq = started();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertTrue(qq.getStringExtra("title").endsWith("Spring coats"));
        // The QQ target url carries `&to=qq` at its end.
        assertTrue(qq.getStringExtra("targetUrl").endsWith("&to=qq"));
        assertToast("Shared");
        MGShareUtils.share(host, "qzone", "t", "c", LINK, null, (code, desc, target) -> answer[0] = code + " " + desc);
        // After the install, qzone shares `LINK` unchanged and the listener hears -1 with an empty
        // description.
        assertEquals(LINK, started().getStringExtra("targetUrl"));
        assertEquals("-1 ", answer[0]);
    }

    @Test
    public void facebookLinkPost() {
        // a style note names its author once
        tapShare(GDShareApiHelper.SOURCE_FROM_NOTE, "Facebook");
        // Splitting on the phrase and subtracting one counts how often it appears; a style note's
        // content must hold it exactly once.
        assertEquals(1, started().getStringExtra("content").split("fashion log from MOGU").length - 1);
        tapShare("Facebook");
        ActivityController<GDFacebookShareActivity> facebook = Robolectric.buildActivity(
                GDFacebookShareActivity.class, started()).setup();
        ShadowActivity shadow = shadowOf(facebook.get());
        // The first started-for-result intent is the sign-in, answered with a user id and token.
        // The one after it is the post.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("user_id", "f1").putExtra("access_token", "fb"));
        Intent post = shadow.getNextStartedActivityForResult().intent;
        assertTrue(post.getStringExtra("content_url").endsWith("to=facebook"));
        shadow.receiveResult(post, Activity.RESULT_OK, null);
        assertToast("Shared");
    }

    @Test
    public void twitterGetsTheShortLink() {
        tapShare("Twitter");
        // Without the Twitter package the share stops at a toast.
        assertToast("Twitter is not installed");
        install("com.twitter.android");
        tapShare("Twitter");
        Intent tweet = started();
        assertEquals("com.twitter.android", tweet.getPackage());
        // The tweet text holds the short link, preceded by a space.
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains(" http://shortlink.example/"));
        // the saved picture reaches Twitter through the file provider, as Android 7 wants
        assertEquals("content", ((Uri) tweet.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        install("com.instagram.android");
        // Instagram also gets the picture as a `content` uri.
        MGShareUtils.share(host, "instagram", "t", "c", LINK, "http://img.example/n1.jpg", null);
        assertEquals("content", ((Uri) started().getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /**
     * A picture that can't be had fails the share, also for a call without a listener of its own:
     * the last listener hears it.
     */
    @Test
    public void failedPictureReachesTheLastListener() {
        // The listener stores the code plus one. The slot is reset to 0 between calls, so each
        // `waitFor` waits for a new answer.
        int[] code = new int[1];
        GDShareParams gone = new GDShareParams("t", "c", "http://img.example/gone", LINK);
        GDShareUtils.toShareImage(host, "qq", gone, (c, desc, target) -> code[0] = c + 1);
        waitFor(() -> code[0] == GDShareUtils.CODE_ERROR + 1);
        code[0] = 0;
        // No listener is passed here; the one registered by the call above is still expected to
        // get the error.
        GDShareUtils.toShareImage(host, "qq", gone, null);
        waitFor(() -> code[0] == GDShareUtils.CODE_ERROR + 1);
        code[0] = 0;
        // Same for a Twitter share with a null listener.
        GDShareUtils.toShare(host, GDShareUtils.SHARE_TARGET_TWITTER, gone, null);
        waitFor(() -> code[0] == GDShareUtils.CODE_ERROR + 1);
        assertEquals(GDShareUtils.CODE_ERROR + 1, code[0]);
    }

    @Test
    public void pinterestPin() {
        install("com.pinterest");
        tapShare("Pinterest");
        Intent pin = started();
        assertEquals("com.pinterest", pin.getPackage());
        // The link is percent-encoded into Pinterest's create-pin url, followed by the encoded `?`
        // of its tracking parameters.
        assertTrue(pin.getDataString().startsWith(
                "https://www.pinterest.com/pin/create/button/?url=http%3A%2F%2Fh5.example%2Fnews%2F1%3F"));
    }

    @Test
    public void copiesTheTrackedLink() {
        tapShare("Copy link");
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must carry `newsType=0`, a non-empty `d`, a possibly empty `channel` and
        // `to=other`, in that order.
        assertTrue(copied, copied.matches("http://h5\\.example/news/1\\?newsType=0&d=\\S+&channel=\\S*&to=other"));
        assertToast("Link copied");
    }
}
