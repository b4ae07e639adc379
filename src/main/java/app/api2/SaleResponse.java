package app.api2;

import java.util.List;
import y1.b_2;

public class SaleResponse {
    /**
     * Public and null until assigned, so check for null before iterating. A null list and an empty
     * list are different states.
     */
    @b_2("transectionLs") public List<SaleItem> transactions = null;

    /**
     * There is no constructor or setter, so every field stays null unless something outside this
     * class fills it. Only six of the twenty-five fields have getters. The rest, such as the
     * localized product names and the shop fields, cannot be read from outside.
     */
    public static class SaleItem {
        @b_2("sale_type") private String saleType;
        @b_2("purchase_date") private String purchaseDate;
        @b_2("engine_no") private String engineNo;
        @b_2("model_name") private String modelName;
        @b_2("material_no") private String materialNo;
        @b_2("saleTypeName") private String saleTypeName;
        @b_2("location") private String location;
        @b_2("status") private String status;
        @b_2("idx") private String idx;
        @b_2("init_name") private String initName;
        @b_2("shop_code") private String shopCode;
        @b_2("shop_name") private String shopName;
        @b_2("shop_name_eng") private String shopNameEng;
        @b_2("sidx") private String sidx;
        @b_2("product_name_en") private String productNameEn;
        @b_2("product_name_th") private String productNameTh;
        @b_2("product_name_la") private String productNameLa;
        @b_2("product_name_kh") private String productNameKh;
        @b_2("product_name_mm") private String productNameMm;
        @b_2("product_name_vn") private String productNameVn;
        @b_2("first_name") private String firstName;
        @b_2("last_name") private String lastName;
        @b_2("soldToName") private String soldToName;
        @b_2("soldToEng") private String soldToEng;
        @b_2("sold_to") private String soldTo;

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

        public final String getPurchaseDate() {
            return this.purchaseDate;
        }

        public final String getStatus() {
            return this.status;
        }
    }
}
