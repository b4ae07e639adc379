/*
 * Builder gathers callbacks into one list that build() hands to the client; connect() queues a
 * single main-looper delivery and ignores repeat calls while pending or connected, and
 * disconnect() cancels a pending delivery before clearing state.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services location's GoogleApiClient (play-services-base), answering
 * from android.location.LocationManager. connect() always succeeds: it posts onConnected(null) to
 * the callbacks on the main looper, and isConnected() is true from then until disconnect().
 * disconnect() removes the LocationManager listeners registered through this client.
 */
public class GoogleApiClient {
    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable deliverConnected = this::deliverConnected;
    private boolean connecting;
    private boolean connected;
    /**
     * Stand-in plumbing, not in the library: the listeners that
     * LocationServices.FusedLocationApi.requestLocationUpdates registered for this client.
     */
    public final List<android.location.LocationListener> locationListeners = new ArrayList<>();

    /**
     * Unlike the library's abstract GoogleApiClient, this class is concrete and only Builder
     * constructs it.
     */
    GoogleApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        mainHandler.post(deliverConnected);
    }

    public void disconnect() {
        mainHandler.removeCallbacks(deliverConnected);
        connecting = false;
        connected = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (android.location.LocationListener listener : locationListeners) {
            locationManager.removeUpdates(listener);
        }
        locationListeners.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    private void deliverConnected() {
        connecting = false;
        connected = true;
        for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
            callbacks.onConnected(null);
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Never called here: connecting cannot fail. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /** Location is the only API there is, so the choice is not kept. */
        public Builder addApi(Api<?> api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            connectionCallbacks.add(listener);
            return this;
        }

        /** Connecting never fails, so the listener is never called and not kept. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, connectionCallbacks);
        }
    }
}
