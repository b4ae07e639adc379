/*
 * Gson turns the "message" array of a JSON object into NotifyItem entries holding a boolean status
 * and eight Strings; getters return the status and six suffixed message texts.
 */
package app.api2;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class NotifyResponse {
    @SerializedName("message") public List<NotifyItem> messages = null;

    public static class NotifyItem {
        /**
         * Gson reads JSON true or false directly and parses a quoted value with
         * Boolean.parseBoolean, so "true" gives true and "1" gives false. A JSON number fails the
         * parse, and a missing key leaves false.
         */
        @SerializedName("status") private boolean status;
        @SerializedName("customerId") private String customerId;
        @SerializedName("message") private String message;
        @SerializedName("message_en") private String messageEn;
        @SerializedName("message_th") private String messageTh;
        @SerializedName("message_la") private String messageLa;
        @SerializedName("message_mm") private String messageMm;
        @SerializedName("message_vn") private String messageVn;
        @SerializedName("message_kh") private String messageKh;

        public final String getMessageEn() {
            return this.messageEn;
        }

        public final String getMessageKh() {
            return this.messageKh;
        }

        public final String getMessageLa() {
            return this.messageLa;
        }

        public final String getMessageMm() {
            return this.messageMm;
        }

        public final String getMessageTh() {
            return this.messageTh;
        }

        public final String getMessageVn() {
            return this.messageVn;
        }

        public final boolean getStatus() {
            return this.status;
        }
    }
}
