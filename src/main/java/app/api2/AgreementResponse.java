/*
 * Gson turns the "agreementLs" array of a JSON object into a list of Agreement entries, each
 * filling five String fields by key; getters expose the text, file name and version.
 */
package app.api2;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class AgreementResponse {
    /**
     * Left null when the JSON lacks "agreementLs", so iterate only after a null check.
     */
    @SerializedName("agreementLs") public List<Agreement> agreements = null;

    public static class Agreement {
        @SerializedName("country_id") private String countryId;
        @SerializedName("name") private String name;
        @SerializedName("version") private String version;
        @SerializedName("fileName") private String fileName;
        @SerializedName("a_text") private String text;

        public final String getText() {
            return this.text;
        }

        public final String getFileName() {
            return this.fileName;
        }

        public final String getVersion() {
            return this.version;
        }
    }
}
