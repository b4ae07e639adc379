package app.handlers;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.renridor.R;

import com.renridor.WholesaleRegisterActivity;

import java.util.ArrayList;

import app.api2.AmphurResponse;
import app.api2.SubDistrictResponse;
import util.ActivityUtils;

public final class RegionSelectListener implements AdapterView.OnItemSelectedListener {
    public final WholesaleRegisterActivity activity;
    public final ArrayList regions;

    public RegionSelectListener(WholesaleRegisterActivity activity, ArrayList regions) {
        this.activity = activity;
        this.regions = regions;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        WholesaleRegisterActivity regActivity = this.activity;
        regActivity.activityUtils.getClass();
        ActivityUtils.hideKeyboard(regActivity);

        // Position 0 is the placeholder entry, so it clears the selection
        if (position == 0) {
            regActivity.amphurId = "";
            regActivity.amphurName = "";
        } else {
            // Spinner entry 0 is the placeholder, so position 3 maps to regions index 2.
            int index = position - 1;
            regActivity.amphurId = ((AmphurResponse.Amphur)regions.get(index)).getAidx();
            // English name when languageFlag is "1", or language is "th" and systemCidx isn't
            // "211". Otherwise the local name. The check at 65 must stay identical.
            regActivity.amphurName = (regActivity.languageFlag.equals("1") || (regActivity.languageCode.equals("th") && !regActivity.systemCidx.equals("211"))) ? ((AmphurResponse.Amphur)regions.get(index)).getAmphurNameEn() : ((AmphurResponse.Amphur)regions.get(index)).getAmphurName();
        }

        // An empty id means the placeholder was picked, so only the loading dialog is closed.
        if (!regActivity.amphurId.equals("")) {
            // For countryId "116" or "146" no sub-districts load. The spinner and title are
            // hidden (8 is View.GONE) and subDistrictId and subDistrictName are cleared.
            if (!regActivity.countryId.equals("116") && !regActivity.countryId.equals("146")) {
                String aIdx = regActivity.amphurId;
                Cursor cursor = regActivity.dbHelper.querySubdistricts(aIdx, regActivity.languageFlag);
                ArrayList subDistricts = new ArrayList();
                // The outer while moves onto the first row and the do-while reads it before
                // advancing, so each row is read once. An empty cursor leaves subDistricts empty.
                while (cursor.moveToNext()) {
                    do {
                        String subId = cursor.getString(cursor.getColumnIndex("sub_id"));
                        String code = cursor.getString(cursor.getColumnIndex("code"));
                        String subName = cursor.getString(cursor.getColumnIndex("sub_name"));
                        String subNameEn = cursor.getString(cursor.getColumnIndex("sub_name_en"));
                        String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                        String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                        String at = cursor.getString(cursor.getColumnIndex("aidx"));
                        String zip = cursor.getString(cursor.getColumnIndex("zip_code"));
                        String deleteFlag = cursor.getString(cursor.getColumnIndex("delete_flag"));
                        subDistricts.add(new SubDistrictResponse.SubDistrict(subId, code, zip, subName, subNameEn, at, latitude, longitude, deleteFlag));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                regActivity.loadingDialog.dismiss();
                // The placeholder goes in first, so label i+1 matches subDistricts index i, the
                // list handed to RegisterSpinnerListener.
                regActivity.subDistrictNames.clear();
                regActivity.subDistrictNames.add(regActivity.getResources().getString(R.string.select_sub_district));

                if (regActivity.languageFlag.equals("1") || (regActivity.languageCode.equals("th") && !regActivity.systemCidx.equals("211"))) {
                    for (int i = 0; i < subDistricts.size(); i++) {
                        regActivity.subDistrictNames.add(((SubDistrictResponse.SubDistrict)subDistricts.get(i)).getSubNameEn());
                    }
                } else {
                    for (int i = 0; i < subDistricts.size(); i++) {
                        regActivity.subDistrictNames.add(((SubDistrictResponse.SubDistrict)subDistricts.get(i)).getSubName());
                    }
                }

                ArrayAdapter adapter = new ArrayAdapter(regActivity, R.layout.spinner_item, regActivity.subDistrictNames);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                regActivity.subDistrictSpinner.setAdapter(adapter);
                regActivity.subDistrictSpinner.setOnItemSelectedListener(new RegisterSpinnerListener(regActivity, subDistricts));
            } else {
                regActivity.zipCodeText.setText("0");
                regActivity.subDistrictSpinner.setVisibility(8);
                regActivity.titleText.setVisibility(8);
                regActivity.subDistrictId = "";
                regActivity.subDistrictName = "";
            }
        } else {
            regActivity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        WholesaleRegisterActivity regActivity = this.activity;
        regActivity.amphurId = "";
        regActivity.amphurName = "";
    }
}
