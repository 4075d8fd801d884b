/*
 * The screen operations the profile presenter calls: progress display, showing user data, error
 * notices and success notices.
 */
package com.brivazo.profile.myinfo.view;

import com.brivazo.profile.myinfo.data.GDUser;

public interface IMyProfileView {
    void showProgressBar();
    void hideProgressBar();
    void setUserView(GDUser user);
    void invalidateUsername(boolean nick);
    void setErrNotice(String message);
    void updateUserInfoSuccess();
    void upLoadAvartSuccess(String data);
}
