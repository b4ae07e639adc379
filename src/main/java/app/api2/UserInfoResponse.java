/*
 * Maps a user info reply. Gson fills userInfoList from "userInfo", and each UserInfo pairs
 * personal details (full name, phone, email, address and picture) with a shop's index, code and
 * names. Getters cover all of these except the picture, "cidx" and country.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class UserInfoResponse {

    /**
     * Null if "userInfo" is absent.
     */
    @SerializedName("userInfo")
    public java.util.List<UserInfo> userInfoList = null;

    public static class UserInfo {
        @SerializedName("fullname")
        private String fullname;
        /**
         * The key is lowercase "telno", unlike "tel_no" or "telNo" elsewhere; getTelNo returns
         * this value.
         */
        @SerializedName("telno")
        private String telno;
        @SerializedName("email")
        private String email;
        @SerializedName("address")
        private String address;
        @SerializedName("userPicture")
        private String userPicture;
        @SerializedName("cidx")
        private String cityIndex;
        @SerializedName("country")
        private String country;
        @SerializedName("shop_code")
        private String shopCode;
        @SerializedName("shop_name")
        private String shopName;
        @SerializedName("shop_name_eng")
        private String shopNameEng;
        @SerializedName("sidx")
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
