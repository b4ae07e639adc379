/*
 * Base class for the app's Robolectric tests. Before each test it grants the runtime permissions,
 * starts a StubServer and points ServiceLocator.baseUrl at it. After each test it stops the server
 * and fails if a database cursor was left open. In between, subclasses use its helpers to fake
 * network state, location and geocoder answers, read and seed the local database, drive spinners,
 * fields and dialogs, and post to or reseed the server. Server replies reach the app through
 * Retrofit callbacks posted to the main looper, so a test must run that looper, as waitUntil does,
 * before checking results.
 */
package com.renridor;

import android.Manifest;
import android.app.Application;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.network.ServiceLocator;
import app.warranty.WarrantyDatabase;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server on a free port of this machine and points the app's base URL at it. */
public abstract class AppTestBase {
    protected Application context;
    protected StubServer server;

    @Before
    public void startServer() {
        context = RuntimeEnvironment.getApplication();
        // Granted up front so the permission checks in the screens pass.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        server = StubServer.start(0);
        // The next ServiceLocator.getClient call sees the changed URL and builds a client for this
        // server.
        ServiceLocator.baseUrl = server.baseUrl();
    }

    /** Runs the main looper until the condition holds: server answers arrive on it from OkHttp's threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // A ten-second deadline: a reply that never comes fails the test with "timed out" instead
        // of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs what the callbacks posted to the main looper; without this they would never run
            // in a test.
            ShadowLooper.idleMainLooper();
            // The short sleep lets OkHttp's threads make progress between checks.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Mobile and Wi-Fi both disconnected. */
    protected void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both types are DISCONNECTED, so DialogUtils.getNetworkState reports DISCONNECTED for
            // each.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** A Wi-Fi-only tablet: no mobile radio, Wi-Fi connected. */
    protected void wifiOnly() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        // A null entry makes getNetworkInfo return null for mobile, which
        // DialogUtils.getNetworkState turns into UNKNOWN.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Rows in a table of the app's local database. */
    protected int rows(String table) {
        // count(*) always yields one row, so queryOne always has a first row to read.
        return Integer.parseInt(queryOne("select count(*) from " + table));
    }

    /** The first column of the first row a query of the app's local database returns. */
    protected String queryOne(String sql) {
        // Opens its own helper and closes it in finally, after try-with-resources has closed the
        // cursor, so nothing is left open for noCursorLeftOpen.
        WarrantyDatabase database = new WarrantyDatabase(context);
        try (Cursor c = database.getReadableDatabase().rawQuery(sql, null)) {
            // For a query with no rows, moveToFirst is false and getString throws, so the query
            // must return a row.
            c.moveToFirst();
            return c.getString(0);
        } finally {
            database.close();
        }
    }

    /** Opens a bill of the sale type (1 retail, 0 wholesale) in the local database and returns its id. */
    protected static String newBill(WarrantyDatabase database, String saleType) {
        database.insertBilling("1", saleType, "1");
        // Relies on getLatestBilling returning the row just inserted. Its column 0 is taken as the
        // bill's id.
        try (Cursor c = database.getLatestBilling()) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** Thailand, Bangkok, Bang Rak and Si Lom in the local tables, as the master-data sync stores them. */
    protected void localAddresses() {
        WarrantyDatabase database = new WarrantyDatabase(context);
        // Fixed rows. The subdistrict row's coordinates match those of siLom().
        database.insertCountry("211", "TH", "THAILAND", "Thailand", "THA", "764", "66", "0");
        database.insertProvince("1", "211", "กรุงเทพมหานคร", "0", "10", "Bangkok", "2");
        database.insertAmphur("2", "1", "1039", "บางรัก", "Bang Rak", "0");
        database.insertSubdistrict("2", "103901", "สีลม", "Si Lom", "13.726", "100.530", "2", "10500", "0");
        database.close();
    }

    /** The texts the dialog on top shows, one after another. */
    protected static String dialogText() {
        StringBuilder text = new StringBuilder();
        // Only the most recent dialog is read, so an earlier dialog still on screen adds nothing.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden view ends the walk for its whole subtree, so GONE buttons and their labels
        // never appear.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels are collected in layout order. Example: a
        // message M, a hidden OK button and a Close button give "M|Close|".
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Types the text key by key, as a keyboard would, so the view's input type and enabled state apply. */
    protected static void type(TextView view, String text) {
        view.requestFocus();
        // getEvents turns each character into the virtual keymap's down and up key events. It
        // returns null for characters that keymap cannot produce, so the text must be typeable on
        // it.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            view.dispatchKeyEvent(key);
        }
    }

    /** The string in the given language; fails when that language has no text of its own for it. */
    protected String translated(String language, int id) {
        // Copies the current configuration so the app's own configuration is not changed; only the
        // locale differs between the two lookups.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        String english = context.createConfigurationContext(configuration).getString(id);
        configuration.setLocale(new Locale(language));
        String text = context.createConfigurationContext(configuration).getString(id);
        // Fails, with the language as its message, when both lookups give the same text. Example:
        // translated("th", id) passes only if the Thai lookup differs from the English one.
        assertNotEquals(language, english, text);
        return text;
    }

    /** One form POST to the stand-in server (for setting up a bill and reading what it stored). */
    protected String post(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // fields alternate name and value, so post(path, "a", "1", "b", "2") sends a=1 and b=2. An
        // odd count reads past the end of the array.
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        // A synchronous call on the test thread that goes straight to the server, bypassing the
        // app's Retrofit client and the main looper.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A gps fix at Si Lom whose address the geocoder knows. */
    protected void locatedAtSiLom() {
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Enables GPS and sets its last known location, for screens that read the last known fix.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, siLom());
    }

    /** A gps fix at Si Lom. */
    protected static Location siLom() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // The same coordinates as the Si Lom row that localAddresses inserts.
        location.setLatitude(13.726);
        location.setLongitude(100.53);
        return location;
    }

    /** Robolectric's geocoder knows an address only per instance; this one answers every instance. */
    @Implements(Geocoder.class)
    public static class SiLomGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The arguments are ignored, so every position gets the same single address.
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Si Lom, Bang Rak, Bangkok");
            return List.of(address);
        }
    }

    /** A geocoder whose address has its parts but no address line. */
    @Implements(Geocoder.class)
    public static class PartsOnlyGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            // getAddressLine(0) of this address is null; only the locality and the admin area
            // carry text.
            address.setLocality("Bang Rak");
            address.setAdminArea("Bangkok");
            return List.of(address);
        }
    }

    /** A geocoder with no backend service, which answers null. */
    @Implements(Geocoder.class)
    public static class NoBackendGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns null, not an empty list.
            return null;
        }
    }

    /** Restarts the stand-in server on a copy of its seed that edit has changed. */
    protected void reseed(Consumer<JsonObject> edit) throws IOException {
        // The seed path is resolved against the working directory of the test run.
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
        edit.accept(seed);
        // A new temp file each time, so the shared seed file is left unchanged.
        Path changed = Files.writeString(Files.createTempFile("seed", ".json"), seed.toString());
        server.stop();
        // The property is set only around this start, so other StubServer starts do not see it.
        System.setProperty("stub.seed", changed.toString());
        server = StubServer.start(0);
        System.clearProperty("stub.seed");
        // The restarted server has a new port, so baseUrl is pointed at it again.
        ServiceLocator.baseUrl = server.baseUrl();
    }

    /**
     * Selects a position after the spinner has laid out its entries, then lets it report the selection once, as on a
     * device (Robolectric's own shortcut would report it a second time, and each report starts a server request).
     */
    protected static void select(Spinner spinner, int position) {
        // One second of main-looper time lets the spinner lay out its entries before the
        // selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(position);
        } finally {
            // Cleared in finally, so the setting cannot reach later spinner calls even if
            // setSelection throws.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        // Another second of idling delivers the selection report and lets its request start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void stopServer() {
        // Runs after each test, so the next test's startServer gets a fresh server.
        server.stop();
    }

    /** Every cursor that a job opens is closed again: ShadowCloseGuard lists each one left open. */
    @After
    public void noCursorLeftOpen() {
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            // Only cursor leaks fail the test. Other unclosed resources that ShadowCloseGuard
            // reports are ignored.
            if (open.getMessage().contains("Cursor")) throw new AssertionError("cursor left open", open);
        }
    }
}
