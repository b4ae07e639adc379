package app.api2;

import java.util.List;

import y1.b_2;

/**
 * Customer response model
 */
public class CustomerResponse {

    /**
     * Stays null rather than empty when nothing assigns it, so callers must null-check before
     * iterating.
     */
    @b_2("customerLs")
    public List<Customer> customers = null;

    /**
     * Every value is a String, including the index keys "cidx", "pidx" and "aidx", so numeric use
     * needs parsing by the caller. Getters are final and cannot be overridden.
     */
    public static class Customer {
        @b_2("customer_id")
        private String customerId;
        @b_2("customer_flag")
        private String customerFlag;
        @b_2("first_name")
        private String firstName;
        @b_2("last_name")
        private String lastName;
        @b_2("email")
        private String email;
        @b_2("citizen_id")
        private String citizenId;
        @b_2("address")
        private String address;
        @b_2("sub_district")
        private String subDistrict;
        @b_2("name")
        private String name;
        @b_2("sub_name")
        private String subName;
        @b_2("sub_name_en")
        private String subNameEn;
        /**
         * The key "cidx" differs from the field name; keep both as written, and likewise "pidx"
         * and "aidx" below.
         */
        @b_2("cidx")
        private String cityIndex;
        @b_2("pidx")
        private String provinceIndex;
        @b_2("province_name")
        private String provinceName;
        @b_2("province_name_en")
        private String provinceNameEn;
        @b_2("aidx")
        private String amphurIndex;
        @b_2("amphur_name")
        private String amphurName;
        @b_2("amphur_name_en")
        private String amphurNameEn;
        /**
         * The phone key is "tel_no" here, "telNo" in ShopResponse and "telno" in UserInfoResponse;
         * each model keeps its own spelling.
         */
        @b_2("tel_no")
        private String telNo;
        @b_2("zip_code")
        private String zipCode;
        @b_2("sex")
        private String sex;
        @b_2("sex_label")
        private String sexLabel;
        @b_2("pdpa_flag")
        private String pdpaFlag;
        @b_2("pdpa_version")
        private String pdpaVersion;
        @b_2("address2")
        private String address2;
        @b_2("address3")
        private String address3;
        @b_2("first_name_en")
        private String firstNameEn;
        @b_2("last_name_en")
        private String lastNameEn;

        public final String getAddress() {
            return address;
        }

        public final String getCustomerId() {
            return customerId;
        }

        public final String getCustomerFlag() {
            return customerFlag;
        }

        public final String getFirstName() {
            return firstName;
        }

        public final String getLastName() {
            return lastName;
        }

        public final String getFirstNameEn() {
            return firstNameEn;
        }

        public final String getLastNameEn() {
            return lastNameEn;
        }

        public final String getEmail() {
            return email;
        }

        public final String getCitizenId() {
            return citizenId;
        }

        public final String getName() {
            return name;
        }

        public final String getSubName() {
            return subName;
        }

        public final String getAmphurName() {
            return amphurName;
        }

        public final String getProvinceName() {
            return provinceName;
        }

        public final String getTelNo() {
            return telNo;
        }

        public final String getZipCode() {
            return zipCode;
        }

        public final String getSex() {
            return sex;
        }

        public final String getAddress2() {
            return address2;
        }

        public final String getAddress3() {
            return address3;
        }

    }

}
