package app.api2;

import com.google.gson.annotations.SerializedName;

/**
 * Flat Gson-mapped record of 32 final fields filled by JSON key, with read-only getters for
 * eighteen of them. Beside the int fields cidx, pidx, aidx and sub_district, it carries four
 * String "_name" fields, and its getters return those texts rather than the ints. Many keys match
 * CustomerInfo with the same Java types, so a type change to a shared key may need the same change
 * there.
 */
public class CustomerProfile {
    /**
     * A quoted "12" is read as 12, but non-numeric text throws JsonSyntaxException and aborts the
     * parse; a missing key or null leaves 0.
     */
    @SerializedName("id") private final int id;
    @SerializedName("citizen_id") private final String citizenId;
    @SerializedName("first_name") private final String firstName;
    @SerializedName("last_name") private final String lastName;
    @SerializedName("first_name_en") private final String firstNameEn;
    @SerializedName("last_name_en") private final String lastNameEn;
    @SerializedName("tel_no") private final String telNo;
    @SerializedName("sex") private final int sex;
    @SerializedName("address") private final String address;
    @SerializedName("address2") private final String address2;
    @SerializedName("address3") private final String address3;
    @SerializedName("cidx") private final int cidx;
    @SerializedName("pidx") private final int pidx;
    @SerializedName("aidx") private final int aidx;
    @SerializedName("sub_district") private final int subDistrict;
    @SerializedName("zip_code") private final String zipCode;
    /**
     * Kept as the raw text from the JSON; no date parsing happens here.
     */
    @SerializedName("create_date") private final String createDate;
    @SerializedName("username") private final String username;
    @SerializedName("customer_flag") private final int customerFlag;
    /**
     * sidx_create, map_signature, cusid_server and upload_flag are all ints, so each needs digits
     * in the JSON.
     */
    @SerializedName("sidx_create") private final int sidxCreate;
    @SerializedName("map_signature") private final int mapSignature;
    @SerializedName("cusid_server") private final int cusidServer;
    @SerializedName("upload_flag") private final int uploadFlag;
    @SerializedName("agreement_version") private final int agreementVersion;
    @SerializedName("agreement_flag") private final int agreementFlag;
    @SerializedName("agreement_flag2") private final int agreementFlag2;
    @SerializedName("agreement_cidx") private final int agreementCidx;
    /**
     * Declared after the agreement fields, unlike in CustomerInfo, so email takes a different
     * constructor position in the two classes.
     */
    @SerializedName("email") private final String email;
    @SerializedName("cidx_name") private final String cidxName;
    @SerializedName("pidx_name") private final String pidxName;
    @SerializedName("aidx_name") private final String aidxName;
    @SerializedName("sdidx_name") private final String sdidxName;

    /**
     * Takes 32 arguments in field order; adjacent Strings such as address2 and address3, or the
     * four "_name" values, can be swapped without a compile error. By default Gson fills the final
     * fields by reflection without calling this constructor, so checks added here would not reach
     * parsed profiles.
     */
    public CustomerProfile(int id, String citizenId, String firstName, String lastName, String firstNameEn, String lastNameEn, String telNo, int sex, String address, String address2, String address3, int cidx, int pidx, int aidx, int subDistrict, String zipCode, String createDate, String username, int customerFlag, int sidxCreate, int mapSignature, int cusidServer, int uploadFlag, int agreementVersion, int agreementFlag, int agreementFlag2, int agreementCidx, String email, String cidxName, String pidxName, String aidxName, String sdidxName) {
        this.id = id;
        this.citizenId = citizenId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.firstNameEn = firstNameEn;
        this.lastNameEn = lastNameEn;
        this.telNo = telNo;
        this.sex = sex;
        this.address = address;
        this.address2 = address2;
        this.address3 = address3;
        this.cidx = cidx;
        this.pidx = pidx;
        this.aidx = aidx;
        this.subDistrict = subDistrict;
        this.zipCode = zipCode;
        this.createDate = createDate;
        this.username = username;
        this.customerFlag = customerFlag;
        this.sidxCreate = sidxCreate;
        this.mapSignature = mapSignature;
        this.cusidServer = cusidServer;
        this.uploadFlag = uploadFlag;
        this.agreementVersion = agreementVersion;
        this.agreementFlag = agreementFlag;
        this.agreementFlag2 = agreementFlag2;
        this.agreementCidx = agreementCidx;
        this.email = email;
        this.cidxName = cidxName;
        this.pidxName = pidxName;
        this.aidxName = aidxName;
        this.sdidxName = sdidxName;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getAddress2() {
        return this.address2;
    }

    public final String getAddress3() {
        return this.address3;
    }

    /**
     * Returns the text stored under "aidx_name", which is separate from the int aidx field and not
     * derived from it here.
     */
    public final String getAidxName() {
        return this.aidxName;
    }

    public final String getCidxName() {
        return this.cidxName;
    }

    public final String getCitizenId() {
        return this.citizenId;
    }

    public final int getCustomerFlag() {
        return this.customerFlag;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getFirstNameEn() {
        return this.firstNameEn;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getLastNameEn() {
        return this.lastNameEn;
    }

    public final String getPidxName() {
        return this.pidxName;
    }

    /**
     * The key is "sdidx_name"; nothing here ties it to the sub_district int.
     */
    public final String getSdidxName() {
        return this.sdidxName;
    }

    public final int getSex() {
        return this.sex;
    }

    public final String getTelNo() {
        return this.telNo;
    }

    public final String getZipCode() {
        return this.zipCode;
    }
}
