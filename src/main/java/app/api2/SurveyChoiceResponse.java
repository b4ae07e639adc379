/*
 * Gson turns the "choiceLs" array of a JSON object into ChoiceItem entries of ten String fields;
 * getters return ans_idx, answer_type and six of the seven answer texts as received.
 */
package app.api2;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class SurveyChoiceResponse {
    /**
     * ChoiceOptionResponse reads the same key with "ans_"-prefixed fields. Gson ignores unknown
     * keys, so the wrong class yields entries of nulls rather than an error.
     */
    @SerializedName("choiceLs") public List<ChoiceItem> choices = null;

    public static class ChoiceItem {
        @SerializedName("ans_idx") private String ansIdx;
        /**
         * The key is spelled "servey_id" and must match the JSON exactly for the field to be
         * filled.
         */
        @SerializedName("servey_id") private String serveyId;
        @SerializedName("answer") private String answer;
        @SerializedName("answer_en") private String answerEn;
        @SerializedName("answer_la") private String answerLa;
        @SerializedName("answer_mm") private String answerMm;
        @SerializedName("answer_vn") private String answerVn;
        @SerializedName("answer_kh") private String answerKh;
        @SerializedName("answer_th") private String answerTh;
        /**
         * Held as text, so whatever the JSON sends passes without a check.
         */
        @SerializedName("answer_type") private String answerType;

        public final String getAnsIdx() {
            return this.ansIdx;
        }

        public final String getAnswer() {
            return this.answer;
        }

        public final String getAnswerEn() {
            return this.answerEn;
        }

        public final String getAnswerKh() {
            return this.answerKh;
        }

        public final String getAnswerLa() {
            return this.answerLa;
        }

        public final String getAnswerMm() {
            return this.answerMm;
        }

        public final String getAnswerType() {
            return this.answerType;
        }

        public final String getAnswerVn() {
            return this.answerVn;
        }
    }
}
