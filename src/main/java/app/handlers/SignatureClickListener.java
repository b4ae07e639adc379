/*
 * Handles the buttons of the retail signature screen, with the behaviour chosen by the action code
 * given at construction: 0 clears the signature pad, 1 goes back, and any other value runs the
 * submit path. Submit needs both consent answers (agreeType1 and agreeType2) to be non-empty and
 * the pad to hold a signature. It then writes the signature as a JPEG under the public Pictures
 * directory and records its name and file on the activity. The consent pair then decides the rest:
 * either a notice dialog whose continue button hands off to RetailsaleSaveClickListener with mode
 * 0, 1 or 2, or, with no notice, an upload when online or a local database save and a jump to
 * RetailsaleScanActivity when offline.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renridor.R;

import com.renridor.RetailsaleScanActivity;
import com.renridor.RetailsaleSignatureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import app.util.DialogUtils;

/**
 * Behaviour is fixed per instance by action, so each button that needs a different behaviour gets
 * its own instance built with its own code.
 */
public final class SignatureClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 clears the pad, 1 goes back, and any other int, negative
     * values included, runs the submit path.
     */
    public final int action;

    /**
     * The screen whose pad, consent answers, customer fields, database helper and preferences the
     * submit path reads, and whose signatureName and signatureFile it writes; those fields must be
     * set before the click.
     */
    public final RetailsaleSignatureActivity activity;
    public SignatureClickListener(RetailsaleSignatureActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    /**
     * Every branch returns from inside the switch. On submit the checks run in a fixed order: both
     * answers present, pad not empty, file saved, and only then the consent pair.
     */
    @Override
    public final void onClick(View v) {
        // Fields are copied to locals, and every dialog and listener built below uses the local
        // activity.
        int action = this.action;
        final RetailsaleSignatureActivity activity = this.activity;
        String language;
        switch (action) {
            // Clearing only empties the pad; signatureName and signatureFile left by an earlier
            // submit stay on the activity.
            case 0:
                activity.signaturePad.clear();
                return;
            // Delegates to the activity's own back handling, the same as the system back key.
            case 1:
                activity.onBackPressed();
                return;
            default:
                // An empty string for either answer means that question is unanswered; that case
                // skips to the answer-consent dialog at the end of the method, before anything is
                // read from the pad or written.
                if (!activity.agreeType1.equals("") && !activity.agreeType2.equals("")) {
                    // While the pad is empty, only a message dialog is shown and nothing is
                    // written or saved.
                    if (activity.signaturePad.isEmpty()) {
                        Dialog dialog = new Dialog(activity);
                        // 1 is Window.FEATURE_NO_TITLE, so the dialog shows only its layout; it
                        // has to be requested before setContentView.
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.dialog_confirm);
                        Button okButton = dialog.findViewById(R.id.btn_success);
                        Button exitButton = dialog.findViewById(R.id.btn_cancel);
                        TextView messageTextView = dialog.findViewById(R.id.txtMessage);
                        (Objects.requireNonNull(dialog.getWindow())).setLayout(-1, -2);
                        dialog.setCanceledOnTouchOutside(false);
                        DialogUtils.showMessage(activity.getResources(), R.string.msg_sign_first, messageTextView, okButton, 8);
                        exitButton.setText(activity.getResources().getString(R.string.close));
                        dialog.show();
                        // Touches outside are ignored, so the close button wired to
                        // RetailDismissListener is how the user leaves; afterwards they can sign
                        // and press submit again.
                        exitButton.setOnClickListener(new RetailDismissListener(dialog, 19));
                        return;
                    }
                    activity.signaturePad.setDrawingCacheEnabled(true);
                    activity.signaturePad.buildDrawingCache();
                    // The pad's bitmap supplies the pixels that are drawn onto white and saved
                    // below, and its width and height set the JPEG's size.
                    Bitmap bitmap = activity.signaturePad.getSignatureBitmap();
                    try {
                        String fileName = "signature";
                        // Locale.ENGLISH keeps the date text in the given pattern whatever the
                        // device locale, so the name has the form signature_yyyyMMdd_HHmmss.jpg.
                        // Two submits within the same second build the same name, and
                        // FileOutputStream truncates, so the second write replaces the first file.
                        String dateTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                        // The name and the file are stored on the activity before the write, so
                        // after a failed write they still hold the new name and path.
                        activity.signatureName = fileName + "_" + dateTime + ".jpg";
                        // The shared public Pictures directory on external storage is used rather
                        // than app-private storage, so the image is visible outside the app.
                        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        File dirSign = new File(picturesDir, "SignaturePadShop");
                        // mkdirs returns false both when creation fails and when the folder
                        // already exists, so this log entry alone does not mean failure; a folder
                        // that cannot be used shows up as an IOException from FileOutputStream,
                        // which goes to the catch branch.
                        boolean success = dirSign.mkdirs();
                        if (!success) {
                            Log.e("SignaturePad", "Directory not created");
                        }
                        final File imageFile = new File(dirSign, activity.signatureName);
                        activity.signatureFile = imageFile;
                        // Draw the signature onto a white background, since JPEG has no transparency.
                        Bitmap whiteBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        // The canvas draws into whiteBitmap: first a white fill, then the
                        // signature at the top-left origin, so transparent pad pixels come out
                        // white.
                        Canvas canvas = new Canvas(whiteBitmap);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                        OutputStream outputStream = new FileOutputStream(imageFile);
                        // Quality 80 on JPEG's 0 to 100 scale trades file size against detail.
                        whiteBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                        outputStream.close();
                        // A media scanner broadcast with the file Uri asks the system to index the
                        // new image so gallery apps can list it.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(imageFile);
                        mediaScanIntent.setData(contentUri);
                        activity.sendBroadcast(mediaScanIntent);
                    } catch (IOException e2) {
                        // Covers an IOException from opening, writing or closing the stream; the
                        // stack trace goes only to the log.
                        e2.printStackTrace();
                        // This dialog is shown only when saving the image
                        // fails, and the method returns without the privacy dialog.
                        final Dialog saveFailedDialog = new Dialog(activity);
                        saveFailedDialog.requestWindowFeature(1);
                        saveFailedDialog.setContentView(R.layout.dialog_confirm);
                        Button saveFailedYesButton = saveFailedDialog.findViewById(R.id.btn_success);
                        Button saveFailedNoButton = saveFailedDialog.findViewById(R.id.btn_cancel);
                        TextView saveFailedMessageView = saveFailedDialog.findViewById(R.id.txtMessage);
                        (Objects.requireNonNull(saveFailedDialog.getWindow())).setLayout(-1, -2);
                        saveFailedDialog.setCanceledOnTouchOutside(false);
                        DialogUtils.showMessage(activity.getResources(), R.string.msg_save_signature_failed, saveFailedMessageView, saveFailedYesButton, 8);
                        saveFailedNoButton.setText(activity.getResources().getString(R.string.close));
                        saveFailedDialog.show();
                        saveFailedNoButton.setOnClickListener(new RetailDismissListener(saveFailedDialog, 21));
                        return;
                    }
                    // Reached only after the JPEG is saved. This one dialog serves every consent
                    // outcome: the pair checked below sets its text and save mode, and the
                    // no-notice online and offline paths dismiss it without ever showing it.
                    final Dialog privacyDialog = new Dialog(activity);
                    privacyDialog.requestWindowFeature(1);
                    privacyDialog.setContentView(R.layout.dialog_privacy);
                    // btn_success acts as the back button that only dismisses, while btn_cancel
                    // below becomes the continue button that receives the save listener.
                    Button cancelButton = privacyDialog.findViewById(R.id.btn_success);
                    Button saveButton = privacyDialog.findViewById(R.id.btn_cancel);
                    TextView contentTextView = privacyDialog.findViewById(R.id.txtMessage);
                    // tv_content_extra is filled only in the ("0", "1") case, with the marketing
                    // consent title; the other cases leave the layout's own text.
                    TextView extraTextView = privacyDialog.findViewById(R.id.tv_content_extra);
                    (Objects.requireNonNull(privacyDialog.getWindow())).setLayout(-1, -2);
                    privacyDialog.setCanceledOnTouchOutside(false);
                    // Going back closes the dialog without saving; the JPEG already written stays
                    // on disk, and the next submit writes a new file.
                    cancelButton.setOnClickListener(new RetailDismissListener(privacyDialog, 20));
                    // Both answers are "0": the notice that covers both questions is shown, with
                    // save mode 0.
                    if (activity.agreeType1.equals("0") && activity.agreeType2.equals("0")) {
                        // System "211" uses hard-coded HTML and picks English only when
                        // languageKey is exactly "en"; every other system reads a string resource,
                        // which follows the app's resource locale.
                        if (activity.systemCidx.equals("211")) {
                            language = activity.languageKey;
                            if (language.equals("en")) {
                                language = "<p>&emsp;Although you do not allow the Company to collect, use, and disclose your Personal Data as mentioned in the Privacy Policy, the Company still provides services to you on a contract basis under the purpose of the Purchase Agreement between you and the Company.</p><p>&emsp;If you do not allow the Company to process your Personal Data for marketing purposes, you shall not receive any product, service or promotion  offers from the Company. However, if you are interested in product, service or promotion offers from the Company, please click on <b>BACK</b> button. But if you are not interested in such offers, please click on <b>CONTINUE</b> button.";
                                contentTextView.setText(Html.fromHtml(language));
                                // Each notice case passes its own mode to the save listener: 0
                                // here, 1 for ("1", "0") and 2 for ("0", "1").
                                final RetailsaleSaveClickListener saveListener = new RetailsaleSaveClickListener(activity, privacyDialog, 0);
                                saveButton.setOnClickListener(saveListener);
                                privacyDialog.show();
                                return;
                            }
                            // Any languageKey other than "en" gets this non-English literal, not
                            // only one specific language code.
                            language = "<p>&emsp;\u0e41\u0e21\u0e49\u0e17\u0e48\u0e32\u0e19\u0e08\u0e30\u0e44\u0e21\u0e48\u0e22\u0e34\u0e19\u0e22\u0e2d\u0e21\u0e43\u0e2b\u0e49\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17\u0e40\u0e01\u0e47\u0e1a\u0e23\u0e27\u0e1a\u0e23\u0e27\u0e21 \u0e43\u0e0a\u0e49 \u0e41\u0e25\u0e30\u0e40\u0e1b\u0e34\u0e14\u0e40\u0e1c\u0e22\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e1a\u0e38\u0e04\u0e04\u0e25\u0e02\u0e2d\u0e07\u0e17\u0e48\u0e32\u0e19\u0e15\u0e32\u0e21\u0e19\u0e42\u0e22\u0e1a\u0e32\u0e22\u0e04\u0e38\u0e49\u0e21\u0e04\u0e23\u0e2d\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e1a\u0e38\u0e04\u0e04\u0e25\u0e02\u0e49\u0e32\u0e07\u0e15\u0e49\u0e19 \u0e41\u0e15\u0e48\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17\u0e08\u0e30\u0e22\u0e31\u0e07\u0e04\u0e07\u0e43\u0e2b\u0e49\u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23\u0e41\u0e01\u0e48\u0e17\u0e48\u0e32\u0e19\u0e15\u0e32\u0e21\u0e1b\u0e01\u0e15\u0e34\u0e1a\u0e19\u0e10\u0e32\u0e19\u0e2a\u0e31\u0e0d\u0e0d\u0e32\u0e20\u0e32\u0e22\u0e43\u0e19\u0e02\u0e2d\u0e1a\u0e40\u0e02\u0e15\u0e27\u0e31\u0e15\u0e16\u0e38\u0e1b\u0e23\u0e30\u0e2a\u0e07\u0e04\u0e4c\u0e17\u0e35\u0e48\u0e17\u0e48\u0e32\u0e19\u0e44\u0e14\u0e49\u0e17\u0e33\u0e2a\u0e31\u0e0d\u0e0d\u0e32\u0e0b\u0e37\u0e49\u0e2d\u0e02\u0e32\u0e22\u0e01\u0e31\u0e1a\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17</p><p>&emsp;\u0e2b\u0e32\u0e01\u0e17\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e22\u0e34\u0e19\u0e22\u0e2d\u0e21\u0e43\u0e2b\u0e49\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17\u0e1b\u0e23\u0e30\u0e21\u0e27\u0e25\u0e1c\u0e25\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e1a\u0e38\u0e04\u0e04\u0e25\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e01\u0e32\u0e23\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e34\u0e08\u0e01\u0e23\u0e23\u0e21\u0e17\u0e32\u0e07\u0e01\u0e32\u0e23\u0e15\u0e25\u0e32\u0e14 \u0e17\u0e48\u0e32\u0e19\u0e08\u0e30\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e01\u0e32\u0e23\u0e40\u0e2a\u0e19\u0e2d\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32 \u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23 \u0e2b\u0e23\u0e37\u0e2d\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e48\u0e19\u0e43\u0e14 \u0e46 \u0e08\u0e32\u0e01\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17 \u0e2b\u0e32\u0e01\u0e17\u0e48\u0e32\u0e19\u0e2a\u0e19\u0e43\u0e08 \u0e23\u0e31\u0e1a\u0e01\u0e32\u0e23\u0e40\u0e2a\u0e19\u0e2d\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32 \u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23 \u0e2b\u0e23\u0e37\u0e2d\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e48\u0e19 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e14\u0e1b\u0e38\u0e48\u0e21 <b>\u0e01\u0e25\u0e31\u0e1a</b> \u0e41\u0e15\u0e48\u0e2b\u0e32\u0e01\u0e17\u0e48\u0e32\u0e19\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e27\u0e48\u0e32\u0e44\u0e21\u0e48\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e14\u0e1b\u0e38\u0e48\u0e21 <b>\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e32\u0e23\u0e15\u0e48\u0e2d</b></p>";
                        } else {
                            // consent_decline_notice3 is the resource text for the both-declined
                            // case on systems other than "211".
                            language = activity.getResources().getString(R.string.consent_decline_notice3);
                        }
                        // Html.fromHtml renders the p, b and &emsp; markup, so these texts must
                        // stay simple HTML that it can parse.
                        contentTextView.setText(Html.fromHtml(language));
                        final RetailsaleSaveClickListener saveListener = new RetailsaleSaveClickListener(activity, privacyDialog, 0);
                        saveButton.setOnClickListener(saveListener);
                        privacyDialog.show();
                        return;
                    }
                    // First answer "1" and second "0": only the second question was declined, so
                    // the shorter notice is shown, with save mode 1.
                    if (activity.agreeType1.equals("1") && activity.agreeType2.equals("0")) {
                        if (activity.systemCidx.equals("211")) {
                            language = activity.languageKey;
                            if (language.equals("en")) {
                                // This English text is the second paragraph of the ("0", "0")
                                // English text on its own, without the leading &emsp;.
                                language = "<p>If you do not allow the Company to process your Personal Data for marketing purposes, you shall not receive any product, service or promotion  offers from the Company. However, if you are interested in product, service or promotion offers from the Company, please click on <b>BACK</b> button. But if you are not interested in such offers, please click on <b>CONTINUE</b> button.";
                                contentTextView.setText(Html.fromHtml(language));
                                final RetailsaleSaveClickListener saveListener = new RetailsaleSaveClickListener(activity, privacyDialog, 1);
                                saveButton.setOnClickListener(saveListener);
                                privacyDialog.show();
                                return;
                            }
                            // Non-English counterpart of the English text above, for system "211"
                            // only.
                            language = "<p>\u0e2b\u0e32\u0e01\u0e17\u0e48\u0e32\u0e19\u0e44\u0e21\u0e48\u0e22\u0e34\u0e19\u0e22\u0e2d\u0e21\u0e43\u0e2b\u0e49\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17\u0e1b\u0e23\u0e30\u0e21\u0e27\u0e25\u0e1c\u0e25\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25 \u0e2a\u0e48\u0e27\u0e19\u0e1a\u0e38\u0e04\u0e04\u0e25\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e01\u0e32\u0e23\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e34\u0e08\u0e01\u0e23\u0e23\u0e21\u0e17\u0e32\u0e07\u0e01\u0e32\u0e23\u0e15\u0e25\u0e32\u0e14 \u0e17\u0e48\u0e32\u0e19\u0e08\u0e30\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e01\u0e32\u0e23\u0e40\u0e2a\u0e19\u0e2d\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32 \u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23 \u0e2b\u0e23\u0e37\u0e2d\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e48\u0e19\u0e43\u0e14 \u0e46 \u0e08\u0e32\u0e01\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17 \u0e2b\u0e32\u0e01\u0e17\u0e48\u0e32\u0e19\u0e2a\u0e19\u0e43\u0e08\u0e23\u0e31\u0e1a\u0e01\u0e32\u0e23\u0e40\u0e2a\u0e19\u0e2d\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32 \u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23 \u0e2b\u0e23\u0e37\u0e2d\u0e42\u0e1b\u0e23\u0e42\u0e21\u0e0a\u0e31\u0e48\u0e19 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e14\u0e1b\u0e38\u0e48\u0e21 <b>\u0e01\u0e25\u0e31\u0e1a</b> \u0e41\u0e15\u0e48\u0e2b\u0e32\u0e01\u0e17\u0e48\u0e32\u0e19\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e27\u0e48\u0e32\u0e44\u0e21\u0e48\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e01\u0e14\u0e1b\u0e38\u0e48\u0e21 <b>\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e32\u0e23\u0e15\u0e48\u0e2d</b>";
                        } else {
                            // consent_decline_notice, with no suffix, is the ("1", "0") text for
                            // systems other than "211".
                            language = activity.getResources().getString(R.string.consent_decline_notice);
                        }
                        contentTextView.setText(Html.fromHtml(language));
                        final RetailsaleSaveClickListener saveListener = new RetailsaleSaveClickListener(activity, privacyDialog, 1);
                        saveButton.setOnClickListener(saveListener);
                        privacyDialog.show();
                        return;
                    }
                    // This condition is false only for the pair ("0", "1"), which falls through to
                    // the notice after this block. Every other non-empty pair not caught above,
                    // such as ("1", "1") or an unexpected ("2", "0"), goes straight to saving with
                    // no notice.
                    if (!activity.agreeType1.equals("0") || !activity.agreeType2.equals("1")) {
                        // When online, the work passes to activity.uploadSignature and this
                        // listener makes no local database writes.
                        if (activity.onlineStatus) {
                            privacyDialog.dismiss();
                            activity.uploadSignature();
                            return;
                        }
                        // Offline: store the customer and signature locally, then continue to scanning.
                        boolean customerSaved = activity.dbHelper.insertCustomer(
                                activity.idCard, activity.fname, activity.lname, activity.tel,
                                activity.houseNo, activity.building, activity.street,
                                activity.countryId, activity.provinceId, activity.districtId,
                                activity.subDistrictId, activity.postcode, activity.userName,
                                activity.gender, activity.agreementVersion, activity.agreeType1,
                                activity.agreeType2, activity.systemCidx, activity.fnameEn,
                                activity.lnameEn, activity.email, activity.countryName,
                                activity.provinceName, activity.districtName, activity.subDistrictName, activity.userSidx, activity.customerFlag);
                        // Set from the MAX query below; it is passed to insertSignature and
                        // insertBilling exactly as read.
                        String customerId = null;
                        if (customerSaved) {
                            SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
                            // The highest id is taken as the customer just inserted, so no other
                            // insert into customer may run between insertCustomer and this query.
                            Cursor maxIdCursor = db.rawQuery("SELECT MAX(id) FROM customer", null);
                            // An aggregate MAX query always yields exactly one row, holding NULL
                            // when the table is empty, so this loop body runs once and customerId
                            // gets that row's value as a string.
                            while (maxIdCursor.moveToNext()) {
                                customerId = maxIdCursor.getString(0);
                            }
                            // The cursor is closed before the next dbHelper call so it is not left
                            // open.
                            maxIdCursor.close();
                            // The signature row links the new customer id to the file name and
                            // file path stored on the activity earlier.
                            boolean signatureSaved = activity.dbHelper.insertSignature(customerId, activity.signatureName, String.valueOf(activity.signatureFile), activity.userName, "2");
                            if (signatureSaved) {
                                // If insertSignature or insertBilling returns false, no message is shown and the user stays
                                // on this screen.
                                if (activity.dbHelper.insertBilling(activity.userSidx, "1", customerId)) {
                                    Cursor billingCursor = activity.dbHelper.getLatestBilling();

                                    // Each row starts the scan screen with that row's first column
                                    // as billingId and then calls finish() to close the signature
                                    // screen.
                                    while (billingCursor.moveToNext()) {
                                        privacyDialog.dismiss();
                                        String billingId = billingCursor.getString(0);
                                        // Clearing regisPreferences wipes all registration data
                                        // kept there; because this runs only after the customer,
                                        // signature and billing inserts succeed, a failed insert
                                        // leaves that data in place.
                                        SharedPreferences.Editor editor = activity.regisPreferences.edit();
                                        editor.clear();
                                        editor.apply();
                                        Intent toScan = new Intent(activity, RetailsaleScanActivity.class);
                                        toScan.putExtra("customerId", customerId);
                                        toScan.putExtra("billingId", billingId);
                                        // Marks this start as the offline path; the online path
                                        // goes through uploadSignature instead.
                                        toScan.putExtra("statusOnline", false);
                                        activity.startActivity(toScan);
                                        activity.finish();
                                    }
                                    billingCursor.close();
                                }
                            }
                        } else {
                            // Shown only when insertCustomer fails; the text is a fixed
                            // non-English literal, not a string resource, and the user stays on
                            // this screen.
                            Toast.makeText(activity, "บันทึกข้อมูล DB ไม่ได้", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // Only the ("0", "1") case sets this extra title above the content, and it
                    // uses save mode 2.
                    extraTextView.setText(activity.getResources().getString(R.string.marketing_consent_title));
                    // Same language rule as the other notices: hard-coded text for system "211",
                    // English only for languageKey "en", and a resource otherwise.
                    if (activity.systemCidx.equals("211")) {
                        language = activity.languageKey;
                        if (language.equals("en")) {
                            // This English text is the first paragraph of the ("0", "0") English
                            // text on its own, without the leading &emsp;.
                            language = "<p>Although you do not allow the Company to collect, use, and disclose your Personal Data as mentioned in the Privacy Policy, the Company still provides services to you on a contract basis under the purpose of the Purchase Agreement between you and the Company.</p>";
                            contentTextView.setText(Html.fromHtml(language));
                            final RetailsaleSaveClickListener saveListener = new RetailsaleSaveClickListener(activity, privacyDialog, 2);
                            saveButton.setOnClickListener(saveListener);
                            privacyDialog.show();
                            return;
                        }
                        language = "<p>\u0e41\u0e21\u0e49\u0e17\u0e48\u0e32\u0e19\u0e08\u0e30\u0e44\u0e21\u0e48\u0e22\u0e34\u0e19\u0e22\u0e2d\u0e21\u0e43\u0e2b\u0e49\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17\u0e40\u0e01\u0e47\u0e1a\u0e23\u0e27\u0e1a\u0e23\u0e27\u0e21 \u0e43\u0e0a\u0e49 \u0e41\u0e25\u0e30\u0e40\u0e1b\u0e34\u0e14\u0e40\u0e1c\u0e22\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e1a\u0e38\u0e04\u0e04\u0e25\u0e02\u0e2d\u0e07\u0e17\u0e48\u0e32\u0e19\u0e15\u0e32\u0e21\u0e19\u0e42\u0e22\u0e1a\u0e32\u0e22\u0e04\u0e38\u0e49\u0e21\u0e04\u0e23\u0e2d\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2a\u0e48\u0e27\u0e19\u0e1a\u0e38\u0e04\u0e04\u0e25\u0e02\u0e49\u0e32\u0e07\u0e15\u0e49\u0e19 \u0e41\u0e15\u0e48\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17\u0e08\u0e30\u0e22\u0e31\u0e07\u0e04\u0e07\u0e43\u0e2b\u0e49\u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23\u0e41\u0e01\u0e48\u0e17\u0e48\u0e32\u0e19\u0e15\u0e32\u0e21\u0e1b\u0e01\u0e15\u0e34\u0e1a\u0e19\u0e10\u0e32\u0e19\u0e2a\u0e31\u0e0d\u0e0d\u0e32\u0e20\u0e32\u0e22\u0e43\u0e19\u0e02\u0e2d\u0e1a\u0e40\u0e02\u0e15\u0e27\u0e31\u0e15\u0e16\u0e38\u0e1b\u0e23\u0e30\u0e2a\u0e07\u0e04\u0e4c\u0e17\u0e35\u0e48\u0e17\u0e48\u0e32\u0e19\u0e44\u0e14\u0e49\u0e17\u0e33\u0e2a\u0e31\u0e0d\u0e0d\u0e32\u0e0b\u0e37\u0e49\u0e2d\u0e02\u0e32\u0e22\u0e01\u0e31\u0e1a\u0e1a\u0e23\u0e34\u0e29\u0e31\u0e17";
                    } else {
                        // consent_decline_notice2 is the ("0", "1") text for systems other than
                        // "211", paired with mode 2.
                        language = activity.getResources().getString(R.string.consent_decline_notice2);
                    }
                    contentTextView.setText(Html.fromHtml(language));
                    final RetailsaleSaveClickListener saveListener = new RetailsaleSaveClickListener(activity, privacyDialog, 2);
                    saveButton.setOnClickListener(saveListener);
                    privacyDialog.show();
                    return;
                }
                // Reached when either answer is still empty. No file is written and the pad keeps
                // its signature, so the user can answer and submit again.
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_confirm);
                Button okButton = dialog.findViewById(R.id.btn_success);
                Button exitButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageTextView = dialog.findViewById(R.id.txtMessage);
                (Objects.requireNonNull(dialog.getWindow())).setLayout(-1, -2);
                dialog.setCanceledOnTouchOutside(false);
                DialogUtils.showMessage(activity.getResources(), R.string.msg_answer_consent, messageTextView, okButton, 8);
                exitButton.setText(activity.getResources().getString(R.string.close));
                dialog.show();
                // Dismiss code 22 belongs to this dialog; 19, 20 and 21 go to the empty-pad,
                // privacy and save-failed dialogs.
                exitButton.setOnClickListener(new RetailDismissListener(dialog, 22));
                return;
        }
    }
}
