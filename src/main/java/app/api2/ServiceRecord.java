package app.api2;

import y1.b_2;

/**
 * Every field is final. Unlike SaleRecord, id and sidx are strings here and billing_id is an int.
 * Moving values between the two classes needs an explicit parse or format.
 */
public class ServiceRecord {
    @b_2("id") private final String id;
    @b_2("sidx") private final String sidx;
    @b_2("sold_to") private final String soldTo;
    @b_2("customer_id") private final String customerId;
    @b_2("material_no") private final String materialNo;
    @b_2("engine_no") private final String engineNo;
    @b_2("date_time") private final String dateTime;
    @b_2("location") private final String location;
    @b_2("create_by") private final String createBy;
    @b_2("latitude") private final String latitude;
    @b_2("longitude") private final String longitude;
    @b_2("sale_type") private final String saleType;
    @b_2("upload_flag") private final String uploadFlag;
    @b_2("delete_flag") private final String deleteFlag;
    @b_2("billing_id") private final int billingId;
    @b_2("close_bill") private final int closeBill;

    /**
     * Fourteen String parameters come before the two ints. The compiler cannot catch two of them
     * being swapped, so callers must follow the field order exactly.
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
