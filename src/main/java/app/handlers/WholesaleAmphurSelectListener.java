/*
 * Works as the middle link of a chain of spinner listeners. WholesaleProvinceSelectListener
 * installs it with the same province list it used to build the labels, so the spinner positions
 * line up with that list. Choosing a province stores its index and name on the activity. It then
 * reads that province's amphur rows from dbHelper, rebuilds amphurNames and the amphur spinner,
 * and hands the rows to RegionSelectListener. Choosing the prompt entry clears the province fields
 * and dismisses the loading dialog instead of querying.
 */
package app.handlers;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.renridor.R;

import app.api2.AmphurResponse;
import app.api2.ProvinceResponse;
import util.ActivityUtils;

import com.renridor.WholesaleRegisterActivity;

import java.util.ArrayList;

/**
 * Reacts to a province choice. It stores the province index and name, fills the amphur spinner
 * with that province's amphurs from the local database and chains RegionSelectListener.
 */
public final class WholesaleAmphurSelectListener implements AdapterView.OnItemSelectedListener {
   public final WholesaleRegisterActivity activity;
   /**
    * Provinces in spinner order without the prompt, so spinner position p maps to index p - 1.
    */
   public final ArrayList items;

   public WholesaleAmphurSelectListener(WholesaleRegisterActivity activity, ArrayList items) {
      this.activity = activity;
      this.items = items;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      WholesaleRegisterActivity activity = this.activity;
      // The getClass() call only forces a null check on activityUtils; hideKeyboard itself is
      // called statically.
      activity.activityUtils.getClass();
      ActivityUtils.hideKeyboard(activity);
      // Position 0 is the select-province prompt; for example position 3 picks items index 2.
      if(position == 0) {
         activity.provinceId = "";
         activity.provinceName = "";
      } else {
         int index = position - 1;
         // provinceId receives the province index and provinceName its name.
         activity.provinceId = ((ProvinceResponse.Province)this.items.get(index)).getProvinceIndex();
         // This is the negation of the label rule, so provinceName matches the visible label. It
         // holds the local name unless languageFlag is "1" or languageCode is "th" with systemCidx
         // not "211".
         if(!activity.languageFlag.equals("1") && (!activity.languageCode.equals("th") || activity.systemCidx.equals("211"))) {
            activity.provinceName = ((ProvinceResponse.Province)this.items.get(index)).getProvinceName();
         } else {
            activity.provinceName = ((ProvinceResponse.Province)this.items.get(index)).getProvinceNameEn();
         }
      }

      // An empty provinceId skips the query, whether it came from the prompt or from a province
      // whose index is empty.
      if(!activity.provinceId.equals("")) {
         String provinceId = activity.provinceId;
         Cursor cursor = activity.dbHelper.queryAmphurs(provinceId, activity.languageFlag);
         ArrayList amphurs = new ArrayList();

         // The outer moveToNext() steps onto the first row, and the do-while reads that row and
         // then advances, so each row is read once. With 3 rows it reads rows 0, 1 and 2, and then
         // both moveToNext() calls return false. A cursor with no rows gives an empty list.
         while(cursor.moveToNext()) {
            do {
               String aidx = cursor.getString(cursor.getColumnIndex("aidx"));
               String code = cursor.getString(cursor.getColumnIndex("code"));
               String amphurName = cursor.getString(cursor.getColumnIndex("amphur_name"));
               String amphurNameEn = cursor.getString(cursor.getColumnIndex("amphur_name_en"));
               String pidx = cursor.getString(cursor.getColumnIndex("pidx"));
               String deleteFlag = cursor.getString(cursor.getColumnIndex("delete_flag"));
               amphurs.add(new AmphurResponse.Amphur(aidx, code, amphurName, amphurNameEn, pidx, deleteFlag));
            } while(cursor.moveToNext());
         }
         cursor.close();

         // amphurNames backs the adapter, so it is cleared and refilled with the prompt at index
         // 0, then one label per row in cursor order.
         activity.amphurNames.clear();
         activity.amphurNames.add(activity.getResources().getString(R.string.select_district));
         int index;
         // The English-name test here is the same one provinceName follows above, so the stored
         // province name and these labels use the same language.
         if(activity.languageFlag.equals("1")) {
            for(index = 0; index < amphurs.size(); ++index) {
               activity.amphurNames.add(((AmphurResponse.Amphur)amphurs.get(index)).getAmphurNameEn());
            }
         } else if(activity.languageCode.equals("th") && !activity.systemCidx.equals("211")) {
            for(index = 0; index < amphurs.size(); ++index) {
               activity.amphurNames.add(((AmphurResponse.Amphur)amphurs.get(index)).getAmphurNameEn());
            }
         } else {
            for(index = 0; index < amphurs.size(); ++index) {
               activity.amphurNames.add(((AmphurResponse.Amphur)amphurs.get(index)).getAmphurName());
            }
         }

         ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.spinner_item, activity.amphurNames);
         adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
         activity.amphurSpinner.setAdapter(adapter);
         // RegionSelectListener receives the amphurs just read, which match amphurNames minus its
         // prompt.
         activity.amphurSpinner.setOnItemSelectedListener(new RegionSelectListener(activity, amphurs));
      } else {
         activity.loadingDialog.dismiss();
      }

   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
      // Only the province fields are cleared; the amphur spinner keeps its current adapter and
      // listener.
      WholesaleRegisterActivity activity = this.activity;
      activity.provinceId = "";
      activity.provinceName = "";
   }
}
