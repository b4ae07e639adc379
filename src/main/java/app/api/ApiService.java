package app.api;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import app.api2.AgreementResponse;
import app.api2.AmphurResponse;
import app.api2.BillResponse;
import app.api2.BillingResponse;
import app.api2.ChoiceOptionResponse;
import app.api2.CountryResponse;
import app.api2.CustomerResponse;
import app.api2.EngineStatusResponse;
import app.api2.LocationVersionResponse;
import app.api2.MessageResponse;
import app.api2.MessageResponse2;
import app.api2.NotifyResponse;
import app.api2.ProductMessageResponse;
import app.api2.ProvinceResponse;
import app.api2.SaleResponse;
import app.api2.ShopResponse;
import app.api2.SubDistrictResponse;
import app.api2.SurveyChoiceResponse;
import app.api2.SurveyResponse;
import app.api2.UserInfoResponse;
import app.api2.UserMessageResponse;

/**
 * Retrofit interface. Each method POSTs a form-encoded body to its path, relative to the base URL,
 * and nothing is sent until the returned Call is executed or enqueued. appKey is always the first
 * field.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("forgotPass")
    Call<MessageResponse2> forgotPass(@Field("appKey") String str, @Field("userName") String str2, @Field("cIdx") String str3);

    @FormUrlEncoded
    @POST("mobileLogin")
    Call<UserMessageResponse> mobileLogin(@Field("appKey") String str, @Field("userName") String str2, @Field("password") String str3, @Field("countryId") String str4);

    @FormUrlEncoded
    @POST("resetUserPassword")
    Call<MessageResponse2> resetUserPassword(@Field("appKey") String str, @Field("userName") String str2, @Field("newPassword") String str3);

    @FormUrlEncoded
    @POST("updateUserInfo")
    Call<MessageResponse2> updateUserInfo(@Field("appKey") String str, @Field("uidx") String str2, @Field("fullName") String str3, @Field("telNo") String str4, @Field("address") String str5, @Field("email") String str6, @Field("country") String str7, @Field("userName") String str8);

    @FormUrlEncoded
    @POST("checkCitizen")
    Call<NotifyResponse> checkCitizen(@Field("appKey") String str, @Field("citizenId") String str2);

    @FormUrlEncoded
    @POST("getUserInfo")
    Call<UserInfoResponse> getUserInfo(@Field("appKey") String str, @Field("userId") String str2);

    @FormUrlEncoded
    @POST("getAgreementVersionLs")
    Call<AgreementResponse> getAgreement(@Field("appKey") String str, @Field("countryId") String str2);

    @FormUrlEncoded
    @POST("getShopLsByShopCodeAndName")
    Call<ShopResponse> getShopListByCodeAndName(@Field("appKey") String str, @Field("txtSearch") String str2, @Field("cIdx") String str3);

    /**
     * This endpoint sends "cidx" in lowercase while the others send "cIdx". Field names are sent
     * exactly as written, so a change of case changes the request.
     */
    @FormUrlEncoded
    @POST("getCustomerSearch")
    Call<CustomerResponse> getCustomerSearch(@Field("appKey") String str, @Field("txtSearch") String str2, @Field("cidx") String str3, @Field("sidx") String str4);

    /**
     * Sixteen positional strings. For example, billingId is the 14th argument and cIdx the 15th.
     * The path "getTransectionLs" is literal and has to keep this spelling.
     */
    @FormUrlEncoded
    @POST("getTransectionLs")
    Call<SaleResponse> getTransactionList(@Field("appKey") String str, @Field("startDate") String str2, @Field("endDate") String str3, @Field("engineNo") String str4, @Field("materialNo") String str5, @Field("sidx") String str6, @Field("status") String str7, @Field("saleType") String str8, @Field("modelName") String str9, @Field("idx") String str10, @Field("soldTo") String str11, @Field("customerId") String str12, @Field("productName") String str13, @Field("billingId") String str14, @Field("cIdx") String str15, @Field("userName") String str16);

    @FormUrlEncoded
    @POST("getTransectionLs4Mobile")
    Call<BillResponse> getTransactionList4Mobile(@Field("appKey") String str, @Field("startDate") String str2, @Field("endDate") String str3, @Field("sidx") String str4, @Field("status") String str5, @Field("billingId") String str6, @Field("userName") String str7, @Field("productType") String str8);

    /**
     * purchaseDate, latitude and longitude are plain strings, so their format is whatever the
     * caller passes.
     */
    @FormUrlEncoded
    @POST("registWarranty")
    Call<EngineStatusResponse> registWarranty(@Field("appKey") String str, @Field("saleType") String str2, @Field("sidx") String str3, @Field("customerId") String str4, @Field("engineNo") String str5, @Field("materialNo") String str6, @Field("purchaseDate") String str7, @Field("latitude") String str8, @Field("longitude") String str9, @Field("userName") String str10, @Field("location") String str11, @Field("billingId") String str12);

    @FormUrlEncoded
    @POST("checkProduct")
    Call<ProductMessageResponse> checkProduct(@Field("appKey") String str, @Field("sidx") String str2, @Field("engineNo") String str3, @Field("modelName") String str4, @Field("materialNo") String str5);

    @FormUrlEncoded
    @POST("getVersionLocation")
    Call<LocationVersionResponse> getVersionLocation(@Field("appKey") String str);

    @FormUrlEncoded
    @POST("getCountryLs")
    Call<CountryResponse> getCountryList(@Field("appKey") String str, @Field("cIdx") String str2, @Field("countryName") String str3);

    /**
     * languageFlag, like the other fields, is sent as given. An empty string is still sent as an
     * empty field.
     */
    @FormUrlEncoded
    @POST("getProvinceLs")
    Call<ProvinceResponse> getProvinceList(@Field("appKey") String str, @Field("cIdx") String str2, @Field("countryName") String str3, @Field("provinceName") String str4, @Field("provinceNameEn") String str5, @Field("pIdx") String str6, @Field("languageFlag") String str7);

    @FormUrlEncoded
    @POST("getAmphurLs")
    Call<AmphurResponse> getAmphurList(@Field("appKey") String str, @Field("pIdx") String str2, @Field("provinceName") String str3, @Field("amphurName") String str4, @Field("aIdx") String str5, @Field("amphurNameEn") String str6, @Field("languageFlag") String str7, @Field("cIdx") String str8);

    @FormUrlEncoded
    @POST("getSubDistrictLs")
    Call<SubDistrictResponse> getSubDistrictList(@Field("appKey") String str, @Field("aIdx") String str2, @Field("subDistrictName") String str3, @Field("subId") String str4, @Field("subDistrictNameEn") String str5, @Field("languageFlag") String str6, @Field("cIdx") String str7);

    /**
     * The path "addMarkettingRecord" and field "serveyType" are sent verbatim. The Java method can
     * be renamed, but the annotation strings must stay as they are.
     */
    @FormUrlEncoded
    @POST("addMarkettingRecord")
    Call<MessageResponse2> addMarketingRecord(@Field("appKey") String str, @Field("questionId") String str2, @Field("answerId") String str3, @Field("anidx") String str4, @Field("answerValue") String str5, @Field("customerId") String str6, @Field("billingId") String str7, @Field("sidx") String str8, @Field("userName") String str9, @Field("serveyType") String str10);

    @FormUrlEncoded
    @POST("getServeyLs")
    Call<SurveyResponse> getSurveyList(@Field("appKey") String str, @Field("customerFlag") String str2, @Field("serveyType") String str3);

    /**
     * The path spells "Choise" here and "Choice" in getChoiceLevel2Ls. Each string is literal.
     */
    @FormUrlEncoded
    @POST("getChoiseLevel1Ls")
    Call<SurveyChoiceResponse> getChoiceLevel1List(@Field("appKey") String str, @Field("serveyId") String str2);

    @FormUrlEncoded
    @POST("getChoiceLevel2Ls")
    Call<ChoiceOptionResponse> getChoiceLevel2List(@Field("appKey") String str, @Field("ansIdx") String str2, @Field("cIdx") String str3);

    /**
     * The path "cancelTransection" is literal and has to keep this spelling.
     */
    @FormUrlEncoded
    @POST("cancelTransection")
    Call<MessageResponse2> cancelTransection(@Field("appKey") String str, @Field("idx") String str2, @Field("userName") String str3);

    /**
     * This returns MessageResponse, whereas most write endpoints here return MessageResponse2.
     */
    @FormUrlEncoded
    @POST("wholeSale")
    Call<MessageResponse> wholeSale(@Field("appKey") String str, @Field("sidx") String str2, @Field("soldTo") String str3, @Field("materialNo") String str4, @Field("engineNo") String str5, @Field("dateTime") String str6, @Field("location") String str7, @Field("userName") String str8, @Field("latitude") String str9, @Field("longitude") String str10, @Field("billingId") String str11);

    @FormUrlEncoded
    @POST("openBilling")
    Call<BillingResponse> openBilling(@Field("appKey") String str, @Field("sidx") String str2, @Field("saleType") String str3, @Field("userName") String str4, @Field("soldTo") String str5, @Field("customerId") String str6);

    @FormUrlEncoded
    @POST("closeBill")
    Call<MessageResponse2> closeBill(@Field("appKey") String str, @Field("billingId") String str2, @Field("sidx") String str3);

}
