package app.api2;

import y1.b_2;

/**
 * Every field is final and set once by the constructor. id and sidx are int here, but latitude and
 * longitude are kept as strings.
 */
public class SaleRecord {
    @b_2("id") private final int id;
    @b_2("sidx") private final int sidx;
    @b_2("sold_to_server") private final String soldToServer;
    @b_2("material_no") private final String materialNo;
    @b_2("engine_no") private final String engineNo;
    @b_2("date_time") private final String dateTime;
    @b_2("address") private final String address;
    @b_2("latitude") private final String latitude;
    @b_2("longitude") private final String longitude;
    @b_2("billing_id") private final String billingId;
    @b_2("billing_id_server") private final String billingIdServer;

    /**
     * Nine of the eleven parameters are String. Swapping two of them still compiles, so pass
     * arguments in the same order as the fields.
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
