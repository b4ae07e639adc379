package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.renridor.WholesaleRegisterActivity;

import java.util.ArrayList;

import app.api2.SubDistrictResponse;
import util.ActivityUtils;

/**
 * Copies the sub-district id, zip code and name from the chosen sub-district onto the register
 * activity.
 */
public final class RegisterSpinnerListener implements AdapterView.OnItemSelectedListener {
    public RegisterSpinnerListener(WholesaleRegisterActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        ActivityUtils.hideKeyboard(this.activity);
        // Position 0 is the placeholder, so it clears the same fields as onNothingSelected.
        if (position == 0) {
            this.activity.subDistrictId = "";
            this.activity.subDistrictName = "";
            this.activity.zipCode = "";
            this.activity.zipCodeText.setText("");
        } else {
            // Position 0 is the placeholder entry, so items are offset by one.
            SubDistrictResponse.SubDistrict selectedSubDistrict = (SubDistrictResponse.SubDistrict) this.items.get(position - 1);
            this.activity.subDistrictId = selectedSubDistrict.getSubId();
            this.activity.zipCode = selectedSubDistrict.getZipCode();
            this.activity.zipCodeText.setText(selectedSubDistrict.getZipCode());
            // English name when languageFlag is "1", or for "th" on any system but "211". Every
            // other case gets the local name.
            if (this.activity.languageFlag.equals("1") || (this.activity.languageCode.equals("th") && !this.activity.systemCidx.equals("211"))) {
                this.activity.subDistrictName = selectedSubDistrict.getSubNameEn();
            } else {
                this.activity.subDistrictName = selectedSubDistrict.getSubName();
            }
        }
    }
    @Override
    public void onNothingSelected(AdapterView parent) {
        this.activity.subDistrictId = "";
        this.activity.subDistrictName = "";
        this.activity.zipCode = "";
        this.activity.zipCodeText.setText("");
    }
    public final WholesaleRegisterActivity activity;
    /**
     * Must hold one fewer entry than the spinner, matching the offset used in onItemSelected.
     */
    public final ArrayList items;
}
