/*
 * Handles the reply to the province-list request for WholesaleRegisterActivity and fills
 * provinceSpinner. A failed request or a non-2xx status dismisses the loading dialog and shows an
 * error dialog naming getProvinceLs. A null or empty list gives one no-data row with an
 * EmptyItemSelectListener and closes the loading dialog. A non-empty list gives a prompt row plus
 * one name per province, hands the list to WholesaleUnitSpinnerListener, and leaves the loading
 * dialog open.
 */
package app.handlers;

import android.app.Dialog;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import com.renridor.WholesaleRegisterActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.DialogUtils;
import app.listener.EmptyItemSelectListener;
import app.api2.ProvinceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** โหลดรายการจังหวัดของ WholesaleRegisterActivity */
public final class ProvinceLoadCallback implements Callback<ProvinceResponse> {

    /**
     * Fills provinceSpinner with provinces. The first row is always a prompt, so spinner position p
     * maps to list index p - 1.
     */
    public final WholesaleRegisterActivity activity;

    /**
     * Keeps the activity whose loading dialog, spinner and name list every branch uses.
     */
    public ProvinceLoadCallback(WholesaleRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ProvinceResponse> call, Throwable throwable) {
        // The call is cancelled and the loading dialog closed first, so the error dialog is the
        // only dialog left on screen.
        call.cancel();
        this.activity.loadingDialog.dismiss();
        Dialog dialog = new Dialog(this.activity);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must come before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_confirm);
        Button successButton = dialog.findViewById(R.id.btn_success);
        Button okButton = dialog.findViewById(R.id.btn_cancel);
        TextView messageView = dialog.findViewById(R.id.txtMessage);
        messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                .append(this.activity.getResources().getString(R.string.msg_cannot_connect))
                .append(" (API getProvinceLs)").toString());
        // View.GONE hides the success button. The remaining cancel button gets action 22 after
        // show.
        successButton.setVisibility(8);
        dialog.show();
        okButton.setOnClickListener(new WholesaleDismissListener2(dialog, 22));
    }

    @Override
    public final void onResponse(Call<ProvinceResponse> call, Response<ProvinceResponse> response) {
        // Reached when a response arrived with a status outside 200..299. The button here gets
        // action 21.
        if (!response.isSuccessful()) {
            this.activity.loadingDialog.dismiss();
            Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            Button successButton = dialog.findViewById(R.id.btn_success);
            Button okButton = dialog.findViewById(R.id.btn_cancel);
            TextView messageView = dialog.findViewById(R.id.txtMessage);
            messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                    .append(this.activity.getResources().getString(R.string.msg_server_error))
                    .append(" (API getProvinceLs)").toString());
            successButton.setVisibility(8);
            dialog.show();
            okButton.setOnClickListener(new WholesaleDismissListener2(dialog, 21));
            Throwable error = null;
            try {
                // The error body is read only to log it. A read failure is printed and does not
                // change the dialog.
                String errorText = response.errorBody().string();
                Log.d("Error", errorText);
            } catch (IOException e) {
                error = e;
                error.printStackTrace();
            }
        } else {
            // provinces stays null unless both the body and its provinces list exist, so a missing
            // body, a missing list and an empty list are handled alike.
            List<ProvinceResponse.Province> provinces = null;
            if (response.body() != null) {
                ProvinceResponse body = response.body();

                if (body.provinces != null) {
                    provinces = body.provinces;
                }
            }
            if (provinces == null || provinces.isEmpty()) {
                List<String> emptyLabels = new ArrayList<>();
                emptyLabels.add(this.activity.getResources().getString(R.string.msg_no_data_item));
                // The adapter holds just the no-data label, with the dropdown layout used for both
                // views.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity, R.layout.spinner_dropdown_item, emptyLabels);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                this.activity.provinceSpinner.setAdapter(adapter);
                this.activity.provinceSpinner.setOnItemSelectedListener(new EmptyItemSelectListener(2, this));

                // Unlike the non-empty branch, this branch closes the loading dialog itself, after
                // the spinner is set up.
                this.activity.loadingDialog.dismiss();
            } else {
                // provinceNames is cleared and refilled in place. The adapter below holds this same
                // list, so later edits to provinceNames change what the spinner shows.
                this.activity.provinceNames.clear();

                this.activity.provinceNames.add(this.activity.getResources().getString(R.string.select_province));
                // Same language rule as the other lists: English for flag "1" or for code "th"
                // with systemCidx other than "211". For example, flag "1" always gives
                // getProvinceNameEn, whatever the code.
                if (this.activity.languageFlag.equals("1")) {
                    for (int i = 0; i < provinces.size(); i++) {
                        this.activity.provinceNames.add(provinces.get(i).getProvinceNameEn());
                    }
                } else if (this.activity.languageCode.equals("th") && !this.activity.systemCidx.equals("211")) {
                    for (int i = 0; i < provinces.size(); i++) {
                        this.activity.provinceNames.add(provinces.get(i).getProvinceNameEn());
                    }
                } else {
                    for (int i = 0; i < provinces.size(); i++) {
                        this.activity.provinceNames.add(provinces.get(i).getProvinceName());
                    }
                }
                // The adapter wraps provinceNames itself, so 10 provinces give 11 rows, with the
                // prompt at position 0.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity, R.layout.spinner_item, this.activity.provinceNames);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                this.activity.provinceSpinner.setAdapter(adapter);

                // The listener receives the same provinces list the labels came from, so row p
                // matches provinces.get(p - 1).
                this.activity.provinceSpinner.setOnItemSelectedListener(new WholesaleUnitSpinnerListener(this, provinces));
            }
        }
    }
}
