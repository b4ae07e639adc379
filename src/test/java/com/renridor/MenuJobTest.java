/*
 * Exercises MenuActivity and SettingActivity under Robolectric with a user already stored in
 * preferences: the greeting and tiles of the menu, loading and saving the profile, the password
 * change form, the language choice for each country, the master-data refresh and log out. loggedIn
 * writes the country and user preferences the screens read at setup, so each screen is built
 * directly without the login flow. Navigation is checked by reading the next started intent, not
 * by running the target screen. Server replies and the stored profile are read back with post
 * where a test must prove a change reached the server.
 */
package com.renridor;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.warranty.WarrantyDatabase;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu and the jobs of the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobTest extends AppTestBase {

    /**
     * Commits country 211 and the user id, name, password and shop name before any activity is
     * built; the menu greeting and shop line come from these values.
     */
    private void loggedIn() {
        context.getSharedPreferences("languageInfo", 0).edit().putString("systemCidx", "211").commit();
        context.getSharedPreferences("userInfo", 0).edit().putString("userId", "1").putString("userName", "sale01")
                .putString("userPass", "pass01").putString("userShopName", "Main Shop").commit();
    }

    /**
     * Takes the next started intent off the queue, so repeated calls walk the started screens in
     * order; it expects an explicit intent with a component.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void menuGreetsTheUserAndItsTilesOpenTheFourScreens() {
        loggedIn();
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        // The greeting ends with a space and the user name, so only that suffix is checked and the
        // words before it may differ by language.
        assertTrue(((TextView) menu.findViewById(R.id.tvUserName)).getText().toString().endsWith(" sale01"));
        assertEquals("Main Shop", ((TextView) menu.findViewById(R.id.tvShopName)).getText().toString());
        int[] tiles = {R.id.layoutMenuOne, R.id.layoutMenuTwo, R.id.layoutMenuThree, R.id.layoutMenuFour};
        String[] screens = {".RetailsaleRegisterActivity", ".WholesaleActivity", ".TransectionActivity", ".SettingActivity"};
        // Each click's intent is taken at once, so tile i must open screens[i]; a tile that
        // started nothing would make next fail.
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            assertEquals(screens[i], next(menu));
        }
        goOffline();
        // The lifecycle chain gives the menu a fresh resume after going offline, after which the
        // status line must show the offline text.
        controller.pause().stop().restart().start().resume();
        assertEquals(menu.getString(R.string.survey_connect_offline), ((TextView) menu.findViewById(R.id.statusConnect)).getText().toString());
    }

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void profileComesFromTheServerAndBackSendsAnEditedPhoneAndEmail() {
        loggedIn();
        SettingActivity settings = settings();
        EditText tel = settings.findViewById(R.id.userTelephone);
        EditText email = settings.findViewById(R.id.userEmail);
        // The phone number comes from the server's profile, so the test waits for it before
        // pressing save.
        waitUntil(() -> tel.getText().toString().equals("0811111111"));
        settings.findViewById(R.id.saveButton).performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The save button opens the service page with token and ptoken query values that must
        // match this string exactly.
        assertEquals("https://service.example/index.php/Login/service_login?token=c2FsZTAx&ptoken=cGFzczAx", web.getDataString());
        tel.getText().clear();
        email.getText().clear();
        // type enters text as a keyboard would, unlike setText, so the fields react as they do
        // when a user edits them.
        type(tel, "0899999999");
        type(email, "somchai@example.com");
        // Back sends the edited phone and email; the saved message dialog then leads to the menu
        // through btn_dialog_save.
        settings.onBackPressed();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tx_message) != null);
        assertEquals("User information saved.|OK|", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_save).performClick();
        assertEquals(".MenuActivity", next(settings));
        // Reads the profile back from the server, so the test proves the new values were stored
        // and not only shown.
        String stored = post("getUserInfo", "userId", "1");
        assertTrue(stored, stored.contains("0899999999") && stored.contains("somchai@example.com"));
    }

    @Test
    public void offlineProfileComesFromTheStoredUserAndIsLocked() {
        loggedIn();
        // userTel is written here because the offline form fills from the stored preferences
        // instead of the server.
        context.getSharedPreferences("userInfo", 0).edit().putString("userTel", "0811111111").commit();
        goOffline();
        EditText tel = settings().findViewById(R.id.userTelephone);
        // Typing into the disabled field must leave the stored number unchanged.
        type(tel, "9");
        assertEquals("0811111111", tel.getText().toString());
        assertFalse(tel.isEnabled());
    }

    @Test
    public void changePasswordChecksEachFieldThenStoresTheNewPassword() {
        loggedIn();
        SettingActivity settings = settings();
        settings.findViewById(R.id.textViewMobileLogin).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // Each row holds the old, new and repeated password and the name of the expected message
        // string, covering an empty field, a mismatch and a wrong old password in that order.
        String[][] cases = {{"", "new1", "new1", "msg_fill_all_fields"}, {"pass01", "new1", "new2", "msg_password_not_match"},
                {"wrong", "new1", "new1", "msg_old_password_wrong"}};
        for (String[] c : cases) {
            ((EditText) form.findViewById(2131296487)).setText(c[0]);
            ((EditText) form.findViewById(2131296504)).setText(c[1]);
            ((EditText) form.findViewById(2131296486)).setText(c[2]);
            form.findViewById(2131296367).performClick();
            // The message is looked up by name at run time, so each case can name its string
            // resource as text.
            int id = settings.getResources().getIdentifier(c[3], "string", settings.getPackageName());
            // Each failed check shows one message with an OK button, which is closed before the
            // next case reuses the same form.
            assertEquals(c[3], settings.getString(id) + "|OK|", dialogText());
            ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        }
        ((EditText) form.findViewById(2131296487)).setText("pass01");
        ((EditText) form.findViewById(2131296504)).setText("new1");
        ((EditText) form.findViewById(2131296486)).setText("new1");
        form.findViewById(2131296367).performClick();
        // With the right old password and matching new ones the change goes through; new1 is
        // expected in userPass only after the bt_ok dialog is confirmed.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertEquals("new1", context.getSharedPreferences("userInfo", 0).getString("userPass", ""));
    }

    @Test
    public void languageInSettingsIsStoredAndLeadsBackToTheMenu() {
        loggedIn();
        SettingActivity settings = settings();
        settings.findViewById(R.id.textViewLanguage).performClick();
        // The entry clicked here stores en and sends the user back to the menu.
        ShadowDialog.getLatestDialog().findViewById(2131296405).performClick();
        assertEquals("en", context.getSharedPreferences("languageInfo", 0).getString("keyLang", ""));
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(".MenuActivity", next(settings));
    }

    @Test
    public void eachCountrysOwnLanguageInSettingsShowsTheMenuInIt() {
        // Each row pairs a systemCidx with the language key that the country's own option must
        // store.
        String[][] countries = {{"232", "vi"}, {"116", "lo"}, {"36", "km"}, {"146", "my"}};
        for (String[] country : countries) {
            loggedIn();
            context.getSharedPreferences("languageInfo", 0).edit().putString("systemCidx", country[0]).commit();
            SettingActivity settings = settings();
            settings.findViewById(R.id.textViewLanguage).performClick();
            // The same view id is clicked for every country; what it stores depends on the
            // systemCidx written above, as the assert checks.
            ShadowDialog.getLatestDialog().findViewById(2131296418).performClick();
            assertEquals(country[1], context.getSharedPreferences("languageInfo", 0).getString("keyLang", ""));
            waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
            assertEquals(".MenuActivity", next(settings));
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            // The first child of the first tile holds the retail sale title, compared with the
            // translation for the stored key.
            TextView retail = (TextView) ((ViewGroup) menu.findViewById(R.id.layoutMenuOne)).getChildAt(0);
            assertEquals(translated(country[1], R.string.retail_sale), retail.getText().toString());
        }
    }

    @Test
    public void refreshReplacesOlderMasterData() {
        loggedIn();
        WarrantyDatabase database = new WarrantyDatabase(context);
        // A version row of 0, 0, 0 is older than the 4, 5, 6 the seed serves, so the refresh must
        // download every list again.
        database.getWritableDatabase().execSQL("INSERT INTO version_location (province, amphur, subdistricts) VALUES (?, ?, ?)", new Object[]{0, 0, 0});
        // Closed before the screen opens the same database file through its own connection.
        database.close();
        SettingActivity settings = settings();
        // Clicking textViewProfile starts the refresh; the wait for two agreement rows marks its
        // end.
        settings.findViewById(R.id.textViewProfile).performClick();
        waitUntil(() -> rows("agreement") == 2);
        assertTrue(rows("province") > 0 && rows("amphur") > 0 && rows("subdistricts") > 0);
    }

    @Test
    public void refreshWithAnEmptyNoticeListStillClosesTheProgress() throws IOException {
        // As at login, a single agreement after dropping index 2 must still let the refresh close
        // its progress dialog.
        reseed(seed -> seed.getAsJsonArray("agreements").remove(2));
        loggedIn();
        SettingActivity settings = settings();
        settings.findViewById(R.id.textViewProfile).performClick();
        waitUntil(() -> rows("agreement") == 1 && !settings.progressDialog.isShowing());
    }

    @Test
    public void logOutClearsTheUserAndReturnsToLogin() {
        loggedIn();
        SettingActivity settings = settings();
        // The logout extra is read with false as its default, so an intent without it fails the
        // check.
        settings.findViewById(R.id.logoutbutton).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logout", false));
        assertEquals("", context.getSharedPreferences("userInfo", 0).getString("userId", ""));
    }
}
