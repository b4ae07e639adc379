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
    public final List districtList;

    /**
     * Spinner row 0 is treated as a prompt, so row p reads districtList element p - 1.
     */
    public DistrictSelectListener(WholesaleSubDistrictCallback loader, List districtList) {
        this.loader = loader;
        this.districtList = districtList;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WholesaleRegisterActivity activity = this.loader.activity;
        ActivityUtils.hideKeyboard(activity);
        // The prompt row clears the id, name and zip code and blanks countryText.
        if (position == 0) {
            activity.postalCode = "";
            activity.websiteUrl = "";
            activity.branchName = "";
            activity.countryText.setText("");
        } else {
            // postalCode receives the sub-district id and branchName the zip code. countryText
            // shows the zip code.
            activity.postalCode = ((SubDistrictResponse.SubDistrict) this.districtList.get(position - 1)).getSubId();
            activity.branchName = ((SubDistrictResponse.SubDistrict) this.districtList.get(position - 1)).getZipCode();

            activity.countryText.setText(activity.branchName);

            activity.websiteUrl = activity.languageFlag.equals("1") || activity.languageCode.equals("th") && !activity.systemCidx.equals("211") ?
                    ((SubDistrictResponse.SubDistrict) this.districtList.get(position - 1)).getSubNameEn() :
                    ((SubDistrictResponse.SubDistrict) this.districtList.get(position - 1)).getSubName();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Unlike the prompt-row case, countryText keeps its text here.
        WholesaleRegisterActivity activity = this.loader.activity;
        activity.postalCode = "";
        activity.websiteUrl = "";
        activity.branchName = "";
    }
}
