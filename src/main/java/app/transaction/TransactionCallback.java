/*
 * Handles the result of the cancelTransection request for an owning TransactionRecordAdapter, and
 * reads the owner's activity and languageCode to build its dialogs. Every path dismisses the given
 * loading dialog and then shows one dialog_msgerror dialog with its confirm button hidden. A
 * network failure, a non-2xx response and a 2xx response without messages each show a fixed
 * resource text followed by " (API cancelTransection)". Otherwise the status of the first message
 * chooses between two dialogs, and each shows that message in the user's language.
 */
package app.transaction;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import app.api2.MessageResponse2;
import app.util.DialogUtils;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.renridor.R;

/**
 * Callback class used to handle responses from the cancelTransection() API call.
 *
 * Responsibilities:
 * - Process success responses and display the returned message
 * - Handle error cases and show failure dialogs
 * - Dismiss the loading indicator after request completion
 */
public final class TransactionCallback implements Callback<MessageResponse2> {

	public final TransactionRecordAdapter owner;
	public final ProgressDialog loadingDialog;

	public TransactionCallback(final TransactionRecordAdapter owner, ProgressDialog loadingDialog){
		this.owner = owner;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public final void onFailure(final Call<MessageResponse2> call, final Throwable t){
		call.cancel();
		loadingDialog.dismiss();

		final Dialog errorDialog = new Dialog(owner.activity);
		final Button trueButton = (Button)DialogUtils.setupDialog(errorDialog, 1, R.layout.dialog_msgerror, R.id.dismisstypeBtnTrue);
		final Button dismissButton = errorDialog.findViewById(R.id.dismissButton);
		final TextView popupTextView = errorDialog.findViewById(R.id.popupTextView);
		// The message is the generic error string with " (API cancelTransection)" appended, naming
		// the request that failed.
		String errorMessage = DialogUtils.configureWindow(errorDialog, -1, -2, false).append(owner.activity.getResources().getString(R.string.Str_mess_somethingerror)).append(" (API cancelTransection)").toString();
		popupTextView.setText(errorMessage);
		String buttonText = owner.activity.getResources().getString(R.string.Str_dialog_submit);
		trueButton.setVisibility(View.GONE);
		dismissButton.setText(buttonText);
		errorDialog.show();

		dismissButton.setOnClickListener(new DismissDialogListener(errorDialog, 16));

	}

	@Override
	public final void onResponse(final Call<MessageResponse2> call, final Response<MessageResponse2> response){
		// Retrofit counts only HTTP 2xx codes as successful, so a 404 or 500 takes the final else
		// branch.
		int successful;

		if(response.isSuccessful()) {
			successful = 1;
		}else {
			successful = 0;
		}

		if (successful != 0) {
			// A 2xx reply can still arrive without a body; a null body and an empty message list
			// both lead to the no-data dialog.
			List<MessageResponse2.StatusMessage> messages = response.body() != null ? response.body().messages : null;

			if (messages != null && !messages.isEmpty()) {
				Dialog dialog;
				// Only the first message decides the outcome and supplies the text; any further
				// entries are ignored.
				boolean status = messages.get(0).getStatus();
				loadingDialog.dismiss();
				if(status){
					dialog = new Dialog(owner.activity);
					final Button trueButton = (Button)DialogUtils.setupDialog(dialog, 1, R.layout.dialog_msgerror, R.id.dismisstypeBtnTrue);
					final Button dismissButton = dialog.findViewById(R.id.dismissButton);
					final TextView popupTextView = dialog.findViewById(R.id.popupTextView);
					DialogUtils.applyWindowLayout(dialog, -1, -2, false);
					String message;
					// The language is matched by exact code: "km" reads getMessageKh, "lo" reads
					// getMessageLa, "my" reads getMessageMm and "vi" reads getMessageVn. Any
					// unlisted code, such as "en" or "fr", reads getMessageEn.
					switch(this.owner.languageCode) {
						case "":
							popupTextView.setText(messages.get(0).getMessageTh());
							// empty language falls through to Thai
						case "th":
							message = messages.get(0).getMessageTh();
							break;
						case "km":
							message = messages.get(0).getMessageKh();
							break;
						case "lo":
							message = messages.get(0).getMessageLa();
							break;
						case "my":
							message = messages.get(0).getMessageMm();
							break;
						case "vi":
							message = messages.get(0).getMessageVn();
							break;

                        default:
                            message = messages.get(0).getMessageEn();
                            break;
                    }
					popupTextView.setText(message);
					trueButton.setVisibility(View.GONE);
					dialog.show();
					// On status true, the dismiss button keeps the layout's own text, and its
					// click goes to TransactionClickListener2 with mode 10 and the dialog instead of
					// a DismissDialogListener.
					dismissButton.setOnClickListener(new TransactionClickListener2(this, 10, dialog));
				}else{
					dialog = new Dialog(this.owner.activity);
					final Button trueButton = (Button)DialogUtils.setupDialog(dialog, 1, R.layout.dialog_msgerror, R.id.dismisstypeBtnTrue);
					final Button dismissButton = dialog.findViewById(R.id.dismissButton);
					final TextView popupTextView = dialog.findViewById(R.id.popupTextView);
					DialogUtils.applyWindowLayout(dialog, -1, -2, false);
					String message;
					// Uses the same language-to-getter mapping as the status-true branch.
					switch(this.owner.languageCode) {
						case "":
							popupTextView.setText(messages.get(0).getMessageTh());
							// empty language falls through to Thai
						case "th":
							message = messages.get(0).getMessageTh();
							break;
						case "km":
							message = messages.get(0).getMessageKh();
							break;
						case "lo":
							message = messages.get(0).getMessageLa();
							break;
						case "my":
							message = messages.get(0).getMessageMm();
							break;
						case "vi":
							message = messages.get(0).getMessageVn();
							break;

                        default:
                            message = messages.get(0).getMessageEn();
                            break;
                    }
					popupTextView.setText(message);

					trueButton.setVisibility(View.GONE);
					String buttonText = owner.activity.getResources().getString(R.string.Str_dialog_submit);
					// Unlike the status-true dialog, this one relabels the dismiss button with
					// Str_dialog_submit and closes through DismissDialogListener with 14.
					dismissButton.setText(buttonText);
					dialog.show();
					dismissButton.setOnClickListener(new DismissDialogListener(dialog, 14));
				}



			}else{
				loadingDialog.dismiss();

				final Dialog errorDialog = new Dialog(owner.activity);
				final Button trueButton = (Button)DialogUtils.setupDialog(errorDialog, 1, R.layout.dialog_msgerror, R.id.dismisstypeBtnTrue);
				final Button dismissButton = errorDialog.findViewById(R.id.dismissButton);
				final TextView popupTextView = errorDialog.findViewById(R.id.popupTextView);
				// Uses the Str_mess_not_data text, so an empty reply is shown differently from a
				// transport failure.
				String errorMessage = DialogUtils.configureWindow(errorDialog, -1, -2, false).append(owner.activity.getResources().getString(R.string.Str_mess_not_data)).append(" (API cancelTransection)").toString();
				popupTextView.setText(errorMessage);
				String buttonText = owner.activity.getResources().getString(R.string.Str_dialog_submit);
				trueButton.setVisibility(View.GONE);
				dismissButton.setText(buttonText);
				errorDialog.show();

				dismissButton.setOnClickListener(new DismissDialogListener(errorDialog, 13));
			}

		}else{
			loadingDialog.dismiss();

			final Dialog errorDialog = new Dialog(owner.activity);
			final Button trueButton = (Button)DialogUtils.setupDialog(errorDialog, 1, R.layout.dialog_msgerror, R.id.dismisstypeBtnTrue);
			final Button dismissButton = errorDialog.findViewById(R.id.dismissButton);
			final TextView popupTextView = errorDialog.findViewById(R.id.popupTextView);
			// Uses the Str_mess_try_again text for any non-2xx status.
			String errorMessage = DialogUtils.configureWindow(errorDialog, -1, -2, false).append(owner.activity.getResources().getString(R.string.Str_mess_try_again)).append(" (API cancelTransection)").toString();
			popupTextView.setText(errorMessage);
			String buttonText = owner.activity.getResources().getString(R.string.Str_dialog_submit);
			trueButton.setVisibility(View.GONE);
			dismissButton.setText(buttonText);
			errorDialog.show();

			dismissButton.setOnClickListener(new DismissDialogListener(errorDialog, 15));

			// The error body is logged only after the dialog is shown. Reading it can throw
			// IOException, which is printed here instead of escaping the callback.
			try {
				Log.d("Error", response.errorBody().string());
			}catch(IOException exception){
				exception.printStackTrace();
			}
		}
	}

}
