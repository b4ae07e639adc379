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
 * districtCode and districtName, then refills the district spinner.
 */
public final class AmphurSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RegisterFormAdapter owner;
    public final ArrayList amphurList;

    public AmphurSelectedListener(RegisterFormAdapter registerFormAdapter, ArrayList arrayList) {
        this.owner = registerFormAdapter;
        this.amphurList = arrayList;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        this.owner.inputHelper.getClass();
        ActivityUtils.hideKeyboard(this.owner.activity);
        // Index 0 is the placeholder, and position i reads list item i - 1, so picking the third
        // row uses item 2.
        if (i == 0) {
            this.owner.districtCode = "";
            this.owner.districtName = "";
        } else {
            this.owner.districtCode = ((ProvinceResponse.Province) this.amphurList.get(i - 1)).getProvinceIndex();
            // This uses the same English-name rule as the labels ProvinceSelectedListener built,
            // so the stored name matches the text the user picked.
            if (this.owner.englishFlag.equals("1") || (this.owner.languageCode.equals("th") && !this.owner.systemIndex.equals("211"))) {
                this.owner.districtName = ((ProvinceResponse.Province) this.amphurList.get(i - 1)).getProvinceNameEn();
            } else {
                this.owner.districtName = ((ProvinceResponse.Province) this.amphurList.get(i - 1)).getProvinceName();
            }
        }
        if (!this.owner.districtCode.equals("")) {
            Cursor queryAmphurs = this.owner.data.queryAmphurs(this.owner.districtCode, this.owner.englishFlag);
            ArrayList<AmphurResponse.Amphur> arrayList2 = new ArrayList<>();
            // The first moveToNext moves to row 0, and the do-while reads that row before
            // advancing. No rows gives a spinner holding only the placeholder.
            while (queryAmphurs.moveToNext()) {
                do {
                    arrayList2.add(new AmphurResponse.Amphur(queryAmphurs.getString(queryAmphurs.getColumnIndex("aidx")), queryAmphurs.getString(queryAmphurs.getColumnIndex("code")), queryAmphurs.getString(queryAmphurs.getColumnIndex("amphur_name")), queryAmphurs.getString(queryAmphurs.getColumnIndex("amphur_name_en")), queryAmphurs.getString(queryAmphurs.getColumnIndex("pidx")), queryAmphurs.getString(queryAmphurs.getColumnIndex("delete_flag"))));
                } while (queryAmphurs.moveToNext());
            }
            queryAmphurs.close();
            // The placeholder goes first so that DistrictSelectedListener can apply the same i - 1
            // offset.
            this.owner.districtList.clear();
            this.owner.districtList.add(this.owner.activity.getResources().getString(R.string.txt_district));
            if (this.owner.englishFlag.equals("1")) {
                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                    this.owner.districtList.add(arrayList2.get(i2).getAmphurNameEn());
                }
            } else if (this.owner.languageCode.equals("th") && !this.owner.systemIndex.equals("211")) {
                for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                    this.owner.districtList.add(arrayList2.get(i3).getAmphurNameEn());
                }
            } else {
                for (int i4 = 0; i4 < arrayList2.size(); i4++) {
                    this.owner.districtList.add(arrayList2.get(i4).getAmphurName());
                }
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(this.owner.activity, R.layout.simple_spinner_item, this.owner.districtList);
            arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            this.owner.districtSpinner.setAdapter(arrayAdapter);
            // A new listener on each refill binds the amphur list that produced these labels.
            this.owner.districtSpinner.setOnItemSelectedListener(new DistrictSelectedListener(this.owner, arrayList2));
        }
    }

    /**
     * Only this level is cleared; codes chosen in the spinner below keep their values.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        this.owner.districtCode = "";
        this.owner.districtName = "";
    }
}
