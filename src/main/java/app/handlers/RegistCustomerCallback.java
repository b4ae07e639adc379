package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.MarketingSurveyActivity;
import com.renridor.R;
import com.renridor.RetailsaleSignatureActivity;

import java.io.IOException;
import java.util.List;

import app.api2.CustomerStatusResponse;
import app.util.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the registCustomer call. A true status in the first message clears the registration
 * prefs and opens MarketingSurveyActivity. A false status shows the server's message in the app
 * language. Failures, error statuses and an empty list show an error dialog tagged " (API
 * registCustomer)".
 */
public final class RegistCustomerCallback implements Callback<CustomerStatusResponse> {
    public final RetailsaleSignatureActivity activity;
    public final ProgressDialog progressDialog;

    public RegistCustomerCallback(RetailsaleSignatureActivity act, ProgressDialog pd) {
        this.activity = act;
        this.progressDialog = pd;
    }

    @Override
    public final void onFailure(Call<CustomerStatusResponse> call, Throwable t) {
        this.progressDialog.dismiss();
        call.cancel();
        RetailsaleSignatureActivity act = this.activity;
        Dialog cb1 = new Dialog(act);
        Button btn1 = (Button) DialogUtils.setupDialog(cb1, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button btn2 = cb1.findViewById(R.id.btn_cancel);
        TextView text = cb1.findViewById(R.id.txtMessage);
        text.setText((DialogUtils.configureWindow(cb1, -1, -2, false)).append(act.getResources().getString(R.string.connect)).append(" (API registCustomer)").toString());
        btn1.setVisibility(8);
        btn2.setText(act.getResources().getString(R.string.dialog_ok));
        cb1.show();
        btn2.setOnClickListener(new RetailDismissListener(cb1, 26));
    }

    @Override
    public final void onResponse(Call<CustomerStatusResponse> call, Response<CustomerStatusResponse> response) {
        if (response.isSuccessful()) {
            CustomerStatusResponse val = response.body();
            List<CustomerStatusResponse.CustomerStatus> list = null;

            if (val != null) {
                list = val.messages;
            }
            // A null body and an empty messages list lead to the same dialog.
            if (list == null || list.isEmpty()) {
                this.progressDialog.dismiss();
                RetailsaleSignatureActivity act = this.activity;
                Dialog cb1 = new Dialog(act);
                cb1.requestWindowFeature(1);
                cb1.setContentView(R.layout.dialog_confirm);
                Button btn1 = cb1.findViewById(R.id.btn_success);
                Button btn2 = cb1.findViewById(R.id.btn_cancel);
                TextView text = cb1.findViewById(R.id.txtMessage);
                text.setText((DialogUtils.configureWindow(cb1, -1, -2, false)).append(act.getResources().getString(R.string.msg_no_data)).append(" (API registCustomer)").toString());
                btn1.setVisibility(8);
                btn2.setText(act.getResources().getString(R.string.dialog_ok));
                cb1.show();
                btn2.setOnClickListener(new RetailDismissListener(cb1, 27));
            } else {
                // Only the first status entry is read. Its status and messages decide everything
                // below.
                CustomerStatusResponse.CustomerStatus resultVal = list.get(0);
                boolean status = resultVal.getStatus();
                this.progressDialog.dismiss();

                if (status) {
                    RetailsaleSignatureActivity act = this.activity;
                    SharedPreferences.Editor editor = act.regisPreferences.edit();
                    // Prefs are cleared only when the server accepts the customer, so a rejected
                    // attempt keeps the entered form.
                    editor.clear();
                    editor.apply();
                    Intent inte = new Intent(act, MarketingSurveyActivity.class);
                    inte.putExtra("customerFlag", act.customerFlag);
                    // The customer id passed on comes from the server response, not from the local
                    // database.
                    inte.putExtra("customerId", list.get(0).getCustomerId());
                    act.startActivity(inte);
                    // finish runs after startActivity, so pressing back from the survey does not
                    // reopen this screen.
                    act.finish();
                    return;
                }
                RetailsaleSignatureActivity act = this.activity;
                Dialog cb1 = new Dialog(act);
                cb1.requestWindowFeature(1);
                cb1.setContentView(R.layout.dialog_confirm);
                Button btn1 = cb1.findViewById(R.id.btn_success);
                Button btn2 = cb1.findViewById(R.id.btn_cancel);
                TextView text = cb1.findViewById(R.id.txtMessage);
                // Unlike the other dialogs, no prefix builder is used and no API tag is appended.
                // The text is only the server's message.
                DialogUtils.applyWindowLayout(cb1, -1, -2, false);
                // Show the status message in the app's language
                String lang = act.languageKey;
                // A String switch throws NullPointerException if language is null. An empty
                // language shows the Thai message like "th" does, and any code not listed,
                // including "en", shows English.
                switch (lang) {
                    case "":
                        text.setText(resultVal.getMessageTh());
                        text.setText(resultVal.getMessageTh());
                        break;
                    case "th":
                        text.setText(resultVal.getMessageTh());
                        break;
                    // Codes map to response fields: my to Mm, km to Kh, lo to La, vi to Vn.
                    case "my":
                        text.setText(resultVal.getMessageMm());
                        break;
                    case "km":
                        text.setText(resultVal.getMessageKh());
                        break;
                    case "lo":
                        text.setText(resultVal.getMessageLa());
                        break;
                    case "vi":
                        text.setText(resultVal.getMessageVn());
                        break;
                    default:
                        text.setText(resultVal.getMessageEn());
                        break;
                }
                btn1.setVisibility(8);
                btn2.setText(act.getResources().getString(R.string.dialog_ok));
                cb1.show();
                // Actions 26 to 29 give each of this class's dialogs its own
                // RetailDismissListener.
                btn2.setOnClickListener(new RetailDismissListener(cb1, 28));
            }
        } else {
            this.progressDialog.dismiss();
            RetailsaleSignatureActivity act = this.activity;
            Dialog cb1 = new Dialog(act);
            cb1.requestWindowFeature(1);
            cb1.setContentView(R.layout.dialog_confirm);
            Button btn1 = cb1.findViewById(R.id.btn_success);
            Button btn2 = cb1.findViewById(R.id.btn_cancel);
            TextView text = cb1.findViewById(R.id.txtMessage);
            text.setText((DialogUtils.configureWindow(cb1, -1, -2, false)).append(act.getResources().getString(R.string.connect_fail)).append(" (API registCustomer)").toString());
            btn1.setVisibility(8);
            btn2.setText(act.getResources().getString(R.string.dialog_ok));
            cb1.show();
            btn2.setOnClickListener(new RetailDismissListener(cb1, 29));

            try {
                // Logs the raw error body. If reading it fails, the exception is only printed.
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
