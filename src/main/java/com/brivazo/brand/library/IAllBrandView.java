/*
 * Receives the outcome of loading brand data: either the data, or a code and message.
 */
package com.brivazo.brand.library;

import com.brivazo.brand.library.data.AllBrandItem;

public interface IAllBrandView {

    int CODE_ERROR = -1;

    void loadingSuccess(AllBrandItem data);

    void loadingFail(int code, String msg);
}
