/*
 * Handles the reply to the amphur list request that ProvinceSelectListener sends. A non-empty list
 * rebuilds the shared districtNames with a prompt at index 0 and one label per amphur, sets it on
 * districtSpinner and attaches AmphurSelectListener with the same list. A null body or an empty
 * list gives districtSpinner a single no-data row instead. A non-success status or a failed call
 * shows a one-button error dialog. Each of these paths dismisses the loadingDialog that was opened
 * before the request, and all state is read from and written to the one RetailSaleRegisterAdapter.
 */
package app.transaction;

import android.app.Dialog;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.renridor.R;

import app.api2.AmphurResponse;
import app.api2.AmphurResponse.Amphur;
import app.listener.EmptyItemSelectListener;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills districtSpinner with amphurs, keeping the labels in the shared adapter.districtNames list.
 */
public final class AmphurCallback implements retrofit2.Callback<AmphurResponse> {
    /**
     * Shared form state: the activity, spinners, name lists, loadingDialog and language fields all
     * live on this one instance, which each step of the address chain passes along.
     */
    public final RetailSaleRegisterAdapter adapter;

    public AmphurCallback(RetailSaleRegisterAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Three outcomes: a non-empty list fills the spinner, a null body or an empty list shows the
     * no-data row, and a non-success status shows the server error dialog.
     */
    @Override
    public final void onResponse(retrofit2.Call<AmphurResponse> call, retrofit2.Response<AmphurResponse> response) {
        List<Amphur> amphurArray;
        if (response.isSuccessful()) {
            List<String> spinnerArray;
            AmphurResponse body = response.body();
            if (body != null) {
                amphurArray = body.amphurs;
            } else {
                amphurArray = null;
            }
            // A null body and an empty list take the same path. EmptyItemSelectListener replaces
            // the select listener here, so no amphur index is read for the single no-data row.
            if (amphurArray == null || amphurArray.isEmpty()) {
                this.adapter.loadingDialog.dismiss();
                List<String> spinnerArray2 = new ArrayList();
                spinnerArray2.add(this.adapter.activity.getResources().getString(R.string.msg_no_data_item));
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this.adapter.activity, R.layout.spinner_dropdown_item, spinnerArray2);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                Spinner spinner = this.adapter.districtSpinner;
                spinner.setAdapter(spinnerAdapter);
                spinner.setOnItemSelectedListener(new EmptyItemSelectListener(9, this));
            } else {
                // districtNames is cleared first so a reload does not append to old names. Stale
                // entries would misalign positions with amphurArray.
                this.adapter.districtNames.clear();
                // The prompt sits at index 0, so spinner position p maps to amphurArray.get(p -
                // 1). For three amphurs the list holds four entries.
                this.adapter.districtNames.add(this.adapter.activity.getResources().getString(R.string.select_district));
            // English names are used when englishFlag is "1", or when languageCode is "th" and
            // systemCidx is not "211"; otherwise getAmphurName. AmphurSelectListener must apply
            // the same test.
            if (this.adapter.englishFlag.equals("1")) {
                for (int i = 0; i < amphurArray.size(); i++) {
                    this.adapter.districtNames.add(amphurArray.get(i).getAmphurNameEn());
                }
            } else if (this.adapter.languageCode.equals("th") && !this.adapter.systemCidx.equals("211")) {
                for (int index = 0; index < amphurArray.size(); index++) {
                    this.adapter.districtNames.add(amphurArray.get(index).getAmphurNameEn());
                }
            } else {
                for (int index2 = 0; index2 < amphurArray.size(); index2++) {
                    this.adapter.districtNames.add(amphurArray.get(index2).getAmphurName());
                }
            }
            // spinnerArray is districtNames itself, not a copy, so a later clear() on that list
            // also changes what this adapter shows.
            spinnerArray = this.adapter.districtNames;
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this.adapter.activity, R.layout.spinner_item, spinnerArray);
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            Spinner spinner2 = this.adapter.districtSpinner;
            spinner2.setAdapter(spinnerAdapter);
            this.adapter.loadingDialog.dismiss();
            // The listener receives amphurArray itself, so its position - 1 lookup lines up with
            // the labels just added after the prompt.
            spinner2.setOnItemSelectedListener(new AmphurSelectListener(this, amphurArray));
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
        ((TextView) customDialog.findViewById(R.id.txtMessage)).setText(DialogUtils.configureWindow(customDialog, -1, -2, false).append(this.adapter.activity.getResources().getString(R.string.msg_server_error)).append(" (API getAmphurLs)").toString());
        successButton.setVisibility(8);
        closeButton.setText(this.adapter.activity.getResources().getString(R.string.close));
        customDialog.show();
        closeButton.setOnClickListener(new DialogDismissListener(customDialog, 8));
        try {
            // errorBody() is read only for the debug log. string() may throw IOException, which is
            // printed and otherwise ignored.
            Log.d("Error", response.errorBody().string());
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Runs when no usable response is produced. The call is cancelled, districtSpinner keeps
     * whatever adapter it had, and the cannot-connect text is shown instead of the server-error
     * text.
     */
    @Override
    public final void onFailure(retrofit2.Call<AmphurResponse> call, Throwable t) {
        call.cancel();
        this.adapter.loadingDialog.dismiss();
        Dialog customDialog = new Dialog(this.adapter.activity);
        Button successButton = (Button) DialogUtils.setupDialog(customDialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button closeButton = customDialog.findViewById(R.id.btn_cancel);
        ((TextView) customDialog.findViewById(R.id.txtMessage)).setText(DialogUtils.configureWindow(customDialog, -1, -2, false).append(this.adapter.activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API getAmphurLs)").toString());
        successButton.setVisibility(8);
        closeButton.setText(this.adapter.activity.getResources().getString(R.string.close));
        customDialog.show();
        closeButton.setOnClickListener(new DialogDismissListener(customDialog, 7));
    }
}
