// Stand-in for the app's own server API (app/api/ApiService.java and app/api/RegistrationApi.java): one
// method per path over the Store, answering the JSON the app/api2 classes read. For tests and the start command.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

final class Api {
    private static final String[] LANGS = {"en", "th", "la", "mm", "vn", "kh"};
    private final Store store;
    private final String baseUrl;
    private Map<String, String> fields;

    Api(Store store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
    }

    /** Answers one POST: fields are the form fields or text parts, file the "file" part (or null). Null = unknown path. */
    Object call(String path, Map<String, String> fields, byte[] file) {
        this.fields = fields;
        switch (path) {
            case "mobileLogin": return mobileLogin();
            case "forgotPass": return forgotPass();
            case "resetUserPassword": return resetUserPassword();
            case "updateUserInfo": return updateUserInfo();
            case "getUserInfo": return getUserInfo();
            case "checkCitizen": return checkCitizen();
            case "getAgreementVersionLs": return getAgreementVersionLs();
            case "getVersionLocation": return list("LocationVersion", store.rows("locationVersion"));
            case "getCountryLs": return list("countryLs", store.where("countries", r -> is("cIdx", r.get("id")) && has("countryName", r.get("name"), r.get("nicename"))));
            case "getProvinceLs": return getProvinceLs();
            case "getAmphurLs": return getAmphurLs();
            case "getSubDistrictLs": return getSubDistrictLs();
            case "getShopLsByShopCodeAndName": return getShops();
            case "getCustomerSearch": return getCustomers();
            case "registCustomer": return registCustomer(file);
            case "registSubAd": return registSubAd(file);
            case "openBilling": return openBilling();
            case "closeBill": return closeBill();
            case "checkProduct": return checkProduct();
            case "registWarranty": return sale(false);
            case "wholeSale": return sale(true);
            case "getTransectionLs": return list("transectionLs", sales(false, "startDate", "endDate", "engineNo", "materialNo", "sidx", "status", "saleType",
                    "modelName", "idx", "soldTo", "customerId", "productName", "billingId", "cIdx", "userName"));
            case "getTransectionLs4Mobile": return list("transectionLs", sales(true, "startDate", "endDate", "sidx", "status", "billingId", "userName", "productType"));
            case "cancelTransection": return cancelTransection();
            case "getServeyLs": return list("serveyLs", store.where("surveys", r -> is("serveyType", r.get("servey_type")) && is("customerFlag", r.get("customer_flag"))));
            case "getChoiseLevel1Ls": return list("choiceLs", store.where("choices1", r -> sent("serveyId").equals(r.get("servey_id"))));
            case "getChoiceLevel2Ls": return list("choiceLs", store.where("choices2", r -> sent("ansIdx").equals(r.get("ans_idx"))));
            case "addMarkettingRecord": return addMarkettingRecord();
            default: return null;
        }
    }

    // ---- users

    private Object mobileLogin() {
        Map<String, String> u = store.find("users", "userName", sent("userName"));
        if (u == null || !u.get("password").equals(sent("password"))) return status(false, "loginFail");
        if (!u.get("cidx").equals(sent("countryId"))) return status(false, "wrongCountry");
        return status(true, "loginOk", "userId", u.get("userId"), "userFlag", u.get("userFlag"));
    }

    /** A known user of the country gets a reset link in `message`. */
    private Object forgotPass() {
        Map<String, String> u = store.find("users", "userName", sent("userName"));
        if (u == null || !u.get("cidx").equals(sent("cIdx"))) return status(false, "userNotFound");
        String token = UUID.randomUUID().toString();
        store.resetTokens.put(token, u.get("userName"));
        return status(true, "resetSent", "message", baseUrl + "resetPassword?token=" + token);
    }

    /** The user is looked up by name, or by id (the settings screen holds the id). */
    private Object resetUserPassword() {
        Map<String, String> u = store.find("users", "userName", sent("userName"));
        if (u == null) u = store.find("users", "userId", sent("userName"));
        if (u == null) return status(false, "userNotFound");
        if (sent("newPassword").isEmpty()) return status(false, "passwordEmpty");
        u.put("password", sent("newPassword"));
        return status(true, "passwordChanged");
    }

    /** Updates the non-empty fields of user uidx. */
    private Object updateUserInfo() {
        Map<String, String> u = store.find("users", "userId", sent("uidx"));
        if (u == null) return status(false, "userNotFound");
        String[][] map = {{"fullName", "fullname"}, {"telNo", "telno"}, {"address", "address"}, {"email", "email"}};
        for (String[] m : map) if (!sent(m[0]).isEmpty()) u.put(m[1], sent(m[0]));
        return status(true, "userUpdated");
    }

    private Object getUserInfo() {
        Map<String, String> u = store.find("users", "userId", sent("userId"));
        List<Map<String, String>> out = new ArrayList<>();
        if (u != null) {
            Map<String, String> shop = store.find("shops", "sidx", u.get("sidx"));
            Map<String, String> c = store.find("countries", "id", u.get("cidx"));
            Map<String, String> r = row("fullname", u.get("fullname"), "telno", u.get("telno"), "email", u.get("email"), "address", u.get("address"),
                    "userPicture", u.get("userPicture"), "cidx", u.get("cidx"), "country", c == null ? "" : c.get("nicename"), "sidx", u.get("sidx"));
            if (shop != null) r.putAll(row("shop_code", shop.get("shop_code"), "shop_name", shop.get("shop_name"), "shop_name_eng", shop.get("shop_name_eng")));
            out.add(r);
        }
        return list("userInfo", out);
    }

    // ---- master data

    /** Latest agreement (highest version) of the country; "226" is the English one. */
    private Object getAgreementVersionLs() {
        List<Map<String, String>> out = store.where("agreements", r -> sent("countryId").equals(r.get("country_id"))).stream()
                .max(Comparator.comparingInt(r -> Integer.parseInt(r.get("version")))).map(List::of).orElse(List.of());
        return list("agreementLs", out);
    }

    private Object getProvinceLs() {
        return list("provinceLs", sorted(store.where("provinces", r -> is("cIdx", r.get("cidx")) && is("pIdx", r.get("pidx"))
                && has("provinceName", r.get("province_name")) && has("provinceNameEn", r.get("province_name_en"))
                && (sent("countryName").isEmpty() || named("countries", "id", r.get("cidx"), "countryName", "name", "nicename"))), "province_name"));
    }

    /** Districts of province pIdx, else of every province of country cIdx. */
    private Object getAmphurLs() {
        return list("amphurLs", sorted(store.where("amphurs", r -> (sent("pIdx").isEmpty() ? is("cIdx", countryOfProvince(r.get("pidx"))) : sent("pIdx").equals(r.get("pidx")))
                && is("aIdx", r.get("aidx")) && has("amphurName", r.get("amphur_name")) && has("amphurNameEn", r.get("amphur_name_en"))
                && (sent("provinceName").isEmpty() || named("provinces", "pidx", r.get("pidx"), "provinceName", "province_name", "province_name_en"))), "amphur_name"));
    }

    /** True when the row of table with id column = id has a name column containing the sent field. */
    private boolean named(String table, String idColumn, String id, String field, String... nameColumns) {
        Map<String, String> r = store.find(table, idColumn, id);
        return r != null && Arrays.stream(nameColumns).anyMatch(c -> has(field, r.get(c)));
    }

    /** Sub-districts of district aIdx, else of every district of country cIdx. */
    private Object getSubDistrictLs() {
        return list("subDistrictLs", sorted(store.where("subDistricts", r -> (sent("aIdx").isEmpty() ? is("cIdx", countryOfAmphur(r.get("aidx"))) : sent("aIdx").equals(r.get("aidx")))
                && is("subId", r.get("sub_id")) && has("subDistrictName", r.get("sub_name")) && has("subDistrictNameEn", r.get("sub_name_en"))), "sub_name"));
    }

    private String countryOfProvince(String pidx) {
        Map<String, String> p = store.find("provinces", "pidx", pidx);
        return p == null ? "" : p.get("cidx");
    }

    private String countryOfAmphur(String aidx) {
        Map<String, String> a = store.find("amphurs", "aidx", aidx);
        return a == null ? "" : countryOfProvince(a.get("pidx"));
    }

    /** Sorted by the local name, or by the English one when languageFlag is "1". */
    private List<Map<String, String>> sorted(List<Map<String, String>> rows, String nameColumn) {
        String col = sent("languageFlag").equals("1") ? nameColumn + "_en" : nameColumn;
        rows.sort(Comparator.comparing(r -> r.getOrDefault(col, "")));
        return rows;
    }

    /** Copy of a customer or shop row with the names of its country, province, district and sub-district. */
    private Map<String, String> withPlace(Map<String, String> r, String subColumn, String countryKey) {
        Map<String, String> o = new LinkedHashMap<>(r);
        Map<String, String> c = store.find("countries", "id", r.get("cidx"));
        Map<String, String> p = store.find("provinces", "pidx", r.get("pidx"));
        Map<String, String> a = store.find("amphurs", "aidx", r.get("aidx"));
        Map<String, String> sd = store.find("subDistricts", "sub_id", r.get(subColumn));
        if (c != null) o.put(countryKey, c.get("nicename"));
        if (p != null) o.putAll(row("province_name", p.get("province_name"), "province_name_en", p.get("province_name_en")));
        if (a != null) o.putAll(row("amphur_name", a.get("amphur_name"), "amphur_name_en", a.get("amphur_name_en")));
        if (sd != null) o.putAll(row("sub_name", sd.get("sub_name"), "sub_name_en", sd.get("sub_name_en")));
        return o;
    }

    // ---- customers and shops

    /** A 13-digit id that is not yet a customer may be registered. */
    private Object checkCitizen() {
        if (!sent("citizenId").matches("\\d{13}")) return status(false, "citizenInvalid");
        Map<String, String> c = store.find("customers", "citizen_id", sent("citizenId"));
        return c != null ? status(false, "citizenExists", "customerId", c.get("customer_id")) : status(true, "citizenOk");
    }

    /** Shops of country cIdx whose code or name contains txtSearch. */
    private Object getShops() {
        return list("shopLs", store.where("shops", r -> is("cIdx", r.get("cidx")) && has("txtSearch", r.get("shop_code"), r.get("shop_name"), r.get("shop_name_eng")))
                .stream().map(r -> {
                    Map<String, String> o = withPlace(r, "sub_id", "country");
                    o.putAll(row("shopType", r.get("shop_type"), "shopFlag", r.get("shop_flag")));
                    return o;
                }).collect(Collectors.toList()));
    }

    /** Customers of country cidx (and shop sidx when sent) whose citizen id, phone or names contain txtSearch. */
    private Object getCustomers() {
        return list("customerLs", store.where("customers", r -> is("cidx", r.get("cidx")) && is("sidx", r.get("sidx"))
                && has("txtSearch", r.get("citizen_id"), r.get("tel_no"), r.get("first_name"), r.get("last_name"), r.get("first_name_en"), r.get("last_name_en")))
                .stream().map(r -> withPlace(r, "sub_district", "name")).collect(Collectors.toList()));
    }

    private Object registCustomer(byte[] file) {
        if (sent("firstName").isEmpty()) return status(false, "missingData");
        Map<String, String> old = sent("citizenId").isEmpty() ? null : store.find("customers", "citizen_id", sent("citizenId"));
        if (old != null) return status(false, "citizenExists", "customerId", old.get("customer_id"));
        Map<String, String> c = copy("citizenId", "citizen_id", "firstName", "first_name", "lastName", "last_name", "first_name_en", "first_name_en",
                "last_name_en", "last_name_en", "cIdx", "cidx", "pIdx", "pidx", "aIdx", "aidx", "subDistrict", "sub_district", "zip_code", "zip_code",
                "telNo", "tel_no", "email", "email", "address", "address", "address2", "address2", "address3", "address3", "userName", "create_by",
                "sex", "sex", "customer_flag", "customer_flag", "version", "pdpa_version", "agreementFlag", "pdpa_flag", "agreementFlag2", "pdpa_flag2",
                "sidx", "sidx", "picsignature", "picsignature");
        String id = store.insert("customers", "customer_id", c);
        if (file != null) store.files.put("customer:" + id, file);
        return status(true, "customerSaved", "customerId", id);
    }

    /** New shop (sub-dealer) with code S + 4-digit sidx; the registering user's shop is kept as sidx_request. */
    private Object registSubAd(byte[] file) {
        if (sent("shopName").isEmpty()) return status(false, "missingData");
        Map<String, String> shop = copy("shopName", "shop_name", "shopNameEn", "shop_name_eng", "ownerName", "owner_name", "ownerNameEn", "owner_name_en",
                "cIdx", "cidx", "pIdx", "pidx", "aIdx", "aidx", "subId", "sub_id", "zip_code", "zip_code", "telNo", "telNo", "email", "email",
                "address", "address", "address2", "address2", "address3", "address3", "userName", "create_by", "shopFlag", "shop_flag",
                "version", "agreement_version", "agreementFlag", "agreement_flag", "agreementFlag2", "agreement_flag2", "picsignature", "picsignature");
        Map<String, String> user = store.find("users", "userName", sent("userName"));
        shop.put("shop_type", "2");
        shop.put("sidx_request", user == null ? "" : user.get("sidx"));
        String sidx = store.insert("shops", "sidx", shop);
        shop.put("shop_code", String.format("S%04d", Integer.parseInt(sidx)));
        if (file != null) store.files.put("shop:" + sidx, file);
        return status(true, "shopSaved", "sidx", sidx, "shop_code", shop.get("shop_code"), "shop_name", shop.get("shop_name"));
    }

    // ---- bills and sales

    /** Opens a bill of shop sidx; status_flow "2" (ready) once the buyer (soldTo or customerId) is known, else "1". */
    private Object openBilling() {
        if (store.find("shops", "sidx", sent("sidx")) == null) return status(false, "shopNotFound");
        String id = newBill(sent("sidx"), sent("saleType"), sent("soldTo"), sent("customerId"));
        return status(true, "billOpened", "billingId", id);
    }

    private String newBill(String sidx, String saleType, String soldTo, String customerId) {
        return store.insert("bills", "bill_id", row("sidx", sidx, "sale_type", saleType, "sold_to", soldTo, "customer_id", customerId, "create_by", sent("userName"),
                "create_date", now(), "closed", "0", "status_flow", soldTo.isEmpty() && customerId.isEmpty() ? "1" : "2"));
    }

    /** Closes the bill; closing a closed bill again is fine (uploads resend it). */
    private Object closeBill() {
        Map<String, String> bill = store.find("bills", "bill_id", sent("billingId"));
        if (bill == null || !is("sidx", bill.get("sidx"))) return status(false, "billNotFound");
        bill.put("closed", "1");
        return status(true, "billClosed");
    }

    private Map<String, String> product() {
        return store.where("products", r -> sent("materialNo").equals(r.get("material_no")) && sent("engineNo").equals(r.get("engine_no"))).stream().findFirst().orElse(null);
    }

    private boolean sold(Map<String, String> p) {
        return store.rows("sales").stream().anyMatch(t -> t.get("engine_no").equals(p.get("engine_no")) && t.get("material_no").equals(p.get("material_no")) && t.get("delete_flag").equals("0"));
    }

    private Object checkProduct() {
        Map<String, String> p = product();
        if (p == null) return status(false, "productNotFound");
        if (sold(p)) return status(false, "productSold");
        Map<String, Object> st = status(true, "productOk", "engineNo", p.get("engine_no"), "modelName", p.get("model_name"), "product", p.get("product"));
        for (String l : LANGS) if (!l.equals("th")) first(st).put("product_" + l, p.getOrDefault("product_" + l, p.get("product_en")));
        return st;
    }

    /**
     * registWarranty (retail, to customerId) or wholeSale (to shop soldTo, status as the text "true"/"false"): the product must
     * exist and be unsold; the sale goes on bill billingId, which must be open (an empty billingId opens a bill).
     */
    private Object sale(boolean wholesale) {
        Map<String, Object> st = saleStatus(wholesale);
        if (wholesale) first(st).put("status", String.valueOf(first(st).get("status")));
        return st;
    }

    private Map<String, Object> saleStatus(boolean wholesale) {
        Map<String, String> p = product();
        if (p == null) return status(false, "productNotFound", "engineNo", sent("engineNo"), "errorId", "1");
        if (sold(p)) return status(false, "productSold", "engineNo", sent("engineNo"), "errorId", "2");
        String soldTo = wholesale ? sent("soldTo") : "", customer = wholesale ? "" : sent("customerId");
        if (wholesale && store.find("shops", "sidx", soldTo) == null) return status(false, "shopNotFound", "errorId", "3");
        if (!wholesale && !customer.isEmpty() && store.find("customers", "customer_id", customer) == null) return status(false, "customerNotFound", "errorId", "3");
        String billId = sent("billingId");
        Map<String, String> bill = billId.isEmpty() ? store.find("bills", "bill_id", newBill(sent("sidx"), wholesale ? "0" : "1", soldTo, customer)) : store.find("bills", "bill_id", billId);
        if (bill == null) return status(false, "billNotFound", "errorId", "4");
        if (bill.get("closed").equals("1")) return status(false, "billNotOpen", "errorId", "4");
        bill.put("status_flow", "2");
        String date = sent(wholesale ? "dateTime" : "purchaseDate");
        String idx = store.insert("sales", "idx", row("bill_id", bill.get("bill_id"), "sidx", sent("sidx"), "sold_to", soldTo, "customer_id", customer,
                "sale_type", wholesale ? "0" : "1", "engine_no", p.get("engine_no"), "material_no", p.get("material_no"), "purchase_date", date.isEmpty() ? now() : date,
                "location", sent("location"), "latitude", sent("latitude"), "longitude", sent("longitude"), "create_by", sent("userName"), "delete_flag", "0"));
        return status(true, "saleSaved", "engineNo", p.get("engine_no"), "modelName", p.get("model_name"), "idx", idx, "errorId", "0");
    }

    private Object cancelTransection() {
        Map<String, String> t = store.find("sales", "idx", sent("idx"));
        if (t == null) return status(false, "txNotFound");
        if (t.get("delete_flag").equals("1")) return status(false, "txAlreadyCancelled");
        t.put("delete_flag", "1");
        t.put("cancel_by", sent("userName"));
        return status(true, "txCancelled");
    }

    /**
     * Sales, newest first, filtered by every listed field that was sent non-empty. Status is Cancelled (cancelled sale),
     * Sold (bill closed) or Pending; a status other than those words (the bill screens send "2") does not filter.
     * shop_name is the seller's shop, or for bills (getTransectionLs4Mobile) the shop sold to.
     */
    private List<Map<String, String>> sales(boolean bills, String... filters) {
        List<String> sent = Arrays.stream(filters).filter(k -> !sent(k).isEmpty()).collect(Collectors.toList());
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : store.rows("sales")) {
            Map<String, String> r = saleRow(t, bills);
            boolean ok = true;
            for (String k : sent) {
                String x = sent(k), date = r.get("purchase_date").substring(0, Math.min(10, r.get("purchase_date").length()));
                switch (k) {
                    case "startDate": ok &= date.compareTo(x) >= 0; break;
                    case "endDate": ok &= date.compareTo(x) <= 0; break;
                    case "status": ok &= !Arrays.asList("Sold", "Pending", "Cancelled").contains(x) || x.equals(r.get("status")); break;
                    case "modelName": ok &= has(k, r.get("model_name")); break;
                    case "productName": ok &= has(k, r.get("product_name_th"), r.get("product_name_en"), r.get("init_name")); break;
                    default: ok &= x.equals(r.get(COLUMNS.get(k)));
                }
            }
            if (ok) out.add(r);
        }
        out.sort(Comparator.comparingInt((Map<String, String> r) -> Integer.parseInt(r.get("idx"))).reversed());
        return out;
    }

    private static final Map<String, String> COLUMNS = row("engineNo", "engine_no", "materialNo", "material_no", "sidx", "sidx", "saleType", "sale_type",
            "idx", "idx", "soldTo", "sold_to", "customerId", "customer_id", "billingId", "bill_id", "cIdx", "cidx", "userName", "create_by", "productType", "product_type");

    /** One sale with the keys of both SaleResponse.SaleItem and BillResponse.BillItem. */
    private Map<String, String> saleRow(Map<String, String> t, boolean bills) {
        Map<String, String> r = new LinkedHashMap<>(t);
        Map<String, String> bill = store.find("bills", "bill_id", t.get("bill_id"));
        Map<String, String> p = store.where("products", x -> x.get("engine_no").equals(t.get("engine_no")) && x.get("material_no").equals(t.get("material_no"))).get(0);
        Map<String, String> seller = store.find("shops", "sidx", t.get("sidx")), buyer = store.find("shops", "sidx", t.get("sold_to"));
        Map<String, String> c = store.find("customers", "customer_id", t.get("customer_id"));
        boolean ws = t.get("sale_type").equals("0");
        String status = t.get("delete_flag").equals("1") ? "Cancelled" : bill.get("closed").equals("1") ? "Sold" : "Pending";
        r.putAll(row("status", status, "status_flow", bill.get("status_flow"), "bill_flag", bill.get("closed"), "eidx", t.get("idx"),
                "saleTypeName", ws ? "Wholesale" : "Retail", "model_name", p.get("model_name"), "init_name", p.get("init_name"), "product_type", p.get("product_type"),
                "product_name_th", p.get("product")));
        for (String l : LANGS) if (!l.equals("th")) r.put("product_name_" + l, p.getOrDefault("product_" + l, p.get("product_en")));
        if (seller != null) r.putAll(row("shop_code", seller.get("shop_code"), "shop_name", seller.get("shop_name"), "shop_name_eng", seller.get("shop_name_eng"), "cidx", seller.get("cidx")));
        if (buyer != null) r.putAll(row("soldToName", buyer.get("shop_name"), "soldToEng", buyer.get("shop_name_eng"),
                "shop_flag", buyer.get("shop_flag"), "full_name", buyer.get("shop_name"), "telNo", buyer.get("telNo")));
        if (buyer != null && bills) r.put("shop_name", buyer.get("shop_name"));
        if (c != null) r.putAll(row("first_name", c.get("first_name"), "last_name", c.get("last_name"), "full_name", c.get("first_name") + " " + c.get("last_name"), "telNo", c.get("tel_no")));
        return r;
    }

    // ---- survey

    /** Stores an answer to question questionId; answerId, when sent, must be one of its level-1 choices. */
    private Object addMarkettingRecord() {
        if (store.find("surveys", "servey_id", sent("questionId")) == null) return status(false, "surveyNotFound");
        Map<String, String> choice = store.find("choices1", "ans_idx", sent("answerId"));
        if (!sent("answerId").isEmpty() && (choice == null || !choice.get("servey_id").equals(sent("questionId")))) return status(false, "answerNotFound");
        store.rows("answers").add(copy("questionId", "servey_id", "answerId", "ans_idx", "anidx", "anidx", "answerValue", "answer_value", "customerId", "customer_id",
                "billingId", "bill_id", "sidx", "sidx", "userName", "create_by", "serveyType", "servey_type"));
        return status(true, "answerSaved");
    }

    // ---- helpers

    /** A sent field, "" when absent. */
    private String sent(String field) {
        return fields.getOrDefault(field, "");
    }

    /** True when the field was not sent (or empty) or equals value. */
    private boolean is(String field, String value) {
        return sent(field).isEmpty() || sent(field).equals(value);
    }

    /** True when the field was not sent (or empty) or one of the values contains it, ignoring case. */
    private boolean has(String field, String... values) {
        String x = sent(field).toLowerCase();
        return x.isEmpty() || Arrays.stream(values).anyMatch(y -> y != null && y.toLowerCase().contains(x));
    }

    /** Sent fields copied under new names: pairs of (field, column). */
    private Map<String, String> copy(String... pairs) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) r.put(pairs[i + 1], sent(pairs[i]));
        return r;
    }

    private static Map<String, String> row(String... pairs) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) r.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        return r;
    }

    private static Map<String, Object> list(String key, List<?> rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, rows);
        return m;
    }

    /** {"message":[{status, message, message_en.._kh (text of messages row msgId, English where a language is missing), extras}]} */
    private Map<String, Object> status(boolean ok, String msgId, String... extras) {
        Map<String, String> texts = store.find("messages", "id", msgId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", ok);
        m.put("message", texts.get("en"));
        for (String l : LANGS) m.put("message_" + l, texts.getOrDefault(l, texts.get("en")));
        for (int i = 0; i < extras.length; i += 2) m.put(extras[i], extras[i + 1]);
        return list("message", List.of(m));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> first(Map<String, Object> status) {
        return ((List<Map<String, Object>>) status.get("message")).get(0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
