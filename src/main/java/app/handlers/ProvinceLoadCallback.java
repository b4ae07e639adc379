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

    public ProvinceLoadCallback(WholesaleRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ProvinceResponse> call, Throwable throwable) {
        // The loading dialog is removed before the error dialog appears. The message ends with the
        // API name so this failure can be told apart from the amphur load. Dismiss code 22 is for
        // call failure and 21 for a non-successful status.
        call.cancel();
        this.activity.loadingDialog.dismiss();
        Dialog dialogPopUp3 = new Dialog(this.activity);
        dialogPopUp3.requestWindowFeature(1);
        dialogPopUp3.setContentView(R.layout.dialog_confirm);
        Button btnCancel3 = dialogPopUp3.findViewById(R.id.btn_success);
        Button btnOK3 = dialogPopUp3.findViewById(R.id.btn_cancel);
        TextView message3 = dialogPopUp3.findViewById(R.id.txtMessage);
        message3.setText(DialogUtils.configureWindow(dialogPopUp3, -1, -2, false)
                .append(this.activity.getResources().getString(R.string.msg_cannot_connect))
                .append(" (API getProvinceLs)").toString());
        btnCancel3.setVisibility(8);
        dialogPopUp3.show();
        btnOK3.setOnClickListener(new WholesaleDismissListener2(dialogPopUp3, 22));
    }

    @Override
    public final void onResponse(Call<ProvinceResponse> call, Response<ProvinceResponse> response) {
        if (!response.isSuccessful()) {
            this.activity.loadingDialog.dismiss();
            Dialog dialogPopUp = new Dialog(this.activity);
            dialogPopUp.requestWindowFeature(1);
            dialogPopUp.setContentView(R.layout.dialog_confirm);
            Button btnCancel = dialogPopUp.findViewById(R.id.btn_success);
            Button btnOK = dialogPopUp.findViewById(R.id.btn_cancel);
            TextView message = dialogPopUp.findViewById(R.id.txtMessage);
            message.setText(DialogUtils.configureWindow(dialogPopUp, -1, -2, false)
                    .append(this.activity.getResources().getString(R.string.msg_server_error))
                    .append(" (API getProvinceLs)").toString());
            btnCancel.setVisibility(8);
            dialogPopUp.show();
            btnOK.setOnClickListener(new WholesaleDismissListener2(dialogPopUp, 21));
            // The error body is read only for the debug log, after the dialog is already showing.
            // A read failure is printed and otherwise ignored.
            Throwable error = null;
            try {
                String json6 = response.errorBody().string();
                Log.d("Error", json6);
            } catch (IOException e) {
                error = e;
                error.printStackTrace();
            }
        } else {
            List<ProvinceResponse.Province> LSprovince = null;
            if (response.body() != null) {
                ProvinceResponse getProvinceResponse = response.body();

                if (getProvinceResponse.provinces != null) {
                    LSprovince = getProvinceResponse.provinces;
                }
            }
            // With no provinces, the spinner gets one placeholder row and EmptyItemSelectListener
            // instead of WholesaleUnitSpinnerListener. The loading dialog is closed here.
            if (LSprovince == null || LSprovince.isEmpty()) {
                List<String> nonePasser = new ArrayList<>();
                nonePasser.add(this.activity.getResources().getString(R.string.msg_no_data_item));
                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this.activity, R.layout.spinner_dropdown_item, nonePasser);
                dataAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);

                this.activity.provinceSpinner.setAdapter(dataAdapter2);
                this.activity.provinceSpinner.setOnItemSelectedListener(new EmptyItemSelectListener(2, this));

                this.activity.loadingDialog.dismiss();
            } else {
                // provinceNames is cleared and refilled in place. The adapter below holds this same
                // list, so later edits to provinceNames change what the spinner shows.
                this.activity.provinceNames.clear();

                this.activity.provinceNames.add(this.activity.getResources().getString(R.string.select_province));
                // English names are used when languageFlag is "1", or when languageCode is "th"
                // and systemCidx is not "211". Otherwise getProvinceName is used. The amphur and
                // district listeners apply the same rule.
                if (this.activity.languageFlag.equals("1")) {
                    for (int i = 0; i < LSprovince.size(); i++) {
                        this.activity.provinceNames.add(LSprovince.get(i).getProvinceNameEn());
                    }
                } else if (this.activity.languageCode.equals("th") && !this.activity.systemCidx.equals("211")) {
                    for (int i = 0; i < LSprovince.size(); i++) {
                        this.activity.provinceNames.add(LSprovince.get(i).getProvinceNameEn());
                    }
                } else {
                    for (int i = 0; i < LSprovince.size(); i++) {
                        this.activity.provinceNames.add(LSprovince.get(i).getProvinceName());
                    }
                }
                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this.activity, R.layout.spinner_item, this.activity.provinceNames);
                dataAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
                this.activity.provinceSpinner.setAdapter(dataAdapter2);

                this.activity.provinceSpinner.setOnItemSelectedListener(new WholesaleUnitSpinnerListener(this, LSprovince));
            }
        }
    }
}
