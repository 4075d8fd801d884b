/*
 * Hosts a Cordova web view inside a support-library Fragment by delegating to an HDPController.
 * The controller is built in onCreate unless the host already called initController, and
 * onCreateView then returns the controller's web view. Each lifecycle, menu, activity-result and
 * saved-state callback is forwarded to that controller, so none of them may arrive before it
 * exists. Window focus changes and new intents are not fragment callbacks, so the host activity
 * has to pass them in through the public methods of the same names.
 */
package com.brivazo.hdp.framework.extend.v4;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivazo.hdp.framework.extend.HDPController;

public class HDPFragment extends Fragment {
    public static final String TAG = "HdpFragment";
    private final String DEFAULT_URL = "file:///android_asset/www/index.html";
    private HDPController mController;
    /**
     * Holds the last URL given to loadUrl while a controller existed, and stays null until then.
     */
    private String mUrl;
    /**
     * A call made before the controller exists is dropped silently, and mUrl is left unchanged.
     */
    public void loadUrl(String url) {
        if (mController != null) {
            mUrl = url;
            mController.loadUrl(url);
        }
    }

    public void loadData(String data, String mimeType, String encoding) {
        if (mController != null) {
            mController.loadData(data, mimeType, encoding);
        }
    }

    protected View createViews() {
        // A fixed view id and full-size layout params are applied each time the fragment view is
        // built. The background colour is set only when the BackgroundColor preference is present.
        mController.appView.getView().setId(100);
        mController.appView.getView().setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mController.getPreferences().contains("BackgroundColor")) {
            int backgroundColor = mController.getPreferences().getInteger("BackgroundColor", Color.BLACK);
            mController.appView.getView().setBackgroundColor(backgroundColor);
        }
        mController.appView.getView().requestFocusFromTouch();
        return mController.appView.getView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // This relies on mController having been set in onCreate, which runs before onCreateView.
        view = createViews();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        afterHdpCreated(savedInstanceState);
    }

    public void initController(Activity activity,Bundle savedInstanceState){
        // Create the controller
        mController = new HDPController(activity) {
            @Override
            protected void createViews() { }
        };
        mController.onCreate(savedInstanceState);
        mController.init();
    }

    protected void afterHdpCreated(Bundle savedInstanceState){
        // Creation is skipped when the host already called initController, so a controller set up
        // early is kept.
        if (mController == null){
            initController(getActivity(), savedInstanceState);
        }
    }

    /**
     * Preferences go straight to the controller, so this must not be called before onCreate or
     * initController.
     */
    public void addPreference(String key,String value){
        mController.getPreferences().set(key, value);
    }

    public String getPreference(String key,String defaultValue){
        return mController.getPreferences().getString(key,defaultValue);
    }

    public View getWebView(){
        return mController.appView.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mController.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mController.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mController.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mController.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mController.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mController.onPause();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The controller sees each menu callback before the base Fragment does.
        mController.onCreateOptionsMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        mController.onPrepareOptionsMenu(menu);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mController.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The controller writes its state into outState before the base class saves its own.
        mController.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * hook over activity
     */

    public void onWindowFocusChanged(boolean hasFocus) {
        mController.onWindowFocusChanged(hasFocus);
    }

    public void onNewIntent(Intent intent) {
        mController.onNewIntent(intent);
    }

    public HDPController getController() {
        return mController;
    }

    public String getUrl(){
        return mUrl;
    }
}
