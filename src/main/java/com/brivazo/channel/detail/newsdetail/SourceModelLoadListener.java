/*
 * Callbacks for switching the content source, showing loaded data, toggling the error view and
 * hiding progress.
 */
package com.brivazo.channel.detail.newsdetail;

public interface SourceModelLoadListener {

    void switchSourceModel(boolean usingMoguSource);

    void loadDataSuccess(String source);

    void hideErrorView();

    void showErrorView();

    void hideProgress();
}
