package app.api2;

import java.util.List;

import y1.b_2;

public class ShopResponse {
    /**
     * Null, not empty, until assigned; check before iterating.
     */
    @b_2("shopLs")
    public List<Shop> shops = null;

    public static class Shop {
        @b_2("sidx")
        private String shopIndex;
        @b_2("shop_code")
        private String shopCode;
        @b_2("shop_name")
        private String shopName;
        @b_2("shop_type")
        private String shopType;
        @b_2("shop_flag")
        private String shopFlag;
        /**
         * "shopType" and "shop_type" are distinct keys in separate fields, as are "shopFlag" and
         * "shop_flag"; changing one key to match the other would put two fields on one key.
         */
        @b_2("shopType")
        private String shopTypeCode;
        @b_2("shopFlag")
        private String shopFlag2;
        @b_2("owner_name")
        private String ownerName;
        @b_2("owner_name_en")
        private String ownerNameEn;
        @b_2("email")
        private String email;
        @b_2("address")
        private String address;
        @b_2("sub_id")
        private String subId;
        @b_2("sub_name")
        private String subName;
        @b_2("sub_name_en")
        private String subNameEn;
        @b_2("cidx")
        private String cityIndex;
        @b_2("pidx")
        private String provinceIndex;
        @b_2("province_name")
        private String provinceName;
        @b_2("province_name_en")
        private String provinceNameEn;
        @b_2("aidx")
        private String amphurIndex;
        @b_2("amphur_name")
        private String amphurName;
        @b_2("amphur_name_en")
        private String amphurNameEn;
        @b_2("zip_code")
        private String zipCode;
        @b_2("country")
        private String country;
        @b_2("telNo")
        private String telNo;
        /**
         * The English-name key here is "shop_name_eng", while ShopDetail and ShopRecord use
         * "shop_name_en".
         */
        @b_2("shop_name_eng")
        private String shopNameEng;
        @b_2("sidx_request")
        private String shopIndexRequest;
        @b_2("create_by")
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
