/*
 * Saves the registration form into the form's registerPrefs, then opens
 * RetailsaleSignatureActivity. The action number chooses which fields go under the shared keys.
 * Actions 0, 3 and any unknown value write the person's citizen ID, names, gender, phone and email
 * with an empty taxpayerNo. Actions 1 and 2 write the company's taxpayer number, phone, email and
 * names. House number, building and street are strings captured when the listener is built, so a
 * later click does not pick up edits made after construction; the other fields are read from the
 * form at click time.
 */
package app.transaction;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.renridor.RetailsaleSignatureActivity;

public final class SaveAndSignClickListener implements View.OnClickListener {

    /**
     * Selects the person or company layout of the saved keys; 1 and 2 write identical values, as
     * do 0 and 3.
     */
    public final int action;
    public final RetailSaleRegisterAdapter form;
    /**
     * Plain strings, not input views: each holds the text as it stood when this listener was
     * created.
     */
    public final String houseNo;
    public final String building;
    public final String street;

    public SaveAndSignClickListener(
            RetailSaleRegisterAdapter form,
            String houseNo,
            String building,
            String street,
            int action
    ) {
        this.action = action;
        this.form = form;
        this.houseNo = houseNo;
        this.building = building;
        this.street = street;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                RetailSaleRegisterAdapter adapter = form;
                // Every branch writes the same eighteen keys, so a value left by an earlier
                // registration of the other type is always overwritten.
                SharedPreferences.Editor prefs = adapter.registerPrefs.edit();
                prefs.putString("customerFlag", adapter.customerFlag);
                // A person has no taxpayer number, so an empty string overwrites any earlier one.
                prefs.putString("taxpayerNo", "");
                prefs.putString("tel", adapter.tel);
                prefs.putString("email", adapter.email);
                prefs.putString("countryId", adapter.countryId);
                prefs.putString("provinceId", adapter.provinceId);
                prefs.putString("districtId", adapter.districtId);
                prefs.putString("subDistrictId", adapter.subDistrictId);
                prefs.putString("postcode", adapter.postcode);
                // The citizen ID is stored under the idCard key.
                prefs.putString("idCard", adapter.citizenId);
                prefs.putString("fname", adapter.firstName);
                prefs.putString("fnameEn", adapter.firstNameEn);
                prefs.putString("lname", adapter.lastName);
                prefs.putString("lnameEn", adapter.lastNameEn);
                prefs.putString("gender", adapter.genderCode);
                prefs.putString("house_no", houseNo);
                prefs.putString("building", building);
                prefs.putString("street", street);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the activity started next already reads the new values.
                prefs.apply();

                Activity act = adapter.activity;
                act.startActivity(new Intent(act, RetailsaleSignatureActivity.class));
            } break;

            case 1: {
                RetailSaleRegisterAdapter adapter = form;
                SharedPreferences.Editor prefs = adapter.registerPrefs.edit();
                prefs.putString("customerFlag", adapter.customerFlag);
                prefs.putString("taxpayerNo", adapter.taxpayerNo);
                // Company phone and email go under the same tel and email keys the person branch
                // uses.
                prefs.putString("tel", adapter.companyTel);
                prefs.putString("email", adapter.companyEmail);
                prefs.putString("countryId", adapter.countryId);
                prefs.putString("provinceId", adapter.provinceId);
                prefs.putString("districtId", adapter.districtId);
                prefs.putString("subDistrictId", adapter.subDistrictId);
                prefs.putString("postcode", adapter.postcode);
                // This branch clears idCard, lname and lnameEn and fixes gender to "2"; fname and
                // fnameEn take companyName and companyNameEn.
                prefs.putString("idCard", "");
                prefs.putString("fname", adapter.companyName);
                prefs.putString("fnameEn", adapter.companyNameEn);
                prefs.putString("lname", "");
                prefs.putString("lnameEn", "");
                prefs.putString("gender", "2");
                prefs.putString("house_no", houseNo);
                prefs.putString("building", building);
                prefs.putString("street", street);
                prefs.apply();

                Activity act = adapter.activity;
                act.startActivity(new Intent(act, RetailsaleSignatureActivity.class));
            } break;

            // Identical to action 1, including the empty idCard, lname and lnameEn and gender "2".
            case 2: {
                RetailSaleRegisterAdapter adapter = form;
                SharedPreferences.Editor prefs = adapter.registerPrefs.edit();
                prefs.putString("customerFlag", adapter.customerFlag);
                prefs.putString("taxpayerNo", adapter.taxpayerNo);
                prefs.putString("tel", adapter.companyTel);
                prefs.putString("email", adapter.companyEmail);
                prefs.putString("countryId", adapter.countryId);
                prefs.putString("provinceId", adapter.provinceId);
                prefs.putString("districtId", adapter.districtId);
                prefs.putString("subDistrictId", adapter.subDistrictId);
                prefs.putString("postcode", adapter.postcode);
                prefs.putString("idCard", "");
                prefs.putString("fname", adapter.companyName);
                prefs.putString("fnameEn", adapter.companyNameEn);
                prefs.putString("lname", "");
                prefs.putString("lnameEn", "");
                prefs.putString("gender", "2");
                prefs.putString("house_no", houseNo);
                prefs.putString("building", building);
                prefs.putString("street", street);
                prefs.apply();

                Activity act = adapter.activity;
                act.startActivity(new Intent(act, RetailsaleSignatureActivity.class));
            } break;

            // Action 3 and every value other than 0, 1 and 2 share the person layout of action 0;
            // for example, action 9 saves citizenId, firstName and genderCode.
            case 3:
            default: {
                RetailSaleRegisterAdapter adapter = form;
                SharedPreferences.Editor prefs = adapter.registerPrefs.edit();
                prefs.putString("customerFlag", adapter.customerFlag);
                prefs.putString("taxpayerNo", "");
                prefs.putString("tel", adapter.tel);
                prefs.putString("email", adapter.email);
                prefs.putString("countryId", adapter.countryId);
                prefs.putString("provinceId", adapter.provinceId);
                prefs.putString("districtId", adapter.districtId);
                prefs.putString("subDistrictId", adapter.subDistrictId);
                prefs.putString("postcode", adapter.postcode);
                prefs.putString("idCard", adapter.citizenId);
                prefs.putString("fname", adapter.firstName);
                prefs.putString("fnameEn", adapter.firstNameEn);
                prefs.putString("lname", adapter.lastName);
                prefs.putString("lnameEn", adapter.lastNameEn);
                prefs.putString("gender", adapter.genderCode);
                prefs.putString("house_no", houseNo);
                prefs.putString("building", building);
                prefs.putString("street", street);
                prefs.apply();

                Activity act = adapter.activity;
                act.startActivity(new Intent(act, RetailsaleSignatureActivity.class));
            } break;
        }
    }
}
