/*
 * Save button handler for the signature screen. When the activity is online, it closes the dialog
 * and hands off to uploadSignature. When offline, it writes the customer, then the signature, then
 * a billing row to the local database, with each step depending on the one before. It then opens
 * RetailsaleScanActivity with the new customer and billing ids and statusOnline false. All three
 * action cases run identical code, so the action value does not change the behaviour.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.renridor.RetailsaleScanActivity;
import com.renridor.RetailsaleSignatureActivity;

public final class RetailsaleSaveClickListener implements View.OnClickListener {
    public final int action;
    public final RetailsaleSignatureActivity activity;
    public final Dialog dialog;

    public RetailsaleSaveClickListener(RetailsaleSignatureActivity activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Starts null and is filled from the MAX(id) query once insertCustomer succeeds.
        String customerId = null;
        switch (action) {
            case 1:
                // onlineStatus picks the path. Offline, insertCustomer takes 27 values straight
                // from the activity's fields, including the agreementVersion set by
                // AgreementVersionCallback. A false result skips every later step and shows a
                // toast.
                if (activity.onlineStatus) {
                    dialog.dismiss();
                    activity.uploadSignature();
                } else if (activity.dbHelper.insertCustomer(activity.idCard, activity.fname, activity.lname, activity.tel, activity.houseNo, activity.building, activity.street, activity.countryId, activity.provinceId, activity.districtId, activity.subDistrictId, activity.postcode, activity.userName, activity.gender, activity.agreementVersion, activity.agreeType1, activity.agreeType2, activity.systemCidx, activity.fnameEn, activity.lnameEn, activity.email, activity.countryName, activity.provinceName, activity.districtName, activity.subDistrictName, activity.userSidx, activity.customerFlag)) {
                    // The new customer's id is read back as the largest id in the customer table;
                    // for example, ids 1 to 7 give "7". After a successful insert the table has
                    // rows, so the query yields one row.
                    Cursor cursor = activity.dbHelper.getWritableDatabase().rawQuery("SELECT MAX(id) FROM customer", null);
                    while (cursor.moveToNext()) customerId = cursor.getString(0);
                    // Closed before the following inserts so the query cursor is not left open.
                    cursor.close();
                    // signatureSaved holds the result of saveSignature, not saveCustomer. The last
                    // argument is the fixed string "2".
                    boolean signatureSaved = activity.dbHelper.insertSignature(customerId, activity.signatureName, String.valueOf(activity.signatureFile), activity.userName, "2");
                    // Because of the short-circuit &&, insertBilling runs only if the signature
                    // insert returned true. If either step fails, nothing more happens: no toast
                    // appears and the dialog stays open.
                    if (signatureSaved && activity.dbHelper.insertBilling(activity.userSidx, "1", customerId)) {
                        // Column 0 of the latest billing row becomes billingId.
                        Cursor billingCursor = activity.dbHelper.getLatestBilling();
                        // The body runs once for each row returned. With no rows, nothing
                        // navigates and the dialog stays open.
                        while (billingCursor.moveToNext()) {
                            dialog.dismiss();
                            String billingId = billingCursor.getString(0);
                            SharedPreferences.Editor editor = activity.regisPreferences.edit();
                            // regisPreferences is cleared only after every database step has
                            // succeeded, so an earlier failure keeps the entered data.
                            editor.clear();
                            editor.apply();
                            Intent intent = new Intent(activity, RetailsaleScanActivity.class);
                            intent.putExtra("customerId", customerId);
                            intent.putExtra("billingId", billingId);
                            intent.putExtra("statusOnline", false);
                            activity.startActivity(intent);
                            // finish removes the signature screen, so Back from the scan screen
                            // does not return to it.
                            activity.finish();
                        }
                        billingCursor.close();
                    }
                } else {
                    // Shown only when insertCustomer returns false; the dialog stays open.
                    Toast.makeText(activity, "บันทึกข้อมูล DB ไม่ได้", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same steps as case 1.
            case 2:
                if (activity.onlineStatus) {
                    dialog.dismiss();
                    activity.uploadSignature();
                } else if (activity.dbHelper.insertCustomer(activity.idCard, activity.fname, activity.lname, activity.tel, activity.houseNo, activity.building, activity.street, activity.countryId, activity.provinceId, activity.districtId, activity.subDistrictId, activity.postcode, activity.userName, activity.gender, activity.agreementVersion, activity.agreeType1, activity.agreeType2, activity.systemCidx, activity.fnameEn, activity.lnameEn, activity.email, activity.countryName, activity.provinceName, activity.districtName, activity.subDistrictName, activity.userSidx, activity.customerFlag)) {
                    Cursor cursor = activity.dbHelper.getWritableDatabase().rawQuery("SELECT MAX(id) FROM customer", null);
                    while (cursor.moveToNext()) customerId = cursor.getString(0);
                    cursor.close();
                    boolean signatureSaved = activity.dbHelper.insertSignature(customerId, activity.signatureName, String.valueOf(activity.signatureFile), activity.userName, "2");
                    if (signatureSaved && activity.dbHelper.insertBilling(activity.userSidx, "1", customerId)) {
                        Cursor billingCursor = activity.dbHelper.getLatestBilling();
                        while (billingCursor.moveToNext()) {
                            dialog.dismiss();
                            String billingId = billingCursor.getString(0);
                            SharedPreferences.Editor editor = activity.regisPreferences.edit();
                            editor.clear();
                            editor.apply();
                            Intent intent = new Intent(activity, RetailsaleScanActivity.class);
                            intent.putExtra("customerId", customerId);
                            intent.putExtra("billingId", billingId);
                            intent.putExtra("statusOnline", false);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                        billingCursor.close();
                    }
                } else {
                    Toast.makeText(activity, "บันทึกข้อมูล DB ไม่ได้", Toast.LENGTH_SHORT).show();
                }
                break;
            // Action 0 and any value not listed take this path, which is identical to cases 1 and
            // 2.
            case 0:
            default:
                if (activity.onlineStatus) {
                    dialog.dismiss();
                    activity.uploadSignature();
                } else if (activity.dbHelper.insertCustomer(activity.idCard, activity.fname, activity.lname, activity.tel, activity.houseNo, activity.building, activity.street, activity.countryId, activity.provinceId, activity.districtId, activity.subDistrictId, activity.postcode, activity.userName, activity.gender, activity.agreementVersion, activity.agreeType1, activity.agreeType2, activity.systemCidx, activity.fnameEn, activity.lnameEn, activity.email, activity.countryName, activity.provinceName, activity.districtName, activity.subDistrictName, activity.userSidx, activity.customerFlag)) {
                    Cursor cursor = activity.dbHelper.getWritableDatabase().rawQuery("SELECT MAX(id) FROM customer", null);
                    while (cursor.moveToNext()) customerId = cursor.getString(0);
                    cursor.close();
                    boolean signatureSaved = activity.dbHelper.insertSignature(customerId, activity.signatureName, String.valueOf(activity.signatureFile), activity.userName, "2");
                    if (signatureSaved && activity.dbHelper.insertBilling(activity.userSidx, "1", customerId)) {
                        Cursor billingCursor = activity.dbHelper.getLatestBilling();
                        while (billingCursor.moveToNext()) {
                            dialog.dismiss();
                            String billingId = billingCursor.getString(0);
                            SharedPreferences.Editor editor = activity.regisPreferences.edit();
                            editor.clear();
                            editor.apply();
                            Intent intent = new Intent(activity, RetailsaleScanActivity.class);
                            intent.putExtra("customerId", customerId);
                            intent.putExtra("billingId", billingId);
                            intent.putExtra("statusOnline", false);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                        billingCursor.close();
                    }
                } else {
                    Toast.makeText(activity, "บันทึกข้อมูล DB ไม่ได้", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
