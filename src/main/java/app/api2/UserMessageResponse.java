package app.api2;

import y1.b_2;

public class UserMessageResponse {

    /**
     * Null until assigned; this uses the same outer key "message" as the other status responses.
     */
    @b_2("message")
    public java.util.List<UserStatus> messages = null;

    public static class UserStatus {
        /**
         * A boolean that nothing assigns stays false, so a missing status and an explicit false
         * look the same to getStatus.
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
         * These ids use camelCase keys ("userId", "userFlag") while the message keys use
         * snake_case.
         */
        @b_2("userId")
        private String userId;
        @b_2("userFlag")
        private String userFlag;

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

        public final String getUserFlag() {
            return userFlag;
        }

        public final String getUserId() {
            return userId;
        }

    }

}
