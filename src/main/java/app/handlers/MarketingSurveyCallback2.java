/*
 * Handles the reply to MarketingSurveyActivity's survey-list request. A successful reply with at
 * least one survey becomes a MarketingSurveyAdapter on the activity's surveyList. The adapter is
 * built from the activity's ids, submit button, helpers and customer type, together with this
 * callback's progress dialog. Every other outcome goes through showError, which ends the progress
 * dialog and opens the message dialog. Replies arrive on the main thread through ServiceLocator's
 * client, so the views can be changed here directly.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import app.api2.SurveyResponse;
import app.transaction.MarketingSurveyAdapter;
import app.util.DialogUtils;

import com.renridor.MarketingSurveyActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the survey list. A non-empty list becomes the survey list's adapter, which takes
 * over the progress dialog (the level-one choice loads close it). Every error path closes the
 * progress dialog and shows the same message dialog as MarketingSurveyCallback, with OK hidden and
 * a cancel button that only closes it: code 0 failure, 1 empty reply, 3 unsuccessful response.
 */
public final class MarketingSurveyCallback2 implements Callback<SurveyResponse> {
    public final MarketingSurveyActivity activity;
    /**
     * Shown by the caller before the request. On success it is handed to the adapter rather than
     * dismissed here.
     */
    public final ProgressDialog progressDialog;

    public MarketingSurveyCallback2(MarketingSurveyActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<SurveyResponse> call, Throwable t) {
        // The throwable is never read, so every transport error gets the same cannot-connect
        // message.
        call.cancel();
        showError(R.string.msg_cannot_connect, 0);
    }

    @Override
    public final void onResponse(Call<SurveyResponse> call, Response<SurveyResponse> response) {
        if (response.isSuccessful()) {
            SurveyResponse surveyResponse = response.body();
            // A successful response can still carry a null body. That case and a null list both
            // fall to the no-data branch below.
            List<SurveyResponse.Survey> surveys = surveyResponse != null ? surveyResponse.surveys : null;

            if (surveys != null && !surveys.isEmpty()) {
                MarketingSurveyActivity activity = this.activity;
                // The survey's customer id and billing id travel as customerId and billingId, and
                // the chosen customer type as surveyType.
                activity.surveyList.setAdapter(new MarketingSurveyAdapter(activity, surveys, activity.customerId, activity.billingId, activity.submitButton, activity.activityUtils, activity.surveyList, activity.customerType, this.progressDialog));
            } else {
                showError(R.string.msg_no_data, 1);
            }
        } else {
            // The dialog is built before the error body is read, so a failing read still leaves
            // the user with the message.
            showError(R.string.msg_server_error, 3);
            // Reading the error body can throw IOException. It is only printed.
            try {
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses the progress dialog first, so each error path ends it, then joins three texts.
     * Example: msg_server_error gives that text, then " (API getServeyLs) ", then the
     * contact-admin text.
     */
    private void showError(int messageId, int code) {
        this.progressDialog.dismiss();

        Dialog dialog = new Dialog(this.activity);
        // setupDialog requests the window feature before setting the layout, the order Android
        // requires, and returns the success button for hiding.
        Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button closeButton = dialog.findViewById(R.id.btn_cancel);
        TextView messageView = dialog.findViewById(R.id.txtMessage);
        // configureWindow sizes the window to full width and content height and stops an outside
        // touch from cancelling it. It then returns an empty StringBuilder that the message is
        // built into.
        messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(messageId)).append(" (API getServeyLs) ").append(this.activity.getResources().getString(R.string.msg_contact_admin)).toString());
        successButton.setVisibility(8);
        closeButton.setText(this.activity.getResources().getString(R.string.close));
        dialog.show();

        closeButton.setOnClickListener(new DismissClickListener(dialog, code));
    }
}
