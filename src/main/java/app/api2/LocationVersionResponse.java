/*
 * Gson maps the "LocationVersion" array into locationVersions, and each element gives its
 * province, amphur and subdistricts values as strings.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class LocationVersionResponse {
    /**
     * The key starts with an upper-case L and must match exactly. When it is absent, the list
     * stays null.
     */
    @SerializedName("LocationVersion")
    public java.util.List<LocationVersion> locationVersions = null;

    public static class LocationVersion {
        @SerializedName("id")
        private String recordId;
        @SerializedName("province")
        private String province;
        @SerializedName("amphur")
        private String amphur;
        @SerializedName("subdistricts")
        private String subdistricts;

        public final String getAmphur() {
            return amphur;
        }

        public final String getProvince() {
            return province;
        }

        public final String getSubdistricts() {
            return subdistricts;
        }
    }
}
