package app.api2;

import y1.b_2;

public class SurveyResponse {
    /**
     * The keys keep the spelling "serveyLs", as do "servey_id" and "servey_type". The field names
     * are spelled differently, so search by key, not by field name.
     */
    @b_2("serveyLs")
    public java.util.List<Survey> surveys = null;

    public static class Survey {
        @b_2("servey_id")
        private String surveyId;
        @b_2("question")
        private String question;
        @b_2("question_en")
        private String questionEn;
        @b_2("question_la")
        private String questionLa;
        @b_2("question_mm")
        private String questionMm;
        @b_2("question_vn")
        private String questionVn;
        @b_2("question_kh")
        private String questionKh;
        @b_2("question_th")
        private String questionTh;
        @b_2("answer_type")
        private String answerType;
        @b_2("customer_flag")
        private String customerFlag;
        @b_2("servey_type")
        private String surveyType;
        /**
         * seqNo is a String, so sorting it as-is gives text order: "10" sorts before "9".
         */
        @b_2("seq_no")
        private String seqNo;
        @b_2("delete_flag")
        private String deleteFlag;

        public final String getAnswerType() {
            return answerType;
        }

        public final String getQuestion() {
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
