package com.renridor;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import app.network.ServiceLocator;
import app.warranty.WarrantyDatabase;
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
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        server = StubServer.start(0);
        ServiceLocator.baseUrl = server.baseUrl();
    }

    /** Runs the main looper until the condition holds: server answers arrive on it from OkHttp's threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Mobile and Wi-Fi both disconnected. */
    protected void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Rows in a table of the app's local database. */
    protected int rows(String table) {
        WarrantyDatabase database = new WarrantyDatabase(context);
        try (Cursor c = database.getReadableDatabase().rawQuery("select count(*) from " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            database.close();
        }
    }

    /** The texts the dialog on top shows, one after another. */
    protected static String dialogText() {
        StringBuilder text = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
