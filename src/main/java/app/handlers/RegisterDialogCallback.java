/*
 * Receives the reply to one of several upload requests made by RetailsaleRegisterActivity,
 * identified by requestIndex out of requestCount. Only the last-indexed callback acts: it
 * dismisses the progress dialog and shows the upload-complete message with a close button.
 * Failure, an unsuccessful status, an empty message list and a non-empty one all show that same
 * message. They differ only in the action given to RetailDismissListener: 17, 16, 14 and 15. The
 * dialog appears when the last-indexed reply arrives, whether or not earlier replies have come in.
 */
package app.handlers;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import com.renridor.RetailsaleRegisterActivity;

import java.util.List;

import app.util.DialogUtils;
import app.api2.MessageResponse2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ApiCallback ของ RetailsaleRegisterActivity — แสดง dialog แจ้งผลเมื่อเป็นคำขอสุดท้าย
 */
public final class RegisterDialogCallback implements Callback<MessageResponse2> {

    /**
     * Only the callback whose requestIndex is the last of requestCount requests reports a
     * result. Earlier callbacks stay silent, even when their call fails.
     */
    public final RetailsaleRegisterActivity activity;
    /**
     * Total number of requests in the batch, compared with requestIndex + 1.
     */
    public final int requestCount;
    public final int requestIndex;

    /**
     * requestIndex is zero-based. With requestCount 3, only the callback built with
     * requestIndex 2 dismisses the progress dialog and shows a dialog.
     */
    public RegisterDialogCallback(RetailsaleRegisterActivity activity, int requestCount, int requestIndex) {
        this.activity = activity;
        this.requestCount = requestCount;
        this.requestIndex = requestIndex;
    }

    @Override
    public final void onFailure(Call<MessageResponse2> call, Throwable throwable) {
        // Every failing call is cancelled, whatever its index.
        call.cancel();
        // Indexes start at zero, hence the + 1. With a single request, index 0 reports.
        if (this.requestCount == this.requestIndex + 1) {
            this.activity.progressDialog.dismiss();
            Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            Button successButton = dialog.findViewById(R.id.btn_success);
            Button closeButton = dialog.findViewById(R.id.btn_cancel);
            TextView messageView = dialog.findViewById(R.id.txtMessage);
            // The message is the upload-complete text even on this failure path. The success
            // button is passed along with the value 8.
            DialogUtils.showMessage(DialogUtils.prepareWindow(dialog, -1, -2, false, this.activity), R.string.msg_upload_complete, messageView, successButton, 8);
            closeButton.setText(this.activity.getResources().getString(R.string.close));
            dialog.show();
            closeButton.setOnClickListener(new RetailDismissListener(dialog, 17));
        }
    }

    @Override
    public final void onResponse(Call<MessageResponse2> call, Response<MessageResponse2> response) {
        // statuses stays null unless both the body and its messages list exist.
        List<MessageResponse2.StatusMessage> statuses = null;
        if (response.isSuccessful()) {
            if (response.body() != null) {
                MessageResponse2 body = response.body();
                if (body.messages != null) {
                    statuses = body.messages;
                }
            }
            boolean noMessages = statuses == null || statuses.isEmpty();
            // The message list is not read beyond being non-empty. That alone picks action 15 over
            // 14.
            if (!noMessages) {
                if (this.requestCount == this.requestIndex + 1) {
                    this.activity.progressDialog.dismiss();
                    Dialog dialog = new Dialog(this.activity);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_confirm);
                    Button successButton = dialog.findViewById(R.id.btn_success);
                    Button closeButton = dialog.findViewById(R.id.btn_cancel);
                    TextView messageView = dialog.findViewById(R.id.txtMessage);
                    DialogUtils.showMessage(DialogUtils.prepareWindow(dialog, -1, -2, false, this.activity), R.string.msg_upload_complete, messageView, successButton, 8);
                    closeButton.setText(this.activity.getResources().getString(R.string.close));
                    dialog.show();
                    closeButton.setOnClickListener(new RetailDismissListener(dialog, 15));
                }
            } else if (this.requestCount == this.requestIndex + 1) {
                this.activity.progressDialog.dismiss();
                Dialog dialog = new Dialog(this.activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_confirm);
                Button successButton = dialog.findViewById(R.id.btn_success);
                Button closeButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageView = dialog.findViewById(R.id.txtMessage);
                DialogUtils.showMessage(DialogUtils.prepareWindow(dialog, -1, -2, false, this.activity), R.string.msg_upload_complete, messageView, successButton, 8);
                closeButton.setText(this.activity.getResources().getString(R.string.close));
                dialog.show();
                closeButton.setOnClickListener(new RetailDismissListener(dialog, 14));
            }
        } else if (this.requestCount == this.requestIndex + 1) {
            this.activity.progressDialog.dismiss();
            Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            Button successButton = dialog.findViewById(R.id.btn_success);
            Button closeButton = dialog.findViewById(R.id.btn_cancel);
            TextView messageView = dialog.findViewById(R.id.txtMessage);
            DialogUtils.showMessage(DialogUtils.prepareWindow(dialog, -1, -2, false, this.activity), R.string.msg_upload_complete, messageView, successButton, 8);
            closeButton.setText(this.activity.getResources().getString(R.string.close));
            dialog.show();
            closeButton.setOnClickListener(new RetailDismissListener(dialog, 16));
        }
    }
}
