package app.api2;

import java.util.List;
import y1.b_2;

public class BillResponse {
    /**
     * Uses the same key and the same null default as SaleResponse.transactions, so check for null
     * before use.
     */
    @b_2("transectionLs") public List<BillItem> transactions = null;

    /**
     * Every field is a String, including ids, flags and dates. Compare them with equals, not ==,
     * and parse them before doing arithmetic. There is no constructor or setter, so unset fields
     * read as null. Fields without getters, such as billFlag, deleteFlag and eidx, cannot be read
     * outside this class.
     */
    public static class BillItem {
        @b_2("bill_id") private String billId;
        @b_2("sidx") private String sidx;
        @b_2("sold_to") private String soldTo;
        @b_2("customer_id") private String customerId;
        @b_2("shop_name") private String shopName;
        @b_2("first_name") private String firstName;
        @b_2("last_name") private String lastName;
        @b_2("telNo") private String telNo;
        @b_2("bill_flag") private String billFlag;
        @b_2("sale_type") private String saleType;
        @b_2("eidx") private String eidx;
        @b_2("purchase_date") private String purchaseDate;
        @b_2("engine_no") private String engineNo;
        @b_2("material_no") private String materialNo;
        @b_2("init_name") private String initName;
        @b_2("delete_flag") private String deleteFlag;
        @b_2("saleTypeName") private String saleTypeName;
        @b_2("status") private String status;
        @b_2("idx") private String idx;
        @b_2("full_name") private String fullName;
        @b_2("status_flow") private String statusFlow;
        @b_2("shop_flag") private String shopFlag;
        @b_2("model_name") private String modelName;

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
