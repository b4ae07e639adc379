/*
 * Handles taps on the retail customer registration screen, with the int action given at
 * construction deciding what a tap does: 0 and 1 call onBackPressed, 2 searches customers, and any
 * other value uploads customers stored on the device. When activity.isOnline is true the search
 * goes to the server through ApiService. Otherwise it reads the local customer table and fills
 * activity.offlineCustomers and activity.offlineAdapter for itemsRecyclerView. The upload reads
 * unsent customers that have a matching signature row and sends each one as its own multipart
 * request, and RetailCustomerUploadCallback is told the batch size and the row's index. All shared
 * state lives on the activity, which this listener reads and writes directly.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api.ApiService;
import app.api.RegistrationApi;
import app.api2.CustomerInfo;
import app.api2.CustomerProfile;
import app.api2.CustomerResponse;
import app.network.ServiceLocator;
import app.transaction.RegisterFormAdapter;
import app.util.DialogUtils;

import com.renridor.R;
import com.renridor.RetailsaleRegisterActivity;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * One instance is bound to one button, and several buttons share this class by passing different
 * action values, so nothing is kept per tap.
 */
public final class RetailsaleClickListener implements View.OnClickListener {
    /**
     * Read on every tap. Any value other than 0, 1 and 2 falls to the upload branch, so a new
     * action number needs its own case above default or it will start an upload.
     */
    public final int action;
    /**
     * Source of every view, flag, key and database helper used below, and the target of every
     * result this listener stores.
     */
    public final RetailsaleRegisterActivity activity;

    public RetailsaleClickListener(RetailsaleRegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        RetailsaleRegisterActivity activity = this.activity;
        switch (action) {
            // Actions 0 and 1 behave the same: both defer to the activity's back handling and do
            // nothing else.
            case 0: {
                activity.onBackPressed();
                return;
            }
            case 1: {
                activity.onBackPressed();
                return;
            }
            case 2: {
                // The text is compared exactly with the empty string, so a query of only spaces is
                // still searched. An empty field makes the tap do nothing at all, with no dialog.
                String searchText = activity.customerSearchInput.getText().toString();
                if (!searchText.equals("")) {
                    if (activity.isOnline) {
                        // The last argument is always an empty string here. The progress dialog is
                        // handed to the callback, and nothing in this branch dismisses it.
                        Call<CustomerResponse> customerSearch = ServiceLocator.getClient().create(ApiService.class).getCustomerSearch(activity.appKey, searchText, activity.systemCidx, "");
                        // The arguments true and false make the dialog indeterminate and not
                        // cancelable, so the user cannot back out of it while the request runs.
                        ProgressDialog progressDialog = ProgressDialog.show(activity, "Load Data", "Loading...", true, false);
                        progressDialog.show();
                        customerSearch.enqueue(new RetailCustomerSearchCallback(activity, progressDialog));
                    } else {
                        Dialog progressDialog = ProgressDialog.show(activity, "Load Data", "Loading...", true, false);
                        progressDialog.show();
                        // The offline search is a substring match on either citizen_id or tel_no,
                        // limited to rows with cidx equal to systemCidx and sidx_create equal to
                        // the current user. For example, "0812" matches a tel_no of "0812345678".
                        // The query runs on the calling thread while the progress dialog is up.
                        Cursor cursor = activity.dbHelper.getWritableDatabase().rawQuery("SELECT * FROM customer WHERE (citizen_id like ? or tel_no like ?) and cidx = ? and sidx_create = ? ", new String[]{"%" + searchText + "%", "%" + searchText + "%", String.valueOf(activity.systemCidx), String.valueOf(activity.userSidx)});
                        // A fresh list replaces any earlier result, so a new search never mixes
                        // with rows from the previous one. The adapter below is given this same
                        // list object.
                        activity.offlineCustomers = new ArrayList<>();
                        // The outer moveToNext moves onto the first row and the do-while then
                        // advances, so together they visit every row once. An empty cursor skips
                        // both loops and leaves the list empty.
                        while (cursor.moveToNext()) {
                            do {
                                // Columns are looked up by name on every row, so a renamed column
                                // breaks these reads rather than the query.
                                int dbId = cursor.getInt(cursor.getColumnIndex("id"));
                                String dbCitizenId = cursor.getString(cursor.getColumnIndex("citizen_id"));
                                String dbFirstName = cursor.getString(cursor.getColumnIndex("first_name"));
                                String dbLastName = cursor.getString(cursor.getColumnIndex("last_name"));
                                String dbFirstNameEn = cursor.getString(cursor.getColumnIndex("first_name_en"));
                                String dbLastNameEn = cursor.getString(cursor.getColumnIndex("last_name_en"));
                                String dbTelNo = cursor.getString(cursor.getColumnIndex("tel_no"));
                                int dbSex = cursor.getInt(cursor.getColumnIndex("sex"));
                                String dbAddress = cursor.getString(cursor.getColumnIndex("address"));
                                String dbAddress2 = cursor.getString(cursor.getColumnIndex("address2"));
                                String dbAddress3 = cursor.getString(cursor.getColumnIndex("address3"));
                                int dbCidx = cursor.getInt(cursor.getColumnIndex("cidx"));
                                int dbPidx = cursor.getInt(cursor.getColumnIndex("pidx"));
                                int dbAidx = cursor.getInt(cursor.getColumnIndex("aidx"));
                                int dbSubDistrict = cursor.getInt(cursor.getColumnIndex("sub_district"));
                                String dbZipCode = cursor.getString(cursor.getColumnIndex("zip_code"));
                                String dbCreateDate = cursor.getString(cursor.getColumnIndex("create_date"));
                                String dbUsername = cursor.getString(cursor.getColumnIndex("username"));
                                int dbCustomerFlag = cursor.getInt(cursor.getColumnIndex("customer_flag"));
                                int dbSidxCreate = cursor.getInt(cursor.getColumnIndex("sidx_create"));
                                int dbMapSignature = cursor.getInt(cursor.getColumnIndex("map_signature"));
                                int dbCusidServer = cursor.getInt(cursor.getColumnIndex("cusid_server"));
                                int dbUploadFlag = cursor.getInt(cursor.getColumnIndex("upload_flag"));
                                int dbAgreementVersion = cursor.getInt(cursor.getColumnIndex("agreement_version"));
                                int dbAgreementFlag = cursor.getInt(cursor.getColumnIndex("agreement_flag"));
                                int dbAgreementFlag2 = cursor.getInt(cursor.getColumnIndex("agreement_flag2"));
                                int dbAgreementCidx = cursor.getInt(cursor.getColumnIndex("agreement_cidx"));
                                String dbEmail = cursor.getString(cursor.getColumnIndex("email"));
                                String dbCidxName = cursor.getString(cursor.getColumnIndex("cidx_name"));
                                String dbPidxName = cursor.getString(cursor.getColumnIndex("pidx_name"));
                                String dbAidxName = cursor.getString(cursor.getColumnIndex("aidx_name"));
                                String dbSdidxName = cursor.getString(cursor.getColumnIndex("sdidx_name"));
                                // The argument order must match the CustomerProfile constructor
                                // exactly. Many neighbouring values share a type, int or String,
                                // so a swap still compiles and puts a value in the wrong field.
                                activity.offlineCustomers.add(new CustomerProfile(dbId, dbCitizenId, dbFirstName, dbLastName, dbFirstNameEn, dbLastNameEn, dbTelNo, dbSex, dbAddress, dbAddress2, dbAddress3, dbCidx, dbPidx, dbAidx, dbSubDistrict, dbZipCode, dbCreateDate, dbUsername, dbCustomerFlag, dbSidxCreate, dbMapSignature, dbCusidServer, dbUploadFlag, dbAgreementVersion, dbAgreementFlag, dbAgreementFlag2, dbAgreementCidx, dbEmail, dbCidxName, dbPidxName, dbAidxName, dbSdidxName));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        // The progress dialog is closed before the result is shown, whether or not
                        // any rows were found.
                        progressDialog.dismiss();
                        if (activity.offlineCustomers.isEmpty()) {
                            // 8 is View.GONE. The adapter is also cleared so that no list from an
                            // earlier search stays attached.
                            activity.itemsRecyclerView.setVisibility(8);
                            activity.itemsRecyclerView.setAdapter(null);
                            Dialog dialogAlert = new Dialog(activity);
                            // 1 is Window.FEATURE_NO_TITLE, and it must be requested before
                            // setContentView, which this order keeps.
                            dialogAlert.requestWindowFeature(1);
                            dialogAlert.setContentView(R.layout.frag_layout_alertdiallog);
                            Button btnAlertDialog = dialogAlert.findViewById(R.id.btn_alertdialog);
                            Button btnAlertDialogClose = dialogAlert.findViewById(R.id.btn_alertdialogok);
                            TextView txtAlertDialog = dialogAlert.findViewById(R.id.txt_alertdialog);
                            // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, and the
                            // message shown is data_not_found.
                            DialogUtils.showMessage(DialogUtils.prepareWindow(dialogAlert, -1, -2, false, activity), R.string.data_not_found, txtAlertDialog, btnAlertDialog, 8);
                            dialogAlert.show();
                            // Only the close button gets a listener here. btnAlertDialog is passed
                            // to showMessage instead.
                            btnAlertDialogClose.setOnClickListener(new RetailDismissListener(dialogAlert, 8));
                        } else {
                            activity.offlineCustomers.size();
                            // The adapter gets the result list plus many of the activity's form
                            // views. It is kept on the activity as offlineAdapter.
                            activity.offlineAdapter = new RegisterFormAdapter(activity, activity.offlineCustomers, activity.itemsRecyclerView, activity.personLayout, activity.companyLayout, activity.postcodeInput, activity.personRadio, activity.companyRadio, activity.maleRadio, activity.femaleRadio, activity.unspecifiedRadio, activity.citizenIdInput, activity.firstNameInput, activity.lastNameInput, activity.firstNameEnInput, activity.lastNameEnInput, activity.telInput, activity.emailInput, activity.taxpayerNoInput, activity.companyNameInput, activity.companyNameEnInput, activity.companyTelInput, activity.companyEmailInput, activity.submitButton, activity.closeIcon, activity.countrySpinner, activity.provinceSpinner, activity.districtSpinner, activity.subDistrictSpinner, activity.houseNoInput, activity.buildingInput, activity.streetInput, activity.customerTypeGroup, activity.genderGroup, activity.activityUtils, activity.formLayout, activity.customerSearchInput, activity.actionLayout, activity.subDistrictLabel);
                            // 0 is View.VISIBLE. The adapter is stored on the activity before it
                            // is attached, so offlineAdapter is the one on screen.
                            activity.itemsRecyclerView.setVisibility(0);
                            activity.itemsRecyclerView.setAdapter(activity.offlineAdapter);
                            // Nested scrolling is turned off so the list moves with the
                            // surrounding scrolling layout instead of scrolling on its own.
                            activity.itemsRecyclerView.setNestedScrollingEnabled(false);
                        }
                    }
                }
                return;
            }
            default: {
                // Upload branch. The dialog is kept in activity.progressDialog, where code outside
                // this method can reach it. This method dismisses it on neither path below.
                ProgressDialog uploadProgress = ProgressDialog.show(activity, "Load Data", "Loading...", true, false);
                activity.progressDialog = uploadProgress;
                uploadProgress.show();
                // Only rows with upload_flag 0 that were created by userSidx are picked. The INNER
                // JOIN drops any customer without a signature row whose idx equals the customer id
                // and whose flag is 2, and a customer with two such rows comes back twice.
                // userSidx is written into the SQL text in quotes rather than bound as an
                // argument.
                Cursor uploadCursor = activity.dbHelper.getWritableDatabase().rawQuery("SELECT c.id, c.citizen_id, c.first_name, c.last_name, c.first_name_en, c.last_name_en, c.tel_no, c.email, c.sex, c.address, c.address2, c.address3, c.cidx, c.pidx, c.aidx, c.sub_district, c.zip_code, c.customer_flag, c.agreement_version, c.agreement_cidx, c.agreement_flag, c.agreement_flag2, sig.id as signatureId, sig.name as img_name, sig.path_img FROM customer c INNER JOIN signature sig on sig.idx = c.id AND sig.flag = 2 WHERE c.sidx_create = '" + activity.userSidx + "' AND c.upload_flag = 0 ", null);
                ArrayList<CustomerInfo> customerUpload = new ArrayList<>();
                while (uploadCursor.moveToNext()) {
                    do {
                        // Values are read by column name, including the aliases signatureId and
                        // img_name, so these spellings must stay in step with the aliases in the
                        // SELECT.
                        CustomerInfo customerInfo = new CustomerInfo(
                                uploadCursor.getInt(uploadCursor.getColumnIndex("id")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("citizen_id")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("first_name")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("last_name")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("first_name_en")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("last_name_en")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("tel_no")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("email")),
                                uploadCursor.getInt(uploadCursor.getColumnIndex("sex")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("address")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("address2")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("address3")),
                                uploadCursor.getInt(uploadCursor.getColumnIndex("cidx")),
                                uploadCursor.getInt(uploadCursor.getColumnIndex("pidx")),
                                uploadCursor.getInt(uploadCursor.getColumnIndex("aidx")),
                                uploadCursor.getInt(uploadCursor.getColumnIndex("sub_district")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("zip_code")),
                                uploadCursor.getInt(uploadCursor.getColumnIndex("customer_flag")),
                                uploadCursor.getInt(uploadCursor.getColumnIndex("agreement_version")),
                                uploadCursor.getInt(uploadCursor.getColumnIndex("agreement_cidx")),
                                uploadCursor.getInt(uploadCursor.getColumnIndex("agreement_flag")),
                                uploadCursor.getInt(uploadCursor.getColumnIndex("agreement_flag2")),
                                uploadCursor.getInt(uploadCursor.getColumnIndex("signatureId")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("img_name")),
                                uploadCursor.getString(uploadCursor.getColumnIndex("path_img")));
                        customerUpload.add(customerInfo);
                    } while (uploadCursor.moveToNext());
                }
                uploadCursor.close();
                // With nothing pending, control passes straight to activity.uploadTransactions and
                // no customer request is made.
                if (customerUpload.size() == 0) {
                    activity.uploadTransactions();
                } else {
                    // Every request is enqueued in this loop without waiting for the one before,
                    // so responses can arrive in any order. Each callback gets its own customer
                    // plus the total and its index; for example, three rows give (3, 0), (3, 1)
                    // and (3, 2).
                    for (int i = 0; i < customerUpload.size(); i++) {
                        CustomerInfo customer = customerUpload.get(i);
                        // Holds the same value on every pass.
                        int customerCount = customerUpload.size();
                        RegistrationApi registrationApi = ServiceLocator.getClient().create(RegistrationApi.class);
                        // Each scalar field goes as a text/plain part. int fields are turned into
                        // decimal text first, so a sex value of 1 is sent as "1".
                        RequestBody appKey = RequestBody.create(MediaType.parse("text/plain"), activity.appKey);
                        RequestBody citizenId = RequestBody.create(MediaType.parse("text/plain"), customer.getCitizenId());
                        RequestBody firstName = RequestBody.create(MediaType.parse("text/plain"), customer.getFirstName());
                        RequestBody lastName = RequestBody.create(MediaType.parse("text/plain"), customer.getLastName());
                        RequestBody firstNameEn = RequestBody.create(MediaType.parse("text/plain"), customer.getFirstNameEn());
                        RequestBody lastNameEn = RequestBody.create(MediaType.parse("text/plain"), customer.getLastNameEn());
                        RequestBody cidx = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(customer.getCidx()));
                        RequestBody pidx = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(customer.getPidx()));
                        RequestBody aidx = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(customer.getAidx()));
                        RequestBody sub_district = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(customer.getSubDistrict()));
                        RequestBody zip_code = RequestBody.create(MediaType.parse("text/plain"), customer.getZipCode());
                        RequestBody tel_no = RequestBody.create(MediaType.parse("text/plain"), customer.getTelNo());
                        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), customer.getEmail());
                        RequestBody address = RequestBody.create(MediaType.parse("text/plain"), customer.getAddress());
                        RequestBody address2 = RequestBody.create(MediaType.parse("text/plain"), customer.getAddress2());
                        RequestBody address3 = RequestBody.create(MediaType.parse("text/plain"), customer.getAddress3());
                        // username and sidx come from the activity, not from the stored row.
                        RequestBody username = RequestBody.create(MediaType.parse("text/plain"), activity.userName);
                        RequestBody sex = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(customer.getSex()));
                        RequestBody customer_flag = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(customer.getCustomerFlag()));
                        RequestBody agreement_version = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(customer.getAgreementVersion()));
                        RequestBody agreement_flag = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(customer.getAgreementFlag()));
                        RequestBody agreement_flag2 = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(customer.getAgreementFlag2()));
                        RequestBody sidx = RequestBody.create(MediaType.parse("text/plain"), activity.userSidx);
                        RequestBody img_name = RequestBody.create(MediaType.parse("text/plain"), customer.getImgName());
                        // The file is read from path_img on the device when OkHttp writes the
                        // request body, not at this point. The part is named "file", and its
                        // filename is the last segment of the path, so /x/y/sig.png gives sig.png.
                        File file = new File(customer.getPathImg());
                        RequestBody path_img = RequestBody.create(MediaType.parse("image/*"), file);
                        // The argument order must match registerCustomer's parameters. All but the
                        // last are RequestBody, so a swap still compiles.
                        registrationApi.registerCustomer(appKey, citizenId, firstName, lastName, firstNameEn, lastNameEn, cidx, pidx, aidx, sub_district, zip_code, tel_no, email, address, address2, address3, username, sex, customer_flag, agreement_version, agreement_flag, agreement_flag2, sidx, img_name, MultipartBody.Part.createFormData("file", file.getName(), path_img)).enqueue(new RetailCustomerUploadCallback(activity, customer, customerCount, i));
                    }
                }
                return;
            }
        }
    }
}
