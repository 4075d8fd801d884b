/*
 * Starts the home activity against the test server and checks what it builds from the answers. The
 * checks cover the city's three tabs and the tab a deep link selects, the new-message dots for a
 * signed-in user, the splash kept for the city and shown on the next start, the rate popup, the
 * update dialog and the login-tip flag. Each test first calls StartEnv.fresh so an earlier test's
 * preferences do not leak in. It then calls openHome, which waits until the tab adapter holds
 * three pages. pager and texts are helpers for reading the home's views.
 */
package com.brivazo.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.biz.constant.GDConstants;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.brand.discover.TabBrandFragment;
import com.brivazo.discover.TabDiscoverFragment;
import com.brivazo.elaboration.TabElaborationFragment;
import com.brivazo.gdapi.GDRequestTest;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.host.utils.GDSplashUtils;
import com.brivazo.host.view.GDSplashView;
import com.brivazo.launcher.StartEnv;
import com.brivazo.login.Screens;
import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GDIndexActTest extends Screens {
    /**
     * The home after the site chooser's first run, once the city's tabs have come from the server.
     */
    public static GDIndexAct openHome(Intent intent) throws Exception {
        // Written before buildActivity, because setup() already runs create, start and resume on
        // the activity.
        MGPreferenceManager.instance().setBoolean("key_has_city_set", true);
        GDIndexAct home = Robolectric.buildActivity(GDIndexAct.class, intent).setup().get();
        // The tabs come from the server, so the adapter exists only once the request has answered;
        // three pages is the count the server's answer is expected to yield.
        GDRequestTest.await(() -> pager(home).getAdapter() != null && pager(home).getAdapter().getCount() == 3);
        return home;
    }

    public static ViewPager pager(GDIndexAct home) {
        return (ViewPager) home.findViewById(R.id.viewpager);
    }

    /**
     * The texts a list shows when it has room for all its rows.
     */
    public static List<String> texts(RecyclerView list) {
        // A 30000 px height, measured and laid out exactly, gives the RecyclerView room to bind
        // every row as a child view; at a screen-sized height only the rows on screen would exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    /**
     * Depth-first in child order, so texts come out in layout order within each group; only
     * TextViews that are themselves VISIBLE are added.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        // The ViewGroup test comes first in the condition, so the cast is reached only for groups
        // and a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void showsTheCitysTabsFromTheServerAndTheLinkedTab() throws Exception {
        StartEnv.fresh();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mogu://mogudiscovery"));
        // The deep link must resolve to the home through the manifest's intent filters before the
        // screen is opened with it.
        assertEquals(GDIndexAct.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        GDIndexAct home = openHome(link);
        IndexFragmentAdapter tabs = (IndexFragmentAdapter) pager(home).getAdapter();
        // Tab 0 is the Selected tab whatever the link. The current item follows the link:
        // mogudiscovery selects the discover tab.
        assertEquals("Selected", tabs.getPageTitle(0));
        assertTrue(tabs.getItem(0) instanceof TabElaborationFragment);
        assertTrue(tabs.getItem(pager(home).getCurrentItem()) instanceof TabDiscoverFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.index_act_tabs).getVisibility());
        // A second home opened with mogubrands must land on the brand tab instead.
        GDIndexAct brands = openHome(new Intent(Intent.ACTION_VIEW, Uri.parse("mogu://mogubrands")));
        assertTrue(((IndexFragmentAdapter) pager(brands).getAdapter()).getItem(pager(brands).getCurrentItem()) instanceof TabBrandFragment);
    }

    @Test
    public void showsTheMessageDotWhenASignedInUserHasNewMessages() throws Exception {
        StartEnv.fresh();
        GDLoginUser user = new GDLoginUser();
        user.setUid("100001");
        user.setUname("Pia");
        user.setToken("token");
        user.setSign("sign");
        // Signing in makes the home ask for pushed messages. The finally block signs out again so
        // later tests start as a guest.
        GDUserManager.getInstance().onLoginSuccess(user);
        try {
            GDIndexAct home = openHome(null);
            View dot = home.findViewById(R.id.en_iv_new_message_tip);
            // notify/getPushMsg answers 2 comments and 1 like
            GDRequestTest.await(() -> dot.getVisibility() == View.VISIBLE);
            // The dot in the other language's layout must be shown as well.
            assertEquals(View.VISIBLE, home.findViewById(R.id.ch_iv_new_message_tip).getVisibility());
        } finally {
            GDUserManager.getInstance().onLogoutSuccess(null);
        }
    }

    @Test
    public void keepsTheCitysSplashAndShowsItOnTheNextStart() throws Exception {
        StartEnv.fresh();
        // This first start only stores the city's splash; nothing is shown yet.
        openHome(null);
        // startup/imgList's splash is kept for the city and its picture downloaded
        String city = CityUtils.getLastCityId();
        // Both must hold: a splash entry kept for the current city id, and file info for its image
        // URL, meaning the picture is on disk.
        GDRequestTest.await(() -> GDSplashUtils.getShowSplash(city) != null
                && GDSplashUtils.readFileInfo(GDSplashUtils.getFileIdByUrl(GDSplashUtils.getShowSplash(city).img4android.imageUrl)));

        // A second home started with need_splash true is the next start that shows the stored
        // splash.
        GDIndexAct home = Robolectric.buildActivity(GDIndexAct.class,
                new Intent().putExtra("need_splash", true)).setup().get();
        ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
        // The splash is added on top of the content view, as its last child, so it is looked up
        // there.
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertTrue(splash instanceof GDSplashView);
        // it shows the downloaded picture, decoded through the image pipeline
        assertTrue(((GDSplashView) splash).mSplashImage.getDrawable() instanceof BitmapDrawable);
        // skipping fades it out
        ((GDSplashView) splash).mSkipBtn.performClick();
        // One second of main-looper time lets the fade-out finish, and the view ends up GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void offersTheRatePopupAfterThreeDaysOfUse() throws Exception {
        StartEnv.fresh();
        MGPreferenceManager pref = MGPreferenceManager.instance();
        // The rate switch is turned on with a version, and the activation count is set to 3,
        // before the home opens; this is the state under which the popup is expected.
        pref.setBoolean("init_app_switch", true);
        pref.setString("init_app_switch_ver", "2.0.0");
        pref.setInt("app_activation_count", 3);
        openHome(null);
        // Still unset right after opening, because the popup comes after a delay that the three
        // idle seconds below cover.
        assertEquals("", pref.getString("last_rate_version"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the popup was shown, and this version counts as rated
        assertEquals(MGInfo.getVersionName(), pref.getString("last_rate_version"));
    }

    @Test
    public void asksToUpdateWhenTheServerHasANewerVersion() throws Exception {
        StartEnv.fresh();
        // Served instead of the empty update answer. Version 2.5.0 is expected to count as newer
        // than the installed build, so the update dialog should appear.
        Map<String, Object> update = new HashMap<>();
        update.put("ver", "2.5.0");
        update.put("updateUrl", "http://app.api.example/apk/global-2.5.0.apk");
        update.put("title", "New version");
        update.put("msg", "Opens faster");
        update.put("leftBtn", "Later");
        update.put("rightBtn", "Update");
        server.route("/version/android/update", p -> update);
        try {
            openHome(null);
            GDRequestTest.await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("New version", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            assertEquals("Opens faster", ((TextView) dialog.findViewById(R.id.subTitle)).getText().toString());
            // The negative button is the one labelled by leftBtn, "Later", and it must close the
            // dialog.
            dialog.findViewById(R.id.negativeButton).performClick();
            assertFalse(dialog.isShowing());
            // the download it started ends (the stand-in server has no apk) before the next test
            GDRequestTest.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the empty answer even when an assertion fails, so the next test's home is
            // offered no update.
            server.route("/version/android/update", p -> Collections.emptyMap());
        }
    }

    @Test
    public void showsTheLoginTipWhenADetailScreenAsksForIt() throws Exception {
        StartEnv.fresh();
        GDIndexAct home = openHome(null);
        // The flag is a static the home reads when its window gains focus. Calling
        // onWindowFocusChanged(true) directly plays the focus arriving, and the home is expected
        // to clear the flag once it shows the tip.
        GDConstants.sShowPesonalDialog = true;
        home.onWindowFocusChanged(true);
        assertFalse(GDConstants.sShowPesonalDialog);
    }
}
