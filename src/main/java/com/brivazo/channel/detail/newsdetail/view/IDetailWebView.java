package com.brivazo.channel.detail.newsdetail.view;

import android.view.View;

import com.brivazo.channel.detail.base.IDetailBaseView;
import com.brivazo.channel.product.ProductItem;

import java.util.HashMap;
import java.util.List;

/**
 * Operations a web-based detail screen exposes: page event reporting, adding views, Activity-style
 * finish, UI-thread and delayed posting, action bar and address bar visibility, video mode
 * switching, product list, content display and a pop view.
 */
public interface IDetailWebView extends IDetailBaseView{
    void pageDetailEvent(final HashMap<String, Object> pageCtx);
    void addOriginView(View view);
    View getMoguLayout();
    boolean isFinishing();
    void runOnUiThread(Runnable runnable);
    void postDelay(Runnable runnable, long delay);
    void finish();
    void updateAddress(String path);
    void setIsVideo(boolean isVideo);
    void setSwitchBtnState(boolean isVideo);
    void setActionBarVisible(boolean state);
    void setProducts(List<ProductItem> products);
    /**
     * keepVisible is passed with the visibility flag so the implementation can hold the bar shown.
     */
    void visibleAddressBar(boolean visible, boolean keepVisible);
    void showContent(String content);
    void showPopView();
    void hidePopView();
}
