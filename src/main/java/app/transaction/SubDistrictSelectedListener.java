package app.transaction;

import android.view.View;
import android.widget.AdapterView;

import app.api2.SubDistrictResponse.SubDistrict;
import util.ActivityUtils;

import java.util.ArrayList;

/**
 * Listener for the sub-district spinner. Position 0 is the placeholder and clears all postal
 * fields and the postcodeInput text. Item n is at items index n - 1.
 */
public final class SubDistrictSelectedListener implements AdapterView.OnItemSelectedListener {

    public final RegisterFormAdapter form;
    public final ArrayList items;

    public SubDistrictSelectedListener(RegisterFormAdapter registerFormAdapter, ArrayList items) {
        this.form = registerFormAdapter;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        form.activityUtils.getClass();
        ActivityUtils.hideKeyboard(form.activity);
        if (position == 0) {
            form.subDistrictId = "";
            form.subDistrictName = "";
            form.postcode = "";
            form.postcodeInput.setText("");
        } else {
            form.subDistrictId = ((SubDistrict) items.get(position - 1)).getSubId();
            // subDistrictId holds the sub-district id. The zip code is stored in postcode and also
            // written into postcodeInput.
            form.postcode = ((SubDistrict) items.get(position - 1)).getZipCode();
            form.postcodeInput.setText(((SubDistrict) items.get(position - 1)).getZipCode());
            if (form.englishFlag.equals("1") || (form.languageCode.equals("th") && !form.systemCidx.equals("211"))) {
                form.subDistrictName = ((SubDistrict) items.get(position - 1)).getSubNameEn();
            } else {
                form.subDistrictName = ((SubDistrict) items.get(position - 1)).getSubName();
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        form.subDistrictId = "";
        form.subDistrictName = "";
        form.postcode = "";
        form.postcodeInput.setText("");
    }
}
