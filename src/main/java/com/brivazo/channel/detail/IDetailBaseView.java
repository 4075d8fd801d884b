/*
 * Common contract for detail screens: configure the action bar from many display parameters, and
 * show or hide the error and progress views.
 */
package com.brivazo.channel.detail;

public interface IDetailBaseView {
    public void setActionBar(int iconId, String title,
                             boolean isMyFavorite, String pageKey,
                             String rightTxt, String dailyData,
                             String txtColor, String leftTxt,
                             int rightImgId2, int rightImgId, String txtPermission);
    public void showErrorView();
    public void showProgress();
    public void hideProgress();
    public void hideErrorView();
}
