/*
 * Static helpers that set the placeholder of an EmptyRecyclerView. setEmptyView picks an icon and
 * text from an integer list type. setErrorView installs a network-error placeholder whose button
 * asks the page listener to reload. The page views in this package call both from their IPageView
 * callbacks and pass their own listener. The two static fields supply an icon and text for list
 * types the switch does not name; setEmptyView reads them on every call, so they must be set
 * before it runs.
 */
package com.brivazo.gdsdk.widget;

import android.view.View;

import com.brivazo.gdsdk.R;
import com.brivazo.gdsdk.feature.pagepresenter.GDPageLoadListener;
import com.brivazo.recyclerviewkit.wrapper.EmptyRecyclerView;

/**
 * @description 空视图设置辅助类
 */
public class GDEmptyViewHelper {

    /**
     * Drawable resource id used only by the default branch. The value -1 means unset, and in that
     * case the default branch changes nothing.
     */
    public static int sEmptyViewIconRid = -1;
    /**
     * Text paired with sEmptyViewIconRid. The fallback applies only when both are set, meaning the
     * id is not -1 and the text is non-null.
     */
    public static String sEmptyViewText = null;

    /**
     * 设置空视图
     */
    public static void setEmptyView(int listType, EmptyRecyclerView emptyRecyclerView,
            final GDPageLoadListener pageLoadListener) {
        // Each named type sets a drawable and a string resource. Every case except -1 also hides
        // the empty-view button. Case -1 never touches the button, so a retry button added earlier
        // by setErrorView stays as it was.
        switch (listType) {
            case -1:
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_empty_net_error);
                emptyRecyclerView.setEmptyText(R.string.list_empty_net_error);
                break;
            case 1: // 我的订阅
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_subscribe);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            case 2: // 喜欢的商品
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_like_goods);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            case 3: // 喜欢的文章
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_like_article);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            case 4: // 搜索
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_search);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            case 5: // 笔记
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_notes);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            case 6: // 浏览记录
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_goods_history);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            // Types 6 and 7 set the same icon and text resources.
            case 7: // 浏览记录
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_goods_history);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            case 8: // 日志
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_daily);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            case 9: // 评论
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_comment);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            case 10: // 参与过的
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_join);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            case 11: // 偏好品牌
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_brand_like);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            case 12: // 自有品牌
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_brand_own);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            case 13: // 标签中品牌
                // Type 13 is the only named case whose icon differs from the shared no-content
                // drawable.
                emptyRecyclerView.setEmptyIcon(R.drawable.icon_tab_brand_no_content);
                emptyRecyclerView.setEmptyText(R.string.list_empty_tab_brand);
                emptyRecyclerView.toggleEmptyBtn(false);
                break;
            default:
                // Any type not listed above falls back to the static fields. If either field is
                // unset, the view keeps whatever icon, text and button it already had.
                if (sEmptyViewIconRid != -1 && sEmptyViewText != null) {
                    emptyRecyclerView.setEmptyIcon(sEmptyViewIconRid);
                    emptyRecyclerView.setEmptyText(sEmptyViewText);
                    emptyRecyclerView.toggleEmptyBtn(false);
                }
                break;
        }
    }

    /**
     * 设置错误视图
     */
    public static void setErrorView(int listType, EmptyRecyclerView emptyRecyclerView,
            final GDPageLoadListener pageLoadListener) {
        // listType is not consulted here. The icon and text are always those of type -1, and a
        // button labelled with the retry string is added.
        emptyRecyclerView.setEmptyIcon(R.drawable.icon_empty_net_error);
        emptyRecyclerView.setEmptyText(R.string.list_empty_net_error);
        emptyRecyclerView.setEmptyBtn(R.string.list_empty_net_error_btn_text,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is captured when setErrorView is called, so one set later
                        // is not seen by this button. If it is null, the click does nothing.
                        if (pageLoadListener != null) {
                            pageLoadListener.reLoad();
                        }
                    }
                });
    }
}
