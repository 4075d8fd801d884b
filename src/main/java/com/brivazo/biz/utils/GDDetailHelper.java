/*
 * Opens detail screens by building in-app URIs for GDRouter; opening a product also records it in
 * the view history.
 */
package com.brivazo.biz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivazo.biz.daily.DailyNews;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.task.AddProductHistoryTask;

public class GDDetailHelper {


    public final static String KEY_TIME = "recTime";

    public static void toGoodDetail(Context context, String url, String itemId) {
        if (!TextUtils.isEmpty(url)) {
            // The history request goes out with no callback, and navigation does not wait for it.
            // An empty url skips both steps.
            AddProductHistoryTask task = new AddProductHistoryTask(itemId, null);
            task.request();

            GDRouter.toUriAct(context, url);
        }
    }

    public static void toNewsDetail(Context context, NewsItem data) {
        if (data != null) {
            // Picture-wall items open the gallery and others open the web detail. Both URIs carry
            // newsId, rcm and recTime, the parameter named by KEY_TIME.
            if (data.shouldShowPicWall()) {
                GDRouter.toUriAct(context, String.format("mogu://imageGallery?newsId=%s&rcm=%s&recTime=%s", data.getId(), data.getRcm(), data.getDate()));
            } else {
                GDRouter.toUriAct(context, String.format("mogu://homeWebDetail?newsId=%s&rcm=%s&recTime=%s", data.getId(), data.getRcm(), data.getDate()));
            }
        }
    }

    public static void toNewsDetail(Context context, DailyNews data) {
        // data must be non-null. Type 2 opens the gallery, and both URIs carry daily=1 instead of
        // rcm and recTime.
        if (data.getNewsType() == 2) {
            GDRouter.toUriAct(context, "mogu://imageGallery?newsId=" + data.getNewsId() + "&daily=1");
        } else {
            GDRouter.toUriAct(context, "mogu://homeWebDetail?newsId=" + data.getNewsId() + "&daily=1");
        }
    }
}
