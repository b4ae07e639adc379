/*
 * Handles the reply to the closeBill request made from RetailesaleTransectionActivity. Every
 * outcome first dismisses the caller's progressDialog and then builds a prompt dialog. Most paths
 * use empty_loading_dialog, and the success path uses prompt_payment_success_dialog. A non-empty
 * reply is judged only by the status of its first message: true leads to a success dialog, and
 * false shows the server's own text. Both of those hand the Yes button to MenuNavListener, which
 * returns to MenuActivity. The empty-reply, HTTP-error and network-failure paths hand it to
 * RetailDismissListener with distinct codes.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renridor.R;
import com.renridor.RetailesaleTransectionActivity;

import app.api2.MessageResponse2;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;
import androidx.core.content.res.ResourcesCompat;

public final class CloseBillCallback implements Callback<MessageResponse2> {
    public final RetailesaleTransectionActivity activity;
    /**
     * Shown by the caller before the request; every path of onResponse and onFailure dismisses it
     * before any other UI work.
     */
    public final ProgressDialog progressDialog;

    public CloseBillCallback(RetailesaleTransectionActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<MessageResponse2> call, Response<MessageResponse2> response) {
        // isSuccessful means an HTTP status in 200..299; any other code takes the final else
        // branch.
        if (response.isSuccessful()) {
            MessageResponse2 body = response.body();
            List<MessageResponse2.StatusMessage> messages;
            // A null body and a null messages list are treated the same, so both reach the no-data
            // dialog below.
            messages = body != null ? body.messages : null;
            if (messages == null || messages.isEmpty()) {
                this.progressDialog.dismiss();
                RetailesaleTransectionActivity activity = this.activity;
                Dialog dialog = new Dialog(activity);
                // 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView or
                // the platform throws.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.empty_loading_dialog);
                Button btnNo = dialog.findViewById(R.id.prompt_button_no);
                Button btnYes = dialog.findViewById(R.id.prompt_button_yes);
                TextView tvMsg = dialog.findViewById(R.id.prompt_text);
                // The text is what the StringBuilder from configureWindow holds, followed by the
                // no-data string and " (API closeBill)", so the message names the request that
                // produced it.
                tvMsg.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.msg_no_data)).append(" (API closeBill)").toString());
                // 8 is View.GONE, so the No button takes no space and only Yes remains.
                btnNo.setVisibility(8);
                dialog.show();
                btnYes.setOnClickListener(new RetailDismissListener(dialog, 2));
            } else if (messages.get(0).getStatus()) {
                this.progressDialog.dismiss();
                RetailesaleTransectionActivity activity = this.activity;
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.prompt_payment_success_dialog);
                ImageView ivIcon = dialog.findViewById(R.id.success_icon);
                Button btnNo = dialog.findViewById(R.id.prompt_button_no);
                Button btnYes = dialog.findViewById(R.id.prompt_button_yes);
                TextView tvMsg = dialog.findViewById(R.id.prompt_text);
                Window window = dialog.getWindow();
                // Throws NullPointerException here if the dialog has no window, rather than later
                // inside setLayout.
                Objects.requireNonNull(window);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted
                // to the content.
                window.setLayout(-1, -2);
                dialog.setCanceledOnTouchOutside(false);
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.animated_success_vector, null));
                DialogUtils.showMessage(activity.getResources(), R.string.prompt_txt_paid_success, tvMsg, btnNo, 8);
                btnYes.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.button_style_1, null));
                btnYes.setText(activity.getResources().getString(R.string.text_gotomenu));
                dialog.show();
                // Code 0 starts MenuActivity in a new task with the back stack cleared, then
                // finishes this activity.
                btnYes.setOnClickListener(new MenuNavListener(this, 0));
            } else {
                this.progressDialog.dismiss();
                RetailesaleTransectionActivity activity = this.activity;
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.empty_loading_dialog);
                Button btnNo = dialog.findViewById(R.id.prompt_button_no);
                Button btnYes = dialog.findViewById(R.id.prompt_button_yes);
                TextView tvMsg = dialog.findViewById(R.id.prompt_text);
                DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                // languageCode must not be null, since a switch on a null String throws
                // NullPointerException.
                String str = activity.languageCode;
                String value = "";
                // Picks the first message's text from the field for the language, e.g. "th" reads
                // getMessageTh; any code other than km, lo, my, th or vi falls back to getMessage.
                switch (str) {
                    case "km":
                        MessageResponse2.StatusMessage sMessage = messages.get(0);
                        value = sMessage.getMessageKh();
                        break;
                    case "lo":
                        MessageResponse2.StatusMessage sMessage2 = messages.get(0);
                        value = sMessage2.getMessageLa();
                        break;
                    case "my":
                        MessageResponse2.StatusMessage sMessage3 = messages.get(0);
                        value = sMessage3.getMessageMm();
                        break;
                    case "th":
                        MessageResponse2.StatusMessage sMessage4 = messages.get(0);
                        value = sMessage4.getMessageTh();
                        break;
                    case "vi":
                        MessageResponse2.StatusMessage sMessage5 = messages.get(0);
                        value = sMessage5.getMessageVn();
                        break;
                    default:
                        MessageResponse2.StatusMessage sMessage6 = messages.get(0);
                        value = sMessage6.getMessage();
                        break;
                }
                tvMsg.setText(value);
                btnNo.setVisibility(8);
                dialog.show();
                // Code 1 takes the same route back to the menu as the success path, so after a
                // refused close the user also leaves this screen.
                btnYes.setOnClickListener(new MenuNavListener(this, 1));
            }
        } else {
            this.progressDialog.dismiss();
            RetailesaleTransectionActivity activity = this.activity;
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.empty_loading_dialog);
            Button btnNo = dialog.findViewById(R.id.prompt_button_no);
            Button btnYes = dialog.findViewById(R.id.prompt_button_yes);
            TextView tvMsg = dialog.findViewById(R.id.prompt_text);
            // Same layout as the no-data case, but with the dialog_anon_title string and the
            // closeBill suffix.
            tvMsg.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.dialog_anon_title)).append(" (API closeBill)").toString());
            btnNo.setVisibility(8);
            dialog.show();
            btnYes.setOnClickListener(new RetailDismissListener(dialog, 3));
            // The error body is read only for the debug log; an IOException while reading it is
            // printed and does not affect the dialog already shown.
            try {
                ResponseBody err = response.errorBody();
                if (err != null) {
                    Log.d("Error", err.string());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<MessageResponse2> call, Throwable t) {
        call.cancel();
        this.progressDialog.dismiss();
        RetailesaleTransectionActivity activity = this.activity;
        Dialog dialog = new Dialog(activity);
        // The result of setupDialog is cast to Button, so prompt_button_no must be a Button in
        // empty_loading_dialog.
        Button btnNo = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.empty_loading_dialog, R.id.prompt_button_no);
        Button btnYes = dialog.findViewById(R.id.prompt_button_yes);
        TextView tvMsg = dialog.findViewById(R.id.prompt_text);
        // The network-failure text is always prompt_txt_not_login_message with the closeBill
        // suffix; the Throwable t is neither logged nor shown.
        tvMsg.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.prompt_txt_not_login_message)).append(" (API closeBill)").toString());
        btnNo.setVisibility(8);
        dialog.show();
        btnYes.setOnClickListener(new RetailDismissListener(dialog, 4));
    }
}
