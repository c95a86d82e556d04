/*
 * Stand-in for Google Play services' com.google.android.gms.location.Geofence: a circular region
 * that GeofencingApi watches, and the transitions to report for it.
 */
package com.google.android.gms.location;

public final class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    public static final long NEVER_EXPIRE = -1L;

    public static final class Builder {
        private final Geofence mGeofence = new Geofence();

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            mGeofence.mLatitude = latitude;
            mGeofence.mLongitude = longitude;
            mGeofence.mRadius = radius;
            return this;
        }

        public Builder setRequestId(String requestId) {
            mGeofence.mRequestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            mGeofence.mTransitionTypes = transitionTypes;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            mGeofence.mExpirationDuration = durationMillis;
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelayMs) {
            mGeofence.mLoiteringDelay = loiteringDelayMs;
            return this;
        }

        /**
         * How late the service may report a transition; the stand-in reports each at once, which
         * is within any allowance.
         */
        public Builder setNotificationResponsiveness(int notificationResponsivenessMs) {
            return this;
        }

        /**
         * Play services throws if request id, region or transitions are unset; this stub checks
         * nothing, returning one shared object.
         */
        public Geofence build() {
            return mGeofence;
        }
    }

    String mRequestId;
    double mLatitude;
    double mLongitude;
    float mRadius;
    int mTransitionTypes;
    long mExpirationDuration = NEVER_EXPIRE;
    int mLoiteringDelay;

    private Geofence() {
    }

    public String getRequestId() {
        return mRequestId;
    }
}
