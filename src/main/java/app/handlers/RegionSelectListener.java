/*
 * Handles a choice in an amphur spinner. It stores the chosen amphur's id and display name on the
 * registration activity, then rebuilds the activity's sub-district spinner from database rows for
 * that amphur. The activity is shared mutable state: this listener writes its amphur and
 * sub-district fields and replaces the sub-district adapter and listener. The amphurs list must
 * hold AmphurResponse.Amphur items in the same order as the spinner entries that follow its
 * placeholder.
 */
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

/**
 * Keeps the activity it writes to and the amphur list whose order backs the spinner positions.
 */
public final class RegionSelectListener implements AdapterView.OnItemSelectedListener {
    public final WholesaleRegisterActivity activity;
    public final ArrayList amphurs;

    public RegionSelectListener(WholesaleRegisterActivity activity, ArrayList amphurs) {
        this.activity = activity;
        this.amphurs = amphurs;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        WholesaleRegisterActivity activity = this.activity;
        activity.activityUtils.getClass();
        // Hides the soft keyboard on every selection, including the placeholder, before any field
        // changes.
        ActivityUtils.hideKeyboard(activity);

        // Position 0 is the placeholder entry, so it clears the selection
        if (position == 0) {
            activity.amphurId = "";
            activity.amphurName = "";
        } else {
            // Spinner entry 0 is the placeholder, so position 3 maps to amphurs index 2.
            int index = position - 1;
            activity.amphurId = ((AmphurResponse.Amphur)amphurs.get(index)).getAidx();
            // The English name is used when languageFlag is "1", or when languageCode is "th" and
            // systemCidx is not "211"; otherwise the local name is used. The sub-district names
            // below use the same test.
            activity.amphurName = (activity.languageFlag.equals("1") || (activity.languageCode.equals("th") && !activity.systemCidx.equals("211"))) ? ((AmphurResponse.Amphur)amphurs.get(index)).getAmphurNameEn() : ((AmphurResponse.Amphur)amphurs.get(index)).getAmphurName();
        }

        // An empty amphurId here means the placeholder was chosen, so no sub-district query runs.
        if (!activity.amphurId.equals("")) {
            // For countryId "116" or "146" no sub-districts load. The spinner and title are
            // hidden (8 is View.GONE) and subDistrictId and subDistrictName are cleared.
            if (!activity.countryId.equals("116") && !activity.countryId.equals("146")) {
                String aIdx = activity.amphurId;
                Cursor cursor = activity.dbHelper.querySubdistricts(aIdx, activity.languageFlag);
                ArrayList subDistricts = new ArrayList();
                // The outer moveToNext moves onto the first row. The inner loop then reads each
                // row once, and the outer test fails after the last row. An empty result adds
                // nothing and leaves only the placeholder in the spinner.
                while (cursor.moveToNext()) {
                    do {
                        String subId = cursor.getString(cursor.getColumnIndex("sub_id"));
                        String code = cursor.getString(cursor.getColumnIndex("code"));
                        String subName = cursor.getString(cursor.getColumnIndex("sub_name"));
                        String subNameEn = cursor.getString(cursor.getColumnIndex("sub_name_en"));
                        String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                        String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                        String aidx = cursor.getString(cursor.getColumnIndex("aidx"));
                        String zip = cursor.getString(cursor.getColumnIndex("zip_code"));
                        String deleteFlag = cursor.getString(cursor.getColumnIndex("delete_flag"));
                        subDistricts.add(new SubDistrictResponse.SubDistrict(subId, code, zip, subName, subNameEn, aidx, latitude, longitude, deleteFlag));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                activity.loadingDialog.dismiss();
                // The list is cleared and refilled with the placeholder first, so spinner position
                // p names subDistricts entry p - 1. This is the same offset used for amphurs, and
                // it only holds while both lists are built in the same order.
                activity.subDistrictNames.clear();
                activity.subDistrictNames.add(activity.getResources().getString(R.string.select_sub_district));

                if (activity.languageFlag.equals("1") || (activity.languageCode.equals("th") && !activity.systemCidx.equals("211"))) {
                    for (int i = 0; i < subDistricts.size(); i++) {
                        activity.subDistrictNames.add(((SubDistrictResponse.SubDistrict)subDistricts.get(i)).getSubNameEn());
                    }
                } else {
                    for (int i = 0; i < subDistricts.size(); i++) {
                        activity.subDistrictNames.add(((SubDistrictResponse.SubDistrict)subDistricts.get(i)).getSubName());
                    }
                }

                ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.spinner_item, activity.subDistrictNames);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                activity.subDistrictSpinner.setAdapter(adapter);
                // A new adapter and listener are set on each amphur change, so the sub-district
                // listener always gets the list built for this amphur.
                activity.subDistrictSpinner.setOnItemSelectedListener(new RegisterSpinnerListener(activity, subDistricts));
            } else {
                activity.zipCodeText.setText("0");
                activity.subDistrictSpinner.setVisibility(8);
                activity.titleText.setVisibility(8);
                activity.subDistrictId = "";
                activity.subDistrictName = "";
            }
        } else {
            // On the placeholder path the loading dialog is dismissed here, since no query ran.
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        WholesaleRegisterActivity activity = this.activity;
        activity.amphurId = "";
        activity.amphurName = "";
    }
}
