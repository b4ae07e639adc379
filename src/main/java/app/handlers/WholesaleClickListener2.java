/*
 * Handles clicks on the wholesale screen, where the action code picks one of five behaviours: 0
 * opens registration, 1 acts as back, 2 hides the soft keyboard, 3 searches shops by keyword, and
 * any other value uploads stored shops. Online searches go to the server and pass their progress
 * dialog to WholesaleShopCallback. Offline searches read the local shop table into ShopRecord rows
 * for a WholesaleAdapter on the activity's list, or show a no-shop dialog. The upload path reads
 * this user's shops with upload_flag 0 and a signature into ShopDetail objects and sends each as a
 * multipart registerSubAd request handled by WholesaleSyncCallback; with none found it calls
 * submitPendingBillings at once. All state read and written lives on the WholesaleActivity.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import app.api.ApiService;
import app.api.RegistrationApi;
import app.api2.ShopDetail;
import app.api2.ShopRecord;
import app.api2.ShopResponse;
import app.network.ServiceLocator;
import app.transaction.WholesaleAdapter;
import app.util.DialogUtils;

import com.renridor.WholesaleActivity;
import com.renridor.WholesaleRegisterActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

public final class WholesaleClickListener2 implements View.OnClickListener {
    /**
     * Supplies the views, the online flag, appKey, systemCidx, userName and the database helper
     * that the branches read.
     */
    public final WholesaleActivity activity;
    /**
     * Fixed when the listener is built; it alone picks the branch in onClick.
     */
    public final int action;

    public WholesaleClickListener2(WholesaleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        WholesaleActivity activity = this.activity;
        switch(action) {
            case 0:
                activity.startActivity(new Intent(activity, WholesaleRegisterActivity.class));
                return;
            case 1:
                activity.onBackPressed();
                return;
            case 2:
                InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus() is null when no view has focus; there is then no window token
                // to pass, and the keyboard is left as it is.
                if (activity.getCurrentFocus() != null) {
                    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }

                return;
            case 3:
                // The keyword is used as typed without trimming, so a lone space counts as
                // non-empty and is searched for.
                String keyword = activity.keywordField.getText().toString();
                if (!keyword.equals("")) {
                    // Online searches ask the server by code and name for this company and
                    // system. Offline searches read only the local shop table.
                    if (activity.online) {
                        Call<ShopResponse> shopCall = ServiceLocator.getClient().create(ApiService.class).getShopListByCodeAndName(activity.appKey, keyword, activity.systemCidx);
                        // The last two arguments make it indeterminate and not cancelable by the
                        // user; the dialog is passed on to WholesaleShopCallback.
                        ProgressDialog progress = ProgressDialog.show(activity, "Load Data", "Loading...", true, false);
                        progress.show();
                        shopCall.enqueue(new WholesaleShopCallback(activity, progress));
                    } else {
                        // the keyword is bound as an argument so quotes in it cannot break the query
                        String rawQuery = "SELECT * FROM shop WHERE shop_name LIKE ? OR shop_name_en like ? ORDER BY id DESC";
                        // Each keyword is wrapped as %keyword% and tested against both shop_name
                        // and shop_name_en; "mart" matches "Minimart" or an English name "Mart
                        // One", with the highest ids first.
                        Cursor cursor = activity.dbHelper.getWritableDatabase().rawQuery(rawQuery, new String[]{"%" + keyword + "%", "%" + keyword + "%"});
                        ArrayList shops = new ArrayList();

                        // The outer moveToNext lands on the first row, and the inner do-while
                        // reads that row and each later one; once the inner call returns false the
                        // outer one also returns false, so there is a single pass, and an empty
                        // result skips both.
                        while(cursor.moveToNext()) {
                            do {
                                // Each named column must exist in shop: getColumnIndex returns -1
                                // for a missing one, and reading at -1 throws.
                                String shopId = cursor.getString(cursor.getColumnIndex("id"));
                                String shopName = cursor.getString(cursor.getColumnIndex("shop_name"));
                                String shopNameEn = cursor.getString(cursor.getColumnIndex("shop_name_en"));
                                String ownerName = cursor.getString(cursor.getColumnIndex("owner_name"));
                                String ownerNameEn = cursor.getString(cursor.getColumnIndex("owner_name_en"));
                                String telNo = cursor.getString(cursor.getColumnIndex("tel_no"));
                                String email = cursor.getString(cursor.getColumnIndex("email"));
                                String cIdx = cursor.getString(cursor.getColumnIndex("cIdx"));
                                String pIdx = cursor.getString(cursor.getColumnIndex("pIdx"));
                                String aIdx = cursor.getString(cursor.getColumnIndex("aIdx"));
                                String subId = cursor.getString(cursor.getColumnIndex("subId"));
                                String userName = cursor.getString(cursor.getColumnIndex("userName"));
                                String createDate = cursor.getString(cursor.getColumnIndex("create_date"));
                                String uploadFlag = cursor.getString(cursor.getColumnIndex("upload_flag"));
                                String sIdx = cursor.getString(cursor.getColumnIndex("sidx_server"));
                                String agreementVersion = cursor.getString(cursor.getColumnIndex("agreement_version"));
                                String agreementFlag = cursor.getString(cursor.getColumnIndex("agreement_flag"));
                                String agreementFlag2 = cursor.getString(cursor.getColumnIndex("agreement_flag2"));
                                String agreementCidx = cursor.getString(cursor.getColumnIndex("agreement_cidx"));
                                String shopCode = cursor.getString(cursor.getColumnIndex("shop_code"));
                                ShopRecord shopRecord = new ShopRecord(shopId, shopName, shopNameEn, ownerName, ownerNameEn, telNo, email, cIdx, pIdx, aIdx, subId, userName, createDate, uploadFlag, sIdx, agreementVersion, agreementFlag, agreementFlag2, agreementCidx, shopCode);
                                shops.add(shopRecord);
                            } while(cursor.moveToNext());
                        }
                        cursor.close();

                        WholesaleAdapter adapter = new WholesaleAdapter(activity, shops, activity.shopCodeField, activity.shopNameField, activity.shopNameEnField, activity.sellToShopButton, activity.listView, activity.searchResetIcon, activity.keywordField);
                        // With no rows the list is hidden and its adapter cleared, so the results
                        // of an earlier search do not stay on screen behind the message.
                        if (shops.size() == 0) {
                            activity.listView.setVisibility(8);
                            activity.listView.setAdapter(null);
                            Dialog dialog = new Dialog(activity);
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.dialog_confirm);
                            Button successButton = dialog.findViewById(R.id.btn_success);
                            Button closeButton = dialog.findViewById(R.id.btn_cancel);
                            TextView messageView = dialog.findViewById(R.id.txtMessage);
                            Window window = dialog.getWindow();
                            Objects.requireNonNull(window);
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the
                            // screen width and is only as tall as its content.
                            window.setLayout(-1, -2);
                            // Only the Close button closes the dialog; a touch outside it does
                            // nothing.
                            dialog.setCanceledOnTouchOutside(false);
                            DialogUtils.showMessage(activity.getResources(), R.string.msg_no_shop_found, messageView, successButton, 8);
                            closeButton.setText(activity.getResources().getString(R.string.close));
                            dialog.show();
                            // WholesaleDismissListener2 dismisses the dialog for any code, so 1
                            // here and 0 in the empty-keyword branch behave the same.
                            closeButton.setOnClickListener(new WholesaleDismissListener2(dialog, 1));
                        } else {
                            activity.listView.setVisibility(View.VISIBLE);
                            activity.listView.setAdapter(adapter);
                            activity.listView.setNestedScrollingEnabled(false);
                        }
                    }
                } else {
                    // An empty keyword sends no request and reads no database; it only shows the
                    // enter-keyword message.
                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_confirm);
                    Button successButton = dialog.findViewById(R.id.btn_success);
                    Button closeButton = dialog.findViewById(R.id.btn_cancel);
                    TextView messageView = dialog.findViewById(R.id.txtMessage);
                    Window window = dialog.getWindow();
                    Objects.requireNonNull(window);
                    window.setLayout(-1, -2);
                    dialog.setCanceledOnTouchOutside(false);
                    DialogUtils.showMessage(activity.getResources(), R.string.msg_enter_keyword, messageView, successButton, 8);
                    closeButton.setText(activity.getResources().getString(R.string.close));
                    dialog.show();
                    closeButton.setOnClickListener(new WholesaleDismissListener2(dialog, 0));
                }

                return;
            default:
                // Stored on the activity rather than in a local so that code outside this method
                // can reach it; nothing in this branch dismisses it.
                activity.progressDialog = ProgressDialog.show(activity, "Load Data", "Loading...", true, false);
                activity.progressDialog.show();
                SQLiteOpenHelper helper = activity.dbHelper;
                String userName = activity.userName;
                // the user name is bound as an argument so quotes in it cannot break the query
                String rawQuery = "SELECT s.id, s.shop_name, s.shop_name_en, s.owner_name, s.owner_name_en, s.cIdx, s.pIdx, s.aIdx, s.subId, s.zip_code, s.tel_no, s.email, s.address, s.address2, s.address3, s.shop_flag, s.username, s.agreement_version, s.agreement_cidx, s.agreement_flag, s.agreement_flag2, s.upload_flag , sig.id as signatureId, sig.name as img_name, sig.path_img, sig.flag as sig_flag FROM shop s LEFT JOIN signature sig on sig.idx = s.id WHERE sig.flag is not NULL AND s.username = ? AND s.upload_flag = 0 ";
                // The sig.flag test in the WHERE clause drops shops without a matching signature,
                // because the LEFT JOIN fills those columns with NULL. String.valueOf turns a null
                // userName into the text "null", which matches only a username stored as that
                // text.
                Cursor cursor = helper.getWritableDatabase().rawQuery(rawQuery, new String[]{String.valueOf(userName)});
                ArrayList shops = new ArrayList();

                while(cursor.moveToNext()) {
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String shopName = cursor.getString(cursor.getColumnIndex("shop_name"));
                        String shopNameEn = cursor.getString(cursor.getColumnIndex("shop_name_en"));
                        String ownerName = cursor.getString(cursor.getColumnIndex("owner_name"));
                        String ownerNameEn = cursor.getString(cursor.getColumnIndex("owner_name_en"));
                        String cIdx = cursor.getString(cursor.getColumnIndex("cIdx"));
                        String pIdx = cursor.getString(cursor.getColumnIndex("pIdx"));
                        String aIdx = cursor.getString(cursor.getColumnIndex("aIdx"));
                        String subId = cursor.getString(cursor.getColumnIndex("subId"));
                        String zip_code = cursor.getString(cursor.getColumnIndex("zip_code"));
                        String telNo = cursor.getString(cursor.getColumnIndex("tel_no"));
                        String email = cursor.getString(cursor.getColumnIndex("email"));
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        String address2 = cursor.getString(cursor.getColumnIndex("address2"));
                        String address3 = cursor.getString(cursor.getColumnIndex("address3"));
                        int shop_flag = cursor.getInt(cursor.getColumnIndex("shop_flag"));
                        int agreement_version = cursor.getInt(cursor.getColumnIndex("agreement_version"));
                        int agreement_cidx = cursor.getInt(cursor.getColumnIndex("agreement_cidx"));
                        int agreement_flag = cursor.getInt(cursor.getColumnIndex("agreement_flag"));
                        int agreement_flag2 = cursor.getInt(cursor.getColumnIndex("agreement_flag2"));
                        int upload_flag = cursor.getInt(cursor.getColumnIndex("upload_flag"));
                        int sig_id = cursor.getInt(cursor.getColumnIndex("signatureId"));
                        String sig_img_name = cursor.getString(cursor.getColumnIndex("img_name"));
                        String path_img = cursor.getString(cursor.getColumnIndex("path_img"));
                        int sig_flag = cursor.getInt(cursor.getColumnIndex("sig_flag"));
                        ShopDetail shopDetail = new ShopDetail(id, shopName, shopNameEn, ownerName, ownerNameEn, cIdx, pIdx, aIdx, subId, zip_code, telNo, email, address, address2, address3, shop_flag, agreement_version, agreement_cidx, agreement_flag, agreement_flag2, upload_flag, sig_id, sig_img_name, path_img, sig_flag);
                        shops.add(shopDetail);
                    } while(cursor.moveToNext());
                }
                cursor.close();

                // With nothing to upload, submitPendingBillings runs right away; the branch below
                // does not call it.
                if (shops.size() == 0) {
                    activity.submitPendingBillings();
                } else {
                    // One request per shop is enqueued without waiting, so the uploads can overlap
                    // and finish in any order; each callback gets its shop, the total and its own
                    // index, so three shops give indexes 0, 1 and 2, each with count 3.
                    for(int index = 0; index < shops.size(); ++index) {
                        ShopDetail shopDetail = (ShopDetail)shops.get(index);
                        int shopCount = shops.size();
                        RegistrationApi registrationApi = ServiceLocator.getClient().create(RegistrationApi.class);
                        // Every text value travels as its own text/plain part; values passed
                        // through String.valueOf go as their text form, so a flag of 1 is sent as
                        // "1".
                        RequestBody appKeyPart = RequestBody.create(MediaType.parse("text/plain"), activity.appKey);
                        RequestBody shopNamePart = RequestBody.create(MediaType.parse("text/plain"), shopDetail.getShopName());
                        RequestBody shopNameEnPart = RequestBody.create(MediaType.parse("text/plain"), shopDetail.getShopNameEn());
                        RequestBody ownerNamePart = RequestBody.create(MediaType.parse("text/plain"), shopDetail.getOwnerName());
                        RequestBody ownerNameEnPart = RequestBody.create(MediaType.parse("text/plain"), shopDetail.getOwnerNameEn());
                        RequestBody countryIndexPart = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(shopDetail.getCountryIndex()));
                        RequestBody provinceIndexPart = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(shopDetail.getProvinceIndex()));
                        RequestBody amphurIndexPart = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(shopDetail.getAmphurIndex()));
                        RequestBody subIdPart = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(shopDetail.getSubId()));
                        RequestBody zipCodePart = RequestBody.create(MediaType.parse("text/plain"), shopDetail.getZipCode());
                        RequestBody telNoPart = RequestBody.create(MediaType.parse("text/plain"), shopDetail.getTelNo());
                        RequestBody emailPart = RequestBody.create(MediaType.parse("text/plain"), shopDetail.getEmail());
                        RequestBody addressPart = RequestBody.create(MediaType.parse("text/plain"), shopDetail.getAddress());
                        RequestBody address2Part = RequestBody.create(MediaType.parse("text/plain"), shopDetail.getAddress2());
                        RequestBody address3Part = RequestBody.create(MediaType.parse("text/plain"), shopDetail.getAddress3());
                        // The user name comes from the activity, not from the stored shop row.
                        RequestBody userNamePart = RequestBody.create(MediaType.parse("text/plain"), activity.userName);
                        RequestBody agreementVersionPart = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(shopDetail.getAgreementVersion()));
                        RequestBody shopFlagPart = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(shopDetail.getShopFlag()));
                        RequestBody agreementFlagPart = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(shopDetail.getAgreementFlag()));
                        RequestBody agreementFlag2Part = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(shopDetail.getAgreementFlag2()));
                        RequestBody imgNamePart = RequestBody.create(MediaType.parse("text/plain"), shopDetail.getImgName());
                        MultipartBody.Part imagePart;
                        // An empty image path sends a null image part; otherwise the file at that
                        // path is attached as form field "file" under its own file name.
                        if (!shopDetail.getPathImg().equals("")) {
                            File file = new File(shopDetail.getPathImg());
                            MediaType imageType = MediaType.parse("image/*");
                            RequestBody imageBody = RequestBody.create(imageType, file);
                            imagePart = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
                        } else {
                            imagePart = null;
                        }
                        // Parts are passed in registerSubAd's parameter order, where shopFlagPart
                        // comes before agreementVersionPart, which is not the order they are built
                        // in above.
                        registrationApi.registerSubAd(appKeyPart, shopNamePart, shopNameEnPart, ownerNamePart, ownerNameEnPart, countryIndexPart, provinceIndexPart, amphurIndexPart, subIdPart, zipCodePart, telNoPart, emailPart, addressPart, address2Part, address3Part, userNamePart, shopFlagPart, agreementVersionPart, agreementFlagPart, agreementFlag2Part, imgNamePart, imagePart).enqueue(new WholesaleSyncCallback(activity, shopDetail, shopCount, index));
                    }
                }

                return;
        }
    }
}
