package app.transaction;

import android.view.View;
import android.widget.AdapterView;

import app.api2.SubDistrictResponse.SubDistrict;
import util.ActivityUtils;

import java.util.ArrayList;

/**
 * Listener for the sub-district spinner. Position 0 is the placeholder and clears all postal
 * fields and the idCardInput text. Item n is at items index n - 1.
 */
public final class SubDistrictSelectedListener implements AdapterView.OnItemSelectedListener {

    public final RegisterFormAdapter form;
    public final ArrayList items;

    public SubDistrictSelectedListener(RegisterFormAdapter fr, ArrayList items) {
        this.form = fr;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        form.inputHelper.getClass();
        ActivityUtils.hideKeyboard(form.activity);
        if (position == 0) {
            form.postalCode = "";
            form.postcode = "";
            form.addressNote = "";
            form.idCardInput.setText("");
        } else {
            form.postalCode = ((SubDistrict) items.get(position - 1)).getSubId();
            // postalCode holds the sub-district id. The zip code is stored in addressNote and also
            // written into idCardInput.
            form.addressNote = ((SubDistrict) items.get(position - 1)).getZipCode();
            form.idCardInput.setText(((SubDistrict) items.get(position - 1)).getZipCode());
            if (form.englishFlag.equals("1") || (form.languageCode.equals("th") && !form.systemIndex.equals("211"))) {
                form.postcode = ((SubDistrict) items.get(position - 1)).getSubNameEn();
            } else {
                form.postcode = ((SubDistrict) items.get(position - 1)).getSubName();
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        form.postalCode = "";
        form.postcode = "";
        form.addressNote = "";
        form.idCardInput.setText("");
    }
}
