package com.brivazo.biz.lbs;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.brivazo.biz.R;
import com.brivazo.biz.base.GDBaseActivity;

public class PoiActivity extends GDBaseActivity {

    /**
     * put keyword into Intent
     */
    public static final String EXTRA_KEY_WORD
            = "poi.keyword";

    public static final String EXTRA_CITY = "poi.city";

    public static final String EXTRA_RADIUS = "poi.radius";

    public static final String EXTRA_ITEM_ID = "poi.item.id";

    public static final String EXTRA_LATITUDE = "poi.latitude";

    public static final String EXTRA_LONGITUDE = "poi.longitude";

    /**
     * When true, the page stays open with only the map and location even if the keyword is empty.
     */
    public static final String EXTRA_SHOW_LOCATION_ONLY_WHEN_NO_KEYWORD =
            "poi.show_location_when_no_keyword";

    @NonNull
    public static String buildUri(@NonNull String keyword, @Nullable String city,
                                  @Nullable String defItemId) {
        // The shorter overloads all end in the six-argument buildUri below, passing null for
        // missing values and 0 for no radius.
        return buildUri(keyword, city, null, null, 0, defItemId);
    }

    @NonNull
    public static String buildUri(@NonNull String keyword, @Nullable Double latitude,
                                  @Nullable Double longitude, @Nullable String city,
                                  @Nullable String defItemId) {
        return buildUri(keyword, city, latitude, longitude, 0, defItemId);
    }

    @NonNull
    public static String buildUri(@NonNull String keyword, @Nullable Double latitude,
                                  @Nullable Double longitude, int radius,
                                  @Nullable String defItemId) {
        return buildUri(keyword, null, latitude, longitude, radius, defItemId);
    }

    @NonNull
    public static String buildUri(@NonNull String keyword, @Nullable String city,
                                  @Nullable Double latitude, @Nullable Double longitude,
                                  int radius, @Nullable String defItemId) {
        // Optional values are added only when present, so absent ones leave no parameter at all.
        // The show-location flag is always added as true.
        String latitudeStr = null;
        if (latitude != null) {
            latitudeStr = String.valueOf(latitude);
        }
        String longitudeStr = null;
        if (longitude != null) {
            longitudeStr = String.valueOf(longitude);
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("mogu").authority("map").appendQueryParameter(EXTRA_KEY_WORD, keyword)
                .appendQueryParameter(EXTRA_SHOW_LOCATION_ONLY_WHEN_NO_KEYWORD,
                        String.valueOf(true));
        if (!TextUtils.isEmpty(city)) {
            builder.appendQueryParameter(EXTRA_CITY, city);
        }
        if (!TextUtils.isEmpty(latitudeStr)) {
            builder.appendQueryParameter(EXTRA_LATITUDE, latitudeStr);
        }
        if (!TextUtils.isEmpty(longitudeStr)) {
            builder.appendQueryParameter(EXTRA_LONGITUDE, longitudeStr);
        }
        // A radius of 0 or below is left out. For example, keyword "cafe" with city "Paris" and
        // nothing else gives the parameters poi.keyword=cafe,
        // poi.show_location_when_no_keyword=true and poi.city=Paris, in that order.
        if (radius > 0) {
            builder.appendQueryParameter(EXTRA_RADIUS, String.valueOf(radius));
        }
        if (!TextUtils.isEmpty(defItemId)) {
            builder.appendQueryParameter(EXTRA_ITEM_ID, defItemId);
        }
        return builder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.map_poi_layout);

        mTitleBar.getTitleV().setText(R.string.page_map_title);

        String keyWord = null;
        // mUri, when set, is the launching URI. Its keyword takes priority over the Intent extra.
        if (mUri != null) {
            keyWord = mUri.getQueryParameter(EXTRA_KEY_WORD);
        }
        if (TextUtils.isEmpty(keyWord)) {
            keyWord = getIntent().getStringExtra(EXTRA_KEY_WORD);
        }

        // Without a keyword, the page stays open only if the flag is "true" in the URI or true as
        // an extra. Otherwise it closes before any fragment is added.
        if (TextUtils.isEmpty(keyWord)) {
            boolean showLocation = false;
            if (mUri != null) {
                String showLocationStr = mUri
                        .getQueryParameter(EXTRA_SHOW_LOCATION_ONLY_WHEN_NO_KEYWORD);
                if (!TextUtils.isEmpty(showLocationStr)) {
                    // Boolean.valueOf yields true only for "true" in any letter case. Any other
                    // text counts as false and falls back to the extra.
                    showLocation = Boolean.valueOf(showLocationStr);
                }
            }
            if (!showLocation) {
                showLocation = getIntent()
                        .getBooleanExtra(EXTRA_SHOW_LOCATION_ONLY_WHEN_NO_KEYWORD, false);
            }
            if (!showLocation) {
                finish();
                return;
            }
        }

        Utils.d("poi keyword :" + keyWord);

        // hasActionBar() returns true here, so the fragment goes into R.id.body.
        int contentId = hasActionBar() ? R.id.body : android.R.id.content;

        Bundle args = new Bundle();

        String city = null;
        String itemId = null;
        String latitudeStr = null;
        String longitudeStr = null;
        // Coordinates are taken only from the URI and passed on as strings, or as null when
        // absent.
        if (mUri != null) {
            city = mUri.getQueryParameter(EXTRA_CITY);
            itemId = mUri.getQueryParameter(EXTRA_ITEM_ID);
            latitudeStr = mUri.getQueryParameter(EXTRA_LATITUDE);
            longitudeStr = mUri.getQueryParameter(EXTRA_LONGITUDE);
        }
        if (TextUtils.isEmpty(city)) {
            city = getIntent().getStringExtra(EXTRA_CITY);
        }
        // City falls back to an empty string, so the fragment never receives null for it. The item
        // id may stay null.
        if (city == null) {
            city = "";
        }
        if (TextUtils.isEmpty(itemId)) {
            itemId = getIntent().getStringExtra(EXTRA_ITEM_ID);
        }
        args.putString(EXTRA_CITY, city);
        args.putString(EXTRA_KEY_WORD, keyWord);
        args.putString(EXTRA_ITEM_ID, itemId);
        args.putString(EXTRA_LATITUDE, latitudeStr);
        args.putString(EXTRA_LONGITUDE, longitudeStr);

        Fragment f;
        if (isInChina()) {
            f = new PoiAmapFragment();
        } else {
            f = new PoiGoogleFragment();
        }

        f.setArguments(args);
        // commitAllowingStateLoss lets the add go through even if state was already saved, but the
        // transaction can then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(contentId, f).commitAllowingStateLoss();
        GDGPSUtil.get().checkGPS(this);
    }

    /**
     * Fixed at false, so PoiAmapFragment centers the camera on the search point rather than the
     * device location.
     */
    static boolean locationCenter() {
        return false;
    }

    private boolean isInChina() {
        return GDCountryUtil.isInChina();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }
}
