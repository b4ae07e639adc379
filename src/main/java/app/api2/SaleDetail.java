package app.api2;

import com.google.gson.annotations.SerializedName;

/**
 * Flat Gson-mapped record of 19 final fields, mixing int ids and flags, double coordinates and
 * String text, with read-only getters for fourteen of them. Parsing needs numeric values, quoted
 * or not, for every int and double key.
 */
public class SaleDetail {
    @SerializedName("id") private final int id;
    @SerializedName("sidx") private final int sidx;
    @SerializedName("sold_to") private final int soldTo;
    @SerializedName("customer_id") private final int customerId;
    @SerializedName("material_no") private final String materialNo;
    @SerializedName("engine_no") private final String engineNo;
    @SerializedName("date_time") private final String dateTime;
    /**
     * Gson parses quoted or bare numbers, so "13.7" becomes 13.7. A missing key or null leaves
     * 0.0, which is itself a valid coordinate, so absence cannot be detected from the value.
     */
    @SerializedName("latitude") private final double latitude;
    @SerializedName("longitude") private final double longitude;
    @SerializedName("sale_type") private final int saleType;
    @SerializedName("upload_flag") private final int uploadFlag;
    @SerializedName("delete_flag") private final int deleteFlag;
    /**
     * A String here, while ServiceRecord maps the same key to an int.
     */
    @SerializedName("billing_id") private final String billingId;
    /**
     * An int; non-digit text in the JSON makes Gson throw JsonSyntaxException.
     */
    @SerializedName("close_bill") private final int closeBill;
    @SerializedName("customer_name") private final String customerName;
    @SerializedName("shop_name") private final String shopName;
    @SerializedName("create_date") private final String createDate;
    /**
     * Phone numbers stay as text, so leading zeros and a plus sign survive.
     */
    @SerializedName("tel_cus") private final String telCus;
    @SerializedName("tel_shop") private final String telShop;

    /**
     * Takes 19 arguments in field order; the adjacent latitude and longitude doubles, and runs of
     * ints and Strings, can be swapped without a compile error. By default Gson fills the final
     * fields by reflection without this constructor, so checks added here would not reach parsed
     * records.
     */
    public SaleDetail(int id, int sidx, int soldTo, int customerId, String materialNo, String engineNo, String dateTime, double latitude, double longitude, int saleType, int uploadFlag, int deleteFlag, String billingId, int closeBill, String customerName, String shopName, String createDate, String telCus, String telShop) {
        this.id = id;
        this.sidx = sidx;
        this.soldTo = soldTo;
        this.customerId = customerId;
        this.materialNo = materialNo;
        this.engineNo = engineNo;
        this.dateTime = dateTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.saleType = saleType;
        this.uploadFlag = uploadFlag;
        this.deleteFlag = deleteFlag;
        this.billingId = billingId;
        this.closeBill = closeBill;
        this.customerName = customerName;
        this.shopName = shopName;
        this.createDate = createDate;
        this.telCus = telCus;
        this.telShop = telShop;
    }

    public final String getBillingId() {
        return this.billingId;
    }

    public final int getCloseBill() {
        return this.closeBill;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    public final int getCustomerId() {
        return this.customerId;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    public final int getDeleteFlag() {
        return this.deleteFlag;
    }

    public final String getEngineNo() {
        return this.engineNo;
    }

    public final int getId() {
        return this.id;
    }

    public final int getSaleType() {
        return this.saleType;
    }

    public final String getShopName() {
        return this.shopName;
    }

    public final int getSoldTo() {
        return this.soldTo;
    }

    public final String getTelCus() {
        return this.telCus;
    }

    public final String getTelShop() {
        return this.telShop;
    }

    public final int getUploadFlag() {
        return this.uploadFlag;
    }
}
