/*
 * Reacts to a country selection on the wholesale register screen. It stores the chosen country's
 * id and name on the activity and reads that country's province rows from dbHelper. It then
 * rebuilds provinceNames and the province spinner, and installs WholesaleAmphurSelectListener with
 * the same province list, so that listener's positions line up with the labels. Choosing position
 * 0 clears the country fields and dismisses the loading dialog instead of querying.
 */
package app.handlers;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.renridor.R;

import app.api2.CountryResponse;
import app.api2.ProvinceResponse;
import util.ActivityUtils;

import com.renridor.WholesaleRegisterActivity;

import java.util.ArrayList;

public final class WholesaleProvinceSelectListener implements AdapterView.OnItemSelectedListener {
   public final WholesaleRegisterActivity activity;
   /**
    * Countries in the order shown after position 0, so spinner position p maps to index p - 1.
    */
   public final ArrayList items;

   public WholesaleProvinceSelectListener(WholesaleRegisterActivity activity, ArrayList items) {
      this.activity = activity;
      this.items = items;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      WholesaleRegisterActivity activity = this.activity;
      // getClass() throws NullPointerException if activityUtils is null, before any state
      // changes.
      activity.activityUtils.getClass();
      ActivityUtils.hideKeyboard(activity);
      // Position 0 is treated as the prompt entry; for example position 1 picks items index 0.
      if(position == 0) {
         activity.countryId = "";
         activity.countryName = "";
      } else {
         int index = position - 1;
         // countryId receives the country id and countryName the country name.
         activity.countryId = ((CountryResponse.Country)this.items.get(index)).getId();
         activity.countryName = ((CountryResponse.Country)this.items.get(index)).getName();
      }

      // An empty countryId skips the query and dismisses the loading dialog; countryName is not
      // checked.
      if(!activity.countryId.equals("")) {
         String countryId = activity.countryId;
         Cursor cursor = activity.dbHelper.queryProvinces(countryId, activity.languageFlag);
         ArrayList provinces = new ArrayList();

         // The outer moveToNext() steps onto the first row, and the do-while reads that row and
         // then advances, so each row is read once; no rows gives an empty list.
         while(cursor.moveToNext()) {
            do {
               String pidx = cursor.getString(cursor.getColumnIndex("pidx"));
               String code = cursor.getString(cursor.getColumnIndex("code"));
               String provinceName = cursor.getString(cursor.getColumnIndex("province_name"));
               String provinceNameEn = cursor.getString(cursor.getColumnIndex("province_name_en"));
               String geographyId = cursor.getString(cursor.getColumnIndex("geography_id"));
               String cidx = cursor.getString(cursor.getColumnIndex("cidx"));
               String deleteFlag = cursor.getString(cursor.getColumnIndex("delete_flag"));
               provinces.add(new ProvinceResponse.Province(pidx, code, provinceName, provinceNameEn, geographyId, cidx, deleteFlag));
            } while(cursor.moveToNext());
         }
         cursor.close();

         // provinceNames is cleared so that repeated selections do not append, and index 0 becomes
         // the select-province prompt that WholesaleAmphurSelectListener treats as no choice.
         activity.provinceNames.clear();
         activity.provinceNames.add(activity.getResources().getString(R.string.select_province));
         int index;
         // English names are used when languageFlag is "1", or when languageCode is "th" and
         // systemCidx is not "211"; otherwise local names are used. WholesaleAmphurSelectListener
         // applies the same test to provinceName.
         if(activity.languageFlag.equals("1")) {
            for(index = 0; index < provinces.size(); ++index) {
               activity.provinceNames.add(((ProvinceResponse.Province)provinces.get(index)).getProvinceNameEn());
            }
         } else if(activity.languageCode.equals("th") && !activity.systemCidx.equals("211")) {
            for(index = 0; index < provinces.size(); ++index) {
               activity.provinceNames.add(((ProvinceResponse.Province)provinces.get(index)).getProvinceNameEn());
            }
         } else {
            for(index = 0; index < provinces.size(); ++index) {
               activity.provinceNames.add(((ProvinceResponse.Province)provinces.get(index)).getProvinceName());
            }
         }

         ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.spinner_item, activity.provinceNames);
         adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
         activity.provinceSpinner.setAdapter(adapter);
         // The province spinner's listener is replaced on every country choice and carries the
         // newly read provinces list.
         activity.provinceSpinner.setOnItemSelectedListener(new WholesaleAmphurSelectListener(activity, provinces));
      } else {
         activity.loadingDialog.dismiss();
      }

   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
      // Only the country fields are cleared; the province spinner and provinceNames stay as they
      // were.
      WholesaleRegisterActivity activity = this.activity;
      activity.countryId = "";
      activity.countryName = "";
   }
}
