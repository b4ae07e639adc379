package app.api2;

import y1.b_2;

/**
 * Every field is final. The ids and flags (id, sex, cidx, pidx, aidx, subDistrict, customerFlag,
 * the agreement fields and signatureId) are primitive int, so an unset value reads as 0 and cannot
 * be told apart from a real 0.
 */
public class CustomerInfo {
    @b_2("id") private final int id;
    @b_2("citizen_id") private final String citizenId;
    @b_2("first_name") private final String firstName;
    @b_2("last_name") private final String lastName;
    @b_2("first_name_en") private final String firstNameEn;
    @b_2("last_name_en") private final String lastNameEn;
    @b_2("tel_no") private final String telNo;
    @b_2("email") private final String email;
    @b_2("sex") private final int sex;
    @b_2("address") private final String address;
    @b_2("address2") private final String address2;
    @b_2("address3") private final String address3;
    @b_2("cidx") private final int cidx;
    @b_2("pidx") private final int pidx;
    @b_2("aidx") private final int aidx;
    @b_2("sub_district") private final int subDistrict;
    /**
     * zipCode is a String, so leading zeros survive. For example, "01234" is not turned into 1234.
     */
    @b_2("zip_code") private final String zipCode;
    @b_2("customer_flag") private final int customerFlag;
    @b_2("agreement_version") private final int agreementVersion;
    /**
     * agreementCidx and signatureId have no getter. The other agreement ints, agreementVersion,
     * agreementFlag and agreementFlag2, each have their own getter.
     */
    @b_2("agreement_cidx") private final int agreementCidx;
    @b_2("agreement_flag") private final int agreementFlag;
    @b_2("agreement_flag2") private final int agreementFlag2;
    @b_2("signatureId") private final int signatureId;
    @b_2("img_name") private final String imgName;
    @b_2("path_img") private final String pathImg;

    /**
     * Twenty-five parameters in field order. Runs of same-typed values, such as cidx, pidx, aidx,
     * subDistrict or the four agreement ints, can be swapped without a compile error. The
     * agreement order here is version, cidx, flag, flag2, which differs from CustomerProfile.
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
