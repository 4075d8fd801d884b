/*
 * Maps Cordova actions from web pages to changes on the hosting activity's title bar and window:
 * setting the right icon or right text, setting the centre title, closing the page, or scrolling
 * to the bottom. execute picks a handler by action name. Each handler posts a Runnable to the UI
 * thread, because views may only be touched there, and returns at once. The right icon and right
 * text buttons share one click path: a tap fires the document event rightButton into the web view.
 * The activity field is re-read from cordova.getActivity() inside each Runnable before it is used.
 */
package com.brivazo.hdp.plugins4mogu.navigation;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.hdp.framework.extend.HDPBasePlugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

public class GDNavigationPlugin extends HDPBasePlugin {
    /**
     * Holds the host cast to BaseActivity; each handler overwrites it when it runs, and only when
     * the host really is a BaseActivity.
     */
    private BaseActivity activity;

    @Override
    public boolean execute(String action, final JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Unknown actions leave status false, which tells Cordova the action was not handled;
        // known actions report true as soon as their work is posted, before it has run.
        boolean status = false;
        if ("setRightIcon".equals(action)) {
            status = setRightIcon(args);
        } else if ("setCenterItemTitle".equals(action)) {
            status = setTitle(args);
        } else if ("setRightTitle".equals(action)) {
            status = setRightTitle(args);
        } else if ("popWindow".equals(action)) {
            status = popWindow();
        } else if ("scrollBottom".equals(action)) {
            status = scrollBottom();
        }
        return status;
    }

    /**
     * 顶部导航栏右上角的icon设置，点击时触发页面的rightButton事件
     */
    private boolean setRightIcon(final JSONArray args) {
        // The icon name in args[0] becomes a drawable named btn_web_ plus that name, looked up by
        // name in the activity's package; for example, "title_share" resolves to
        // btn_web_title_share.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (args.length() > 0 && (cordova.getActivity() instanceof BaseActivity)) {
                        activity = (BaseActivity) cordova.getActivity();
                        if (activity.getTitleBar() != null) {
                            ImageView rightImageBtn = activity.getTitleBar().getRightImageBtn();
                            if (rightImageBtn != null) {
                                int id = activity.getResources().getIdentifier("btn_web_" + args.getString(0), "drawable", activity.getPackageName());
                                rightImageBtn.setImageResource(id);
                                rightImageBtn.setVisibility(View.VISIBLE);

                                // Showing the icon hides the text right button, so the icon
                                // appears alone in that spot.
                                TextView rightBtn = activity.getTitleBar().getRightBtn();
                                if (rightBtn != null) {
                                    rightBtn.setVisibility(View.GONE);
                                }

                                rightImageBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Pages listen for the rightButton document event to react
                                        // to the tap; the same event is fired by the text button
                                        // set up in setRightTitle.
                                        webView.loadUrl("javascript:cordova.fireDocumentEvent('rightButton')");
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    private boolean scrollBottom() {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only a host implementing IWebContainer can scroll; for any other activity
                    // nothing happens, but true is still returned.
                    if (cordova.getActivity() instanceof IWebContainer) {
                        IWebContainer container = (IWebContainer) cordova.getActivity();
                        container.scrollBottom();
                    }
                } catch (Exception e) {
                }
            }
        });
        return true;
    }

    /**
     * 顶部导航栏标题
     */
    protected boolean setTitle(final JSONArray args) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no argument, or a host that is not a BaseActivity, the title is left
                    // unchanged.
                    if (args.length() > 0 && (cordova.getActivity() instanceof BaseActivity)) {
                        activity = (BaseActivity) cordova.getActivity();
                        if (activity.getTitleBar() != null) {
                            TextView titleV = activity.getTitleBar().getTitleV();
                            if (titleV != null) {
                                titleV.setText(args.getString(0));
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
        return true;
    }

    /**
     * 顶部导航栏右上标题
     */
    protected boolean setRightTitle(final JSONArray args) {
        // Unlike the other handlers, the argument check runs before posting, so an empty args
        // array posts no work at all.
        if (args.length() > 0) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (cordova.getActivity() instanceof BaseActivity) {
                            activity = (BaseActivity) cordova.getActivity();
                            if (activity.getTitleBar() != null) {
                                TextView button = activity.getTitleBar().getRightBtn();
                                if (button != null) {
                                    // An empty string hides the text button. The literal string
                                    // "null" shows the button but keeps its current label, so a
                                    // page can re-show it and rebind the click without changing
                                    // the text.
                                    if (TextUtils.isEmpty(args.getString(0))) {
                                        button.setVisibility(View.GONE);
                                    } else {
                                        button.setVisibility(View.VISIBLE);
                                        if (!"null".equals(args.getString(0))) {
                                            button.setText(args.getString(0));
                                        }
                                        // Setting a listener replaces any earlier one, so repeated
                                        // calls do not stack handlers.
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                webView.loadUrl("javascript:cordova.fireDocumentEvent('rightButton')");
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
        return true;
    }

    /**
     * 关闭当前页面
     */
    protected boolean popWindow() {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // finish closes the whole hosting activity, not only the web content inside it.
                cordova.getActivity().finish();
            }
        });
        return true;
    }

}
