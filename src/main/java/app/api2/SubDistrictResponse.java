/*
 * Parses a subdistrict list reply. Gson fills subDistricts from "subDistrictLs", and each
 * SubDistrict holds its id, code, zip code, two names, the "aidx" value, coordinates and a delete
 * flag, all as final strings. The constructor builds the same record in code with arguments in
 * field order, and every field has a getter.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class SubDistrictResponse {
    /**
     * Null when "subDistrictLs" is absent.
     */
    @SerializedName("subDistrictLs")
    public java.util.List<SubDistrict> subDistricts = null;

    public static class SubDistrict {

        @SerializedName("sub_id")
        private final String subId;
        @SerializedName("code")
        private final String code;
        @SerializedName("zip_code")
        private final String zipCode;
        @SerializedName("sub_name")
        private final String subName;
        @SerializedName("sub_name_en")
        private final String subNameEn;
        /**
         * Holds the "aidx" value, the same key that fills amphurIndex in CustomerResponse and
         * ShopResponse, so values can be compared across replies.
         */
        @SerializedName("aidx")
        private final String amphurIndex;
        /**
         * Latitude and longitude are strings. Double.parseDouble is needed before any arithmetic,
         * and it throws on null or non-numeric text.
         */
        @SerializedName("latitude")
        private final String latitude;
        @SerializedName("longitude")
        private final String longitude;
        @SerializedName("delete_flag")
        private final String deleteFlag;

        public SubDistrict(String subId, String code, String zipCode, String subName, String subNameEn, String amphurIndex, String latitude, String longitude, String deleteFlag) {
            this.subId = subId;
            this.code = code;
            this.zipCode = zipCode;
            this.subName = subName;
            this.subNameEn = subNameEn;
            this.amphurIndex = amphurIndex;
            this.latitude = latitude;
            this.longitude = longitude;
            this.deleteFlag = deleteFlag;
        }

        public final String getAmphurIndex() {
            return amphurIndex;
        }

        public final String getCode() {
            return code;
        }

        public final String getDeleteFlag() {
            return deleteFlag;
        }

        public final String getLatitude() {
            return latitude;
        }

        public final String getLongitude() {
            return longitude;
        }

        public final String getSubId() {
            return subId;
        }

        public final String getSubName() {
            return subName;
        }

        public final String getSubNameEn() {
            return subNameEn;
        }

        public final String getZipCode() {
            return zipCode;
        }

    }

}
