/*
 * Dispatches taps for several screens through one listener class. caseId, fixed at construction,
 * picks the branch, and owner is cast to that branch's callback or adapter to reach the activity
 * and data it needs. Cases 4 and 5 send the warranty or wholesale request from the scan screens,
 * case 6 sends every survey answer, and cases 7 and 8 hide the keyboard. Case 9 and the default
 * open WholesaleScanActivity for the picked shop through openScan. Every request goes through
 * ServiceLocator's client and is answered through the callback created beside it.
 */
package app.transaction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import app.api.ApiService;
import app.api2.SurveyResponse;
import app.handlers.CheckProductCallback;
import app.handlers.RegisterWarrantyCallback;
import app.handlers.WholesaleCheckProductCallback;
import app.handlers.WholesaleScanCallback;
import app.network.ServiceLocator;

import com.renridor.RetailsaleScanActivity;
import com.renridor.WholesaleActivity;
import com.renridor.WholesaleScanActivity;

/**
 * Click handler for the views whose listener holds only one owner object. caseId picks the branch,
 * and owner must be the type that branch casts to.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int caseId;
    /**
     * An owner of the wrong type for its caseId fails with ClassCastException on the first tap,
     * not at construction.
     */
    public final Object owner;

    public ViewClickListener(int caseId, Object owner) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            // "Next" on the retail product message: goes on to register the scanned product, as
            // the confirm button of the product dialog does (DialogButtonClickListener 1). Only
            // the callback is held here, so the message dialog is not dismissed.
            case 4: {
                RetailsaleScanActivity activity = ((CheckProductCallback) owner).activity;
                ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
                // Every field is read from the activity at tap time, so the request carries
                // whatever the scan screen holds at that moment.
                apiService.registWarranty(
                        activity.appKey, "1", activity.userSidx,
                        activity.customerId, activity.scanSerial, activity.scanCode,
                        activity.transactionDate, activity.latitude, activity.longitude,
                        activity.userName, activity.address, activity.billingId)
                        .enqueue(new RegisterWarrantyCallback(activity));
                return;
            }
            // The same button on the wholesale product message: submits the wholesale record, as
            // WholesaleDialogClickListener 2 does.
            case 5: {
                WholesaleScanActivity activity = ((WholesaleCheckProductCallback) owner).activity;
                ServiceLocator.getClient().create(ApiService.class)
                        .wholeSale(activity.appKey, activity.userSidx, activity.sidxSold, activity.scanCode,
                                activity.scanSerial, activity.scanTime, activity.address, activity.userName,
                                activity.latitude, activity.longitude, activity.billingId)
                        .enqueue(new WholesaleScanCallback(activity));
                return;
            }
            // Survey submit: one addMarkettingRecord request per question, with the row's level-1
            // answer, level-2 choice and remark text. MarketingRecordCallback opens the scan
            // screen when the last one succeeds.
            case 6: {
                MarketingSurveyAdapter adapter = (MarketingSurveyAdapter) owner;
                // One progress dialog is shared by the whole batch and handed to each
                // MarketingRecordCallback along with its row index.
                ProgressDialog progress = ProgressDialog.show(adapter.activity, "Load Data", "Loading...", true, false);
                ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
                // Requests are enqueued one per item without waiting for replies, so they can come
                // back in any order. answers and subAnswers are read by row position and must have
                // an entry for every item.
                for (int i = 0; i < adapter.items.size(); i++) {
                    // items is cast to Survey, so the adapter's list must hold only survey rows.
                    SurveyResponse.Survey survey = (SurveyResponse.Survey) adapter.items.get(i);
                    // A row that is not bound now has no remark input to read.
                    ItemSpinnerViewHolder holder = (ItemSpinnerViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(i);
                    String remark = holder != null ? holder.remarkInput.getText().toString() : "";
                    apiService.addMarketingRecord(adapter.appKey, survey.getSurveyId(), adapter.answers[i], adapter.subAnswers[i],
                            remark, adapter.customerId, adapter.billingId, adapter.userSidx, adapter.userName, adapter.surveyType)
                            .enqueue(new MarketingRecordCallback(adapter, progress, i));
                }
                return;
            }
            // A tap on the form's background hides the keyboard.
            case 7: {
                RegisterFormAdapter adapter = (RegisterFormAdapter) owner;
                adapter.activityUtils.hideKeyboard(adapter.activity);
                return;
            }
            case 8: {
                RetailSaleRegisterAdapter adapter = (RetailSaleRegisterAdapter) owner;
                adapter.activityUtils.hideKeyboard(adapter.activity);
                return;
            }
            // The proceed button under the picked shop (its icon turns active on a row pick,
            // TransactionClickListener2 6 and 7): opens the scan screen for that shop. The key is
            // the local shop id offline and the server sidx online, as WholesaleScanActivity reads
            // sidxSold under statusOnline. With no pick yet the button does nothing.
            case 9: {
                WholesaleAdapter adapter = (WholesaleAdapter) owner;
                openScan(adapter.activity, adapter.selectedKey);
                return;
            }
            // Every caseId not listed above, including 0 to 3, lands here and casts owner to
            // WholesaleListAdapter, the adapter WholesaleShopCallback builds.
            default: {
                WholesaleListAdapter adapter = (WholesaleListAdapter) owner;
                openScan(adapter.activity, adapter.selectedKey);
                return;
            }
        }
    }

    /**
     * Passes the picked key and the activity's online flag to the scan screen. The wholesale
     * screen is not finished, so Back returns to it.
     */
    private static void openScan(WholesaleActivity activity, String sidxSold) {
        // selectedKey must not be null here, since equals is called on it.
        if (sidxSold.equals("")) {
            return;
        }
        Intent intent = new Intent(activity, WholesaleScanActivity.class);
        intent.putExtra("sidxSold", sidxSold);
        intent.putExtra("statusOnline", activity.online);
        activity.startActivity(intent);
    }
}
