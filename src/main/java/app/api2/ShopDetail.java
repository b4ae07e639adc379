/*
 * Holds one shop's full detail as exchanged in JSON. It covers identity, shop and owner names in
 * two forms, the "cidx", "pidx", "aidx" and subId location values, contact details and three
 * address lines, and agreement, upload and signature state. Gson maps each field from its key, and
 * the constructor builds the same record in code. Every field is final and read through getters.
 * Numeric flags and ids are ints, while names and location values are strings.
 */
package app.api2;

import com.google.gson.annotations.SerializedName;

public class ShopDetail {

    /**
     * A primitive int: a missing or null "id" leaves 0, and a non-numeric value makes Gson parsing
     * fail.
     */
    @SerializedName("id")
    private final int shopId;

    @SerializedName("owner_name")
    private final String ownerName;

    @SerializedName("owner_name_en")
    private final String ownerNameEn;

    @SerializedName("cidx")
    private final String cityIndex;

    @SerializedName("pidx")
    private final String provinceIndex;

    @SerializedName("aidx")
    private final String amphurIndex;

    /**
     * "subId" is camel-case while most keys here are snake_case; Gson needs the exact spelling.
     */
    @SerializedName("subId")
    private final String subId;

    @SerializedName("zip_code")
    private final String zipCode;

    @SerializedName("shop_name")
    private final String shopName;

    @SerializedName("shop_name_en")
    private final String shopNameEn;

    @SerializedName("tel_no")
    private final String telNo;

    @SerializedName("email")
    private final String email;

    @SerializedName("address")
    private final String address;

    @SerializedName("address2")
    private final String address2;

    @SerializedName("address3")
    private final String address3;

    @SerializedName("shop_flag")
    private final int shopFlag;

    /**
     * The agreement values, upload flag, signature id and sig flag are ints that stay 0 when their
     * keys are missing, so a 0 cannot be told apart from an absent value.
     */
    @SerializedName("agreement_version")
    private final int agreementVersion;

    @SerializedName("agreement_flag")
    private final int agreementFlag;

    @SerializedName("agreement_flag2")
    private final int agreementFlag2;

    @SerializedName("agreement_cidx")
    private final int agreementCidx;

    @SerializedName("upload_flag")
    private final int uploadFlag;

    @SerializedName("signatureId")
    private final int signatureId;

    @SerializedName("img_name")
    private final String imgName;

    @SerializedName("path_img")
    private final String pathImg;

    @SerializedName("sig_flag")
    private final int sigFlag;

    /**
     * The argument order differs from the field order. Shop names come before owner names, and
     * agreementCidx comes before agreementFlag and agreementFlag2. Positional calls must follow
     * this signature, not the field list.
     */
    public ShopDetail(int shopId, String shopName, String shopNameEn, String ownerName, String ownerNameEn, String cityIndex, String provinceIndex, String amphurIndex, String subId, String zipCode, String telNo, String email, String address, String address2, String address3, int shopFlag, int agreementVersion, int agreementCidx, int agreementFlag, int agreementFlag2, int uploadFlag, int signatureId, String imgName, String pathImg, int sigFlag) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.shopNameEn = shopNameEn;
        this.ownerName = ownerName;
        this.ownerNameEn = ownerNameEn;
        this.cityIndex = cityIndex;
        this.provinceIndex = provinceIndex;
        this.amphurIndex = amphurIndex;
        this.subId = subId;
        this.zipCode = zipCode;
        this.telNo = telNo;
        this.email = email;
        this.address = address;
        this.address2 = address2;
        this.address3 = address3;
        this.shopFlag = shopFlag;
        this.agreementVersion = agreementVersion;
        this.agreementCidx = agreementCidx;
        this.agreementFlag = agreementFlag;
        this.agreementFlag2 = agreementFlag2;
        this.uploadFlag = uploadFlag;
        this.signatureId = signatureId;
        this.imgName = imgName;
        this.pathImg = pathImg;
        this.sigFlag = sigFlag;
    }

    public final String getAddress() {
        return address;
    }

    public final String getAddress2() {
        return address2;
    }

    public final String getAddress3() {
        return address3;
    }

    public final int getAgreementFlag() {
        return agreementFlag;
    }

    public final int getAgreementFlag2() {
        return agreementFlag2;
    }

    public final int getAgreementVersion() {
        return agreementVersion;
    }

    public final String getAmphurIndex() {
        return amphurIndex;
    }

    /**
     * Returns the "cidx" value held in cityIndex.
     */
    public final String getCountryIndex() {
        return cityIndex;
    }

    public final String getEmail() {
        return email;
    }

    /**
     * Returns the "img_name" value as given; the "path_img" value is returned separately by
     * getPathImg and is not joined to it here.
     */
    public final String getImgName() {
        return imgName;
    }

    /**
     * Returns 0 when the JSON had no "id".
     */
    public final int getShopId() {
        return shopId;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final String getOwnerNameEn() {
        return ownerNameEn;
    }

    public final String getPathImg() {
        return pathImg;
    }

    public final String getProvinceIndex() {
        return provinceIndex;
    }

    public final int getShopFlag() {
        return shopFlag;
    }

    public final String getShopName() {
        return shopName;
    }

    public final String getShopNameEn() {
        return shopNameEn;
    }

    public final String getSubId() {
        return subId;
    }

    public final String getTelNo() {
        return telNo;
    }

    public final String getZipCode() {
        return zipCode;
    }

}
