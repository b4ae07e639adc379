/*
 * Fills the wholesale registration screen's country spinner from the country list reply. A
 * non-empty list becomes a placeholder entry followed by one name per country, and
 * WholesaleSpinnerListener receives the same list so it can map spinner positions back to Country
 * objects. An empty or missing list puts a single no-data entry in the spinner with an
 * EmptyItemSelectListener and closes the activity's loading dialog. A non-2xx reply or a failure
 * closes the loading dialog and opens a one-button error dialog naming the API.
 */
package app.handlers;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import app.api2.CountryResponse;
import app.listener.EmptyItemSelectListener;
import app.util.DialogUtils;

import com.renridor.WholesaleRegisterActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WholesaleCountryCallback implements Callback<CountryResponse> {
    public final WholesaleRegisterActivity activity;

    public WholesaleCountryCallback(WholesaleRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
        if (response.isSuccessful()) {
            CountryResponse body = response.body();
            List<CountryResponse.Country> countryList = body != null ? body.countries : null;
            if (countryList != null && !countryList.isEmpty()) {
                ArrayList<String> countryNames = new ArrayList();
                // The placeholder takes position 0, so the country at list index i sits at spinner
                // position i + 1; with two countries the spinner holds three entries.
                countryNames.add(this.activity.getResources().getString(R.string.select_country));

                for(int i = 0; i < countryList.size(); ++i) {
                    countryNames.add(countryList.get(i).getName());
                }

                ArrayAdapter<String> countryAdapter = new ArrayAdapter(this.activity, R.layout.spinner_item, countryNames);
                countryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                this.activity.countrySpinner.setAdapter(countryAdapter);
                // The loading dialog is not dismissed in this branch; WholesaleSpinnerListener
                // dismisses it when a selection leaves countryId empty, and otherwise sends a
                // province request.
                this.activity.countrySpinner.setOnItemSelectedListener(new WholesaleSpinnerListener(this, countryList));
            } else {
                ArrayList<String> errorList = new ArrayList();
                errorList.add(this.activity.getResources().getString(R.string.msg_no_data_item));
                // Here the closed spinner also uses spinner_dropdown_item, whereas the country
                // adapter uses spinner_item.
                ArrayAdapter<String> errorAdapter = new ArrayAdapter(this.activity, R.layout.spinner_dropdown_item, errorList);
                errorAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                this.activity.countrySpinner.setAdapter(errorAdapter);
                this.activity.countrySpinner.setOnItemSelectedListener(new EmptyItemSelectListener(1, this));
                this.activity.loadingDialog.dismiss();
            }
        } else {
            this.activity.loadingDialog.dismiss();
            final Dialog dialog = new Dialog(this.activity);
            // Feature 1 is Window.FEATURE_NO_TITLE, the constant the retail search callback
            // requests by name.
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            // As named here, cancelButton holds btn_success and is hidden, while okButton holds
            // btn_cancel and closes the dialog through WholesaleDismissListener2.
            Button cancelButton = dialog.findViewById(R.id.btn_success);
            Button okButton = dialog.findViewById(R.id.btn_cancel);
            TextView messageText = dialog.findViewById(R.id.txtMessage);
            // The message is the builder from configureWindow with the server-error string and "
            // (API getCountryLs)" appended.
            messageText.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_server_error)).append(" (API getCountryLs)").toString());
            cancelButton.setVisibility(View.GONE);
            dialog.show();
            okButton.setOnClickListener(new WholesaleDismissListener2(dialog, 20));

            try {
                // The error body is read only for the debug log; an IOException while reading it
                // is printed and otherwise ignored.
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failure leaves the spinner's previous adapter in place; only the loading dialog is closed
     * and the cannot-connect dialog shown.
     */
    @Override
    public final void onFailure(Call<CountryResponse> call, Throwable throwable) {
        call.cancel();
        this.activity.loadingDialog.dismiss();
        final Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_confirm);
        Button cancelButton = dialog.findViewById(R.id.btn_success);
        Button okButton = dialog.findViewById(R.id.btn_cancel);
        TextView messageText = dialog.findViewById(R.id.txtMessage);
        messageText.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API getCountryLs)").toString());
        cancelButton.setVisibility(View.GONE);
        dialog.show();
        okButton.setOnClickListener(new WholesaleDismissListener2(dialog, 19));
    }
}
