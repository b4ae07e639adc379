package app.api2;

import y1.b_2;

public class CustomerStatusResponse {

    /**
     * Null until assigned; check before reading entries.
     */
    @b_2("message")
    public java.util.List<CustomerStatus> messages = null;

    public static class CustomerStatus {
        /**
         * An unassigned status keeps Java's default false.
         */
        @b_2("status")
        private boolean status;
        @b_2("message")
        private String message;
        @b_2("message_en")
        private String messageEn;
        @b_2("message_th")
        private String messageTh;
        @b_2("message_la")
        private String messageLa;
        @b_2("message_mm")
        private String messageMm;
        @b_2("message_vn")
        private String messageVn;
        @b_2("message_kh")
        private String messageKh;
        /**
         * The key is camelCase "customerId" here but "customer_id" in CustomerResponse; the two
         * strings are not interchangeable.
         */
        @b_2("customerId")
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
