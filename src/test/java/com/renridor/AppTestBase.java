package com.renridor;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;

import app.network.ServiceLocator;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server on a free port of this machine and points the app's base URL at it. */
public abstract class AppTestBase {
    protected Application context;
    protected StubServer server;

    @Before
    public void startServer() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = StubServer.start(0);
        ServiceLocator.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
