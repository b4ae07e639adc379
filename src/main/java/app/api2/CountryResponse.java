/*
 * Gson turns the "countryLs" array of a JSON object into a list of Country entries; each holds
 * eight final String fields filled by key and returned unchanged by its getters.
 */
package app.api2;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class CountryResponse {
    @SerializedName("countryLs") public List<Country> countries = null;

    public static class Country {
        @SerializedName("id") private final String id;
        @SerializedName("iso") private final String iso;
        @SerializedName("name") private final String name;
        @SerializedName("nicename") private final String nicename;
        @SerializedName("iso3") private final String iso3;
        /**
         * Kept as text, so a quoted "004" keeps its leading zeros, and a bare JSON number is
         * stored as its string form.
         */
        @SerializedName("numcode") private final String numcode;
        @SerializedName("phonecode") private final String phonecode;
        @SerializedName("delete_flag") private final String deleteFlag;

        /**
         * Takes eight Strings in field order, so a swapped pair compiles unnoticed. By default
         * Gson fills the final fields by reflection without calling this constructor.
         */
        public Country(String id, String iso, String name, String nicename, String iso3, String numcode, String phonecode, String deleteFlag) {
            this.id = id;
            this.iso = iso;
            this.name = name;
            this.nicename = nicename;
            this.iso3 = iso3;
            this.numcode = numcode;
            this.phonecode = phonecode;
            this.deleteFlag = deleteFlag;
        }

        public final String getDeleteFlag() {
            return this.deleteFlag;
        }

        public final String getId() {
            return this.id;
        }

        public final String getIso() {
            return this.iso;
        }

        public final String getIso3() {
            return this.iso3;
        }

        public final String getName() {
            return this.name;
        }

        public final String getNicename() {
            return this.nicename;
        }

        public final String getNumcode() {
            return this.numcode;
        }

        public final String getPhonecode() {
            return this.phonecode;
        }
    }
}
