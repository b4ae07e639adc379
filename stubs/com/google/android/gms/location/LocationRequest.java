/*
 * Mutable holder of priority and fastest interval with chaining setters; unlike the library, it
 * has no setInterval.
 */
package com.google.android.gms.location;

/**
 * Stand-in for Google Play services location's LocationRequest, answering from
 * android.location.LocationManager: the priority picks the provider (high accuracy prefers gps)
 * and the fastest interval is the minimum time between LocationManager updates.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long fastestInterval = 600000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }
}
