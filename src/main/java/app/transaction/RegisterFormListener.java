package app.transaction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.MarketingSurveyActivity;
import com.renridor.RetailsaleRegisterActivity;
import com.renridor.RetailsaleScanActivity;

import java.util.ArrayList;

import app.util.DialogUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.renridor.R;
import app.api.ApiService;
import app.warranty.WarrantyDatabase;
import app.api2.CustomerProfile;
import app.network.ServiceLocator;

/**
 * Click handler for the customer registration form. It holds every input of the form and,
 * depending on mode, validates them against a RegisterFormAdapter or a RetailSaleRegisterAdapter.
 * It then shows either a message dialog or a confirmation dialog whose save button carries the
 * entered names onward.
 */
public final class RegisterFormListener implements View.OnClickListener {

    public final int mode;

    public final RecyclerView.Adapter<RecyclerView.ViewHolder> state;

    public final EditText firstNameInput;

    public final EditText middleNameInput;

    public final EditText lastNameInput;

    public final EditText citizenIdInput;

    public final EditText firstNameEnInput;

    public final EditText lastNameEnInput;

    public final EditText telInput;

    public final EditText addressInput;

    public final EditText newCitizenIdInput;

    public final EditText newFirstNameInput;

    public final EditText newLastNameInput;

    public final EditText newFirstNameEnInput;

    public final EditText newLastNameEnInput;

    public final EditText newTelInput;

    public final EditText newAddressInput;

    /**
     * Both modes use the same fifteen inputs. In mode 0 the "new" inputs fill the flag "1" fields;
     * in other modes they fill the searchText "1" fields.
     */
    public RegisterFormListener(RecyclerView.Adapter<RecyclerView.ViewHolder> state, EditText firstNameInput, EditText middleNameInput, EditText lastNameInput, EditText citizenIdInput, EditText firstNameEnInput, EditText lastNameEnInput, EditText telInput, EditText addressInput, EditText newCitizenIdInput, EditText newFirstNameInput, EditText newLastNameInput, EditText newFirstNameEnInput, EditText newLastNameEnInput, EditText newTelInput, EditText newAddressInput, int mode) {
        this.mode = mode;
        this.state = state;
        this.firstNameInput = firstNameInput;
        this.middleNameInput = middleNameInput;
        this.lastNameInput = lastNameInput;
        this.citizenIdInput = citizenIdInput;
        this.firstNameEnInput = firstNameEnInput;
        this.lastNameEnInput = lastNameEnInput;
        this.telInput = telInput;
        this.addressInput = addressInput;
        this.newCitizenIdInput = newCitizenIdInput;
        this.newFirstNameInput = newFirstNameInput;
        this.newLastNameInput = newLastNameInput;
        this.newFirstNameEnInput = newFirstNameEnInput;
        this.newLastNameEnInput = newLastNameEnInput;
        this.newTelInput = newTelInput;
        this.newAddressInput = newAddressInput;
    }

    /**
     * Local-database path. It either validates the form and shows a message or confirmation
     * dialog, or, with customerFlag already set, inserts a billing row and opens the scan screen.
     */
    private void processSearch() {
        String str = null;
        Button button;
        Dialog dialog;
        // An empty customerFlag means the form is validated for a new customer. A non-empty one
        // skips the form and goes straight to billing for that customerFlag.
        if (((RegisterFormAdapter) state).customerFlag.equals("")) {
            // The three name inputs are read once per click. Both flag branches reuse them in the
            // summary line and pass them to the save listener.
            String message = firstNameInput.getText().toString();
            String message2 = middleNameInput.getText().toString();
            String message3 = lastNameInput.getText().toString();
            // If neither radio is checked, selectedFlag and genderCode keep whatever an earlier
            // click left in them, because they live on state rather than in this call.
            if (((RegisterFormAdapter) state).femaleRadio.isChecked()) {
                ((RegisterFormAdapter) state).selectedFlag = "0";
                ((RegisterFormAdapter) state).genderCode = ((RegisterFormAdapter) state).activity.getString(R.string.person_type_company);
            } else if (((RegisterFormAdapter) state).rdoMale.isChecked()) {
                ((RegisterFormAdapter) state).selectedFlag = "1";
                ((RegisterFormAdapter) state).genderCode = ((RegisterFormAdapter) state).activity.getString(R.string.person_type_individual);
            }
            if (((RegisterFormAdapter) state).selectedFlag.equals("")) {
                final Dialog dialog2 = new Dialog(((RegisterFormAdapter) state).activity);
                // requestWindowFeature(1) is Window.FEATURE_NO_TITLE. The -1 and -2 passed with
                // each dialog match the LayoutParams values MATCH_PARENT and WRAP_CONTENT.
                dialog2.requestWindowFeature(1);
                dialog2.setContentView(R.layout.dialog_confirm);
                Button button2 = dialog2.findViewById(R.id.btn_success);
                final Button button3 = dialog2.findViewById(R.id.btn_cancel);
                TextView textView = dialog2.findViewById(R.id.txtMessage);
                DialogUtils.showMessage(DialogUtils.prepareWindow(dialog2, -1, -2, false, ((RegisterFormAdapter) state).activity), R.string.msg_select_customer_type, textView, button2, 8);
                dialog2.show();
                button3.setOnClickListener(new DialogDismissListener(dialog2, 10));
                return;
            }
            // The inputs are copied into state before validation, so the confirmation dialog and
            // SaveCustomerClickListener read this click's values. Each click overwrites them.
            if (((RegisterFormAdapter) state).selectedFlag.equals("0")) {
                ((RegisterFormAdapter) state).countryCode = citizenIdInput.getText().toString();
                ((RegisterFormAdapter) state).taxpayerId = firstNameEnInput.getText().toString();
                ((RegisterFormAdapter) state).firstNameLocal = lastNameEnInput.getText().toString();
                ((RegisterFormAdapter) state).emailAlt = telInput.getText().toString();
                ((RegisterFormAdapter) state).firstNameAlt = addressInput.getText().toString();
                // firstNameLocal and firstNameAlt are captured but not required. The four location
                // codes are not read from the inputs here; they must already be non-empty in
                // state.
                if (((RegisterFormAdapter) state).countryCode.equals("") || ((RegisterFormAdapter) state).taxpayerId.equals("") || ((RegisterFormAdapter) state).emailAlt.equals("") || ((RegisterFormAdapter) state).provinceCode.equals("") || ((RegisterFormAdapter) state).districtCode.equals("") || ((RegisterFormAdapter) state).subDistrictCode.equals("") || ((RegisterFormAdapter) state).postalCode.equals("")) {
                    Dialog dialog3 = new Dialog(((RegisterFormAdapter) state).activity);
                    dialog3.requestWindowFeature(1);
                    dialog3.setContentView(R.layout.dialog_confirm);
                    Button button4 = dialog3.findViewById(R.id.btn_success);
                    final Button button5 = dialog3.findViewById(R.id.btn_cancel);
                    TextView textView2 = dialog3.findViewById(R.id.txtMessage);
                    DialogUtils.showMessage(DialogUtils.prepareWindow(dialog3, -1, -2, false, ((RegisterFormAdapter) state).activity), R.string.msg_select_customer_type, textView2, button4, 8);
                    dialog3.show();
                    button5.setOnClickListener(new DialogDismissListener(dialog3, 14));
                    return;
                }
                // The lookup is keyed by selectedFlag and countryCode, scoped by userSidx.
                Cursor queryCustomers = ((RegisterFormAdapter) state).data.queryCustomers(((RegisterFormAdapter) state).selectedFlag, ((RegisterFormAdapter) state).countryCode, ((RegisterFormAdapter) state).userSidx);
                ArrayList<CustomerProfile> arrayList = new ArrayList<>();
                // The outer moveToNext puts the cursor on the first row, and the inner do-while
                // reads that row before advancing, so every row is read exactly once. When the
                // inner loop ends, the outer call also returns false. An empty cursor leaves the
                // list empty.
                while (queryCustomers.moveToNext()) {
                    do {
                        arrayList.add(new CustomerProfile(queryCustomers.getInt(queryCustomers.getColumnIndex("id")), queryCustomers.getString(queryCustomers.getColumnIndex("citizen_id")), queryCustomers.getString(queryCustomers.getColumnIndex("first_name")), queryCustomers.getString(queryCustomers.getColumnIndex("last_name")), queryCustomers.getString(queryCustomers.getColumnIndex("first_name_en")), queryCustomers.getString(queryCustomers.getColumnIndex("last_name_en")), queryCustomers.getString(queryCustomers.getColumnIndex("tel_no")), queryCustomers.getInt(queryCustomers.getColumnIndex("sex")), queryCustomers.getString(queryCustomers.getColumnIndex("address")), queryCustomers.getString(queryCustomers.getColumnIndex("address2")), queryCustomers.getString(queryCustomers.getColumnIndex("address3")), queryCustomers.getInt(queryCustomers.getColumnIndex("cidx")), queryCustomers.getInt(queryCustomers.getColumnIndex("pidx")), queryCustomers.getInt(queryCustomers.getColumnIndex("aidx")), queryCustomers.getInt(queryCustomers.getColumnIndex("sub_district")), queryCustomers.getString(queryCustomers.getColumnIndex("zip_code")), queryCustomers.getString(queryCustomers.getColumnIndex("create_date")), queryCustomers.getString(queryCustomers.getColumnIndex("username")), queryCustomers.getInt(queryCustomers.getColumnIndex("customer_flag")), queryCustomers.getInt(queryCustomers.getColumnIndex("sidx_create")), queryCustomers.getInt(queryCustomers.getColumnIndex("map_signature")), queryCustomers.getInt(queryCustomers.getColumnIndex("cusid_server")), queryCustomers.getInt(queryCustomers.getColumnIndex("upload_flag")), queryCustomers.getInt(queryCustomers.getColumnIndex("agreement_version")), queryCustomers.getInt(queryCustomers.getColumnIndex("agreement_flag")), queryCustomers.getInt(queryCustomers.getColumnIndex("agreement_flag2")), queryCustomers.getInt(queryCustomers.getColumnIndex("agreement_cidx")), queryCustomers.getString(queryCustomers.getColumnIndex("email")), queryCustomers.getString(queryCustomers.getColumnIndex("cidx_name")), queryCustomers.getString(queryCustomers.getColumnIndex("pidx_name")), queryCustomers.getString(queryCustomers.getColumnIndex("aidx_name")), queryCustomers.getString(queryCustomers.getColumnIndex("sdidx_name"))));
                    } while (queryCustomers.moveToNext());
                }
                queryCustomers.close();
                // Any matching row blocks registration: only a message dialog is shown and nothing
                // is saved.
                if (arrayList.size() != 0) {
                    final Dialog dialog4 = new Dialog(((RegisterFormAdapter) state).activity);
                    dialog4.requestWindowFeature(1);
                    dialog4.setContentView(R.layout.dialog_confirm);
                    Button button6 = dialog4.findViewById(R.id.btn_success);
                    final Button button7 = dialog4.findViewById(R.id.btn_cancel);
                    TextView textView3 = dialog4.findViewById(R.id.txtMessage);
                    DialogUtils.showMessage(DialogUtils.prepareWindow(dialog4, -1, -2, false, ((RegisterFormAdapter) state).activity), R.string.msg_customer_exists, textView3, button6, 8);
                    dialog4.show();
                    button7.setOnClickListener(new DialogDismissListener(dialog4, 12));
                    return;
                }
                // Reached only when no stored customer matches. The same confirmation layout
                // serves both flags, and only the visible group differs.
                dialog = new Dialog(((RegisterFormAdapter) state).activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_register_summary);
                TextView textView4 = dialog.findViewById(R.id.tv_type);
                ConstraintLayout constraintLayout = dialog.findViewById(R.id.layout_summary_person);
                ConstraintLayout constraintLayout2 = dialog.findViewById(R.id.layout_summary_company);
                TextView textView5 = dialog.findViewById(R.id.tv_company_tax_id);
                TextView textView6 = dialog.findViewById(R.id.tv_company_name);
                TextView textView7 = dialog.findViewById(R.id.tv_company_phone);
                TextView textView8 = dialog.findViewById(R.id.tv_company_name_alt);
                TextView textView9 = dialog.findViewById(R.id.tv_company_address);
                TextView textView10 = dialog.findViewById(R.id.tv_company_id);
                final Button button8 = dialog.findViewById(R.id.btn_back);
                Button button9 = dialog.findViewById(R.id.btn_next);
                DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                // Visibility 8 is View.GONE and 0 is View.VISIBLE. Flag "0" shows the R.id.layout_summary_company
                // group and hides R.id.layout_summary_person; the flag "1" dialog does the reverse.
                constraintLayout.setVisibility(8);
                constraintLayout2.setVisibility(0);
                textView4.setText(((RegisterFormAdapter) state).genderCode);
                textView5.setText(((RegisterFormAdapter) state).taxpayerId);
                textView6.setText(((RegisterFormAdapter) state).firstNameLocal);
                textView7.setText(((RegisterFormAdapter) state).emailAlt);
                textView8.setText(((RegisterFormAdapter) state).firstNameAlt);
                textView10.setText(((RegisterFormAdapter) state).countryCode);
                // The summary line joins the three name inputs with the location names. Java
                // prints any null part as "null".
                textView9.setText(message + " " + message2 + " " + message3 + " " + ((RegisterFormAdapter) state).postcode + " " + ((RegisterFormAdapter) state).subDistrictName + " " + ((RegisterFormAdapter) state).districtName + " " + ((RegisterFormAdapter) state).addressNote + " " + ((RegisterFormAdapter) state).provinceName);
                dialog.show();
                button8.setOnClickListener(new DialogDismissListener(dialog, 13));
                // This passes 0 here and 1 from the flag "1" branch. The name strings are those
                // read at the start of this click, not re-read when the button is pressed.
                button9.setOnClickListener(new SaveCustomerClickListener((RegisterFormAdapter) state, message, message2, message3, 0));
                return;
            } else if (((RegisterFormAdapter) state).selectedFlag.equals("1")) {
                ((RegisterFormAdapter) state).firstName = newCitizenIdInput.getText().toString();
                ((RegisterFormAdapter) state).firstNameEn = newFirstNameInput.getText().toString();
                ((RegisterFormAdapter) state).lastName = newLastNameInput.getText().toString();
                ((RegisterFormAdapter) state).lastNameEn = newFirstNameEnInput.getText().toString();
                ((RegisterFormAdapter) state).phone = newLastNameEnInput.getText().toString();
                ((RegisterFormAdapter) state).email = newTelInput.getText().toString();
                ((RegisterFormAdapter) state).phoneAlt = newAddressInput.getText().toString();
                // The same rule applies here: with no radio checked, selectedValue and isForeign
                // keep their earlier values.
                if (((RegisterFormAdapter) state).maleRadio.isChecked()) {
                    ((RegisterFormAdapter) state).selectedValue = "0";
                    ((RegisterFormAdapter) state).isForeign = ((RegisterFormAdapter) state).activity.getResources().getString(R.string.sex_male);
                } else if (((RegisterFormAdapter) state).unknownRadio.isChecked()) {
                    ((RegisterFormAdapter) state).selectedValue = "1";
                    ((RegisterFormAdapter) state).isForeign = ((RegisterFormAdapter) state).activity.getResources().getString(R.string.sex_female);
                } else if (((RegisterFormAdapter) state).thaiRadio.isChecked()) {
                    ((RegisterFormAdapter) state).selectedValue = "2";
                    ((RegisterFormAdapter) state).isForeign = ((RegisterFormAdapter) state).activity.getResources().getString(R.string.sex_not_specified);
                }
                // The check-digit test runs only when systemIndex is "211" and firstName is not
                // the literal "0000000000000". Any other case sets hasChecked to true without
                // testing.
                if (((RegisterFormAdapter) state).systemIndex.equals("211") && !((RegisterFormAdapter) state).firstName.equals("0000000000000")) {
                    String str2 = ((RegisterFormAdapter) state).firstName;
                    // 13-digit ID: the last digit is a mod-11 check digit over the first twelve
                    if (str2.matches("[0-9]{13}")) {
                        // The regex above guarantees thirteen ASCII digits, so each parseInt here
                        // cannot throw and the array always has thirteen entries.
                        int[] iArr = new int[str2.length()];
                        for (int i = 0; i < str2.length(); i++) {
                            int i2 = i + 1;
                            iArr[i] = Integer.parseInt(str2.substring(i, i2));
                        }
                        // Weights run from 13 down to 2 over the first twelve digits. For the
                        // digits 123456789012 the sum is 13+24+33+40+45+48+49+48+45+0+3+4 = 352.
                        int i3 = (iArr[0] * 13) + (iArr[1] * 12) + (iArr[2] * 11) + (iArr[3] * 10) + (iArr[4] * 9) + (iArr[5] * 8) + (iArr[6] * 7) + (iArr[7] * 6) + (iArr[8] * 5) + (iArr[9] * 4) + (iArr[10] * 3) + (iArr[11] * 2);
                        // The remainder is 0 to 10, so this yields 1 to 11. For the sum 352, 352 %
                        // 11 is 0 and the result is 11.
                        int i4 = 11 - (i3 % 11);
                        // A two-digit result (10 or 11) keeps only its last digit, so 10 becomes 0
                        // and 11 becomes 1. The sum 352 therefore expects a last digit of 1, as in
                        // 1234567890121.
                        if (String.valueOf(i4).length() == 2) {
                            String valueOf = String.valueOf(i4);
                            i4 = Integer.parseInt(valueOf.substring(valueOf.length() - 1));
                        }
                        ((RegisterFormAdapter) state).hasChecked = iArr[12] == i4;
                    } else {
                        ((RegisterFormAdapter) state).hasChecked = false;
                    }
                } else {
                    ((RegisterFormAdapter) state).hasChecked = true;
                }
                // A false hasChecked skips field validation and the duplicate lookup. It goes
                // straight to the separate message dialog further down.
                if (((RegisterFormAdapter) state).hasChecked) {
                    // lastName, phone and phoneAlt may be empty. selectedValue must be set, so one
                    // of the three radios must have been checked on this or an earlier click.
                    if (((RegisterFormAdapter) state).firstName.equals("") || ((RegisterFormAdapter) state).firstNameEn.equals("") || ((RegisterFormAdapter) state).lastNameEn.equals("") || ((RegisterFormAdapter) state).email.equals("") || ((RegisterFormAdapter) state).provinceCode.equals("") || ((RegisterFormAdapter) state).districtCode.equals("") || ((RegisterFormAdapter) state).subDistrictCode.equals("") || ((RegisterFormAdapter) state).postalCode.equals("") || ((RegisterFormAdapter) state).selectedValue.equals("")) {
                        Dialog dialog5 = new Dialog(((RegisterFormAdapter) state).activity);
                        dialog5.requestWindowFeature(1);
                        dialog5.setContentView(R.layout.dialog_confirm);
                        Button button10 = dialog5.findViewById(R.id.btn_success);
                        button = dialog5.findViewById(R.id.btn_cancel);
                        TextView textView11 = dialog5.findViewById(R.id.txtMessage);
                        DialogUtils.showMessage(DialogUtils.prepareWindow(dialog5, -1, -2, false, ((RegisterFormAdapter) state).activity), R.string.msg_select_customer_type, textView11, button10, 8);
                        dialog5.show();
                        button.setOnClickListener(new DialogDismissListener(dialog5, 17));
                        return;
                    }
                    // The lookup is keyed by selectedFlag and the value held in firstName, scoped
                    // by userSidx.
                    Cursor queryCustomers2 = ((RegisterFormAdapter) state).data.queryCustomers(((RegisterFormAdapter) state).selectedFlag, ((RegisterFormAdapter) state).firstName, ((RegisterFormAdapter) state).userSidx);
                    ArrayList<CustomerProfile> arrayList2 = new ArrayList<>();
                    while (queryCustomers2.moveToNext()) {
                        do {
                            arrayList2.add(new CustomerProfile(queryCustomers2.getInt(queryCustomers2.getColumnIndex("id")), queryCustomers2.getString(queryCustomers2.getColumnIndex("citizen_id")), queryCustomers2.getString(queryCustomers2.getColumnIndex("first_name")), queryCustomers2.getString(queryCustomers2.getColumnIndex("last_name")), queryCustomers2.getString(queryCustomers2.getColumnIndex("first_name_en")), queryCustomers2.getString(queryCustomers2.getColumnIndex("last_name_en")), queryCustomers2.getString(queryCustomers2.getColumnIndex("tel_no")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("sex")), queryCustomers2.getString(queryCustomers2.getColumnIndex("address")), queryCustomers2.getString(queryCustomers2.getColumnIndex("address2")), queryCustomers2.getString(queryCustomers2.getColumnIndex("address3")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("cidx")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("pidx")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("aidx")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("sub_district")), queryCustomers2.getString(queryCustomers2.getColumnIndex("zip_code")), queryCustomers2.getString(queryCustomers2.getColumnIndex("create_date")), queryCustomers2.getString(queryCustomers2.getColumnIndex("username")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("customer_flag")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("sidx_create")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("map_signature")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("cusid_server")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("upload_flag")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("agreement_version")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("agreement_flag")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("agreement_flag2")), queryCustomers2.getInt(queryCustomers2.getColumnIndex("agreement_cidx")), queryCustomers2.getString(queryCustomers2.getColumnIndex("email")), queryCustomers2.getString(queryCustomers2.getColumnIndex("cidx_name")), queryCustomers2.getString(queryCustomers2.getColumnIndex("pidx_name")), queryCustomers2.getString(queryCustomers2.getColumnIndex("aidx_name")), queryCustomers2.getString(queryCustomers2.getColumnIndex("sdidx_name"))));
                        } while (queryCustomers2.moveToNext());
                    }
                    queryCustomers2.close();
                    // Here an empty result opens the confirmation dialog. Any match falls through
                    // to the message dialog below, the same rule as the flag "0" branch.
                    if (arrayList2.size() == 0) {
                        Dialog dialog7 = new Dialog(((RegisterFormAdapter) state).activity);
                        dialog7.requestWindowFeature(1);
                        dialog7.setContentView(R.layout.dialog_register_summary);
                        TextView textView12 = dialog7.findViewById(R.id.tv_type);
                        ConstraintLayout constraintLayout3 = dialog7.findViewById(R.id.layout_summary_person);
                        ConstraintLayout constraintLayout4 = dialog7.findViewById(R.id.layout_summary_company);
                        TextView textView13 = dialog7.findViewById(R.id.tv_person_id);
                        TextView textView14 = dialog7.findViewById(R.id.tv_person_name_en);
                        TextView textView15 = dialog7.findViewById(R.id.tv_person_name);
                        TextView textView16 = dialog7.findViewById(R.id.tv_person_nationality);
                        TextView textView17 = dialog7.findViewById(R.id.tv_person_email);
                        TextView textView18 = dialog7.findViewById(R.id.tv_person_phone);
                        TextView textView19 = dialog7.findViewById(R.id.tv_person_address);
                        final Button button11 = dialog7.findViewById(R.id.btn_back);
                        Button button12 = dialog7.findViewById(R.id.btn_next);
                        DialogUtils.applyWindowLayout(dialog7, -1, -2, false);
                        constraintLayout4.setVisibility(8);
                        constraintLayout3.setVisibility(0);
                        textView12.setText(((RegisterFormAdapter) state).genderCode);
                        textView13.setText(((RegisterFormAdapter) state).firstName);
                        textView14.setText(((RegisterFormAdapter) state).firstNameEn + " " + ((RegisterFormAdapter) state).lastNameEn);
                        textView15.setText(((RegisterFormAdapter) state).lastName + " " + ((RegisterFormAdapter) state).phone);
                        textView16.setText(((RegisterFormAdapter) state).isForeign);
                        textView17.setText(((RegisterFormAdapter) state).email);
                        textView18.setText(((RegisterFormAdapter) state).phoneAlt);
                        textView19.setText(message + " " + message2 + " " + message3 + " " + ((RegisterFormAdapter) state).postcode + " " + ((RegisterFormAdapter) state).subDistrictName + " " + ((RegisterFormAdapter) state).districtName + " " + ((RegisterFormAdapter) state).addressNote + " " + ((RegisterFormAdapter) state).provinceName);
                        dialog7.show();
                        button11.setOnClickListener(new DialogDismissListener(dialog7, 16));
                        // This passes 1, with the name strings read at the start of this click.
                        button12.setOnClickListener(new SaveCustomerClickListener((RegisterFormAdapter) state, message, message2, message3, 1));
                        return;
                    }
                    final Dialog dialog8 = new Dialog(((RegisterFormAdapter) state).activity);
                    dialog8.requestWindowFeature(1);
                    dialog8.setContentView(R.layout.dialog_confirm);
                    Button button13 = dialog8.findViewById(R.id.btn_success);
                    final Button button14 = dialog8.findViewById(R.id.btn_cancel);
                    TextView textView20 = dialog8.findViewById(R.id.txtMessage);
                    DialogUtils.showMessage(DialogUtils.prepareWindow(dialog8, -1, -2, false, ((RegisterFormAdapter) state).activity), R.string.msg_customer_exists, textView20, button13, 8);
                    dialog8.show();
                    button14.setOnClickListener(new DialogDismissListener(dialog8, 15));
                    return;
                }
                // Reached only when hasChecked is false, that is, systemIndex is "211" and the
                // value fails the format or check-digit test. Unlike the other message dialogs,
                // this one uses its own message and replaces the OK button text.
                Dialog dialog9 = new Dialog(((RegisterFormAdapter) state).activity);
                dialog9.requestWindowFeature(1);
                dialog9.setContentView(R.layout.dialog_confirm);
                Button button15 = dialog9.findViewById(R.id.btn_success);
                button = dialog9.findViewById(R.id.btn_cancel);
                TextView textView21 = dialog9.findViewById(R.id.txtMessage);
                DialogUtils.showMessage(DialogUtils.prepareWindow(dialog9, -1, -2, false, ((RegisterFormAdapter) state).activity), R.string.msg_invalid_citizen_id, textView21, button15, 8);
                button.setText(((RegisterFormAdapter) state).activity.getResources().getString(R.string.close));
                dialog9.show();
                button.setOnClickListener(new DialogDismissListener(dialog9, 18));
                return;
            } else {
                // Reached for any selectedFlag other than "0" and "1".
                Dialog dialog10 = new Dialog(((RegisterFormAdapter) state).activity);
                dialog10.requestWindowFeature(1);
                dialog10.setContentView(R.layout.dialog_confirm);
                Button button16 = dialog10.findViewById(R.id.btn_success);
                button = dialog10.findViewById(R.id.btn_cancel);
                TextView textView22 = dialog10.findViewById(R.id.txtMessage);
                DialogUtils.showMessage(DialogUtils.prepareWindow(dialog10, -1, -2, false, ((RegisterFormAdapter) state).activity), R.string.msg_select_customer_type, textView22, button16, 8);
                dialog10.show();
                button.setOnClickListener(new DialogDismissListener(dialog10, 11));
                return;
            }
        }
        // Only reached with a non-empty customerFlag.
        Activity activity = ((RegisterFormAdapter) state).activity;
        // If insertBilling returns false, nothing is shown and no activity starts.
        if (((RegisterFormAdapter) state).data.insertBilling(((RegisterFormAdapter) state).userSidx, "1", ((RegisterFormAdapter) state).customerFlag)) {
            Cursor queryLatestBillingId = ((RegisterFormAdapter) state).data.getLatestBilling();
            // This keeps column 0 of the last row returned. str stays null when the cursor is
            // empty, and a null billingId extra is then sent.
            while (queryLatestBillingId.moveToNext()) {
                str = queryLatestBillingId.getString(0);
            }
            queryLatestBillingId.close();
            // statusOnline is always false when started from this listener; the online mode never
            // opens RetailsaleScanActivity here.
            Intent intent = new Intent(activity, RetailsaleScanActivity.class);
            intent.putExtra("customerId", ((RegisterFormAdapter) state).customerFlag);
            intent.putExtra("billingId", str);
            intent.putExtra("statusOnline", false);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        // mode 0 works on the local database form, any other mode on the online form
        switch (mode) {
        case 0:
            processSearch();
            break;
        default:
            // Any non-zero mode requires state to be a RetailSaleRegisterAdapter, and mode 0
            // requires a RegisterFormAdapter. A mismatch throws ClassCastException on the first
            // click.
            RetailSaleRegisterAdapter state = (RetailSaleRegisterAdapter) this.state;
            // An empty keyword validates the form. A non-empty keyword skips it and opens
            // MarketingSurveyActivity.
            if (state.keyword.equals("")) {
                String message = firstNameInput.getText().toString();
                String message2 = middleNameInput.getText().toString();
                String message3 = lastNameInput.getText().toString();
                // As in processSearch, with neither radio checked, searchText and itemName keep
                // their earlier values.
                if (state.cardRadio.isChecked()) {
                    state.searchText = "0";
                    state.itemName = state.activity.getString(R.string.person_type_company);
                } else if (state.cashRadio.isChecked()) {
                    state.searchText = "1";
                    state.itemName = state.activity.getString(R.string.person_type_individual);
                }
                if (state.searchText.equals("")) {
                    final Dialog dialog = new Dialog(state.activity);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_confirm);
                    Button button = dialog.findViewById(R.id.btn_success);
                    final Button button2 = dialog.findViewById(R.id.btn_cancel);
                    TextView textView = dialog.findViewById(R.id.txtMessage);
                    DialogUtils.showMessage(DialogUtils.prepareWindow(dialog, -1, -2, false, state.activity), R.string.msg_select_customer_type, textView, button, 8);
                    dialog.show();
                    button2.setOnClickListener(new DialogDismissListener(dialog, 19));
                    return;
                }
                if (state.searchText.equals("0")) {
                    // The inputs are copied into state first, so the confirmation dialog and
                    // SaveAndSignClickListener read this click's values.
                    state.receiptNo = citizenIdInput.getText().toString();
                    state.saleTime = firstNameEnInput.getText().toString();
                    state.saleDate = lastNameEnInput.getText().toString();
                    state.customerCode = telInput.getText().toString();
                    state.customerName = addressInput.getText().toString();
                    // Payment types "116" and "146" do not require paymentType or brandName, and
                    // their summary line leaves out categoryName and remarks.
                    if (state.paymentType.equals("116") || state.paymentType.equals("146")) {
                        // saleDate and customerName are captured but never required.
                        if (state.receiptNo.equals("") || state.saleTime.equals("") || state.customerCode.equals("") || state.storeCode.equals("") || state.barcode.equals("")) {
                            final Dialog dialog2 = new Dialog(state.activity);
                            dialog2.requestWindowFeature(1);
                            dialog2.setContentView(R.layout.dialog_confirm);
                            Button button3 = dialog2.findViewById(R.id.btn_success);
                            final Button button4 = dialog2.findViewById(R.id.btn_cancel);
                            TextView textView2 = dialog2.findViewById(R.id.txtMessage);
                            DialogUtils.showMessage(DialogUtils.prepareWindow(dialog2, -1, -2, false, state.activity), R.string.msg_select_customer_type, textView2, button3, 8);
                            dialog2.show();
                            button4.setOnClickListener(new DialogDismissListener(dialog2, 26));
                            return;
                        }
                        Dialog dialog3 = new Dialog(state.activity);
                        dialog3.requestWindowFeature(1);
                        dialog3.setContentView(R.layout.dialog_register_summary);
                        TextView textView3 = dialog3.findViewById(R.id.tv_type);
                        ConstraintLayout constraintLayout = dialog3.findViewById(R.id.layout_summary_person);
                        ConstraintLayout constraintLayout2 = dialog3.findViewById(R.id.layout_summary_company);
                        TextView textView4 = dialog3.findViewById(R.id.tv_company_tax_id);
                        TextView textView5 = dialog3.findViewById(R.id.tv_company_name);
                        TextView textView6 = dialog3.findViewById(R.id.tv_company_phone);
                        TextView textView7 = dialog3.findViewById(R.id.tv_company_name_alt);
                        TextView textView8 = dialog3.findViewById(R.id.tv_company_address);
                        TextView textView9 = dialog3.findViewById(R.id.tv_company_id);
                        final Button button5 = dialog3.findViewById(R.id.btn_back);
                        Button button6 = dialog3.findViewById(R.id.btn_next);
                        DialogUtils.applyWindowLayout(dialog3, -1, -2, false);
                        constraintLayout.setVisibility(8);
                        constraintLayout2.setVisibility(0);
                        textView3.setText(state.itemName);
                        textView4.setText(state.saleTime);
                        textView5.setText(state.saleDate);
                        textView6.setText(state.customerCode);
                        textView7.setText(state.customerName);
                        textView9.setText(state.receiptNo);
                        textView8.setText(message + " " + message2 + " " + message3 + " " + state.unitCode + " " + state.serialNo + " " + state.cashierCode);
                        dialog3.show();
                        button5.setOnClickListener(new DialogDismissListener(dialog3, 25));
                        // SaveAndSignClickListener codes for searchText "0": 2 for payment types
                        // "116" and "146", and 1 for all others. The searchText "1" branch uses 0
                        // and 3 in the same way.
                        button6.setOnClickListener(new SaveAndSignClickListener(state, message, message2, message3, 2));
                        return;
                    } else if (state.receiptNo.equals("") || state.saleTime.equals("") || state.customerCode.equals("") || state.paymentType.equals("") || state.storeCode.equals("") || state.barcode.equals("") || state.brandName.equals("")) {
                        final Dialog dialog4 = new Dialog(state.activity);
                        dialog4.requestWindowFeature(1);
                        dialog4.setContentView(R.layout.dialog_confirm);
                        Button button7 = dialog4.findViewById(R.id.btn_success);
                        final Button button8 = dialog4.findViewById(R.id.btn_cancel);
                        TextView textView10 = dialog4.findViewById(R.id.txtMessage);
                        DialogUtils.showMessage(DialogUtils.prepareWindow(dialog4, -1, -2, false, state.activity), R.string.msg_select_customer_type, textView10, button7, 8);
                        dialog4.show();
                        button8.setOnClickListener(new DialogDismissListener(dialog4, 24));
                        return;
                    } else {
                        Dialog dialog5 = new Dialog(state.activity);
                        dialog5.requestWindowFeature(1);
                        dialog5.setContentView(R.layout.dialog_register_summary);
                        TextView textView11 = dialog5.findViewById(R.id.tv_type);
                        ConstraintLayout constraintLayout3 = dialog5.findViewById(R.id.layout_summary_person);
                        ConstraintLayout constraintLayout4 = dialog5.findViewById(R.id.layout_summary_company);
                        TextView textView12 = dialog5.findViewById(R.id.tv_company_tax_id);
                        TextView textView13 = dialog5.findViewById(R.id.tv_company_name);
                        TextView textView14 = dialog5.findViewById(R.id.tv_company_phone);
                        TextView textView15 = dialog5.findViewById(R.id.tv_company_name_alt);
                        TextView textView16 = dialog5.findViewById(R.id.tv_company_address);
                        TextView textView17 = dialog5.findViewById(R.id.tv_company_id);
                        final Button button9 = dialog5.findViewById(R.id.btn_back);
                        Button button10 = dialog5.findViewById(R.id.btn_next);
                        DialogUtils.applyWindowLayout(dialog5, -1, -2, false);
                        constraintLayout3.setVisibility(8);
                        constraintLayout4.setVisibility(0);
                        textView11.setText(state.itemName);
                        textView12.setText(state.saleTime);
                        textView13.setText(state.saleDate);
                        textView14.setText(state.customerCode);
                        textView15.setText(state.customerName);
                        textView17.setText(state.receiptNo);
                        // This summary line adds categoryName and remarks, which the "116"/"146" line
                        // leaves out.
                        textView16.setText(message + " " + message2 + " " + message3 + " " + state.categoryName + " " + state.unitCode + " " + state.serialNo + " " + state.remarks + " " + state.cashierCode);
                        dialog5.show();
                        button9.setOnClickListener(new DialogDismissListener(dialog5, 23));
                        button10.setOnClickListener(new SaveAndSignClickListener(state, message, message2, message3, 1));
                        return;
                    }
                } else if (state.searchText.equals("1")) {
                    // The inputs are copied into state before the citizen check and validation, so
                    // later steps see this click's values.
                    state.productCode = newCitizenIdInput.getText().toString();
                    state.productName = newFirstNameInput.getText().toString();
                    state.quantity = newLastNameInput.getText().toString();
                    state.unitPrice = newFirstNameEnInput.getText().toString();
                    state.totalPrice = newLastNameEnInput.getText().toString();
                    state.discount = newTelInput.getText().toString();
                    state.taxAmount = newAddressInput.getText().toString();
                    // With no radio checked, comment and remarks_value keep their earlier values.
                    if (state.transferRadio.isChecked()) {
                        state.comment = "0";
                        state.remarks_value = state.activity.getResources().getString(R.string.sex_male);
                    } else if (state.creditRadio.isChecked()) {
                        state.comment = "1";
                        state.remarks_value = state.activity.getResources().getString(R.string.sex_female);
                    } else if (state.checkRadio.isChecked()) {
                        state.comment = "2";
                        state.remarks_value = state.activity.getResources().getString(R.string.sex_not_specified);
                    }
                    // The server check runs only for centerIndex "211" and a productCode other
                    // than "0000000000000", unless it has just passed. Retrofit's enqueue returns
                    // at once, and CitizenCheckCallback clicks submit again once the ID passes.
                    if (state.centerIndex.equals("211") && !state.productCode.equals("0000000000000") && !state.citizenChecked) {
                        ServiceLocator.getClient().create(ApiService.class).checkCitizen(state.companyCode, state.productCode).enqueue(new CitizenCheckCallback(state));
                    } else {
                        state.citizenChecked = true;
                    }
                    // When citizenChecked is false, the click ends here with no dialog.
                    if (!state.citizenChecked) {
                        return;
                    }
                    // A passed check is used once, so the next submit checks the ID it then holds.
                    state.citizenChecked = false;
                    // Required fields differ by payment type, as in the searchText "0" branch.
                    // quantity, totalPrice and taxAmount are never required.
                    if (state.paymentType.equals("116") || state.paymentType.equals("146")) {
                        // comment must be non-empty, so one of the three radios must have been
                        // checked.
                        if (state.productCode.equals("") || state.productName.equals("") || state.unitPrice.equals("") || state.discount.equals("") || state.storeCode.equals("") || state.barcode.equals("") || state.comment.equals("")) {
                            final Dialog dialog6 = new Dialog(state.activity);
                            dialog6.requestWindowFeature(1);
                            dialog6.setContentView(R.layout.dialog_confirm);
                            Button button11 = dialog6.findViewById(R.id.btn_success);
                            final Button button12 = dialog6.findViewById(R.id.btn_cancel);
                            TextView textView18 = dialog6.findViewById(R.id.txtMessage);
                            DialogUtils.showMessage(DialogUtils.prepareWindow(dialog6, -1, -2, false, state.activity), R.string.msg_select_customer_type, textView18, button11, 8);
                            dialog6.show();
                            button12.setOnClickListener(new DialogDismissListener(dialog6, 21));
                            return;
                        }
                        Dialog dialog7 = new Dialog(state.activity);
                        dialog7.requestWindowFeature(1);
                        dialog7.setContentView(R.layout.dialog_register_summary);
                        TextView textView19 = dialog7.findViewById(R.id.tv_type);
                        ConstraintLayout constraintLayout5 = dialog7.findViewById(R.id.layout_summary_person);
                        ConstraintLayout constraintLayout6 = dialog7.findViewById(R.id.layout_summary_company);
                        TextView textView20 = dialog7.findViewById(R.id.tv_person_id);
                        TextView textView21 = dialog7.findViewById(R.id.tv_person_name_en);
                        TextView textView22 = dialog7.findViewById(R.id.tv_person_name);
                        TextView textView23 = dialog7.findViewById(R.id.tv_person_nationality);
                        TextView textView24 = dialog7.findViewById(R.id.tv_person_email);
                        TextView textView25 = dialog7.findViewById(R.id.tv_person_phone);
                        TextView textView26 = dialog7.findViewById(R.id.tv_person_address);
                        final Button button13 = dialog7.findViewById(R.id.btn_back);
                        Button button14 = dialog7.findViewById(R.id.btn_next);
                        DialogUtils.applyWindowLayout(dialog7, -1, -2, false);
                        // The searchText "1" confirmation shows the R.id.layout_summary_person group, as the local
                        // flag "1" dialog does.
                        constraintLayout6.setVisibility(8);
                        constraintLayout5.setVisibility(0);
                        textView19.setText(state.itemName);
                        textView20.setText(state.productCode);
                        textView21.setText(state.productName + " " + state.unitPrice);
                        textView22.setText(state.quantity + " " + state.totalPrice);
                        textView23.setText(state.remarks_value);
                        textView24.setText(state.discount);
                        textView25.setText(state.taxAmount);
                        textView26.setText(message + " " + message2 + " " + message3 + " " + state.unitCode + " " + state.serialNo + " " + state.cashierCode);
                        dialog7.show();
                        button13.setOnClickListener(new DialogDismissListener(dialog7, 20));
                        // This passes 0 for payment types "116" and "146"; the branch below passes
                        // 3.
                        button14.setOnClickListener(new SaveAndSignClickListener(state, message, message2, message3, 0));
                        return;
                    } else if (state.productCode.equals("") || state.productName.equals("") || state.unitPrice.equals("") || state.discount.equals("") || state.paymentType.equals("") || state.storeCode.equals("") || state.barcode.equals("") || state.brandName.equals("") || state.comment.equals("")) {
                        final Dialog dialog8 = new Dialog(state.activity);
                        dialog8.requestWindowFeature(1);
                        dialog8.setContentView(R.layout.dialog_confirm);
                        Button button15 = dialog8.findViewById(R.id.btn_success);
                        final Button button16 = dialog8.findViewById(R.id.btn_cancel);
                        TextView textView27 = dialog8.findViewById(R.id.txtMessage);
                        DialogUtils.showMessage(DialogUtils.prepareWindow(dialog8, -1, -2, false, state.activity), R.string.msg_select_customer_type, textView27, button15, 8);
                        dialog8.show();
                        button16.setOnClickListener(new DialogDismissListener(dialog8, 28));
                        return;
                    } else {
                        Dialog dialog9 = new Dialog(state.activity);
                        dialog9.requestWindowFeature(1);
                        dialog9.setContentView(R.layout.dialog_register_summary);
                        TextView textView28 = dialog9.findViewById(R.id.tv_type);
                        ConstraintLayout constraintLayout7 = dialog9.findViewById(R.id.layout_summary_person);
                        ConstraintLayout constraintLayout8 = dialog9.findViewById(R.id.layout_summary_company);
                        TextView textView29 = dialog9.findViewById(R.id.tv_person_id);
                        TextView textView30 = dialog9.findViewById(R.id.tv_person_name_en);
                        TextView textView31 = dialog9.findViewById(R.id.tv_person_name);
                        TextView textView32 = dialog9.findViewById(R.id.tv_person_nationality);
                        TextView textView33 = dialog9.findViewById(R.id.tv_person_email);
                        TextView textView34 = dialog9.findViewById(R.id.tv_person_phone);
                        TextView textView35 = dialog9.findViewById(R.id.tv_person_address);
                        final Button button17 = dialog9.findViewById(R.id.btn_back);
                        Button button18 = dialog9.findViewById(R.id.btn_next);
                        DialogUtils.applyWindowLayout(dialog9, -1, -2, false);
                        constraintLayout8.setVisibility(8);
                        constraintLayout7.setVisibility(0);
                        textView28.setText(state.itemName);
                        textView29.setText(state.productCode);
                        textView30.setText(state.productName + " " + state.unitPrice);
                        textView31.setText(state.quantity + " " + state.totalPrice);
                        textView32.setText(state.remarks_value);
                        textView33.setText(state.discount);
                        textView34.setText(state.taxAmount);
                        textView35.setText(message + " " + message2 + " " + message3 + " " + state.categoryName + " " + state.unitCode + " " + state.serialNo + " " + state.remarks + " " + state.cashierCode);
                        dialog9.show();
                        button17.setOnClickListener(new DialogDismissListener(dialog9, 27));
                        button18.setOnClickListener(new SaveAndSignClickListener(state, message, message2, message3, 3));
                        return;
                    }
                } else {
                    // Reached for any searchText other than "0" and "1".
                    final Dialog dialog10 = new Dialog(state.activity);
                    dialog10.requestWindowFeature(1);
                    dialog10.setContentView(R.layout.dialog_confirm);
                    Button button19 = dialog10.findViewById(R.id.btn_success);
                    final Button button20 = dialog10.findViewById(R.id.btn_cancel);
                    TextView textView36 = dialog10.findViewById(R.id.txtMessage);
                    DialogUtils.showMessage(DialogUtils.prepareWindow(dialog10, -1, -2, false, state.activity), R.string.msg_select_customer_type, textView36, button19, 8);
                    dialog10.show();
                    button20.setOnClickListener(new DialogDismissListener(dialog10, 22));
                    return;
                }
            }
            // Reached only with a non-empty keyword. searchText is not set on this path, so the
            // customerFlag extra carries whatever an earlier click left, possibly empty.
            intent = new Intent(state.activity, MarketingSurveyActivity.class);
            intent.putExtra("customerId", state.keyword);
            intent.putExtra("customerFlag", state.searchText);
            state.activity.startActivity(intent);
            // finish() removes the form activity from the back stack, so Back from the survey does
            // not return to it.
            state.activity.finish();
            break;
        }
    }
}
