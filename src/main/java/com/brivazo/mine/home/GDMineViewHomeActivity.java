/*
 * Hosts GDHomeMineView as the whole screen: onCreate builds the view and hooks its back button,
 * and onResume refreshes the user info each time the screen comes back to the front.
 */
package com.brivazo.mine.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.channel.widget.GDHomeMineView;

/**
 * The mine hub, opened from the home header: the mine panel (profile, settings, subscriptions,
 * likes, history, daily) as a screen of its own. Its back button closes the screen.
 */
public class GDMineViewHomeActivity extends GDBaseActivity {

    private GDHomeMineView mMineView;

    /**
     * No new-task flag is added, so the context passed in should be an Activity.
     */
    public static void launcher(Context context) {
        context.startActivity(new Intent(context, GDMineViewHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMineView = new GDHomeMineView(this);
        setContentView(mMineView);
        // The back button lives inside the mine view's own layout, so this lookup only finds it
        // after setContentView above.
        findViewById(R.id.home_mine_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the user may have signed in or out on a screen the panel opened
        mMineView.initUserInfo();
    }
}
