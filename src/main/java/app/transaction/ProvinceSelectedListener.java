package app.transaction;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.api2.CountryResponse;
import app.api2.ProvinceResponse;

import com.renridor.R;

import util.ActivityUtils;

import java.util.ArrayList;

/**
 * Handles the country spinner. It stores the chosen country id and name on the adapter, then
 * refills the province spinner from the local database.
 */
public final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RegisterFormAdapter owner;
    public final ArrayList countries;

    public ProvinceSelectedListener(RegisterFormAdapter registerFormAdapter, ArrayList countries) {
        this.owner = registerFormAdapter;
        this.countries = countries;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        this.owner.activityUtils.getClass();
        ActivityUtils.hideKeyboard(this.owner.activity);
        // Position 0 is the placeholder row, so position n maps to list item n - 1. Choosing the
        // placeholder clears the code and name and leaves the province spinner as it was.
        if (position == 0) {
            this.owner.countryId = "";
            this.owner.countryName = "";
        } else {
            this.owner.countryId = ((CountryResponse.Country) this.countries.get(position - 1)).getId();
            this.owner.countryName = ((CountryResponse.Country) this.countries.get(position - 1)).getName();
        }
        if (!this.owner.countryId.equals("")) {
            Cursor provinceCursor = this.owner.dbHelper.queryProvinces(this.owner.countryId, this.owner.englishFlag);
            ArrayList<ProvinceResponse.Province> provinces = new ArrayList<>();
            // The first moveToNext puts the cursor on row 0, and the do-while reads that row
            // before advancing. An empty result gives an empty list, so only the placeholder is
            // shown.
            while (provinceCursor.moveToNext()) {
                do {
                    provinces.add(new ProvinceResponse.Province(provinceCursor.getString(provinceCursor.getColumnIndex("pidx")), provinceCursor.getString(provinceCursor.getColumnIndex("code")), provinceCursor.getString(provinceCursor.getColumnIndex("province_name")), provinceCursor.getString(provinceCursor.getColumnIndex("province_name_en")), provinceCursor.getString(provinceCursor.getColumnIndex("geography_id")), provinceCursor.getString(provinceCursor.getColumnIndex("cidx")), provinceCursor.getString(provinceCursor.getColumnIndex("delete_flag"))));
                } while (provinceCursor.moveToNext());
            }
            provinceCursor.close();
            // The shared list is cleared and refilled in place. The placeholder at index 0 keeps
            // the position - 1 offset that AmphurSelectedListener relies on.
            this.owner.provinceList.clear();
            this.owner.provinceList.add(this.owner.activity.getResources().getString(R.string.txt_amphur));
            // English names are used when englishFlag is "1", or when the key is "th" and
            // systemCidx is not "211". AmphurSelectedListener uses the same rule for the name it
            // stores.
            if (this.owner.englishFlag.equals("1")) {
                for (int i2 = 0; i2 < provinces.size(); i2++) {
                    this.owner.provinceList.add(provinces.get(i2).getProvinceNameEn());
                }
            } else if (this.owner.languageCode.equals("th") && !this.owner.systemCidx.equals("211")) {
                for (int i3 = 0; i3 < provinces.size(); i3++) {
                    this.owner.provinceList.add(provinces.get(i3).getProvinceNameEn());
                }
            } else {
                for (int i4 = 0; i4 < provinces.size(); i4++) {
                    this.owner.provinceList.add(provinces.get(i4).getProvinceName());
                }
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(this.owner.activity, R.layout.simple_spinner_item, this.owner.provinceList);
            arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            this.owner.provinceSpinner.setAdapter(arrayAdapter);
            // A new listener is set on each country change, so it always indexes the list that
            // built this adapter.
            this.owner.provinceSpinner.setOnItemSelectedListener(new AmphurSelectedListener(this.owner, provinces));
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        this.owner.countryId = "";
        this.owner.countryName = "";
    }
}
