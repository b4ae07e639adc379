/*
 * Gson turns the "message" array of a JSON object into MessageItem entries of eleven String
 * fields; getters return the status and six suffixed message texts as received.
 */
package app.api2;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {
    /**
     * Must be a JSON array; if the key holds a plain string, Gson throws JsonSyntaxException
     * instead of building the list.
     */
    @SerializedName("message") public List<MessageItem> messages = null;

    public static class MessageItem {
        /**
         * A String here, while NotifyResponse and ProductMessageResponse read the same key as
         * boolean, so the same JSON gives "true" here and true there.
         */
        @SerializedName("status") private String status;
        @SerializedName("message") private String message;
        @SerializedName("message_th") private String messageTh;
        @SerializedName("message_en") private String messageEn;
        @SerializedName("message_la") private String messageLa;
        @SerializedName("message_mm") private String messageMm;
        @SerializedName("message_vn") private String messageVn;
        @SerializedName("message_kh") private String messageKh;
        @SerializedName("engineNo") private String engineNo;
        @SerializedName("modelName") private String modelName;
        @SerializedName("idx") private String idx;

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

        public final String getStatus() {
            return this.status;
        }
    }
}
