package app.api2;

import java.util.List;
import y1.b_2;

public class AgreementResponse {
    @b_2("agreementLs") public List<Agreement> agreements = null;

    /**
     * Only text, fileName and version can be read. version is a String, so comparing it as text
     * puts "10" before "9".
     */
    public static class Agreement {
        @b_2("country_id") private String countryId;
        @b_2("name") private String name;
        @b_2("version") private String version;
        @b_2("fileName") private String fileName;
        @b_2("a_text") private String text;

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
