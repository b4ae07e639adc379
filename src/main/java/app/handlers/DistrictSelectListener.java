/*
 * Stores the sub-district picked in WholesaleRegisterActivity's sub-district spinner. Its id, zip
 * code and display name go into activity fields, and the zip code is shown in zipCodeText. The
 * prompt row and the nothing-selected callback both clear the stored values; only the prompt row
 * also blanks the text view.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.renridor.WholesaleRegisterActivity;

import java.util.List;

import app.api2.SubDistrictResponse;
import util.ActivityUtils;

/** เลือกตำบล เก็บรหัส/ชื่อ/รหัสไปรษณีย์ไว้ใน WholesaleRegisterActivity */
public final class DistrictSelectListener implements AdapterView.OnItemSelectedListener {

    public final WholesaleSubDistrictCallback loader;
    /**
     * SubDistrictResponse.SubDistrict items in spinner order, without the prompt row. They are
     * read at position - 1 and cast on each read.
     */
    public final List districtList;

    public DistrictSelectListener(WholesaleSubDistrictCallback loader, List districtList) {
        this.loader = loader;
        this.districtList = districtList;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WholesaleRegisterActivity activity = this.loader.activity;
        // The keyboard is hidden on every selection, including the prompt row.
        ActivityUtils.hideKeyboard(activity);
        // The prompt row clears the id, name and zip code and blanks zipCodeText.
        if (position == 0) {
            activity.subDistrictId = "";
            activity.subDistrictName = "";
            activity.zipCode = "";
            activity.zipCodeText.setText("");
        } else {
            // subDistrictId receives the sub-district id and zipCode the zip code. zipCodeText
            // shows the zip code.
            activity.subDistrictId = ((SubDistrictResponse.SubDistrict) this.districtList.get(position - 1)).getSubId();
            activity.zipCode = ((SubDistrictResponse.SubDistrict) this.districtList.get(position - 1)).getZipCode();

            activity.zipCodeText.setText(activity.zipCode);

            // English name when languageFlag is "1", or when languageCode is "th" and systemCidx
            // is not "211"; otherwise getSubName. For example, position 2 reads list index 1 for
            // both the id and the name.
            activity.subDistrictName = activity.languageFlag.equals("1") || activity.languageCode.equals("th") && !activity.systemCidx.equals("211") ?
                    ((SubDistrictResponse.SubDistrict) this.districtList.get(position - 1)).getSubNameEn() :
                    ((SubDistrictResponse.SubDistrict) this.districtList.get(position - 1)).getSubName();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Unlike the prompt-row case, zipCodeText keeps its text here.
        WholesaleRegisterActivity activity = this.loader.activity;
        activity.subDistrictId = "";
        activity.subDistrictName = "";
        activity.zipCode = "";
    }
}
