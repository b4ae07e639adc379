/*
 * Gson turns the "transectionLs" array of a JSON object into a list of BillItem entries. Every
 * field is a String, including ids, dates and flags, so a JSON number such as 12 under "bill_id"
 * is kept as the text "12" and comparisons must be done on text. Getters expose fourteen of the
 * twenty-three fields.
 */
package app.api2;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class BillResponse {
    /**
     * SaleResponse reads the same key into a different element type; here the list stays null when
     * the key is absent.
     */
    @SerializedName("transectionLs") public List<BillItem> transactions = null;

    /**
     * With no declared constructor, Gson uses the implicit no-arg one and sets only the keys
     * present, so any key missing from an element leaves its field null.
     */
    public static class BillItem {
        @SerializedName("bill_id") private String billId;
        @SerializedName("sidx") private String sidx;
        @SerializedName("sold_to") private String soldTo;
        @SerializedName("customer_id") private String customerId;
        @SerializedName("shop_name") private String shopName;
        @SerializedName("first_name") private String firstName;
        @SerializedName("last_name") private String lastName;
        /**
         * This key is camel-case while most neighbours use underscores; Gson matches names
         * exactly, so a key spelled differently in the JSON leaves the field null.
         */
        @SerializedName("telNo") private String telNo;
        @SerializedName("bill_flag") private String billFlag;
        @SerializedName("sale_type") private String saleType;
        @SerializedName("eidx") private String eidx;
        @SerializedName("purchase_date") private String purchaseDate;
        @SerializedName("engine_no") private String engineNo;
        @SerializedName("material_no") private String materialNo;
        @SerializedName("init_name") private String initName;
        @SerializedName("delete_flag") private String deleteFlag;
        @SerializedName("saleTypeName") private String saleTypeName;
        @SerializedName("status") private String status;
        @SerializedName("idx") private String idx;
        @SerializedName("full_name") private String fullName;
        @SerializedName("status_flow") private String statusFlow;
        @SerializedName("shop_flag") private String shopFlag;
        @SerializedName("model_name") private String modelName;

        public final String getBillId() {
            return this.billId;
        }

        public final String getCustomerId() {
            return this.customerId;
        }

        public final String getEngineNo() {
            return this.engineNo;
        }

        public final String getFullName() {
            return this.fullName;
        }

        public final String getIdx() {
            return this.idx;
        }

        public final String getInitName() {
            return this.initName;
        }

        public final String getModelName() {
            return this.modelName;
        }

        /**
         * Returned as the raw text from the JSON; no date parsing happens here.
         */
        public final String getPurchaseDate() {
            return this.purchaseDate;
        }

        public final String getSaleType() {
            return this.saleType;
        }

        public final String getShopFlag() {
            return this.shopFlag;
        }

        public final String getSoldTo() {
            return this.soldTo;
        }

        public final String getStatus() {
            return this.status;
        }

        public final String getStatusFlow() {
            return this.statusFlow;
        }

        public final String getTelNo() {
            return this.telNo;
        }
    }
}
