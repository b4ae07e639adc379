/*
 * First step of the address chain: turns the country list reply into countrySpinner choices and
 * attaches CountrySelectedListener with the same list, so a pick can be mapped back to its
 * country. With data, a select-country prompt sits at index 0 and each country's name follows. A
 * null body or an empty list gives the spinner one no-data row and an EmptyItemSelectListener. A
 * non-success status or a failed call dismisses loadingDialog and shows a one-button error dialog.
 */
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
 * Fills countrySpinner with the countries from the reply and wires up selection, or shows an error
 * dialog when the reply or the call fails.
 */
public final class CountryCallback implements retrofit2.Callback<CountryResponse> {
    /**
     * Shared form state. loadingDialog must already be set before this reply is handled, because
     * each branch below dismisses it.
     */
    public final RetailSaleRegisterAdapter adapter;

    public CountryCallback(RetailSaleRegisterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResponse(retrofit2.Call<CountryResponse> call, retrofit2.Response<CountryResponse> response) {
        List<Country> countryArray;

        // The body is read only when response.isSuccessful() is true; otherwise control drops to the error
        // dialog below.
        if (response.isSuccessful()) {
            // Unlike the province, district and sub-district steps, this list is created anew for
            // each reply, so a reload never appends to old names.
            List<String> spinnerArray = new ArrayList();
            CountryResponse body = response.body();
            if (body != null) {
                countryArray = body.countries;
            } else {
                countryArray = null;
            }
            // A null body and an empty list are handled alike. With only the no-data row,
            // EmptyItemSelectListener stands in for the country listener, so no country index is
            // read.
            if (countryArray == null || countryArray.isEmpty()) {
                List<String> spinnerArray2 = new ArrayList();
                spinnerArray2.add(this.adapter.activity.getResources().getString(R.string.msg_no_data_item));
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this.adapter.activity, R.layout.spinner_dropdown_item, spinnerArray2);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                this.adapter.countrySpinner.setAdapter(spinnerAdapter);
                this.adapter.countrySpinner.setOnItemSelectedListener(new EmptyItemSelectListener(7, this));
                this.adapter.loadingDialog.dismiss();
            } else {
                // Example: for countries [X, Y, Z] the spinner shows four rows, the prompt then X,
                // Y and Z, so position 2 stands for Y at countryArray index 1.
                spinnerArray.add(this.adapter.activity.getResources().getString(R.string.select_country));
                for (int i = 0; i < countryArray.size(); i++) {
                    spinnerArray.add(countryArray.get(i).getName());
                }
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this.adapter.activity, R.layout.spinner_item, spinnerArray);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                Spinner spinner = this.adapter.countrySpinner;
                spinner.setAdapter(spinnerAdapter);
                this.adapter.loadingDialog.dismiss();
                // The listener gets countryArray itself, so its positions match the labels one
                // past the prompt.
                spinner.setOnItemSelectedListener(new CountrySelectedListener(this, countryArray));
            }
            return;
        }
        this.adapter.loadingDialog.dismiss();
        Dialog customDialog = new Dialog(this.adapter.activity);
        // The confirm layout is reused as a one-button alert: btn_success is hidden and btn_cancel
        // becomes Close.
        Button successButton = (Button) DialogUtils.setupDialog(customDialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button closeButton = customDialog.findViewById(R.id.btn_cancel);
        ((TextView) customDialog.findViewById(R.id.txtMessage)).setText(DialogUtils.configureWindow(customDialog, -1, -2, false).append(this.adapter.activity.getResources().getString(R.string.msg_server_error)).append(" (API getCountryLs)").toString());
        successButton.setVisibility(8);
        closeButton.setText(this.adapter.activity.getResources().getString(R.string.close));
        customDialog.show();
        closeButton.setOnClickListener(new DialogDismissListener(customDialog, 4));
        try {
            // errorBody() is read only to log it. An IOException from string() is printed and
            // otherwise ignored.
            Log.d("Error", response.errorBody().string());
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Runs when no usable response is produced. The call is cancelled, and the cannot-connect text
     * replaces the server-error text.
     */
    @Override
    public final void onFailure(retrofit2.Call<CountryResponse> call, Throwable t) {
        call.cancel();
        this.adapter.loadingDialog.dismiss();
        Dialog customDialog = new Dialog(this.adapter.activity);
        Button successButton = (Button) DialogUtils.setupDialog(customDialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button closeButton = customDialog.findViewById(R.id.btn_cancel);
        ((TextView) customDialog.findViewById(R.id.txtMessage)).setText(DialogUtils.configureWindow(customDialog, -1, -2, false).append(this.adapter.activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API getCountryLs)").toString());
        successButton.setVisibility(8);
        closeButton.setText(this.adapter.activity.getResources().getString(R.string.close));
        customDialog.show();
        closeButton.setOnClickListener(new DialogDismissListener(customDialog, 3));
    }
}
