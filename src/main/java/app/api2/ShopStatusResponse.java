/*
 * Holds the reply of a shop status call. Gson reads the "message" array into messages, and each
 * ShopStatus gives a success flag, the six language texts and the shop's "sidx", "shop_code" and
 * "shop_name" values. Getters cover the flag, the six language texts, the index and the code.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class ShopStatusResponse {

    /**
     * Null if the "message" key is absent.
     */
    @SerializedName("message")
    public java.util.List<ShopStatus> messages = null;

    public static class ShopStatus {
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
        /**
         * "sidx" is kept as a string, so the shop index is returned without conversion.
         */
        @SerializedName("sidx")
        private String shopIndex;
        @SerializedName("shop_code")
        private String shopCode;
        @SerializedName("shop_name")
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
