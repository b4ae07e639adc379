/*
 * Gson turns the "choiceLs" array of a JSON object into ChoiceOption entries of eight String
 * fields; getters return anidx and the six ans_ suffixed texts as received.
 */
package app.api2;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class ChoiceOptionResponse {
    /**
     * SurveyChoiceResponse reads the same key into other field names. Gson ignores unknown keys,
     * so parsing with the wrong class gives entries whose fields are all null rather than an
     * error.
     */
    @SerializedName("choiceLs") public List<ChoiceOption> choices = null;

    public static class ChoiceOption {
        @SerializedName("anidx") private String anidx;
        @SerializedName("ans_idx") private String ansIdx;
        @SerializedName("ans_th") private String ansTh;
        @SerializedName("ans_en") private String ansEn;
        @SerializedName("ans_la") private String ansLa;
        @SerializedName("ans_mm") private String ansMm;
        @SerializedName("ans_vn") private String ansVn;
        @SerializedName("ans_kh") private String ansKh;

        public final String getAnidx() {
            return this.anidx;
        }

        public final String getAnsEn() {
            return this.ansEn;
        }

        public final String getAnsKh() {
            return this.ansKh;
        }

        public final String getAnsLa() {
            return this.ansLa;
        }

        public final String getAnsMm() {
            return this.ansMm;
        }

        public final String getAnsTh() {
            return this.ansTh;
        }

        public final String getAnsVn() {
            return this.ansVn;
        }
    }
}
