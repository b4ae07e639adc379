/*
 * Reacts to a pick on the province spinner by storing the chosen province's id and display name on
 * the shared RegisterFormAdapter, then rebuilding the district spinner. It reads the districts for
 * that province from a dbHelper cursor into Amphur objects. It then refills the owner's
 * districtList in place with a placeholder first, binds a new ArrayAdapter and installs a
 * DistrictSelectedListener that holds the same Amphur list. The provinces list must be in the same
 * order as the spinner rows after the placeholder, because rows are mapped back to it by index.
 */
package app.transaction;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.api2.AmphurResponse;
import app.api2.ProvinceResponse;

import com.renridor.R;

import util.ActivityUtils;

import java.util.ArrayList;

/**
 * Handles the province spinner. It stores the chosen province id and name on the adapter as
 * provinceId and provinceName, then refills the district spinner.
 */
public final class AmphurSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RegisterFormAdapter owner;
    public final ArrayList provinces;

    public AmphurSelectedListener(RegisterFormAdapter registerFormAdapter, ArrayList provinces) {
        this.owner = registerFormAdapter;
        this.provinces = provinces;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // getClass() does nothing else here; it only makes a null activityUtils throw before the
        // keyboard is hidden.
        this.owner.activityUtils.getClass();
        ActivityUtils.hideKeyboard(this.owner.activity);
        // Index 0 is the placeholder, and position n reads list item n - 1, so picking the third
        // row uses item 2.
        if (position == 0) {
            this.owner.provinceId = "";
            this.owner.provinceName = "";
        } else {
            this.owner.provinceId = ((ProvinceResponse.Province) this.provinces.get(position - 1)).getProvinceIndex();
            // English names are chosen when englishFlag is "1", or when languageCode is "th" and
            // systemCidx is anything but "211". For example, "th" with "211" and flag "0" gives
            // the local name. The district rows below follow the same rule.
            if (this.owner.englishFlag.equals("1") || (this.owner.languageCode.equals("th") && !this.owner.systemCidx.equals("211"))) {
                this.owner.provinceName = ((ProvinceResponse.Province) this.provinces.get(position - 1)).getProvinceNameEn();
            } else {
                this.owner.provinceName = ((ProvinceResponse.Province) this.provinces.get(position - 1)).getProvinceName();
            }
        }
        // Picking the placeholder leaves provinceId empty, so the district spinner keeps its old
        // rows and listener.
        if (!this.owner.provinceId.equals("")) {
            Cursor amphurCursor = this.owner.dbHelper.queryAmphurs(this.owner.provinceId, this.owner.englishFlag);
            ArrayList<AmphurResponse.Amphur> amphurs = new ArrayList<>();
            // The first moveToNext lands on row 0 and the do-while reads each row once. An empty
            // cursor adds nothing, which leaves only the placeholder in the district list.
            while (amphurCursor.moveToNext()) {
                do {
                    amphurs.add(new AmphurResponse.Amphur(amphurCursor.getString(amphurCursor.getColumnIndex("aidx")), amphurCursor.getString(amphurCursor.getColumnIndex("code")), amphurCursor.getString(amphurCursor.getColumnIndex("amphur_name")), amphurCursor.getString(amphurCursor.getColumnIndex("amphur_name_en")), amphurCursor.getString(amphurCursor.getColumnIndex("pidx")), amphurCursor.getString(amphurCursor.getColumnIndex("delete_flag"))));
                } while (amphurCursor.moveToNext());
            }
            // The cursor is closed once every row has been copied into Amphur objects, which live
            // on in the new listener.
            amphurCursor.close();
            // The placeholder goes first so that DistrictSelectedListener can apply the same position - 1
            // offset.
            this.owner.districtList.clear();
            this.owner.districtList.add(this.owner.activity.getResources().getString(R.string.txt_district));
            if (this.owner.englishFlag.equals("1")) {
                for (int i2 = 0; i2 < amphurs.size(); i2++) {
                    this.owner.districtList.add(amphurs.get(i2).getAmphurNameEn());
                }
            } else if (this.owner.languageCode.equals("th") && !this.owner.systemCidx.equals("211")) {
                for (int i3 = 0; i3 < amphurs.size(); i3++) {
                    this.owner.districtList.add(amphurs.get(i3).getAmphurNameEn());
                }
            } else {
                for (int i4 = 0; i4 < amphurs.size(); i4++) {
                    this.owner.districtList.add(amphurs.get(i4).getAmphurName());
                }
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(this.owner.activity, R.layout.simple_spinner_item, this.owner.districtList);
            arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            this.owner.districtSpinner.setAdapter(arrayAdapter);
            // Each province pick replaces the previous DistrictSelectedListener, so district rows
            // always map to this province's Amphur list.
            this.owner.districtSpinner.setOnItemSelectedListener(new DistrictSelectedListener(this.owner, amphurs));
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        // Only the stored province is cleared; the district spinner is left as it was.
        this.owner.provinceId = "";
        this.owner.provinceName = "";
    }
}
