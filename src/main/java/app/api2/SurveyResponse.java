/*
 * Holds survey questions. Gson fills surveys from "serveyLs", one Survey per element, with the id,
 * the question under several language keys, the answer type, customer flag, survey type, sequence
 * number and delete flag, all as strings. Getters expose the answer type, the id and the question
 * texts.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class SurveyResponse {
    /**
     * The "servey" spelling in this and other keys must stay as written, because Gson matches key
     * strings exactly.
     */
    @SerializedName("serveyLs")
    public java.util.List<Survey> surveys = null;

    public static class Survey {
        @SerializedName("servey_id")
        private String surveyId;
        @SerializedName("question")
        private String question;
        @SerializedName("question_en")
        private String questionEn;
        @SerializedName("question_la")
        private String questionLa;
        @SerializedName("question_mm")
        private String questionMm;
        @SerializedName("question_vn")
        private String questionVn;
        @SerializedName("question_kh")
        private String questionKh;
        @SerializedName("question_th")
        private String questionTh;
        @SerializedName("answer_type")
        private String answerType;
        @SerializedName("customer_flag")
        private String customerFlag;
        @SerializedName("servey_type")
        private String surveyType;
        /**
         * The sequence number is a string, so a text sort puts "10" before "9".
         */
        @SerializedName("seq_no")
        private String seqNo;
        @SerializedName("delete_flag")
        private String deleteFlag;

        public final String getAnswerType() {
            return answerType;
        }

        /**
         * Returns the value read from the "question" key.
         */
        public final String getQuestionTh() {
            return question;
        }

        public final String getQuestionEn() {
            return questionEn;
        }

        public final String getQuestionKh() {
            return questionKh;
        }

        public final String getQuestionLa() {
            return questionLa;
        }

        public final String getQuestionMm() {
            return questionMm;
        }

        public final String getQuestionVn() {
            return questionVn;
        }

        public final String getSurveyId() {
            return surveyId;
        }

    }

}
