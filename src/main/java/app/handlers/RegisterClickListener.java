package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;

import com.renridor.WholesaleRegisterActivity;
import com.renridor.WholesaleScanActivity;
import com.renridor.WholesaleSignatureActivity;

import util.ActivityUtils;

/**
 * One listener class serves several buttons, and action picks the behaviour. Action 2 and any
 * value other than 0 or 1 run the same registration steps.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final int action;
    public final WholesaleRegisterActivity activity;

    public RegisterClickListener(WholesaleRegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WholesaleRegisterActivity a;

        switch (action) {
            case 0:
                int code1 = WholesaleRegisterActivity.defaultCode;
                a = this.activity;
                // The screen is left first. The saved registration fields are cleared afterwards,
                // written asynchronously by apply().
                a.onBackPressed();
                SharedPreferences.Editor editor1 = a.registerPrefs.edit();
                editor1.clear();
                editor1.apply();
                break;
            case 1:
                a = this.activity;
                ActivityUtils.hideKeyboard(a);
                break;
            case 2:
                a = this.activity;
                // A personType other than "0" stores the form in registerPrefs and opens the
                // signature screen. "0" uploads when online and otherwise saves the registration
                // locally.
                if (!a.personType.equals("0")) {
                    SharedPreferences.Editor editor2 = a.registerPrefs.edit();
                    // Keys and the fields stored under them are paired exactly as written.
                    // Changing either one changes what ends up under that key.
                    editor2.putString("ownerName", a.ownerName);
                    editor2.putString("ownerNameEn", a.ownerNameEn);
                    editor2.putString("shopName", a.shopName);
                    editor2.putString("shopNameEn", a.shopNameEn);
                    editor2.putString("tel", a.telNo);
                    editor2.putString("email", a.email);
                    editor2.putString("countryId", a.countryId);
                    editor2.putString("provinceId", a.provinceId);
                    editor2.putString("districtId", a.amphurId);
                    editor2.putString("subDistrictId", a.subDistrictId);
                    editor2.putString("postcode", a.zipCode);
                    editor2.putString("shopFlag", a.personType);
                    editor2.putString("house_no", a.address);
                    editor2.putString("building", a.address2);
                    editor2.putString("street", a.address3);
                    editor2.putBoolean("statusOnline", a.statusOnline);
                    editor2.apply();
                    a.startActivity(new Intent(a, WholesaleSignatureActivity.class));
                } else if (a.statusOnline) {
                    a.uploadRegistration();
                } else {
                    // If the insert returns false, nothing else happens and the screen stays open.
                    if (a.dbHelper.insertRegistration(a.shopName, a.shopNameEn, a.ownerName, a.ownerNameEn, a.countryId, a.provinceId, a.amphurId, a.subDistrictId, a.zipCode, a.telNo, a.email, a.address, a.address2, a.address3, a.personType, "0", "0", "0", a.systemCidx, a.userName)) {
                        Cursor cursor = a.dbHelper.getLatestShop();
                        String sidxReg = null;
                        // Keeps column 0 of the last row returned. With no rows, sidxSold is
                        // passed as null.
                        while (cursor.moveToNext()) {
                            sidxReg = cursor.getString(0);
                        }
                        cursor.close();
                        Intent main = new Intent(a, WholesaleScanActivity.class);
                        main.putExtra("sidxSold", sidxReg);
                        // Tells the scan screen that this registration was saved offline.
                        main.putExtra("statusOnline", false);
                        a.startActivity(main);
                        a.finish();
                    }
                }
                break;
            default:
                a = this.activity;
                // Same steps as action 2.
                if (!a.personType.equals("0")) {
                    SharedPreferences.Editor editor3 = a.registerPrefs.edit();
                    editor3.putString("ownerName", a.ownerName);
                    editor3.putString("ownerNameEn", a.ownerNameEn);
                    editor3.putString("shopName", a.shopName);
                    editor3.putString("shopNameEn", a.shopNameEn);
                    editor3.putString("tel", a.telNo);
                    editor3.putString("email", a.email);
                    editor3.putString("countryId", a.countryId);
                    editor3.putString("provinceId", a.provinceId);
                    editor3.putString("districtId", a.amphurId);
                    editor3.putString("subDistrictId", a.subDistrictId);
                    editor3.putString("postcode", a.zipCode);
                    editor3.putString("shopFlag", a.personType);
                    editor3.putString("house_no", a.address);
                    editor3.putString("building", a.address2);
                    editor3.putString("street", a.address3);
                    editor3.putBoolean("statusOnline", a.statusOnline);
                    editor3.apply();
                    a.startActivity(new Intent(a, WholesaleSignatureActivity.class));
                } else if (a.statusOnline) {
                    a.uploadRegistration();
                } else {
                    if (a.dbHelper.insertRegistration(a.shopName, a.shopNameEn, a.ownerName, a.ownerNameEn, a.countryId, a.provinceId, a.amphurId, a.subDistrictId, a.zipCode, a.telNo, a.email, a.address, a.address2, a.address3, a.personType, "0", "0", "0", a.systemCidx, a.userName)) {
                        Cursor cursor = a.dbHelper.getLatestShop();
                        String sidxReg2 = null;
                        while (cursor.moveToNext()) {
                            sidxReg2 = cursor.getString(0);
                        }
                        cursor.close();
                        Intent main = new Intent(a, WholesaleScanActivity.class);
                        main.putExtra("sidxSold", sidxReg2);
                        main.putExtra("statusOnline", false);
                        a.startActivity(main);
                        a.finish();
                    }
                }
        }
    }
}
