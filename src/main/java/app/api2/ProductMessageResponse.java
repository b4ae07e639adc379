package app.api2;

import java.util.List;
import y1.b_2;

public class ProductMessageResponse {
    /**
     * Null until assigned, so check before iterating.
     */
    @b_2("message") public List<ProductMessageItem> messages = null;

    /**
     * Holds two sets of localized text, message* and product*. The unsuffixed message has no
     * getter, but the unsuffixed product does. There is a Thai message field but no product_th
     * field, so getProduct is the only product text without a language suffix.
     */
    public static class ProductMessageItem {
        @b_2("status") private boolean status;
        @b_2("message") private String message;
        @b_2("message_th") private String messageTh;
        @b_2("message_en") private String messageEn;
        @b_2("message_la") private String messageLa;
        @b_2("message_mm") private String messageMm;
        @b_2("message_vn") private String messageVn;
        @b_2("message_kh") private String messageKh;
        @b_2("engineNo") private String engineNo;
        @b_2("modelName") private String modelName;
        @b_2("product") private String product;
        @b_2("product_en") private String productEn;
        @b_2("product_la") private String productLa;
        @b_2("product_kh") private String productKh;
        @b_2("product_mm") private String productMm;
        @b_2("product_vn") private String productVn;

        public final String getEngineNo() {
            return this.engineNo;
        }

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

        public final String getModelName() {
            return this.modelName;
        }

        public final String getProduct() {
            return this.product;
        }

        public final String getProductEn() {
            return this.productEn;
        }

        public final String getProductKh() {
            return this.productKh;
        }

        public final String getProductLa() {
            return this.productLa;
        }

        public final String getProductMm() {
            return this.productMm;
        }

        public final String getProductVn() {
            return this.productVn;
        }

        /**
         * Primitive boolean, so it reads as false whenever it was never set.
         */
        public final boolean getStatus() {
            return this.status;
        }
    }
}
