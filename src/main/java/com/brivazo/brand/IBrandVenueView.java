/*
 * Callbacks a brand venue screen implements to receive alphabetical brand list results, venue
 * results and popup open state.
 */
package com.brivazo.brand;

import com.brivazo.brand.data.BrandList;
import com.brivazo.brand.data.BrandVenueData;

public interface IBrandVenueView {

    void loadingBrandAlphaSuccess(BrandList data);

    void loadingBrandAlphaFail();

    void loadingBrandVenueSuccess(BrandVenueData data);

    void loadingBrandVenueFail();

    void popupStatue(boolean open);
}
