/*
 * Contract a presenter uses to drive a screen's progress indicator and error state.
 */
package com.brivazo.launcher.main.view;

/**
 * A screen that shows its content's loading and error states.
 */
public interface IBaseContentView {

    void showProgress();

    void hideProgress();

    void showError();
}
