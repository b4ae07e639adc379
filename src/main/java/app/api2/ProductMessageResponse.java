package app.api2;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Gson turns the "message" array of a JSON object into ProductMessageItem entries with a boolean
 * status and fifteen Strings; getters return the status, engineNo, modelName, the six suffixed
 * message texts and all six product texts as received.
 */
public class ProductMessageResponse {
    /**
     * MessageResponse and NotifyResponse read the same key, each into its own element type; a
     * non-array value here makes Gson throw.
     */
    @SerializedName("message") public List<ProductMessageItem> messages = null;

    public static class ProductMessageItem {
        /**
         * Quoted values go through Boolean.parseBoolean, so only "true" in any letter case gives
         * true. A JSON number fails the parse, and a missing key leaves false.
         */
        @SerializedName("status") private boolean status;
        @SerializedName("message") private String message;
        @SerializedName("message_th") private String messageTh;
        @SerializedName("message_en") private String messageEn;
        @SerializedName("message_la") private String messageLa;
        @SerializedName("message_mm") private String messageMm;
        @SerializedName("message_vn") private String messageVn;
        @SerializedName("message_kh") private String messageKh;
        /**
         * engineNo and modelName use camel-case keys, while SaleResponse reads "engine_no" and
         * "model_name"; the spellings are not interchangeable.
         */
        @SerializedName("engineNo") private String engineNo;
        @SerializedName("modelName") private String modelName;
        /**
         * "product" has no suffix, unlike the five suffixed product keys that follow it.
         */
        @SerializedName("product") private String product;
        @SerializedName("product_en") private String productEn;
        @SerializedName("product_la") private String productLa;
        @SerializedName("product_kh") private String productKh;
        @SerializedName("product_mm") private String productMm;
        @SerializedName("product_vn") private String productVn;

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

        public final boolean getStatus() {
            return this.status;
        }
    }
}
