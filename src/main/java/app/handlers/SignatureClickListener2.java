/*
 * Handles taps on the wholesale signature screen's controls, with the tap's meaning fixed by the
 * action code given at construction: clear the pad, go back, or save. Saving writes the drawn
 * signature as a white-backed JPEG under the public Pictures folder and asks the media scanner to
 * index it. It then branches on the activity's two consent answers. A decline shows a consent
 * notice whose OK button hands off to SignatureConfirmClickListener. Otherwise the registration is
 * submitted online, or stored with the signature in the local database before
 * WholesaleScanActivity opens. All shared state lives in activity fields, and the file is written
 * first so signatureName and signatureFile are set before any later step reads them.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renridor.R;
import com.renridor.WholesaleScanActivity;
import com.renridor.WholesaleSignatureActivity;

import app.util.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class SignatureClickListener2 implements View.OnClickListener{
    /**
     * Fixed per instance, so each button on the screen gets its own listener object.
     */
    public final int action;
    /**
     * Every value this listener reads or writes, from consent answers to the database helper, goes
     * through this activity's fields.
     */
    public final WholesaleSignatureActivity activity;
    /**
     * Action 0 acts as Back (the back arrow), 1 clears the pad (the clear icon), and any other value
     * runs the save-and-consent flow.
     */
    public SignatureClickListener2(WholesaleSignatureActivity activity, int action){
        this.action = action;
        this.activity = activity;
    }
    /**
     * Runs on the UI thread for every tap, so the file write, the broadcast and the local database
     * inserts all happen there before any dialog appears.
     */
    @Override
    public final void onClick(View v) {
        // Stays null unless the offline path reads at least one row from getLatestShop().
        String sidxSold = null;
        // Only 0 and 1 are special, so any other code, such as 2, falls to default and runs the
        // full save flow.
        switch (action) {
            case 1:
                activity.signaturePad.clear();
                break;
            case 0:
                activity.onBackPressed();
                break;
            default:
                // Both consent questions must be answered before the signature is saved
                if (!(activity.consent1.equals("")) && !(activity.consent2.equals(""))) {
                    // While the pad is empty, only the unsign notice is shown and no file or record is
                    // written.
                    if (activity.signaturePad.isEmpty()) {

                        // Built fresh on each tap and not kept, so its only exit is the OK button
                        // wired below.
                        Dialog dialog = new Dialog(activity);

                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_info);

                        Button closeButton = dialog.findViewById(R.id.button_close);
                        Button okButton = dialog.findViewById(R.id.button_ok);
                        TextView noticeText = dialog.findViewById(R.id.noticetext);

                        // getWindow() can return null, and requireNonNull turns that into an
                        // immediate NullPointerException; otherwise the dialog spans the full
                        // width and wraps its height.
                        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // With outside taps ignored, the user must press OK to dismiss the notice.
                        dialog.setCanceledOnTouchOutside(false);

                        // Passes View.GONE for the close button, so OK is the only visible button
                        // in this notice.
                        DialogUtils.showMessage(activity.getResources(), R.string.unsign, noticeText, closeButton, View.GONE);

                        dialog.show();

                        okButton.setOnClickListener(new DismissClickListener(dialog, 28));

                    } else {
                        activity.signaturePad.setDrawingCacheEnabled(true);
                        activity.signaturePad.buildDrawingCache();

                        Bitmap bitmap = activity.signaturePad.getSignatureBitmap();

                        try {
                            // Timestamp
                            SimpleDateFormat bitmapTimestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
                            Date nowBitmap = new Date();
                            activity.signatureName = "signature_" + bitmapTimestamp.format(nowBitmap) + ".jpg";

                            String APP_DIR = "SignaturePadShop";

                            // The folder is the shared public Pictures directory, not app-private
                            // storage, so the file remains after the app is removed.
                            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

                            // Create the storage directory if it does not exist
                            File signatureDir = new File(storageDir, APP_DIR);

                            // mkdirs() also returns false when the folder already exists, so this
                            // log line appears on every save after the first; writing goes on
                            // either way, and a truly missing folder surfaces as an IOException
                            // from the stream below.
                            if (!signatureDir.mkdirs()) {
                                Log.e("SignaturePad", "Directory not created");
                            }

                            // Create the file reference
                            activity.signatureFile = new File(signatureDir, activity.signatureName);

                            // Convert bitmap to non-transparent
                            Bitmap nonTransparentBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            // JPEG has no alpha channel, so without this white fill the
                            // transparent background around the strokes would be saved as black.
                            Canvas canvas = new Canvas(nonTransparentBitmap);
                            canvas.drawColor(Color.WHITE); // Set transparent areas to white
                            // Drawn at the origin with no Paint, so the strokes keep their own
                            // colours over the white base.
                            canvas.drawBitmap(bitmap, 0, 0, null);

                            OutputStream outputStream = new FileOutputStream(activity.signatureFile);
                            // Quality 80 on the 0 to 100 scale trades some detail for a smaller
                            // file.
                            nonTransparentBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                            outputStream.close();

                            // Broadcasting the file URI lets gallery apps list the new image
                            // without waiting for a full media rescan.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(activity.signatureFile);
                            mediaScanIntent.setData(contentUri);
                            activity.sendBroadcast(mediaScanIntent);
                        } catch (IOException e) {
                            // Any write failure shows the signature_empty notice and stops here.
                            // signatureName and signatureFile already hold the new name at this point.
                            e.printStackTrace();

                            // Same layout as the unsigned notice, but with the signature_empty
                            // text.
                            Dialog dialog = new Dialog(activity);

                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.custom_info);

                            Button closeButton = dialog.findViewById(R.id.button_close);
                            Button okButton = dialog.findViewById(R.id.button_ok);
                            TextView noticeText = dialog.findViewById(R.id.noticetext);

                            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.setCanceledOnTouchOutside(false);

                            DialogUtils.showMessage(activity.getResources(), R.string.signature_empty, noticeText, closeButton, View.GONE);

                            dialog.show();

                            okButton.setOnClickListener(new DismissClickListener(dialog, 0));

                            // Returning here means no consent dialog, no submission and no
                            // database row for this tap.
                            return;
                        }

                        // This dialog is created for every signed save, but the branch where
                        // neither consent is declined dismisses it without ever showing it.
                        Dialog dialog = new Dialog(activity);

                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_noticewithcon);

                        Button closeButton = dialog.findViewById(R.id.button_close);
                        Button okButton = dialog.findViewById(R.id.button_ok);
                        TextView noticeText = dialog.findViewById(R.id.noticetext);
                        // Only the consent1 "0" with consent2 "1" branch sets this title; the
                        // other branches keep whatever the layout defines.
                        TextView titleText = dialog.findViewById(R.id.titletext);

                        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.setCanceledOnTouchOutside(false);

                        String consentText = null;

                        // Unlike the info notices, the close button stays wired here, giving the
                        // user a way out without confirming.
                        closeButton.setOnClickListener(new DismissClickListener(dialog, 29));

                        // Both answers "0" show both the privacy and the marketing paragraphs, and
                        // confirm code 0 tells SignatureConfirmClickListener which case it is in.
                        if (activity.consent1.equals("0") && activity.consent2.equals("0")) {

                            // When systemCidx is "211", the text is inline and chosen by language:
                            // "en" gives English and any other value gives Thai; every other
                            // systemCidx reads a string resource instead.
                            if (activity.systemCidx.equals("211")) {
                                if (activity.language.equals("en"))
                                    consentText = "<p>&emsp;Although you do not allow the Company to collect, use, and disclose your Personal Data as mentioned in the Privacy Policy, the Company still provides services to you on a contract basis under the purpose of the Purchase Agreement between you and the Company.</p>" +
                                            "<p>&emsp;If you do not allow the Company to process your Personal Data for marketing purposes, you shall not receive any product, service or promotion  offers from the Company. However, if you are interested in product, service or promotion offers from the Company, please click on <b>BACK</b> button. But if you are not interested in such offers, please click on <b>CONTINUE</b> button.";
                                else
                                    consentText = "<p>&emsp;แม้ท่านจะไม่ยินยอมให้บริษัทเก็บรวบรวม ใช้ และเปิดเผยข้อมูลส่วนบุคคลของท่านตามนโยบายคุ้มครองข้อมูลส่วนบุคคลข้างต้น แต่บริษัทจะยังคงให้บริการแก่ท่านตามปกติบนฐานสัญญาภายในขอบเขตวัตถุประสงค์ที่ท่านได้ทำสัญญาซื้อขายกับบริษัท</p>" +
                                            "<p>&emsp;หากท่านไม่ยินยอมให้บริษัทประมวลผลข้อมูลส่วนบุคคลเพื่อการดำเนินกิจกรรมทางการตลาด ท่านจะไม่ได้รับการเสนอสินค้า บริการ หรือโปรโมชั่นใด ๆ จากบริษัท หากท่านสนใจ รับการเสนอสินค้า บริการ หรือโปรโมชั่น กรุณากดปุ่ม <b>กลับ</b> แต่หากท่านยืนยันว่าไม่ต้องการ กรุณากดปุ่ม <b>ดำเนินการต่อ</b></p>";
                            }else{
                                consentText = activity.getResources().getString(R.string.consentthaitab);
                            }

                            // Html.fromHtml renders the p, b and emsp markup, so the BACK and
                            // CONTINUE button names appear in bold.
                            noticeText.setText(Html.fromHtml(consentText));

                            okButton.setOnClickListener(new SignatureConfirmClickListener(activity, dialog, 0));
                        } else if (activity.consent1.equals("1") && activity.consent2.equals("0")) {

                            if (activity.systemCidx.equals("211")) {
                                if (activity.language.equals("en"))
                                    consentText = "<p>If you do not allow the Company to process your Personal Data for marketing purposes, you shall not receive any product, service or promotion  offers from the Company. However, if you are interested in product, service or promotion offers from the Company, please click on <b>BACK</b> button. But if you are not interested in such offers, please click on <b>CONTINUE</b> button.";
                                else
                                    consentText = "<p>หากท่านไม่ยินยอมให้บริษัทประมวลผลข้อมูล ส่วนบุคคลเพื่อการดำเนินกิจกรรมทางการตลาด ท่านจะไม่ได้รับการเสนอสินค้า บริการ หรือโปรโมชั่นใด ๆ จากบริษัท หากท่านสนใจรับการเสนอสินค้า บริการ หรือโปรโมชั่น กรุณากดปุ่ม  <b>กลับ</b> แต่หากท่านยืนยันว่าไม่ต้องการ กรุณากดปุ่ม <b>ดำเนินการต่อ</b>";
                            }else{
                                consentText = activity.getResources().getString(R.string.consentthai2);
                            }

                            noticeText.setText(Html.fromHtml(consentText));

                            okButton.setOnClickListener(new SignatureConfirmClickListener(activity, dialog, 1));
                        } else if (activity.consent1.equals("0") && activity.consent2.equals("1")) {
                            titleText.setText(activity.getResources().getString(R.string.maintitle));

                            if (activity.systemCidx.equals("211")) {
                                if (activity.language.equals("en"))
                                    consentText = "<p>Although you do not allow the Company to collect, use, and disclose your Personal Data as mentioned in the Privacy Policy, the Company still provides services to you on a contract basis under the purpose of the Purchase Agreement between you and the Company.</p>";
                                else
                                    consentText = "<p>แม้ท่านจะไม่ยินยอมให้บริษัทเก็บรวบรวม ใช้ และเปิดเผยข้อมูลส่วนบุคคลของท่านตามนโยบายคุ้มครองข้อมูลส่วนบุคคลข้างต้น แต่บริษัทจะยังคงให้บริการแก่ท่านตามปกติบนฐานสัญญาภายในขอบเขตวัตถุประสงค์ที่ท่านได้ทำสัญญาซื้อขายกับบริษัท";
                            } else {
                                consentText = activity.getResources().getString(R.string.consent_decline_notice2);
                            }
                            noticeText.setText(Html.fromHtml(consentText));

                            okButton.setOnClickListener(new SignatureConfirmClickListener(activity, dialog, 2));
                        } else {
                            if (activity.statusOnline) {
                                // Dismissing the never-shown dialog keeps it from lingering;
                                // submitRegistration then takes over the online path.
                                dialog.dismiss();
                                activity.submitRegistration();
                            } else {
                                // Writes the registration form fields, the consent answers and the
                                // agreement version to the local database, and returns false if
                                // the row could not be saved.
                                if (activity.dbHelper.insertRegistration(activity.shopName, activity.shopNameEn, activity.ownerName, activity.ownerNameEn, activity.countryId,
                                        activity.provinceId, activity.districtId, activity.subDistrictId, activity.postcode, activity.tel, activity.email, activity.houseNo, activity.building, activity.street,
                                        activity.shopFlag, activity.agreementVersion, activity.consent1, activity.consent2, activity.systemCidx, activity.userName)) {
                                    Cursor shopCursor = activity.dbHelper.getLatestShop();
                                    // The loop keeps the first column of the last row read, so
                                    // several rows yield the last one's value, and zero rows leave
                                    // sidxSold null for the insert below.
                                    while (shopCursor.moveToNext()) {
                                        sidxSold = shopCursor.getString(0);
                                    }
                                    shopCursor.close();

                                    // String.valueOf on a File gives its path, so the saved path
                                    // is stored next to the file name; if this insert returns
                                    // false, no message or navigation follows and the screen stays
                                    // open.
                                    if (activity.dbHelper.insertSignature(sidxSold, activity.signatureName, String.valueOf(activity.signatureFile), activity.userName, "1")) {
                                        dialog.dismiss();

                                        SharedPreferences.Editor editor = activity.settings.edit();
                                        // clear() removes every key in these settings, not only
                                        // registration data, and apply() writes the change
                                        // asynchronously.
                                        editor.clear();
                                        editor.apply();

                                        Intent mainIntent = new Intent(activity, WholesaleScanActivity.class);
                                        // statusOnline is passed as false so the scan screen knows
                                        // this shop was only stored on the phone.
                                        mainIntent.putExtra("sidxSold", sidxSold);
                                        mainIntent.putExtra("statusOnline", false);
                                        activity.startActivity(mainIntent);

                                        // Finishing removes the signature screen from the back
                                        // stack, so Back from the scan screen cannot return to a
                                        // form that was already submitted.
                                        activity.finish();
                                    }
                                } else {
                                    // A failed registration insert shows only this short toast, so
                                    // neither the signature row nor the navigation happens.
                                    Toast.makeText(activity, "ไม่สามารถบันทึก Database ในโทรศัพท์ได้", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // The consent notice is not shown when both consents were given
                            return;
                        }

                        // Only the three decline branches reach this line, because the branch
                        // where neither consent is declined returns first.
                        dialog.show();
                    }
                } else {
                    // Reached when either consent answer is still the empty string; nothing is
                    // drawn, saved or submitted until both are answered.
                    Dialog dialog = new Dialog(activity);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_info);

                    Button closeButton = dialog.findViewById(R.id.button_close);
                    Button okButton = dialog.findViewById(R.id.button_ok);
                    TextView noticeText = dialog.findViewById(R.id.noticetext);

                    Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setCanceledOnTouchOutside(false);

                    // The complete_consent text asks for the missing answers, and View.GONE is
                    // passed for the close button so only OK remains.
                    DialogUtils.showMessage(activity.getResources(), R.string.complete_consent, noticeText, closeButton, View.GONE);

                    dialog.show();

                    okButton.setOnClickListener(new DismissClickListener(dialog, 1));
                }
                break;
        }
    }

}
