package app.transaction;

import android.view.View;
import android.widget.AdapterView;

import app.api2.SubDistrictResponse.SubDistrict;

import java.util.List;

/**
 * Maps a sub-district pick to brandName (sub id) and categoryName (name). Its zip code goes into
 * both remarks and searchInput (the postcode field).
 */
public final class SubDistrictSelectListener implements AdapterView.OnItemSelectedListener {
    public final SubDistrictCallback parent;
    public final List<SubDistrict> subDistricts;

    public SubDistrictSelectListener(SubDistrictCallback subDistrictCallback, List<SubDistrict> subDistricts) {
        this.parent = subDistrictCallback;
        this.subDistricts = subDistricts;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        RetailSaleRegisterAdapter activity = this.parent.activity;
        activity.brandName = "";
        activity.categoryName = "";
        activity.remarks = "";
        activity.searchInput.setText("");
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.parent.activity.repository.hideKeyboard(this.parent.activity.activity);
        // Position 0 is the placeholder and clears all four values, just as onNothingSelected
        // does. Other positions use subDistricts.get(position - 1).
        if (position == 0) {
            this.parent.activity.brandName = "";
            this.parent.activity.categoryName = "";
            this.parent.activity.remarks = "";
            this.parent.activity.searchInput.setText("");

        } else if (this.parent.activity.englishFlag.equals("1") || (this.parent.activity.languageCode.equals("th") && !this.parent.activity.centerIndex.equals("211"))) {
            this.parent.activity.brandName = subDistricts.get(position - 1).getSubId();
            this.parent.activity.remarks = subDistricts.get(position - 1).getZipCode();
            this.parent.activity.searchInput.setText(subDistricts.get(position - 1).getZipCode());

            this.parent.activity.categoryName = subDistricts.get(position - 1).getSubNameEn();
        } else {
            this.parent.activity.brandName = subDistricts.get(position - 1).getSubId();
            this.parent.activity.remarks = subDistricts.get(position - 1).getZipCode();
            this.parent.activity.searchInput.setText(subDistricts.get(position - 1).getZipCode());
            this.parent.activity.categoryName = subDistricts.get(position - 1).getSubName();
        }
    }
}
