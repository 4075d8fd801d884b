/*
 * Callback contract through which the presenter reports discovery data or a load failure.
 */
package com.brivazo.brand.discover;

import com.brivazo.brand.discover.data.BrandDiscoverItem;

public interface IBrandDiscoverView {
    int CODE_ERROR = -1;

    void loadingSuccess(BrandDiscoverItem mData);

    void loadingFail(int code, String errorMsg);
}
