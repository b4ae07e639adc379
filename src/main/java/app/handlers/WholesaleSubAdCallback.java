/*
 * Handles the reply to the registSubAd request sent from the wholesale registration screen. A
 * first message with a true status clears the saved registration preferences, opens
 * WholesaleScanActivity with the returned shop index and an online flag, and finishes the
 * registration activity. A false status shows the server's own message in the language matching
 * the activity's languageCode. An empty reply, a non-2xx reply or a transport failure shows a
 * fixed message with the API name. On every path the caller's progress dialog is dismissed before
 * any dialog or screen change.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import app.api2.ShopStatusResponse;
import app.util.DialogUtils;

import com.renridor.WholesaleRegisterActivity;
import com.renridor.WholesaleScanActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WholesaleSubAdCallback implements Callback<ShopStatusResponse> {
	public final WholesaleRegisterActivity activity;
	public final ProgressDialog progressDialog;

	public WholesaleSubAdCallback(WholesaleRegisterActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void onResponse(Call<ShopStatusResponse> call, Response<ShopStatusResponse> response) {
		if (response.isSuccessful()) {
			ShopStatusResponse body = response.body();
			List<ShopStatusResponse.ShopStatus> messages = body != null ? body.messages : null;
			if (messages != null && !messages.isEmpty()) {
				// Only the first entry of messages is read; further entries are ignored.
				boolean success = messages.get(0).getStatus();
				progressDialog.dismiss();
				if (success) {
					// clear() with apply() removes every key in registerPrefs; apply updates the
					// in-memory values at once and writes to disk in the background.
					SharedPreferences.Editor editor = activity.registerPrefs.edit();
					editor.clear();
					editor.apply();
					Intent intent = new Intent(activity, WholesaleScanActivity.class);
					// The shop index from the first message goes under "sidxSold", and
					// statusOnline is true on this path.
					intent.putExtra("sidxSold", (messages.get(0)).getShopIndex());
					intent.putExtra("statusOnline", true);
					activity.startActivity(intent);
					// finish() takes the registration screen off the back stack after the scan
					// screen is started.
					activity.finish();
				} else {
					final Dialog dialog = new Dialog(this.activity);
					dialog.requestWindowFeature(1);
					dialog.setContentView(R.layout.dialog_confirm);
					Button cancelButton = dialog.findViewById(R.id.btn_success);
					Button okButton = dialog.findViewById(R.id.btn_cancel);
					TextView messageText = dialog.findViewById(R.id.txtMessage);
					DialogUtils.applyWindowLayout(dialog, -1, -2, false);
					// For example, languageCode "lo" shows getMessageLa, while "en" or any
					// unlisted code falls to the default and shows getMessageEn.
					String lang = activity.languageCode;
					String text;
					switch (lang) {
						case "":
							// An empty language code falls through to the Thai message
							messageText.setText(messages.get(0).getMessageTh());
						case "th":
							text = messages.get(0).getMessageTh();
							break;
						case "km":
							text = messages.get(0).getMessageKh();
							break;
						case "lo":
							text = messages.get(0).getMessageLa();
							break;
						case "my":
							text = messages.get(0).getMessageMm();
							break;
						case "vi":
							text = messages.get(0).getMessageVn();
							break;
						// Any code not listed above uses the English message.
						default:
							text = messages.get(0).getMessageEn();
							break;
					}
					// This call overwrites the text set in the empty-code case with the same Thai
					// message.
					messageText.setText(text);
					cancelButton.setVisibility(View.GONE);
					dialog.show();
					okButton.setOnClickListener(new WholesaleDismissListener2(dialog, 17));
				}
			} else {
				progressDialog.dismiss();
				final Dialog dialog = new Dialog(this.activity);
				dialog.requestWindowFeature(1);
				dialog.setContentView(R.layout.dialog_confirm);
				Button cancelButton = dialog.findViewById(R.id.btn_success);
				Button okButton = dialog.findViewById(R.id.btn_cancel);
				TextView messageText = dialog.findViewById(R.id.txtMessage);
				// Reached when the reply is 2xx but carries no body or an empty messages list.
				messageText.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_no_data)).append(" (API registSubAd)").toString());
				cancelButton.setVisibility(View.GONE);
				dialog.show();
				okButton.setOnClickListener(new WholesaleDismissListener2(dialog, 16));
			}
		} else {
			// For a non-2xx reply the error body is logged only after the dialog has opened.
			this.progressDialog.dismiss();
			final Dialog dialog = new Dialog(this.activity);
			dialog.requestWindowFeature(1);
			dialog.setContentView(R.layout.dialog_confirm);
			Button cancelButton = dialog.findViewById(R.id.btn_success);
			Button okButton = dialog.findViewById(R.id.btn_cancel);
			TextView messageText = dialog.findViewById(R.id.txtMessage);
			messageText.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_server_error)).append(" (API registSubAd)").toString());
			cancelButton.setVisibility(View.GONE);
			dialog.show();
			okButton.setOnClickListener(new WholesaleDismissListener2(dialog, 18));

			try {
				Log.d("Error", response.errorBody().string());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On a transport failure nothing is written to registerPrefs and the registration screen stays
	 * open.
	 */
	@Override
	public final void onFailure(Call<ShopStatusResponse> call, Throwable t) {
		this.progressDialog.dismiss();
		call.cancel();
		final Dialog dialog = new Dialog(this.activity);
		// The view returned by setupDialog is cast to Button and used as btn_success, the button
		// hidden below.
		Button cancelButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
		Button okButton = dialog.findViewById(R.id.btn_cancel);
		TextView messageText = dialog.findViewById(R.id.txtMessage);
		messageText.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API registSubAd)").toString());
		cancelButton.setVisibility(View.GONE);
		dialog.show();
		okButton.setOnClickListener(new WholesaleDismissListener2(dialog, 15));
	}
}
