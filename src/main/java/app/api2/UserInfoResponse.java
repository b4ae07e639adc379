package app.api2;

import y1.b_2;

public class UserInfoResponse {

    /**
     * The list key is "userInfo"; the field stays null until assigned.
     */
    @b_2("userInfo")
    public java.util.List<UserInfo> userInfoList = null;

    /**
     * The shop fields reuse the keys of ShopResponse.Shop, including "shop_name_eng" and "sidx".
     */
    public static class UserInfo {
        @b_2("fullname")
        private String fullname;
        /**
         * The key is all lowercase "telno" while the getter is getTelNo; renaming the field leaves
         * the key unchanged.
         */
        @b_2("telno")
        private String telno;
        @b_2("email")
        private String email;
        @b_2("address")
        private String address;
        @b_2("userPicture")
        private String userPicture;
        @b_2("cidx")
        private String cityIndex;
        @b_2("country")
        private String country;
        @b_2("shop_code")
        private String shopCode;
        @b_2("shop_name")
        private String shopName;
        @b_2("shop_name_eng")
        private String shopNameEng;
        @b_2("sidx")
        private String shopIndex;

        public final String getAddress() {
            return address;
        }

        public final String getEmail() {
            return email;
        }

        public final String getFullname() {
            return fullname;
        }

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

        public final String getTelNo() {
            return telno;
        }

    }

}
