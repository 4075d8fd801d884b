package com.brivazo.channel.detail.model;

import android.content.Context;
import android.text.TextUtils;

import com.brivazo.channel.detail.GDDetailActivity;
import com.brivazo.common.api.GDUserAssistant;
import com.brivazo.common.data.DailyNews;
import com.brivazo.common.data.NewsItem;
import com.brivazo.gdsdk.utils.GDRouter;

public class GDDetailHelper {

    public static void toGoodDetail(Context ctx,String url, String iid){
        // An empty or null url does nothing at all, so the product history is recorded only when
        // navigation actually happens.
        if(!TextUtils.isEmpty(url)){
            GDUserAssistant.addProductHistory(iid, null);
            GDRouter.toUriAct(ctx, url);
        }
    }
    public static void toNewsDetail(Context ctx,NewsItem data){
        // Defaults the detail type to TYPE_NEWS.
        toNewsDetail(ctx, data, GDDetailActivity.TYPE_NEWS);
    }

    public static void toNewsDetail(Context ctx,NewsItem data,int type){
        if(data!=null) {
            // The gallery route omits the KEY_TYPE parameter, so the type argument only affects
            // the web-detail route. key_type is always "0" in both routes.
            if (data.shouldShowPicWall()) {
                GDRouter.toUriAct(ctx, String.format("mogu://imageGallery?newsId=%s&contentUrl=%s&key_type=%s&rcm=%s&" + GDDetailActivity.KEY_TIME + "=%s", data.getId(), data.getContentUrl(), "0", data.getRcm(), data.getDate()));
            } else {
                GDRouter.toUriAct(ctx, String.format("mogu://homeWebDetail?newsId=%s&contentUrl=%s&key_type=%s&rcm=%s&" + GDDetailActivity.KEY_TYPE + "=%s&" + GDDetailActivity.KEY_TIME + "=%s", data.getId(), data.getContentUrl(), "0", data.getRcm(), type,data.getDate()));
            }
        }
    }
    /**
     * Unlike the NewsItem overloads, a null data argument is not checked here. Both routes carry
     * daily=1 to mark the daily-news source.
     */
    public static void toNewsDetail(Context ctx,DailyNews data){
        // news type 2 opens the image gallery
        if (data.getNewsType()== 2){
            GDRouter.toUriAct(ctx,"mogu://imageGallery?newsId="+data.getNewsId()+"&key_type=0&daily=1");
        } else{
            GDRouter.toUriAct(ctx,"mogu://homeWebDetail?newsId="+data.getNewsId()+"&daily=1");
        }
    }
}
