/*
 * Gson turns the "amphurLs" array of a JSON object into a list of Amphur entries; each entry holds
 * six final String fields filled by key and exposed through getters.
 */
package app.api2;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class AmphurResponse {
    /**
     * Null when the key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("amphurLs") public List<Amphur> amphurs = null;

    public static class Amphur {
        @SerializedName("aidx") private final String aidx;
        @SerializedName("code") private final String code;
        @SerializedName("amphur_name") private final String amphurName;
        @SerializedName("amphur_name_en") private final String amphurNameEn;
        @SerializedName("pidx") private final String pidx;
        @SerializedName("delete_flag") private final String deleteFlag;

        /**
         * Takes the six Strings in field order, so swapping two arguments still compiles. By
         * default Gson sets the final fields by reflection without calling this constructor, so
         * logic added here would not reach parsed entries.
         */
        public Amphur(String aidx, String code, String amphurName, String amphurNameEn, String pidx, String deleteFlag) {
            this.aidx = aidx;
            this.code = code;
            this.amphurName = amphurName;
            this.amphurNameEn = amphurNameEn;
            this.pidx = pidx;
            this.deleteFlag = deleteFlag;
        }

        public final String getAidx() {
            return this.aidx;
        }

        public final String getAmphurName() {
            return this.amphurName;
        }

        public final String getAmphurNameEn() {
            return this.amphurNameEn;
        }

        public final String getCode() {
            return this.code;
        }

        public final String getDeleteFlag() {
            return this.deleteFlag;
        }

        public final String getPidx() {
            return this.pidx;
        }
    }
}
