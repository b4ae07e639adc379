/*
 * Handles the reply to the customer search request for the retail registration screen and renders
 * the result into the activity that started it. A non-empty customer list is wrapped in a
 * RetailSaleRegisterAdapter, which receives the activity's form views, and is shown in the
 * activity's RecyclerView. An empty or missing list hides that view and opens a no-data dialog.
 * Non-2xx replies and transport failures each open a one-button dialog naming the API. Every path
 * dismisses the progress dialog the caller passed in, and all state is shared through the
 * activity's public fields, of which onlineCustomers and onlineAdapter are overwritten here.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renridor.R;

import app.api2.CustomerResponse;
import app.transaction.RetailSaleRegisterAdapter;
import app.util.DialogUtils;
import util.ActivityUtils;

import com.renridor.RetailsaleRegisterActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RetailCustomerSearchCallback implements Callback<CustomerResponse> {
    /**
     * The activity whose public views and lists the callback reads and writes; the search result
     * replaces its onlineCustomers and, when non-empty, its onlineAdapter.
     */
    public final RetailsaleRegisterActivity activity;
    /**
     * Dialog the caller keeps open during the search; onResponse and onFailure dismiss it on every
     * path.
     */
    public final ProgressDialog progressDialog;

    public RetailCustomerSearchCallback(RetailsaleRegisterActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    /**
     * Only a 2xx response reaches the first branch; a null body is treated like an empty list, so
     * both lead to the no-data dialog.
     */
    @Override
    public final void onResponse(Call<CustomerResponse> call, Response<CustomerResponse> response) {
        if (response.isSuccessful()) {
            CustomerResponse body = response.body();
            List<CustomerResponse.Customer> customers = body != null ? body.customers : null;

            // onlineCustomers is assigned before the branch, so an empty or null result also replaces
            // the list left by an earlier search.
            activity.onlineCustomers = customers;
            // For example, a body with three customers builds an adapter over those three, while
            // zero customers, a null customers field or no body at all take the else branch.
            if (customers != null && !customers.isEmpty()) {
                // The postcode field and sub-district spinner are made visible only here; the else
                // branch leaves their visibility unchanged.
                activity.postcodeInput.setVisibility(View.VISIBLE);
                activity.subDistrictSpinner.setVisibility(View.VISIBLE);
                // These locals point to the same objects as the activity's fields and exist only
                // to pass each view to the adapter constructor; this local activity shadows the
                // field until the end of the if block.
                RetailsaleRegisterActivity activity = this.activity;
                // Raw List holding the same reference as customers, assigned to the activity just
                // above.
                List onlineCustomers = activity.onlineCustomers;
                RecyclerView itemsRecyclerView = this.activity.itemsRecyclerView;
                ConstraintLayout personLayout = this.activity.personLayout;
                ConstraintLayout companyLayout = this.activity.companyLayout;
                EditText postcodeInput = this.activity.postcodeInput;
                RadioButton personRadio = this.activity.personRadio;
                RadioButton companyRadio = this.activity.companyRadio;
                RadioButton maleRadio = this.activity.maleRadio;
                RadioButton femaleRadio = this.activity.femaleRadio;
                RadioButton unspecifiedRadio = this.activity.unspecifiedRadio;
                EditText citizenIdInput = this.activity.citizenIdInput;
                EditText firstNameInput = this.activity.firstNameInput;
                EditText lastNameInput = this.activity.lastNameInput;
                EditText firstNameEnInput = this.activity.firstNameEnInput;
                EditText lastNameEnInput = this.activity.lastNameEnInput;
                EditText telInput = this.activity.telInput;
                EditText emailInput = this.activity.emailInput;
                EditText taxpayerNoInput = this.activity.taxpayerNoInput;
                EditText companyNameInput = this.activity.companyNameInput;
                EditText companyNameEnInput = this.activity.companyNameEnInput;
                EditText companyTelInput = this.activity.companyTelInput;
                EditText companyEmailInput = this.activity.companyEmailInput;
                Button submitButton = this.activity.submitButton;
                ImageView closeIcon = this.activity.closeIcon;
                Spinner countrySpinner = this.activity.countrySpinner;
                Spinner provinceSpinner = this.activity.provinceSpinner;
                Spinner districtSpinner = this.activity.districtSpinner;
                Spinner subDistrictSpinner = this.activity.subDistrictSpinner;
                EditText houseNoInput = this.activity.houseNoInput;
                EditText buildingInput = this.activity.buildingInput;
                EditText streetInput = this.activity.streetInput;
                RadioGroup customerTypeGroup = this.activity.customerTypeGroup;
                RadioGroup genderGroup = this.activity.genderGroup;
                ActivityUtils activityUtils = this.activity.activityUtils;
                ConstraintLayout formLayout = this.activity.formLayout;
                EditText customerSearchInput = this.activity.customerSearchInput;
                ConstraintLayout actionLayout = this.activity.actionLayout;
                TextView subDistrictLabel = this.activity.subDistrictLabel;
                // The new adapter is stored on the activity before setAdapter reads
                // activity.onlineAdapter. Reversing the order would attach the previous
                // controller.
                activity.onlineAdapter = new RetailSaleRegisterAdapter(activity, onlineCustomers, itemsRecyclerView, personLayout, companyLayout, postcodeInput, personRadio, companyRadio, maleRadio, femaleRadio, unspecifiedRadio, citizenIdInput, firstNameInput, lastNameInput, firstNameEnInput, lastNameEnInput, telInput, emailInput, taxpayerNoInput, companyNameInput, companyNameEnInput, companyTelInput, companyEmailInput, submitButton, closeIcon, countrySpinner, provinceSpinner, districtSpinner, subDistrictSpinner, houseNoInput, buildingInput, streetInput, customerTypeGroup, genderGroup, activityUtils, formLayout, customerSearchInput, actionLayout, subDistrictLabel);
                // Visibility, adapter and nested scrolling are applied after the adapter field is
                // set, so the RecyclerView displays the new result list.
                this.activity.itemsRecyclerView.setVisibility(View.VISIBLE);
                this.activity.itemsRecyclerView.setAdapter(this.activity.onlineAdapter);
                this.activity.itemsRecyclerView.setNestedScrollingEnabled(false);
            } else {
                // Setting the adapter to null drops the rows of an earlier search, since the
                // hidden RecyclerView would otherwise keep the previous adapter.
                this.activity.itemsRecyclerView.setVisibility(View.GONE);
                this.activity.itemsRecyclerView.setAdapter(null);

                // The no-data dialog uses the dialog_confirm layout; its btn_success and
                // btn_cancel views are looked up by id, and only btn_cancel is relabelled and
                // given a listener below.
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_confirm);

                Button successButton = dialog.findViewById(R.id.btn_success);
                Button closeButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageView = dialog.findViewById(R.id.txtMessage);

                // The window is first prepared by prepareWindow, then the message resource,
                // message view, success button and View.GONE go to showMessage; the two error
                // dialogs below instead set the text and hide btn_success inline.
                DialogUtils.showMessage(DialogUtils.prepareWindow(dialog, -1, -2, false, this.activity), R.string.msg_no_data_item, messageView, successButton, View.GONE);

                // Change text for closeButton
                closeButton.setText(this.activity.getResources().getString(R.string.close));

                // Show the dialog
                dialog.show();

                // Set click action for closeButton
                closeButton.setOnClickListener(new RetailDismissListener(dialog, 12));
            }

            // Runs after either branch, so the soft keyboard is closed whether or not customers
            // were found.
            InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view in the window has focus; with no view
            // there is no window token to pass, so the hide step is skipped.
            if (this.activity.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        this.activity.getCurrentFocus().getWindowToken(),
                        0
                );
            }

            // The progress dialog is dismissed only after the list or the no-data dialog is in
            // place.
            this.progressDialog.dismiss();
        } else {
            // For a non-2xx response the progress dialog goes first, then the server-error dialog
            // opens.
            this.progressDialog.dismiss();

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm);

            Button successButton = dialog.findViewById(R.id.btn_success);
            Button closeButton = dialog.findViewById(R.id.btn_cancel);
            TextView messageView = dialog.findViewById(R.id.txtMessage);

            // The text is the builder returned by configureWindow with the server-error string and
            // the API name appended, giving the server-error text followed by " (API
            // getCustomerSearch)".
            messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_server_error)).append(" (API getCustomerSearch)").toString());

            // Hide cancel button
            successButton.setVisibility(View.GONE);

            // Change text for closeButton
            closeButton.setText(this.activity.getResources().getString(R.string.close));

            // Show the dialog
            dialog.show();

            // Set click action for closeButton
            closeButton.setOnClickListener(new RetailDismissListener(dialog, 13));

            try {
                // Reading the error body may throw IOException; the exception is only printed and
                // the dialog stays open.
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A failure means no HTTP response arrived, such as a connection or parsing error;
     * onlineCustomers and the RecyclerView are left as they were.
     */
    @Override
    public final void onFailure(Call<CustomerResponse> call, Throwable t) {
        call.cancel();
        this.progressDialog.dismiss();

        final Dialog dialog = new Dialog(activity);
        // The view returned by setupDialog is cast to Button and treated as btn_success, which is
        // hidden below.
        Button successButton = (Button) DialogUtils.setupDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.dialog_confirm, R.id.btn_success);

        Button closeButton = dialog.findViewById(R.id.btn_cancel);
        TextView messageView = dialog.findViewById(R.id.txtMessage);

        // Same message format as the server-error case, but with the cannot-connect string.
        messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API getCustomerSearch)").toString());

        // Hide cancel button
        successButton.setVisibility(View.GONE);

        // Change text for closeButton
        closeButton.setText(activity.getResources().getString(R.string.close));

        // Show the dialog
        dialog.show();

        // Set click action for closeButton
        closeButton.setOnClickListener(new RetailDismissListener(dialog, 11));
    }
}
