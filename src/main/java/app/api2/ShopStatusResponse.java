package app.api2;

import y1.b_2;

public class ShopStatusResponse {

    /**
     * Null until assigned; check before reading entries.
     */
    @b_2("message")
    public java.util.List<ShopStatus> messages = null;

    /**
     * Shop keys reuse the snake_case of ShopResponse ("sidx", "shop_code"), while the status text
     * keys match the other status models.
     */
    public static class ShopStatus {
        /**
         * If left unassigned, status stays false, the same as a reported false.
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
        @b_2("sidx")
        private String shopIndex;
        @b_2("shop_code")
        private String shopCode;
        @b_2("shop_name")
        private String shopName;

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

        public final String getShopCode() {
            return shopCode;
        }

        public final String getShopIndex() {
            return shopIndex;
        }

        public final boolean getStatus() {
            return status;
        }

    }

}
