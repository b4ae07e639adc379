/*
 * Turns the reply to the forgotten-password request into UI. A true status in the first message
 * opens that message's text as a URI through an ACTION_VIEW intent. A false status shows the
 * server's own message in the activity's languageCode, while an empty result, an unsuccessful
 * response or a thrown failure show a local error string with the request tag. Each error dialog
 * is a one-button confirm layout whose close button gets a DismissClickListener2 with a case code.
 * The caller's progress dialog is dismissed directly on the failure and non-empty paths and is
 * handed to DialogUtils.createDialog on the other two.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import com.renridor.LoginActivity;

import app.api2.MessageResponse2;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * Callback for the request tagged " (API forgotPass)". onFailure receives a Throwable and onResponse receives a
 * response. The dismiss codes are 9 for a thrown failure, 6 for an empty result, 7 for a false
 * status and 8 for an unsuccessful response.
 */
public final class LoginResponseCallback
        implements Callback<MessageResponse2> {
    public final LoginActivity activity;
    public final ProgressDialog progressDialog;

    public LoginResponseCallback(LoginActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<MessageResponse2> call, Throwable t) {
        call.cancel();
        // The spinner is closed before the error dialog is built, so the two are not on screen
        // together.
        this.progressDialog.dismiss();
        Dialog dialog = new Dialog(this.activity);
        // The view setupDialog returns is handled as btn_success and hidden below, so btn_cancel,
        // relabelled Close, is the only button left.
        View leftBtn = DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        View rightBtn = dialog.findViewById(R.id.btn_cancel);
        TextView messageText = dialog.findViewById(R.id.txtMessage);
        DialogUtils.setMessage(this.activity, R.string.msg_cannot_connect,
                DialogUtils.configureWindow(dialog, -1, -2, false), " (API forgotPass)", messageText);
        leftBtn.setVisibility(View.GONE);
        ((Button) rightBtn).setText(this.activity.getResources().getString(R.string.close));
        dialog.show();
        rightBtn.setOnClickListener(new DismissClickListener2(dialog, 9));
    }

    @Override
    public final void onResponse(Call<MessageResponse2> call, Response<MessageResponse2> response) {
        List<MessageResponse2.StatusMessage> messages;
        boolean isSuccessful = response.isSuccessful();
        // Retrofit reports success only for an HTTP 2xx status; any other status goes to the
        // server-error dialog in the final branch.
        if (isSuccessful) {
            MessageResponse2 body = response.body();
            // A null body is treated like an empty message list, so both lead to the no-data
            // dialog.
            messages = body != null ? body.messages : null;
            if (messages != null && !messages.isEmpty()) {
                progressDialog.dismiss();
                // Only the first message decides the outcome; any further entries are ignored.
                if ((messages.get(0)).getStatus()) {
                    // On a true status the message text itself is the destination: for an http
                    // link the system offers an app that can view it. If no installed activity
                    // handles the URI, startActivity throws ActivityNotFoundException.
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((messages.get(0)).getMessage())));
                } else {
                    Dialog dialog = new Dialog(this.activity);
                    // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before
                    // setContentView or the platform throws.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_confirm);
                    Button leftBtn = dialog.findViewById(R.id.btn_success);
                    Button rightBtn = dialog.findViewById(R.id.btn_cancel);
                    TextView messageView = dialog.findViewById(R.id.txtMessage);
                    DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                    String langCode = this.activity.languageCode;
                    byte index = -1;
                    // The case labels are the String.hashCode values of the five codes; for "km"
                    // that is 107*31+109 = 3426. The equals check inside each case rules out
                    // another string that happens to share the hash. A null languageCode would
                    // throw at hashCode.
                    switch (langCode.hashCode()) {
                        case 3426:
                            if (langCode.equals("km")) {
                                index = 0;
                            }
                            break;
                        case 3459:
                            if (langCode.equals("lo")) {
                                index = 1;
                            }
                            break;
                        case 3500:
                            if (langCode.equals("my")) {
                                index = 2;
                            }
                            break;
                        case 3700:
                            if (langCode.equals("th")) {
                                index = 3;
                            }
                            break;
                        case 3763:
                            if (langCode.equals("vi")) {
                                index = 4;
                            }
                            break;
                    }
                    MessageResponse2.StatusMessage message = (messages.get(0));
                    String text;
                    // Index -1, meaning any code not matched above, falls to default and shows the
                    // English text. For example, "th" hashes to 3700, gets index 3 and shows
                    // getMessageTh().
                    switch (index) {
                        case 0:
                            text = message.getMessageKh();
                            break;
                        case 1:
                            text = message.getMessageLa();
                            break;
                        case 2:
                            text = message.getMessageMm();
                            break;
                        case 3:
                            text = message.getMessageTh();
                            break;
                        case 4:
                            text = message.getMessageVn();
                            break;
                        default:
                            text = message.getMessageEn();
                            break;
                    }
                    messageView.setText(text);

                    leftBtn.setVisibility(View.GONE);
                    rightBtn.setText(this.activity.getResources().getString(R.string.close));
                    dialog.show();
                    rightBtn.setOnClickListener(new DismissClickListener2(dialog, 7));
                }
            } else {
                // The buttons and text view are looked up from the layout id passed to
                // createDialog, so they exist only if that layout is set on the dialog.
                Dialog dialog = DialogUtils.createDialog(this.progressDialog, this.activity, 1, R.layout.dialog_confirm);
                Button leftBtn = dialog.findViewById(R.id.btn_success);
                Button rightBtn = dialog.findViewById(R.id.btn_cancel);
                TextView messageView = dialog.findViewById(R.id.txtMessage);
                DialogUtils.setMessage(this.activity, R.string.msg_no_data,
                        DialogUtils.configureWindow(dialog, -1, -2, false), " (API forgotPass)", messageView);
                leftBtn.setVisibility(View.GONE);
                rightBtn.setText(this.activity.getResources().getString(R.string.close));
                dialog.show();
                rightBtn.setOnClickListener(new DismissClickListener2(dialog, 6));
            }
        } else {
            Dialog dialog = DialogUtils.createDialog(this.progressDialog, this.activity, 1, R.layout.dialog_confirm);
            Button leftBtn = dialog.findViewById(R.id.btn_success);
            Button rightBtn = dialog.findViewById(R.id.btn_cancel);
            TextView errorText = dialog.findViewById(R.id.txtMessage);
            DialogUtils.setMessage(this.activity, R.string.msg_server_error,
                    DialogUtils.configureWindow(dialog, -1, -2, false), " (API forgotPass)", errorText);
            leftBtn.setVisibility(View.GONE);
            rightBtn.setText(this.activity.getResources().getString(R.string.close));
            dialog.show();
            rightBtn.setOnClickListener(new DismissClickListener2(dialog, 8));
            // The error body is read after the dialog is already showing. string() consumes the
            // body, so it can be read only once, and an IOException here is printed without
            // changing the dialog.
            try {
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null)
                    Log.d("Error", errorBody.string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
