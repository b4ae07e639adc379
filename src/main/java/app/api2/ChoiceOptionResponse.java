package app.api2;

import java.util.List;
import y1.b_2;

public class ChoiceOptionResponse {
    /**
     * Shares the choiceLs key with SurveyChoiceResponse but holds ChoiceOption items, whose fields
     * differ. Null until assigned.
     */
    @b_2("choiceLs") public List<ChoiceOption> choices = null;

    /**
     * ansIdx has a field but no getter. Only anidx and the six language texts can be read.
     */
    public static class ChoiceOption {
        @b_2("anidx") private String anidx;
        @b_2("ans_idx") private String ansIdx;
        @b_2("ans_th") private String ansTh;
        @b_2("ans_en") private String ansEn;
        @b_2("ans_la") private String ansLa;
        @b_2("ans_mm") private String ansMm;
        @b_2("ans_vn") private String ansVn;
        @b_2("ans_kh") private String ansKh;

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
