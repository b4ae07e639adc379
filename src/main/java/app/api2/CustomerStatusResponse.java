/*
 * Holds the reply of a customer status call. Gson reads the top-level "message" array into
 * messages, and each CustomerStatus gives a success flag, the message text under several language
 * keys and the customer id.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class CustomerStatusResponse {

    /**
     * Left null when the "message" key is absent, so check it before iterating.
     */
    @SerializedName("message")
    public java.util.List<CustomerStatus> messages = null;

    public static class CustomerStatus {
        /**
         * Defaults to false when "status" is missing from an element.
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
        /**
         * The key is camel-case "customerId", unlike the "customer_id" key in CustomerResponse;
         * Gson needs the exact string.
         */
        @SerializedName("customerId")
        private String customerId;

        public final String getCustomerId() {
            return customerId;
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
