/*
 * Handles a button click in one of two forms, chosen by the action code given at construction.
 * Action 0 checks a change-password form in a settings screen: it reads three text inputs and
 * shows an alert for empty or mismatched input. When the input is valid, it starts an asynchronous
 * reset request and shows a progress dialog. Any other action resets a retail sale register form
 * held by an adapter: it clears and re-enables the inputs, restores the spinners' adapters and
 * reloads countries. The four constructor objects are untyped and are cast per branch, so their
 * real types depend on the action.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renridor.R;
import com.renridor.SettingActivity;

import app.api.ApiService;
import app.api2.MessageResponse2;
import app.transaction.RetailSaleRegisterAdapter;

import retrofit2.Call;
import app.network.ServiceLocator;
import app.util.DialogUtils;

import java.util.Objects;

public final class FormClickListener implements View.OnClickListener {
    /**
     * Either a SettingActivity for action 0 or a RetailSaleRegisterAdapter for every other action;
     * a mismatched type fails with ClassCastException at the cast in onClick.
     */
    private final Object target;
    private final View firstField;
    /**
     * For action 0 this and thirdField are the new and confirm password inputs; otherwise they are
     * the province and district spinner adapters.
     */
    private final Object secondField;
    private final Object thirdField;
    private final int action;
    /**
     * For action 0 the password the user must type as the old one; otherwise the sub-district
     * spinner adapter.
     */
    private final Object oldValue;

    /**
     * oldValue is the fifth argument and action the last, which differs from the order the fields
     * are declared in.
     */
    public FormClickListener(Object target, View firstField, Object secondField, Object thirdField, Object oldValue, int action) {
        this.target = target;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.oldValue = oldValue;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                SettingActivity activity = (SettingActivity) target;
                EditText oldPasswordInput = (EditText) firstField;
                EditText newPasswordInput = (EditText) secondField;
                EditText confirmPasswordInput = (EditText) thirdField;
                String currentPassword = (String) oldValue;

                String oldPassword = oldPasswordInput.getText().toString();
                String newPassword = newPasswordInput.getText().toString();
                String confirmPassword = confirmPasswordInput.getText().toString();

                // Only exact empty strings count as blank, so a field holding only spaces passes
                // this check.
                if (!oldPassword.equals("") && !newPassword.equals("") && !confirmPassword.equals("")) {
                    // The match check runs before the old-password check, so a wrong old password
                    // together with differing new and confirm values shows the mismatch alert, not
                    // the wrong-password one.
                    if (!newPassword.equals(confirmPassword)) {
                        // new password and confirmation differ
                        final Dialog dialog = new Dialog(activity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_alert);

                        final TextView textView = dialog.findViewById(R.id.textView);
                        final Button ok = dialog.findViewById(R.id.buttonOK);
                        final Button cancel = dialog.findViewById(R.id.buttonClose);

                        // set layout
                        Window window = dialog.getWindow();
                        // Fails fast with NullPointerException if the dialog has no window, before
                        // setLayout would be called on it.
                        Objects.requireNonNull(window);
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.setCanceledOnTouchOutside(false);

                        DialogUtils.showMessage(activity.getResources(), R.string.msg_password_not_match, textView, cancel, View.GONE);
                        dialog.show();
                        // The listener is attached after show; it only closes this alert, leaving
                        // the three inputs as typed.
                        ok.setOnClickListener(new DismissClickListener(dialog, 2));
                    } else if (oldPassword.equals(currentPassword)) {
                        // Builds the reset request from the activity's appKey and userName plus
                        // the new password; nothing is sent until enqueue.
                        Call<MessageResponse2> call = ServiceLocator.getClient().create(ApiService.class)
                                .resetUserPassword(activity.appKey, activity.userName, newPassword);
                        // Created not cancelable, so the user cannot back out while the request
                        // runs; the dialog is handed to the callback below along with the new
                        // password.
                        ProgressDialog progressDialog = ProgressDialog.show(activity, "Load Data", "Loading...", true,
                                false);
                        progressDialog.show();
                        // enqueue returns at once and the result arrives in ResetPasswordCallback,
                        // so this click handler ends with the progress dialog still showing.
                        call.enqueue(new ResetPasswordCallback(activity, progressDialog, newPassword));
                    } else {
                        // old password does not match
                        final Dialog dialog = new Dialog(activity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_alert);

                        final Button cancel = dialog.findViewById(R.id.buttonCancel);
                        final Button ok = dialog.findViewById(R.id.buttonOK);
                        final TextView textView = dialog.findViewById(R.id.textView);

                        // set layout
                        Window window = dialog.getWindow();
                        Objects.requireNonNull(window);
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.setCanceledOnTouchOutside(false);

                        DialogUtils.showMessage(activity.getResources(), R.string.msg_old_password_wrong, textView, cancel, View.GONE);
                        dialog.show();
                        ok.setOnClickListener(new DismissClickListener(dialog, 3));
                    }
                } else {
                    // a field is empty
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_alert);

                    final Button cancel = dialog.findViewById(R.id.buttonCancel);
                    final Button ok = dialog.findViewById(R.id.buttonOK);
                    final TextView textView = dialog.findViewById(R.id.textView);

                    // set layout
                    Window window = dialog.getWindow();
                    Objects.requireNonNull(window);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.setCanceledOnTouchOutside(false);

                    DialogUtils.showMessage(activity.getResources(), R.string.msg_fill_all_fields, textView, cancel, View.GONE);
                    dialog.show();
                    ok.setOnClickListener(new DismissClickListener(dialog, 4));
                }
                break;
            }
            // Every action other than 0 lands here and resets the retail sale register form.
            default:
                RetailSaleRegisterAdapter adapter = (RetailSaleRegisterAdapter) target;
                
                Spinner spinner = (Spinner) firstField;
                ArrayAdapter<String> provinceAdapter = (ArrayAdapter<String>) secondField;
                ArrayAdapter<String> districtAdapter = (ArrayAdapter<String>) thirdField;
                ArrayAdapter<String> subDistrictAdapter = (ArrayAdapter<String>) oldValue;

                // The submit button is hidden and the customer search text cleared first, so no
                // stale search remains beside the emptied form.
                adapter.submitButton.setVisibility(View.GONE);
                adapter.customerSearchInput.getText().clear();

                // Re-enables every child of the customer type and gender groups so all choices can
                // be picked again.
                for (int i = 0; i < adapter.customerTypeGroup.getChildCount(); i++) {
                    View child = adapter.customerTypeGroup.getChildAt(i);
                    child.setEnabled(true);
                }

                for (int i = 0; i < adapter.genderGroup.getChildCount(); i++) {
                    View child = adapter.genderGroup.getChildAt(i);
                    child.setEnabled(true);
                }

                adapter.customerTypeGroup.clearCheck();
                // maleRadio is unchecked directly as well as the gender group being cleared.
                adapter.maleRadio.setChecked(false);
                adapter.genderGroup.clearCheck();
                adapter.personLayout.setVisibility(View.GONE);
                adapter.companyLayout.setVisibility(View.GONE);
                adapter.footerLayout.setVisibility(View.GONE);

                // After the reset only the tel input and spinner are visible among these
                // views. Person, company and footer stay hidden until something shows them again.
                adapter.telInput.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.VISIBLE);

                // All sixteen text inputs are enabled and then emptied; telInput was also made
                // visible just above.
                adapter.taxpayerNoInput.setEnabled(true);
                adapter.companyNameInput.setEnabled(true);
                adapter.companyNameEnInput.setEnabled(true);
                adapter.companyTelInput.setEnabled(true);
                adapter.companyEmailInput.setEnabled(true);
                adapter.citizenIdInput.setEnabled(true);
                adapter.firstNameInput.setEnabled(true);
                adapter.lastNameInput.setEnabled(true);
                adapter.firstNameEnInput.setEnabled(true);
                adapter.lastNameEnInput.setEnabled(true);
                adapter.postcodeInput.setEnabled(true);
                adapter.emailInput.setEnabled(true);
                adapter.telInput.setEnabled(true);
                adapter.houseNoInput.setEnabled(true);
                adapter.buildingInput.setEnabled(true);
                adapter.streetInput.setEnabled(true);

                adapter.taxpayerNoInput.getText().clear();
                adapter.companyNameInput.getText().clear();
                adapter.companyNameEnInput.getText().clear();
                adapter.companyTelInput.getText().clear();
                adapter.companyEmailInput.getText().clear();
                adapter.citizenIdInput.getText().clear();
                adapter.firstNameInput.getText().clear();
                adapter.lastNameInput.getText().clear();
                adapter.firstNameEnInput.getText().clear();
                adapter.lastNameEnInput.getText().clear();
                adapter.postcodeInput.getText().clear();
                adapter.emailInput.getText().clear();
                adapter.telInput.getText().clear();
                adapter.houseNoInput.getText().clear();
                adapter.buildingInput.getText().clear();
                adapter.streetInput.getText().clear();

                // Puts back the adapters passed in, replacing whatever the province, district and
                // sub-district spinners held, so earlier choices are dropped.
                adapter.provinceSpinner.setAdapter(provinceAdapter);
                adapter.districtSpinner.setAdapter(districtAdapter);
                adapter.subDistrictSpinner.setAdapter(subDistrictAdapter);

                // Called last, after every field is reset, so the country data loads into a blank
                // form.
                adapter.loadCountries();
                break;
        }
    }
}
