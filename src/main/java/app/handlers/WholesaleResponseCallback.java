/*
 * Ends a batch of requests sent from WholesaleActivity. Each request gets its own callback, built
 * with the batch size and its zero-based position. The dialog uses empty_loading_dialog with the
 * prompt_txt_not_login_H text and a Yes button relabelled with prompt_txt_logout_Btn, closed
 * through WholesaleDismissListener2. The reply's content never changes this text. An empty list,
 * any non-empty list, an HTTP error and a network failure all end in the same prompt.
 */
package app.handlers;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;
import com.renridor.WholesaleActivity;

import app.api2.MessageResponse2;
import app.util.DialogUtils;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only the callback whose index + 1 equals total touches the UI. Earlier callbacks return
 * without doing anything, so progressDialog stays showing until the final one.
 */
public final class WholesaleResponseCallback implements Callback<MessageResponse2> {
    public final WholesaleActivity activity;
    /**
     * Batch size, compared with index + 1, so it must be at least 1 for any callback to reach the
     * dialog.
     */
    public final int total;
    /**
     * Zero-based position of this callback in the batch, set by the caller.
     */
    public final int index;

    public WholesaleResponseCallback(WholesaleActivity activity, int total, int index) {
        this.activity = activity;
        this.total = total;
        this.index = index;
    }

    @Override
    public void onResponse(Call<MessageResponse2> call, Response<MessageResponse2> response) {
        // Every final-call path dismisses progressDialog first and then shows the same prompt
        // dialog. The paths differ only in the value handed to WholesaleDismissListener2 (7, 8, 9
        // or 10).
        if (response.isSuccessful()) {
            MessageResponse2 body = response.body();
            List<MessageResponse2.StatusMessage> messages;
            // A null body and a null messages list fall into the empty branch together.
            messages = body != null ? body.messages : null;
            if (messages == null || messages.isEmpty()) {
                int position = this.index + 1;
                // With total 3, indexes 0 and 1 return here and index 2 shows the dialog.
                if (this.total != position) return;
                // progressDialog is the activity's own field, shared by every callback in the
                // batch; no earlier callback dismisses it.
                this.activity.progressDialog.dismiss();
                WholesaleActivity activity = this.activity;
                Dialog dialog = new Dialog(activity);
                // 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.empty_loading_dialog);
                Button btnNo = dialog.findViewById(R.id.prompt_button_no);
                Button btnYes = dialog.findViewById(R.id.prompt_button_yes);
                TextView tvMsg = dialog.findViewById(R.id.prompt_text);
                Window window = dialog.getWindow();
                // Throws NullPointerException here if the dialog has no window, rather than later
                // inside setLayout.
                Objects.requireNonNull(window);
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full width, with the height fitted to
                // the text.
                window.setLayout(-1, -2);
                // Touches outside the dialog do not close it, so the Yes button is the way out.
                dialog.setCanceledOnTouchOutside(false);
                DialogUtils.showMessage(activity.getResources(), R.string.prompt_txt_not_login_H, tvMsg, btnNo, 8);
                btnYes.setText(activity.getResources().getString(R.string.prompt_txt_logout_Btn));
                dialog.show();
                btnYes.setOnClickListener(new WholesaleDismissListener2(dialog, 7));
            } else if (this.total == this.index + 1) {
                this.activity.progressDialog.dismiss();
                WholesaleActivity activity = this.activity;
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.empty_loading_dialog);
                Button btnNo = dialog.findViewById(R.id.prompt_button_no);
                Button btnYes = dialog.findViewById(R.id.prompt_button_yes);
                TextView tvMsg = dialog.findViewById(R.id.prompt_text);
                Window window = dialog.getWindow();
                Objects.requireNonNull(window);
                window.setLayout(-1, -2);
                dialog.setCanceledOnTouchOutside(false);
                DialogUtils.showMessage(activity.getResources(), R.string.prompt_txt_not_login_H, tvMsg, btnNo, 8);
                btnYes.setText(activity.getResources().getString(R.string.prompt_txt_logout_Btn));
                dialog.show();
                btnYes.setOnClickListener(new WholesaleDismissListener2(dialog, 8));
            }
        } else {
            int position = this.index + 1;
            // A non-2xx reply on an earlier callback is dropped; only the final callback reports
            // the outcome.
            if (this.total != position) return;
            this.activity.progressDialog.dismiss();
            WholesaleActivity activity = this.activity;
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.empty_loading_dialog);
            Button btnNo = dialog.findViewById(R.id.prompt_button_no);
            Button btnYes = dialog.findViewById(R.id.prompt_button_yes);
            TextView tvMsg = dialog.findViewById(R.id.prompt_text);
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setLayout(-1, -2);
            dialog.setCanceledOnTouchOutside(false);
            DialogUtils.showMessage(activity.getResources(), R.string.prompt_txt_not_login_H, tvMsg, btnNo, 8);
            btnYes.setText(activity.getResources().getString(R.string.prompt_txt_logout_Btn));
            dialog.show();
            btnYes.setOnClickListener(new WholesaleDismissListener2(dialog, 9));
        }
    }

    @Override
    public void onFailure(Call<MessageResponse2> call, Throwable t) {
        // The failed call is cancelled before the same final-call check.
        call.cancel();
        int position = this.index + 1;
        if (this.total == position) {
            this.activity.progressDialog.dismiss();
            WholesaleActivity activity = this.activity;
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.empty_loading_dialog);
            Button btnNo = dialog.findViewById(R.id.prompt_button_no);
            Button btnYes = dialog.findViewById(R.id.prompt_button_yes);
            TextView tvMsg = dialog.findViewById(R.id.prompt_text);
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setLayout(-1, -2);
            dialog.setCanceledOnTouchOutside(false);
            DialogUtils.showMessage(activity.getResources(), R.string.prompt_txt_not_login_H, tvMsg, btnNo, 8);
            btnYes.setText(activity.getResources().getString(R.string.prompt_txt_logout_Btn));
            dialog.show();
            // Code 10 marks the network-failure path; the Throwable t is neither logged nor shown.
            btnYes.setOnClickListener(new WholesaleDismissListener2(dialog, 10));
        }
    }
}
