/*
 * Confirms a wholesale shop registration from WholesaleSignatureActivity. Online, it closes the
 * dialog and hands off to submitRegistration. Offline, it writes the registration to the local
 * database, reads the latest shop row's id, stores the signature against that id, clears the saved
 * form preferences and opens WholesaleScanActivity for that shop. All three branches of the switch
 * run the same steps, so the action value does not change the outcome.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.renridor.WholesaleScanActivity;
import com.renridor.WholesaleSignatureActivity;

/**
 * Every value written comes from fields on the activity, so they must be filled before this
 * listener fires.
 */
public final class SignatureConfirmClickListener implements View.OnClickListener {
    public final int action;
    public final WholesaleSignatureActivity activity;
    /**
     * Closed on online submission or on full offline success. When either local insert fails, it
     * stays open.
     */
    public final Dialog dialog;

    public SignatureConfirmClickListener(WholesaleSignatureActivity wholesaleSignatureActivity, Dialog dialog, int action) {
        this.action = action;
        this.activity = wholesaleSignatureActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        WholesaleSignatureActivity wholesaleSignatureActivity = this.activity;
        Dialog dialog = this.dialog;
        // Stays null if getLatestShop returns no rows, and null is then passed to insertSignature
        // and put in the intent.
        String sidxSold = null;
        switch (this.action) {
            case 0:
                // Online mode never touches the local database. The dialog closes before
                // submitRegistration runs.
                if (wholesaleSignatureActivity.statusOnline) {
                    dialog.dismiss();
                    wholesaleSignatureActivity.submitRegistration();
                    return;
                } else if (wholesaleSignatureActivity.dbHelper.insertRegistration(wholesaleSignatureActivity.shopName, wholesaleSignatureActivity.shopNameEn, wholesaleSignatureActivity.ownerName, wholesaleSignatureActivity.ownerNameEn, wholesaleSignatureActivity.countryId, wholesaleSignatureActivity.provinceId, wholesaleSignatureActivity.districtId, wholesaleSignatureActivity.subDistrictId, wholesaleSignatureActivity.postcode, wholesaleSignatureActivity.tel, wholesaleSignatureActivity.email, wholesaleSignatureActivity.houseNo, wholesaleSignatureActivity.building, wholesaleSignatureActivity.street, wholesaleSignatureActivity.shopFlag, wholesaleSignatureActivity.agreementVersion, wholesaleSignatureActivity.consent1, wholesaleSignatureActivity.consent2, wholesaleSignatureActivity.systemCidx, wholesaleSignatureActivity.userName)) {
                    // The id is read after the insert, from whatever row getLatestShop returns.
                    // With several rows, the last row's first column wins.
                    Cursor cursor = wholesaleSignatureActivity.dbHelper.getLatestShop();
                    while (cursor.moveToNext()) {
                        sidxSold = cursor.getString(0);
                    }
                    cursor.close();
                    // signatureFile is converted to text with String.valueOf before storage. The
                    // signature is keyed by the sidxSold just read.
                    if (wholesaleSignatureActivity.dbHelper.insertSignature(sidxSold, wholesaleSignatureActivity.signatureName, String.valueOf(wholesaleSignatureActivity.signatureFile), wholesaleSignatureActivity.userName, "1")) {
                        dialog.dismiss();
                        // settings is cleared only on full offline success. If either insert
                        // fails, the stored form values remain.
                        SharedPreferences.Editor editor = wholesaleSignatureActivity.settings.edit();
                        editor.clear();
                        editor.apply();
                        Intent intent = new Intent(wholesaleSignatureActivity, WholesaleScanActivity.class);
                        intent.putExtra("sidxSold", sidxSold);
                        // Always false, since this path only runs when the activity is offline.
                        intent.putExtra("statusOnline", false);
                        wholesaleSignatureActivity.startActivity(intent);
                        wholesaleSignatureActivity.finish();
                        return;
                    }
                    // Reached when the signature insert fails. The registration row is kept, the
                    // dialog stays open and no message is shown.
                    return;
                } else {
                    // A short toast (0 is LENGTH_SHORT) reports that the registration insert
                    // failed, and nothing was written.
                    Toast.makeText(wholesaleSignatureActivity, "ไม่สามารถบันทึก Database ในโทรศัพท์ได้", 0).show();
                    return;
                }
            // Same steps as case 0.
            case 1:
                if (wholesaleSignatureActivity.statusOnline) {
                    dialog.dismiss();
                    wholesaleSignatureActivity.submitRegistration();
                    return;
                } else if (wholesaleSignatureActivity.dbHelper.insertRegistration(wholesaleSignatureActivity.shopName, wholesaleSignatureActivity.shopNameEn, wholesaleSignatureActivity.ownerName, wholesaleSignatureActivity.ownerNameEn, wholesaleSignatureActivity.countryId, wholesaleSignatureActivity.provinceId, wholesaleSignatureActivity.districtId, wholesaleSignatureActivity.subDistrictId, wholesaleSignatureActivity.postcode, wholesaleSignatureActivity.tel, wholesaleSignatureActivity.email, wholesaleSignatureActivity.houseNo, wholesaleSignatureActivity.building, wholesaleSignatureActivity.street, wholesaleSignatureActivity.shopFlag, wholesaleSignatureActivity.agreementVersion, wholesaleSignatureActivity.consent1, wholesaleSignatureActivity.consent2, wholesaleSignatureActivity.systemCidx, wholesaleSignatureActivity.userName)) {
                    Cursor cursor = wholesaleSignatureActivity.dbHelper.getLatestShop();
                    while (cursor.moveToNext()) {
                        sidxSold = cursor.getString(0);
                    }
                    cursor.close();
                    if (wholesaleSignatureActivity.dbHelper.insertSignature(sidxSold, wholesaleSignatureActivity.signatureName, String.valueOf(wholesaleSignatureActivity.signatureFile), wholesaleSignatureActivity.userName, "1")) {
                        dialog.dismiss();
                        SharedPreferences.Editor editor = wholesaleSignatureActivity.settings.edit();
                        editor.clear();
                        editor.apply();
                        Intent intent = new Intent(wholesaleSignatureActivity, WholesaleScanActivity.class);
                        intent.putExtra("sidxSold", sidxSold);
                        intent.putExtra("statusOnline", false);
                        wholesaleSignatureActivity.startActivity(intent);
                        wholesaleSignatureActivity.finish();
                        return;
                    }
                    return;
                } else {
                    Toast.makeText(wholesaleSignatureActivity, "ไม่สามารถบันทึก Database ในโทรศัพท์ได้", 0).show();
                    return;
                }
            // Any action other than 0 or 1 runs the same steps as case 0.
            default:
                if (wholesaleSignatureActivity.statusOnline) {
                    dialog.dismiss();
                    wholesaleSignatureActivity.submitRegistration();
                    return;
                } else if (wholesaleSignatureActivity.dbHelper.insertRegistration(wholesaleSignatureActivity.shopName, wholesaleSignatureActivity.shopNameEn, wholesaleSignatureActivity.ownerName, wholesaleSignatureActivity.ownerNameEn, wholesaleSignatureActivity.countryId, wholesaleSignatureActivity.provinceId, wholesaleSignatureActivity.districtId, wholesaleSignatureActivity.subDistrictId, wholesaleSignatureActivity.postcode, wholesaleSignatureActivity.tel, wholesaleSignatureActivity.email, wholesaleSignatureActivity.houseNo, wholesaleSignatureActivity.building, wholesaleSignatureActivity.street, wholesaleSignatureActivity.shopFlag, wholesaleSignatureActivity.agreementVersion, wholesaleSignatureActivity.consent1, wholesaleSignatureActivity.consent2, wholesaleSignatureActivity.systemCidx, wholesaleSignatureActivity.userName)) {
                    Cursor cursor = wholesaleSignatureActivity.dbHelper.getLatestShop();
                    while (cursor.moveToNext()) {
                        sidxSold = cursor.getString(0);
                    }
                    cursor.close();
                    if (wholesaleSignatureActivity.dbHelper.insertSignature(sidxSold, wholesaleSignatureActivity.signatureName, String.valueOf(wholesaleSignatureActivity.signatureFile), wholesaleSignatureActivity.userName, "1")) {
                        dialog.dismiss();
                        SharedPreferences.Editor editor = wholesaleSignatureActivity.settings.edit();
                        editor.clear();
                        editor.apply();
                        Intent intent = new Intent(wholesaleSignatureActivity, WholesaleScanActivity.class);
                        intent.putExtra("sidxSold", sidxSold);
                        intent.putExtra("statusOnline", false);
                        wholesaleSignatureActivity.startActivity(intent);
                        wholesaleSignatureActivity.finish();
                        return;
                    }
                    return;
                } else {
                    Toast.makeText(wholesaleSignatureActivity, "ไม่สามารถบันทึก Database ในโทรศัพท์ได้", 0).show();
                    return;
                }
        }
    }
}
