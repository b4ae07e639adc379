/*
 * Declares two multipart POST endpoints, one for a customer and one for a shop. Each sends its
 * text values as named RequestBody parts plus one raw MultipartBody.Part, signatureFile. Part
 * names such as zip_code and first_name_en are sent verbatim and mix naming styles, so they must
 * match the server. Retrofit leaves out any part whose argument is null.
 */
package app.api;

import retrofit2.Call;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.api2.CustomerStatusResponse;
import app.api2.ShopStatusResponse;

/**
 * Each Call must be executed or enqueued before anything is sent, and the caller builds every
 * RequestBody, including its media type.
 */
public interface RegistrationApi {
    /**
     * The customer request sends its sub-district under the name subDistrict, where registerSubAd
     * uses subId. Only this request carries citizenId, sex, customer_flag and sidx.
     */
    @Multipart
    @POST("registCustomer")
    Call<CustomerStatusResponse> registerCustomer(
            @Part("appKey") RequestBody appKey,
            @Part("citizenId") RequestBody citizenId,
            @Part("firstName") RequestBody firstName,
            @Part("lastName") RequestBody lastName,
            @Part("first_name_en") RequestBody firstNameEn,
            @Part("last_name_en") RequestBody lastNameEn,
            @Part("cIdx") RequestBody cIdx,
            @Part("pIdx") RequestBody pIdx,
            @Part("aIdx") RequestBody aIdx,
            @Part("subDistrict") RequestBody subDistrict,
            @Part("zip_code") RequestBody zipCode,
            @Part("telNo") RequestBody telNo,
            @Part("email") RequestBody email,
            @Part("address") RequestBody address,
            @Part("address2") RequestBody address2,
            @Part("address3") RequestBody address3,
            @Part("userName") RequestBody userName,
            @Part("sex") RequestBody sex,
            @Part("customer_flag") RequestBody customerFlag,
            @Part("version") RequestBody version,
            @Part("agreementFlag") RequestBody agreementFlag,
            @Part("agreementFlag2") RequestBody agreementFlag2,
            @Part("sidx") RequestBody sidx,
            @Part("picsignature") RequestBody picSignature,
            @Part MultipartBody.Part signatureFile
    );

    @Multipart
    @POST("registSubAd")
    Call<ShopStatusResponse> registerSubAd(
            @Part("appKey") RequestBody appKey,
            @Part("shopName") RequestBody shopName,
            @Part("shopNameEn") RequestBody shopNameEn,
            @Part("ownerName") RequestBody ownerName,
            @Part("ownerNameEn") RequestBody ownerNameEn,
            @Part("cIdx") RequestBody cIdx,
            @Part("pIdx") RequestBody pIdx,
            @Part("aIdx") RequestBody aIdx,
            @Part("subId") RequestBody subId,
            @Part("zip_code") RequestBody zipCode,
            @Part("telNo") RequestBody telNo,
            @Part("email") RequestBody email,
            @Part("address") RequestBody address,
            @Part("address2") RequestBody address2,
            @Part("address3") RequestBody address3,
            @Part("userName") RequestBody userName,
            @Part("shopFlag") RequestBody shopFlag,
            @Part("version") RequestBody version,
            @Part("agreementFlag") RequestBody agreementFlag,
            @Part("agreementFlag2") RequestBody agreementFlag2,
            @Part("picsignature") RequestBody picSignature,
            @Part MultipartBody.Part signatureFile
    );
}
