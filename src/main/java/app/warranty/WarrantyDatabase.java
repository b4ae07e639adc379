/*
 * Local SQLite store for a warranty app, covering location reference data (countries, provinces,
 * amphurs, subdistricts), shops, customers, signatures, agreements, billings and sale
 * transactions. Insert methods write rows with upload_flag "0", and the two transaction queries
 * later pick closed, undeleted, not-uploaded sales joined to the buyer's server id and to their
 * billing. markBillingUploaded then stores the server's billing id. A billing is created first and
 * its text id goes into each transaction's billing_id, so the inner joins can match them. Every
 * method opens the database through getWritableDatabase, and each query returns an open Cursor
 * that the caller must close.
 */
package app.warranty;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The helper creates or upgrades the schema the first time getWritableDatabase runs, so callers
 * never open the database themselves.
 */
public final class WarrantyDatabase extends SQLiteOpenHelper {
    public WarrantyDatabase(Context context) {
        // Version 3 is the schema version that onUpgrade migrates to. The null factory makes
        // queries return the platform's default cursors.
        super(context, "kubota_warranty.db", null, 3);
    }

    /**
     * Loads one province of reference data. pidx is the INTEGER PRIMARY KEY, so inserting a pidx
     * that already exists fails. insert then returns -1 and this method ignores it, which leaves
     * the first row in place.
     */
    public final void insertProvince(String pidx, String cidx, String nameTh, String deleteFlag, String code, String nameEn, String geographyId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("pidx", pidx);
        row.put("cidx", cidx);
        row.put("province_name", nameTh);
        row.put("delete_flag", deleteFlag);
        row.put("code", code);
        row.put("province_name_en", nameEn);
        row.put("geography_id", geographyId);
        db.insert("province", null, row);
    }

    /**
     * Saves a new local shop and returns true unless insert reports -1. All ids and flags arrive
     * as strings, and SQLite's INTEGER affinity stores numeric text such as "3" as the number 3.
     * That is why later comparisons such as upload_flag = 0 still match.
     */
    public final boolean insertRegistration(String shopName, String shopNameEn, String ownerName, String ownerNameEn, String cIdx, String pIdx, String aIdx, String subId, String zipCode, String telNo, String email, String address, String address2, String address3, String shopFlag, String agreementVersion, String agreementFlag, String agreementFlag2, String agreementCidx, String username) {
        // SimpleDateFormat uses the device's default time zone. The explicit create_date therefore
        // replaces the column's CURRENT_TIMESTAMP default, which would have been UTC.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("shop_name", shopName);
        row.put("shop_name_en", shopNameEn);
        row.put("owner_name", ownerName);
        row.put("owner_name_en", ownerNameEn);
        row.put("tel_no", telNo);
        row.put("email", email);
        row.put("cIdx", cIdx);
        row.put("pIdx", pIdx);
        row.put("aIdx", aIdx);
        row.put("subId", subId);
        row.put("zip_code", zipCode);
        row.put("shop_flag", shopFlag);
        row.put("address", address);
        row.put("address2", address2);
        row.put("address3", address3);
        row.put("userName", username);
        row.put("create_date", now);
        row.put("upload_flag", "0");
        // sidx_server starts NULL until the shop is uploaded, and shop_code starts empty. The
        // upload flag starts at "0".
        row.putNull("sidx_server");
        row.put("agreement_version", agreementVersion);
        row.put("agreement_flag", agreementFlag);
        row.put("agreement_flag2", agreementFlag2);
        row.put("agreement_cidx", agreementCidx);
        row.put("shop_code", "");
        // The shop id comes from AUTOINCREMENT. getLatestShop reads back the highest id, which is
        // how a caller can find the row it just added.
        long result = db.insert("shop", null, row);
        return result != -1;
    }

    /**
     * Saves one signature image path under idx and returns whether the insert succeeded.
     * upload_flag starts at "0", like every other locally created record.
     */
    public final boolean insertSignature(String idx, String name, String path, String username, String flag) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("idx", idx);
        row.put("name", name);
        row.put("path_img", path);
        row.put("create_date", now);
        row.put("username", username);
        row.put("upload_flag", "0");
        row.put("flag", flag);
        long result = db.insert("signature", null, row);
        return result != -1;
    }

    /**
     * Loads one subdistrict of reference data. As with provinces, a sub_id that already exists
     * makes the insert fail silently, because the -1 result is not checked.
     */
    public final void insertSubdistrict(String subId, String code, String nameTh, String nameEn, String lat, String lng, String aidx, String zipCode, String deleteFlag) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("sub_id", subId);
        row.put("code", code);
        row.put("sub_name", nameTh);
        row.put("sub_name_en", nameEn);
        row.put("latitude", lat);
        row.put("longitude", lng);
        row.put("aidx", aidx);
        row.put("zip_code", zipCode);
        row.put("delete_flag", deleteFlag);
        db.insert("subdistricts", null, row);
    }

    /**
     * Records one sale and returns false if insert gives -1. billingId should be an id from
     * insertBilling, because both transaction queries inner-join t.billing_id to billing.id and
     * drop rows that have no match.
     */
    public final boolean insertTransection(String sidx, String soldTo, String customerId, String materialNo, String engineNo, String dateTime, String location, String username, String lat, String lng, String saleType, String billingId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("sidx", sidx);
        row.put("sold_to", soldTo);
        row.put("customer_id", customerId);
        row.put("material_no", materialNo);
        row.put("engine_no", engineNo);
        row.put("date_time", dateTime);
        row.put("location", location);
        row.put("create_by", username);
        row.put("latitude", lat);
        row.put("longitude", lng);
        row.put("sale_type", saleType);
        row.put("upload_flag", "0");
        row.put("delete_flag", "0");
        row.put("billing_id", billingId);
        // close_bill starts at "0", and both transaction queries require close_bill = 1. A new
        // sale therefore stays out of the upload results until its close_bill is changed to 1.
        row.put("close_bill", "0");
        // The same location text is written to location and to address, and the upload queries
        // read it back as t.address.
        row.put("address", location);
        long result = db.insert("transection", null, row);
        return result != -1;
    }

    /**
     * Soft-deletes a sale by setting delete_flag to '1', so it drops out of both transaction
     * queries while the row stays in the table. A null id becomes the text "null", which matches
     * no row.
     */
    public final void deleteTransaction(String id) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE transection SET delete_flag = '1' WHERE id  = ?", new Object[]{String.valueOf(id)});
    }

    /**
     * Finds customers with this citizen id that were created under sidx. Example: type "0",
     * citizenId "123", sidx "5" gives WHERE citizen_id = '123' AND customer_flag = '1' AND
     * sidx_create = '5'.
     */
    public final Cursor queryCustomers(String type, String citizenId, String sidx) {
        SQLiteDatabase db = getWritableDatabase();

        String sql = "SELECT * FROM customer WHERE   citizen_id = ?  ";
        // type "0" maps to customer_flag '1', and every other non-null type maps to '0'. A null
        // type throws NullPointerException.
        if (type.equals("0"))
            sql = sql + "AND customer_flag = '1' ";
        else
            sql = sql + "AND customer_flag = '0' ";

        sql = sql + "AND sidx_create = ? ";
        // String.valueOf turns a null argument into the text "null". Such a lookup returns an
        // empty cursor rather than throwing.
        return db.rawQuery(sql, new String[]{String.valueOf(citizenId), String.valueOf(sidx)});
    }

    /**
     * Lists the amphurs of one province. The bound pidx text compares equal to the INTEGER column
     * because SQLite applies numeric affinity to the parameter.
     */
    public final Cursor queryAmphurs(String pIdx, String languageFlag) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "SELECT * FROM amphur WHERE pidx = ?";
        if (languageFlag.equals("0")) {
            // languageFlag "0" sorts by the amphur_name column, and any other value sorts by the
            // _en column. A null flag throws.
            sql = sql + " ORDER by amphur_name ASC";
        } else {
            sql = sql + " ORDER by amphur_name_en ASC";
        }
        return db.rawQuery(sql, new String[]{String.valueOf(pIdx)});
    }

    /**
     * Returns the latest agreement for one language. Because MAX is the only aggregate, SQLite
     * takes the bare columns (version, file_name, html) from the row with the highest id. So the
     * most recently inserted agreement for that language wins.
     */
    public final Cursor queryAgreements(String languageFlag) {
        SQLiteDatabase db = getWritableDatabase();
        // With no matching language the cursor still has exactly one row, and every column in it
        // is NULL. Callers must check for that rather than for an empty cursor.
        String selectQuery = "SELECT MAX(id) AS id, version, language_flag, file_name, html  FROM agreement WHERE language_flag = ? ";
        return db.rawQuery(selectQuery, new String[]{String.valueOf(languageFlag)});
    }

    /**
     * Callers read column 0 of the single row. ORDER BY and LIMIT do not change the result,
     * because an aggregate without GROUP BY already yields exactly one row.
     */
    public final Cursor getLatestBilling() {
        SQLiteDatabase db = getWritableDatabase();
        // billing.id is TEXT, so MAX compares strings, and this matches time order because every
        // id is the time as yyyyMMddHHmmssSSS (or, made earlier, yyyyMMddHHmm), most significant
        // digit first. On an empty table the cursor still holds one row whose value is NULL.
        String sql = "SELECT MAX(id) FROM billing ORDER by id DESC LIMIT 1 ";
        return db.rawQuery(sql, null);
    }

    /**
     * Returns one row holding the highest AUTOINCREMENT shop id. On an empty table that row holds
     * NULL.
     */
    public final Cursor getLatestShop() {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "SELECT MAX(id) FROM shop";
        return db.rawQuery(sql, null);
    }

    /**
     * Lists provinces of one country, sorted by Thai or English name by the same "0"/other rule as
     * queryAmphurs. A null languageFlag throws.
     */
    public final Cursor queryProvinces(String cIdx, String languageFlag) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "SELECT * FROM province WHERE cidx = ?";
        if (languageFlag.equals("0"))
            sql = sql + " ORDER by province_name ASC";
        else
            sql = sql + " ORDER by province_name_en ASC";
        return db.rawQuery(sql, new String[]{String.valueOf(cIdx)});
    }

    /**
     * Lists subdistricts of one amphur, sorted by the same language rule. A null languageFlag
     * throws.
     */
    public final Cursor querySubdistricts(String aIdx, String languageFlag) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = "SELECT * FROM subdistricts WHERE aidx = ?";
        if (languageFlag.equals("0"))
            sql = sql + " ORDER by sub_name ASC";
        else
            sql = sql + " ORDER by sub_name_en ASC";
        return db.rawQuery(sql, new String[]{String.valueOf(aIdx)});
    }

    /**
     * Builds the upload batch of customer sales for one shop sidx. A sale is left out while its
     * customer's cusid_server is NULL. Both insertCustomer and the migration leave it NULL, so a
     * customer must get a server id before its sales can upload.
     */
    public final Cursor queryCustomerTransections(String sidx, String transactionId) {
        SQLiteDatabase db = getWritableDatabase();

        // sidx is bound to t.sidx, and transactionId is bound to t.id. Only customer sales
        // (sale_type 1) appear, on a customer that has a cusid_server, on a billing of the same
        // type, closed, not uploaded and not deleted.
        String sql = "SELECT t.id,t.sidx, c.cusid_server " +
                "as sold_to_server, t.material_no, t.engine_no, t.date_time, t.address, " +
                "t.latitude, t.longitude, b.id as billing_id, b.billing_id_server " +
                "FROM transection t " +
                "INNER JOIN customer c on t.customer_id = c.id AND c.cusid_server is not NULL " +
                "INNER JOIN billing b on t.billing_id = b.id AND b.sale_type = 1 " +
                "WHERE t.sale_type = 1 AND t.sidx = ? AND close_bill = 1 AND t.upload_flag = 0 AND t.delete_flag = 0 ";

        // An empty id selects every pending transaction
        String[] args;
        // A null transactionId throws here. A null sidx becomes the text "null" through
        // String.valueOf and matches nothing.
        if (!transactionId.equals("")) {
            sql = sql + "AND t.id = ? ";
            args = new String[]{String.valueOf(sidx), transactionId};
        } else {
            args = new String[]{String.valueOf(sidx)};
        }

        // Returned columns alias the buyer's server id as sold_to_server, so this query and the
        // shop query give the same shape to one upload routine.
        return db.rawQuery(sql, args);
    }

    /**
     * The shop counterpart of queryCustomerTransections. A sale shows only once the buying shop
     * has a non-NULL sidx_server, which insertRegistration leaves NULL.
     */
    public final Cursor queryShopTransections(String sidx, String transactionId) {
        SQLiteDatabase db = getWritableDatabase();

        // sidx is bound to t.sidx, and transactionId is bound to t.id. Only shop sales (sale_type
        // 0) appear, joined through t.sold_to to shop.id, on a billing of the same type, closed,
        // not uploaded and not deleted.
        String sql = "SELECT t.id,t.sidx, " +
                "s.sidx_server as sold_to_server, t.material_no, t.engine_no" +
                ", t.date_time, t.address, t.latitude, t.longitude, b.id as billing_id, b.billing_id_server " +
                "FROM transection t " +
                "INNER JOIN shop s on t.sold_to = s.id AND s.sidx_server is not NULL " +
                "INNER JOIN billing b on t.billing_id = b.id AND b.sale_type = 0 " +
                "WHERE t.sale_type = 0 AND t.sidx = ? AND close_bill = 1 AND t.upload_flag = 0 AND t.delete_flag = 0 ";

        // An empty id selects every pending transaction
        String[] args;
        // A null transactionId throws here, and a null sidx binds as the text "null" and matches
        // nothing.
        if (!transactionId.equals("")) {
            sql = sql + "AND t.id = ? ";
            args = new String[]{String.valueOf(sidx), transactionId};
        } else {
            args = new String[]{String.valueOf(sidx)};
        }

        return db.rawQuery(sql, args);
    }

    /**
     * Creates a billing header and returns false if insert gives -1. The id is 17 digits (year
     * down to milliseconds), so a second call within the same millisecond repeats the TEXT primary
     * key. That insert fails and returns false.
     */
    public final boolean insertBilling(String sidx, String saleType, String buyerId) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        // The billing id is the current time to the millisecond
        String billingId = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(new Date());
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // The generated id is not returned. Callers that need it for insertTransection can read it
        // back through getLatestBilling.
        values.put("id", billingId);
        values.put("sidx", sidx);
        values.put("create_date", now);
        values.put("sale_type", saleType);
        values.put("upload_flag", "0");
        // saleType "0" records buyerId as the shop in sold_to, and any other type records it as
        // customer_id. This matches the shop and customer joins in the upload queries.
        if (saleType.equals("0")) {
            values.put("sold_to", buyerId);
            values.put("customer_id", "");
        } else {
            values.put("sold_to", "");
            values.put("customer_id", buyerId);
        }
        // billing_id_server stays empty until markBillingUploaded stores the server's id.
        values.put("billing_id_server", "");
        long result = db.insert("billing", null, values);
        return result != -1;
    }

    /**
     * Marks a billing as uploaded and saves the server's id for it. The transaction queries then
     * return that id as b.billing_id_server. A null argument becomes the text "null".
     */
    public final void markBillingUploaded(String id,String serverId) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE billing SET upload_flag = '1', billing_id_server = ? WHERE id  = ? ",
                new Object[]{String.valueOf(serverId), String.valueOf(id)});
    }

    /**
     * Sets the amphur data version on one version_location row. An id with no row changes nothing,
     * and no row is inserted.
     */
    public final void updateVersionAmphur(String id, String amphur) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE version_location SET amphur = ? WHERE id  = ?", new Object[]{amphur, String.valueOf(id)});
    }

    /**
     * Sets the province data version on one version_location row. As with the amphur update, an
     * unknown id changes nothing.
     */
    public final void updateVersionProvince(String id, String province) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE version_location SET province = ? WHERE id  = ?", new Object[]{province, String.valueOf(id)});
    }

    /**
     * Stores an agreement text for one language. The html column was added as BLOB by the
     * migration, but a String value is kept as TEXT. queryAgreements returns the row with the
     * highest id, so the last agreement stored per language is the one that is read back.
     */
    public final void insertAgreement(String version, String fileName, String languageFlag, String html) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("version", version);
        row.put("create_date", now);
        row.put("file_name", fileName);
        row.put("language_flag", languageFlag);
        row.put("html", html);
        db.insert("agreement", null, row);
    }

    /**
     * Sets the subdistrict data version on one version_location row, with the same no-row
     * behaviour as the other version updates.
     */
    public final void updateVersionSubdistricts(String id, String subdistricts) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("UPDATE version_location SET subdistricts = ? WHERE id  = ?", new Object[]{subdistricts, String.valueOf(id)});
    }

    /**
     * Loads one country with its explicit id. A duplicate id fails silently because the insert
     * result is ignored.
     */
    public final void insertCountry(String id, String iso, String name, String nicename, String iso3, String numcode, String phonecode, String deleteFlag) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("id", id);
        row.put("iso", iso);
        row.put("name", name);
        row.put("nicename", nicename);
        row.put("iso3", iso3);
        row.put("numcode", numcode);
        row.put("phonecode", phonecode);
        row.put("delete_flag", deleteFlag);
        db.insert("country", null, row);
    }

    /**
     * Saves a customer and returns whether the insert worked. Columns that only exist after the
     * migration (email, sidx_create, customer_flag and the *_name fields) are written here, so
     * this relies on the upgraded schema.
     */
    public final boolean insertCustomer(String citizenId, String firstName, String lastName, String phoneNo, String address, String address2, String address3, String cIdx, String pIdx, String aIdx, String sdIdx, String zipCode, String username, String sex, String agreementVersion, String agreementFlag, String agreementFlag2, String agreementCidx, String firstNameEn, String lastNameEn, String email, String cIdxName, String pIdxName, String aIdxName, String sdIdxName, String sIdx, String customerFlag) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        SQLiteDatabase db = getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("citizen_id", citizenId);
        row.put("first_name", firstName);
        row.put("last_name", lastName);
        row.put("tel_no", phoneNo);
        row.put("address", address);
        row.put("address2", address2);
        row.put("address3", address3);
        row.put("cidx", cIdx);
        row.put("pidx", pIdx);
        row.put("aidx", aIdx);
        row.put("sub_district", sdIdx);
        row.put("zip_code", zipCode);
        row.put("create_date", now);
        row.put("username", username);
        // cusid_server is not set and stays NULL, so this customer's sales are excluded from
        // queryCustomerTransections until a server id is stored.
        row.put("upload_flag", "0");
        row.put("sex", sex);
        row.put("agreement_version", agreementVersion);
        row.put("agreement_flag", agreementFlag);
        row.put("agreement_flag2", agreementFlag2);
        row.put("agreement_cidx", agreementCidx);
        row.put("first_name_en", firstNameEn);
        row.put("last_name_en", lastNameEn);
        row.put("customer_flag", customerFlag);
        // sidx_create and customer_flag are the two columns queryCustomers filters on besides
        // citizen_id.
        row.put("sidx_create", sIdx);
        row.put("email", email);
        row.put("cidx_name", cIdxName);
        row.put("pidx_name", pIdxName);
        row.put("aidx_name", aIdxName);
        row.put("sdidx_name", sdIdxName);
        long result = db.insert("customer", null, row);
        return result != -1;
    }

    /**
     * Builds the version 1 tables and then migrates them in the same call, so a fresh install and
     * an upgraded install end with one identical schema.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The country, province, amphur and subdistricts tables are created only here and are
        // never rebuilt by onUpgrade.
        db.execSQL("CREATE TABLE country (id INTEGER PRIMARY KEY, iso TEXT, name TEXT, nicename TEXT, iso3 TEXT, numcode TEXT, phonecode INTEGER,delete_flag INTEGER)");
        db.execSQL("CREATE TABLE province (pidx INTEGER PRIMARY KEY, code TEXT, province_name TEXT, province_name_en TEXT,geography_id INTEGER, cidx INTEGER, delete_flag INTEGER)");
        db.execSQL("CREATE TABLE amphur (aidx INTEGER PRIMARY KEY, code INTEGER, pidx INTEGER, amphur_name TEXT, amphur_name_en TEXT, delete_flag INTEGER)");
        db.execSQL("CREATE TABLE subdistricts (sub_id INTEGER PRIMARY KEY, code INTEGER, sub_name TEXT, sub_name_en TEXT, latitude NUMERIC,longitude NUMERIC, aidx INTEGER, zip_code TEXT, delete_flag INTEGER)");
        // This version 1 layout has customer_id and lacks most name and address columns. The
        // migration renames customer_id to cusid_server and adds the rest.
        db.execSQL("CREATE TABLE customer (id INTEGER PRIMARY KEY AUTOINCREMENT, citizen_id TEXT, first_name TEXT, last_name TEXT, tel_no TEXT," +
                "address TEXT, cidx INTEGER, pidx INTEGER, aidx INTEGER, sub_district INTEGER, create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP, username TEXT, customer_id INTEGER,upload_flag INTEGER, sex INTEGER, agreement_version INTEGER, agreement_flag INTEGER, agreement_flag2 INTEGER, agreement_cidx INTEGER)");
        db.execSQL("CREATE TABLE signature  (id INTEGER PRIMARY KEY AUTOINCREMENT, sidx INTEGER, name TEXT, path_img TEXT, create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP, username TEXT, upload_flag INTEGER)");
        db.execSQL("CREATE TABLE shop  (id INTEGER PRIMARY KEY AUTOINCREMENT, shop_name TEXT,  owner_name TEXT, tel_no TEXT, address TEXT, " +
                "cIdx INTEGER, pIdx INTEGER, aIdx INTEGER, subId INTEGER, userName TEXT, create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP, upload_flag INTEGER, map_id INTEGER, email TEXT, " +
                "owner_name_en TEXT,shop_name_en TEXT, shop_flag TEXT, agreement_version INTEGER, agreement_flag INTEGER, agreement_flag2 INTEGER, agreement_cidx INTEGER, shop_code TEXT)");
        // billing.id is TEXT from the start, which lets insertBilling store the 17-digit time
        // string as its key.
        db.execSQL("CREATE TABLE billing  (id TEXT PRIMARY KEY, sidx INTEGER, create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP, sale_type INTEGER,upload_flag INTEGER)");
        db.execSQL("CREATE TABLE transection (id INTEGER PRIMARY KEY AUTOINCREMENT, sidx INTEGER, sold_to INTEGER, customer_id INTEGER, material_no TEXT, engine_no TEXT, date_time TEXT, location TEXT, create_by TEXT, latitude NUMERIC, longitude NUMERIC, sale_type INTEGER, upload_flag INTEGER, delete_flag INTEGER, billing_id INTEGER)");
        db.execSQL("CREATE TABLE version_location (id INTEGER PRIMARY KEY AUTOINCREMENT, province INTEGER, amphur INTEGER, subdistricts INTEGER)");
        db.execSQL("CREATE TABLE agreement (id INTEGER PRIMARY KEY AUTOINCREMENT, version INTEGER, create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP, file_name TEXT, language_flag INTEGER)");
        db.execSQL("CREATE TABLE database_version (id INTEGER PRIMARY KEY AUTOINCREMENT, version_old INTEGER, version_new INTEGER,create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
        // Build the first schema, then migrate it to the current one
        onUpgrade(db, 1, 3);
    }


    /**
     * Each table is rebuilt in four steps: create the new layout as *_tmp, copy the old rows with
     * explicit ids, drop the old table, then rename. Keeping the ids preserves every sold_to,
     * customer_id and billing_id reference between tables.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The rebuild takes a version 1 schema to the current one; a version 2 database already
        // has it. SQLiteOpenHelper runs it inside its open transaction, so a failing statement
        // rolls back every table.
        if (oldVersion < 2 && (newVersion == 2 || newVersion == 3)) {
            // marketing_survey is dropped if present. IF EXISTS makes this a no-op on databases
            // that never had it.
            db.execSQL("DROP TABLE IF EXISTS marketing_survey");
            db.execSQL("CREATE TABLE version_location_tmp(id INTEGER PRIMARY KEY AUTOINCREMENT, province INTEGER, amphur INTEGER, subdistricts INTEGER, country INTEGER, create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
            // Existing location version rows get country 0 and a NULL create_date, because the
            // copy supplies those values explicitly instead of using the column default.
            db.execSQL("INSERT INTO version_location_tmp (id,province,amphur,subdistricts,country,create_date)select id, province,amphur,subdistricts,0,null from version_location");
            db.execSQL("DROP TABLE IF EXISTS version_location");
            db.execSQL("ALTER TABLE version_location_tmp RENAME TO version_location");
            db.execSQL("CREATE TABLE shop_tmp  (id INTEGER PRIMARY KEY AUTOINCREMENT, shop_name TEXT, owner_name TEXT, tel_no TEXT, address TEXT," +
                    " cIdx INTEGER, pIdx INTEGER, aIdx INTEGER, subId INTEGER, userName TEXT, create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP, upload_flag INTEGER DEFAULT 0, sidx_server INTEGER," +
                    " email TEXT, owner_name_en TEXT, shop_name_en TEXT, shop_flag TEXT," +
                    " agreement_version INTEGER, agreement_flag INTEGER, agreement_flag2 INTEGER, agreement_cidx INTEGER, shop_code TEXT," +
                    " address2 TEXT, address3 TEXT, zip_code TEXT)");
            // The old map_id values move into sidx_server. The new address2, address3 and zip_code
            // columns are filled with empty strings.
            db.execSQL("insert into shop_tmp(id,shop_name,owner_name,tel_no,address,cIdx,pIdx,aIdx,subId,userName,create_date,upload_flag,sidx_server,email,owner_name_en,shop_name_en,shop_flag,agreement_version,agreement_flag,agreement_flag2,agreement_cidx,shop_code,address2,address3,zip_code)select id,shop_name,owner_name,tel_no,address,cIdx,pIdx,aIdx,subId,userName,create_date,upload_flag,map_id,email,owner_name_en,shop_name_en,shop_flag,agreement_version,agreement_flag,agreement_flag2,agreement_cidx,shop_code,'','','' from shop ");
            db.execSQL("DROP TABLE IF EXISTS shop");
            db.execSQL("ALTER TABLE shop_tmp RENAME TO shop");
            db.execSQL("CREATE TABLE signature_tmp  (id INTEGER PRIMARY KEY AUTOINCREMENT, idx INTEGER, name TEXT, path_img TEXT, create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP, username TEXT, upload_flag INTEGER DEFAULT 0, flag INTEGER DEFAULT 1)");
            // The old sidx column is copied into idx. flag becomes NULL rather than its DEFAULT 1,
            // because the SELECT supplies null explicitly.
            db.execSQL("insert into signature_tmp (id,idx,name,path_img,create_date,username,upload_flag,flag) select id,sidx,name,path_img,create_date,username,upload_flag,null from signature ");
            db.execSQL("DROP TABLE IF EXISTS signature");
            db.execSQL("ALTER TABLE signature_tmp RENAME TO signature");
            db.execSQL("CREATE TABLE customer_tmp (id INTEGER PRIMARY KEY AUTOINCREMENT, citizen_id TEXT, first_name TEXT, last_name TEXT, tel_no TEXT,address TEXT," +
                    " cidx INTEGER, pidx INTEGER, aidx INTEGER, sub_district INTEGER, create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP, username TEXT, cusid_server INTEGER,upload_flag INTEGER DEFAULT 0," +
                    " sex INTEGER, agreement_version INTEGER, agreement_flag INTEGER, agreement_flag2 INTEGER, agreement_cidx INTEGER," +
                    " zip_code TEXT, address2 TEXT, address3 TEXT,first_name_en TEXT, last_name_en TEXT, customer_flag INTEGER, map_signature INTEGER,sidx_create INTEGER, email TEXT, cidx_name TEXT,pidx_name TEXT,aidx_name TEXT,sdidx_name TEXT)");
            // The old customer_id becomes cusid_server. Every added column, customer_flag and
            // sidx_create included, is NULL for migrated customers, so queryCustomers with either
            // type does not match them.
            db.execSQL("insert into customer_tmp (id,citizen_id,first_name,last_name,tel_no,address,cidx,pidx,aidx,sub_district,create_date,username,cusid_server,upload_flag,sex,agreement_version,agreement_flag,agreement_flag2,agreement_cidx)select id,citizen_id,first_name,last_name,tel_no,address,cidx,pidx,aidx,sub_district,create_date,username,customer_id,upload_flag,sex,agreement_version,agreement_flag,agreement_flag2,agreement_cidx from customer ");
            db.execSQL("DROP TABLE IF EXISTS customer");
            db.execSQL("ALTER TABLE customer_tmp RENAME TO customer");
            db.execSQL("CREATE TABLE billing_tmp  (id TEXT PRIMARY KEY, sidx INTEGER, create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP, sale_type INTEGER, upload_flag INTEGER DEFAULT 0" +
                    ", sold_to INTEGER DEFAULT 0, billing_id_server TEXT, customer_id INTEGER DEFAULT 0)");
            // Migrated billings get the column defaults: sold_to 0, customer_id 0 and a NULL
            // billing_id_server.
            db.execSQL("insert into billing_tmp (id, sidx, create_date, sale_type, upload_flag) select id, sidx, create_date, sale_type, upload_flag from billing ");
            db.execSQL("DROP TABLE IF EXISTS billing");
            db.execSQL("ALTER TABLE billing_tmp RENAME TO billing");
            db.execSQL("CREATE TABLE transection_tmp (id INTEGER PRIMARY KEY AUTOINCREMENT, sidx INTEGER DEFAULT 0, sold_to INTEGER DEFAULT 0, customer_id INTEGER DEFAULT 0" +
                    ", material_no TEXT, engine_no TEXT, date_time TEXT, location TEXT, create_by TEXT, latitude NUMERIC, longitude NUMERIC, sale_type INTEGER" +
                    ", upload_flag INTEGER, delete_flag INTEGER, billing_id TEXT, close_bill INTEGER,address TEXT)");
            // billing_id changes from INTEGER to TEXT so it can match billing.id. close_bill and
            // address are not copied and stay NULL, so migrated sales never meet close_bill = 1 in
            // the upload queries.
            db.execSQL("INSERT INTO transection_tmp (id,sidx,sold_to,customer_id,material_no,engine_no,date_time,location,create_by,latitude,longitude,sale_type,upload_flag,delete_flag,billing_id) select id,sidx,sold_to,customer_id,material_no,engine_no,date_time,location,create_by,latitude,longitude,sale_type,upload_flag,delete_flag,billing_id from transection ");
            db.execSQL("DROP TABLE IF EXISTS transection");
            db.execSQL("ALTER TABLE transection_tmp RENAME TO transection");
            db.execSQL("CREATE TABLE agreement_tmp (id INTEGER PRIMARY KEY AUTOINCREMENT, version INTEGER, create_date TIMESTAMP DEFAULT CURRENT_TIMESTAMP, file_name TEXT, language_flag INTEGER, html BLOB)");
            // Migrated agreements get a NULL html, which queryAgreements returns as is.
            db.execSQL("INSERT INTO agreement_tmp (id,version,create_date,file_name,language_flag) select id,version,create_date,file_name,language_flag from agreement ");
            db.execSQL("DROP TABLE IF EXISTS agreement");
            db.execSQL("ALTER TABLE agreement_tmp RENAME TO agreement");
        }
    }
    /**
     * Loads one amphur of reference data. aidx is the primary key, so a repeated aidx is rejected
     * and the -1 result is ignored.
     */
    public final void insertAmphur(String aIdx, String pIdx, String code, String amphurName, String amphurNameEn, String deleteFlag) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("aidx", aIdx);
        row.put("pidx", pIdx);
        row.put("code", code);
        row.put("amphur_name", amphurName);
        row.put("amphur_name_en", amphurNameEn);
        row.put("delete_flag", deleteFlag);
        db.insert("amphur", null, row);
    }
}
