/*
 * Click handler for buttons on WholesaleRegisterActivity, with the branch chosen by the action
 * code given at construction. Code 0 goes back and wipes the registerPrefs draft, and code 1 hides
 * the soft keyboard. Code 2 or any other code submits the registration. A personType other than
 * "0" stores the form in registerPrefs and moves to signature capture. Otherwise an online session
 * uploads through the activity, and an offline one writes a local row and moves to
 * WholesaleScanActivity. All form values are read from the activity's public fields at click time.
 */
package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;

import com.renridor.WholesaleRegisterActivity;
import com.renridor.WholesaleScanActivity;
import com.renridor.WholesaleSignatureActivity;

import util.ActivityUtils;

public final class RegisterClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 have their own cases, and 2 shares its steps with
     * every other value.
     */
    public final int action;
    public final WholesaleRegisterActivity activity;

    public RegisterClickListener(WholesaleRegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WholesaleRegisterActivity activity;

        switch (action) {
            case 0:
                activity = this.activity;
                // onBackPressed runs first; the prefs are still cleared afterwards through the
                // activity reference already held.
                activity.onBackPressed();
                SharedPreferences.Editor editor = activity.registerPrefs.edit();
                editor.clear();
                editor.apply();
                break;
            case 1:
                activity = this.activity;
                ActivityUtils.hideKeyboard(activity);
                break;
            case 2:
                activity = this.activity;
                // personType must be non-null, since equals is called on it; "0" is the only value
                // that skips the signature step.
                if (!activity.personType.equals("0")) {
                    SharedPreferences.Editor shopEditor = activity.registerPrefs.edit();
                    // Some saved keys differ from the field names: amphurId goes under districtId,
                    // zipCode under postcode, personType under shopFlag, and address, address2 and
                    // address3 under house_no, building and street.
                    shopEditor.putString("ownerName", activity.ownerName);
                    shopEditor.putString("ownerNameEn", activity.ownerNameEn);
                    shopEditor.putString("shopName", activity.shopName);
                    shopEditor.putString("shopNameEn", activity.shopNameEn);
                    shopEditor.putString("tel", activity.telNo);
                    shopEditor.putString("email", activity.email);
                    shopEditor.putString("countryId", activity.countryId);
                    shopEditor.putString("provinceId", activity.provinceId);
                    shopEditor.putString("districtId", activity.amphurId);
                    shopEditor.putString("subDistrictId", activity.subDistrictId);
                    shopEditor.putString("postcode", activity.zipCode);
                    shopEditor.putString("shopFlag", activity.personType);
                    shopEditor.putString("house_no", activity.address);
                    shopEditor.putString("building", activity.address2);
                    shopEditor.putString("street", activity.address3);
                    shopEditor.putBoolean("statusOnline", activity.statusOnline);
                    shopEditor.apply();
                    // The signature screen is started without finishing this one, so the register
                    // screen stays on the back stack.
                    activity.startActivity(new Intent(activity, WholesaleSignatureActivity.class));
                } else if (activity.statusOnline) {
                    // With personType "0" and an online session, uploadRegistration does the work
                    // and nothing is written to prefs here.
                    activity.uploadRegistration();
                } else {
                    // The three "0" literals follow personType in the insert; if
                    // insertRegistration returns false, nothing else happens and the user stays on
                    // this screen.
                    if (activity.dbHelper.insertRegistration(activity.shopName, activity.shopNameEn, activity.ownerName, activity.ownerNameEn, activity.countryId, activity.provinceId, activity.amphurId, activity.subDistrictId, activity.zipCode, activity.telNo, activity.email, activity.address, activity.address2, activity.address3, activity.personType, "0", "0", "0", activity.systemCidx, activity.userName)) {
                        Cursor cursor = activity.dbHelper.getLatestShop();
                        String sidxSold = null;
                        // The loop keeps column 0 of the last row the cursor returns; with no
                        // rows, sidxSold stays null and is still put into the intent.
                        while (cursor.moveToNext()) {
                            sidxSold = cursor.getString(0);
                        }
                        cursor.close();
                        Intent intent = new Intent(activity, WholesaleScanActivity.class);
                        intent.putExtra("sidxSold", sidxSold);
                        // The scan screen receives statusOnline false, matching the offline branch
                        // taken here.
                        intent.putExtra("statusOnline", false);
                        activity.startActivity(intent);
                        // finish() removes the register screen, so going back from scanning does
                        // not return to the filled form.
                        activity.finish();
                    }
                }
                break;
            // Any code other than 0, 1 and 2 repeats case 2 step for step.
            default:
                activity = this.activity;
                if (!activity.personType.equals("0")) {
                    SharedPreferences.Editor shopEditor = activity.registerPrefs.edit();
                    shopEditor.putString("ownerName", activity.ownerName);
                    shopEditor.putString("ownerNameEn", activity.ownerNameEn);
                    shopEditor.putString("shopName", activity.shopName);
                    shopEditor.putString("shopNameEn", activity.shopNameEn);
                    shopEditor.putString("tel", activity.telNo);
                    shopEditor.putString("email", activity.email);
                    shopEditor.putString("countryId", activity.countryId);
                    shopEditor.putString("provinceId", activity.provinceId);
                    shopEditor.putString("districtId", activity.amphurId);
                    shopEditor.putString("subDistrictId", activity.subDistrictId);
                    shopEditor.putString("postcode", activity.zipCode);
                    shopEditor.putString("shopFlag", activity.personType);
                    shopEditor.putString("house_no", activity.address);
                    shopEditor.putString("building", activity.address2);
                    shopEditor.putString("street", activity.address3);
                    shopEditor.putBoolean("statusOnline", activity.statusOnline);
                    shopEditor.apply();
                    activity.startActivity(new Intent(activity, WholesaleSignatureActivity.class));
                } else if (activity.statusOnline) {
                    activity.uploadRegistration();
                } else {
                    if (activity.dbHelper.insertRegistration(activity.shopName, activity.shopNameEn, activity.ownerName, activity.ownerNameEn, activity.countryId, activity.provinceId, activity.amphurId, activity.subDistrictId, activity.zipCode, activity.telNo, activity.email, activity.address, activity.address2, activity.address3, activity.personType, "0", "0", "0", activity.systemCidx, activity.userName)) {
                        Cursor cursor = activity.dbHelper.getLatestShop();
                        String sidxSold = null;
                        while (cursor.moveToNext()) {
                            sidxSold = cursor.getString(0);
                        }
                        cursor.close();
                        Intent intent = new Intent(activity, WholesaleScanActivity.class);
                        intent.putExtra("sidxSold", sidxSold);
                        intent.putExtra("statusOnline", false);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
        }
    }
}
