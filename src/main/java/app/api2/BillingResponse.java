/*
 * Holds the parsed reply of a billing call. Gson reads the top-level "message" array into
 * messages, one BillingStatus per element, and each element carries a success flag, the message
 * text under several language keys and the billing id.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class BillingResponse {
    /**
     * Stays null when the reply has no "message" key, so callers must check for null before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("message")
    public java.util.List<BillingStatus> messages = null;

    public static class BillingStatus {
        /**
         * A missing "status" key leaves this false, which reads the same as an explicit failure.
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
        @SerializedName("billingId")
        private String billingId;

        /**
         * Returns null when the element has no "billingId" key.
         */
        public final String getBillingId() {
            return billingId;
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
