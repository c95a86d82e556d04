/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.Api: names a service a
 * GoogleApiClient is built for (LocationServices.API). The stand-ins need nothing more from it.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
