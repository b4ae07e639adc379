/*
 * Drives the transaction search screen and its results screen end to end, against the server and
 * against the local database. Before each test, `loggedIn` seeds the shared preferences the
 * screens read. `search` builds the search screen, picks a status and both dates through the real
 * date pickers, and returns it. `results` clicks search, checks that the started intent targets
 * the results screen, builds that screen and, for online searches, waits for its progress dialog
 * to close. `row` lays the list out so that row views exist to inspect and click. The tests cover
 * date validation and extras, server rows, and local rows, including cancel, delete and reload.
 */
package com.renridor;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import app.api.ApiService;
import app.network.ServiceLocator;
import app.transaction.TransactionListAdapter;
import app.warranty.WarrantyDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The transaction tile: search, results from the server, results from the local database. */
@RunWith(RobolectricTestRunner.class)
public class TransactionJobTest extends AppTestBase {

    @Before
    public void loggedIn() {
        // `commit` writes synchronously, so the values are in place before any activity built in
        // the test reads them.
        context.getSharedPreferences("languageInfo", 0).edit().putString("systemCidx", "211").commit();
        context.getSharedPreferences("userInfo", 0).edit().putString("userId", "1").putString("userName", "sale01")
                .putString("userFlag", "0").putString("userSidx", "1").commit();
    }

    /** Picks a date in the picker the field opens; month is 1-based. */
    private static void pickDate(TransectionActivity search, int fieldId, int year, int month, int day) {
        // Clicking the field opens the picker. The cast assumes the latest dialog is that picker.
        search.findViewById(fieldId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `DatePicker` months are 0-based, so January (1) is passed as 0.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's date listener write the chosen date into the field before the
        // next step.
        ShadowLooper.idleMainLooper();
    }

    /** The search screen with status position and both dates (yyyy, MM, dd) chosen; returns the screen. */
    private TransectionActivity search(int status, int... dates) {
        // Each call builds a fresh search screen, so state from an earlier search never carries
        // over.
        TransectionActivity search = Robolectric.buildActivity(TransectionActivity.class).setup().get();
        ((Spinner) search.findViewById(R.id.spinner3)).setSelection(status);
        // Idling lets the spinner's selection listener run before the dates are picked.
        ShadowLooper.idleMainLooper();
        // `dates` must hold six values: start year, month and day at indices 0 to 2, and end year,
        // month and day at 3 to 5. Fewer values throw `ArrayIndexOutOfBoundsException`.
        pickDate(search, R.id.startDateInput, dates[0], dates[1], dates[2]);
        pickDate(search, R.id.endDateInput, dates[3], dates[4], dates[5]);
        return search;
    }

    /** Clicks search and builds the results screen it starts. */
    private static TransectionResultsActivity results(TransectionActivity search) {
        search.findViewById(R.id.searchButton).performClick();
        // `getNextStartedActivity` consumes the recorded intent, so each search click is read
        // exactly once.
        return results(shadowOf(search).getNextStartedActivity());
    }

    private static TransectionResultsActivity results(Intent intent) {
        assertEquals(TransectionResultsActivity.class.getName(), intent.getComponent().getClassName());
        TransectionResultsActivity results = Robolectric.buildActivity(TransectionResultsActivity.class, intent).setup().get();
        // Only when the intent carries `statusOnline` true is the latest dialog taken as the
        // progress dialog. The test polls until it closes, so the server's rows are in place
        // before the test asserts.
        if (intent.getBooleanExtra("statusOnline", false)) {
            Dialog progress = ShadowDialog.getLatestDialog();
            waitUntil(() -> !progress.isShowing());
        }
        return results;
    }

    /** The view of row i of the results list, laid out. */
    private static RecyclerView.ViewHolder row(TransectionResultsActivity results, int i) {
        RecyclerView list = results.resultsView;
        // A `RecyclerView` creates no view holders until it is measured and laid out. Without
        // these two calls, `findViewHolderForAdapterPosition` would return null.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // Returns null for a position that did not fit in the laid-out area.
        return list.findViewHolderForAdapterPosition(i);
    }

    @Test
    public void searchNeedsBothDatesThenCarriesTheFilters() {
        TransectionActivity search = Robolectric.buildActivity(TransectionActivity.class).setup().get();
        pickDate(search, R.id.startDateInput, 2024, 1, 15);
        // The field shows dd/MM/yyyy, while the intent extras checked below use yyyy-MM-dd for the
        // same date.
        assertEquals("15/01/2024", ((TextView) search.findViewById(R.id.startDateInput)).getText().toString());
        // With only the start date set, search shows a message containing `data_transection_16`
        // and starts nothing.
        search.findViewById(R.id.searchButton).performClick();
        assertTrue(dialogText().contains(search.getString(R.string.data_transection_16)));
        assertNull(shadowOf(search).peekNextStartedActivity());

        pickDate(search, R.id.endDateInput, 2024, 2, 3);
        ((Spinner) search.findViewById(R.id.spinner2)).setSelection(2);
        ((Spinner) search.findViewById(R.id.spinner3)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // With both dates set, `spinner2` at position 2 maps to product type "PT", and `spinner3`
        // at position 2 maps to transaction type "Cancelled".
        search.findViewById(R.id.searchButton).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(TransectionResultsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PT", next.getStringExtra("productType"));
        assertEquals("Cancelled", next.getStringExtra("transactionType"));
        assertEquals("2024-01-15", next.getStringExtra("startDate"));
        assertEquals("2024-02-03", next.getStringExtra("endDate"));
        // The test never goes offline here, so the search is marked online.
        assertTrue(next.getBooleanExtra("statusOnline", false));
    }

    @Test
    public void onlineResultsListPendingSalesReopenTheBillAndCancelReloads() throws IOException {
        // A pending retail sale on the server (customer 1, engine E0001) on a bill of its own.
        ApiService api = ServiceLocator.getClient().create(ApiService.class);
        // Registers the sale directly through the API client, so the search has one server row to
        // find.
        assertTrue(api.registWarranty("", "1", "1", "1", "E0001", "M1001", "2024-01-20 10:00:00", "13.7", "100.5", "sale01", "Bangkok", "")
                .execute().isSuccessful());
        // Status position 1 lists the pending sale that was just registered.
        TransectionResultsActivity results = results(search(1, 2024, 1, 15, 2024, 1, 31));
        assertEquals(1, results.resultsView.getAdapter().getItemCount());
        RecyclerView.ViewHolder sale = row(results, 0);
        // In server rows, the engine number appears in the `transection_unit_price` view.
        assertEquals("E0001", ((TextView) sale.itemView.findViewById(R.id.transection_unit_price)).getText().toString());
        assertEquals("RS", ((TextView) sale.itemView.findViewById(R.id.transection_type)).getText().toString());

        sale.itemView.findViewById(R.id.transection_state).performClick();
        Intent bill = shadowOf(results).getNextStartedActivity();
        assertEquals(RetailesaleTransectionActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("1", bill.getStringExtra("customerId"));
        assertEquals("1", bill.getStringExtra("billingId"));

        // A new search is needed because the earlier results screen has already started the bill
        // screen.
        results = results(search(1, 2024, 1, 15, 2024, 1, 31));
        row(results, 0).itemView.findViewById(R.id.transection_cancel).performClick();
        assertEquals(results.getString(R.string.msg_confirm_cancel) + "|Close|OK|", dialogText());
        // Two dialogs are clicked through: the confirmation, and then the message that appears
        // once the cancel request has been answered.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // The test polls until the latest dialog is one with `txtMessage` and is showing. Only
        // after that second dialog is clicked does the results screen start its reload.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TransectionResultsActivity reloaded = results(shadowOf(results).getNextStartedActivity());
        assertEquals("Pending", reloaded.transactionType);
        // After the cancel, the reloaded pending list has no adapter because nothing is pending.
        // The same sale is then found under status position 2.
        assertNull(reloaded.resultsView.getAdapter());
        assertEquals(1, results(search(2, 2024, 1, 15, 2024, 1, 31)).resultsView.getAdapter().getItemCount());
    }

    @Test
    public void offlineResultsComeFromTheLocalSalesDeleteAndReopenAPendingBill() {
        // Once offline, results come from `WarrantyDatabase`, and the bill intent carries
        // `statusOnline` false.
        goOffline();
        WarrantyDatabase database = new WarrantyDatabase(context);
        database.insertCustomer("1101700207366", "Mana", "Jaidee", "0899999999", "5", "", "Rama 4", "211", "1", "2", "2", "10500",
                "sale01", "1", "2", "1", "1", "211", "Mana", "Jaidee", "", "Thailand", "Bangkok", "Bang Rak", "Si Lom", "1", "1");
        String billingId = newBill(database, "1");
        database.insertTransection("1", "", "1", "M1001", "E0001", "2024-01-20 10:00:00", "Bangkok", "sale01", "13.7", "100.5", "1", billingId);
        database.close();
        // The bill is dated now and its id is that time as yyyyMMddHHmmssSSS: search that day.
        int y = Integer.parseInt(billingId.substring(0, 4)), m = Integer.parseInt(billingId.substring(4, 6)), d = Integer.parseInt(billingId.substring(6, 8));

        // Start and end are the same day, taken from the bill id, so the search range covers only
        // the bill's date.
        TransectionResultsActivity results = results(search(1, y, m, d, y, m, d));
        assertEquals(1, results.resultsView.getAdapter().getItemCount());
        RecyclerView.ViewHolder sale = row(results, 0);
        // Local rows use different view ids (`tv_serial_no`, `tv_name`) from server rows.
        assertEquals("E0001", ((TextView) sale.itemView.findViewById(R.id.tv_serial_no)).getText().toString());
        assertEquals("Mana Jaidee", ((TextView) sale.itemView.findViewById(R.id.tv_name)).getText().toString());

        sale.itemView.findViewById(R.id.tv_name).performClick();
        Intent bill = shadowOf(results).getNextStartedActivity();
        assertEquals(RetailesaleTransectionActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("1", bill.getStringExtra("customerId"));
        assertEquals(billingId, bill.getStringExtra("billingId"));
        // The default is true, so a missing extra fails this assertion rather than passing by
        // accident.
        assertFalse(bill.getBooleanExtra("statusOnline", true));

        results = results(search(1, y, m, d, y, m, d));
        // The action button followed by `btn_cancel` removes the sale from the pending list. The
        // reload then shows no adapter, and the sale is found under status position 2.
        row(results, 0).itemView.findViewById(R.id.img_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TransectionResultsActivity reloaded = results(shadowOf(results).getNextStartedActivity());
        assertNull(reloaded.resultsView.getAdapter());
        assertEquals(1, results(search(2, y, m, d, y, m, d)).resultsView.getAdapter().getItemCount());

        // Pending sales, one uploaded: the row that showed it, reused for the other, loses the uploaded colour.
        database = new WarrantyDatabase(context);
        database.insertTransection("1", "", "1", "M1001", "E0002", "2024-01-20 11:00:00", "Bangkok", "sale01", "13.7", "100.5", "1", billingId);
        // Raw SQL marks only E0002 as uploaded, leaving E0003 pending, so the list mixes both
        // states.
        database.getWritableDatabase().execSQL("UPDATE transection SET upload_flag = 1 WHERE engine_no = 'E0002'");
        database.insertTransection("1", "", "1", "M1001", "E0003", "2024-01-20 12:00:00", "Bangkok", "sale01", "13.7", "100.5", "1", billingId);
        database.close();
        results = results(search(1, y, m, d, y, m, d));
        RecyclerView.ViewHolder uploaded = row(results, 1);
        TextView name = uploaded.itemView.findViewById(R.id.tv_name);
        // The colour resolved from this resource id is the one the row at position 1 must show.
        int green = results.getColor(2131034223);
        assertEquals(green, name.getCurrentTextColor());
        ((TransactionListAdapter) results.resultsView.getAdapter()).onBindViewHolder(uploaded, 0);
        assertNotEquals(green, name.getCurrentTextColor());
    }
}
