/*
 * Checks whether the GPS provider is enabled and, if it is not, shows a dialog that offers to open
 * the system location settings. get lazily creates one shared instance. The instance holds no
 * state, so the Context passed to each call does all the work. showOpenDialog needs a Context that
 * can show a dialog and start an activity.
 */
package com.brivazo.biz.lbs;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.brivazo.biz.R;
import com.brivazo.common.ui.GDDialog;

public class GDGPSUtil {
    private static GDGPSUtil mInstance;

    public static GDGPSUtil get() {
        if (mInstance == null) {
            mInstance = new GDGPSUtil();
        }
        return mInstance;
    }

    /**
     * Shows the dialog only when GPS is off; when GPS is on, the call returns without any UI.
     */
    public void checkGPS(Context context) {
        boolean gpsOpen = isGPSOpen(context);
        if (!gpsOpen) {
            showOpenDialog(context);
        }
    }

    public boolean isGPSOpen(Context context) {
        // Only the GPS provider is checked, so network-based location being enabled does not count
        // as open.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void showOpenDialog(final Context context) {
        final GDDialog.DialogBuilder builder = new GDDialog.DialogBuilder(context);
        builder.setTitleText(context.getResources().getString(R.string.OPEN_GPS));
        builder.setPositiveButtonText(context.getResources().getString(R.string.OPEN_GPS_SETTING));
        builder.setNegativeButtonText(context.getResources().getString(R.string.OPEN_GPS_CANCEL));

        final GDDialog mDialog = builder.build();
        mDialog.setOnButtonClickListener(new GDDialog.OnButtonClickListener() {
            @Override
            public void onOKButtonClick(GDDialog dialog) {
                // Opens the system location settings and then dismisses the dialog, so returning
                // to the app does not show it again.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                mDialog.dismiss();
            }

            @Override
            public void onCancelButtonClick(GDDialog dialog) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }

}
