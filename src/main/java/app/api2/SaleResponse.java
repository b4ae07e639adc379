/*
 * Gson turns the "transectionLs" array of a JSON object into SaleItem entries of 25 String fields,
 * and getters return six of them as received. BillResponse reads the same key, and the two classes
 * share keys such as "sale_type", "engine_no" and "model_name", so one array can be parsed into
 * either class, with each keeping only its own keys.
 */
package app.api2;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class SaleResponse {
    /**
     * Null when the key is absent; a non-array value makes Gson throw.
     */
    @SerializedName("transectionLs") public List<SaleItem> transactions = null;

    public static class SaleItem {
        @SerializedName("sale_type") private String saleType;
        @SerializedName("purchase_date") private String purchaseDate;
        @SerializedName("engine_no") private String engineNo;
        @SerializedName("model_name") private String modelName;
        @SerializedName("material_no") private String materialNo;
        @SerializedName("saleTypeName") private String saleTypeName;
        @SerializedName("location") private String location;
        @SerializedName("status") private String status;
        @SerializedName("idx") private String idx;
        @SerializedName("init_name") private String initName;
        @SerializedName("shop_code") private String shopCode;
        @SerializedName("shop_name") private String shopName;
        @SerializedName("shop_name_eng") private String shopNameEng;
        /**
         * A String here, while SaleDetail and SyncRecord read "sidx" as int.
         */
        @SerializedName("sidx") private String sidx;
        @SerializedName("product_name_en") private String productNameEn;
        @SerializedName("product_name_th") private String productNameTh;
        @SerializedName("product_name_la") private String productNameLa;
        @SerializedName("product_name_kh") private String productNameKh;
        @SerializedName("product_name_mm") private String productNameMm;
        @SerializedName("product_name_vn") private String productNameVn;
        @SerializedName("first_name") private String firstName;
        @SerializedName("last_name") private String lastName;
        /**
         * soldToName and soldToEng are camel-case keys, next to the underscored "sold_to".
         */
        @SerializedName("soldToName") private String soldToName;
        @SerializedName("soldToEng") private String soldToEng;
        @SerializedName("sold_to") private String soldTo;

        public final String getEngineNo() {
            return this.engineNo;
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
         * Returns the date as raw text; no parsing happens here.
         */
        public final String getPurchaseDate() {
            return this.purchaseDate;
        }

        public final String getStatus() {
            return this.status;
        }
    }
}
