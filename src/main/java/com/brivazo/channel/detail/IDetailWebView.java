package com.brivazo.channel.detail;

import android.view.View;

import java.util.HashMap;

/**
 * View contract for the web detail page. It adds window-level calls such as finish, runOnUiThread
 * and delayed posts to the base view calls.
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
    void visibleAddressBar(boolean visible, boolean keepVisible);
    void showContent(String content);
    void showPopView();
    void hidePopView();
}
