/*
 * Gson parses the "message" array of an engine status reply into messages. Each EngineStatus pairs
 * a success flag and per-language message texts with an engine number, an index from "idx" and an
 * error id. Only the flag and the language texts have getters.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class EngineStatusResponse {

    /**
     * Null when the reply has no "message" key.
     */
    @SerializedName("message")
    public java.util.List<EngineStatus> messages = null;

    public static class EngineStatus {
        /**
         * A missing "status" reads as false, so an incomplete element looks like a failure.
         */
        @SerializedName("status")
        private boolean status;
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
        @SerializedName("engineNo")
        private String engineNo;
        /**
         * The "idx" value is held as a string, not a number.
         */
        @SerializedName("idx")
        private String recordIndex;
        @SerializedName("errorId")
        private String errorId;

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
