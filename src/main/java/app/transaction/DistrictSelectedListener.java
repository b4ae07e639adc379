/*
 * Handles a choice in the district spinner of a registration form, writing the chosen id and name
 * into the shared RegisterFormAdapter. For countries 116 and 146 it then hides the sub-district
 * selector. Otherwise it reads that district's sub-districts from the local database and refills
 * form.subDistrictList with a placeholder followed by their names. It then installs a new
 * SubDistrictSelectedListener holding the same rows, so spinner positions and list indexes stay
 * aligned.
 */
package app.transaction;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.api2.AmphurResponse.Amphur;
import app.api2.SubDistrictResponse.SubDistrict;
import com.renridor.R;
import util.ActivityUtils;

import java.util.ArrayList;

/**
 * Spinner position 0 is the placeholder, and position n maps to items index n - 1.
 */
public final class DistrictSelectedListener implements AdapterView.OnItemSelectedListener {

    public final RegisterFormAdapter form;
    /**
     * Raw list whose elements are cast to Amphur. Its order must match the spinner entries that
     * follow the placeholder.
     */
    public final ArrayList items;

    public DistrictSelectedListener(RegisterFormAdapter registerFormAdapter, ArrayList items) {
        this.form = registerFormAdapter;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Dereferences activityUtils, so a null helper throws NullPointerException here, before any
        // form state changes.
        form.activityUtils.getClass();
        ActivityUtils.hideKeyboard(form.activity);
        // Picking the placeholder clears both district fields, and the test below then skips all
        // sub-district work.
        if (position == 0) {
            form.districtId = "";
            form.districtName = "";
        } else {
            form.districtId = ((Amphur) items.get(position - 1)).getAidx();
            // English names are used when englishFlag is "1", or when langCode is "th" and
            // systemCidx is not "211". The sub-district list below uses the same test, so the
            // names shown match the names stored.
            if (form.englishFlag.equals("1") || (form.languageCode.equals("th") && !form.systemCidx.equals("211"))) {
                form.districtName = ((Amphur) items.get(position - 1)).getAmphurNameEn();
            } else {
                form.districtName = ((Amphur) items.get(position - 1)).getAmphurName();
            }
        }
        // When the id is empty, the sub-district spinner keeps whatever adapter and listener it
        // had before.
        if (!form.districtId.equals("")) {
            // For countries 116 and 146 the sub-district selector is hidden
            if (form.countryId.equals("116") || form.countryId.equals("146")) {
                // These countries also clear subDistrictId and subDistrictName, so no earlier sub-district
                // choice stays behind the hidden selector.
                form.postcodeInput.setText("0");
                form.subDistrictSpinner.setVisibility(View.GONE);
                form.subDistrictLabel.setVisibility(View.GONE);
                form.subDistrictId = "";
                form.subDistrictName = "";
            } else {
                // The rows come from the local database helper, not from the network API.
                Cursor cursor = form.dbHelper.querySubdistricts(form.districtId, form.englishFlag);
                ArrayList<SubDistrict> subDistricts = new ArrayList();
                // The outer moveToNext enters the first row and the inner loop reads until no rows
                // remain, so every row is read once. An empty cursor leaves the list empty, and
                // the spinner then shows only the placeholder.
                while (cursor.moveToNext()) {
                    do {
                        String subId = cursor.getString(cursor.getColumnIndex("sub_id"));
                        String code = cursor.getString(cursor.getColumnIndex("code"));
                        String subName = cursor.getString(cursor.getColumnIndex("sub_name"));
                        String subNameEn = cursor.getString(cursor.getColumnIndex("sub_name_en"));
                        String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                        String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                        String aidx = cursor.getString(cursor.getColumnIndex("aidx"));
                        String zipCode = cursor.getString(cursor.getColumnIndex("zip_code"));
                        String deleteFlag = cursor.getString(cursor.getColumnIndex("delete_flag"));
                        subDistricts.add(new SubDistrict(subId, code, zipCode, subName, subNameEn, aidx, latitude, longitude, deleteFlag));
                    } while (cursor.moveToNext());
                }
                // The cursor is closed before any UI work, and the loading dialog is dismissed
                // only after the query has finished.
                cursor.close();
                form.loadingDialog.dismiss();
                // The shared list is refilled in place, with the placeholder string at index 0 so
                // the names start at index 1.
                form.subDistrictList.clear();
                int i = 0;
                form.subDistrictList.add(form.activity.getResources().getString(R.string.sub_district));
                if (form.englishFlag.equals("1")) {
                    for (i = 0; i < subDistricts.size(); i++) {
                        form.subDistrictList.add(subDistricts.get(i).getSubNameEn());
                    }
                } else if (form.languageCode.equals("th") && !form.systemCidx.equals("211")) {
                    for (i = 0; i < subDistricts.size(); i++) {
                        form.subDistrictList.add(subDistricts.get(i).getSubNameEn());
                    }
                } else {
                    for (i = 0; i < subDistricts.size(); i++) {
                        form.subDistrictList.add(subDistricts.get(i).getSubName());
                    }
                }
                // A fresh adapter is built on each district choice: one layout for the closed
                // spinner and another for its drop-down rows.
                ArrayAdapter spinnerAdapter = new ArrayAdapter(form.activity, R.layout.custom_spinner_with_style_item, form.subDistrictList);
                spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
                form.subDistrictSpinner.setAdapter(spinnerAdapter);
                // The listener receives subDistricts in the same order as the names. For example,
                // choosing spinner position 2 reads subDistricts.get(1).
                form.subDistrictSpinner.setOnItemSelectedListener(
                        new SubDistrictSelectedListener(form, subDistricts));
            }
        }
    }

    /**
     * Only the district fields are cleared here; the sub-district fields and spinner are left as
     * they were.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
        form.districtId = "";
        form.districtName = "";
    }

}
