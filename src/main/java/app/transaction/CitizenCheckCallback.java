/*
 * Retrofit callback for the checkCitizen request made from a RetailSaleRegisterAdapter form. A
 * transport failure and each rejected answer build the same one-button dialog through DialogUtils
 * in the form's activity. They differ only in the message text and in the number passed to the
 * dismiss listener. On success, the callback marks the citizen as checked and clicks the form's
 * submit button, so the submit path runs again with that flag set.
 */
package app.transaction;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.R;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import app.api2.NotifyResponse;
import app.util.DialogUtils;

/**
 * Handles the checkCitizen request. A thrown failure, an empty or missing message list, a false
 * first status, or the else branch of b each show a one-button error dialog. Only a true first
 * status sets citizenChecked.
 */
public final class CitizenCheckCallback implements Callback<NotifyResponse> {

    /**
     * The form whose activity hosts the dialogs, and whose citizenChecked, submitButton and
     * languageCode this callback reads or sets.
     */
    public final RetailSaleRegisterAdapter form;

    public CitizenCheckCallback(RetailSaleRegisterAdapter form) {
        this.form = form;
    }

    /**
     * Runs when the request could not complete at all, such as on a network error, and shows
     * lblCantConnectAPI with the API suffix.
     */
    @Override
    public void onFailure(Call<NotifyResponse> call, Throwable t) {
        // Cancels the call before any UI work; nothing later in this method uses it.
        call.cancel();

        RetailSaleRegisterAdapter adapter = form;

        Dialog actDialog = new Dialog(adapter.activity);

        // setupDialog returns the view for btnAcceptDialog1, cast to Button; it is kept only so it
        // can be hidden below.
        View acceptButton = (Button) DialogUtils.setupDialog(
                actDialog,
                1,
                R.layout.dialog_layout,
                R.id.btnAcceptDialog1
        );
        Button btnClose = actDialog.findViewById(R.id.btnCloseDialog1);
        TextView txtError = actDialog.findViewById(R.id.lblTitleD1);

        // configureWindow sizes the dialog to full width and content height, and hands back a
        // builder into which the message text is assembled.
        StringBuilder sb = DialogUtils.configureWindow(
                actDialog,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                false
        );
        sb.append(adapter.activity.getResources().getString(R.string.lblCantConnectAPI));
        sb.append(" (API checkCitizen)");

        txtError.setText(sb.toString());

        // hide the extra button, only the close button is used
        acceptButton.setVisibility(View.GONE);

        btnClose.setText(adapter.activity.getResources().getString(R.string.lblClose));
        actDialog.show();
        // Uses DialogDismissListener with 29, a different listener class from the
        // DismissDialogListener used by the other branches.
        btnClose.setOnClickListener(new DialogDismissListener(actDialog, 29));
    }

    /**
     * Only an HTTP success code reaches the message checks; any other status goes to the else
     * branch that reads the error body.
     */
    @Override
    public void onResponse(Call<NotifyResponse> call, Response<NotifyResponse> response) {
        if (response.isSuccessful()) {
            NotifyResponse body = response.body();
            // A null body is treated like an empty message list, so it gets the invalid-citizen-ID
            // dialog instead of throwing.
            List<NotifyResponse.NotifyItem> messageList = body != null ? body.messages : null;

            // No messages shows the invalid-citizen-ID dialog and leaves citizenChecked unchanged.
            if (messageList == null || messageList.isEmpty()) {
                RetailSaleRegisterAdapter adapter = form;

                Dialog actDialog = new Dialog(adapter.activity);

                View acceptButton = (Button) DialogUtils.setupDialog(
                        actDialog,
                        1,
                        R.layout.dialog_layout,
                        R.id.btnAcceptDialog1
                );
                Button btnClose = actDialog.findViewById(R.id.btnCloseDialog1);
                TextView txtError = actDialog.findViewById(R.id.lblTitleD1);

                StringBuilder sb = DialogUtils.configureWindow(
                        actDialog,
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        false
                );
                // Same dialog as in onFailure, but with the lblInvalidCitizenID text.
                sb.append(adapter.activity.getResources().getString(R.string.lblInvalidCitizenID));
                sb.append(" (API checkCitizen)");

                txtError.setText(sb.toString());

                // hide the extra button, only the close button is used
                acceptButton.setVisibility(View.GONE);

                btnClose.setText(adapter.activity.getResources().getString(R.string.lblClose));
                actDialog.show();
                btnClose.setOnClickListener(new DismissDialogListener(actDialog, 0));
                return;
            }

            // Only the first message decides the outcome; any further items are ignored.
            NotifyResponse.NotifyItem result = messageList.get(0);

            if (result.getStatus()) {
                RetailSaleRegisterAdapter adapter = form;

                // This callback only ever sets citizenChecked to true, then submits the form again;
                // every error path leaves its earlier value in place.
                adapter.citizenChecked = true;
                // The flag is set before performClick, so whatever the submit handler reads during
                // that click already sees true.
                adapter.submitButton.performClick();
            } else {
                RetailSaleRegisterAdapter adapter = form;

                Dialog actDialog = new Dialog(adapter.activity);

                View acceptButton = (Button) DialogUtils.setupDialog(
                        actDialog,
                        1,
                        R.layout.dialog_layout,
                        R.id.btnAcceptDialog1
                );
                Button btnClose = actDialog.findViewById(R.id.btnCloseDialog1);
                TextView txtError = actDialog.findViewById(R.id.lblTitleD1);
                // applyWindowLayout is used here instead of the builder variant, because the text comes
                // straight from the response without the API suffix.
                DialogUtils.applyWindowLayout(
                        actDialog,
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        false
                );

                String msg;
                // Picks the message by the form's languageCode. "" and "th" use the Thai text, and
                // "en", "vi", "km", "lo" and "my" use their own getters. Any other code falls back
                // to English; for example, "ja" shows getMessageEn().
                switch (adapter.languageCode) {
                    case "":
                    case "th": {
                        msg = result.getMessageTh();
                    } break;
                    case "en": {
                        msg = result.getMessageEn();
                    } break;
                    case "vi": {
                        msg = result.getMessageVn();
                    } break;
                    case "km": {
                        msg = result.getMessageKh();
                    } break;
                    case "lo": {
                        msg = result.getMessageLa();
                    } break;
                    case "my": {
                        msg = result.getMessageMm();
                    } break;
                    default: {
                        msg = result.getMessageEn();
                    } break;
                }
                // The server text is shown as it is, with no API suffix appended.
                txtError.setText(msg);

                // hide the extra button, only the close button is used
                acceptButton.setVisibility(View.GONE);

                btnClose.setText(adapter.activity.getResources().getString(R.string.lblClose));
                actDialog.show();
                // Action 1 is used here, 0 for the empty-list dialog and 2 for the HTTP error
                // dialog; DismissDialogListener just dismisses the dialog for each of them.
                btnClose.setOnClickListener(new DismissDialogListener(actDialog, 1));
            }
        } else {
            RetailSaleRegisterAdapter adapter = form;

            Dialog actDialog = new Dialog(adapter.activity);

            View acceptButton = (Button) DialogUtils.setupDialog(
                    actDialog,
                    1,
                    R.layout.dialog_layout,
                    R.id.btnAcceptDialog1
            );
            Button btnClose = actDialog.findViewById(R.id.btnCloseDialog1);
            TextView txtError = actDialog.findViewById(R.id.lblTitleD1);

            StringBuilder sb = DialogUtils.configureWindow(
                    actDialog,
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    false
            );
            // This branch shows lblCantCheckCiticenID, then logs the text read from response.errorBody().
            sb.append(adapter.activity.getResources().getString(R.string.lblCantCheckCiticenID));
            sb.append(" (API checkCitizen)");

            txtError.setText(sb.toString());

            // hide the extra button, only the close button is used
            acceptButton.setVisibility(View.GONE);

            btnClose.setText(adapter.activity.getResources().getString(R.string.lblClose));
            actDialog.show();
            btnClose.setOnClickListener(new DismissDialogListener(actDialog, 2));
            try {
                // The error body is read after the dialog is shown, so a failure to read it only
                // affects the log, not what the user sees; an IOException is printed and
                // swallowed.
                String errorMessage = response.errorBody().string();
                Log.d("Error", errorMessage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
