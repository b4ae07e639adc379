/*
 * Walks the retail sale flow under Robolectric screen by screen: RetailsaleRegisterActivity finds
 * or registers a customer, RetailsaleSignatureActivity takes consent and a signature,
 * MarketingSurveyActivity opens a bill and records an answer, RetailsaleScanActivity adds products
 * with the device location, and RetailesaleTransectionActivity cancels items and closes the bill.
 * Each screen is built on its own from the preferences, extras and database rows the previous
 * screen would leave, and helpers such as personRegistered, openBill and billIntent set that state
 * up directly. Online tests read results back from the server with post; offline tests call
 * goOffline and check the local WarrantyDatabase tables with count.
 */
package com.renridor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.network.ServiceLocator;
import app.transaction.MarketingSurveyAdapter;
import app.warranty.WarrantyDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Retail sale: find or register a customer, consent and signature, survey, scan, the bill, upload. */
@RunWith(RobolectricTestRunner.class)
public class RetailJobTest extends AppTestBase {

    /**
     * Commits country 211 and user 1 with name sale01 and userSidx 1, which the sale screens read
     * at setup.
     */
    private void loggedIn() {
        context.getSharedPreferences("languageInfo", 0).edit().putString("systemCidx", "211").commit();
        context.getSharedPreferences("userInfo", 0).edit().putString("userId", "1").putString("userName", "sale01")
                .putString("userSidx", "1").commit();
    }

    private RetailsaleRegisterActivity register() {
        return Robolectric.buildActivity(RetailsaleRegisterActivity.class).setup().get();
    }

    private static void search(RetailsaleRegisterActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.searchService)).setText(text);
        // plus_icon searches for whatever searchService holds at the moment of the click.
        activity.findViewById(R.id.plus_icon).performClick();
    }

    /** Picks the entry shown as text once the spinner holds it (its list comes from the server or the local tables). */
    private static void pick(Spinner spinner, String text) {
        // The wait comes first because the list fills later; the position is then looked up again
        // for select.
        waitUntil(() -> position(spinner, text) >= 0);
        select(spinner, position(spinner, text));
    }

    private static int position(Spinner spinner, String text) {
        // Items match by String.valueOf, that is by their toString; a missing adapter counts as no
        // entries and gives -1.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** The online form filled for a Thai person with the given citizen id. */
    private RetailsaleRegisterActivity personForm(String citizenId) {
        loggedIn();
        return fillPerson(register(), citizenId);
    }

    /** Picks Si Lom, Bangkok and types house number 5. */
    private static void address(RetailsaleRegisterActivity activity) {
        // Picked from country down to sub-district, and pick waits at each step for the lower
        // spinner to hold the wanted entry.
        pick(activity.countrySpinner, "THAILAND");
        pick(activity.provinceSpinner, "กรุงเทพมหานคร");
        pick(activity.districtSpinner, "บางรัก");
        pick(activity.subDistrictSpinner, "สีลม");
        type(activity.houseNoInput, "5");
    }

    /** Types the register form for a woman at Si Lom, Bangkok, with the given citizen id, as a keyboard would. */
    private static RetailsaleRegisterActivity fillPerson(RetailsaleRegisterActivity activity, String citizenId) {
        address(activity);
        activity.personRadio.performClick();
        type(activity.citizenIdInput, citizenId);
        type(activity.firstNameInput, "Somsri");
        type(activity.lastNameInput, "Deejai");
        type(activity.telInput, "0812345678");
        // The email field must be visible for a person before text is typed into it.
        assertTrue(activity.emailInput.isShown());
        type(activity.emailInput, "somsri@example.com");
        // femaleRadio leads to gender 1 in retailsaleRegisInfo, as the online register test
        // checks.
        activity.femaleRadio.performClick();
        return activity;
    }

    /** Types the register form for the company Lanna Agro at Si Lom, Bangkok, as a keyboard would. */
    private static RetailsaleRegisterActivity fillCompany(RetailsaleRegisterActivity activity) {
        address(activity);
        activity.companyRadio.performClick();
        type(activity.taxpayerNoInput, "0105551234567");
        type(activity.companyNameInput, "Lanna Agro");
        // Checking the name right after typing makes a field that changed its own text fail here
        // rather than later at the server.
        assertEquals("Lanna Agro", activity.companyNameInput.getText().toString());
        type(activity.companyTelInput, "053123456");
        type(activity.companyEmailInput, "info@lanna.example");
        return activity;
    }

    /** Types the company into the form, confirms it and checks what reached retailsaleRegisInfo. */
    private SharedPreferences companyConfirmed() {
        RetailsaleRegisterActivity activity = fillCompany(register());
        // Submitting opens the summary dialog, which confirmToSignature then confirms.
        activity.submitButton.performClick();
        SharedPreferences info = confirmToSignature(activity);
        // A company is saved with customerFlag 0, its tax number as taxpayerNo and its name in
        // fname.
        assertEquals("0 0105551234567 Lanna Agro", info.getString("customerFlag", "") + " " + info.getString("taxpayerNo", "") + " "
                + info.getString("fname", ""));
        assertEquals("053123456 info@lanna.example", info.getString("tel", "") + " " + info.getString("email", ""));
        return info;
    }

    /** The master data the login sync leaves in the local tables, and one customer this user stored offline. */
    private void localData() {
        // localAddresses fills the address tables the offline spinners read; the customer row
        // added next is the one the offline search finds.
        localAddresses();
        WarrantyDatabase database = new WarrantyDatabase(context);
        // The stored customer has citizen id 1101700207366 and phone 0899999999, the values the
        // offline find test searches with and expects back.
        database.insertCustomer("1101700207366", "มานะ", "ใจดี", "0899999999", "5", "", "Rama 4", "211", "1", "2", "2", "10500", "sale01", "1",
                "2", "1", "1", "211", "Mana", "Jaidee", "", "THAILAND", "กรุงเทพมหานคร", "บางรัก", "สีลม", "1", "1");
        // Closed so the activity built later opens the file without this connection.
        database.close();
    }

    /** What the online form leaves for the signature screen (J14) for a Thai person. */
    private void personRegistered() {
        loggedIn();
        // Every key the signature screen reads is written, with empty values where the form leaves
        // a field blank; customerFlag 1 marks a person and idCard 1234567890121 is an id that
        // passes the citizen id check.
        context.getSharedPreferences("retailsaleRegisInfo", 0).edit().putString("customerFlag", "1").putString("taxpayerNo", "")
                .putString("tel", "0812345678").putString("email", "").putString("countryId", "211").putString("provinceId", "1")
                .putString("districtId", "2").putString("subDistrictId", "2").putString("postcode", "10500")
                .putString("idCard", "1234567890121").putString("fname", "สมศรี").putString("fnameEn", "").putString("lname", "ดีใจ")
                .putString("lnameEn", "").putString("gender", "1").putString("house_no", "").putString("building", "")
                .putString("street", "").commit();
    }

    private static void signAndSubmit(RetailsaleSignatureActivity activity) {
        // Sets a 200 by 100 bitmap on the pad so it holds an image when Submit is pressed.
        activity.signaturePad.setSignatureBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    /** A bill the server opened for customer 1, as the survey screen leaves it (J16). */
    private String openBill() {
        // Opens a bill for customer 1 with openBilling and returns billingId from the first entry
        // of the reply's message array.
        return JsonParser.parseString(post("openBilling", "sidx", "1", "saleType", "1", "userName", "sale01",
                "customerId", "1")).getAsJsonObject().getAsJsonArray("message").get(0).getAsJsonObject().get("billingId").getAsString();
    }

    private RetailsaleScanActivity scanScreen(String billingId, boolean online) {
        // statusOnline chooses the server path or the local path of the scan screen, as the online
        // and offline scan tests show.
        Intent start = new Intent(context, RetailsaleScanActivity.class).putExtra("billingId", billingId).putExtra("customerId", "1")
                .putExtra("statusOnline", online);
        return Robolectric.buildActivity(RetailsaleScanActivity.class, start).setup().get();
    }

    private RetailesaleTransectionActivity billScreen(Intent start) {
        return Robolectric.buildActivity(RetailesaleTransectionActivity.class, start).setup().get();
    }

    private static Intent billIntent(String billingId, boolean online) {
        // Uses the application context because the method is static and cannot reach the test's
        // context field.
        return new Intent(RuntimeEnvironment.getApplication(), RetailesaleTransectionActivity.class).putExtra("billingId", billingId)
                .putExtra("customerId", "1").putExtra("statusOnline", online);
    }

    /** Taps the cancel icon of the first row and confirms. */
    private static void cancelFirstItem(RecyclerView list) {
        // A RecyclerView creates no rows until it is measured and laid out, so getChildAt(0) would
        // be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.thumbnailImage).performClick();
        // The confirm text comes with Close and OK buttons; the click below confirms the cancel.
        assertEquals(list.getContext().getString(R.string.msg_confirm_cancel) + "|Close|OK|", dialogText());
        ShadowDialog.getLatestDialog().findViewById(2131296367).performClick();
    }

    private int count(String sql) {
        // queryOne gives the single value as text; parseInt turns the count into a number and
        // throws if the text is not numeric.
        return Integer.parseInt(queryOne(sql));
    }

    @Test
    public void findACustomerOnlineFillsAndLocksTheForm() {
        loggedIn();
        RetailsaleRegisterActivity activity = register();
        // Waits for more than one country entry, so the spinner holds server data beyond its first
        // entry.
        waitUntil(() -> activity.countrySpinner.getAdapter().getCount() > 1);
        Dialog before = ShadowDialog.getLatestDialog();
        // An empty search must show no dialog: the latest dialog is still the one seen before the
        // click.
        search(activity, "");
        assertEquals(before, ShadowDialog.getLatestDialog());
        search(activity, "0899999999");
        RecyclerView list = activity.findViewById(R.id.retail_registers_recview);
        // The search for 0899999999 must match exactly one server customer.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Choosing the row fills the form from that customer, locks the citizen id field and keeps
        // customer id 1 in onlineAdapter.
        list.getChildAt(0).performClick();
        assertEquals("1101700207366", activity.citizenIdInput.getText().toString());
        assertFalse(activity.citizenIdInput.isEnabled());
        assertEquals("1", activity.onlineAdapter.customerId);
        // A search with no match shows a message but keeps the customer chosen before, so submit
        // still opens the survey for customer 1.
        search(activity, "nobody");
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(2131296961) != null);
        assertTrue(dialogText().contains(activity.getString(2131820826)));
        activity.submitButton.performClick();
        // A customer found online skips consent and signature and goes straight to the survey,
        // with customerFlag 1 for a person.
        Intent survey = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketingSurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("1", survey.getStringExtra("customerId"));
        assertEquals("1", survey.getStringExtra("customerFlag"));
    }

    @Test
    public void findACustomerOfflineFillsTheFormAndOpensTheScanOnAnOfflineBill() {
        loggedIn();
        localData();
        goOffline();
        RetailsaleRegisterActivity activity = register();
        search(activity, "nobody");
        // Offline the no-match message is there at once, without a wait, and the one match is
        // listed right after the click.
        assertTrue(dialogText().contains(activity.getString(R.string.data_not_found)));
        search(activity, "0899999999");
        RecyclerView list = activity.findViewById(R.id.retail_registers_recview);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        assertEquals("1101700207366", activity.citizenIdInput.getText().toString());
        assertFalse(activity.citizenIdInput.isEnabled());
        // Offline, submit opens a local bill and goes straight to the scan screen; the billing row
        // must exist for customer 1 under the id passed in the extra.
        activity.submitButton.performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetailsaleScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("1", scan.getStringExtra("customerId"));
        assertEquals(1, count("SELECT count(*) FROM billing WHERE customer_id = 1 AND id = '" + scan.getStringExtra("billingId") + "'"));
    }

    /** Confirms the summary dialog, checks that the signature screen opens, and returns what the form saved for it. */
    private SharedPreferences confirmToSignature(RetailsaleRegisterActivity activity) {
        ShadowDialog.getLatestDialog().findViewById(2131296372).performClick();
        // The intent is taken off the queue here, so callers cannot peek it again afterwards.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetailsaleSignatureActivity.class.getName(), next.getComponent().getClassName());
        return context.getSharedPreferences("retailsaleRegisInfo", 0);
    }

    @Test
    public void registerANewCustomerOnlineChecksTheCitizenIdThenOpensTheSignature() {
        // The id given here passes the citizen id check, so the summary dialog appears.
        RetailsaleRegisterActivity activity = personForm("1234567890121");
        activity.submitButton.performClick();
        // The online citizen id check answers later, so the wait is for the summary dialog to hold
        // its confirm button.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(2131296372) != null);
        SharedPreferences info = confirmToSignature(activity);
        assertEquals("1234567890121", info.getString("idCard", ""));
        assertEquals("Somsri Deejai", info.getString("fname", "") + " " + info.getString("lname", ""));
        assertEquals("0812345678 somsri@example.com", info.getString("tel", "") + " " + info.getString("email", ""));
        // House number 5 comes from address, gender 1 from femaleRadio, and country 211 and
        // sub-district 2 from the picked entries.
        assertEquals("5", info.getString("house_no", ""));
        assertEquals("1", info.getString("gender", ""));
        assertEquals("211", info.getString("countryId", ""));
        assertEquals("2", info.getString("subDistrictId", ""));
        assertEquals("1", info.getString("customerFlag", ""));
    }

    @Test
    public void registerACompanyOnlineSendsTheTypedCompanyToTheServer() {
        loggedIn();
        SharedPreferences info = companyConfirmed();
        // The signature screen reads retailsaleRegisInfo, so it is built only after the form has
        // saved the company there.
        RetailsaleSignatureActivity signature = Robolectric.buildActivity(RetailsaleSignatureActivity.class).setup().get();
        // agreementVersion 2 shows the agreement has loaded; the consent buttons are used only
        // after that.
        waitUntil(() -> "2".equals(signature.agreementVersion));
        signature.findViewById(R.id.rb_yes).performClick();
        signature.findViewById(R.id.rb_consent2_yes).performClick();
        signAndSubmit(signature);
        waitUntil(() -> shadowOf(signature).peekNextStartedActivity() != null);
        // Searches the server by the company name and checks that the typed tax number, phone,
        // email and flag 0 reached the stored record.
        String customers = post("getCustomerSearch", "txtSearch", "Lanna Agro");
        assertTrue(customers, customers.contains("\"first_name\":\"Lanna Agro\"") && customers.contains("\"citizen_id\":\"0105551234567\"")
                && customers.contains("\"tel_no\":\"053123456\"") && customers.contains("\"email\":\"info@lanna.example\"")
                && customers.contains("\"customer_flag\":\"0\""));
    }

    @Test
    public void onlineFormNeedsTheCustomerTypeEveryFieldAndAValidCitizenId() {
        loggedIn();
        RetailsaleRegisterActivity activity = register();
        // An untouched form fails with a single OK button; the same message is expected below when
        // only the phone is blank, so it covers any missing field.
        activity.submitButton.performClick();
        assertEquals(activity.getString(2131820851) + "|OK|", dialogText());
        // Kept so the next wait can tell a new dialog from this one.
        Dialog first = ShadowDialog.getLatestDialog();
        // personForm builds a second activity; first still refers to the dialog of the untouched
        // one.
        RetailsaleRegisterActivity person = personForm("1234567890121");
        person.telInput.setText("");
        person.submitButton.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != first && dialogText().contains(person.getString(2131820851)));
        // The passed check is not kept for another ID typed into the same form.
        person.citizenIdInput.setText("12345");
        // Submitting the five-digit id must now fail on length, although the same form passed the
        // check before.
        person.submitButton.performClick();
        waitUntil(() -> dialogText().contains("เลขบัตรประชาชนต้องมี 13 หลัก"));
        // A form whose only fault is a five-digit id must fail the check, leave citizenChecked
        // false and start no screen.
        RetailsaleRegisterActivity invalid = personForm("12345");
        invalid.submitButton.performClick();
        waitUntil(() -> dialogText().contains("เลขบัตรประชาชนต้องมี 13 หลัก"));
        assertFalse(invalid.onlineAdapter.citizenChecked);
        assertNull(shadowOf(invalid).peekNextStartedActivity());
    }

    @Test
    public void registerANewCustomerOfflineChecksTheCitizenIdThenOpensTheSignature() {
        loggedIn();
        localData();
        goOffline();
        RetailsaleRegisterActivity activity = fillPerson(register(), "1234567890122");
        // Offline the province and district lists start with these Select entries before the
        // picked ones.
        assertEquals("Select province Select district", activity.provinceSpinner.getItemAtPosition(0) + " " + activity.districtSpinner.getItemAtPosition(0));
        activity.submitButton.performClick();
        // 1234567890122 fails the offline citizen id check while 1234567890121 passes, so changing
        // only the last digit decides the outcome.
        assertTrue(dialogText().contains(activity.getString(2131820937)));
        activity.citizenIdInput.setText("1234567890121");
        activity.submitButton.performClick();
        SharedPreferences info = confirmToSignature(activity);
        assertEquals("1234567890121", info.getString("idCard", ""));
        assertEquals("somsri@example.com", info.getString("email", ""));
        assertEquals("2", info.getString("subDistrictId", ""));
        assertEquals("10500", info.getString("postcode", ""));
        // Offline the sub-district name is saved as well, alongside its id and postcode.
        assertEquals("สีลม", info.getString("subDistrictName", ""));
    }

    @Test
    public void registerACompanyOfflineSavesTheTypedCompany() {
        loggedIn();
        localData();
        goOffline();
        SharedPreferences info = companyConfirmed();
        // The offline company keeps the typed house number 5 and postcode 10500.
        assertEquals("5 10500", info.getString("house_no", "") + " " + info.getString("postcode", ""));
    }

    @Test
    public void consentAndSignatureRegisterTheCustomerOnlineAndOpenTheSurvey() {
        personRegistered();
        RetailsaleSignatureActivity activity = Robolectric.buildActivity(RetailsaleSignatureActivity.class).setup().get();
        waitUntil(() -> "2".equals(activity.agreementVersion));
        // Submitting before any consent shows one message, and with both consents but no signature
        // another; only signAndSubmit then goes through.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertTrue(dialogText().contains(activity.getString(2131820845)));
        activity.findViewById(R.id.rb_yes).performClick();
        activity.findViewById(R.id.rb_consent2_yes).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();
        assertTrue(dialogText().contains(activity.getString(2131820855)));
        signAndSubmit(activity);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent survey = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketingSurveyActivity.class.getName(), survey.getComponent().getClassName());
        // The server gives the new customer id 2; the signature file is kept and the stored idCard
        // is empty once the registration has gone through.
        assertEquals("2", survey.getStringExtra("customerId"));
        assertEquals("1", survey.getStringExtra("customerFlag"));
        assertTrue(activity.signatureFile.exists());
        assertEquals("", context.getSharedPreferences("retailsaleRegisInfo", 0).getString("idCard", ""));
    }

    @Test
    public void aFailedRegistrationSaysSoAndItsOnlyButtonCloses() {
        personRegistered();
        RetailsaleSignatureActivity activity = Robolectric.buildActivity(RetailsaleSignatureActivity.class).setup().get();
        waitUntil(() -> "2".equals(activity.agreementVersion));
        activity.findViewById(R.id.rb_yes).performClick();
        activity.findViewById(R.id.rb_consent2_yes).performClick();
        // Points the client at port 1 on the local host, where the connection fails, so
        // registCustomer ends in the connect message naming that API.
        ServiceLocator.baseUrl = "http://127.0.0.1:1/";
        signAndSubmit(activity);
        waitUntil(() -> dialogText().contains("(API registCustomer)"));
        assertEquals(activity.getString(R.string.connect) + " (API registCustomer)|OK|", dialogText());
        Dialog failure = ShadowDialog.getLatestDialog();
        failure.findViewById(R.id.btn_cancel).performClick();
        assertFalse(failure.isShowing());
    }

    @Test
    public void offlineConsentAndSignatureStoreTheCustomerAndOpenTheScan() {
        personRegistered();
        goOffline();
        // With no agreement stored yet the screen still opens, with no agreement version.
        assertNull(Robolectric.buildActivity(RetailsaleSignatureActivity.class).setup().get().agreementVersion);
        WarrantyDatabase database = new WarrantyDatabase(context);
        // Stores agreement version 2 locally, so the offline screen finds a version on its next
        // build.
        database.insertAgreement("2", "agreement_th_2.html", "0", "<p>(TH) I agree.</p>");
        database.close();
        RetailsaleSignatureActivity activity = Robolectric.buildActivity(RetailsaleSignatureActivity.class).setup().get();
        assertEquals("2", activity.agreementVersion);
        activity.findViewById(R.id.rb_yes).performClick();
        activity.findViewById(R.id.rb_consent2_yes).performClick();
        signAndSubmit(activity);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetailsaleScanActivity.class.getName(), scan.getComponent().getClassName());
        // Offline registration passes statusOnline false, so the scan screen works on local
        // tables.
        assertFalse(scan.getBooleanExtra("statusOnline", true));
        // The customer waits for upload with agreement version 2 and upload_flag 0; the signature
        // row has flag 2 and the bill row uses the ids from the extras.
        assertEquals(1, count("SELECT count(*) FROM customer WHERE citizen_id = '1234567890121' AND agreement_version = 2 AND upload_flag = 0"));
        assertEquals(1, count("SELECT count(*) FROM signature WHERE flag = 2 AND idx = " + scan.getStringExtra("customerId")));
        assertEquals(1, count("SELECT count(*) FROM billing WHERE id = '" + scan.getStringExtra("billingId") + "'"));
    }

    @Test
    public void surveyOpensABillSendsTheAnswerThenOpensTheScan() {
        MarketingSurveyActivity activity = survey();
        Spinner level1 = activity.surveyList.getChildAt(0).findViewById(R.id.spinner_action);
        Spinner level2 = activity.surveyList.getChildAt(0).findViewById(R.id.spinner_servy_level);
        // The first spinner holds three entries once the answers have loaded.
        waitUntil(() -> level1.getAdapter() != null && level1.getAdapter().getCount() == 3);
        // Submitting with no answer chosen shows Answer not found with one OK button, and that
        // button closes it.
        activity.submitButton.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && dialogText().startsWith("Answer"));
        assertEquals("Answer not found.|OK|", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        select(level1, 1);
        waitUntil(() -> level2.getAdapter() != null && level2.getAdapter().getCount() == 3);
        // Choosing index 1 on the first spinner loads three entries into the second, from which
        // index 2 is chosen.
        select(level2, 2);
        activity.submitButton.performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetailsaleScanActivity.class.getName(), scan.getComponent().getClassName());
        // Bill 1, opened when the survey started, goes on to the scan screen with customer 1 and
        // online status.
        assertEquals("1", scan.getStringExtra("billingId"));
        assertEquals("1", scan.getStringExtra("customerId"));
        assertTrue(scan.getBooleanExtra("statusOnline", false));
    }

    /** The survey of a person, its questions laid out. */
    private MarketingSurveyActivity survey() {
        loggedIn();
        Intent start = new Intent(context, MarketingSurveyActivity.class).putExtra("customerFlag", "1").putExtra("customerId", "1");
        MarketingSurveyActivity activity = Robolectric.buildActivity(MarketingSurveyActivity.class, start).setup().get();
        // The survey opens a bill while it starts; waiting for billingId 1 makes sure the bill
        // exists before any answer is sent.
        waitUntil(() -> "1".equals(activity.billingId));
        // rbPersonal loads the questions for a person into surveyList.
        activity.findViewById(R.id.rbPersonal).performClick();
        waitUntil(() -> activity.surveyList.getAdapter() != null);
        // Laid out for the same reason as in cancelFirstItem, so its rows exist for getChildAt.
        activity.surveyList.measure(0, 0);
        activity.surveyList.layout(0, 0, 1000, 2000);
        return activity;
    }

    @Test
    public void surveyKeepsAnAnswerWhenAnotherQuestionIsBoundAgain() throws IOException {
        reseed(seed -> {
            // Copies the first question with servey_id 3 and seq_no 2, giving the list a second
            // row.
            JsonObject second = seed.getAsJsonArray("surveys").get(0).getAsJsonObject().deepCopy();
            second.addProperty("servey_id", "3");
            second.addProperty("seq_no", "2");
            seed.getAsJsonArray("surveys").add(second);
        });
        MarketingSurveyActivity activity = survey();
        Spinner level1 = activity.surveyList.getChildAt(0).findViewById(R.id.spinner_action);
        waitUntil(() -> level1.getAdapter() != null && level1.getAdapter().getCount() == 3);
        select(level1, 1);
        // Rebinding row 1 must leave row 0's answer, read from the adapter's answers array, at 1.
        activity.surveyList.getAdapter().notifyItemChanged(1);
        activity.surveyList.layout(0, 0, 1000, 2000);
        assertEquals("1", ((MarketingSurveyAdapter) activity.surveyList.getAdapter()).answers[0]);
    }

    @Test
    @Config(shadows = AppTestBase.PartsOnlyGeocoder.class)
    public void aLocationUpdateWhoseAddressHasNoLinesIsJoinedFromItsParts() {
        loggedIn();
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        // The GPS provider is enabled so the simulated location reaches the scan screen.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RetailsaleScanActivity activity = scanScreen(openBill(), true);
        shadowOf(locationManager).simulateLocation(siLom());
        // PartsOnlyGeocoder gives an address without lines, so the screen joins its parts, each
        // followed by a newline.
        waitUntil(() -> "Bang Rak\nBangkok\n".equals(activity.address));
    }

    @Test
    @Config(shadows = AppTestBase.NoBackendGeocoder.class)
    public void withNoGeocoderTheScanKeepsTheFixAndAnEmptyAddress() {
        loggedIn();
        locatedAtSiLom();
        RetailsaleScanActivity activity = scanScreen(openBill(), true);
        // With no geocoder the address ends up empty while latitude keeps the value 13.726 from
        // the location.
        waitUntil(() -> "".equals(activity.address));
        assertEquals("13.726", activity.latitude);
    }

    @Test
    @Config(shadows = AppTestBase.SiLomGeocoder.class)
    public void scanAProductRegistersTheWarrantyWithTheLocationAndOpensTheBill() {
        loggedIn();
        locatedAtSiLom();
        String bill = openBill();
        RetailsaleScanActivity activity = scanScreen(bill, true);
        // The SiLomGeocoder address appears here as three parts joined by commas.
        waitUntil(() -> "Si Lom, Bang Rak, Bangkok".equals(activity.address));
        activity.findViewById(R.id.submitBtn).performClick();
        // Submit starts the scanner for a result with IntentIntegrator's request code; Robolectric
        // also records it as a plain start, which the next line removes so it is not taken for the
        // next screen later.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanBarcodeRetailsaleActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        ActivityController<ScanBarcodeRetailsaleActivity> camera = Robolectric.buildActivity(ScanBarcodeRetailsaleActivity.class, scan.intent).setup();
        // Pausing and resuming the scanner screen must leave a camera instance open.
        ScanBarcodeRetailsaleActivity scanner = camera.pause().resume().get();
        assertNotNull(scanner.barcodeView.getBarcodeView().getCameraInstance());
        scanner.findViewById(R.id.backBtn).performClick();
        assertTrue(scanner.isFinishing());
        // The scan result holds the material number and the engine number, separated by a space.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "M1001 E0001"));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(2131296971) != null);
        assertTrue(dialogText().contains("E0001"));
        // Confirming the dialog registers the warranty and opens the bill screen for the same
        // bill.
        ShadowDialog.getLatestDialog().findViewById(2131296367).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetailesaleTransectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bill, next.getStringExtra("billingId"));
        // The server's transaction must carry the scanned engine number, the geocoded location and
        // the latitude.
        String sales = post("getTransectionLs", "billingId", bill);
        assertTrue(sales, sales.contains("\"engine_no\":\"E0001\"") && sales.contains("\"location\":\"Si Lom, Bang Rak, Bangkok\"")
                && sales.contains("\"latitude\":\"13.726\""));
    }

    @Test
    public void typedProductNeedsBothFieldsAndAnUnknownOneShowsTheServerMessage() {
        loggedIn();
        RetailsaleScanActivity activity = scanScreen(openBill(), true);
        // OK with both fields empty gives the bill_no_error message.
        activity.findViewById(R.id.btnOk).performClick();
        assertTrue(dialogText().contains(activity.getString(R.string.bill_no_error)));
        ((EditText) activity.findViewById(R.id.code)).setText("M9999");
        ((EditText) activity.findViewById(R.id.product)).setText("X0001");
        activity.findViewById(R.id.btnOk).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(2131296372) != null);
        // An unknown product shows the server's message and starts no screen.
        assertTrue(dialogText().contains("ไม่พบสินค้า"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void offlineScanIsStoredOnTheBill() {
        loggedIn();
        locatedAtSiLom();
        goOffline();
        // Offline the scan screen takes a local billing id, and the scan is stored in the
        // transection table.
        RetailsaleScanActivity activity = scanScreen("202401011200", false);
        // Waits until an address is set, so the scan is entered after the location step.
        waitUntil(() -> activity.address != null);
        ((EditText) activity.findViewById(R.id.code)).setText("M1001");
        ((EditText) activity.findViewById(R.id.product)).setText("E0002");
        activity.findViewById(R.id.btnOk).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetailesaleTransectionActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("statusOnline", true));
        assertEquals(1, rows("transection"));
    }

    @Test
    public void billOnlineCancelsAnItemThenClosesTheBillAndReturnsToTheMenu() {
        loggedIn();
        String bill = openBill();
        for (String serial : new String[]{"E0001", "E0002"}) {
            // Registers two items on the server bill before the screen opens, so the count starts
            // at 2.
            post("registWarranty", "saleType", "1", "sidx", "1", "customerId", "1", "engineNo", serial, "materialNo", "M1001", "billingId", bill,
                    "userName", "sale01");
        }
        RetailesaleTransectionActivity activity = billScreen(billIntent(bill, true));
        waitUntil(() -> activity.countText.getText().toString().equals("2"));
        // The first row is E0002 here: after the cancel the server reports E0002 as Cancelled and
        // the reopened screen still counts 2.
        cancelFirstItem(activity.onlineList);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_ok_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_ok_button).performClick();
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(bill, reopened.getStringExtra("billingId"));
        assertTrue(post("getTransectionLs", "billingId", bill, "engineNo", "E0002").contains("\"status\":\"Cancelled\""));
        RetailesaleTransectionActivity again = billScreen(reopened);
        waitUntil(() -> again.countText.getText().toString().equals("2"));
        // Home and save close the bill; after the yes prompt the menu starts and the remaining
        // item is Sold.
        again.findViewById(R.id.btn_home).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_save).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.prompt_button_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_button_yes).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(post("getTransectionLs", "billingId", bill, "engineNo", "E0001").contains("\"status\":\"Sold\""));
    }

    @Test
    public void billOfflineMarksACancelledItemDeletedAndClosesItsRows() {
        loggedIn();
        goOffline();
        WarrantyDatabase database = new WarrantyDatabase(context);
        // newBill makes a local bill for customer 1, whose id ties the two item rows to it.
        String bill = newBill(database, "1");
        for (String serial : new String[]{"E0001", "E0002"}) {
            database.insertTransection("1", "", "1", "M1001", serial, "2024-01-01 12:00:00", "Si Lom", "sale01", "13.726", "100.53", "1", bill);
        }
        database.close();
        RetailesaleTransectionActivity activity = billScreen(billIntent(bill, false));
        // Offline the count is checked without a wait, since the rows are local.
        assertEquals("2", activity.countText.getText().toString());
        cancelFirstItem(activity.offlineList);
        RetailesaleTransectionActivity again = billScreen(shadowOf(activity).getNextStartedActivity());
        // The reopened screen counts 1, so the cancelled row is left out of the count.
        assertEquals("1", again.countText.getText().toString());
        again.findViewById(R.id.btn_home).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_save).performClick();
        assertTrue(dialogText().contains(again.getString(R.string.success_close_bill)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_save).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Closing marks both rows close_bill 1, the cancelled one too, and that row also has
        // delete_flag 1.
        assertEquals(2, count("SELECT count(*) FROM transection WHERE close_bill = '1'"));
        assertEquals(1, count("SELECT count(*) FROM transection WHERE delete_flag = '1'"));
    }

    @Test
    public void uploadSendsOfflineCustomersBillsAndItemsThenClosesTheBills() throws IOException {
        loggedIn();
        RetailsaleRegisterActivity activity = register();
        // With nothing stored yet, the upload button shows the title_upload_date message.
        activity.findViewById(R.id.btn_view).performClick();
        assertTrue(dialogText().contains(activity.getString(R.string.title_upload_date)));
        File signature = new File(context.getFilesDir(), "signature_20240101_120000.jpg");
        // Writes a small file at the path the signature row will name, so the upload finds a file
        // there.
        Files.write(signature.toPath(), new byte[]{1, 2, 3});
        WarrantyDatabase database = new WarrantyDatabase(context);
        database.insertCustomer("1234567890121", "สมศรี", "ดีใจ", "0812345678", "", "", "", "211", "1", "2", "2", "10500", "sale01", "1",
                "2", "1", "1", "211", "", "", "", "", "", "", "", "1", "1");
        database.insertSignature("1", signature.getName(), signature.getPath(), "sale01", "2");
        String bill = newBill(database, "1");
        database.insertTransection("1", "", "1", "M2002", "P0001", "2024-01-01 12:00:00", "Si Lom", "sale01", "13.726", "100.53", "1", bill);
        // close_bill is set to 1 by hand, as closing the bill would do.
        database.getWritableDatabase().execSQL("UPDATE transection SET close_bill = '1' WHERE billing_id = ?", new Object[]{bill});
        database.close();
        // The second press uploads the stored customer, signature, bill and item; the wait is for
        // the success message.
        activity.findViewById(R.id.btn_view).performClick();
        waitUntil(() -> dialogText().contains(activity.getString(2131820926)));
        // After upload each local row is flagged as sent and keeps the server ids: customer 2 and
        // billing 1.
        assertEquals(1, count("SELECT count(*) FROM customer WHERE upload_flag = 1 AND cusid_server = 2"));
        assertEquals(1, count("SELECT count(*) FROM billing WHERE upload_flag = 1 AND billing_id_server = '1'"));
        assertEquals(1, count("SELECT count(*) FROM transection WHERE upload_flag = 1"));
        String sales = post("getTransectionLs", "engineNo", "P0001");
        // The uploaded item is on the server for customer 2 with status Sold.
        assertTrue(sales, sales.contains("\"customer_id\":\"2\"") && sales.contains("\"status\":\"Sold\""));
    }
}
