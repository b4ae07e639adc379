/*
 * Handles the reply to the bill-closing request from the wholesale transaction screen. When the
 * first message reports a true status, a success dialog with a check icon and a green Done button
 * appears, and that button gets MenuNavigateListener with code 0. A false status shows the
 * server's message in the activity's language, and the button gets MenuNavigateListener with code
 * 1. An empty result, an unsuccessful response or a thrown failure each show a one-button error
 * dialog whose close button gets a WholesaleDismissListener with its own code. The caller's
 * progress dialog is dismissed on each of these paths before its dialog is shown.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.renridor.R;

import com.renridor.WholesaleTransectionActivity;

import app.api2.MessageResponse2;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WholesaleResponseCallback2
        implements Callback<MessageResponse2> {
    public final WholesaleTransectionActivity activity;
    public final ProgressDialog progressDialog;

    public WholesaleResponseCallback2(WholesaleTransectionActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<MessageResponse2> call, Throwable t) {
        call.cancel();
        this.progressDialog.dismiss();
        Dialog dialog = new Dialog(this.activity);
        View leftBtn = DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        View rightBtn = dialog.findViewById(R.id.btn_cancel);
        TextView messageText = dialog.findViewById(R.id.txtMessage);
        messageText.setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                .append(this.activity.getResources().getString(R.string.msg_cannot_connect))
                .append(" (API closeBill)").toString());
        leftBtn.setVisibility(View.GONE);
        ((Button) rightBtn).setText(this.activity.getResources().getString(R.string.close));
        dialog.show();
        // A thrown failure uses code 12, separate from the no-data and server-error codes below.
        rightBtn.setOnClickListener(new WholesaleDismissListener(dialog, 12));
    }

    @Override
    public final void onResponse(Call<MessageResponse2> call, Response<MessageResponse2> response) {
        List<MessageResponse2.StatusMessage> messageList;
        boolean isSuccessful = response.isSuccessful();
        if (isSuccessful) {
            MessageResponse2 body = response.body();
            messageList = body != null ? body.messages : null;
            if (messageList != null && !messageList.isEmpty()) {
                progressDialog.dismiss();
                // Only the first message decides success or failure; any later entries are
                // ignored.
                if ((messageList.get(0)).getStatus()) {
                    Dialog dialog = new Dialog(this.activity);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_success);
                    ImageView successIcon = dialog.findViewById(R.id.img_success);
                    Button leftBtn = dialog.findViewById(R.id.btn_success);
                    Button rightBtn = dialog.findViewById(R.id.btn_cancel);
                    TextView successText = dialog.findViewById(R.id.txtMessage);
                    Window dialogWindow = dialog.getWindow();
                    // getWindow can return null, and requireNonNull makes that fail here with a
                    // NullPointerException rather than inside setLayout.
                    Objects.requireNonNull(dialogWindow);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen
                    // width and is only as tall as its content.
                    dialogWindow.setLayout(-1, -2);
                    // A touch outside the dialog does not cancel it, so the success dialog stays
                    // until it is dealt with.
                    dialog.setCanceledOnTouchOutside(false);
                    Resources resources = this.activity.getResources();
                    // Passing a null theme loads the drawable without resolving any theme
                    // attributes.
                    Drawable successDrawable = ResourcesCompat.getDrawable(resources, R.drawable.success_check, null);
                    successIcon.setImageDrawable(successDrawable);
                    DialogUtils.showMessage(this.activity.getResources(), R.string.msg_save_success,
                            successText, leftBtn, 8);
                    // Only in the success case is the right button restyled green and relabelled
                    // Done; in the false-status case it keeps the layout's own background and
                    // text.
                    rightBtn.setBackground(ResourcesCompat.getDrawable(this.activity.getResources(),
                            R.drawable.button_green, null));

                    rightBtn.setText(this.activity.getResources().getString(R.string.done));
                    dialog.show();
                    // This callback, not the dialog, is handed to MenuNavigateListener, and code 0
                    // marks the success path.
                    rightBtn.setOnClickListener(new MenuNavigateListener(this, 0));

                } else {
                    Dialog dialog = new Dialog(this.activity);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_confirm);
                    Button leftBtn = dialog.findViewById(R.id.btn_success);
                    Button rightBtn = dialog.findViewById(R.id.btn_cancel);
                    TextView msgText = dialog.findViewById(R.id.txtMessage);
                    DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                    // The activity's language field drives the same hash-then-equals lookup as the
                    // other status messages. For example, "lo" hashes to 108*31+111 = 3459, gets
                    // index 1 and shows getMessageLa().
                    String langCode = this.activity.language;
                    byte index = -1;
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
                    MessageResponse2.StatusMessage message = (messageList.get(0));
                    String error;
                    // A code matched by none of the cases keeps index -1 and shows the English
                    // message.
                    switch (index) {
                        case 0:
                            error = message.getMessageKh();
                            break;
                        case 1:
                            error = message.getMessageLa();
                            break;
                        case 2:
                            error = message.getMessageMm();
                            break;
                        case 3:
                            error = message.getMessageTh();
                            break;
                        case 4:
                            error = message.getMessageVn();
                            break;
                        default:
                            error = message.getMessageEn();
                            break;
                    }
                    msgText.setText(error);

                    // Only the right button remains, and pressing it passes code 1 to
                    // MenuNavigateListener.
                    leftBtn.setVisibility(View.GONE);
                    dialog.show();
                    rightBtn.setOnClickListener(new MenuNavigateListener(this, 1));
                }

            } else {
                // Here a null body or an empty list counts as no data and raises an error dialog,
                // unlike the transaction list, which just clears the screen.
                this.progressDialog.dismiss();
                Dialog dialog = new Dialog(this.activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_confirm);
                Button leftBtn = dialog.findViewById(R.id.btn_success);
                Button rightBtn = dialog.findViewById(R.id.btn_cancel);
                TextView errorText = dialog.findViewById(R.id.txtMessage);
                errorText.setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                        .append(this.activity.getResources().getString(R.string.msg_no_data))
                        .append(" (API closeBill)").toString());
                leftBtn.setVisibility(View.GONE);
                rightBtn.setText(this.activity.getResources().getString(R.string.close));
                dialog.show();
                rightBtn.setOnClickListener(new WholesaleDismissListener(dialog, 10));
            }
        } else {
            // Any non-2xx status lands here with code 11 on the close button.
            this.progressDialog.dismiss();
            Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            Button leftBtn = dialog.findViewById(R.id.btn_success);
            Button rightBtn = dialog.findViewById(R.id.btn_cancel);
            TextView errorView = dialog.findViewById(R.id.txtMessage);
            errorView.setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                    .append(this.activity.getResources().getString(R.string.msg_server_error))
                    .append(" (API closeBill)").toString());
            leftBtn.setVisibility(View.GONE);
            rightBtn.setText(this.activity.getResources().getString(R.string.close));
            dialog.show();
            rightBtn.setOnClickListener(new WholesaleDismissListener(dialog, 11));
            // The error body is logged only when present; string() consumes it, and an IOException
            // is printed without changing the dialog.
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
