/*
 * Contract for a detail screen: it toggles a progress indicator and an error view, and fills an
 * action bar from one item's id, text, image, link, like state, counts and source type.
 */
package com.brivazo.channel.detail.base;

public interface IDetailBaseView {
    void showProgress();

    void hideProgress();

    void setActionBar(
            int sourceType,
            String newsId,
            boolean isLiked,
            String title,
            String summary,
            String subContent,
            String imageUrl,
            String link,
            int likesCount,
            int commentsCount,
            String rcm,
            int productCount
    );

    void showErrorView();

    void hideErrorView();

}
