/*
 * Parses a province list reply. Gson fills provinces from "provinceLs", and each Province holds
 * its index, code, two names, geography id, the "cidx" value and a delete flag, all as final
 * strings. The constructor builds the same record in code, taking its arguments in field order.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class ProvinceResponse {

    /**
     * Null if "provinceLs" is absent from the reply.
     */
    @SerializedName("provinceLs")
    public java.util.List<Province> provinces = null;

    public static class Province {
        @SerializedName("pidx")
        private final String provinceIndex;
        @SerializedName("code")
        private final String code;
        @SerializedName("province_name")
        private final String provinceName;
        @SerializedName("province_name_en")
        private final String provinceNameEn;
        @SerializedName("geography_id")
        private final String geographyId;
        @SerializedName("cidx")
        private final String cityIndex;
        /**
         * The delete flag is a raw string; callers decide which values count as deleted.
         */
        @SerializedName("delete_flag")
        private final String deleteFlag;

        public Province(String provinceIndex, String code, String provinceName, String provinceNameEn, String geographyId, String cityIndex, String deleteFlag) {
            this.provinceIndex = provinceIndex;
            this.code = code;
            this.provinceName = provinceName;
            this.provinceNameEn = provinceNameEn;
            this.geographyId = geographyId;
            this.cityIndex = cityIndex;
            this.deleteFlag = deleteFlag;
        }

        /**
         * Returns the field mapped from the "cidx" key.
         */
        public final String getCountryIndex() {
            return cityIndex;
        }

        public final String getCode() {
            return code;
        }

        public final String getDeleteFlag() {
            return deleteFlag;
        }

        public final String getGeographyId() {
            return geographyId;
        }

        public final String getProvinceIndex() {
            return provinceIndex;
        }

        public final String getProvinceName() {
            return provinceName;
        }

        public final String getProvinceNameEn() {
            return provinceNameEn;
        }

    }

}
