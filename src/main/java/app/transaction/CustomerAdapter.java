/*
 * Binds a list of SaleItem rows to RecyclerView cards that show each sale's name, engine number,
 * model and purchase time. Tapping a row's thumbnail passes its SaleItem to
 * TransactionClickListener2 with mode 2. The constructor reads the user name and language key once
 * from the "userInfo" and "languageInfo" preferences, with an empty string as the fallback.
 * ServiceCallback later reads languageKey from this adapter to choose its message language.
 */
package app.transaction;

import android.content.SharedPreferences;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.api2.SaleResponse;

import com.renridor.R;
import com.renridor.RetailesaleTransectionActivity;

import android.view.ViewGroup;

import java.util.List;

public final class CustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;
    public final RetailesaleTransectionActivity activity;
    public final String appKey;
    public final String customerId;
    public final String surveyAppKey;
    public final String userName;
    public final String languageKey;

    public CustomerAdapter(RetailesaleTransectionActivity retailesaleTransectionActivity, List items, String appKey, String customerId) {
        this.items = items;
        this.activity = retailesaleTransectionActivity;
        this.appKey = appKey;
        this.customerId = customerId;
        String surveyAppKey = retailesaleTransectionActivity.getResources().getString(R.string.title_marketing_survey);
        this.surveyAppKey = surveyAppKey;
        SharedPreferences userPrefs = retailesaleTransectionActivity.getSharedPreferences("userInfo", 0);
        String str = "";
        this.userName = userPrefs.getString("userName", str);
        this.languageKey = retailesaleTransectionActivity.getSharedPreferences("languageInfo", 0).getString("keyLang", str);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final CustomerViewHolder customerViewHolder = (CustomerViewHolder) viewHolder;
        // Every element of items must be a SaleResponse.SaleItem, or this cast throws
        // ClassCastException.
        SaleResponse.SaleItem data = (SaleResponse.SaleItem) this.items.get(i);

        String initName = data.getInitName();
        customerViewHolder.initNameText.setText(initName);

        customerViewHolder.engineNoText.setText(data.getEngineNo());

        customerViewHolder.modelText.setText(data.getModelName());

        String purchaseDate = data.getPurchaseDate();
        // Only characters 11 to 15 are shown, for example "09:30" when the value is a date, a
        // space and an hh:mm:ss time. A string shorter than 16 characters throws here.
        customerViewHolder.timeText.setText(purchaseDate.substring(11, 16));

        customerViewHolder.thumbnailImage.setOnClickListener(new TransactionClickListener2(this, 2, data));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new CustomerViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_retail_customer, recyclerView, false));
    }
}
