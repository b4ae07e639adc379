/*
 * Models a generic status reply. Gson fills messages from the top-level "message" array, and each
 * StatusMessage exposes a success flag plus the message under a default key and six
 * language-suffixed keys, all through getters.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class MessageResponse2 {
    /**
     * Null when the "message" key is missing, and empty when the array is empty.
     */
    @SerializedName("message")
    public java.util.List<StatusMessage> messages = null;

    public static class StatusMessage {

        /**
         * A missing "status" key leaves this false.
         */
        @SerializedName("status")
        private boolean status;

        /**
         * The unsuffixed "message" key, read by getMessage, is separate from "message_th" and the
         * other language keys.
         */
        @SerializedName("message")
        private String message;

        @SerializedName("message_en")
        private String messageEn;

        @SerializedName("message_th")
        private String messageTh;

        @SerializedName("message_la")
        private String messageLa;

        @SerializedName("message_mm")
        private String messageMm;

        @SerializedName("message_vn")
        private String messageVn;

        @SerializedName("message_kh")
        private String messageKh;

        public final String getMessage() {
            return message;
        }

        public final String getMessageEn() {
            return messageEn;
        }

        public final String getMessageKh() {
            return messageKh;
        }

        public final String getMessageLa() {
            return messageLa;
        }

        public final String getMessageMm() {
            return messageMm;
        }

        public final String getMessageTh() {
            return messageTh;
        }

        public final String getMessageVn() {
            return messageVn;
        }

        public final boolean getStatus() {
            return status;
        }

    }

}
