/*
 * Robolectric tests drive the wholesale flow through its activities: a shop is found by search or
 * registered through a form (one shop type goes on to a consent and signature screen), a scan
 * screen opens a bill, the bill screen lists, cancels and closes items, and an upload sends what
 * the device holds to the server. Each step is checked by the Intent it starts next, so helpers
 * pop started activities in order and hand them to the next screen. Most paths run once online and
 * once after goOffline, where shops, bills and items are WarrantyDatabase rows counted with rows
 * and queryOne. Screens share state through SharedPreferences and Intent extras such as sidxSold,
 * statusOnline and billingId, which helpers seed before an activity is built.
 */
package com.renridor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.transaction.RecordHolder;
import app.transaction.TransactionHolder;
import app.warranty.WarrantyDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wholesale: find or register a shop, its consent and signature, scan into a bill, the bill, upload offline data. */
@RunWith(RobolectricTestRunner.class)
public class WholesaleJobTest extends AppTestBase {

    /**
     * Seeds the preferences the screens read for country and salesperson. commit writes
     * synchronously, so the values are in place before any activity is built. The country "211"
     * matches the countryId given to the shops seeded below, and "sale01" matches the user on the
     * seeded sales.
     */
    private void loggedIn() {
        context.getSharedPreferences("languageInfo", 0).edit().putString("systemCidx", "211").commit();
        context.getSharedPreferences("userInfo", 0).edit().putString("userId", "1").putString("userName", "sale01")
                .putString("userSidx", "1").commit();
    }

    /**
     * Waits until the activity has recorded a start, then removes that Intent from the queue, so
     * successive calls return successive screens; peek alone would return the same Intent again.
     */
    private static Intent next(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Resolves a string resource through the test context, so dialog text can be compared with
     * what the app shows.
     */
    private String text(int stringId) {
        return context.getString(stringId);
    }

    /** Types the keyword, searches, and picks the first row once the list shows. */
    private void searchAndPick(WholesaleActivity wholesale, String keyword) {
        ((EditText) wholesale.findViewById(R.id.edittext_search)).setText(keyword);
        // Clicking this view runs the search with the typed keyword.
        wholesale.findViewById(R.id.history_record).performClick();
        RecyclerView list = wholesale.findViewById(R.id.recyceledview_sale_information);
        // The list fills only after the search result arrives, and row 0 has a holder only once
        // the adapter is set and the row is bound, so both are awaited before the click.
        waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void findAShopOnlineOrOfflineThenSellToIt() {
        loggedIn();
        // setup takes the activity through create, start and resume, so its views accept clicks.
        WholesaleActivity wholesale = Robolectric.buildActivity(WholesaleActivity.class).setup().get();
        searchAndPick(wholesale, "Sub Dealer");
        // Picking a row copies the shop code into this field; online, the keyword finds the shop
        // "S0002".
        assertEquals("S0002", ((EditText) wholesale.findViewById(R.id.text_view_filter_from_date)).getText().toString());
        // This button starts the scan screen for the chosen shop.
        wholesale.findViewById(R.id.cancel_button).performClick();
        Intent scan = next(wholesale);
        assertEquals(WholesaleScanActivity.class.getName(), scan.getComponent().getClassName());
        // Online, the shop goes on under the server's id "2" with the flag that sends the scan
        // screen to the server.
        assertEquals("2", scan.getStringExtra("sidxSold"));
        assertTrue(scan.getBooleanExtra("statusOnline", false));

        // Inserts a shop on the device in the form the register screen stores, so the offline
        // search has one row to find.
        WarrantyDatabase database = new WarrantyDatabase(context);
        database.insertRegistration("ร้านใหม่", "New Shop", "เจ้าของ", "Owner", "211", "1", "2", "2", "10500", "0812345678",
                "new@example.com", "3", "", "Silom", "0", "0", "0", "0", "211", "sale01");
        database.close();
        goOffline();
        // The activity above was built online, so a fresh one is built after going offline.
        wholesale = Robolectric.buildActivity(WholesaleActivity.class).setup().get();
        searchAndPick(wholesale, "New");
        wholesale.findViewById(R.id.cancel_button).performClick();
        scan = next(wholesale);
        // Offline, the pick hands on the local row id "1" in place of a server id, and
        // statusOnline false points the scan screen at the device tables.
        assertEquals("1", scan.getStringExtra("sidxSold"));
        assertFalse(scan.getBooleanExtra("statusOnline", true));
    }

    @Test
    public void shopSearchNeedsAKeywordAndSaysWhenNothingMatches() {
        loggedIn();
        WholesaleActivity wholesale = Robolectric.buildActivity(WholesaleActivity.class).setup().get();
        // With the keyword still empty the click only shows a dialog; no search runs.
        wholesale.findViewById(R.id.history_record).performClick();
        assertTrue(dialogText().contains(text(2131820852)));
        ((EditText) wholesale.findViewById(R.id.edittext_search)).setText("nothing like this");
        wholesale.findViewById(R.id.history_record).performClick();
        // Online the no-match dialog appears once the server replies, so it is awaited; offline
        // the same dialog is already up when the click returns.
        waitUntil(() -> dialogText().contains(text(2131820670)));
        goOffline();
        wholesale = Robolectric.buildActivity(WholesaleActivity.class).setup().get();
        ((EditText) wholesale.findViewById(R.id.edittext_search)).setText("nothing like this");
        wholesale.findViewById(R.id.history_record).performClick();
        assertTrue(dialogText().contains(text(2131820670)));
        // A search with no match opens no scan screen.
        assertNull(shadowOf(wholesale).peekNextStartedActivity());
    }

    /** The shop form as the code reads it: shop names, owner names, tel/id, email, house no, building, street. */
    private static void fillShop(WholesaleRegisterActivity form) {
        String[] values = {"ร้านใหม่", "New Shop", "เจ้าของ", "Owner", "0812345678", "new@example.com", "3", "", "Silom"};
        // values[i] goes into ids[i], so both arrays must keep the same length and order; for
        // example "0812345678" lands in edt_tax_id, the tel field, and the empty string leaves the
        // building blank.
        int[] ids = {R.id.edt_address, R.id.edt_email, R.id.edt_first_name, R.id.edt_last_name, R.id.edt_tax_id, R.id.edt_phone,
                R.id.edt_website, R.id.edt_zip, R.id.edt_remark};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
    }

    /** Picks position 1 of each address spinner (country, province, district, sub-district) once it has its list. */
    private static void pickAddress(WholesaleRegisterActivity form) {
        // The spinners are read as fields of the activity rather than found by view id.
        Spinner[] spinners = {form.countrySpinner, form.provinceSpinner, form.amphurSpinner, form.subDistrictSpinner};
        for (Spinner spinner : spinners) {
            // Position 0 counts as no choice (the form rejects it below), so a list must hold more
            // than one entry before position 1 is picked; waiting on each spinner in turn also
            // covers a list filled later than the one before it.
            waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
            select(spinner, 1);
        }
    }

    private WholesaleRegisterActivity registerForm() {
        WholesaleActivity wholesale = Robolectric.buildActivity(WholesaleActivity.class).setup().get();
        // This button opens the register form; its started Intent is passed on so the form gets
        // the extras the wholesale screen sets.
        wholesale.findViewById(R.id.themeButton).performClick();
        return Robolectric.buildActivity(WholesaleRegisterActivity.class, next(wholesale)).setup().get();
    }

    /** Fills the form, picks the type and the address, saves and confirms. */
    private WholesaleRegisterActivity register(int typeRadio) {
        WholesaleRegisterActivity form = registerForm();
        fillShop(form);
        // The shop type must be chosen before saving, or the form stops on a required-field
        // dialog.
        form.findViewById(typeRadio).performClick();
        pickAddress(form);
        form.findViewById(R.id.btn_next).performClick();
        // Saving shows a confirmation dialog; the shop is registered only through its confirm
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_register_checked).performClick();
        return form;
    }

    @Test
    public void registerAShopOnlineOrOfflineOrGoOnToItsSignature() {
        loggedIn();
        WholesaleRegisterActivity form = register(R.id.radio_company);
        // fillShop types an empty string into edt_zip, yet the zip code reads "10500", which comes
        // with the picked address.
        assertEquals("10500", form.zipCodeText.getText().toString());
        Intent scan = next(form);
        assertEquals(WholesaleScanActivity.class.getName(), scan.getComponent().getClassName());
        // A company registered online goes straight to scanning under the id the server gave it,
        // "7".
        assertEquals("7", scan.getStringExtra("sidxSold"));
        assertTrue(scan.getBooleanExtra("statusOnline", false));

        // An individual shop goes to the signature screen instead, and its details wait in
        // preferences for that screen.
        form = register(R.id.radio_individual);
        Intent sign = next(form);
        assertEquals(WholesaleSignatureActivity.class.getName(), sign.getComponent().getClassName());
        SharedPreferences info = context.getSharedPreferences("wholesaleRegisInfo", 0);
        assertEquals("ร้านใหม่", info.getString("shopName", ""));
        assertEquals("Owner", info.getString("ownerNameEn", ""));
        assertEquals("0812345678", info.getString("tel", ""));
        // Position 1 of the district spinner gives id "2"; shopFlag "1" marks the individual type.
        assertEquals("2", info.getString("districtId", ""));
        assertEquals("10500", info.getString("postcode", ""));
        assertEquals("1", info.getString("shopFlag", ""));

        // Address lists are put on the device before going offline, since the offline form fills
        // its spinners from there.
        localAddresses();
        goOffline();
        form = register(R.id.radio_company);
        scan = next(form);
        // Offline the company is stored locally and scanning starts under its row id "1", the only
        // row in shop.
        assertEquals("1", scan.getStringExtra("sidxSold"));
        assertFalse(scan.getBooleanExtra("statusOnline", true));
        assertEquals(1, rows("shop"));
    }

    @Test
    public void shopFormNeedsEveryFieldAndKeepsTheTelToItsLength() {
        loggedIn();
        localAddresses();
        goOffline();
        // Built offline with local address lists, so every check below runs without the server.
        WholesaleRegisterActivity form = registerForm();
        EditText tel = form.findViewById(R.id.edt_tax_id);
        // Twelve digits are typed but the field keeps only the first ten, "0812345678".
        tel.setText("081234567890");
        assertEquals("0812345678", tel.getText().toString());
        pickAddress(form);
        fillShop(form);
        // Every text field and the address are filled but no shop type is chosen, so saving is
        // refused.
        form.findViewById(R.id.btn_next).performClick();
        assertTrue(dialogText().contains(text(R.string.this_field_required)));
        // The type is now chosen, but the Thai shop name is emptied next to show that one blank
        // field is still refused.
        form.findViewById(R.id.radio_company).performClick();
        ((EditText) form.findViewById(R.id.edt_address)).setText("");
        form.findViewById(R.id.btn_next).performClick();
        assertTrue(dialogText().contains(text(R.string.this_field_required)));
        ((EditText) form.findViewById(R.id.edt_address)).setText("ร้านใหม่");
        // Position 0 of the sub-district spinner counts as not chosen.
        select(form.subDistrictSpinner, 0);
        form.findViewById(R.id.btn_next).performClick();
        assertTrue(dialogText().contains(text(R.string.this_field_required)));
        select(form.subDistrictSpinner, 1);
        form.findViewById(R.id.btn_next).performClick();
        // With everything set the confirmation dialog appears; it is left unconfirmed, so nothing
        // is saved.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_register_checked));
    }

    /** What the register form leaves for the signature screen (J21, a type other than "0"). */
    private void registerInfo(boolean online) {
        // statusOnline records whether the form ran online; the signature screen goes by this
        // value rather than the current connection, as the test after next shows.
        context.getSharedPreferences("wholesaleRegisInfo", 0).edit().putString("ownerName", "เจ้าของ").putString("ownerNameEn", "Owner")
                .putString("shopName", "ร้านใหม่").putString("shopNameEn", "New Shop").putString("tel", "0812345678")
                .putString("email", "new@example.com").putString("countryId", "211").putString("provinceId", "1")
                .putString("districtId", "2").putString("subDistrictId", "2").putString("postcode", "10500").putString("shopFlag", "1")
                .putString("house_no", "3").putString("building", "").putString("street", "Silom").putBoolean("statusOnline", online).commit();
    }

    /** The agreement as the master-data sync stores it. */
    private void storedAgreement() {
        WarrantyDatabase database = new WarrantyDatabase(context);
        // Stored as html; the screen shows it as text, so the tags do not appear.
        database.insertAgreement("2", "agreement_th_2.html", "0", "<p>Stored terms.</p>");
        database.close();
    }

    private static void consentAndSign(WholesaleSignatureActivity activity) {
        activity.findViewById(R.id.radio_yes1).performClick();
        activity.findViewById(R.id.radio_yes2).performClick();
        // Any bitmap marks the pad as signed; the clear button undoes it, as the signature test
        // shows.
        activity.signaturePad.setSignatureBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void consentAndSignatureRegisterTheShopOnlineOrOnTheDevice() {
        loggedIn();
        registerInfo(true);
        wifiOnly();
        WholesaleSignatureActivity activity = Robolectric.buildActivity(WholesaleSignatureActivity.class).setup().get();
        // Online the agreement text arrives asynchronously, so it is awaited before consenting.
        waitUntil(() -> activity.htmlTextView.getText().toString().contains("(TH) I agree"));
        consentAndSign(activity);
        Intent scan = next(activity);
        assertEquals(WholesaleScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("7", scan.getStringExtra("sidxSold"));
        assertTrue(scan.getBooleanExtra("statusOnline", false));
        // After an online registration the shared register details are cleared, so the screen
        // cannot reuse them later.
        assertEquals("", context.getSharedPreferences("wholesaleRegisInfo", 0).getString("shopName", ""));

        registerInfo(false);
        goOffline();
        storedAgreement();
        WholesaleSignatureActivity offline = Robolectric.buildActivity(WholesaleSignatureActivity.class).setup().get();
        // Offline the stored agreement is shown at once, without its html tags.
        assertEquals("Stored terms.", offline.htmlTextView.getText().toString().trim());
        consentAndSign(offline);
        scan = next(offline);
        assertEquals("1", scan.getStringExtra("sidxSold"));
        assertFalse(scan.getBooleanExtra("statusOnline", true));
        assertEquals(1, rows("shop"));
        // Offline both the shop and its signature stay as device rows for a later upload.
        assertEquals(1, rows("signature"));
    }

    @Test
    public void aShopRegisteredOnlineIsSentEvenWhenItsSignatureScreenOpenedOfflineWithNoAgreement() {
        loggedIn();
        // The details say the form ran online, so even offline and with no stored agreement the
        // screen sends the shop to the server and gets back "7".
        registerInfo(true);
        goOffline();
        WholesaleSignatureActivity activity = Robolectric.buildActivity(WholesaleSignatureActivity.class).setup().get();
        consentAndSign(activity);
        assertEquals("7", next(activity).getStringExtra("sidxSold"));
    }

    @Test
    public void refusingOnlyTheDataConsentInEnglishExplainsThatRefusal() {
        loggedIn();
        // keyLang "en" selects the English consent texts.
        context.getSharedPreferences("languageInfo", 0).edit().putString("keyLang", "en").commit();
        registerInfo(false);
        goOffline();
        WholesaleSignatureActivity activity = Robolectric.buildActivity(WholesaleSignatureActivity.class).setup().get();
        // Only the first consent is refused while the second is given and the pad signed, so the
        // dialog is about that one refusal.
        activity.findViewById(R.id.radio_no1).performClick();
        activity.findViewById(R.id.radio_yes2).performClick();
        activity.signaturePad.setSignatureBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.submit).performClick();
        // dialogText is also the assertion message, so a failure shows the whole dialog.
        assertTrue(dialogText(), dialogText().contains("Although you do not allow the Company to collect, use, and disclose your Personal Data"));
    }

    @Test
    public void signatureNeedsBothConsentsAndASignedPad() {
        loggedIn();
        registerInfo(false);
        goOffline();
        storedAgreement();
        WholesaleSignatureActivity activity = Robolectric.buildActivity(WholesaleSignatureActivity.class).setup().get();
        // Consents are checked before the signature: with one answer missing the dialog asks for
        // consent, and only once both are given does it ask for a signature.
        activity.findViewById(R.id.radio_yes1).performClick();
        activity.findViewById(R.id.submit).performClick();
        assertTrue(dialogText().contains(text(R.string.complete_consent)));
        activity.findViewById(R.id.radio_yes2).performClick();
        activity.findViewById(R.id.submit).performClick();
        assertTrue(dialogText().contains(text(R.string.unsign)));
        activity.signaturePad.setSignatureBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // Clearing the pad after drawing counts as unsigned again.
        activity.findViewById(R.id.clear).performClick();
        activity.findViewById(R.id.submit).performClick();
        assertTrue(dialogText().contains(text(R.string.unsign)));
        // None of the refused submits stores a shop or starts a screen.
        assertEquals(0, rows("shop"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    /** The scan screen for a shop, as the shop search or registration opens it (J20-J22). */
    private WholesaleScanActivity scanScreen(String sidxSold, boolean online) {
        // sidxSold "2" is a server shop id and "1" a local row id, matching what search and
        // registration hand on.
        Intent start = new Intent(context, WholesaleScanActivity.class).putExtra("sidxSold", sidxSold).putExtra("statusOnline", online);
        return Robolectric.buildActivity(WholesaleScanActivity.class, start).setup().get();
    }

    /** Scans through the scanner screen; the code comes back as its activity result. */
    private static void scan(WholesaleScanActivity activity, String code) {
        activity.findViewById(R.id.btn_scan).performClick();
        // A start for result is recorded both here and in the plain started queue.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // Popping the plain entry too keeps a later next() call from returning the scanner instead
        // of the bill screen.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanBarcodeWholesaleActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is started under IntentIntegrator's request code, and the result below is
        // delivered for that same request.
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        // SCAN_RESULT is the extra IntentIntegrator reads the scanned text from; here it is a
        // material number and an engine number separated by a space.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    @Test
    @Config(shadows = AppTestBase.SiLomGeocoder.class)
    public void scanIntoANewBillOnlineOrOnTheDevice() {
        loggedIn();
        locatedAtSiLom();
        WholesaleScanActivity activity = scanScreen("2", true);
        // Opening the screen online creates bill "1" on the server and turns the location into an
        // address through the shadowed geocoder; both arrive asynchronously.
        waitUntil(() -> "1".equals(activity.billingId) && "Si Lom, Bang Rak, Bangkok".equals(activity.address));
        // The scanner is built from the same intent IntentIntegrator creates, and paused and
        // resumed so the camera must still be open after a return to the screen.
        ScanBarcodeWholesaleActivity scanner = Robolectric.buildActivity(ScanBarcodeWholesaleActivity.class,
                new IntentIntegrator(activity).setCaptureActivity(ScanBarcodeWholesaleActivity.class).createScanIntent()).setup().pause().resume().get();
        assertNotNull(scanner.barcodeView.getBarcodeView().getCameraInstance());
        // Back closes the scanner without a result.
        scanner.findViewById(R.id.backBtn).performClick();
        assertTrue(scanner.isFinishing());
        scan(activity, "M1001 E0001");
        // The product dialog appears only after the lookup finishes, so it is awaited; it names
        // the scanned engine number.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(2131296971) != null);
        assertTrue(dialogText().contains("E0001"));
        // Confirming adds the item and opens the bill screen.
        ShadowDialog.getLatestDialog().findViewById(2131296367).performClick();
        Intent bill = next(activity);
        assertEquals(WholesaleTransectionActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("1", bill.getStringExtra("billingId"));
        assertEquals("2", bill.getStringExtra("sidxSold"));
        // billingFlag "1" travels with the bill id, shop id and online flag.
        assertEquals("1", bill.getStringExtra("billingFlag"));
        assertTrue(bill.getBooleanExtra("statusOnline", false));
        // The server now holds the sale with its engine number, shop, and the address and latitude
        // taken from the location.
        String sales = post("getTransectionLs", "billingId", "1");
        assertTrue(sales, sales.contains("\"engine_no\":\"E0001\"") && sales.contains("\"sold_to\":\"2\"")
                && sales.contains("\"location\":\"Si Lom, Bang Rak, Bangkok\"") && sales.contains("\"latitude\":\"13.726\""));

        goOffline();
        WholesaleScanActivity offline = scanScreen("1", false);
        // Offline the bill id is made on the device at once, so only the address is awaited.
        waitUntil(() -> offline.address != null);
        scan(offline, "M1001 E0002");
        bill = next(offline);
        assertEquals(WholesaleTransectionActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(offline.billingId, bill.getStringExtra("billingId"));
        assertFalse(bill.getBooleanExtra("statusOnline", true));
        // One local bill and one item row are written.
        assertEquals(1, rows("billing"));
        assertEquals(1, rows("transection"));
        // A second bill in the same minute is a bill of its own.
        assertTrue(scanScreen("1", false).billingId.compareTo(offline.billingId) > 0);
        assertEquals(2, rows("billing"));
    }

    @Test
    @Config(shadows = AppTestBase.PartsOnlyGeocoder.class)
    public void anAddressWithoutLinesIsJoinedFromItsParts() {
        loggedIn();
        locatedAtSiLom();
        WholesaleScanActivity activity = scanScreen("2", true);
        // With no address lines the parts are joined one per line, each ending in a newline: "Bang
        // Rak\nBangkok\n".
        waitUntil(() -> "Bang Rak\nBangkok\n".equals(activity.address));
    }

    @Test
    public void typedProductNeedsBothFieldsAndAnUnknownOneShowsTheServerMessage() {
        loggedIn();
        WholesaleScanActivity activity = scanScreen("2", true);
        waitUntil(() -> "1".equals(activity.billingId));
        // Confirming with both fields empty shows the input error and starts no lookup.
        activity.findViewById(2131296367).performClick();
        assertTrue(dialogText().contains(text(R.string.bill_no_error)));
        ((EditText) activity.findViewById(R.id.edt_search)).setText("M9999");
        ((EditText) activity.findViewById(R.id.edt_name)).setText("X0001");
        // Clicked after typing a material number into edt_search and an engine number into
        // edt_name that the server does not know.
        activity.findViewById(2131296367).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(2131296372) != null);
        // The dialog shows the server's own message, and no bill screen opens.
        assertTrue(dialogText().contains("ไม่พบสินค้า"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    private WholesaleTransectionActivity billScreen(Intent start) {
        return Robolectric.buildActivity(WholesaleTransectionActivity.class, start).setup().get();
    }

    private Intent bill(String billingId, boolean online) {
        // The shop id follows the online flag: "2" on the server, "1" on the device.
        return new Intent(context, WholesaleTransectionActivity.class).putExtra("billingFlag", "1").putExtra("billingId", billingId)
                .putExtra("sidxSold", online ? "2" : "1").putExtra("statusOnline", online);
    }

    /** Taps the cancel icon of the first row and confirms. */
    private static void cancelFirstItem(RecyclerView list) {
        // A RecyclerView in a test has no size until laid out, so without this row 0 has no
        // holder.
        list.layout(0, 0, 1000, 1000);
        // The online and offline lists use different holder types, each with its own cancel icon.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        (row instanceof RecordHolder ? ((RecordHolder) row).cancelIcon : ((TransactionHolder) row).cancelIcon).performClick();
        // dialogText joins the dialog's texts with "|", so this is the confirm message followed by
        // the two button labels.
        assertEquals(list.getContext().getString(R.string.msg_confirm_cancel) + "|Close|OK|", dialogText());
        ShadowDialog.getLatestDialog().findViewById(2131296367).performClick();
    }

    /** Back, "close the bill?" yes, then the success dialog's button; returns the screen it opens. */
    private static Intent closeBill(WholesaleTransectionActivity activity) {
        activity.findViewById(R.id.back).performClick();
        assertEquals(activity.getString(R.string.alert_close_bill) + "|Close|OK|", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_save).performClick();
        // Online the close goes through the server and a success dialog with an image comes later;
        // offline the success message is up at once and its OK is the save button.
        if (activity.statusOnline) {
            waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.img_success) != null);
            assertTrue(dialogText().contains(activity.getString(2131820908)));
            ShadowDialog.getLatestDialog().findViewById(2131296367).performClick();
        } else {
            assertTrue(dialogText().contains(activity.getString(R.string.success_close_bill)));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_save).performClick();
        }
        // Either way the final button starts the next screen, which is returned.
        return next(activity);
    }

    @Test
    public void theBillListsItsItemsCancelsOneAddsMoreAndCloses() {
        loggedIn();
        // The server is seeded with an open bill and one sale for shop "2", so the screen has one
        // item to list.
        post("openBilling", "sidx", "1", "saleType", "0", "userName", "sale01", "soldTo", "2");
        post("wholeSale", "sidx", "1", "soldTo", "2", "materialNo", "M1001", "engineNo", "E0001", "dateTime", "2024-01-15 10:30:00",
                "userName", "sale01", "billingId", "1");
        wifiOnly();
        WholesaleTransectionActivity activity = billScreen(bill("1", true));
        // The item count comes from the server, so it is awaited.
        waitUntil(() -> "1".equals(activity.countView.getText().toString()));
        cancelFirstItem(activity.onlineList);
        // After the cancel, dismissing the reply dialog restarts the bill screen with the same
        // bill.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dismissButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dismissButton).performClick();
        Intent again = next(activity);
        assertEquals(WholesaleTransectionActivity.class.getName(), again.getComponent().getClassName());
        // The cancelled item stays on the bill with status Cancelled.
        assertTrue(post("getTransectionLs", "billingId", "1").contains("\"status\":\"Cancelled\""));
        WholesaleTransectionActivity reopened = billScreen(again);
        // Adding items goes back to the scan screen for the same bill and shop.
        reopened.findViewById(R.id.add_iten).performClick();
        Intent scan = next(reopened);
        assertEquals(WholesaleScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("1", scan.getStringExtra("billingId"));
        assertEquals("1", scan.getStringExtra("billingFlag"));
        assertEquals("2", scan.getStringExtra("sidxSold"));
        assertEquals(MenuActivity.class.getName(), closeBill(reopened).getComponent().getClassName());
        // Closing sets bill_flag "1" on the server.
        assertTrue(post("getTransectionLs", "billingId", "1").contains("\"bill_flag\":\"1\""));

        goOffline();
        WarrantyDatabase database = new WarrantyDatabase(context);
        // newBill opens a device bill and returns its id, which both items reference.
        String billingId = newBill(database, "0");
        database.insertTransection("1", "1", "", "M1001", "E0001", "2024-01-15 10:30:00", "", "sale01", "", "", "0", billingId);
        database.insertTransection("1", "1", "", "M1001", "E0002", "2024-01-15 10:31:00", "", "sale01", "", "", "0", billingId);
        database.close();
        WholesaleTransectionActivity offline = billScreen(bill(billingId, false));
        // Offline the count is read from the device at once.
        assertEquals("2", offline.countView.getText().toString());
        cancelFirstItem(offline.offlineList);
        // Cancelling offline restarts the screen directly, and the count drops to 1.
        WholesaleTransectionActivity offlineAgain = billScreen(next(offline));
        assertEquals("1", offlineAgain.countView.getText().toString());
        assertEquals(MenuActivity.class.getName(), closeBill(offlineAgain).getComponent().getClassName());
        // Closing marks both item rows, the cancelled one too, with close_bill '1'.
        assertEquals("2", queryOne("select count(*) from transection where close_bill = '1'"));
    }

    /** A shop registered on the device, signed or not, with a closed bill of two items, as they wait for an upload. */
    private void closedBillOfANewShop(boolean signed) throws Exception {
        // The signature row stores this small file's name and path.
        File image = new File(context.getCacheDir(), "signature_20240115_103000.jpg");
        java.nio.file.Files.write(image.toPath(), new byte[]{1, 2, 3});
        WarrantyDatabase database = new WarrantyDatabase(context);
        database.insertRegistration("ร้านใหม่", "New Shop", "เจ้าของ", "Owner", "211", "1", "2", "2", "10500", "0812345678",
                "new@example.com", "3", "", "Silom", "1", "2", "1", "1", "211", "sale01");
        // Without the signature row the shop is not sent, which the last test relies on.
        if (signed) database.insertSignature("1", image.getName(), image.getPath(), "sale01", "1");
        String billingId = newBill(database, "0");
        // Both items carry the location and coordinates the upload sends.
        database.insertTransection("1", "1", "", "M1001", "E0001", "2024-01-15 10:30:00", "Si Lom", "sale01", "13.726", "100.53", "0", billingId);
        database.insertTransection("1", "1", "", "M2002", "P0001", "2024-01-15 10:31:00", "Si Lom", "sale01", "13.726", "100.53", "0", billingId);
        // Marks both items closed the way closing a bill does, so the upload treats the bill as
        // finished.
        database.getWritableDatabase().execSQL("UPDATE transection SET close_bill = '1'");
        database.close();
    }

    @Test
    public void uploadSendsTheOfflineShopItsBillAndItemsThenClosesTheBill() throws Exception {
        loggedIn();
        closedBillOfANewShop(true);
        WholesaleActivity wholesale = Robolectric.buildActivity(WholesaleActivity.class).setup().get();
        // This button starts the upload of what the device holds.
        wholesale.findViewById(R.id.buttonCSV).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.prompt_text) != null);
        // The upload finishes in the background, so its end dialog is awaited and compared whole.
        assertEquals("The upload has finished.|OK|", dialogText());
        Dialog end = ShadowDialog.getLatestDialog();
        end.findViewById(R.id.prompt_button_yes).performClick();
        // The OK button dismisses the end dialog.
        assertFalse(end.isShowing());
        // The shop is flagged as sent and keeps the id the server gave it, "7".
        assertEquals("1 7", queryOne("select upload_flag || ' ' || sidx_server from shop"));
        // The bill keeps the server's bill id "1" beside its local id.
        assertEquals("1 1", queryOne("select upload_flag || ' ' || billing_id_server from billing"));
        assertEquals("2", queryOne("select count(*) from transection where upload_flag = '1'"));
        // The items reach the server under shop "7" rather than the local "1", and the bill is not
        // left open there.
        String sales = post("getTransectionLs", "billingId", "1");
        assertTrue(sales, sales.contains("\"engine_no\":\"E0001\"") && sales.contains("\"engine_no\":\"P0001\"")
                && sales.contains("\"sold_to\":\"7\"") && !sales.contains("\"bill_flag\":\"0\""));
        // The new shop can now be found on the server by name.
        assertTrue(post("getShopLsByShopCodeAndName", "txtSearch", "New Shop").contains("\"sidx\":\"7\""));

        wholesale.findViewById(R.id.buttonCSV).performClick();
        // A second run ends with the same message the unsigned case below shows.
        waitUntil(() -> dialogText().contains(text(2131820926)));
    }

    @Test
    public void theBillOfAShopNotYetSentStaysOnTheDevice() throws Exception {
        loggedIn();
        closedBillOfANewShop(false);
        WholesaleActivity wholesale = Robolectric.buildActivity(WholesaleActivity.class).setup().get();
        wholesale.findViewById(R.id.buttonCSV).performClick();
        // Without a signature the shop is not sent, so its bill is held back and gets no server
        // bill id.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && dialogText().contains(text(2131820926)));
        assertEquals("", queryOne("select billing_id_server from billing"));
    }
}
