/*
 * Declares the callbacks a profile presenter uses to drive its screen: progress display, avatar
 * and user-info results, error text, and username validity.
 */
package com.brivazo.profile;

import com.brivazo.common.data.GDUser;

public interface IMyProfileView {

    public void showProgressBar();

    public void hideProgressBar();

    public void upLoadAvartSuccess(String avatarUrl);

    public void setErrNotice(String txt);

    public void updateUserInfoSuccess();

    public void setUserView(GDUser userInfo);

    public void invalidateUsername(boolean invalid);
}
