package app.api2;

import java.util.List;
import y1.b_2;

public class NotifyResponse {
    /**
     * Null until assigned, so check before iterating.
     */
    @b_2("message") public List<NotifyItem> messages = null;

    /**
     * status is a primitive boolean, so an unset value reads as false. customerId and the
     * unsuffixed message have no getter.
     */
    public static class NotifyItem {
        @b_2("status") private boolean status;
        @b_2("customerId") private String customerId;
        @b_2("message") private String message;
        @b_2("message_en") private String messageEn;
        @b_2("message_th") private String messageTh;
        @b_2("message_la") private String messageLa;
        @b_2("message_mm") private String messageMm;
        @b_2("message_vn") private String messageVn;
        @b_2("message_kh") private String messageKh;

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

        public final boolean getStatus() {
            return this.status;
        }
    }
}
