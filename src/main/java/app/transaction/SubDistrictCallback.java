/*
 * Turns the sub-district list reply into subDistrictSpinner choices. With data, it clears and
 * refills the shared subDistrictNames list with a prompt at index 0 and one label per
 * sub-district, in the language picked by englishFlag, languageCode and systemCidx. It then
 * attaches SubDistrictSelectListener with the same list. A null body or an empty list gives a
 * one-row no-data spinner, and a non-success status or a failed call gives an error dialog. Each
 * path dismisses the loadingDialog that AmphurSelectListener opened.
 */
package app.transaction;

import android.app.Dialog;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.renridor.R;

import app.api2.SubDistrictResponse;
import app.api2.SubDistrictResponse.SubDistrict;
import app.listener.EmptyItemSelectListener;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills subDistrictSpinner, the last step of the chain. Its selection listener starts no further
 * load.
 */
public final class SubDistrictCallback implements retrofit2.Callback<SubDistrictResponse> {
    /**
     * Shared form state, read for the activity, spinner, name list, language fields and
     * loadingDialog.
     */
    public final RetailSaleRegisterAdapter adapter;

    public SubDistrictCallback(RetailSaleRegisterAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Three outcomes: a non-empty list fills the spinner, a null body or an empty list shows a
     * no-data row, and a non-success status shows the server error dialog.
     */
    @Override
    public final void onResponse(retrofit2.Call<SubDistrictResponse> call, retrofit2.Response<SubDistrictResponse> response) {
        List<SubDistrict> subDistrictArray;
        if (response.isSuccessful()) {
            List<String> spinnerArray;
            SubDistrictResponse body = response.body();
            if (body != null) {
                subDistrictArray = body.subDistricts;
            } else {
                subDistrictArray = null;
            }
            // On this path loadingDialog is dismissed before the spinner is rebuilt.
            // EmptyItemSelectListener replaces the select listener, so no subDistricts index is
            // read for the no-data row.
            if (subDistrictArray == null || subDistrictArray.isEmpty()) {
                this.adapter.loadingDialog.dismiss();
                List<String> spinnerArray2 = new ArrayList();
                spinnerArray2.add(this.adapter.activity.getResources().getString(R.string.msg_no_data_item));
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this.adapter.activity, R.layout.spinner_dropdown_item, spinnerArray2);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                Spinner spinner = this.adapter.subDistrictSpinner;
                spinner.setAdapter(spinnerAdapter);
                spinner.setOnItemSelectedListener(new EmptyItemSelectListener(10, this));
            } else {
                // subDistrictNames is cleared first so a reload does not append to old names. Stale
                // entries would misalign positions with subDistrictArray.
                this.adapter.subDistrictNames.clear();
                // Example: for sub-districts [S1, S2] the list becomes the prompt, S1 and S2, and
                // spinner position 2 maps to subDistrictArray.get(1).
                this.adapter.subDistrictNames.add(this.adapter.activity.getResources().getString(R.string.select_sub_district));
            // English names are used when englishFlag is "1", or when languageCode is "th" and
            // systemCidx is not "211"; otherwise getSubName. SubDistrictSelectListener must use
            // the same test.
            if (this.adapter.englishFlag.equals("1")) {
                for (int i = 0; i < subDistrictArray.size(); i++) {
                    this.adapter.subDistrictNames.add(subDistrictArray.get(i).getSubNameEn());
                }
            } else if (this.adapter.languageCode.equals("th") && !this.adapter.systemCidx.equals("211")) {
                for (int index = 0; index < subDistrictArray.size(); index++) {
                    this.adapter.subDistrictNames.add(subDistrictArray.get(index).getSubNameEn());
                }
            } else {
                // Example: englishFlag "0", languageCode "th" and systemCidx "211" fail both
                // earlier tests and reach this loop, so local names are shown.
                for (int index2 = 0; index2 < subDistrictArray.size(); index2++) {
                    this.adapter.subDistrictNames.add(subDistrictArray.get(index2).getSubName());
                }
            }
            // The adapter holds subDistrictNames itself, so a later clear() on that list also changes
            // this adapter's contents.
            spinnerArray = this.adapter.subDistrictNames;
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this.adapter.activity, R.layout.spinner_item, spinnerArray);
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            Spinner spinner2 = this.adapter.subDistrictSpinner;
            spinner2.setAdapter(spinnerAdapter);
            this.adapter.loadingDialog.dismiss();
            // The listener gets subDistrictArray itself, so its position - 1 lookup lines up with
            // the labels added after the prompt.
            spinner2.setOnItemSelectedListener(new SubDistrictSelectListener(this, subDistrictArray));
            }
            return;
        }
        // Reached when response.isSuccessful() is false. The appended API name identifies which lookup
        // failed.
        this.adapter.loadingDialog.dismiss();
        Dialog customDialog = new Dialog(this.adapter.activity);
        // The confirm layout is reused as a one-button alert: btn_success is hidden below and
        // btn_cancel is relabelled Close.
        Button successButton = (Button) DialogUtils.setupDialog(customDialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button closeButton = customDialog.findViewById(R.id.btn_cancel);
        ((TextView) customDialog.findViewById(R.id.txtMessage)).setText(DialogUtils.configureWindow(customDialog, -1, -2, false).append(this.adapter.activity.getResources().getString(R.string.msg_server_error)).append(" (API getSubDistrictLs)").toString());
        successButton.setVisibility(8);
        closeButton.setText(this.adapter.activity.getResources().getString(R.string.close));
        customDialog.show();
        closeButton.setOnClickListener(new DialogDismissListener(customDialog, 9));
        try {
            // errorBody() is read only for the debug log. An IOException from string() is printed
            // and otherwise ignored.
            Log.d("Error", response.errorBody().string());
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Runs when no usable response is produced. The call is cancelled, subDistrictSpinner keeps
     * its old adapter, and the cannot-connect text is shown instead of the server-error text.
     */
    @Override
    public final void onFailure(retrofit2.Call<SubDistrictResponse> call, Throwable t) {
        call.cancel();
        this.adapter.loadingDialog.dismiss();
        Dialog customDialog = new Dialog(this.adapter.activity);
        Button successButton = (Button) DialogUtils.setupDialog(customDialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button closeButton = customDialog.findViewById(R.id.btn_cancel);
        ((TextView) customDialog.findViewById(R.id.txtMessage)).setText(DialogUtils.configureWindow(customDialog, -1, -2, false).append(this.adapter.activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API getSubDistrictLs)").toString());
        successButton.setVisibility(8);
        closeButton.setText(this.adapter.activity.getResources().getString(R.string.close));
        customDialog.show();
        closeButton.setOnClickListener(new DialogDismissListener(customDialog, 10));
    }
}
