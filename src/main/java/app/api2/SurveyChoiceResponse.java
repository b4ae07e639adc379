package app.api2;

import java.util.List;
import y1.b_2;

public class SurveyChoiceResponse {
    /**
     * Null until assigned, so check before iterating.
     */
    @b_2("choiceLs") public List<ChoiceItem> choices = null;

    /**
     * answerTh has a field but no getter, unlike the other six languages. serveyId has no getter
     * either. Every field is a String, including ansIdx and answerType.
     */
    public static class ChoiceItem {
        @b_2("ans_idx") private String ansIdx;
        @b_2("servey_id") private String serveyId;
        @b_2("answer") private String answer;
        @b_2("answer_en") private String answerEn;
        @b_2("answer_la") private String answerLa;
        @b_2("answer_mm") private String answerMm;
        @b_2("answer_vn") private String answerVn;
        @b_2("answer_kh") private String answerKh;
        @b_2("answer_th") private String answerTh;
        @b_2("answer_type") private String answerType;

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
