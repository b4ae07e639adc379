/*
 * Receives the result of a wholesale scan request for a WholesaleScanActivity and either continues
 * to the wholesale transaction screen or shows an alert. Every path first dismisses the activity's
 * progress dialog, so that dialog must exist before the request is enqueued. A success needs an
 * HTTP success code, a non-empty message list and a first item whose status is the string true. A
 * network failure, an error code, an empty or missing list and a false status each get their own
 * alert, told apart by the code passed to WholesaleDialogDismissListener.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;
import com.renridor.WholesaleScanActivity;
import com.renridor.WholesaleTransectionActivity;

import app.api2.MessageResponse;

import app.util.DialogUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WholesaleScanCallback implements Callback<MessageResponse> {
    /**
     * Public and final; the alert listeners are given this callback object rather than the
     * activity.
     */
    public final WholesaleScanActivity activity;

    public WholesaleScanCallback(WholesaleScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<MessageResponse> call, Throwable t) {
        activity.progressDialog.dismiss();
        call.cancel();

        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_alert);

        final Button cancel = dialog.findViewById(R.id.buttonCancel);
        final Button ok = dialog.findViewById(R.id.buttonOK);
        final TextView textView = dialog.findViewById(R.id.textView);

        // set layout
        String msgText = DialogUtils.configureWindow(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false)
                .append(activity.getResources().getString(R.string.canot_connect_to_server))
                .append(" (API WholeSale)").toString();
        textView.setText(msgText);

        cancel.setVisibility(View.GONE);
        ok.setText(activity.getResources().getString(R.string.ok));

        dialog.show();

        // Code 3 marks the connection failure alert; onResponse uses 0 for an empty list, 1 for a
        // false status and 2 for an HTTP error.
        ok.setOnClickListener(new WholesaleDialogDismissListener(this, dialog, 3));
    }

    @Override
    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
        if (response.isSuccessful()) {
            MessageResponse messageResponse = response.body();
            // A null body is handled like an empty list, so both lead to the same alert.
            List<MessageResponse.MessageItem> resultList = messageResponse != null ? messageResponse.messages : null;

            if (resultList == null || resultList.isEmpty()) {
                activity.progressDialog.dismiss();
                // The scan fields are cleared before the alert, so the next scan starts without
                // the rejected code, serial and time.
                activity.scanCode = "";
                activity.scanSerial = "";
                activity.scanTime = "";

                final Dialog dialog = new Dialog(activity);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.dialog_alert);

                final Button cancel = dialog.findViewById(R.id.buttonCancel);
                final Button ok = dialog.findViewById(R.id.buttonOK);
                final TextView textView = dialog.findViewById(R.id.textView);

                // set layout
                String msgText = DialogUtils.configureWindow(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false)
                        .append(activity.getResources().getString(R.string.msg_rccod_error))
                        .append(" (API wholeSale)").toString();
                textView.setText(msgText);

                cancel.setVisibility(View.GONE);
                ok.setText(activity.getResources().getString(R.string.ok));

                dialog.show();

                ok.setOnClickListener(new WholesaleDialogDismissListener(this, dialog, 0));
            } else {
                // Only the first item decides the result; getStatus must not return null, and any
                // value other than exactly true, e.g. True or false, shows the server's message.
                String status = resultList.get(0).getStatus();
                if (status.equals("true")) {
                    activity.progressDialog.dismiss();
                    // billingFlag is set to 1 before it is copied into the intent, so the next
                    // screen receives 1.
                    activity.billingFlag = "1";
                    Intent intent = new Intent(activity, WholesaleTransectionActivity.class);
                    intent.putExtra("billingFlag", activity.billingFlag);
                    intent.putExtra("billingId", activity.billingId);
                    intent.putExtra("sidxSold", activity.sidxSold);
                    intent.putExtra("statusOnline", activity.statusOnline);
                    activity.startActivity(intent);
                    // Finishing removes the scan screen, so back from the transaction screen does
                    // not return to it.
                    activity.finish();
                } else {
                    activity.progressDialog.dismiss();
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.dialog_alert);

                    final Button cancel = dialog.findViewById(R.id.buttonCancel);
                    final Button ok = dialog.findViewById(R.id.buttonOK);
                    final TextView textView = dialog.findViewById(R.id.textView);

                    // set layout
                    DialogUtils.applyWindowLayout(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);

                    String msgText;
                    // languageCode must be non-null for this switch; an unlisted code such as fr
                    // gets the English message.
                    switch (activity.languageCode) {
                        // An empty code gets the Thai message: the early setText is replaced by
                        // the one after the switch, which shows the same text.
                        case "":
                            textView.setText(resultList.get(0).getMessageTh());
                            // falls through to the Thai message
                        case "th":
                            msgText = resultList.get(0).getMessageTh();
                            break;
                        case "km":
                            msgText = resultList.get(0).getMessageKh();
                            break;
                        case "lo":
                            msgText = resultList.get(0).getMessageLa();
                            break;
                        case "vi":
                            msgText = resultList.get(0).getMessageVn();
                            break;
                        case "my":
                            msgText = resultList.get(0).getMessageMm();
                            break;
                        default:
                            msgText = resultList.get(0).getMessageEn();
                            break;
                    }
                    textView.setText(msgText);

                    cancel.setVisibility(View.GONE);
                    ok.setText(activity.getResources().getString(R.string.ok));

                    dialog.show();

                    ok.setOnClickListener(new WholesaleDialogDismissListener(this, dialog, 1));
                }
            }


        } else {
            // Reached when response.isSuccessful() is false. The trcod error alert is shown before the body
            // is logged.
            activity.progressDialog.dismiss();
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_alert);

            final Button cancel = dialog.findViewById(R.id.buttonCancel);
            final Button ok = dialog.findViewById(R.id.buttonOK);
            final TextView textView = dialog.findViewById(R.id.textView);

            // set layout
            String msgText = DialogUtils.configureWindow(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false)
                    .append(activity.getResources().getString(R.string.msg_trcod_error))
                    .append(" (API WholeSale)").toString();
            textView.setText(msgText);

            cancel.setVisibility(View.GONE);
            ok.setText(activity.getResources().getString(R.string.ok));

            dialog.show();

            ok.setOnClickListener(new WholesaleDialogDismissListener(this, dialog, 2));

            try {
                // The error body is read as a string only after the alert is shown; an IOException
                // while reading is only printed.
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
