package app.api2;

import com.google.gson.annotations.SerializedName;

/**
 * Flat Gson-mapped record of 16 final fields filled by JSON key, with getters for id, engine
 * number and date-time. Ids, coordinates and flags are Strings, and only billing_id and close_bill
 * are ints.
 */
public class ServiceRecord {
    @SerializedName("id") private final String id;
    @SerializedName("sidx") private final String sidx;
    @SerializedName("sold_to") private final String soldTo;
    @SerializedName("customer_id") private final String customerId;
    @SerializedName("material_no") private final String materialNo;
    @SerializedName("engine_no") private final String engineNo;
    @SerializedName("date_time") private final String dateTime;
    @SerializedName("location") private final String location;
    @SerializedName("create_by") private final String createBy;
    /**
     * Coordinates are text here, so any value passes parsing unchecked, unlike the doubles in
     * SaleDetail.
     */
    @SerializedName("latitude") private final String latitude;
    @SerializedName("longitude") private final String longitude;
    @SerializedName("sale_type") private final String saleType;
    @SerializedName("upload_flag") private final String uploadFlag;
    @SerializedName("delete_flag") private final String deleteFlag;
    /**
     * An int here, though SaleDetail maps "billing_id" to a String; non-digit text makes Gson
     * throw, and a missing key leaves 0.
     */
    @SerializedName("billing_id") private final int billingId;
    @SerializedName("close_bill") private final int closeBill;

    /**
     * Sixteen arguments in field order, fourteen Strings then two ints, so any two Strings can
     * trade places without a compile error. By default Gson fills the final fields by reflection
     * without this constructor.
     */
    public ServiceRecord(String id, String sidx, String soldTo, String customerId, String materialNo, String engineNo, String dateTime, String location, String createBy, String latitude, String longitude, String saleType, String uploadFlag, String deleteFlag, int billingId, int closeBill) {
        this.id = id;
        this.sidx = sidx;
        this.soldTo = soldTo;
        this.customerId = customerId;
        this.materialNo = materialNo;
        this.engineNo = engineNo;
        this.dateTime = dateTime;
        this.location = location;
        this.createBy = createBy;
        this.latitude = latitude;
        this.longitude = longitude;
        this.saleType = saleType;
        this.uploadFlag = uploadFlag;
        this.deleteFlag = deleteFlag;
        this.billingId = billingId;
        this.closeBill = closeBill;
    }

    public final String getDateTime() {
        return this.dateTime;
    }

    public final String getEngineNo() {
        return this.engineNo;
    }

    public final String getId() {
        return this.id;
    }
}
