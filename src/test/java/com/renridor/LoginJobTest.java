/*
 * Drives LoginActivity through its start-up and login paths under Robolectric: the first-run
 * country chooser, the master-data sync into the local WarrantyDatabase, online and offline log
 * in, the password reset link and the language dialog. Each test writes the languageInfo and
 * userInfo preferences before start builds the activity, because the screen reads them during
 * setup. nextScreen reads the intent the screen started, so the tests check where the screen would
 * go rather than running the next activity. Some tests first rewrite the seed data with reseed to
 * reach an edge case of the sync.
 */
package com.renridor;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.warranty.WarrantyDatabase;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First-run setup, version gate and master-data sync, log in, offline re-entry, forgot password, language. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends AppTestBase {
    /**
     * Holds the activity built last; logIn and nextScreen act on it, so a test that builds another
     * activity must assign it here.
     */
    private LoginActivity activity;

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, 0);
    }

    /**
     * Commits systemCidx before building, because the activity reads it during setup; tests pass
     * no country to reach the first-run chooser and 211 otherwise.
     */
    private LoginActivity start(String systemCidx) {
        prefs("languageInfo").edit().putString("systemCidx", systemCidx).commit();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return activity;
    }

    /**
     * Waits until the screen starts another one, then takes that intent off the queue. An explicit
     * intent yields a short class name such as .MenuActivity; an implicit one, like the reset
     * link, yields its action and data joined by a space.
     */
    private String nextScreen() {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() == null ? next.getAction() + " " + next.getData() : next.getComponent().getShortClassName();
    }

    private void logIn(String user, String password) {
        ((EditText) activity.findViewById(R.id.editTextUsername)).setText(user);
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText(password);
        // Both fields are filled before the click, so the login handler finds them set when it
        // runs.
        activity.findViewById(R.id.buttonLogin).performClick();
    }

    @Test
    public void firstRunChooserNeedsAChoiceThenStoresTheCountry() {
        start("");
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Confirming before any language is chosen must keep the chooser open and show a message;
        // only the second confirm, after rdEn, stores the choice.
        chooser.findViewById(2131296368).performClick();
        assertTrue(dialogText().contains(activity.getString(2131820846)));
        chooser.findViewById(R.id.rdEn).performClick();
        chooser.findViewById(2131296368).performClick();
        // Picking rdEn leads to country 211 and language key th, the pair both asserts require.
        assertEquals("211", prefs("languageInfo").getString("systemCidx", ""));
        assertEquals("th", prefs("languageInfo").getString("keyLang", ""));
    }

    @Test
    public void versionGateSyncsMasterDataThenAStoredUserGoesOn() {
        prefs("userInfo").edit().putString("userId", "1").commit();
        start("211");
        // With a stored user the start runs the version check and the sync; the test takes the
        // second agreement row as the sign that the sync reached its end.
        waitUntil(() -> rows("agreement") == 2);
        assertEquals(1, rows("version_location"));
        // The version row keeps the province, amphur and subdistrict versions the sync received,
        // here 4, 5 and 6, joined by spaces in the query.
        assertEquals("4 5 6", queryOne("select province || ' ' || amphur || ' ' || subdistricts from version_location"));
        assertTrue(rows("province") > 0 && rows("amphur") > 0 && rows("subdistricts") > 0);
        // On this first run no screen is started even with a stored user; only the second start
        // below goes on to the menu.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // A database the version 2 build left opens in this one with its rows.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(new WarrantyDatabase(context).getDatabaseName()).getPath(), null, 0)) {
            // Setting the stored schema version to 2 means the next open through WarrantyDatabase
            // meets a file older than its own version.
            db.setVersion(2);
        }
        start("211");
        assertEquals(".MenuActivity", nextScreen());
        // The older file keeps its two agreement rows after the second start opens it.
        assertEquals(2, rows("agreement"));
    }

    @Test
    public void anEmptyNoticeListStillClosesTheProgress() throws IOException {
        // Dropping index 2 of the seeded agreements leaves one agreement row after the sync; the
        // wait also fails unless the progress dialog has closed.
        reseed(seed -> seed.getAsJsonArray("agreements").remove(2));
        prefs("userInfo").edit().putString("userId", "1").commit();
        start("211");
        waitUntil(() -> rows("agreement") == 1 && !activity.progressDialog.isShowing());
    }

    @Test
    public void aSyncErrorNamesTheFailedListAndItsOnlyButtonCloses() throws IOException {
        // An empty amphurs array makes the amphur list come back with no data, which stops the
        // sync with an error naming GetAmphurLs.
        reseed(seed -> seed.add("amphurs", new JsonArray()));
        start("211");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("GetAmphurLs"));
        // The text is the information_no_data string with the API name in parentheses, followed by
        // a single OK button.
        assertEquals(activity.getString(R.string.information_no_data) + " (API GetAmphurLs)|OK|", dialogText());
        Dialog error = ShadowDialog.getLatestDialog();
        error.findViewById(R.id.btnNo).performClick();
        assertFalse(error.isShowing());
    }

    @Test
    public void firstStartOnEachCountryReachesTheLoginAndLogsItsUserIn() {
        int[] choices = {R.id.rdEn, R.id.rdMm, R.id.rdTh, R.id.rdLo, R.id.rdMy};
        String[] users = {"sale01", "vn01", "la01", "kh01", "mm01"};
        for (int i = 0; i < choices.length; i++) {
            // Each round deletes the database and clears userInfo, so every country starts as a
            // first run with nothing synced and no user.
            context.deleteDatabase(new WarrantyDatabase(context).getDatabaseName());
            prefs("userInfo").edit().clear().commit();
            start("");
            Dialog chooser = ShadowDialog.getLatestDialog();
            chooser.findViewById(choices[i]).performClick();
            chooser.findViewById(2131296368).performClick();
            // A second activity is built after the choice is stored and assigned to the field, so
            // logIn and nextScreen act on the screen that runs the sync.
            activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            waitUntil(() -> rows("agreement") == 2 && rows("subdistricts") > 0);
            logIn(users[i], "pass01");
            // The user name is the assert message, so a failure shows which round did not reach
            // the menu.
            assertEquals(users[i], ".MenuActivity", nextScreen());
        }
    }

    @Test
    public void logInReachesTheMenuThroughTheServer() {
        start("211");
        logIn("sale01", "pass01");
        assertEquals(".MenuActivity", nextScreen());
        // A successful login stores the server's user id 1 in userInfo.
        assertEquals("1", prefs("userInfo").getString("userId", ""));
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        start("211");
        logIn("sale01", "wrong");
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.error_text) != null);
        // Only checks that some server text reached error_text, not its wording; the empty userId
        // below shows nothing was stored.
        assertTrue(dialogText().length() > 1);
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertEquals("", prefs("userInfo").getString("userId", ""));
    }

    @Test
    public void offlineWithAStoredUserGoesOnToTheMenu() {
        goOffline();
        prefs("userInfo").edit().putString("userId", "1").commit();
        start("211");
        // Offline with a stored user the start shows the login_wait_login dialog, and its close
        // button leads on to the menu.
        assertTrue(dialogText().contains(activity.getString(R.string.login_wait_login)));
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonClose).performClick();
        assertEquals(".MenuActivity", nextScreen());
    }

    @Test
    public void logInOfflineSaysToConnectAndItsOnlyButtonCloses() {
        goOffline();
        start("211");
        logIn("sale01", "pass01");
        // Offline log in stops at the wholesale_online message, shown with a single Close button.
        assertEquals(activity.getString(R.string.wholesale_online) + "|Close|", dialogText());
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.btn_cancel).performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void forgotPasswordNeedsAUserNameThenOpensTheResetLink() {
        start("211");
        activity.findViewById(R.id.forgetPassword).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        // Confirming with the field empty gives the bill_no_error message first; the user name
        // typed into edtPassword is what lets the reset go on.
        reset.findViewById(R.id.buttonOK).performClick();
        assertEquals(activity.getString(R.string.bill_no_error) + "|Close|", dialogText());
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.btn_cancel).performClick();
        assertFalse(alert.isShowing());
        ((EditText) reset.findViewById(R.id.edtPassword)).setText("sale01");
        reset.findViewById(R.id.buttonOK).performClick();
        // The reset opens an ACTION_VIEW intent whose data starts with the base URL of the test
        // server.
        assertTrue(nextScreen().startsWith(Intent.ACTION_VIEW + " " + server.baseUrl()));
    }

    @Test
    public void languageChoiceIsStoredAndRecreatesTheScreenInIt() {
        prefs("languageInfo").edit().putString("systemCidx", "211").commit();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.get().findViewById(R.id.openRegister).performClick();
        // Choosing onTh stores th at once; the button text is read through the controller only
        // after the main looper has run the queued work.
        ShadowDialog.getLatestDialog().findViewById(R.id.onTh).performClick();
        assertEquals("th", prefs("languageInfo").getString("keyLang", ""));
        ShadowLooper.idleMainLooper();
        assertEquals(translated("th", R.string.log_in), ((TextView) controller.get().findViewById(R.id.buttonLogin)).getText().toString());
    }
}
