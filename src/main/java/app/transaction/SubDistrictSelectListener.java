/*
 * Handles a pick in subDistrictSpinner, the end of the address chain, and starts no request. A
 * real row sets subDistrictId, subDistrictName and postcode on the shared adapter and writes the
 * zip code into postcodeInput. The prompt row or an empty selection clears all four. subDistricts
 * must match the list SubDistrictCallback used for subDistrictNames, since position p reads
 * subDistricts.get(p - 1).
 */
package app.transaction;

import android.view.View;
import android.widget.AdapterView;

import app.api2.SubDistrictResponse.SubDistrict;

import java.util.List;

/**
 * Maps a sub-district pick to subDistrictId (sub id) and subDistrictName (name). Its zip code goes into
 * both postcode and postcodeInput (the postcode field).
 */
public final class SubDistrictSelectListener implements AdapterView.OnItemSelectedListener {
    public final SubDistrictCallback callback;
    public final List<SubDistrict> subDistricts;

    public SubDistrictSelectListener(SubDistrictCallback callback, List<SubDistrict> subDistricts) {
        this.callback = callback;
        this.subDistricts = subDistricts;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        RetailSaleRegisterAdapter adapter = this.callback.adapter;
        adapter.subDistrictId = "";
        adapter.subDistrictName = "";
        adapter.postcode = "";
        // The visible field is cleared along with postcode, so the stored value and the text shown
        // stay equal.
        adapter.postcodeInput.setText("");
    }

    /**
     * Example: with [S1, S2], position 1 takes S1's sub id and zip code. The zip code is set the
     * same way in both language branches, and only the name getter differs.
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.callback.adapter.activityUtils.hideKeyboard(this.callback.adapter.activity);
        if (position == 0) {
            this.callback.adapter.subDistrictId = "";
            this.callback.adapter.subDistrictName = "";
            this.callback.adapter.postcode = "";
            this.callback.adapter.postcodeInput.setText("");

        } else if (this.callback.adapter.englishFlag.equals("1") || (this.callback.adapter.languageCode.equals("th") && !this.callback.adapter.systemCidx.equals("211"))) {
            // The English branch uses the same test as SubDistrictCallback's labels, so the stored
            // name matches the text shown in the spinner.
            this.callback.adapter.subDistrictId = subDistricts.get(position - 1).getSubId();
            this.callback.adapter.postcode = subDistricts.get(position - 1).getZipCode();
            this.callback.adapter.postcodeInput.setText(subDistricts.get(position - 1).getZipCode());

            this.callback.adapter.subDistrictName = subDistricts.get(position - 1).getSubNameEn();
        } else {
            this.callback.adapter.subDistrictId = subDistricts.get(position - 1).getSubId();
            this.callback.adapter.postcode = subDistricts.get(position - 1).getZipCode();
            this.callback.adapter.postcodeInput.setText(subDistricts.get(position - 1).getZipCode());
            this.callback.adapter.subDistrictName = subDistricts.get(position - 1).getSubName();
        }
    }
}
