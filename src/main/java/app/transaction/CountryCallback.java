package app.transaction;

import android.app.Dialog;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.renridor.R;

import app.api2.CountryResponse;
import app.api2.CountryResponse.Country;
import app.listener.EmptyItemSelectListener;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills typeSpinner with the countries from the reply and wires up selection, or shows an error
 * dialog when the reply or the call fails.
 */
public final class CountryCallback implements retrofit2.Callback<CountryResponse> {
    public final RetailSaleRegisterAdapter activity;

    public CountryCallback(RetailSaleRegisterAdapter countryCallback) {
        this.activity = countryCallback;
    }

    @Override
    public final void onResponse(retrofit2.Call<CountryResponse> call, retrofit2.Response<CountryResponse> response) {
        List<Country> countryArray;

        // The body is read only when response.isSuccessful() is true; otherwise control drops to the error
        // dialog below.
        if (response.isSuccessful()) {
            List<String> spinnerArray = new ArrayList();
            CountryResponse countryResponse2 = response.body();
            if (countryResponse2 != null) {
                countryArray = countryResponse2.countries;
            } else {
                countryArray = null;
            }
            // A null body and an empty list are treated alike: the spinner gets one placeholder
            // entry and a different listener, so no country can be picked.
            if (countryArray == null || countryArray.isEmpty()) {
                List<String> spinnerArray2 = new ArrayList();
                spinnerArray2.add(this.activity.activity.getResources().getString(R.string.msg_no_data_item));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity.activity, R.layout.spinner_dropdown_item, spinnerArray2);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                this.activity.typeSpinner.setAdapter(adapter);
                this.activity.typeSpinner.setOnItemSelectedListener(new EmptyItemSelectListener(7, this));
                this.activity.loadingDialog.dismiss();
            } else {
                // Entry 0 is a placeholder, so country i sits at spinner position i + 1. With 3
                // countries the spinner holds 4 entries, and position 2 maps to
                // countryArray.get(1).
                spinnerArray.add(this.activity.activity.getResources().getString(R.string.select_country));
                for (int i = 0; i < countryArray.size(); i++) {
                    spinnerArray.add(countryArray.get(i).getName());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity.activity, R.layout.spinner_item, spinnerArray);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                Spinner spinner = this.activity.typeSpinner;
                spinner.setAdapter(adapter);
                this.activity.loadingDialog.dismiss();
                // The listener keeps countryArray to map positions back, so it must be the same
                // list whose names filled spinnerArray.
                spinner.setOnItemSelectedListener(new CountrySelectedListener(this, countryArray));
            }
            return;
        }
        // Every exit dismisses loadingDialog before anything else is shown.
        this.activity.loadingDialog.dismiss();
        Dialog customDialog = new Dialog(this.activity.activity);
        Button cancelButton = (Button) DialogUtils.setupDialog(customDialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button confirmButton = customDialog.findViewById(R.id.btn_cancel);
        ((TextView) customDialog.findViewById(R.id.txtMessage)).setText(DialogUtils.configureWindow(customDialog, -1, -2, false).append(this.activity.activity.getResources().getString(R.string.msg_server_error)).append(" (API getCountryLs)").toString());
        // 8 is View.GONE, so the error dialog offers only the confirm button.
        cancelButton.setVisibility(8);
        confirmButton.setText(this.activity.activity.getResources().getString(R.string.close));
        customDialog.show();
        confirmButton.setOnClickListener(new DialogDismissListener(customDialog, 4));
        try {
            // Reading the error body can throw IOException; that is only logged, and the dialog is
            // already up.
            Log.d("Error", response.errorBody().string());
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<CountryResponse> call, Throwable t) {
        call.cancel();
        this.activity.loadingDialog.dismiss();
        Dialog customDialog = new Dialog(this.activity.activity);
        Button cancelButton = (Button) DialogUtils.setupDialog(customDialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button confirmButton = customDialog.findViewById(R.id.btn_cancel);
        ((TextView) customDialog.findViewById(R.id.txtMessage)).setText(DialogUtils.configureWindow(customDialog, -1, -2, false).append(this.activity.activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API getCountryLs)").toString());
        cancelButton.setVisibility(8);
        confirmButton.setText(this.activity.activity.getResources().getString(R.string.close));
        customDialog.show();
        confirmButton.setOnClickListener(new DialogDismissListener(customDialog, 3));
    }
}
