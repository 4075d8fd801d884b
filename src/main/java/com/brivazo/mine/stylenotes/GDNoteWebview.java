/*
 * Web container screen that opens a save pop-up once a login completes. The pop-up is bound to
 * this screen's web view and titled with the current title bar text. The create and destroy
 * overrides only call the parent.
 */
package com.brivazo.mine.stylenotes;

import android.os.Bundle;

import com.brivazo.gdsdk.stylenote.GDNoteSavePopWindow;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.webcontainer.GDWebActivity;

public class GDNoteWebview extends GDWebActivity implements ILoginTarget {
    @Override
    protected void onCreateView(Bundle bundle) {
        super.onCreateView(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLogin(boolean isSuccess) {
        // The pop-up is shown for both values of isSuccess.
        GDNoteSavePopWindow popWindow = new GDNoteSavePopWindow(this, getWebView());
        popWindow.setTitleName(getTitleBar().getTitleV().getText().toString());
        popWindow.showAtDefaultLocation(getBodyLayout().getRootView());
    }
}
