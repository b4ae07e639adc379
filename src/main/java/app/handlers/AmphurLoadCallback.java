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
import app.api2.AmphurResponse;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

/** โหลดรายการอำเภอของ WholesaleRegisterActivity */
public final class AmphurLoadCallback implements Callback<AmphurResponse> {

    /**
     * Fills amphurSpinner with amphurs. The first row is always a prompt, so spinner position p
     * maps to list index p - 1, as AmphurSelectListener expects.
     */
    public final WholesaleRegisterActivity activity;

    public AmphurLoadCallback(WholesaleRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<AmphurResponse> call, Throwable throwable) {
        // Call failure uses dismiss code 24 and a non-successful HTTP status uses 23. Both
        // messages end with the API name.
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
                .append(" (API getAmphurLs)").toString());
        btnCancel3.setVisibility(8);

        dialogPopUp3.show();
        btnOK3.setOnClickListener(new WholesaleDismissListener2(dialogPopUp3, 24));
    }

    @Override
    public final void onResponse(Call<AmphurResponse> call, Response<AmphurResponse> response) {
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
                    .append(" (API getAmphurLs)").toString());
            btnCancel.setVisibility(8);

            dialogPopUp.show();

            btnOK.setOnClickListener(new WholesaleDismissListener2(dialogPopUp, 23));
            // The error body is read only for the debug log, after the dialog is showing. A read
            // failure is printed and otherwise ignored.
            Throwable error = null;
            try {
                String json5 = response.errorBody().string();
                Log.d("Error", json5);
            } catch (IOException e) {
                error = e;
                error.printStackTrace();
            }

        } else {
            List<AmphurResponse.Amphur> LSamphur = null;
            if (response.body() != null) {
                AmphurResponse getamphurResponse = response.body();
                if (getamphurResponse.amphurs != null) {
                    LSamphur = getamphurResponse.amphurs;
                }
            }
            // With no amphurs, the loading dialog closes and the spinner shows a single
            // placeholder row handled by EmptyItemSelectListener.
            if (LSamphur == null || LSamphur.isEmpty()) {
                this.activity.loadingDialog.dismiss();
                List<String> nonePasser = new ArrayList<>();
                nonePasser.add(this.activity.getResources().getString(R.string.msg_no_data_item));
                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this.activity, R.layout.spinner_dropdown_item, nonePasser);
                dataAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);

                this.activity.amphurSpinner.setAdapter(dataAdapter2);
                this.activity.amphurSpinner.setOnItemSelectedListener(new EmptyItemSelectListener(3, this));
            } else {
                // This branch leaves the loading dialog open. AmphurSelectListener closes it when
                // the prompt row at position 0 is selected. amphurNames is refilled in place,
                // and the adapter below holds this same list.
                this.activity.amphurNames.clear();

                this.activity.amphurNames.add(this.activity.getResources().getString(R.string.select_district));
                // English names are used when languageFlag is "1", or when languageCode is "th"
                // and systemCidx is not "211". This matches the rule AmphurSelectListener uses for
                // the stored name.
                if (this.activity.languageFlag.equals("1")) {
                    for (int counter2 = 0; counter2 < LSamphur.size(); counter2++) {
                        this.activity.amphurNames.add(LSamphur.get(counter2).getAmphurNameEn());
                    }
                } else if (this.activity.languageCode.equals("th") && !this.activity.systemCidx.equals("211")) {
                    for (int counter2 = 0; counter2 < LSamphur.size(); counter2++) {
                        this.activity.amphurNames.add(LSamphur.get(counter2).getAmphurNameEn());
                    }
                } else {
                    for (int counter2 = 0; counter2 < LSamphur.size(); counter2++) {
                        this.activity.amphurNames.add(LSamphur.get(counter2).getAmphurName());
                    }
                }
                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this.activity, R.layout.spinner_item, this.activity.amphurNames);
                dataAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
                this.activity.amphurSpinner.setAdapter(dataAdapter2);

                this.activity.amphurSpinner.setOnItemSelectedListener(new AmphurSelectListener(this, LSamphur));
            }
        }
    }
}
