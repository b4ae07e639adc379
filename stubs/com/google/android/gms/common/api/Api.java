package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services location (play-services-base's Api), answering from
 * android.location.LocationManager: only the token that GoogleApiClient.Builder.addApi takes;
 * LocationServices.API is the one instance.
 */
public final class Api<O extends Api.ApiOptions> {

    /** The options an API is built with; the location API takes none. */
    public interface ApiOptions {
    }
}
