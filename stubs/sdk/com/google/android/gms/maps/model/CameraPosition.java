package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (vendor AARs not served here).
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private LatLng mTarget;
        private float mZoom;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public CameraPosition build() {
            // A null target passes here, while Google Maps' CameraPosition throws on a null
            // target.
            return new CameraPosition(mTarget, mZoom);
        }
    }
}
