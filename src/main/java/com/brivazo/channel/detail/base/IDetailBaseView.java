package com.brivazo.channel.detail.base;

/**
 * Contract that a detail screen implements for its loading indicator, its action bar contents and
 * its error state.
 */
public interface IDetailBaseView {
    void showProgress();

    void hideProgress();

    void setActionBar(
            int writeResId,
            String defaultWriteText,
            boolean showOperation,
            String newsId,
            String rcmdInfo,
            String shareTitle,
            String iconUrl,
            String desc,
            int commentCount,
            int likeCount,
            String url,
            int likeResId
    );

    void showErrorView();

    void hideErrorView();

}
