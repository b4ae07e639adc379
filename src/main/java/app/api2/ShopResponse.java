/*
 * Maps a shop list reply. Gson fills shops from "shopLs", one Shop per element, with its index,
 * code, names, type and flag, owner, address and location fields, all as strings. Only the index,
 * the code, "shop_name" and "shop_name_eng" have getters.
 */
package app.api2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ShopResponse {
    /**
     * Null when "shopLs" is missing.
     */
    @SerializedName("shopLs")
    public List<Shop> shops = null;

    public static class Shop {
        @SerializedName("sidx")
        private String shopIndex;
        @SerializedName("shop_code")
        private String shopCode;
        @SerializedName("shop_name")
        private String shopName;
        /**
         * "shop_type" and "shopType" are two distinct keys held in two fields, as are "shop_flag"
         * and "shopFlag". Either field may be null, depending on which key the reply uses.
         */
        @SerializedName("shop_type")
        private String shopType;
        @SerializedName("shop_flag")
        private String shopFlag;
        @SerializedName("shopType")
        private String shopTypeCode;
        @SerializedName("shopFlag")
        private String shopFlag2;
        @SerializedName("owner_name")
        private String ownerName;
        @SerializedName("owner_name_en")
        private String ownerNameEn;
        @SerializedName("email")
        private String email;
        @SerializedName("address")
        private String address;
        @SerializedName("sub_id")
        private String subId;
        @SerializedName("sub_name")
        private String subName;
        @SerializedName("sub_name_en")
        private String subNameEn;
        @SerializedName("cidx")
        private String cityIndex;
        @SerializedName("pidx")
        private String provinceIndex;
        @SerializedName("province_name")
        private String provinceName;
        @SerializedName("province_name_en")
        private String provinceNameEn;
        @SerializedName("aidx")
        private String amphurIndex;
        @SerializedName("amphur_name")
        private String amphurName;
        @SerializedName("amphur_name_en")
        private String amphurNameEn;
        @SerializedName("zip_code")
        private String zipCode;
        @SerializedName("country")
        private String country;
        /**
         * The key is camel-case "telNo", unlike "tel_no" in other classes of this package.
         */
        @SerializedName("telNo")
        private String telNo;
        /**
         * The English-looking name uses the "shop_name_eng" key, not "shop_name_en".
         */
        @SerializedName("shop_name_eng")
        private String shopNameEng;
        @SerializedName("sidx_request")
        private String shopIndexRequest;
        @SerializedName("create_by")
        private String createBy;


        public final String getShopCode() {
            return shopCode;
        }

        public final String getShopName() {
            return shopName;
        }

        public final String getShopNameEng() {
            return shopNameEng;
        }

        public final String getShopIndex() {
            return shopIndex;
        }
    }
}
