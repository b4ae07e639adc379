package app.api2;

import y1.b_2;

public class LocationVersionResponse {
    @b_2("LocationVersion")
    public java.util.List<LocationVersion> locationVersions = null;

    /**
     * Every value is a String, so numeric comparison needs parsing; the key "id" is held in
     * recordId.
     */
    public static class LocationVersion {
        @b_2("id")
        private String recordId;
        @b_2("province")
        private String province;
        @b_2("amphur")
        private String amphur;
        @b_2("subdistricts")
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
