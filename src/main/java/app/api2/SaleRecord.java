/*
 * Flat Gson-mapped record of 11 final fields, mostly text, with getters only for id and the two
 * billing ids.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class SaleRecord {
    @SerializedName("id") private final int id;
    @SerializedName("sidx") private final int sidx;
    @SerializedName("sold_to_server") private final String soldToServer;
    @SerializedName("material_no") private final String materialNo;
    @SerializedName("engine_no") private final String engineNo;
    @SerializedName("date_time") private final String dateTime;
    @SerializedName("address") private final String address;
    /**
     * Coordinates are Strings here, unlike the double fields in SaleDetail, so they pass through
     * as text and Gson serializes them as quoted strings.
     */
    @SerializedName("latitude") private final String latitude;
    @SerializedName("longitude") private final String longitude;
    @SerializedName("billing_id") private final String billingId;
    /**
     * Held apart from billing_id; nothing here merges the two.
     */
    @SerializedName("billing_id_server") private final String billingIdServer;

    /**
     * Eleven arguments in field order, two ints then nine Strings, so any two Strings can trade
     * places without a compile error.
     */
    public SaleRecord(int id, int sidx, String soldToServer, String materialNo, String engineNo, String dateTime, String address, String latitude, String longitude, String billingId, String billingIdServer) {
        this.id = id;
        this.sidx = sidx;
        this.soldToServer = soldToServer;
        this.materialNo = materialNo;
        this.engineNo = engineNo;
        this.dateTime = dateTime;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.billingId = billingId;
        this.billingIdServer = billingIdServer;
    }

    public final String getBillingId() {
        return this.billingId;
    }

    public final String getBillingIdServer() {
        return this.billingIdServer;
    }

    public final int getId() {
        return this.id;
    }
}
