/*
 * Checks the article screen as a signed-in user. The article template is fetched first through
 * GDDetailSourceManager, then the detail route is opened and the HTML handed to the web view is
 * inspected. The test then uses the like and comment buttons, and reopens the screen to see that
 * the like was kept.
 */
package com.brivazo.channel.detail.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.brivazo.R;
import com.brivazo.channel.detail.newsdetail.utils.GDDetailSourceManager;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GDDetailActivityTest extends Screens {

    /**
     * The article: news/detail, its body merged into the downloaded template, the comment count in
     * the bar, a like the server keeps, and the comment button to the comments.
     */
    @Test
    public void showsTheArticleInTheTemplateWithItsBar() {
        GDUserManager.getInstance().onLoginSuccess(register("dora@example.com", "secret1"));
        // needUpdate is given the template address to fetch, and the wait below holds until
        // getDetailSourceContent returns content.
        GDDetailSourceManager.needUpdate(RuntimeEnvironment.getApplication(), "http://api.shop.example/h5/detail_source.html");
        waitFor(() -> GDDetailSourceManager.getDetailSourceContent(RuntimeEnvironment.getApplication(), false) != null);

        GDDetailActivity page = open("mogu://homeWebDetail?newsId=n1&rcm=r1&recTime=0");
        WebView web = webView(page.findViewById(R.id.web_layout));
        // The web view's shadow records the last loadDataWithBaseURL call, and its data is the
        // page as merged.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Both the template's ARTICLE_INFO script and the article body must be present; the
        // message prints the whole HTML on failure.
        assertTrue(html, html.contains("var ARTICLE_INFO=") && html.contains("the ten coats of the season"));
        assertEquals("2", view(page, R.id.comment_count).getText().toString());

        tap(page.findViewById(R.id.layout_like));
        // The like must show at once after the tap, with no wait.
        assertTrue(page.findViewById(R.id.img_zan).isSelected());
        tap(page.findViewById(R.id.layout_comment));
        // Here the next intent is read from the activity's shadow, not the application's.
        assertEquals("mogu://comments?newsId=n1", shadowOf(page).getNextStartedActivity().getDataString());

        GDDetailActivity again = open("mogu://homeWebDetail?newsId=n1&rcm=r1&recTime=0");
        waitFor(() -> again.findViewById(R.id.img_zan).isSelected());
        assertTrue(again.findViewById(R.id.img_zan).isSelected());
        GDUserManager.getInstance().onLogoutSuccess(null);
    }
}
