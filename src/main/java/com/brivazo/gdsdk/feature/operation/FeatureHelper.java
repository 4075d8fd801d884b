/*
 * Remembers the last feature operation a logged-out user tried and replays it after login.
 * GDFeatureAssistant stores a FeatureData here through setData before requesting the login popup.
 * The listener added by initUserManager calls feature on login or registration success, which
 * resubmits the saved values through switchFeature, and clears them on logout. Only the latest
 * request is kept, because setData overwrites the field.
 */
package com.brivazo.gdsdk.feature.operation;

import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;

public class FeatureHelper {

    private static FeatureHelper sInstance = null;

    private FeatureData mFeatureData;

    /**
     * Creates the singleton on first use, checking again inside the class lock so two threads
     * cannot both construct one.
     */
    public static FeatureHelper instance() {
        if (sInstance == null) {
            synchronized (FeatureHelper.class) {
                if (sInstance == null) {
                    sInstance = new FeatureHelper();
                }
            }
        }

        return sInstance;
    }
    
    /**
     * Saved operations are only replayed once this has added the login listener.
     */
    public void initUserManager() {
        GDUserManager.getInstance().addLoginListener(new GDUserManager.LoginNotifyListener() {
            
            @Override
            public void onRegisterSuccess(GDLoginUser data) {
                feature();
            }
            
            @Override
            public void onRegisterErr(String msg) {
            }
            
            @Override
            public void onLoginSuccess(GDLoginUser data) {
                feature();
            }
            
            @Override
            public void onLoginErr(String msg) {
            }
            
            @Override
            public void onLogoutSuccess() {
                clearFeatureData();
            }
            
            @Override
            public void onLogoutErr(String msg) {
            }
            
            @Override
            public void onGuestLoginSuccess(GDLoginUser data) {
            }
            
            @Override
            public void onGuestLoginErr(String msg) {
            }
        });
    }

	public void setData(FeatureData data) {
		this.mFeatureData = data;
	}

	private void feature() {
		if (mFeatureData != null) {
			// Replays the stored values; since the user is now logged in, switchFeature goes to
			// the network request, and either callback clears the stored data so it is not
			// replayed again.
			GDFeatureAssistant.switchFeature(mFeatureData.mType,
					mFeatureData.mObjectId, mFeatureData.brandId, mFeatureData.rcm,
					new GDFeatureAssistant.IFeatureListener() {
						@Override
						public void onFeatureSuccess(String id,
								GDFeatureAssistant.OperationType type) {
							clearFeatureData();

						}

                        @Override
                        public void onFeatureFailed(String id,
                                GDFeatureAssistant.OperationType type) {
                            clearFeatureData();

                        }
					}, mFeatureData.mOperationState, mFeatureData.source);
		}
	}

	public void clearFeatureData() {
		if (mFeatureData != null) {
			mFeatureData.clear();
			mFeatureData = null;
		}
	}
}
