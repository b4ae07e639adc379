package app.api;

import retrofit2.Call;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.api2.CustomerStatusResponse;
import app.api2.ShopStatusResponse;

public interface RegistrationApi {
    @Multipart
    @POST("registCustomer")
    Call<CustomerStatusResponse> registerCustomer(
            @Part("appKey") RequestBody str,
            @Part("citizenId") RequestBody str2,
            @Part("firstName") RequestBody str3,
            @Part("lastName") RequestBody str4,
            @Part("first_name_en") RequestBody str5,
            @Part("last_name_en") RequestBody str6,
            @Part("cIdx") RequestBody str7,
            @Part("pIdx") RequestBody str8,
            @Part("aIdx") RequestBody str9,
            @Part("subDistrict") RequestBody str10,
            @Part("zip_code") RequestBody str11,
            @Part("telNo") RequestBody str12,
            @Part("email") RequestBody str13,
            @Part("address") RequestBody str14,
            @Part("address2") RequestBody str15,
            @Part("address3") RequestBody str16,
            @Part("userName") RequestBody str17,
            @Part("sex") RequestBody str18,
            @Part("customer_flag") RequestBody str19,
            @Part("version") RequestBody str20,
            @Part("agreementFlag") RequestBody str21,
            @Part("agreementFlag2") RequestBody str22,
            @Part("sidx") RequestBody str23,
            @Part("picsignature") RequestBody str24,
            @Part MultipartBody.Part multipartPart
    );

    /**
     * The sub-district goes out as "subId" here but as "subDistrict" in registerCustomer.
     * "picsignature" is a text part, separate from the trailing MultipartBody part.
     */
    @Multipart
    @POST("registSubAd")
    Call<ShopStatusResponse> registerSubAd(
            @Part("appKey") RequestBody str,
            @Part("shopName") RequestBody str2,
            @Part("shopNameEn") RequestBody str3,
            @Part("ownerName") RequestBody str4,
            @Part("ownerNameEn") RequestBody str5,
            @Part("cIdx") RequestBody str6,
            @Part("pIdx") RequestBody str7,
            @Part("aIdx") RequestBody str8,
            @Part("subId") RequestBody str9,
            @Part("zip_code") RequestBody str10,
            @Part("telNo") RequestBody str11,
            @Part("email") RequestBody str12,
            @Part("address") RequestBody str13,
            @Part("address2") RequestBody str14,
            @Part("address3") RequestBody str15,
            @Part("userName") RequestBody str16,
            @Part("shopFlag") RequestBody str17,
            @Part("version") RequestBody str18,
            @Part("agreementFlag") RequestBody str19,
            @Part("agreementFlag2") RequestBody str20,
            @Part("picsignature") RequestBody str21,
            @Part MultipartBody.Part multipartPart
    );
}
