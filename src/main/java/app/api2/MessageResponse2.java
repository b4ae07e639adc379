package app.api2;

import y1.b_2;

public class MessageResponse2 {
    /**
     * The list key "message" is the same string as the per-entry text key below; they sit at
     * different levels.
     */
    @b_2("message")
    public java.util.List<StatusMessage> messages = null;

    public static class StatusMessage {

        /**
         * If nothing assigns status, it keeps Java's default false, which is the same as an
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
