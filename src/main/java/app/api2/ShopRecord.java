package app.api2;

import y1.b_2;

/**
 * Every field, including flags and versions, is a final String. The key "id" here is a String,
 * while ShopDetail reads the same key as an int.
 */
public class ShopRecord {

    @b_2("id")
    private final String recordId;

    @b_2("shop_code")
    private final String shopCode;

    @b_2("owner_name")
    private final String ownerName;

    @b_2("owner_name_en")
    private final String ownerNameEn;

    @b_2("cIdx")
    private final String cityIndex;

    @b_2("pIdx")
    private final String provinceIndex;

    @b_2("aIdx")
    private final String amphurIndex;

    @b_2("subId")
    private final String subId;

    @b_2("userName")
    private final String userName;

    @b_2("create_date")
    private final String createDate;

    @b_2("upload_flag")
    private final String uploadFlag;

    @b_2("sidx_server")
    private final String shopIndexServer;

    @b_2("agreement_version")
    private final String agreementVersion;

    @b_2("agreement_flag")
    private final String agreementFlag;

    @b_2("agreement_flag2")
    private final String agreementFlag2;

    @b_2("agreement_cidx")
    private final String agreementCidx;

    @b_2("shop_name")
    private final String shopName;

    @b_2("shop_name_en")
    private final String shopNameEn;

    @b_2("tel_no")
    private final String telNo;

    @b_2("email")
    private final String email;

    /**
     * shopCode is the last parameter though it is declared second, and telNo and email come before
     * cityIndex. Every parameter is a String, so a misplaced argument compiles without error.
     */
    public ShopRecord(String recordId, String shopName,String shopNameEn, String ownerName, String ownerNameEn,String telNo,String email,String cityIndex, String provinceIndex, String amphurIndex, String subId, String userName, String createDate, String uploadFlag, String shopIndexServer, String agreementVersion, String agreementFlag, String agreementFlag2, String agreementCidx,String shopCode) {
        this.recordId = recordId;
        this.shopName = shopName;
        this.shopNameEn = shopNameEn;
        this.ownerName = ownerName;
        this.ownerNameEn = ownerNameEn;
        this.telNo = telNo;
        this.email = email;
        this.cityIndex = cityIndex;
        this.provinceIndex = provinceIndex;
        this.amphurIndex = amphurIndex;
        this.subId = subId;
        this.userName = userName;
        this.createDate = createDate;
        this.uploadFlag = uploadFlag;
        this.shopIndexServer = shopIndexServer;
        this.agreementVersion = agreementVersion;
        this.agreementFlag = agreementFlag;
        this.agreementFlag2 = agreementFlag2;
        this.agreementCidx = agreementCidx;
        this.shopCode = shopCode;
    }

    public final String getRecordId() {
        return recordId;
    }

    public final String getShopName() {
        return shopName;
    }

    public final String getShopNameEn() {
        return shopNameEn;
    }

    public final String getShopCode() {
        return shopCode;
    }

}
