/*
 * Flat Gson-mapped record of eight final fields, with getters for six of them. The fields are ints
 * for sidx, sale type, upload flag, sold-to and customer id, and Strings for id, create date and
 * billing_id_server.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class SyncRecord {
    /**
     * A String here, though SaleDetail and SaleRecord read "id" as int.
     */
    @SerializedName("id") private final String id;
    @SerializedName("sidx") private final int sidx;
    @SerializedName("create_date") private final String createDate;
    @SerializedName("sale_type") private final int saleType;
    @SerializedName("upload_flag") private final int uploadFlag;
    @SerializedName("sold_to") private final int soldTo;
    @SerializedName("billing_id_server") private final String billingIdServer;
    @SerializedName("customer_id") private final int customerId;

    /**
     * Eight arguments in field order, with String and int positions interleaved, so two adjacent
     * ints such as saleType and uploadFlag can swap without a compile error.
     */
    public SyncRecord(String id, int sidx, String createDate, int saleType, int uploadFlag, int soldTo, String billingIdServer, int customerId) {
        this.id = id;
        this.sidx = sidx;
        this.createDate = createDate;
        this.saleType = saleType;
        this.uploadFlag = uploadFlag;
        this.soldTo = soldTo;
        this.billingIdServer = billingIdServer;
        this.customerId = customerId;
    }

    public final String getBillingIdServer() {
        return this.billingIdServer;
    }

    public final int getCustomerId() {
        return this.customerId;
    }

    public final String getId() {
        return this.id;
    }

    public final int getSaleType() {
        return this.saleType;
    }

    public final int getSidx() {
        return this.sidx;
    }

    public final int getSoldTo() {
        return this.soldTo;
    }
}
