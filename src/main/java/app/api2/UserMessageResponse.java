/*
 * Gson reads the "message" array of a user status reply into messages. Each UserStatus carries a
 * success flag, the message text under several language keys, and the user's id and flag from
 * "userId" and "userFlag".
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class UserMessageResponse {

    /**
     * Null when the "message" key is absent.
     */
    @SerializedName("message")
    public java.util.List<UserStatus> messages = null;

    public static class UserStatus {
        /**
         * Stays false when "status" is missing.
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
        @SerializedName("userId")
        private String userId;
        /**
         * userFlag is a raw string, so callers compare it as text.
         */
        @SerializedName("userFlag")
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
