package app.transaction;

import android.app.Dialog;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.renridor.R;

import app.api2.ProvinceResponse;
import app.api2.ProvinceResponse.Province;
import app.listener.EmptyItemSelectListener;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills provinceSpinner with provinces. It works like CountryCallback, but the labels go into the
 * shared adapter.provinceNames list and follow a language rule.
 */
public final class ProvinceCallback implements retrofit2.Callback<ProvinceResponse> {
    public final RetailSaleRegisterAdapter adapter;

    public ProvinceCallback(RetailSaleRegisterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResponse(retrofit2.Call<ProvinceResponse> call, retrofit2.Response<ProvinceResponse> response) {
        List<Province> provinceArray;

        if (response.isSuccessful()) {
            List<String> spinnerArray;
            ProvinceResponse body = response.body();
            if (body != null) {
                provinceArray = body.provinces;
            } else {
                provinceArray = null;
            }
            // A null or empty list gives one placeholder entry and a different listener, so no
            // province can be selected.
            if (provinceArray == null || provinceArray.isEmpty()) {
                List<String> spinnerArray2 = new ArrayList();
                spinnerArray2.add(this.adapter.activity.getResources().getString(R.string.msg_no_data_item));
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this.adapter.activity, R.layout.spinner_dropdown_item, spinnerArray2);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            this.adapter.provinceSpinner.setAdapter(spinnerAdapter);
            this.adapter.provinceSpinner.setOnItemSelectedListener(new EmptyItemSelectListener(8, this));
            this.adapter.loadingDialog.dismiss();
            } else {
                // provinceNames is cleared first so a reload does not append to the old names.
                // Leftover entries would shift every position against provinceArray.
                this.adapter.provinceNames.clear();
                this.adapter.provinceNames.add(this.adapter.activity.getResources().getString(R.string.select_province));
            // English names are used when englishFlag is "1", or when languageCode is "th" and
            // systemCidx is not "211"; otherwise getProvinceName. ProvinceSelectListener applies
            // the same test, so a change here must be made there too.
            if (this.adapter.englishFlag.equals("1")) {
                for (int i = 0; i < provinceArray.size(); i++) {
                    this.adapter.provinceNames.add(provinceArray.get(i).getProvinceNameEn());
                }
            } else if (this.adapter.languageCode.equals("th") && !this.adapter.systemCidx.equals("211")) {
                for (int index = 0; index < provinceArray.size(); index++) {
                    this.adapter.provinceNames.add(provinceArray.get(index).getProvinceNameEn());
                }
            } else {
                for (int index2 = 0; index2 < provinceArray.size(); index2++) {
                    this.adapter.provinceNames.add(provinceArray.get(index2).getProvinceName());
                }

            }
            // The adapter is given provinceNames itself, not a copy, so a later clear() on that list
            // also changes what this adapter holds.
            spinnerArray = this.adapter.provinceNames;
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this.adapter.activity, R.layout.spinner_item, spinnerArray);
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            Spinner spinner = this.adapter.provinceSpinner;
            spinner.setAdapter(spinnerAdapter);
            this.adapter.loadingDialog.dismiss();
            // Position p maps to provinceArray.get(p - 1). With 5 provinces, positions 1 to 5 map
            // to indices 0 to 4.
            spinner.setOnItemSelectedListener(new ProvinceSelectListener(this, provinceArray));
            }
            return;
        }
        // Reached when response.isSuccessful() is false. The API name appended to the message tells this
        // lookup's error apart from the others.
        this.adapter.loadingDialog.dismiss();
        Dialog customDialog = new Dialog(this.adapter.activity);
        Button successButton = (Button) DialogUtils.setupDialog(customDialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button closeButton = customDialog.findViewById(R.id.btn_cancel);
        ((TextView) customDialog.findViewById(R.id.txtMessage)).setText(DialogUtils.configureWindow(customDialog, -1, -2, false).append(this.adapter.activity.getResources().getString(R.string.msg_server_error)).append(" (API getProvinceLs)").toString());
        // 8 is View.GONE, so only the confirm button is shown.
        successButton.setVisibility(8);
        closeButton.setText(this.adapter.activity.getResources().getString(R.string.close));
        customDialog.show();
        closeButton.setOnClickListener(new DialogDismissListener(customDialog, 6));
        // Reading the error body can throw IOException; that is only logged.
        try {
            Log.d("Error", response.errorBody().string());
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<ProvinceResponse> call, Throwable t) {
        call.cancel();
        this.adapter.loadingDialog.dismiss();
        Dialog customDialog = new Dialog(this.adapter.activity);
        Button successButton = (Button) DialogUtils.setupDialog(customDialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button closeButton = customDialog.findViewById(R.id.btn_cancel);
        ((TextView) customDialog.findViewById(R.id.txtMessage)).setText(DialogUtils.configureWindow(customDialog, -1, -2, false).append(this.adapter.activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API getProvinceLs)").toString());
        successButton.setVisibility(8);
        closeButton.setText(this.adapter.activity.getResources().getString(R.string.close));
        customDialog.show();
        closeButton.setOnClickListener(new DialogDismissListener(customDialog, 5));
    }
}
