package app.api2;

import y1.b_2;

public class BillingResponse {
    /**
     * Stays null until assigned, so check before reading the first entry.
     */
    @b_2("message")
    public java.util.List<BillingStatus> messages = null;

    public static class BillingStatus {
        /**
         * An unassigned status keeps Java's default false and cannot be told apart from an
         * explicit false.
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
         * billingId is a String, so any numeric id needs parsing.
         */
        @b_2("billingId")
        private String billingId;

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
