package app.api2;

import com.google.gson.annotations.SerializedName;

/**
 * Flat Gson-mapped record of 25 fields: each JSON key named on a field fills that final field, and
 * read-only getters hand the values back. Numeric keys are held as int and text keys as String, so
 * the JSON must supply digits, quoted or not, for every int field or parsing fails.
 */
public class CustomerInfo {
    /**
     * Gson reads a quoted "12" here as 12, but a non-numeric string such as "abc" throws
     * JsonSyntaxException and aborts the whole parse.
     */
    @SerializedName("id") private final int id;
    @SerializedName("citizen_id") private final String citizenId;
    @SerializedName("first_name") private final String firstName;
    @SerializedName("last_name") private final String lastName;
    @SerializedName("first_name_en") private final String firstNameEn;
    @SerializedName("last_name_en") private final String lastNameEn;
    @SerializedName("tel_no") private final String telNo;
    @SerializedName("email") private final String email;
    /**
     * A missing key or JSON null leaves this at 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("sex") private final int sex;
    @SerializedName("address") private final String address;
    @SerializedName("address2") private final String address2;
    @SerializedName("address3") private final String address3;
    /**
     * cidx, pidx, aidx and sub_district are ints here, while AmphurResponse carries aidx and pidx
     * as Strings, so matching the two needs a conversion such as String.valueOf.
     */
    @SerializedName("cidx") private final int cidx;
    @SerializedName("pidx") private final int pidx;
    @SerializedName("aidx") private final int aidx;
    @SerializedName("sub_district") private final int subDistrict;
    /**
     * A String, so a quoted zip code keeps any leading zeros that an int would drop.
     */
    @SerializedName("zip_code") private final String zipCode;
    @SerializedName("customer_flag") private final int customerFlag;
    @SerializedName("agreement_version") private final int agreementVersion;
    @SerializedName("agreement_cidx") private final int agreementCidx;
    @SerializedName("agreement_flag") private final int agreementFlag;
    @SerializedName("agreement_flag2") private final int agreementFlag2;
    /**
     * The JSON key is camel-case, unlike the other underscore keys, and must match exactly.
     */
    @SerializedName("signatureId") private final int signatureId;
    @SerializedName("img_name") private final String imgName;
    @SerializedName("path_img") private final String pathImg;

    /**
     * Takes 25 arguments in field order, with runs of Strings and ints next to each other, so
     * swapping address2 and address3, or two int indexes, compiles unnoticed. By default Gson
     * fills the final fields by reflection without calling this constructor, so checks added here
     * would not apply to parsed objects.
     */
    public CustomerInfo(int id, String citizenId, String firstName, String lastName, String firstNameEn, String lastNameEn, String telNo, String email, int sex, String address, String address2, String address3, int cidx, int pidx, int aidx, int subDistrict, String zipCode, int customerFlag, int agreementVersion, int agreementCidx, int agreementFlag, int agreementFlag2, int signatureId, String imgName, String pathImg) {
        this.id = id;
        this.citizenId = citizenId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.firstNameEn = firstNameEn;
        this.lastNameEn = lastNameEn;
        this.telNo = telNo;
        this.email = email;
        this.sex = sex;
        this.address = address;
        this.address2 = address2;
        this.address3 = address3;
        this.cidx = cidx;
        this.pidx = pidx;
        this.aidx = aidx;
        this.subDistrict = subDistrict;
        this.zipCode = zipCode;
        this.customerFlag = customerFlag;
        this.agreementVersion = agreementVersion;
        this.agreementCidx = agreementCidx;
        this.agreementFlag = agreementFlag;
        this.agreementFlag2 = agreementFlag2;
        this.signatureId = signatureId;
        this.imgName = imgName;
        this.pathImg = pathImg;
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

    public final int getAgreementFlag() {
        return this.agreementFlag;
    }

    public final int getAgreementFlag2() {
        return this.agreementFlag2;
    }

    public final int getAgreementVersion() {
        return this.agreementVersion;
    }

    public final int getAidx() {
        return this.aidx;
    }

    public final int getCidx() {
        return this.cidx;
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

    public final String getImgName() {
        return this.imgName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getLastNameEn() {
        return this.lastNameEn;
    }

    /**
     * Returns the path alone; nothing here joins it with getImgName.
     */
    public final String getPathImg() {
        return this.pathImg;
    }

    public final int getPidx() {
        return this.pidx;
    }

    public final int getSex() {
        return this.sex;
    }

    public final int getSubDistrict() {
        return this.subDistrict;
    }

    public final String getTelNo() {
        return this.telNo;
    }

    public final String getZipCode() {
        return this.zipCode;
    }
}
