/*
 * Describes one shop record in JSON, keyed by "id" and "shop_code". It carries names, contact
 * details, location indexes, a user name, a creation date, an upload flag, a server shop index and
 * agreement values. Every field is a final String, including flags and versions. Only the id, the
 * two shop names and the code have getters.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class ShopRecord {

    @SerializedName("id")
    private final String recordId;

    @SerializedName("shop_code")
    private final String shopCode;

    @SerializedName("owner_name")
    private final String ownerName;

    @SerializedName("owner_name_en")
    private final String ownerNameEn;

    /**
     * Uses camel-case "cIdx", "pIdx" and "aIdx", unlike the lowercase "cidx" keys of ShopDetail;
     * Gson matches keys case-sensitively.
     */
    @SerializedName("cIdx")
    private final String cityIndex;

    @SerializedName("pIdx")
    private final String provinceIndex;

    @SerializedName("aIdx")
    private final String amphurIndex;

    @SerializedName("subId")
    private final String subId;

    @SerializedName("userName")
    private final String userName;

    /**
     * The date is held as the raw string from the JSON; nothing here parses it.
     */
    @SerializedName("create_date")
    private final String createDate;

    @SerializedName("upload_flag")
    private final String uploadFlag;

    /**
     * Mapped from "sidx_server" and kept separate from recordId.
     */
    @SerializedName("sidx_server")
    private final String shopIndexServer;

    @SerializedName("agreement_version")
    private final String agreementVersion;

    @SerializedName("agreement_flag")
    private final String agreementFlag;

    @SerializedName("agreement_flag2")
    private final String agreementFlag2;

    @SerializedName("agreement_cidx")
    private final String agreementCidx;

    @SerializedName("shop_name")
    private final String shopName;

    @SerializedName("shop_name_en")
    private final String shopNameEn;

    @SerializedName("tel_no")
    private final String telNo;

    @SerializedName("email")
    private final String email;

    /**
     * The parameter order is not the field order. Names, telephone and email come right after
     * recordId, and shopCode comes last, so positional calls must follow this list.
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
