package app.api2;

import java.util.List;
import y1.b_2;

public class MessageResponse {
    /**
     * Null until assigned, so check before iterating.
     */
    @b_2("message") public List<MessageItem> messages = null;

    /**
     * Each language has its own field and getter. message, engineNo, modelName and idx have no
     * getter. status is a String here but a boolean in NotifyResponse.
     */
    public static class MessageItem {
        @b_2("status") private String status;
        @b_2("message") private String message;
        @b_2("message_th") private String messageTh;
        @b_2("message_en") private String messageEn;
        @b_2("message_la") private String messageLa;
        @b_2("message_mm") private String messageMm;
        @b_2("message_vn") private String messageVn;
        @b_2("message_kh") private String messageKh;
        @b_2("engineNo") private String engineNo;
        @b_2("modelName") private String modelName;
        @b_2("idx") private String idx;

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
