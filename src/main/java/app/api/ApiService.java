/*
 * Declares the form-encoded HTTP POST endpoints the app calls for login, account upkeep, location
 * lists, shop and customer search, sales, warranty, billing and surveys. Retrofit turns each
 * method into a Call. The call's path is the @POST string resolved against the Retrofit base URL,
 * and each @Field argument goes into the request body as a name=value pair. Nothing is sent until
 * the Call is executed or enqueued, and the reply is decoded into the declared response type.
 * Every argument is a String, so the caller must format numbers, dates and coordinates.
 */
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

public interface ApiService {
    /**
     * MessageResponse2 is the reply type of six calls: forgotPass, resetUserPassword,
     * updateUserInfo, addMarketingRecord, cancelTransection and closeBill. Only wholeSale returns
     * MessageResponse.
     */
    @FormUrlEncoded
    @POST("forgotPass")
    Call<MessageResponse2> forgotPass(@Field("appKey") String appKey, @Field("userName") String userName, @Field("cIdx") String cIdx);

    /**
     * Credentials and countryId travel in the form body, not the URL query. Retrofit leaves a null
     * argument out of the body rather than sending it as an empty value.
     */
    @FormUrlEncoded
    @POST("mobileLogin")
    Call<UserMessageResponse> mobileLogin(@Field("appKey") String appKey, @Field("userName") String userName, @Field("password") String password, @Field("countryId") String countryId);

    @FormUrlEncoded
    @POST("resetUserPassword")
    Call<MessageResponse2> resetUserPassword(@Field("appKey") String appKey, @Field("userName") String userName, @Field("newPassword") String newPassword);

    /**
     * The id goes out under the lower-case name uidx, and getCustomerSearch likewise sends cidx
     * where most calls send cIdx. Field names are case-sensitive text, so each must keep its own
     * spelling.
     */
    @FormUrlEncoded
    @POST("updateUserInfo")
    Call<MessageResponse2> updateUserInfo(@Field("appKey") String appKey, @Field("uidx") String uidx, @Field("fullName") String fullName, @Field("telNo") String telNo, @Field("address") String address, @Field("email") String email, @Field("country") String country, @Field("userName") String userName);

    @FormUrlEncoded
    @POST("checkCitizen")
    Call<NotifyResponse> checkCitizen(@Field("appKey") String appKey, @Field("citizenId") String citizenId);

    @FormUrlEncoded
    @POST("getUserInfo")
    Call<UserInfoResponse> getUserInfo(@Field("appKey") String appKey, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("getAgreementVersionLs")
    Call<AgreementResponse> getAgreement(@Field("appKey") String appKey, @Field("countryId") String countryId);

    @FormUrlEncoded
    @POST("getShopLsByShopCodeAndName")
    Call<ShopResponse> getShopListByCodeAndName(@Field("appKey") String appKey, @Field("txtSearch") String txtSearch, @Field("cIdx") String cIdx);

    @FormUrlEncoded
    @POST("getCustomerSearch")
    Call<CustomerResponse> getCustomerSearch(@Field("appKey") String appKey, @Field("txtSearch") String txtSearch, @Field("cidx") String cidx, @Field("sidx") String sidx);

    /**
     * This call sends sixteen fields. A null filter is omitted from the body, while an empty
     * string is still sent as an empty value the server receives.
     */
    @FormUrlEncoded
    @POST("getTransectionLs")
    Call<SaleResponse> getTransactionList(@Field("appKey") String appKey, @Field("startDate") String startDate, @Field("endDate") String endDate, @Field("engineNo") String engineNo, @Field("materialNo") String materialNo, @Field("sidx") String sidx, @Field("status") String status, @Field("saleType") String saleType, @Field("modelName") String modelName, @Field("idx") String idx, @Field("soldTo") String soldTo, @Field("customerId") String customerId, @Field("productName") String productName, @Field("billingId") String billingId, @Field("cIdx") String cIdx, @Field("userName") String userName);

    /**
     * A narrower transaction list: it returns BillResponse instead of SaleResponse and adds
     * productType, so the two replies are not interchangeable.
     */
    @FormUrlEncoded
    @POST("getTransectionLs4Mobile")
    Call<BillResponse> getTransactionList4Mobile(@Field("appKey") String appKey, @Field("startDate") String startDate, @Field("endDate") String endDate, @Field("sidx") String sidx, @Field("status") String status, @Field("billingId") String billingId, @Field("userName") String userName, @Field("productType") String productType);

    /**
     * latitude and longitude are Strings whose text format the caller chooses. wholeSale sends the
     * same pair together with location and billingId.
     */
    @FormUrlEncoded
    @POST("registWarranty")
    Call<EngineStatusResponse> registWarranty(@Field("appKey") String appKey, @Field("saleType") String saleType, @Field("sidx") String sidx, @Field("customerId") String customerId, @Field("engineNo") String engineNo, @Field("materialNo") String materialNo, @Field("purchaseDate") String purchaseDate, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("userName") String userName, @Field("location") String location, @Field("billingId") String billingId);

    @FormUrlEncoded
    @POST("checkProduct")
    Call<ProductMessageResponse> checkProduct(@Field("appKey") String appKey, @Field("sidx") String sidx, @Field("engineNo") String engineNo, @Field("modelName") String modelName, @Field("materialNo") String materialNo);

    @FormUrlEncoded
    @POST("getVersionLocation")
    Call<LocationVersionResponse> getVersionLocation(@Field("appKey") String appKey);

    @FormUrlEncoded
    @POST("getCountryLs")
    Call<CountryResponse> getCountryList(@Field("appKey") String appKey, @Field("cIdx") String cIdx, @Field("countryName") String countryName);

    /**
     * getProvinceLs filters by cIdx, getAmphurLs by pIdx and getSubDistrictLs by aIdx. Each of the
     * three also sends cIdx and languageFlag.
     */
    @FormUrlEncoded
    @POST("getProvinceLs")
    Call<ProvinceResponse> getProvinceList(@Field("appKey") String appKey, @Field("cIdx") String cIdx, @Field("countryName") String countryName, @Field("provinceName") String provinceName, @Field("provinceNameEn") String provinceNameEn, @Field("pIdx") String pIdx, @Field("languageFlag") String languageFlag);

    @FormUrlEncoded
    @POST("getAmphurLs")
    Call<AmphurResponse> getAmphurList(@Field("appKey") String appKey, @Field("pIdx") String pIdx, @Field("provinceName") String provinceName, @Field("amphurName") String amphurName, @Field("aIdx") String aIdx, @Field("amphurNameEn") String amphurNameEn, @Field("languageFlag") String languageFlag, @Field("cIdx") String cIdx);

    @FormUrlEncoded
    @POST("getSubDistrictLs")
    Call<SubDistrictResponse> getSubDistrictList(@Field("appKey") String appKey, @Field("aIdx") String aIdx, @Field("subDistrictName") String subDistrictName, @Field("subId") String subId, @Field("subDistrictNameEn") String subDistrictNameEn, @Field("languageFlag") String languageFlag, @Field("cIdx") String cIdx);

    /**
     * The Java parameter surveyType is sent as serveyType, the same spelling getSurveyList uses.
     */
    @FormUrlEncoded
    @POST("addMarkettingRecord")
    Call<MessageResponse2> addMarketingRecord(@Field("appKey") String appKey, @Field("questionId") String questionId, @Field("answerId") String answerId, @Field("anidx") String anidx, @Field("answerValue") String answerValue, @Field("customerId") String customerId, @Field("billingId") String billingId, @Field("sidx") String sidx, @Field("userName") String userName, @Field("serveyType") String surveyType);

    @FormUrlEncoded
    @POST("getServeyLs")
    Call<SurveyResponse> getSurveyList(@Field("appKey") String appKey, @Field("customerFlag") String customerFlag, @Field("serveyType") String surveyType);

    /**
     * Level 1 choices are requested by serveyId, and level 2 choices by ansIdx together with cIdx.
     */
    @FormUrlEncoded
    @POST("getChoiseLevel1Ls")
    Call<SurveyChoiceResponse> getChoiceLevel1List(@Field("appKey") String appKey, @Field("serveyId") String surveyId);

    @FormUrlEncoded
    @POST("getChoiceLevel2Ls")
    Call<ChoiceOptionResponse> getChoiceLevel2List(@Field("appKey") String appKey, @Field("ansIdx") String ansIdx, @Field("cIdx") String cIdx);

    /**
     * idx is also the field name getTransactionList accepts as a filter.
     */
    @FormUrlEncoded
    @POST("cancelTransection")
    Call<MessageResponse2> cancelTransection(@Field("appKey") String appKey, @Field("idx") String idx, @Field("userName") String userName);

    /**
     * This is the only call that sends dateTime rather than purchaseDate or a start and end date.
     */
    @FormUrlEncoded
    @POST("wholeSale")
    Call<MessageResponse> wholeSale(@Field("appKey") String appKey, @Field("sidx") String sidx, @Field("soldTo") String soldTo, @Field("materialNo") String materialNo, @Field("engineNo") String engineNo, @Field("dateTime") String dateTime, @Field("location") String location, @Field("userName") String userName, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("billingId") String billingId);

    /**
     * billingId is sent by wholeSale, registWarranty, addMarketingRecord, both transaction lists
     * and closeBill.
     */
    @FormUrlEncoded
    @POST("openBilling")
    Call<BillingResponse> openBilling(@Field("appKey") String appKey, @Field("sidx") String sidx, @Field("saleType") String saleType, @Field("userName") String userName, @Field("soldTo") String soldTo, @Field("customerId") String customerId);

    @FormUrlEncoded
    @POST("closeBill")
    Call<MessageResponse2> closeBill(@Field("appKey") String appKey, @Field("billingId") String billingId, @Field("sidx") String sidx);

}
