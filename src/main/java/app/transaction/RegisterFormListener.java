/*
 * Turns one press of the registration submit button into a blocking message, a summary dialog, or
 * a move to the next screen. Mode 0 runs submitOfflineForm, which checks the local database for a
 * customer with the same flag and key. For a customerId that is already set, submitOfflineForm
 * instead inserts a billing row and starts RetailsaleScanActivity. Any other mode works on a
 * RetailSaleRegisterAdapter, asks the server to check a citizen ID through ApiService, and for a
 * set customerId starts MarketingSurveyActivity and finishes the activity. Whenever the form is
 * validated, the entered values are first written into the adapter's public fields, and the
 * summary dialog's next button passes that adapter and the three address strings to
 * SaveCustomerClickListener or SaveAndSignClickListener.
 */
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
 * entered address onward.
 */
public final class RegisterFormListener implements View.OnClickListener {

    /**
     * Selects the path in onClick. The value 0 runs submitOfflineForm against a
     * RegisterFormAdapter, and any other value runs the inline default branch against a
     * RetailSaleRegisterAdapter. The field is final, so one listener instance always follows the
     * same path for its whole life.
     */
    public final int mode;

    /**
     * Typed here only as a RecyclerView adapter. Each path casts it to the concrete form adapter
     * and uses that object as the shared store for the chosen customer type, the copied inputs,
     * the location ids and names, and the activity that hosts every dialog.
     */
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /**
     * The three address inputs are read at the start of each validated click. They are passed as
     * plain strings into the summary line and the save listener and are never stored on the
     * adapter by this class.
     */
    public final EditText houseNoInput;

    public final EditText buildingInput;

    public final EditText streetInput;

    /**
     * The five company inputs are copied into the adapter only when customerFlag is "0". Of these,
     * taxpayerNo, companyName and companyTel are required, and in mode 0 taxpayerNo is also the
     * key of the local duplicate lookup.
     */
    public final EditText taxpayerNoInput;

    public final EditText companyNameInput;

    public final EditText companyNameEnInput;

    public final EditText companyTelInput;

    public final EditText companyEmailInput;

    /**
     * The seven person inputs are copied only when customerFlag is "1". The text of this input
     * becomes citizenId, which is the lookup key in mode 0 and the value sent to the server check
     * in other modes.
     */
    public final EditText newCitizenIdInput;

    public final EditText newFirstNameInput;

    public final EditText newFirstNameEnInput;

    public final EditText newLastNameInput;

    public final EditText newLastNameEnInput;

    public final EditText newTelInput;

    public final EditText newEmailInput;

    /**
     * Both modes use the same fifteen inputs. In mode 0 the "new" inputs fill the flag "1" fields;
     * in other modes they fill the customerFlag "1" fields.
     */
    public RegisterFormListener(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, EditText houseNoInput, EditText buildingInput, EditText streetInput, EditText taxpayerNoInput, EditText companyNameInput, EditText companyNameEnInput, EditText companyTelInput, EditText companyEmailInput, EditText newCitizenIdInput, EditText newFirstNameInput, EditText newFirstNameEnInput, EditText newLastNameInput, EditText newLastNameEnInput, EditText newTelInput, EditText newEmailInput, int mode) {
        // The constructor only stores references and reads no text. Every value is therefore taken
        // from the EditTexts at click time and reflects what the user has typed by then.
        this.mode = mode;
        this.adapter = adapter;
        this.houseNoInput = houseNoInput;
        this.buildingInput = buildingInput;
        this.streetInput = streetInput;
        this.taxpayerNoInput = taxpayerNoInput;
        this.companyNameInput = companyNameInput;
        this.companyNameEnInput = companyNameEnInput;
        this.companyTelInput = companyTelInput;
        this.companyEmailInput = companyEmailInput;
        this.newCitizenIdInput = newCitizenIdInput;
        this.newFirstNameInput = newFirstNameInput;
        this.newFirstNameEnInput = newFirstNameEnInput;
        this.newLastNameInput = newLastNameInput;
        this.newLastNameEnInput = newLastNameEnInput;
        this.newTelInput = newTelInput;
        this.newEmailInput = newEmailInput;
    }

    /**
     * Local-database path. It either validates the form and shows a message or confirmation
     * dialog, or, with customerId already set, inserts a billing row and opens the scan screen.
     */
    private void submitOfflineForm() {
        // Stays null if getLatestBilling yields no rows, in which case the billingId extra sent to
        // RetailsaleScanActivity is null.
        String billingId = null;
        // Declared at method scope and reused by the message dialogs whose cancel button is kept
        // in this variable rather than in a final local. A new dialog is built on every click, so
        // nothing carries over between clicks through these variables.
        Button button;
        Dialog dialog;
        // An empty customerId means the form is validated for a new customer. A non-empty one
        // skips the form and goes straight to billing for that customerId.
        if (((RegisterFormAdapter) adapter).customerId.equals("")) {
            // The three address inputs are read once per click. Both flag branches reuse them in the
            // summary line and pass them to the save listener.
            String houseNo = houseNoInput.getText().toString();
            String building = buildingInput.getText().toString();
            String street = streetInput.getText().toString();
            // If neither radio is checked, customerFlag and customerTypeName keep whatever an earlier
            // click left in them, because they live on adapter rather than in this call.
            if (((RegisterFormAdapter) adapter).companyRadio.isChecked()) {
                ((RegisterFormAdapter) adapter).customerFlag = "0";
                ((RegisterFormAdapter) adapter).customerTypeName = ((RegisterFormAdapter) adapter).activity.getString(R.string.person_type_company);
            } else if (((RegisterFormAdapter) adapter).personRadio.isChecked()) {
                ((RegisterFormAdapter) adapter).customerFlag = "1";
                ((RegisterFormAdapter) adapter).customerTypeName = ((RegisterFormAdapter) adapter).activity.getString(R.string.person_type_individual);
            }
            // customerFlag is still empty only when no customer type radio has been checked on
            // this click or on any earlier one. In that case the user is asked to choose a type
            // and no other field is looked at.
            if (((RegisterFormAdapter) adapter).customerFlag.equals("")) {
                // Every message dialog in this class is built the same way: a new title-less
                // Dialog on R.layout.dialog_confirm, the text placed through
                // DialogUtils.showMessage, then show. After that, btn_cancel gets a
                // DialogDismissListener holding this dialog and an integer that no other call site
                // passes. The method returns right after, so nothing else runs on this click.
                final Dialog dialog2 = new Dialog(((RegisterFormAdapter) adapter).activity);
                // Feature 1 is Window.FEATURE_NO_TITLE. Android requires window features to be
                // requested before setContentView, so this call must stay ahead of the next line.
                dialog2.requestWindowFeature(1);
                dialog2.setContentView(R.layout.dialog_confirm);
                Button successButton = dialog2.findViewById(R.id.btn_success);
                final Button cancelButton = dialog2.findViewById(R.id.btn_cancel);
                TextView messageText = dialog2.findViewById(R.id.txtMessage);
                // prepareWindow runs before showMessage because Java evaluates arguments first.
                // The -1 and -2 passed to it equal ViewGroup.LayoutParams MATCH_PARENT and
                // WRAP_CONTENT.
                DialogUtils.showMessage(DialogUtils.prepareWindow(dialog2, -1, -2, false, ((RegisterFormAdapter) adapter).activity), R.string.msg_select_customer_type, messageText, successButton, 8);
                dialog2.show();
                cancelButton.setOnClickListener(new DialogDismissListener(dialog2, 10));
                return;
            }
            // The inputs are copied into adapter before validation, so the confirmation dialog and
            // SaveCustomerClickListener read this click's values. Each click overwrites them.
            if (((RegisterFormAdapter) adapter).customerFlag.equals("0")) {
                ((RegisterFormAdapter) adapter).taxpayerNo = taxpayerNoInput.getText().toString();
                ((RegisterFormAdapter) adapter).companyName = companyNameInput.getText().toString();
                ((RegisterFormAdapter) adapter).companyNameEn = companyNameEnInput.getText().toString();
                ((RegisterFormAdapter) adapter).companyTel = companyTelInput.getText().toString();
                ((RegisterFormAdapter) adapter).companyEmail = companyEmailInput.getText().toString();
                // companyNameEn and companyEmail are captured but not required. The four location
                // codes are not read from the inputs here; they must already be non-empty in
                // state.
                if (((RegisterFormAdapter) adapter).taxpayerNo.equals("") || ((RegisterFormAdapter) adapter).companyName.equals("") || ((RegisterFormAdapter) adapter).companyTel.equals("") || ((RegisterFormAdapter) adapter).countryId.equals("") || ((RegisterFormAdapter) adapter).provinceId.equals("") || ((RegisterFormAdapter) adapter).districtId.equals("") || ((RegisterFormAdapter) adapter).subDistrictId.equals("")) {
                    // Lands here when any one of the seven checked values is empty. The message is
                    // the same msg_select_customer_type text used when no type is chosen, so the
                    // dialog does not name the missing field.
                    Dialog dialog3 = new Dialog(((RegisterFormAdapter) adapter).activity);
                    dialog3.requestWindowFeature(1);
                    dialog3.setContentView(R.layout.dialog_confirm);
                    Button successButton = dialog3.findViewById(R.id.btn_success);
                    final Button cancelButton = dialog3.findViewById(R.id.btn_cancel);
                    TextView messageText = dialog3.findViewById(R.id.txtMessage);
                    DialogUtils.showMessage(DialogUtils.prepareWindow(dialog3, -1, -2, false, ((RegisterFormAdapter) adapter).activity), R.string.msg_select_customer_type, messageText, successButton, 8);
                    dialog3.show();
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog3, 14));
                    return;
                }
                // The lookup is keyed by customerFlag and taxpayerNo, scoped by userSidx.
                Cursor customerCursor = ((RegisterFormAdapter) adapter).dbHelper.queryCustomers(((RegisterFormAdapter) adapter).customerFlag, ((RegisterFormAdapter) adapter).taxpayerNo, ((RegisterFormAdapter) adapter).userSidx);
                // Collects every matching row. Only the list size is used below, so the
                // CustomerProfile objects serve only as a count.
                ArrayList<CustomerProfile> matches = new ArrayList<>();
                // The outer while moves to the first row, and the inner do-while reads that row
                // and each one after it. When the inner loop ends, the cursor is past the last
                // row, so the outer test fails and each row is added exactly once. For 0 rows
                // neither body runs. For 3 rows the outer test succeeds once and the inner body
                // runs three times.
                while (customerCursor.moveToNext()) {
                    do {
                        // getColumnIndex returns -1 for a name the cursor lacks, so each name read
                        // here has to match a column of the query that queryCustomers runs.
                        matches.add(new CustomerProfile(customerCursor.getInt(customerCursor.getColumnIndex("id")), customerCursor.getString(customerCursor.getColumnIndex("citizen_id")), customerCursor.getString(customerCursor.getColumnIndex("first_name")), customerCursor.getString(customerCursor.getColumnIndex("last_name")), customerCursor.getString(customerCursor.getColumnIndex("first_name_en")), customerCursor.getString(customerCursor.getColumnIndex("last_name_en")), customerCursor.getString(customerCursor.getColumnIndex("tel_no")), customerCursor.getInt(customerCursor.getColumnIndex("sex")), customerCursor.getString(customerCursor.getColumnIndex("address")), customerCursor.getString(customerCursor.getColumnIndex("address2")), customerCursor.getString(customerCursor.getColumnIndex("address3")), customerCursor.getInt(customerCursor.getColumnIndex("cidx")), customerCursor.getInt(customerCursor.getColumnIndex("pidx")), customerCursor.getInt(customerCursor.getColumnIndex("aidx")), customerCursor.getInt(customerCursor.getColumnIndex("sub_district")), customerCursor.getString(customerCursor.getColumnIndex("zip_code")), customerCursor.getString(customerCursor.getColumnIndex("create_date")), customerCursor.getString(customerCursor.getColumnIndex("username")), customerCursor.getInt(customerCursor.getColumnIndex("customer_flag")), customerCursor.getInt(customerCursor.getColumnIndex("sidx_create")), customerCursor.getInt(customerCursor.getColumnIndex("map_signature")), customerCursor.getInt(customerCursor.getColumnIndex("cusid_server")), customerCursor.getInt(customerCursor.getColumnIndex("upload_flag")), customerCursor.getInt(customerCursor.getColumnIndex("agreement_version")), customerCursor.getInt(customerCursor.getColumnIndex("agreement_flag")), customerCursor.getInt(customerCursor.getColumnIndex("agreement_flag2")), customerCursor.getInt(customerCursor.getColumnIndex("agreement_cidx")), customerCursor.getString(customerCursor.getColumnIndex("email")), customerCursor.getString(customerCursor.getColumnIndex("cidx_name")), customerCursor.getString(customerCursor.getColumnIndex("pidx_name")), customerCursor.getString(customerCursor.getColumnIndex("aidx_name")), customerCursor.getString(customerCursor.getColumnIndex("sdidx_name"))));
                    } while (customerCursor.moveToNext());
                }
                // Closed as soon as the rows are read and before any dialog is shown, so no cursor
                // stays open whichever branch follows.
                customerCursor.close();
                // Any existing local customer with flag "0" and the same taxpayerNo for this
                // userSidx blocks the summary. The user sees msg_customer_exists, and the values
                // just copied stay in the adapter until the next click overwrites them.
                if (matches.size() != 0) {
                    final Dialog dialog4 = new Dialog(((RegisterFormAdapter) adapter).activity);
                    dialog4.requestWindowFeature(1);
                    dialog4.setContentView(R.layout.dialog_confirm);
                    Button successButton = dialog4.findViewById(R.id.btn_success);
                    final Button cancelButton = dialog4.findViewById(R.id.btn_cancel);
                    TextView messageText = dialog4.findViewById(R.id.txtMessage);
                    DialogUtils.showMessage(DialogUtils.prepareWindow(dialog4, -1, -2, false, ((RegisterFormAdapter) adapter).activity), R.string.msg_customer_exists, messageText, successButton, 8);
                    dialog4.show();
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog4, 12));
                    return;
                }
                // No match was found, so the company summary is built from the adapter fields just
                // copied. It therefore shows the same values held in the adapter object that the
                // next button's listener is given.
                dialog = new Dialog(((RegisterFormAdapter) adapter).activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_register_summary);
                TextView typeText = dialog.findViewById(R.id.tv_type);
                ConstraintLayout personGroup = dialog.findViewById(R.id.layout_summary_person);
                ConstraintLayout companyGroup = dialog.findViewById(R.id.layout_summary_company);
                TextView companyNameText = dialog.findViewById(R.id.tv_company_tax_id);
                TextView companyNameEnText = dialog.findViewById(R.id.tv_company_name);
                TextView companyPhoneText = dialog.findViewById(R.id.tv_company_phone);
                TextView companyEmailText = dialog.findViewById(R.id.tv_company_name_alt);
                TextView companyAddressText = dialog.findViewById(R.id.tv_company_address);
                TextView taxpayerNoText = dialog.findViewById(R.id.tv_company_id);
                final Button backButton = dialog.findViewById(R.id.btn_back);
                Button nextButton = dialog.findViewById(R.id.btn_next);
                // applyWindowLayout takes the same -1, -2 and false arguments that prepareWindow
                // takes in the message dialogs, and its return value is not used here.
                DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                // Visibility 8 is View.GONE and 0 is View.VISIBLE. Flag "0" shows the R.id.layout_summary_company
                // group and hides R.id.layout_summary_person; the flag "1" dialog does the reverse.
                personGroup.setVisibility(8);
                companyGroup.setVisibility(0);
                // customerTypeName is the R.string.person_type_company text if the company radio
                // was checked on this click. Otherwise it is whatever an earlier click set.
                typeText.setText(((RegisterFormAdapter) adapter).customerTypeName);
                companyNameText.setText(((RegisterFormAdapter) adapter).companyName);
                companyNameEnText.setText(((RegisterFormAdapter) adapter).companyNameEn);
                companyPhoneText.setText(((RegisterFormAdapter) adapter).companyTel);
                companyEmailText.setText(((RegisterFormAdapter) adapter).companyEmail);
                taxpayerNoText.setText(((RegisterFormAdapter) adapter).taxpayerNo);
                // The summary line joins the three address inputs with the location names. Java
                // prints any null part as "null".
                companyAddressText.setText(houseNo + " " + building + " " + street + " " + ((RegisterFormAdapter) adapter).subDistrictName + " " + ((RegisterFormAdapter) adapter).districtName + " " + ((RegisterFormAdapter) adapter).provinceName + " " + ((RegisterFormAdapter) adapter).postcode + " " + ((RegisterFormAdapter) adapter).countryName);
                dialog.show();
                // btn_back gets a DialogDismissListener and no other handler. The adapter fields
                // copied above are not cleared, so a later submit starts from whatever the inputs
                // then hold.
                backButton.setOnClickListener(new DialogDismissListener(dialog, 13));
                // This passes 0 here and 1 from the flag "1" branch. The address strings are those
                // read at the start of this click, not re-read when the button is pressed.
                nextButton.setOnClickListener(new SaveCustomerClickListener((RegisterFormAdapter) adapter, houseNo, building, street, 0));
                // Every branch under the empty-customerId test returns. That keeps control from
                // falling past the outer if into the billing code for a known customerId.
                return;
            } else if (((RegisterFormAdapter) adapter).customerFlag.equals("1")) {
                ((RegisterFormAdapter) adapter).citizenId = newCitizenIdInput.getText().toString();
                ((RegisterFormAdapter) adapter).firstName = newFirstNameInput.getText().toString();
                ((RegisterFormAdapter) adapter).firstNameEn = newFirstNameEnInput.getText().toString();
                ((RegisterFormAdapter) adapter).lastName = newLastNameInput.getText().toString();
                ((RegisterFormAdapter) adapter).lastNameEn = newLastNameEnInput.getText().toString();
                ((RegisterFormAdapter) adapter).tel = newTelInput.getText().toString();
                ((RegisterFormAdapter) adapter).email = newEmailInput.getText().toString();
                // The same rule applies here: with no radio checked, genderCode and genderName
                // keep their earlier values.
                if (((RegisterFormAdapter) adapter).maleRadio.isChecked()) {
                    ((RegisterFormAdapter) adapter).genderCode = "0";
                    ((RegisterFormAdapter) adapter).genderName = ((RegisterFormAdapter) adapter).activity.getResources().getString(R.string.sex_male);
                } else if (((RegisterFormAdapter) adapter).femaleRadio.isChecked()) {
                    ((RegisterFormAdapter) adapter).genderCode = "1";
                    ((RegisterFormAdapter) adapter).genderName = ((RegisterFormAdapter) adapter).activity.getResources().getString(R.string.sex_female);
                } else if (((RegisterFormAdapter) adapter).unspecifiedRadio.isChecked()) {
                    ((RegisterFormAdapter) adapter).genderCode = "2";
                    ((RegisterFormAdapter) adapter).genderName = ((RegisterFormAdapter) adapter).activity.getResources().getString(R.string.sex_not_specified);
                }
                // The check-digit test runs only when systemCidx is "211" and citizenId is not
                // the literal "0000000000000". Any other case sets citizenIdValid to true without
                // testing.
                if (((RegisterFormAdapter) adapter).systemCidx.equals("211") && !((RegisterFormAdapter) adapter).citizenId.equals("0000000000000")) {
                    // A local copy, so the format test and the digit loop below read the same
                    // string.
                    String citizenId = ((RegisterFormAdapter) adapter).citizenId;
                    // 13-digit ID: the last digit is a mod-11 check digit over the first twelve
                    if (citizenId.matches("[0-9]{13}")) {
                        // One slot per character. After the format test that is always 13 slots.
                        int[] digits = new int[citizenId.length()];
                        for (int i = 0; i < citizenId.length(); i++) {
                            int i2 = i + 1;
                            // substring(i, i2) isolates one character, so parseInt yields a single
                            // digit from 0 to 9. The regex above ensures this parse cannot fail.
                            digits[i] = Integer.parseInt(citizenId.substring(i, i2));
                        }
                        // Weights run from 13 down to 2 over the first twelve digits. For
                        // 1234567890121 the products are 13, 24, 33, 40, 45, 48, 49, 48, 45, 0, 3
                        // and 4, which sum to 352.
                        int weightedSum = (digits[0] * 13) + (digits[1] * 12) + (digits[2] * 11) + (digits[3] * 10) + (digits[4] * 9) + (digits[5] * 8) + (digits[6] * 7) + (digits[7] * 6) + (digits[8] * 5) + (digits[9] * 4) + (digits[10] * 3) + (digits[11] * 2);
                        // weightedSum % 11 is always 0 to 10, so checkDigit is 1 to 11 at this
                        // point. In the example, 352 % 11 is 0, so checkDigit is 11.
                        int checkDigit = 11 - (weightedSum % 11);
                        // A two-digit result keeps only its last digit: 10 becomes 0 and 11
                        // becomes 1. In the example, 11 becomes 1, which equals the thirteenth
                        // digit, so 1234567890121 passes.
                        if (String.valueOf(checkDigit).length() == 2) {
                            String valueOf = String.valueOf(checkDigit);
                            checkDigit = Integer.parseInt(valueOf.substring(valueOf.length() - 1));
                        }
                        ((RegisterFormAdapter) adapter).citizenIdValid = digits[12] == checkDigit;
                    } else {
                        ((RegisterFormAdapter) adapter).citizenIdValid = false;
                    }
                } else {
                    ((RegisterFormAdapter) adapter).citizenIdValid = true;
                }
                // A false citizenIdValid skips field validation and the duplicate lookup. It goes
                // straight to the separate message dialog further down.
                if (((RegisterFormAdapter) adapter).citizenIdValid) {
                    // firstNameEn, lastNameEn and email may be empty. genderCode must be set, so one
                    // of the three radios must have been checked on this or an earlier click.
                    if (((RegisterFormAdapter) adapter).citizenId.equals("") || ((RegisterFormAdapter) adapter).firstName.equals("") || ((RegisterFormAdapter) adapter).lastName.equals("") || ((RegisterFormAdapter) adapter).tel.equals("") || ((RegisterFormAdapter) adapter).countryId.equals("") || ((RegisterFormAdapter) adapter).provinceId.equals("") || ((RegisterFormAdapter) adapter).districtId.equals("") || ((RegisterFormAdapter) adapter).subDistrictId.equals("") || ((RegisterFormAdapter) adapter).genderCode.equals("")) {
                        // Any empty required value lands here with the msg_select_customer_type
                        // message. No database lookup runs for this click.
                        Dialog dialog5 = new Dialog(((RegisterFormAdapter) adapter).activity);
                        dialog5.requestWindowFeature(1);
                        dialog5.setContentView(R.layout.dialog_confirm);
                        Button successButton = dialog5.findViewById(R.id.btn_success);
                        button = dialog5.findViewById(R.id.btn_cancel);
                        TextView messageText = dialog5.findViewById(R.id.txtMessage);
                        DialogUtils.showMessage(DialogUtils.prepareWindow(dialog5, -1, -2, false, ((RegisterFormAdapter) adapter).activity), R.string.msg_select_customer_type, messageText, successButton, 8);
                        dialog5.show();
                        button.setOnClickListener(new DialogDismissListener(dialog5, 17));
                        return;
                    }
                    // The lookup is keyed by customerFlag and the value held in citizenId, scoped
                    // by userSidx.
                    Cursor customerCursor = ((RegisterFormAdapter) adapter).dbHelper.queryCustomers(((RegisterFormAdapter) adapter).customerFlag, ((RegisterFormAdapter) adapter).citizenId, ((RegisterFormAdapter) adapter).userSidx);
                    ArrayList<CustomerProfile> matches = new ArrayList<>();
                    // Same loop shape as in the company branch: each row is added once, and an
                    // empty result leaves matches empty.
                    while (customerCursor.moveToNext()) {
                        do {
                            matches.add(new CustomerProfile(customerCursor.getInt(customerCursor.getColumnIndex("id")), customerCursor.getString(customerCursor.getColumnIndex("citizen_id")), customerCursor.getString(customerCursor.getColumnIndex("first_name")), customerCursor.getString(customerCursor.getColumnIndex("last_name")), customerCursor.getString(customerCursor.getColumnIndex("first_name_en")), customerCursor.getString(customerCursor.getColumnIndex("last_name_en")), customerCursor.getString(customerCursor.getColumnIndex("tel_no")), customerCursor.getInt(customerCursor.getColumnIndex("sex")), customerCursor.getString(customerCursor.getColumnIndex("address")), customerCursor.getString(customerCursor.getColumnIndex("address2")), customerCursor.getString(customerCursor.getColumnIndex("address3")), customerCursor.getInt(customerCursor.getColumnIndex("cidx")), customerCursor.getInt(customerCursor.getColumnIndex("pidx")), customerCursor.getInt(customerCursor.getColumnIndex("aidx")), customerCursor.getInt(customerCursor.getColumnIndex("sub_district")), customerCursor.getString(customerCursor.getColumnIndex("zip_code")), customerCursor.getString(customerCursor.getColumnIndex("create_date")), customerCursor.getString(customerCursor.getColumnIndex("username")), customerCursor.getInt(customerCursor.getColumnIndex("customer_flag")), customerCursor.getInt(customerCursor.getColumnIndex("sidx_create")), customerCursor.getInt(customerCursor.getColumnIndex("map_signature")), customerCursor.getInt(customerCursor.getColumnIndex("cusid_server")), customerCursor.getInt(customerCursor.getColumnIndex("upload_flag")), customerCursor.getInt(customerCursor.getColumnIndex("agreement_version")), customerCursor.getInt(customerCursor.getColumnIndex("agreement_flag")), customerCursor.getInt(customerCursor.getColumnIndex("agreement_flag2")), customerCursor.getInt(customerCursor.getColumnIndex("agreement_cidx")), customerCursor.getString(customerCursor.getColumnIndex("email")), customerCursor.getString(customerCursor.getColumnIndex("cidx_name")), customerCursor.getString(customerCursor.getColumnIndex("pidx_name")), customerCursor.getString(customerCursor.getColumnIndex("aidx_name")), customerCursor.getString(customerCursor.getColumnIndex("sdidx_name"))));
                        } while (customerCursor.moveToNext());
                    }
                    // Closed before either dialog below is built, whichever one is shown.
                    customerCursor.close();
                    // Zero matches means no local customer with flag "1" and this citizenId exists
                    // for userSidx, so the person summary is offered. Any match skips this block
                    // and reaches the msg_customer_exists dialog after it.
                    if (matches.size() == 0) {
                        Dialog dialog7 = new Dialog(((RegisterFormAdapter) adapter).activity);
                        dialog7.requestWindowFeature(1);
                        dialog7.setContentView(R.layout.dialog_register_summary);
                        TextView typeText = dialog7.findViewById(R.id.tv_type);
                        ConstraintLayout personGroup = dialog7.findViewById(R.id.layout_summary_person);
                        ConstraintLayout companyGroup = dialog7.findViewById(R.id.layout_summary_company);
                        TextView personIdText = dialog7.findViewById(R.id.tv_person_id);
                        TextView personNameText = dialog7.findViewById(R.id.tv_person_name_en);
                        TextView personNameEnText = dialog7.findViewById(R.id.tv_person_name);
                        TextView personGenderText = dialog7.findViewById(R.id.tv_person_nationality);
                        TextView personTelText = dialog7.findViewById(R.id.tv_person_email);
                        TextView personEmailText = dialog7.findViewById(R.id.tv_person_phone);
                        TextView personAddressText = dialog7.findViewById(R.id.tv_person_address);
                        final Button backButton = dialog7.findViewById(R.id.btn_back);
                        Button nextButton = dialog7.findViewById(R.id.btn_next);
                        DialogUtils.applyWindowLayout(dialog7, -1, -2, false);
                        companyGroup.setVisibility(8);
                        personGroup.setVisibility(0);
                        typeText.setText(((RegisterFormAdapter) adapter).customerTypeName);
                        personIdText.setText(((RegisterFormAdapter) adapter).citizenId);
                        // Each name line is first name, one space, then last name. With both
                        // English inputs empty, the line below shows a single space.
                        personNameText.setText(((RegisterFormAdapter) adapter).firstName + " " + ((RegisterFormAdapter) adapter).lastName);
                        personNameEnText.setText(((RegisterFormAdapter) adapter).firstNameEn + " " + ((RegisterFormAdapter) adapter).lastNameEn);
                        // genderName is the text of the gender radio read on this click. If none
                        // was checked, it is an earlier click's value.
                        personGenderText.setText(((RegisterFormAdapter) adapter).genderName);
                        personTelText.setText(((RegisterFormAdapter) adapter).tel);
                        personEmailText.setText(((RegisterFormAdapter) adapter).email);
                        // Same address layout as the company summary in this method, including
                        // subDistrictName and postcode.
                        personAddressText.setText(houseNo + " " + building + " " + street + " " + ((RegisterFormAdapter) adapter).subDistrictName + " " + ((RegisterFormAdapter) adapter).districtName + " " + ((RegisterFormAdapter) adapter).provinceName + " " + ((RegisterFormAdapter) adapter).postcode + " " + ((RegisterFormAdapter) adapter).countryName);
                        dialog7.show();
                        // As with the company summary, going back clears nothing that was copied
                        // into the adapter.
                        backButton.setOnClickListener(new DialogDismissListener(dialog7, 16));
                        // This passes 1, with the address strings read at the start of this click.
                        nextButton.setOnClickListener(new SaveCustomerClickListener((RegisterFormAdapter) adapter, houseNo, building, street, 1));
                        return;
                    }
                    // Reached when matches is not empty: this citizenId is already registered
                    // locally for userSidx, so no summary or save is offered.
                    final Dialog dialog8 = new Dialog(((RegisterFormAdapter) adapter).activity);
                    dialog8.requestWindowFeature(1);
                    dialog8.setContentView(R.layout.dialog_confirm);
                    Button successButton = dialog8.findViewById(R.id.btn_success);
                    final Button cancelButton = dialog8.findViewById(R.id.btn_cancel);
                    TextView messageText = dialog8.findViewById(R.id.txtMessage);
                    DialogUtils.showMessage(DialogUtils.prepareWindow(dialog8, -1, -2, false, ((RegisterFormAdapter) adapter).activity), R.string.msg_customer_exists, messageText, successButton, 8);
                    dialog8.show();
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog8, 15));
                    return;
                }
                // Reached only when citizenIdValid is false, that is, systemCidx is "211" and the
                // value fails the format or check-digit test. Unlike the other message dialogs,
                // this one uses its own message and replaces the OK button text.
                Dialog dialog9 = new Dialog(((RegisterFormAdapter) adapter).activity);
                dialog9.requestWindowFeature(1);
                dialog9.setContentView(R.layout.dialog_confirm);
                Button successButton = dialog9.findViewById(R.id.btn_success);
                button = dialog9.findViewById(R.id.btn_cancel);
                TextView messageText = dialog9.findViewById(R.id.txtMessage);
                DialogUtils.showMessage(DialogUtils.prepareWindow(dialog9, -1, -2, false, ((RegisterFormAdapter) adapter).activity), R.string.msg_invalid_citizen_id, messageText, successButton, 8);
                // The relabelled button is btn_cancel, the same button that receives the
                // DialogDismissListener below.
                button.setText(((RegisterFormAdapter) adapter).activity.getResources().getString(R.string.close));
                dialog9.show();
                button.setOnClickListener(new DialogDismissListener(dialog9, 18));
                return;
            } else {
                // Reached for any customerFlag other than "0" and "1".
                Dialog dialog10 = new Dialog(((RegisterFormAdapter) adapter).activity);
                dialog10.requestWindowFeature(1);
                dialog10.setContentView(R.layout.dialog_confirm);
                Button successButton = dialog10.findViewById(R.id.btn_success);
                button = dialog10.findViewById(R.id.btn_cancel);
                TextView messageText = dialog10.findViewById(R.id.txtMessage);
                DialogUtils.showMessage(DialogUtils.prepareWindow(dialog10, -1, -2, false, ((RegisterFormAdapter) adapter).activity), R.string.msg_select_customer_type, messageText, successButton, 8);
                dialog10.show();
                button.setOnClickListener(new DialogDismissListener(dialog10, 11));
                return;
            }
        }
        // Only reached with a non-empty customerId.
        Activity activity = ((RegisterFormAdapter) adapter).activity;
        // insertBilling gets userSidx, the constant "1" and customerId. When it returns false,
        // nothing more happens on this click: no dialog and no navigation.
        if (((RegisterFormAdapter) adapter).dbHelper.insertBilling(((RegisterFormAdapter) adapter).userSidx, "1", ((RegisterFormAdapter) adapter).customerId)) {
            // Read right after the insert. Its first column becomes billingId for the scan screen.
            Cursor latestBilling = ((RegisterFormAdapter) adapter).dbHelper.getLatestBilling();
            // If the cursor has several rows, each one overwrites billingId, so the last row's
            // first column wins. With no rows, billingId stays null.
            while (latestBilling.moveToNext()) {
                billingId = latestBilling.getString(0);
            }
            latestBilling.close();
            Intent intent = new Intent(activity, RetailsaleScanActivity.class);
            intent.putExtra("customerId", ((RegisterFormAdapter) adapter).customerId);
            intent.putExtra("billingId", billingId);
            // This path always sends statusOnline false. The other mode's known-customer path
            // starts MarketingSurveyActivity and sends no such extra.
            intent.putExtra("statusOnline", false);
            // The activity is not finished here, unlike the known-customer path in onClick.
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onClick(View v) {
        // Assigned only on the known-customer path at the end of the default branch.
        Intent intent;
        // mode 0 works on the local database form, any other mode on the online form
        switch (mode) {
        case 0:
            // Mode 0 does all its work, including dialogs and navigation, inside
            // submitOfflineForm.
            submitOfflineForm();
            break;
        default:
            // Any non-zero mode requires adapter to be a RetailSaleRegisterAdapter, and mode 0
            // requires a RegisterFormAdapter. A mismatch throws ClassCastException on the first
            // click.
            RetailSaleRegisterAdapter form = (RetailSaleRegisterAdapter) this.adapter;
            // An empty customerId validates the form. A non-empty customerId skips it and opens
            // MarketingSurveyActivity.
            if (form.customerId.equals("")) {
                // As in mode 0, the address strings are taken once per click and passed by value
                // to the summary text and to SaveAndSignClickListener.
                String houseNo = houseNoInput.getText().toString();
                String building = buildingInput.getText().toString();
                String street = streetInput.getText().toString();
                // As in submitOfflineForm, with neither radio checked, customerFlag and customerTypeName keep
                // their earlier values.
                if (form.companyRadio.isChecked()) {
                    form.customerFlag = "0";
                    form.customerTypeName = form.activity.getString(R.string.person_type_company);
                } else if (form.personRadio.isChecked()) {
                    form.customerFlag = "1";
                    form.customerTypeName = form.activity.getString(R.string.person_type_individual);
                }
                // Empty only if no type radio has ever been checked while this form object was in
                // use.
                if (form.customerFlag.equals("")) {
                    // A message dialog built the same way as in mode 0, with its own integer for
                    // DialogDismissListener.
                    final Dialog dialog = new Dialog(form.activity);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_confirm);
                    Button successButton = dialog.findViewById(R.id.btn_success);
                    final Button cancelButton = dialog.findViewById(R.id.btn_cancel);
                    TextView messageText = dialog.findViewById(R.id.txtMessage);
                    DialogUtils.showMessage(DialogUtils.prepareWindow(dialog, -1, -2, false, form.activity), R.string.msg_select_customer_type, messageText, successButton, 8);
                    dialog.show();
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog, 19));
                    return;
                }
                // Unlike mode 0, neither flag runs a local duplicate lookup here. The company
                // branch goes from the required-field check straight to the summary.
                if (form.customerFlag.equals("0")) {
                    // Copied into form before any check, so the summary and the listener it
                    // creates read this click's values.
                    form.taxpayerNo = taxpayerNoInput.getText().toString();
                    form.companyName = companyNameInput.getText().toString();
                    form.companyNameEn = companyNameEnInput.getText().toString();
                    form.companyTel = companyTelInput.getText().toString();
                    form.companyEmail = companyEmailInput.getText().toString();
                    // Country ids "116" and "146" do not require countryId or subDistrictId, and
                    // their summary line leaves out subDistrictName and postcode.
                    if (form.countryId.equals("116") || form.countryId.equals("146")) {
                        // companyNameEn and companyEmail are captured but never required.
                        if (form.taxpayerNo.equals("") || form.companyName.equals("") || form.companyTel.equals("") || form.provinceId.equals("") || form.districtId.equals("")) {
                            // One of the five values required for these two countries is empty.
                            // countryId itself is known here, because it is "116" or "146".
                            final Dialog dialog2 = new Dialog(form.activity);
                            dialog2.requestWindowFeature(1);
                            dialog2.setContentView(R.layout.dialog_confirm);
                            Button successButton = dialog2.findViewById(R.id.btn_success);
                            final Button cancelButton = dialog2.findViewById(R.id.btn_cancel);
                            TextView messageText = dialog2.findViewById(R.id.txtMessage);
                            DialogUtils.showMessage(DialogUtils.prepareWindow(dialog2, -1, -2, false, form.activity), R.string.msg_select_customer_type, messageText, successButton, 8);
                            dialog2.show();
                            cancelButton.setOnClickListener(new DialogDismissListener(dialog2, 26));
                            return;
                        }
                        // All five required values are present, so the company summary is built as
                        // in mode 0.
                        Dialog dialog3 = new Dialog(form.activity);
                        dialog3.requestWindowFeature(1);
                        dialog3.setContentView(R.layout.dialog_register_summary);
                        TextView typeText = dialog3.findViewById(R.id.tv_type);
                        ConstraintLayout personGroup = dialog3.findViewById(R.id.layout_summary_person);
                        ConstraintLayout companyGroup = dialog3.findViewById(R.id.layout_summary_company);
                        TextView companyNameText = dialog3.findViewById(R.id.tv_company_tax_id);
                        TextView companyNameEnText = dialog3.findViewById(R.id.tv_company_name);
                        TextView companyPhoneText = dialog3.findViewById(R.id.tv_company_phone);
                        TextView companyEmailText = dialog3.findViewById(R.id.tv_company_name_alt);
                        TextView companyAddressText = dialog3.findViewById(R.id.tv_company_address);
                        TextView taxpayerNoText = dialog3.findViewById(R.id.tv_company_id);
                        final Button backButton = dialog3.findViewById(R.id.btn_back);
                        Button nextButton = dialog3.findViewById(R.id.btn_next);
                        DialogUtils.applyWindowLayout(dialog3, -1, -2, false);
                        personGroup.setVisibility(8);
                        companyGroup.setVisibility(0);
                        typeText.setText(form.customerTypeName);
                        companyNameText.setText(form.companyName);
                        companyNameEnText.setText(form.companyNameEn);
                        companyPhoneText.setText(form.companyTel);
                        companyEmailText.setText(form.companyEmail);
                        taxpayerNoText.setText(form.taxpayerNo);
                        // Example: house "12", building "A", street "Main", district "X", province
                        // "Y" and country "Z" give "12 A Main X Y Z". An empty input still leaves
                        // its surrounding spaces, so an empty building gives "12  Main X Y Z".
                        companyAddressText.setText(houseNo + " " + building + " " + street + " " + form.districtName + " " + form.provinceName + " " + form.countryName);
                        dialog3.show();
                        backButton.setOnClickListener(new DialogDismissListener(dialog3, 25));
                        // SaveAndSignClickListener codes for customerFlag "0": 2 for country ids
                        // "116" and "146", and 1 for all others. The customerFlag "1" branch uses 0
                        // and 3 in the same way.
                        nextButton.setOnClickListener(new SaveAndSignClickListener(form, houseNo, building, street, 2));
                        return;
                    } else if (form.taxpayerNo.equals("") || form.companyName.equals("") || form.companyTel.equals("") || form.countryId.equals("") || form.provinceId.equals("") || form.districtId.equals("") || form.subDistrictId.equals("")) {
                        final Dialog dialog4 = new Dialog(form.activity);
                        dialog4.requestWindowFeature(1);
                        dialog4.setContentView(R.layout.dialog_confirm);
                        Button successButton = dialog4.findViewById(R.id.btn_success);
                        final Button cancelButton = dialog4.findViewById(R.id.btn_cancel);
                        TextView messageText = dialog4.findViewById(R.id.txtMessage);
                        DialogUtils.showMessage(DialogUtils.prepareWindow(dialog4, -1, -2, false, form.activity), R.string.msg_select_customer_type, messageText, successButton, 8);
                        dialog4.show();
                        cancelButton.setOnClickListener(new DialogDismissListener(dialog4, 24));
                        return;
                    } else {
                        // Reached only when all seven values are present for a country other than
                        // "116" and "146".
                        Dialog dialog5 = new Dialog(form.activity);
                        dialog5.requestWindowFeature(1);
                        dialog5.setContentView(R.layout.dialog_register_summary);
                        TextView typeText = dialog5.findViewById(R.id.tv_type);
                        ConstraintLayout personGroup = dialog5.findViewById(R.id.layout_summary_person);
                        ConstraintLayout companyGroup = dialog5.findViewById(R.id.layout_summary_company);
                        TextView companyNameText = dialog5.findViewById(R.id.tv_company_tax_id);
                        TextView companyNameEnText = dialog5.findViewById(R.id.tv_company_name);
                        TextView companyPhoneText = dialog5.findViewById(R.id.tv_company_phone);
                        TextView companyEmailText = dialog5.findViewById(R.id.tv_company_name_alt);
                        TextView companyAddressText = dialog5.findViewById(R.id.tv_company_address);
                        TextView taxpayerNoText = dialog5.findViewById(R.id.tv_company_id);
                        final Button backButton = dialog5.findViewById(R.id.btn_back);
                        Button nextButton = dialog5.findViewById(R.id.btn_next);
                        DialogUtils.applyWindowLayout(dialog5, -1, -2, false);
                        personGroup.setVisibility(8);
                        companyGroup.setVisibility(0);
                        typeText.setText(form.customerTypeName);
                        companyNameText.setText(form.companyName);
                        companyNameEnText.setText(form.companyNameEn);
                        companyPhoneText.setText(form.companyTel);
                        companyEmailText.setText(form.companyEmail);
                        taxpayerNoText.setText(form.taxpayerNo);
                        // This summary line adds subDistrictName and postcode, which the "116"/"146" line
                        // leaves out.
                        companyAddressText.setText(houseNo + " " + building + " " + street + " " + form.subDistrictName + " " + form.districtName + " " + form.provinceName + " " + form.postcode + " " + form.countryName);
                        dialog5.show();
                        backButton.setOnClickListener(new DialogDismissListener(dialog5, 23));
                        // Passes 1, the company code for countries other than "116" and "146".
                        nextButton.setOnClickListener(new SaveAndSignClickListener(form, houseNo, building, street, 1));
                        return;
                    }
                } else if (form.customerFlag.equals("1")) {
                    // The inputs are copied into form before the citizen check and validation, so
                    // later steps see this click's values.
                    form.citizenId = newCitizenIdInput.getText().toString();
                    // Each copy overwrites the value left by an earlier click, even when the new
                    // text is empty.
                    form.firstName = newFirstNameInput.getText().toString();
                    form.firstNameEn = newFirstNameEnInput.getText().toString();
                    form.lastName = newLastNameInput.getText().toString();
                    form.lastNameEn = newLastNameEnInput.getText().toString();
                    form.tel = newTelInput.getText().toString();
                    form.email = newEmailInput.getText().toString();
                    // With no radio checked, genderCode and genderName keep their earlier values.
                    if (form.maleRadio.isChecked()) {
                        form.genderCode = "0";
                        form.genderName = form.activity.getResources().getString(R.string.sex_male);
                    } else if (form.femaleRadio.isChecked()) {
                        form.genderCode = "1";
                        form.genderName = form.activity.getResources().getString(R.string.sex_female);
                    } else if (form.unspecifiedRadio.isChecked()) {
                        form.genderCode = "2";
                        form.genderName = form.activity.getResources().getString(R.string.sex_not_specified);
                    }
                    // The server check runs only for systemCidx "211" and a citizenId other
                    // than "0000000000000", unless it has just passed. Retrofit's enqueue returns
                    // at once, and CitizenCheckCallback clicks submit again once the ID passes.
                    if (form.systemCidx.equals("211") && !form.citizenId.equals("0000000000000") && !form.citizenChecked) {
                        // ServiceLocator.getClient() supplies the client that Retrofit uses to
                        // build the ApiService. The request carries appKey and citizenId, and its
                        // result goes to CitizenCheckCallback, which holds form.
                        ServiceLocator.getClient().create(ApiService.class).checkCitizen(form.appKey, form.citizenId).enqueue(new CitizenCheckCallback(form));
                    } else {
                        // No server check is needed for other systemCidx values or for the
                        // excluded literal, so the flag is set directly and validation continues
                        // on this same click.
                        form.citizenChecked = true;
                    }
                    // citizenChecked is false here only right after enqueue. The click then ends
                    // with no dialog, and nothing is shown until the callback acts. On the next
                    // submit the inputs are read again, so the citizenId then checked is whatever
                    // the field holds at that moment.
                    if (!form.citizenChecked) {
                        return;
                    }
                    // A passed check is used once, so the next submit checks the ID it then holds.
                    form.citizenChecked = false;
                    // Required fields differ by country id, as in the customerFlag "0" branch.
                    // firstNameEn, lastNameEn and email are never required.
                    if (form.countryId.equals("116") || form.countryId.equals("146")) {
                        // genderCode must be non-empty, so one of the three radios must have been
                        // checked.
                        if (form.citizenId.equals("") || form.firstName.equals("") || form.lastName.equals("") || form.tel.equals("") || form.provinceId.equals("") || form.districtId.equals("") || form.genderCode.equals("")) {
                            // One of the seven values required for these countries is empty.
                            // countryId and subDistrictId are not among them.
                            final Dialog dialog6 = new Dialog(form.activity);
                            dialog6.requestWindowFeature(1);
                            dialog6.setContentView(R.layout.dialog_confirm);
                            Button successButton = dialog6.findViewById(R.id.btn_success);
                            final Button cancelButton = dialog6.findViewById(R.id.btn_cancel);
                            TextView messageText = dialog6.findViewById(R.id.txtMessage);
                            DialogUtils.showMessage(DialogUtils.prepareWindow(dialog6, -1, -2, false, form.activity), R.string.msg_select_customer_type, messageText, successButton, 8);
                            dialog6.show();
                            cancelButton.setOnClickListener(new DialogDismissListener(dialog6, 21));
                            return;
                        }
                        // All required values are present. Like the company branch, this path
                        // shows the summary without a duplicate lookup.
                        Dialog dialog7 = new Dialog(form.activity);
                        dialog7.requestWindowFeature(1);
                        dialog7.setContentView(R.layout.dialog_register_summary);
                        TextView typeText = dialog7.findViewById(R.id.tv_type);
                        ConstraintLayout personGroup = dialog7.findViewById(R.id.layout_summary_person);
                        ConstraintLayout companyGroup = dialog7.findViewById(R.id.layout_summary_company);
                        TextView personIdText = dialog7.findViewById(R.id.tv_person_id);
                        TextView personNameText = dialog7.findViewById(R.id.tv_person_name_en);
                        TextView personNameEnText = dialog7.findViewById(R.id.tv_person_name);
                        TextView personGenderText = dialog7.findViewById(R.id.tv_person_nationality);
                        TextView personTelText = dialog7.findViewById(R.id.tv_person_email);
                        TextView personEmailText = dialog7.findViewById(R.id.tv_person_phone);
                        TextView personAddressText = dialog7.findViewById(R.id.tv_person_address);
                        final Button backButton = dialog7.findViewById(R.id.btn_back);
                        Button nextButton = dialog7.findViewById(R.id.btn_next);
                        DialogUtils.applyWindowLayout(dialog7, -1, -2, false);
                        // The customerFlag "1" confirmation shows the R.id.layout_summary_person group, as the local
                        // flag "1" dialog does.
                        companyGroup.setVisibility(8);
                        personGroup.setVisibility(0);
                        typeText.setText(form.customerTypeName);
                        personIdText.setText(form.citizenId);
                        personNameText.setText(form.firstName + " " + form.lastName);
                        personNameEnText.setText(form.firstNameEn + " " + form.lastNameEn);
                        personGenderText.setText(form.genderName);
                        personTelText.setText(form.tel);
                        personEmailText.setText(form.email);
                        // The same shortened address as the company summary for these countries,
                        // so a subdistrict or postcode chosen earlier is not shown.
                        personAddressText.setText(houseNo + " " + building + " " + street + " " + form.districtName + " " + form.provinceName + " " + form.countryName);
                        dialog7.show();
                        backButton.setOnClickListener(new DialogDismissListener(dialog7, 20));
                        // This passes 0 for country ids "116" and "146"; the branch below passes
                        // 3.
                        nextButton.setOnClickListener(new SaveAndSignClickListener(form, houseNo, building, street, 0));
                        return;
                    } else if (form.citizenId.equals("") || form.firstName.equals("") || form.lastName.equals("") || form.tel.equals("") || form.countryId.equals("") || form.provinceId.equals("") || form.districtId.equals("") || form.subDistrictId.equals("") || form.genderCode.equals("")) {
                        final Dialog dialog8 = new Dialog(form.activity);
                        dialog8.requestWindowFeature(1);
                        dialog8.setContentView(R.layout.dialog_confirm);
                        Button successButton = dialog8.findViewById(R.id.btn_success);
                        final Button cancelButton = dialog8.findViewById(R.id.btn_cancel);
                        TextView messageText = dialog8.findViewById(R.id.txtMessage);
                        DialogUtils.showMessage(DialogUtils.prepareWindow(dialog8, -1, -2, false, form.activity), R.string.msg_select_customer_type, messageText, successButton, 8);
                        dialog8.show();
                        cancelButton.setOnClickListener(new DialogDismissListener(dialog8, 28));
                        return;
                    } else {
                        // Reached only when all nine values are present for a country other than
                        // "116" and "146".
                        Dialog dialog9 = new Dialog(form.activity);
                        dialog9.requestWindowFeature(1);
                        dialog9.setContentView(R.layout.dialog_register_summary);
                        TextView typeText = dialog9.findViewById(R.id.tv_type);
                        ConstraintLayout personGroup = dialog9.findViewById(R.id.layout_summary_person);
                        ConstraintLayout companyGroup = dialog9.findViewById(R.id.layout_summary_company);
                        TextView personIdText = dialog9.findViewById(R.id.tv_person_id);
                        TextView personNameText = dialog9.findViewById(R.id.tv_person_name_en);
                        TextView personNameEnText = dialog9.findViewById(R.id.tv_person_name);
                        TextView personGenderText = dialog9.findViewById(R.id.tv_person_nationality);
                        TextView personTelText = dialog9.findViewById(R.id.tv_person_email);
                        TextView personEmailText = dialog9.findViewById(R.id.tv_person_phone);
                        TextView personAddressText = dialog9.findViewById(R.id.tv_person_address);
                        final Button backButton = dialog9.findViewById(R.id.btn_back);
                        Button nextButton = dialog9.findViewById(R.id.btn_next);
                        DialogUtils.applyWindowLayout(dialog9, -1, -2, false);
                        companyGroup.setVisibility(8);
                        personGroup.setVisibility(0);
                        typeText.setText(form.customerTypeName);
                        personIdText.setText(form.citizenId);
                        personNameText.setText(form.firstName + " " + form.lastName);
                        personNameEnText.setText(form.firstNameEn + " " + form.lastNameEn);
                        personGenderText.setText(form.genderName);
                        personTelText.setText(form.tel);
                        personEmailText.setText(form.email);
                        // The full address line, with subDistrictName and postcode, as in the
                        // company summary for these countries.
                        personAddressText.setText(houseNo + " " + building + " " + street + " " + form.subDistrictName + " " + form.districtName + " " + form.provinceName + " " + form.postcode + " " + form.countryName);
                        dialog9.show();
                        backButton.setOnClickListener(new DialogDismissListener(dialog9, 27));
                        // Passes 3, the person code for countries other than "116" and "146".
                        nextButton.setOnClickListener(new SaveAndSignClickListener(form, houseNo, building, street, 3));
                        return;
                    }
                } else {
                    // Reached for any customerFlag other than "0" and "1".
                    final Dialog dialog10 = new Dialog(form.activity);
                    dialog10.requestWindowFeature(1);
                    dialog10.setContentView(R.layout.dialog_confirm);
                    Button successButton = dialog10.findViewById(R.id.btn_success);
                    final Button cancelButton = dialog10.findViewById(R.id.btn_cancel);
                    TextView messageText = dialog10.findViewById(R.id.txtMessage);
                    DialogUtils.showMessage(DialogUtils.prepareWindow(dialog10, -1, -2, false, form.activity), R.string.msg_select_customer_type, messageText, successButton, 8);
                    dialog10.show();
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog10, 22));
                    return;
                }
            }
            // Reached only with a non-empty customerId. customerFlag is not set on this path, so the
            // customerFlag extra carries whatever an earlier click left, possibly empty.
            intent = new Intent(form.activity, MarketingSurveyActivity.class);
            intent.putExtra("customerId", form.customerId);
            intent.putExtra("customerFlag", form.customerFlag);
            form.activity.startActivity(intent);
            // finish removes this activity once MarketingSurveyActivity is started, so back does
            // not return to the form.
            form.activity.finish();
            // Only the known-customer path reaches this break. Every validation branch above
            // returns earlier.
            break;
        }
    }
}
