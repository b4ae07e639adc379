/*
 * Maps a customer lookup reply. Gson fills customers from the "customerLs" array, one Customer per
 * element, with identity, contact, address, location and consent fields kept as strings exactly as
 * sent. Callers read a record only through its getters, which return the raw values without
 * conversion, so a key missing from an element yields null.
 */
package app.api2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Customer response model
 */
public class CustomerResponse {

    /**
     * Null rather than empty when the reply lacks "customerLs"; an empty JSON array gives an empty
     * list.
     */
    @SerializedName("customerLs")
    public List<Customer> customers = null;

    /**
     * Every field is a String, including flags, indexes and versions, so any numeric comparison
     * has to parse the value first.
     */
    public static class Customer {
        @SerializedName("customer_id")
        private String customerId;
        @SerializedName("customer_flag")
        private String customerFlag;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("email")
        private String email;
        @SerializedName("citizen_id")
        private String citizenId;
        @SerializedName("address")
        private String address;
        @SerializedName("sub_district")
        private String subDistrict;
        @SerializedName("name")
        private String name;
        @SerializedName("sub_name")
        private String subName;
        @SerializedName("sub_name_en")
        private String subNameEn;
        /**
         * The "cidx", "pidx" and "aidx" keys are lowercase here; Gson matches key strings
         * case-sensitively, so these spellings must match the reply exactly.
         */
        @SerializedName("cidx")
        private String cityIndex;
        @SerializedName("pidx")
        private String provinceIndex;
        @SerializedName("province_name")
        private String provinceName;
        @SerializedName("province_name_en")
        private String provinceNameEn;
        @SerializedName("aidx")
        private String amphurIndex;
        @SerializedName("amphur_name")
        private String amphurName;
        @SerializedName("amphur_name_en")
        private String amphurNameEn;
        @SerializedName("tel_no")
        private String telNo;
        @SerializedName("zip_code")
        private String zipCode;
        @SerializedName("sex")
        private String sex;
        @SerializedName("sex_label")
        private String sexLabel;
        @SerializedName("pdpa_flag")
        private String pdpaFlag;
        @SerializedName("pdpa_version")
        private String pdpaVersion;
        @SerializedName("address2")
        private String address2;
        @SerializedName("address3")
        private String address3;
        @SerializedName("first_name_en")
        private String firstNameEn;
        @SerializedName("last_name_en")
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

        /**
         * Returns the value of the "name" key, which is held apart from the "first_name" and
         * "last_name" values.
         */
        public final String getName() {
            return name;
        }

        /**
         * Returns the "sub_name" value; the English form comes from the separate "sub_name_en"
         * key.
         */
        public final String getSubName() {
            return subName;
        }

        /**
         * Returns the "amphur_name" value; "amphur_name_en" is parsed into its own field.
         */
        public final String getAmphurName() {
            return amphurName;
        }

        public final String getProvinceName() {
            return provinceName;
        }

        public final String getTelNo() {
            return telNo;
        }

        /**
         * Kept as a String, so a zip code sent as text keeps any leading zeros.
         */
        public final String getZipCode() {
            return zipCode;
        }

        /**
         * Returns the raw "sex" value; the display text is parsed separately from "sex_label".
         */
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
