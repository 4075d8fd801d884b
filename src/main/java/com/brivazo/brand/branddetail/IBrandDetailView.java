/*
 * Callbacks a brand detail screen receives about loading; CODE_ERROR is -1.
 */
package com.brivazo.brand.branddetail;

public interface IBrandDetailView {
    final static int CODE_ERROR = -1;

    void showError();

    void loadingFail(int code, String des);

    void loadingSuccess(BrandDetail brandDetail);
}
