/*
 * Static entry points for content requests, holding no state between calls. Most methods build a
 * fresh task object from their arguments and call request() on it. Some fire the task with the
 * given callbacks, so results arrive only through those callbacks. Others return the PageRequest
 * that request() yields, so the caller drives the paging.
 */
package com.brivazo.common.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brivazo.base.GDBaseActivity;
import com.brivazo.common.api.task.BrandStoreTask;
import com.brivazo.common.api.task.DelNoteTask;
import com.brivazo.common.api.task.DeleteProductHistoryTask;
import com.brivazo.common.api.task.GetChannelByCityIdTask;
import com.brivazo.common.api.task.GetDailyNewsHistoryTask;
import com.brivazo.common.api.task.GetHotLabelTask;
import com.brivazo.common.api.task.GetMineInfoTask;
import com.brivazo.common.api.task.GetNewsDetailTask;
import com.brivazo.common.api.task.GetNewsTask;
import com.brivazo.common.api.task.GetNoteListTask;
import com.brivazo.common.api.task.GetProductHistoryTask;
import com.brivazo.common.api.task.GetProductsTask;
import com.brivazo.common.api.task.GetRecommendTask;
import com.brivazo.common.api.task.InitInfoTask;
import com.brivazo.common.api.task.UninterestedNewsTask;
import com.brivazo.common.data.Channel;
import com.brivazo.common.data.HotTopic;
import com.brivazo.common.data.MineCluster;
import com.brivazo.common.data.NoteList;
import com.brivazo.common.data.result.BrandStoreList;
import com.brivazo.common.data.result.CommentResult;
import com.brivazo.common.data.result.DailyNewsList;
import com.brivazo.common.data.result.InitInfo;
import com.brivazo.common.data.result.LikeCommentResult;
import com.brivazo.common.data.result.NewsCommentList;
import com.brivazo.common.data.result.NewsDetail;
import com.brivazo.common.data.result.NewsList;
import com.brivazo.common.data.result.ProductClusterList;
import com.brivazo.common.data.result.ProductList;
import com.brivazo.common.data.result.ReportResult;
import com.brivazo.gdsdk.api.CacheCallback;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.PageRequest;

import java.util.List;

public class GDContentAssistant {

    public static void getInitInfo(Callback<InitInfo> callback) {
        new InitInfoTask(callback).request();
    }

    /**
     * Both callbacks are handed to the task as given; this method adds no caching or threading of
     * its own.
     */
    public static void getChannelList(String cityId, Callback<List<Channel>> callback,
            CacheCallback<List<Channel>> cacheCallback) {
        new GetChannelByCityIdTask(cityId, callback, cacheCallback).request();
    }

    /**
     * Returns the task's PageRequest so the caller loads pages itself; no callback is attached
     * here.
     */
    public static PageRequest<NewsList> getRecommendRequest(String cityId) {
        return new GetRecommendTask(cityId).request();
    }

    public static PageRequest<NewsList> getNewsRequestByChannel(String cityId,
            String channelId) {
        return new GetNewsTask(cityId, channelId).request();
    }

    public static PageRequest<ProductClusterList> getProductRequestByChannel(String cityId,
            String channelId) {
        return new GetProductsTask(cityId, channelId).request();
    }

    public static PageRequest<BrandStoreList> getBrandStoreRequestByBrand(String brandId,
            double longitude, double latitude) {
        return new BrandStoreTask(brandId, longitude, latitude).request();
    }

    /**
     * Passes the type string "1"; getNewsImageDetail uses the same task with "2", so the two calls
     * differ only in that value.
     */
    public static void getNewsDetail(String newsId, long date,
            Callback<NewsDetail> callback) {
        new GetNewsDetailTask("1", newsId, date, callback).request();
    }

    /**
     * Variant that adds a spider-source flag and a cache callback; the type string is still "1".
     */
    public static void getNewsDetail(String newsId, boolean isSpiderSource, long date,
            Callback<NewsDetail> callback, CacheCallback<NewsDetail> cacheCallback) {
        new GetNewsDetailTask("1", newsId, isSpiderSource, date,
                callback, cacheCallback).request();
    }

    public static void getNewsImageDetail(String newsId, long date,
            Callback<NewsDetail> callback) {
        new GetNewsDetailTask("2", newsId, date, callback).request();
    }

    public static boolean addCommentForComment(
            @NonNull GDBaseActivity activity,
            @NonNull String content,
            @NonNull String newId,
            @NonNull String commentId,
            @NonNull String cityId,
            Callback<CommentResult> callback) {

        // @NonNull is only an annotation and is not checked at run time, so a null activity is
        // tested explicitly and yields false.
        if (activity == null) {
            return false;
        }
        // TextUtils.isEmpty treats null and "" alike, so either value for content or newId returns
        // false; commentId and cityId are not checked.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(newId)) {
            return false;
        }

        // Replying to a comment is not sent; the request is always rejected
        return false;
    }

    public static void reportComment(@NonNull String commentId, Callback<ReportResult>callback) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
    }

    public static void likeComment(@NonNull String commentId, Callback<LikeCommentResult> callback) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
    }

    public static PageRequest<NewsCommentList> getNewsCommentsRequest(String objectId) {
        return null;
    }

    public static PageRequest<ProductList> getProductHistoryRequest() {
        return new GetProductHistoryTask().request();
    }

    public static void deleteProductHistory(Callback<Boolean> callback, String... productIds) {
        // Null or empty input returns before any request is built, so the callback is never
        // invoked.
        if (productIds == null || productIds.length == 0) return;
        // Seeds the builder with the first id; a null first id makes the StringBuilder constructor
        // throw NullPointerException, while a later null is appended as the text "null".
        StringBuilder ids = new StringBuilder(productIds[0]);
        if(productIds.length > 1) {
            // Joins with commas and no spaces: ("a", "b", "c") becomes "a,b,c", while a single id
            // ("a") never enters this loop and stays "a".
            for(int i = 1, N = productIds.length; i < N; i++) {
                ids.append(",");
                ids.append(productIds[i]);
            }
        }
        // All the ids go to one task as a single comma-separated string, so one request covers the
        // whole batch.
        new DeleteProductHistoryTask(ids.toString(), callback).request();
    }

    public static PageRequest<MineCluster> getMineInfo(String cityId) {
        return new GetMineInfoTask(cityId).request();
    }

    public static void getHotLabelList(String cityId, Callback<List<HotTopic>> callback) {
        new GetHotLabelTask(cityId, callback).request();
    }

    public static PageRequest<NoteList> getNoteRequest() {
        return new GetNoteListTask().request();
    }

    public static void delNote(String noteId, Callback<Boolean> callback) {
        new DelNoteTask(noteId, callback).request();
    }

    public static void uninterestedNews(String newsId, Callback<Boolean> callback) {
        new UninterestedNewsTask(newsId, callback).request();
    }

    public static PageRequest<DailyNewsList> getDailyNewsHistory(String cityId) {
        return new GetDailyNewsHistoryTask(cityId).request();
    }
}
