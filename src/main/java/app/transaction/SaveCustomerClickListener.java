/*
 * Saves the customer entered on the registration form into the owner's retailsalePrefs and then
 * opens RetailsaleSignatureActivity. The mode chosen at construction selects a company record or a
 * person record. Both write the same set of keys, so saving one kind after the other overwrites
 * every field the earlier save left. The address lines come from the constructor, while every
 * other value is read from the RegisterFormAdapter at click time.
 */
package app.transaction;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.renridor.RetailsaleSignatureActivity;

public final class SaveCustomerClickListener implements View.OnClickListener {
    public final int mode;
    public final RegisterFormAdapter owner;

    /**
     * These are stored as given when the listener is built, so text changed after that point is
     * not saved by this listener.
     */
    public final String houseNo;
    public final String building;
    public final String street;


    public SaveCustomerClickListener(RegisterFormAdapter registerFormAdapter, String houseNo, String building, String street, int mode) {
        this.mode = mode;
        this.owner = registerFormAdapter;
        this.houseNo = houseNo;
        this.building = building;
        this.street = street;
    }

    @Override
    public final void onClick(View v) {
        String houseNo = this.houseNo;
        String building = this.building;
        String street = this.street;

        // Mode 0 writes a taxpayer number, blanks idCard, lname and lnameEn, and fixes gender
        // at "2". Any other mode leaves taxpayerNo blank and writes the personal fields and
        // the chosen gender.
        switch (this.mode) {
            case 0:
                // The company name fills fname and fnameEn, and companyTel and companyEmail fill
                // tel and email, so the company record reuses the person keys.
                final SharedPreferences.Editor editor1 = owner.retailsalePrefs.edit();
                editor1.putString("customerFlag", owner.customerFlag);
                editor1.putString("taxpayerNo", owner.taxpayerNo);
                editor1.putString("tel", owner.companyTel);
                editor1.putString("email", owner.companyEmail);
                editor1.putString("countryId", owner.countryId);
                editor1.putString("provinceId", owner.provinceId);
                editor1.putString("districtId", owner.districtId);
                editor1.putString("subDistrictId", owner.subDistrictId);
                editor1.putString("postcode", owner.postcode);
                editor1.putString("idCard", "");
                editor1.putString("fname", owner.companyName);
                editor1.putString("fnameEn", owner.companyNameEn);
                editor1.putString("lname", "");
                editor1.putString("lnameEn", "");
                editor1.putString("gender", "2");
                editor1.putString("house_no", houseNo);
                editor1.putString("building", building);
                editor1.putString("street", street);
                // Each location id is stored next to the display name that the spinner listeners
                // chose for it.
                editor1.putString("countryName", owner.countryName);
                editor1.putString("provinceName", owner.provinceName);
                editor1.putString("districtName", owner.districtName);
                editor1.putString("subDistrictName", owner.subDistrictName);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the activity started next already sees these values.
                editor1.apply();

                final Activity activity1 = owner.activity;
                // The intent carries no extras; what this click hands on is what was just written
                // to retailsalePrefs.
                Intent intent1 = new Intent(activity1, RetailsaleSignatureActivity.class);
                activity1.startActivity(intent1);
                break;

            default:
                final SharedPreferences.Editor editor2 = owner.retailsalePrefs.edit();
                editor2.putString("customerFlag", owner.customerFlag);
                editor2.putString("taxpayerNo", "");
                editor2.putString("tel", owner.tel);
                editor2.putString("email", owner.email);
                editor2.putString("countryId", owner.countryId);
                editor2.putString("provinceId", owner.provinceId);
                editor2.putString("districtId", owner.districtId);
                editor2.putString("subDistrictId", owner.subDistrictId);
                editor2.putString("postcode", owner.postcode);
                // citizenId goes to idCard and genderCode to gender, in place of the empty idCard
                // and the fixed "2" that the company branch writes.
                editor2.putString("idCard", owner.citizenId);
                editor2.putString("fname", owner.firstName);
                editor2.putString("fnameEn", owner.firstNameEn);
                editor2.putString("lname", owner.lastName);
                editor2.putString("lnameEn", owner.lastNameEn);
                editor2.putString("gender", owner.genderCode);
                editor2.putString("house_no", houseNo);
                editor2.putString("building", building);
                editor2.putString("street", street);
                editor2.putString("countryName", owner.countryName);
                editor2.putString("provinceName", owner.provinceName);
                editor2.putString("districtName", owner.districtName);
                editor2.putString("subDistrictName", owner.subDistrictName);
                editor2.apply();

                final Activity activity2 = owner.activity;
                Intent intent2 = new Intent(activity2, RetailsaleSignatureActivity.class);
                activity2.startActivity(intent2);
                break;
        }
    }
}
