/*
 * Stores the app's local data in one SQLite file: a nested SQLiteOpenHelper builds every table and
 * seeds the trade lookup rows, and the outer class offers insert, update, delete and query helpers
 * for shop and coupon history, favourites, ticket history, push messages, welcome background
 * images, area filters, traffic search history and game search history. Most helpers use the
 * shared db field, so open() must have set it before they run. The traffic, game and area methods
 * reopen db themselves when it is null or closed, and most of them close it again before
 * returning. The background image methods take the helper's connection directly and close it in
 * finally, and the push-message insert runs on its own thread with a second helper. A version
 * change drops and recreates every table onCreate creates by name, so stored rows do not survive
 * an upgrade.
 */
package cn.com.altara.client12580.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.com.altara.client12580.model.Coupon;
import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.GameModel;
import cn.com.altara.client12580.model.GoodsCategory;
import cn.com.altara.client12580.model.HistoryTicket;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.model.ShopDetail;
import cn.com.altara.client12580.model.TrafficHistoryModel;
import cn.com.altara.client12580.model.WelcomeBackImageModel;
import cn.com.altara.client12580.push.model.PushDModel;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance owns one DatabaseHelper. Whatever connection sits in the public db field, whether
 * set by open(), by the reopen checks or by setDb, is the one the shop, coupon, ticket and message
 * methods write to.
 */
public class DBAdapter {

    /**
     * Filled with Timestamp.toString text on every shop, coupon and ticket insert or update. That
     * text runs from year down to fractions of a second, so sorting it in descending text order
     * lists the newest rows first.
     */
    public static final String KEY_TIME ="time";
    /**
     * Column of the traffic history table. SQLite compares column names without regard to case, so
     * the lowercase "city" in cleanTrafficHistory refers to this same column.
     */
    public static final String CITY = "CITY";
    public static final String ID = "id";
    //商铺
    public static final String SHOP_ID = "ID";
    public static final String SHOP_NAME = "NAME";
    public static final String SHOP_PHOTO = "PHOTO";
    public static final String SHOP_SCORE = "SCORE";
    public static final String SHOP_GRADE = "GRADE";
    public static final String SHOP_ADDRESS = "ADDRESS";
    public static final String SHOP_REGION = "SHOP_REGION";
    public static final String SHOP_TRADE= "SHOP_TRADE";
    //优惠券
    public static final String COUPON_ID="COUPON_ID";
    public static final String COUPON_NAME= "COUPON_NAME";
    public static final String COUPON_PHOTO= "COUPON_PHOTO";
    public static final String COUPON_DISCOUNT= "COUPON_DISCOUNT";
    public static final String COUPON_END_TIME= "COUPON_END_TIME";
    /**
     * Filled from Coupon.leaveCnt. Other coupon columns also take differently named fields: the
     * photo comes from bimg, the address from shopAddress and the phone from shopTele.
     */
    public static final String COUPON_RE_NUM = "COUPON_RE_NUM";
    public static final String COUPON_TRADE= "COUPON_TRADE";
    public static final String COUPON_REGION= "COUPON_REGION";
    public static final String COUPON_DOWNCNT="COUPON_DOWNCNT";
    public static final String COUPON_ADDRESS= "COUPON_ADDRESS";
    public static final String COUPON_PHONE= "COUPON_PHONE";
    //票务历史记录
    public static final String TICKET_ID = "TICKET_ID";
    public static final String START_LOC = "START_LOC";
    public static final String END_LOC = "END_LOC";
    public static final String START_STA = "START_STA";
    public static final String START_STA_CODE = "START_STA_CODE";
    public static final String END_STA = "END_STA";
    public static final String END_STA_CODE = "END_STA_CODE";

    // push messageTABLE
    /** 消息ID **/
    public static final String MESSAGE_ID = "MESSAGE_ID";
    /** 消息内容 **/
    public static final String M_CONTENT = "M_CONTENT";
    /** 消息时间 **/
    public static final String M_TIME = "M_TIME";
    /** 消息状态 **/
    public static final String M_STATUS = "M_STATUS";


    /**
     * Every table lives in this one file. The second helper built in insertMessageInfo opens the
     * same file with the same version, so both connections see the same schema.
     */
    public static final String DATABASE_NAME = "ShopHistory.db";
    /**
     * Recent-shop table. insert(Shop) keeps it to at most 20 rows as long as rows arrive only
     * through that method.
     */
    private static final String DATABASE_TABLE = "ShopLastView";
    /**
     * List cache table with untyped columns. clearList empties it along with the shop list, team
     * buy, voucher and goods tables.
     */
    private static final String COUPON_LIST_TABLE = "CouponListInfo";
    /**
     * Shop list cache with untyped columns, emptied by clearList.
     */
    private static final String SHOP_LIST_TABLE="ShopListHistoryInfo";
    private static final String QR_NEAR_SHOP_TABLE = "QRNearShopInfo";
    private static final String QR_NEAR_COUPON_TABLE= "QRNearCouponInfo";
    private static final String COLLECT_SHOP_TABLE = "CollectShopInfo";
    private static final String COLLECT_COUPON_TABLE = "CollectCouponInfo";
    /**
     * clearTicketHistory drops this table and recreates it from TICKET_HISTORY_TABLE_CREATE, so
     * the statement and the name must stay in step.
     */
    private static final String TICKET_HISTORY_TABLE = "TicketHistoryInfo";
    private static final String PUSH_MESSAGE_TABLE = "PushMessageInfo";
    private static final String SEARCH_HISTORY_TABLE = "SearchHistoryInfo";
    private static final String AM_PM_BUYING_ALRM_TABLE = "AmPmAlarmInfo";
    //commbuy表
    private static final String TEAM_BUY_TABLE = "teamBuyBean";
    /**
     * clearList empties this table and the two around it, and their CREATE statements appear
     * further down next to getAreaFromFilter.
     */
    private static final String VOUCHER_TABLE = "voucherBean";
    private static final String GOOD_TABLE = "goodTable";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing file, and onUpgrade drops
     * and rebuilds all tables, so history and favourites are lost. Lowering it makes opening fail,
     * because no onDowngrade is overridden and the default one throws.
     */
    private static final int DATABASE_VERSION = 52;
    
    /**
     * Traffic history column holding the search kind as text. insertTrafficHistory stores
     * String.valueOf(kind), so its deletes compare against quoted digits such as '1'.
     */
    public static final String KIND = "KIND";
    private static final String SHQ_AT_HISTORY_TABLE = "AtHistoryInfo";
    /**
     * Created in onCreate and dropped in onUpgrade like the other tables. Every column is declared
     * not null, so an insert that leaves one out fails.
     */
    private static final String SHQ_AT_HISTORY_TABLE_CREATE = "create table "
            + SHQ_AT_HISTORY_TABLE
            + "( "
            + "nickname text not null, attime TIMESTAMP not null, userid text not null, type text not null,img text not null,sex text not null);";
    
    /**
     * Kept so the thread in insertMessageInfo can build a second DatabaseHelper on the same
     * database file.
     */
    private final Context context;

    //优惠券列表历史的创建语句
    private static final String COUPONHISTORYLIST_CREATE =
        "CREATE TABLE IF NOT EXISTS "+COUPON_LIST_TABLE+" (id,head ,name ,discount,otherInfo,trade,tv_distance,areaCode)";

    //商铺列表历史的创建语句
    private static final String SHOPHISTORYLIST_CREATE =
        "CREATE TABLE IF NOT EXISTS "+SHOP_LIST_TABLE+" (id ,img,name, grade,coupon,region,trade,space ,areaCode)";

    //最近浏览的商铺
    private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE
            + " (ID text not null, NAME text not null, PHOTO text not null, SCORE text not null, GRADE text not null, ADDRESS text not null, SHOP_REGION text not null, SHOP_TRADE text not null, time TIMESTAMP not null);";

    /**
     * Uses the same column layout as the recent-shop and collected-shop tables, so the
     * ContentValues from validateInsertShopInfo fit all three.
     */
    private static final String QR_NEAR_SHOP_TABLE_CREATE = "create table " + QR_NEAR_SHOP_TABLE
            + " (ID text not null, NAME text not null, PHOTO text not null, SCORE text not null, GRADE text not null, ADDRESS text not null, SHOP_REGION text not null, SHOP_TRADE text not null, time TIMESTAMP not null);";

    /**
     * Nearby coupon table. It holds id, name, photo, discount, end time, remaining count and time,
     * all declared not null.
     */
    private static final String QR_NEAR_COUPON_TABLE_CREATE = "create table " + QR_NEAR_COUPON_TABLE
            + " (COUPON_ID text not null, COUPON_NAME text not null, COUPON_PHOTO text not null, COUPON_DISCOUNT text not null, COUPON_END_TIME text not null, COUPON_RE_NUM text not null, time TIMESTAMP not null);";

    /**
     * Collected coupon table. It has a column for every value validateInsertCouponInfo puts, and
     * every column is not null.
     */
    private static final String COLLECT_COUPON_TABLE_CREATE = "create table " + COLLECT_COUPON_TABLE
            + " (COUPON_ID text not null, COUPON_NAME text not null, COUPON_PHOTO text not null, COUPON_DISCOUNT text not null, COUPON_END_TIME text not null, COUPON_RE_NUM text not null, COUPON_TRADE text not null, COUPON_REGION text not null, COUPON_DOWNCNT text not null, COUPON_ADDRESS text not null, COUPON_PHONE text not null, time TIMESTAMP not null);";

    /**
     * Same layout as the recent-shop table, so the same shop validation feeds both inserts and
     * updates here.
     */
    private static final String COLLECT_SHOP_TABLE_CREATE = "create table " + COLLECT_SHOP_TABLE
            + " (ID text not null, NAME text not null, PHOTO text not null, SCORE text not null, GRADE text not null, ADDRESS text not null, SHOP_REGION text not null, SHOP_TRADE text not null, time TIMESTAMP not null);";

    /**
     * Ticket history table. The columns match validateInsertTicket and updateTicket one for one,
     * time included.
     */
    private static final String TICKET_HISTORY_TABLE_CREATE = "create table " + TICKET_HISTORY_TABLE
            + " (TICKET_ID text not null, START_LOC text not null, END_LOC text not null, START_STA text not null, START_STA_CODE text not null, END_STA text not null, END_STA_CODE text not null, time TIMESTAMP not null);";

    /**
     * M_TIME holds whatever PushDModel.createTime supplies, and the message queries sort on it.
     * M_STATUS is '0' for rows that queryAllMessageInfo returns and is set to '1' by
     * updateMessage.
     */
    private static final String PUSH_MESSAGE_TABLE_CREATE = "create table " + PUSH_MESSAGE_TABLE
            + " (MESSAGE_ID text not null , M_CONTENT text not null, M_TIME TIMESTAMP not null, M_STATUS text not null);";

    /**
     * Search history table with key, time, type and number columns, all declared not null.
     */
    private static final String SEARCH_HISTORY_TABLE_CREATE = "create table " + SEARCH_HISTORY_TABLE
            + "( searckkey text not null, searchtime TIMESTAMP not null, searchtype text not null, number text not null);";

    /**
     * Last column of the traffic history table. queryTrafficHistory reads it by position, at index
     * 12.
     */
    public static final String LINENO = "LINENO";

    /**
     * Builds the schema the first time the file is opened and rebuilds it on any version change.
     * Both the adapter's helper and the one in insertMessageInfo's thread are instances of this
     * class on the same name and version.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            // A null cursor factory makes SQLite hand back its default cursor type.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the file has no schema yet. SQLiteOpenHelper wraps it in a transaction,
         * so any statement that throws rolls back the whole schema and the open call fails.
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(DATABASE_CREATE);
            db.execSQL(COUPONHISTORYLIST_CREATE);
            db.execSQL(SHOPHISTORYLIST_CREATE);
            db.execSQL(QR_NEAR_SHOP_TABLE_CREATE);
            db.execSQL(QR_NEAR_COUPON_TABLE_CREATE);
            db.execSQL(COLLECT_COUPON_TABLE_CREATE);
            db.execSQL(COLLECT_SHOP_TABLE_CREATE);
            db.execSQL(TICKET_HISTORY_TABLE_CREATE);
            db.execSQL(PUSH_MESSAGE_TABLE_CREATE);
            db.execSQL(SEARCH_HISTORY_TABLE_CREATE);

            db.execSQL(AM_PM_BUYING_ALARM_TABLE_CREATE);
            // The category table is created from a literal rather than a constant, and onUpgrade
            // drops it by the same literal name, so renaming it means changing both places.
            db.execSQL("create table 'category'  ( id text , parent_id text , name text, drawable_name text, selected_drawable_name text  ) ");
            db.execSQL(BACKGROUND_TABLE_CREATE);
            db.execSQL(TEAM_BUY_TABLE_CREATE);
            db.execSQL(VOUCHER_TABLE_CREATE);
            db.execSQL(GOOD_TABLE_CREATE);
            db.execSQL(TRAFFIC_HISTORY_CREATE);
            db.execSQL(SHQ_AT_HISTORY_TABLE_CREATE);
            db.execSQL(SEARCH_GAME_CREATE);

            // The statements from GoodsCategory.sqls run only after every table above exists, each
            // executed as it is.
            for (int i = 0; i < GoodsCategory.sqls.length; i++)
            {
                db.execSQL(GoodsCategory.sqls[i]);
            }


            // The trade table has to exist before the seed loop below. Its AUTOINCREMENT id
            // numbers the seeded rows in array order.
            db.execSQL(TRADE_TABLE_CREATE);
            // Each statement inserts one seed row. Because this runs only in onCreate, edits to
            // TRADE_CMD reach existing installs only after a version change triggers onUpgrade.
            for(int i = 0; i< TRADE_CMD.length; i++)
                db.execSQL(TRADE_CMD[i]);
        }

        /**
         * oldVersion and newVersion are ignored, so an upgrade from any earlier version performs
         * the same drop and full rebuild.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion)
        {
            // IF EXISTS lets the drops succeed even when an older schema never had a given table.
            db.execSQL("DROP TABLE IF EXISTS "+COUPON_LIST_TABLE);
            db.execSQL("DROP TABLE IF EXISTS "+SHOP_LIST_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + QR_NEAR_SHOP_TABLE);
            db.execSQL("DROP TABLE IF EXISTS "+ QR_NEAR_COUPON_TABLE);
            db.execSQL("DROP TABLE IF EXISTS "+ COLLECT_SHOP_TABLE);
            db.execSQL("DROP TABLE IF EXISTS "+ COLLECT_COUPON_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + TICKET_HISTORY_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + PUSH_MESSAGE_TABLE);
            // Literal name matching the inline create in onCreate.
            db.execSQL("DROP TABLE IF EXISTS category");
            db.execSQL("DROP TABLE IF EXISTS " + SEARCH_HISTORY_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + AM_PM_BUYING_ALRM_TABLE);
            // Dropped by literal name because the trade table has no name constant, only a CREATE
            // string.
            db.execSQL("DROP TABLE IF EXISTS trade");


            // These drops cover the tables whose CREATE constants sit later in the class. Since
            // onCreate uses plain create table for most tables, any table left undropped would
            // make the rebuild below throw.
            db.execSQL("DROP TABLE IF EXISTS " + BACKGROUND_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + TEAM_BUY_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + VOUCHER_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + GOOD_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + TRAFFIC_HISTORY_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + SHQ_AT_HISTORY_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + SEARCH_GAME);

            // Recreating through onCreate also reruns the trade seed inserts and the
            // GoodsCategory.sqls statements, so the lookup data comes back along with the empty
            // tables.
            onCreate(db);
        }

    }

    /**
     * Uses db directly, so open() must have run first. Dropping and recreating empties the table
     * and also resets it to the current CREATE statement.
     */
    public void clearTicketHistory(){
        db.execSQL("DROP TABLE IF EXISTS " + TICKET_HISTORY_TABLE);
        db.execSQL(TICKET_HISTORY_TABLE_CREATE);
    }

    /**
     * Set once in the constructor. Both open() and the background image methods obtain their
     * connections from this helper.
     */
    private DatabaseHelper DBHelper;
    /**
     * Null until open() or one of the reopen checks sets it. close() and the per-method db.close()
     * calls leave the reference in place but closed, which is why several methods test isOpen() as
     * well as null.
     */
    public SQLiteDatabase db;

    /**
     * Only builds the helper. No database file is touched until open() or some other method asks
     * the helper for a connection.
     */
    public DBAdapter(Context ctx)
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Empties the list cache tables while keeping their structure, then closes the helper.
     */
    public void clearList(){

        // Reopens only when db is null. A reference already closed by an earlier close() passes
        // this check unchanged, so callers are expected to have db either null or open.
        if (db == null) {
            open();
        }
        // delete with a null where clause removes every row of the table.
        db.delete(TEAM_BUY_TABLE, null, null);
        db.delete(VOUCHER_TABLE, null, null);
        db.delete(GOOD_TABLE, null, null);
        db.delete(COUPON_LIST_TABLE, null, null);
        db.delete(SHOP_LIST_TABLE, null, null);

        // Closes the helper's connection, and db then refers to a closed database until open()
        // runs again.
        close();

    }

    //open the database
    public DBAdapter open() throws SQLException
    {
        // On first call this creates the file or runs onUpgrade as needed. Returning this lets
        // callers write new DBAdapter(ctx).open() in a single expression.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    //close the database
    public void close()
    {
        // Closes the helper's cached connection. The db field still points at it, so methods
        // without a reopen check need open() again.
        DBHelper.close();
    }
    /**
     * Runs the statement as given on the shared connection, with no bind arguments, and needs
     * open() first.
     */
    public void execSQL(String sql){
        db.execSQL(sql);
    }

    /**
     * Adds a shop to the recent-shop table, keeping a single copy of each shop and at most 20
     * rows. For example, with 20 rows whose oldest has id 7 and an incoming shop 3 that is already
     * stored, it removes 7, removes the old 3, then inserts 3 again, leaving 19 rows. With only 5
     * rows no row is evicted. It returns the new row id, or -1 when validation fails or the insert
     * fails.
     */
    public long insert(Shop shop)
    {
        long t = -1;
        String tempid = "";
        // Every field except score must be non-null and non-empty. Otherwise the method returns -1
        // without touching the database.
        if (shop != null && shop.id != null && shop.id.length() > 0
                && shop.name != null && shop.name.length() > 0 && shop.photo != null
                && shop.photo.length() > 0 && shop.grade != null && shop.grade.length() > 0
                && shop.address != null && shop.address.length() > 0 && shop.region != null
                && shop.region.length() > 0 && shop.trade != null && shop.trade.length() > 0) {
            // queryAll sorts newest first, so the last row of its cursor is the oldest entry.
            Cursor cur = queryAll();
            if (cur != null) {
                //如果达到20条，删除最早的一条
                if (cur.getCount() >= 20)
                {
                    // moveToLast only succeeds on a non-empty cursor, which a count of at least 20
                    // guarantees.
                    if (cur.moveToLast()) {
                        int id_idx = cur.getColumnIndex(SHOP_ID);
                        tempid = cur.getString(id_idx);
                    }
                }

                // The cursor is closed before any delete so it does not hold rows that are about
                // to change.
                cur.close();
            }
            // When the table is under 20 rows, tempid is still "", and delete returns false
            // without running a query.
            delete(tempid);
            //删除历史中相同的店铺
            if (!tempid.equals(shop.id)) {
                // Skipped when the evicted row was this very shop, since delete has already
                // removed every copy of it.
                delete(shop.id);
            }
            // The null checks are redundant for the validated fields and matter only for score,
            // which may be null and is stored as "".
            ContentValues initialValues = new ContentValues();
            initialValues.put(SHOP_ID, shop.id != null ? shop.id : "");
            initialValues.put(SHOP_NAME, shop.name != null ? shop.name : "");
            initialValues.put(SHOP_PHOTO, shop.photo != null ? shop.photo : "");
            initialValues.put(SHOP_SCORE, shop.score != null ? shop.score :"");
            initialValues.put(SHOP_GRADE, shop.grade != null ? shop.grade :"");
            initialValues.put(SHOP_ADDRESS, shop.address != null ? shop.address :"");
            initialValues.put(SHOP_REGION, shop.region != null ? shop.region :"");
            initialValues.put(SHOP_TRADE, shop.trade != null ? shop.trade :"");
            // 记录添加时间
            initialValues.put(KEY_TIME, new Timestamp(System.currentTimeMillis()).toString());
            // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
            t = db.insert(DATABASE_TABLE, null, initialValues);
        }
        return t;
    }

    /**
     * Builds the row for the nearby and collected shop tables, or returns null when any required
     * field is null or empty. Only score may be missing, and it is then stored as "".
     */
    private ContentValues validateInsertShopInfo(ShopDetail shop){
        ContentValues initialValues = null;

        if(shop != null && shop.id != null && shop.id.length() > 0
                && shop.name != null && shop.name.length() > 0 && shop.img != null
                && shop.img.length() > 0 && shop.grade != null && shop.grade.length() > 0
                && shop.address != null && shop.address.length() > 0 && shop.region != null
                && shop.region.length() > 0 && shop.trade != null && shop.trade.length() > 0){
            initialValues = new ContentValues();
            initialValues.put(SHOP_ID, shop.id != null ? shop.id : "");
            initialValues.put(SHOP_NAME, shop.name != null ? shop.name : "");
            // ShopDetail names its image field img, and that value goes into the PHOTO column.
            initialValues.put(SHOP_PHOTO, shop.img != null ? shop.img : "");
            initialValues.put(SHOP_SCORE, shop.score != null ? shop.score :"");
            initialValues.put(SHOP_GRADE, shop.grade != null ? shop.grade :"");
            initialValues.put(SHOP_ADDRESS, shop.address != null ? shop.address :"");
            initialValues.put(SHOP_REGION, shop.region != null ? shop.region :"");
            initialValues.put(SHOP_TRADE, shop.trade != null ? shop.trade :"");
            // 记录添加时间
            initialValues.put(KEY_TIME, new Timestamp(System.currentTimeMillis()).toString());
        }

        // Callers treat null as a rejected shop: inserts return -1 and updateCollectShopInfo
        // returns false.
        return initialValues;
    }

    /**
     * Builds a coupon row when c.id is non-null, and turns every other null field into "". Because
     * c is dereferenced straight away, callers must pass a non-null coupon.
     */
    private ContentValues validateInsertCouponInfo(Coupon c){
        ContentValues initialValues = null;

        if(c.id != null) {
            initialValues = new ContentValues();
            initialValues.put(COUPON_ID, c.id != null ? c.id : "");
            initialValues.put(COUPON_NAME, c.name != null ? c.name : "");
            // The coupon's bimg field fills the photo column.
            initialValues.put(COUPON_PHOTO, c.bimg != null ? c.bimg : "");
            initialValues.put(COUPON_DISCOUNT, c.discount != null ? c.discount : "");
            initialValues.put(COUPON_END_TIME, c.endTime != null ? c.endTime : "");
            initialValues.put(COUPON_RE_NUM, c.leaveCnt != null ? c.leaveCnt : "");
            initialValues.put(COUPON_TRADE, c.trade != null ? c.trade : "");
            initialValues.put(COUPON_REGION, c.region != null ? c.region : "");
            initialValues.put(COUPON_DOWNCNT,c.downCnt != null ? c.downCnt :"");
            initialValues.put(COUPON_ADDRESS, c.shopAddress != null ? c.shopAddress : "");
            initialValues.put(COUPON_PHONE, c.shopTele != null ? c.shopTele : "");
            // 记录添加时间
            initialValues.put(KEY_TIME, new Timestamp(System.currentTimeMillis()).toString());
        }

        return initialValues;
    }

    /**
     * Builds a ticket row when the ticket's id is non-null and stores every other null field as
     * "". The ticket itself must be non-null.
     */
    private ContentValues validateInsertTicket(HistoryTicket ht){
        ContentValues initialValues = null;

        if(ht.id != null) {
            initialValues = new ContentValues();
            initialValues.put(TICKET_ID, ht.id != null ? ht.id : "");
            initialValues.put(START_LOC, ht.start_loc != null ? ht.start_loc : "");
            initialValues.put(END_LOC, ht.end_loc != null ? ht.end_loc : "");
            initialValues.put(START_STA, ht.start_sta != null ? ht.start_sta : "");
            initialValues.put(START_STA_CODE, ht.start_sta_code != null ? ht.start_sta_code :"");
            initialValues.put(END_STA, ht.end_sta != null ? ht.end_sta : "");
            initialValues.put(END_STA_CODE, ht.end_sta_code != null ? ht.end_sta_code : "");
            // 记录添加时间
            initialValues.put(KEY_TIME, new Timestamp(System.currentTimeMillis()).toString());
        }

        return initialValues;
    }

    /**
     * Adds a nearby shop without checking for an existing copy, so the same id can appear several
     * times. deleteQRShopInfo removes all of those copies at once.
     */
    public long insertQRShopInfo(ShopDetail shop){
        ContentValues initialValues = validateInsertShopInfo(shop);

        // Returns -1 for a rejected shop, matching the value SQLiteDatabase.insert gives for a
        // failed insert.
        if(initialValues == null)
            return -1;
        return db.insert(QR_NEAR_SHOP_TABLE, null, initialValues);
    }

    /**
     * Adds a ticket row with no duplicate check. Returns -1 when the ticket has no id.
     */
    public long insertTicketInfo(HistoryTicket ticket) {
        ContentValues initialValues = validateInsertTicket(ticket);

        if(initialValues == null)
            return -1;
        return db.insert(TICKET_HISTORY_TABLE, null, initialValues);
    }

     /**
      * Saves a batch of push messages on a background thread and returns straight away. The caller
      * cannot learn whether the rows were written, and they may not be readable yet when this
      * returns.
      */
     public long insertMessageInfo(final ArrayList<PushDModel> list){
         // The work runs on a new thread each call, so two quick calls can write their batches in
         // either order.
         new Thread(){

             @Override
             public void run() {
                 // 线程用自己的连接: 调用方在线程写完之前就会 close() 本对象的连接
                 final SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
                 try {
                    // One transaction covers the whole batch, giving a single commit instead of
                    // one per row.
                    db.beginTransaction();
                    // Each model's fields are copied as they are, with no null defaults, unlike
                    // the shop and coupon inserts.
                    for (PushDModel model : list) {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put(MESSAGE_ID, model.msgId);
                        initialValues.put(M_CONTENT, model.message);
                        initialValues.put(M_TIME, model.createTime);
                        initialValues.put(M_STATUS, model.statue);
                        // SQLiteDatabase.insert reports a failed row by returning -1 rather than
                        // throwing, so one bad row does not keep the others from being committed.
                        db.insert(PUSH_MESSAGE_TABLE, null,initialValues);
                    }
                    // Marking the transaction successful before ending it is what makes
                    // endTransaction commit instead of rolling back.
                    db.setTransactionSuccessful();
                    db.endTransaction();


                 } catch (Exception e) {
                   // getName() here is the thread's own name, used as the log tag.
                   LogUtil.e(getName(), "insert message error :" ,e);
                 }finally
                 {
                     // Closes only this thread's connection. The adapter's db field is left alone.
                     db.close();
                 }

             }
         }.start();
         // The fixed 0 only says the thread was started, not that anything was stored.
         return 0;

     }

    /**
     * Inserts a collected shop without checking for an existing copy. Callers use
     * updateCollectShopInfo to refresh a shop that is already stored.
     */
    public long insertCollectShopInfo(ShopDetail shop)
    {
        ContentValues initialValues = validateInsertShopInfo(shop);

        if(initialValues == null)
            return -1;
        return db.insert(COLLECT_SHOP_TABLE, null, initialValues);
    }

    /**
     * Validates with validateInsertCouponInfo, so only the coupon id is required. Returns -1 when
     * the id is null.
     */
    public long insertQRCouponInfo(Coupon c){
        ContentValues initialValues = validateInsertCouponInfo(c);

        if(initialValues == null)
            return -1;
        return db.insert(QR_NEAR_COUPON_TABLE, null, initialValues);
    }

    /**
     * Adds a collected coupon without a duplicate check. Returns -1 when the id is null.
     */
    public long insertCollectCouponInfo(Coupon c){
        ContentValues initialValues = validateInsertCouponInfo(c);

        if(initialValues == null)
            return -1;
        return db.insert(COLLECT_COUPON_TABLE, null, initialValues);
    }

    /**
     * Removes every recent-shop row with this id. insert(Shop) uses it for both eviction and
     * duplicate removal.
     */
    public boolean delete(String shopid)
    {
        // A null or empty id returns false before any query, which lets insert(Shop) pass "" when
        // nothing needs evicting.
        if (!(shopid == null || shopid.equals("")))
        {
            // The id is bound as a parameter rather than concatenated into the where clause.
            int t = db.delete(DATABASE_TABLE, SHOP_ID + "=?",
                    new String[]{shopid});
            // True means at least one row was removed. Several rows can go at once when the id was
            // stored more than once.
            if (t > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        return false;
    }

    /**
     * Removes every ticket row with this id. Returns false for a null or empty id without
     * querying, and true when at least one row went.
     */
    public boolean deleteTicket(String ticketid)
    {
        if (!(ticketid == null || ticketid.equals("")))
        {
            int t = db.delete(TICKET_HISTORY_TABLE, TICKET_ID + "=?",
                    new String[]{ticketid});
            if (t > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        return false;
    }

    /**
     * The length() == 0 test rejects the same empty ids as the equals("") tests in the other
     * delete methods.
     */
    public boolean deleteCollectShop(String shopId){
        if (!(shopId == null || shopId.length() == 0))
        {
            int t = db.delete(COLLECT_SHOP_TABLE,SHOP_ID + "=?",
                    new String[]{shopId});
            if (t > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        return false;
    }

    /**
     * Removes every collected coupon row with this id and returns whether any row matched.
     */
    public boolean deleteCollectCoupon(String couponId){
        if (!(couponId == null || couponId.length() == 0))
        {
            int t = db.delete(COLLECT_COUPON_TABLE,COUPON_ID + "=?",
                    new String[]{couponId});
            if (t > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        return false;
    }

    /**
     * Removes all nearby-shop rows for this id, including copies added by repeated
     * insertQRShopInfo calls.
     */
    public boolean deleteQRShopInfo(String shopid)
    {
        if (!(shopid == null || shopid.equals("")))
        {
            int t = db.delete(QR_NEAR_SHOP_TABLE, SHOP_ID + "=?",
                    new String[]{shopid});
            if (t > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        return false;
    }

    /**
     * Removes all nearby-coupon rows for this id. Returns false for a null or empty id.
     */
    public boolean deleteQRCouponInfo(String couponid)
    {
        if (!(couponid == null || couponid.equals("")))
        {
            int t = db.delete(QR_NEAR_COUPON_TABLE, COUPON_ID + "=?",
                    new String[]{couponid});
            if (t > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        return false;
    }

    /**
     * Overwrites every column of matching ticket rows and never inserts. It returns false when no
     * row has this id, so callers add new tickets through insertTicketInfo.
     */
    public boolean updateTicket(HistoryTicket ht)
    {
        // No validation happens here. A null id is written as "", and the where argument below
        // becomes the text "null".
        ContentValues initialValues = new ContentValues();
        initialValues.put(TICKET_ID, ht.id != null ? ht.id : "");
        initialValues.put(START_LOC, ht.start_loc != null ? ht.start_loc : "");
        initialValues.put(END_LOC, ht.end_loc != null ? ht.end_loc : "");
        initialValues.put(START_STA, ht.start_sta != null ? ht.start_sta : "");
        initialValues.put(START_STA_CODE, ht.start_sta_code != null ? ht.start_sta_code :"");
        initialValues.put(END_STA, ht.end_sta != null ? ht.end_sta : "");
        initialValues.put(END_STA_CODE, ht.end_sta_code != null ? ht.end_sta_code : "");
        // 记录添加时间
        initialValues.put(KEY_TIME, new Timestamp(System.currentTimeMillis()).toString());
        // Because the time is refreshed, an updated ticket moves to the top of
        // queryAllTicketInfo's newest-first order.
        return db.update(TICKET_HISTORY_TABLE, initialValues,
                TICKET_ID + "=?", new String[]{String.valueOf(ht.id)}) > 0;
    }

    /**
     * Updates recent-shop rows with this id without validation and never inserts. It returns true
     * only when at least one row changed.
     */
    public boolean update(Shop shop)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(SHOP_ID, shop.id != null ? shop.id : "");
        initialValues.put(SHOP_NAME, shop.name != null ? shop.name : "");
        initialValues.put(SHOP_PHOTO, shop.photo != null ? shop.photo : "");
        initialValues.put(SHOP_SCORE, shop.score != null ? shop.score :"");
        initialValues.put(SHOP_GRADE, shop.grade != null ? shop.grade :"");
        initialValues.put(SHOP_ADDRESS, shop.address != null ? shop.address :"");
        initialValues.put(SHOP_REGION, shop.region != null ? shop.region :"");
        initialValues.put(SHOP_TRADE, shop.trade != null ? shop.trade :"");
        // 记录添加时间
        initialValues.put(KEY_TIME, new Timestamp(System.currentTimeMillis()).toString());
        // The refreshed time moves the shop to the top of queryAll, which is also the order
        // insert(Shop) uses to pick the row to evict.
        return db.update(DATABASE_TABLE, initialValues,
                SHOP_ID + "=?", new String[]{String.valueOf(shop.id)}) > 0;
    }

    /**
     * Unlike updateCollectShopInfo, this skips validation, so null fields overwrite stored values
     * with "".
     */
    public boolean updateQRShopInfo(ShopDetail shop){
        ContentValues initialValues = new ContentValues();
        initialValues.put(SHOP_ID, shop.id != null ? shop.id : "");
        initialValues.put(SHOP_NAME, shop.name != null ? shop.name : "");
        initialValues.put(SHOP_PHOTO, shop.img != null ? shop.img : "");
        initialValues.put(SHOP_SCORE, shop.score != null ? shop.score :"");
        initialValues.put(SHOP_GRADE, shop.grade != null ? shop.grade :"");
        initialValues.put(SHOP_ADDRESS, shop.address != null ? shop.address :"");
        initialValues.put(SHOP_REGION, shop.region != null ? shop.region :"");
        initialValues.put(SHOP_TRADE, shop.trade != null ? shop.trade :"");
        // 记录添加时间
        initialValues.put(KEY_TIME, new Timestamp(System.currentTimeMillis()).toString());
        // String.valueOf turns a null id into the text "null", which matches no stored row since
        // inserts require a real id.
        return db.update(QR_NEAR_SHOP_TABLE, initialValues,
                SHOP_ID + "=?", new String[]{String.valueOf(shop.id)}) > 0;
    }

    /**
     * Returns false without touching the database when the shop fails validation. After a pass,
     * shop.id is known to be non-null and can be bound directly.
     */
    public boolean updateCollectShopInfo(ShopDetail shop){
        ContentValues initialValues =  validateInsertShopInfo(shop);

        // Rejected shops count as no update, the same result as a valid shop that matches no row.
        if(initialValues == null)
            return false;

        // Updates every row with this id, so duplicate rows created by insertCollectShopInfo all
        // receive the new values.
        return db.update(COLLECT_SHOP_TABLE, initialValues,
                SHOP_ID + "=?", new String[]{shop.id}) > 0;
    }

    /**
     * Writes all eleven coupon columns and the time, without validation, to rows matching the
     * coupon id.
     */
    public boolean updateQRCouponInfo(Coupon c){
        ContentValues initialValues = new ContentValues();
        initialValues.put(COUPON_ID, c.id != null ? c.id : "");
        initialValues.put(COUPON_NAME, c.name != null ? c.name : "");
        initialValues.put(COUPON_PHOTO, c.bimg != null ? c.bimg : "");
        initialValues.put(COUPON_DISCOUNT, c.discount != null ? c.discount : "");
        initialValues.put(COUPON_END_TIME, c.endTime != null ? c.endTime : "");
        initialValues.put(COUPON_RE_NUM, c.leaveCnt != null ? c.leaveCnt : "");
        initialValues.put(COUPON_TRADE, c.trade != null ? c.trade : "");
        initialValues.put(COUPON_REGION, c.region != null ? c.region : "");
        initialValues.put(COUPON_DOWNCNT,c.downCnt != null ? c.downCnt :"");
        initialValues.put(COUPON_ADDRESS, c.shopAddress != null ? c.shopAddress : "");
        initialValues.put(COUPON_PHONE, c.shopTele != null ? c.shopTele : "");
        // 记录添加时间
        initialValues.put(KEY_TIME, new Timestamp(System.currentTimeMillis()).toString());
        // True when at least one row changed. A false result may mean the id is absent or the
        // update failed.
        return db.update(QR_NEAR_COUPON_TABLE, initialValues,
                COUPON_ID + "=?", new String[]{String.valueOf(c.id)}) > 0;
    }

    /**
     * Validates first, so it returns false for a coupon without an id, then rewrites all matching
     * collected rows.
     */
    public boolean updateCollectCouponInfo(Coupon c){
        ContentValues initialValues = validateInsertCouponInfo(c);

        // Same rejection path as updateCollectShopInfo.
        if(initialValues == null)
            return false;

        return db.update(COLLECT_COUPON_TABLE, initialValues,
                COUPON_ID + "=?", new String[]{c.id}) > 0;
    }

    /**
     * Returns every recent-shop row, newest first, with columns in the order listed here. The
     * caller owns the cursor and must close it.
     */
    public Cursor queryAll()
    {
        // The column order sets the cursor indexes: ID is 0 and time is 8. The selection, group,
        // having and limit arguments are all null.
        return db.query(DATABASE_TABLE, new String[] { SHOP_ID, SHOP_NAME, SHOP_PHOTO, SHOP_SCORE, SHOP_GRADE,SHOP_ADDRESS,SHOP_REGION,SHOP_TRADE, KEY_TIME},
                null, null, null, null, KEY_TIME + " desc");
    }

    /**
     * Nearby shops, newest first, with the same column order as queryAll. The caller closes the
     * cursor.
     */
    public Cursor queryAllQRShopInfo(){
        return db.query(QR_NEAR_SHOP_TABLE, new String[] { SHOP_ID, SHOP_NAME, SHOP_PHOTO, SHOP_SCORE, SHOP_GRADE,SHOP_ADDRESS,SHOP_REGION,SHOP_TRADE, KEY_TIME},
                null, null, null, null, KEY_TIME + " desc");
    }

    /**
     * Collected shops, newest first. The caller closes the cursor.
     */
    public Cursor queryAllCollectShopInfo(){
        return db.query(COLLECT_SHOP_TABLE, new String[] { SHOP_ID, SHOP_NAME,
                        SHOP_PHOTO, SHOP_SCORE, SHOP_GRADE,SHOP_ADDRESS,SHOP_REGION,SHOP_TRADE, KEY_TIME},
                null, null, null, null, KEY_TIME + " desc");
    }

    /**
     * Ticket history, newest first, with TICKET_ID at index 0 and time at index 7.
     */
    public Cursor queryAllTicketInfo()
    {
        return db.query(TICKET_HISTORY_TABLE, new String[] { TICKET_ID, START_LOC, END_LOC, START_STA, START_STA_CODE,END_STA,END_STA_CODE, KEY_TIME},
                null, null, null, null, KEY_TIME + " desc");
    }

    /**
     * Nearby coupons with all eleven coupon columns plus time, newest first.
     */
    public Cursor queryAllQRCouponInfo()
    {
        return db.query(QR_NEAR_COUPON_TABLE, new String[] { COUPON_ID,
                COUPON_NAME, COUPON_PHOTO, COUPON_DISCOUNT,COUPON_END_TIME,COUPON_RE_NUM,COUPON_TRADE, COUPON_REGION,
                COUPON_DOWNCNT,COUPON_ADDRESS,COUPON_PHONE,KEY_TIME},
                null, null, null, null, KEY_TIME + " desc");
    }

    /**
     * Collected coupons, newest first, with time as the last column at index 11.
     */
    public Cursor queryAllCollectCouponInfo(){
        return db.query(COLLECT_COUPON_TABLE, new String[] { COUPON_ID,
                        COUPON_NAME, COUPON_PHOTO, COUPON_DISCOUNT,COUPON_END_TIME,COUPON_RE_NUM, COUPON_TRADE,
                        COUPON_REGION,COUPON_DOWNCNT,COUPON_ADDRESS,COUPON_PHONE,KEY_TIME },
                null, null, null, null, KEY_TIME + " desc");
    }


    /**
     * Returns only messages whose status is still '0'. After updateMessage sets a row to '1', that
     * row drops out of this query.
     */
    public Cursor queryAllMessageInfo()
    {
        // The status is compared against the quoted text '0', which matches how the status column
        // is declared and written.
        return db.query(PUSH_MESSAGE_TABLE, new String[] { MESSAGE_ID,
                M_CONTENT, M_TIME, M_STATUS },
                " M_STATUS = '0' ", null, null, null, M_TIME + " desc");
    }
    /**
     * All messages of any status, sorted on M_TIME with the largest value first.
     */
    public Cursor queryAllMessage()
    {
        return db.query(PUSH_MESSAGE_TABLE, new String[] { MESSAGE_ID,
                        M_CONTENT, M_TIME, M_STATUS },
                null, null, null, null, M_TIME + " desc");
    }

    /**
     * insertMessageInfo does not check for duplicates, so a message id stored twice returns two
     * rows here.
     */
    public Cursor queryOneMessageInfo(String messageId)
    {
        return db.query(PUSH_MESSAGE_TABLE, new String[] { MESSAGE_ID,
                        M_CONTENT, M_TIME, M_STATUS },
                " MESSAGE_ID = ? ", new String[] { messageId }, null, null, M_TIME + " desc");
    }
    /**
     * Rewrites id, content and time from the model and sets status to '1'. Errors are logged and
     * swallowed, so callers get no result either way.
     */
    public void updateMessage(PushDModel model)
    {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put(MESSAGE_ID, model.msgId);
            initialValues.put(M_CONTENT, model.message);
            initialValues.put(M_TIME, model.createTime);
            // Status '1' is what moves the row out of queryAllMessageInfo.
            initialValues.put(M_STATUS, "1");
            // The where clause uses the model's own msgId, so the update rewrites that id's rows
            // with the same id.
            db.update(PUSH_MESSAGE_TABLE, initialValues, MESSAGE_ID + " = ? ", new String[]{String.valueOf(model.msgId)});
        } catch (Exception e)
        {
            LogUtil.e(PUSH_MESSAGE_TABLE, "error : " ,e);
        }
    }
    /**
     * Changes only the status of the given message's rows to '1', leaving content and time as they
     * are.
     */
    public void updateMessage(String msgId)
    {
        try {
            ContentValues initialValues = new ContentValues();
            // The ContentValues holds only the status, so SQLite changes no other column.
            initialValues.put(M_STATUS, "1");
            db.update(PUSH_MESSAGE_TABLE, initialValues, MESSAGE_ID + " = ? ", new String[]{String.valueOf(msgId)});
        } catch (Exception e)
        {
            LogUtil.e(PUSH_MESSAGE_TABLE, "error : " ,e);
        }
    }
    // 需要数据到bean的转换
    public Cursor findList(String tableName, String[] columns,
                           String selection, String[] selectionArgs, String groupBy,
                           String having, String orderBy)
    {

        // Returns null when open() has never set db, instead of opening a connection itself.
        Cursor mCursor = null;
        if (db == null)
        {
            return mCursor;
        }
        // All arguments pass straight to SQLiteDatabase.query, so selectionArgs bind to the ?
        // marks in selection. The cursor starts before the first row.
        mCursor = db.query(tableName, columns, selection, selectionArgs, groupBy,
                having, orderBy);

        return mCursor;
    }

    // 按照多个条件查找商铺信息
    public Cursor findInfo(String tableName, String[] columns,
                           String selection, String[] selectionArgs, String groupBy,
                           String having, String orderBy, String limit, boolean distinct)
            throws SQLException
    {

        // distinct and limit are forwarded as they are. limit is SQL limit text such as "10", or
        // null for no limit.
        Cursor mCursor = db.query(distinct, tableName, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
        if (mCursor != null)
        {
            // The cursor comes back already on its first row, so a caller looping with moveToNext
            // would skip that row and should read the current row first.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Exposes the shared connection, which may be null or closed depending on which methods ran
     * last.
     */
    public SQLiteDatabase getDb()
    {
        return db;
    }

    /**
     * Replaces the connection that the shop, coupon, ticket and message methods use. The helper is
     * not told, so close() still closes only the helper's own connection.
     */
    public void setDb(SQLiteDatabase db)
    {
        // Later reopen checks replace this reference only if it is null or closed.
        this.db = db;
    }

    /**
     * Alarm table with goods fields, alarm time and alert type. Every column is text and not null.
     */
    private static final String AM_PM_BUYING_ALARM_TABLE_CREATE = "create table "
            + AM_PM_BUYING_ALRM_TABLE
            + " ( "
            + "goodid text not null, goodname text not null, goodimg text not null, goodmallprice text not null, goodmarketprice text not null, goodtype text not null, alarmtime text not null, alerttype text not null)";

    // table name and columns
    private static final String BACKGROUND_TABLE = "Background_Table";
    /**
     * _id is the table's own autoincrement key, separate from img_id, which holds the image
     * model's id.
     */
    private static final String BACKGROUND_TABLE_CREATE = "create table " + BACKGROUND_TABLE + " ("
            + "_id integer primary key autoincrement ,"
            + "img_id integer, img_name text, img_url text, expired_time text, citys text, create_time text, flag text, status text);";

    /**
     * SEARCH_LINE and the names below are traffic history columns. Their order in
     * TRAFFIC_HISTORY_CREATE sets the positions queryTrafficHistory reads.
     */
    public static final String SEARCH_LINE="SEARCH_LINE";
     //搜索线路
    public static final String SEARCH_STATION="SEARCH_STATION";
    //搜索站
    public static final String STATION_ADDRESS="STATION_ADDRESS";
    //站点
	public static final String INPUT_NAME = "INPUT_NAME";
	//关键词
	public static final String INPUT_LAT = "INPUT_LAT";
	//纬度
	public static final String INPUT_LNG = "INPUT_LNG";
	//经度
	public static final String START_ADD = "START_ADD";
    //起始地址
	public static final String END_ADD = "END_ADD";
    //终点地址
	public static final String END_LAT = "END_LAT";
	//终点纬度
	public static final String END_LNG = "END_LNG";
	//终点经度

    // 城市
    public static final String TRADE_ID = "id";
    /**
     * Groups trade positions into regions. The child query in getRegionChildFromFilter matches
     * this together with the region name.
     */
    public static final String TRADE_REGION_ID = "region_id";
    /**
     * Becomes the id of each child filter entry. It is text, and the same number can appear on two
     * positions within one region.
     */
    public static final String TRADE_CATE_NUM = "cate_num";
    /**
     * Name shown for a child filter entry, trimmed when read.
     */
    public static final String TRADE_POS = "trade_pos";
    /**
     * getAreaFromFilter selects regions by this text value.
     */
    public static final String TRADE_CITY = "city_code";
    /**
     * Region name, used both as the parent filter entry's name and as half of the child lookup
     * key.
     */
    public static final String TRADE_REGION = "region";

    /**
     * Every column except the autoincrement id is text and not null, so city codes and region ids
     * are compared as text rather than as numbers.
     */
    private static final String TRADE_TABLE_CREATE = "create table trade ("
            + TRADE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TRADE_REGION_ID + " text not null, "
            + TRADE_CATE_NUM + " text not null, "
            + TRADE_POS + " text not null, "
            + TRADE_CITY + " text not null, "
            + TRADE_REGION + " text not null);";

    /**
     * Seed rows for the trade table, run in array order by onCreate. Each sets region_id,
     * cate_num, trade_pos, city_code and region, and rows sharing a region_id and region become
     * one parent filter entry with these positions as its children. The padding between values
     * lies outside the quotes, but the readers trim every value anyway.
     */
    static String[] TRADE_CMD = {
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('1',      '3',  '紫金山/孝陵卫',         '025',	     '玄武区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('1',      '2',  '珠江路沿线',            '025',	     '玄武区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('1',      '4',  '玄武湖',                '025',	     '玄武区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('2',      '5',  '新街口地区',            '025',	     '白下区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('2',      '6',  '瑞金路',                '025',	     '白下区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('2',      '7',  '苜蓿园'  ,            '025',	     '白下区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('2',      '8',  '常府街/长白街',         '025',	     '白下区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('3',      '1',  '新街口地区',            '025',	     '秦淮区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('3',      '9',  '夫子庙/熙南里',         '025',	     '秦淮区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('3',      '10',  '升州路/集庆路',         '025',	     '秦淮区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('3',      '11',  '秦虹村/中华门',         '025',	     '秦淮区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('4',      '12',  '莫愁湖/水西门',         '025',	     '建邺区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('4',      '13',  '江东门/万达',           '025',	     '建邺区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('4',      '14',  '南湖',		           '025',	     '建邺区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('4',      '15',  '奥体',		           '025',	     '建邺区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('5',      '17',  '宁海路/广州路',         '025',	     '鼓楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('5',      '18',  '虹桥/山西路',           '025',	     '鼓楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('5',      '19',  '草场门/龙江',           '025',	     '鼓楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('6',      '20',  '中央门/五塘广场',	   '025',	     '下关区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('6',      '21',  '大桥南路',		       '025',	     '下关区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('6',      '22',  '热河南路/郑和路',	   '025',	     '下关区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('7',      '23',  '开发区',		           '025',	     '江宁区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('7',      '24',  '东山镇/大学城',	       '025',	     '江宁区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('7',      '25',  '汤山镇',		           '025',	     '江宁区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('8',      '26',  '浦口区',		           '025',	     '近郊')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('8',      '27',  '栖霞区',		           '025',	     '近郊')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('8',      '28',  '六合区',		           '025',	     '近郊')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('8',      '29',  '高淳县',		           '025',	     '近郊')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('8',      '30',  '溧水县',		           '025',	     '近郊')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('8',      '31',  '雨花台区',		       '025',	     '近郊')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('9',      '99272699', '万达街区',		       '0517',       '清河区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('9',      '32', '淮海第一城',		       '0517',       '清河区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('9',      '33', '淮海花园',		       '0517',       '清河区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('9',      '34', '承德北路',		       '0517',       '清河区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('9',      '35', '淮海北路',		       '0517',       '清河区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('9',      '36', '淮海西路',		       '0517',       '清河区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('9',      '37', '北京路/西安路',		   '0517',       '清河区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('9',      '38', '和平路/水渡口',		   '0517',       '清河区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('10',     '40', '文庙',		           '0517',       '清浦区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('10',     '39', '淮海南路',		       '0517',       '清浦区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('10',     '41', '承德南路/延安东路',	   '0517',       '清浦区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('10',     '42', '城南',		           '0517',       '清浦区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('11',     '43', '长江西路',		       '0517',       '淮阴区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('11',     '44', '长江东路',		       '0517',       '淮阴区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('11',     '45', '黄河东路/淮海北路',	   '0517',       '淮阴区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('11',     '46', '黄河西路',		       '0517',       '淮阴区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('12',     '47', '东门大街',		       '0517',       '楚州区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('12',     '48', '北门大街',		       '0517',       '楚州区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('12',     '49', '西门大街',		       '0517',       '楚州区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('12',     '50', '南门大街',		       '0517',       '楚州区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('13',     '53', '常青西大道',		       '0517',       '涟水县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('13',     '51', '中山路',		           '0517',       '涟水县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('13',     '52', '安东路/金城南路',	   '0517',       '涟水县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('14',     '54', '人民路',		           '0517',       '洪泽县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('14',     '55', '瑞特大道',		       '0517',       '洪泽县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('14',     '56', '朱坝',		           '0517',       '洪泽县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('15',     '57', '国贸步行街',		       '05177',      '盱眙县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('15',     '58', '商贸中心',		       '0517',       '盱眙县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('16',     '62', '衡阳路/利民路/园林路',  '0517',       '金湖县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('16',     '59', '金湖路',		           '0517',       '金湖县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('16',     '60', '健康西路',		       '0517',       '金湖县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('17',     '65', '解放路街区',		       '0518',       '新浦区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('17',     '64', '盐河路街区',		       '0518',       '新浦区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('17',     '66', '苍梧街区',		         '0518',     '新浦区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('17',     '67', '万润街区',		         '0518',     '新浦区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('17',     '63', '海连路街区',		     '0518',     '新浦区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('18',     '68', '连云区',		         '0518',     '连云区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('19',     '69', '海州区',		         '0518',     '海州区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('20',     '70', '东海县',		         '0518',     '东海县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('21',     '71', '赣榆县',		         '0518',     '赣榆县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('24',     '75', '中茵海华商圈',		 '0515',     '亭湖区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('25',     '79', '盐都新区',		     '0515',     '盐都区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('26',     '82', '东台市',              '0515',     '东台市')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('27',     '83', '大丰市',              '0515',     '大丰市')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('28',     '84', '建湖县',              '0515',     '建湖县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('29',     '85', '阜宁县',              '0515',     '阜宁县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('30',     '86', '射阳县',              '0515',     '射阳县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('31',     '87', '滨海县',              '0515',     '滨海县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('32',     '88', '响水县',              '0515',     '响水县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845187', '和平西路',            '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845154', '建国西路',            '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845120', '淮海西路',            '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845356', '城南',		         '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845408', '夹河街',		         '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845430', '湖滨新村',		     '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845527', '淮塔/奎山/凤鸣路',	 '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845542', '矿大/翟山',		     '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845347', '城西',		         '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845424', '苏堤路/王陵路',		 '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845436', '西苑',		         '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845459', '湖北路/湖东路',		 '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('33',     '48845201', '中山南路',            '0516',     '泉山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('34',     '48845218', '中山北路',            '0516',     '鼓楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('34',     '48845279', '解放北路',            '0516',     '鼓楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('34',     '48845063', '淮海东路',            '0516',     '鼓楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('34',     '48845512', '祥和路',		         '0516',     '鼓楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('34',     '48845372', '城北',		         '0516',     '鼓楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('34',     '48845397', '彭城路/河清路',		 '0516',     '鼓楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('34',     '48845249', '复兴北路',		     '0516',     '鼓楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('34',     '48845312', '民主北路',		     '0516',     '鼓楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('35',     '48845300', '民主南路',		     '0516',     '云龙区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('35',     '48845133', '建国东路',		     '0516',     '云龙区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('35',     '48845325', '城东',		         '0516',     '云龙区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('35',     '48845483', '民富园/绿地/黄山新村','0516',     '云龙区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('35',     '48845387', '青年路',		         '0516',     '云龙区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('35',     '48845173', '和平东路',		     '0516',     '云龙区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('35',     '48845237', '复兴南路',		     '0516',     '云龙区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('35',     '48845266', '解放南路',		     '0516',     '云龙区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('36',     '48845550', '其他街区',		     '0516',     '九里区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('37',     '135259251', '金山桥',		         '0516',     '开发区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('39',     '121', '幸福南路/普玛特/四号桥','0527',     '宿城区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('39',     '120', '楚街/发展大道',		 '0527',     '宿城区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('40',     '122', '宿豫千鸟园/珠江南路',  '0527',     '宿豫区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('41',     '123', '沭阳县',		         '0527',     '沭阳县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('42',     '127', '观前街',		         '0512',     '平江区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('42',     '128', '拙政园',		         '0512',     '平江区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('42',     '126', '城北东路',		     '0512',     '平江区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('43',     '130', '竹辉路',		         '0512',     '沧浪区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('43',     '132', '十全街/凤凰街',		 '0512',     '沧浪区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('43',     '129', '南门',		         '0512',     '沧浪区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('43',     '131', '桐泾路',		         '0512',     '沧浪区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('44',     '135', '金门路',		         '0512',     '金阊区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('44',     '134', '三香路',		         '0512',     '金阊区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('44',     '133', '石路街区',		     '0512',     '金阊区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('45',     '138', '星湖街',		         '0512',     '园区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('45',     '140', '娄葑镇',		         '0512',     '园区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('45',     '136', '左岸商业街',		     '0512',     '园区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('45',     '137', '国际风情商业水街',    '0512',     '园区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('45',     '139', '独墅湖',		         '0512',     '园区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('46',     '143', '枫桥街区',		     '0512',     '新区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('46',     '141', '狮山街区',		     '0512',     '新区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('46',     '142', '何山路',		         '0512',     '新区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('47',     '144', '采莲商业街',		     '0512',     '相城区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('47',     '145', '阳澄湖中路',		     '0512',     '相城区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('48',     '146', '东吴北路/宝带西路',	 '0512',     '吴中区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('48',     '147', '石湖',		         '0512',     '吴中区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('48',     '148', '木渎',		         '0512',     '吴中区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('49',     '149', '昆山',		         '0512',     '昆山')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('50',     '154', '市中心地区',		     '0510',     '崇安区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('50',     '155', '火车站周边',		     '0510',     '崇安区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('50',     '156', '上马墩/江海街道',     '0510',     '崇安区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('51',     '160', '清扬路',		         '0510',     '南长区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('51',     '158', '南禅寺地区',		     '0510',     '南长区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('51',     '158', '五爱路/粱溪大桥',     '0510',     '南长区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('51',     '161', '阳光广场',		     '0510',     '南长区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('51',     '162', '中桥',		         '0510',     '南长区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('52',     '163', '河埒口',		         '0510',      '滨湖区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('52',     '165', '建筑路',		         '0510',      '滨湖区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('52',     '166', '蠡湖大道',		     '0510',      '滨湖区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('53',     '169', '五爱北路',		     '0510',      '北塘区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('53',     '168', '北大街/青石路/兴源路', '0510',      '北塘区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('53',     '170', '山北',		         '0510',      '北塘区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('54',     '171', '新区',		         '0510',      '新区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('55',     '172', '东亭',		         '0510',      '锡山区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('57',     '174', '城中街区',		     '0510',      '宜兴')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('57',     '175', '城南街区',		     '0510',      '宜兴')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('58',     '177', '江阴城区',		     '0510',      '江阴')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('59',     '182', '南大街',		         '0519',      '钟楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('59',     '184', '劳动西路',		     '0519',      '钟楼区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('60',     '190', '天宁寺',		         '0519',      '天宁区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('60',     '189', '文化宫',		         '0519',      '天宁区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('60',     '191', '火车站',		         '0519',      '天宁区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('61',     '198', '河海路',		         '0519',      '新北区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('61',     '196', '市政府',		         '0519',      '新北区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('61',     '197', '汉江路',		         '0519',      '新北区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('62',     '201', '湖塘新天地',		     '0519',      '武进区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('62',     '203', '湖塘人民路',		     '0519',      '武进区')",

        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('65',     '207', '文昌阁地区',		     '0514',      '广陵区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('65',     '208', '1912区',		         '0514',      '广陵区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('65',     '209', '解放桥区',		     '0514',      '广陵区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('66',     '212', '瘦西湖地区',		     '0514',      '维扬区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('67',     '215', '扬子江中路',		     '0514',      '开发区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('68',     '217', '邗江中路/望月路步行', '0514',      '邗江区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('68',     '218', '京华城',		         '0514',      '邗江区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('70',     '224', '金鹰/坡子街',		 '0523',      '海陵区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('70',     '225', '税东街区/老街',	     '0523',      '海陵区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('70',     '226', '莲花生活区',		     '0523',      '海陵区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('70',     '227', '郊区',		          '0523',      '海陵区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('71',     '228', '高港区',		          '0523',      '高港区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('72',     '229', '泰兴市',		          '0523',      '泰兴市')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('73',     '230', '靖江市',		          '0523',      '靖江市')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('74',     '231', '兴化市',		          '0523',      '兴化市')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('75',     '232', '姜堰市',		          '0523',      '姜堰市')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('76',     '233', '金山片区',		      '0511',      '润州区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('76',     '235', '火车站',		          '0511',      '润州区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('76',     '236', '火车站西',		      '0511',      '润州区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('76',     '237', '开发区',		          '0511',      '润州区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('77',     '239', '大市口',		          '0511',      '京口区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('77',     '240', '东门',		          '0511',      '京口区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('77',     '242', '学府路',		          '0511',      '京口区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('77',     '243', '谏壁片区',		      '0511',      '京口区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('78',     '244', '丹徒区',		       	  '0511',      '丹徒区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('79',     '245', '大港新区',		      '0511',      '大港新区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('80',     '246', '丹阳',		          '0511',      '丹阳')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('81',     '247', '句容',		          '0511',      '句容')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('82',     '248', '扬中',		          '0511',      '扬中')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('83',     '250', '南大街街区',		      '0513',      '崇川区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('83',     '251', '新一佳街区',		      '0513',      '崇川区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('83',     '252', '王府井街区',		      '0513',      '崇川区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('83',     '253', '小石桥街区',		      '0513',      '崇川区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('83',     '254', '大饭店街区',		      '0513',      '崇川区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('83',     '255', '钟秀路街区',		      '0513',      '崇川区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('83',     '256', '虹桥街区',		      '0513',      '崇川区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('84',     '257', '永兴国际车城',		  '0513',      '港闸区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('85',     '260', '新开街区',		      '0513',      '开发区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('85',     '261', '竹行街区',		      '0513',      '开发区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('85',     '262', '中央路/上海路区',	  '0513',      '开发区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('86',     '263', '人民路街区',		      '0513',      '启东')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('86',     '264', '紫薇街区',		      '0513',      '启东')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('86',     '265', '南苑街区',		      '0513',      '启东')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('87',     '266', '解放路街区',           '0513',      '海门')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('87',     '267', '南海路街区',           '0513',      '海门')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('87',     '268', '民生路街区',           '0513',      '海门')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('88',     '269', '新金路街区',           '0513',      '通州')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('88',     '270', '朝霞路街区',           '0513',      '通州')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('88',     '271', '张家庙街区',           '0513',      '通州')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('89',     '272', '江海街区',             '0513',      '如东')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('89',     '273', '新光街区',             '0513',      '如东')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('89',     '274', '掘西街区',             '0513',      '如东')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('89',     '275', '日晖街区',             '0513',      '如东')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('90',     '276', '中山路街区',           '0513',      '如皋')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('90',     '277', '解放路街区',           '0513',      '如皋')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('90',     '278', '海洋北路街区',		  '0513',      '如皋')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('91',     '279', '长江路街区',           '0513',      '海安')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('91',     '280', '通榆路街区',           '0513',      '海安')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('91',     '281', '南屏街区',             '0513',      '海安')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('91',     '282', '丰元街区',             '0513',      '海安')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('92',     '150', '吴江',                 '0512',      '吴江')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('93',     '151', '张家港',               '0512',      '张家港')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('94',     '152', '常熟',                 '0512',      '常熟')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('95',     '153', '太仓',                 '0512',      '太仓')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('96',     '107732019', '中牟县',               '0371',      '中牟县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('97',     '107732080', '经五路',               '0371',      '经五路')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('98',     '107732102', '杜岭',                 '0371',      '杜岭')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('99',     '107732149', '汝河路',               '0371',      '汝河路')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('100',    '107732229', '碧沙岗',               '0371',      '碧沙岗')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('101',    '107732274', '紫荆广场',             '0371',      '紫荆广场')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('102',    '107732314', '管城回族区',           '0371',      '管城回族区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('103',    '107732394', '上街区',               '0371',      '上街区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('104',    '107732426', '惠济区',               '0371',      '惠济区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('105',    '107732473', '巩义市',               '0371',      '巩义市')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('106',    '107732506', '嵩山南路',             '0371',      '嵩山南路')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('107',    '107732544', '南阳路',               '0371',      '南阳路')",

        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('108',    '142203923',   '东方商厦',             '0519',      '戚墅堰区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('108',    '142204068','潞城大道',             '0519',      '戚墅堰区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('108',    '142204168','东方东路',             '0519',      '戚墅堰区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('108',    '142204111','常丰路',               '0519',      '戚墅堰区')",

        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('109',    '142263683', '龙川步行街',           '0514',      '江都区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('109',    '142263727', '老城区',               '0514',      '江都区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('109',    '142263628', '新区',                 '0514',      '江都区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('109',    '142263702', '世纪花园美食街',       '0514',      '江都区')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('110',    '124', '泗阳县',               '0527',      '泗阳县')",
        "insert into trade ("+ TRADE_REGION_ID +", "+ TRADE_CATE_NUM +", " +
        TRADE_POS + ", "+TRADE_CITY+", "+TRADE_REGION+") values('111',    '125', '泗洪县',               '0527',      '泗洪县')"
    };

    /**
     * Traffic history table name, used by the create, drop, insert, query and delete statements
     * below.
     */
    public static final String TRAFFIC_HISTORY_TABLE="traffic_history";
    /**
     * Column of the game search table, and the key insertGameHistory uses to remove an older copy
     * of the same game.
     */
    public static final String VALUE = "value";

    /**
     * Columns have no declared types, so SQLite stores the text insertTrafficHistory binds. The
     * order here fixes the positions queryTrafficHistory and queryTrafficCollectStatus read, so
     * new columns must go at the end or those indexes shift.
     */
    private static final String TRAFFIC_HISTORY_CREATE = "create table "+TRAFFIC_HISTORY_TABLE+" ("
        +START_ADD+" , "
        +END_ADD+" ,"
        + INPUT_NAME+" , "
        +INPUT_LAT+" , "
        +INPUT_LNG+" , "
        +END_LAT+" , "
        +END_LNG+" , "
        +SEARCH_STATION+" , "
        +STATION_ADDRESS+" , "
        +SEARCH_LINE+" , "
        +KIND+", "
        +CITY+", "
        +LINENO+" );";

    /**
     * Writes one background image row using the helper's connection and closes it in finally.
     * Because the helper hands out its cached connection, this also closes the db field's
     * connection if open() had set it.
     */
    public void insertBackgroundImage(WelcomeBackImageModel image) {
        // getWritableDatabase opens or creates the file and runs onUpgrade if needed, as open()
        // does.
        SQLiteDatabase dbHelper = this.DBHelper.getWritableDatabase();
        try{
            // Values bind in the same order as the column list. A failed insert throws from
            // execSQL and ends in the catch below.
            dbHelper.execSQL("insert into "+BACKGROUND_TABLE+"(img_id, img_name, img_url, expired_time, citys, create_time, flag, status) values(?,?,?,?,?,?,?,?)",
                    new Object[]{image.getId(), image.getName(), image.getImgUrl(), image.getExpDate(), image.getCitys(), image.getCreateTime(), image.getFlag(), image.getStatus()});
        }catch(Exception ex){
            // Errors are printed and not passed on, so the caller cannot tell whether the row was
            // stored.
            ex.printStackTrace();
        }finally{
            if(dbHelper != null)
                dbHelper.close();
        }
    }

    /**
     * Removes every background image row. The finally block closes the connection before the true
     * result reaches the caller, and false comes only from an exception.
     */
    public boolean deleteAllBackgroundImage() {
        // Same connection handling as insertBackgroundImage, with the same effect on the db field.
        SQLiteDatabase dbHelper = this.DBHelper.getWritableDatabase();
        try{
            // A delete with no where clause keeps the table and its autoincrement counter.
            dbHelper.execSQL("delete from "+BACKGROUND_TABLE);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(dbHelper != null)
                dbHelper.close();
        }
        return false;
    }

    /**
     * Reads every background image. Returns an empty list when the table has no rows and null only
     * when an exception occurs.
     */
    public ArrayList<WelcomeBackImageModel> getAllBackgroundImage() {
        // getReadableDatabase normally hands back the same cached connection, so closing it below
        // also affects db.
        SQLiteDatabase dbHelper = this.DBHelper.getReadableDatabase();
        ArrayList<WelcomeBackImageModel> resultList = new ArrayList<>();
        Cursor cursor = null;
        try{
            // The select lists columns in the order the index reads below expect, from img_id at 0
            // to status at 7.
            String sql = "select img_id, img_name, img_url, expired_time, citys, create_time, flag, status from "+BACKGROUND_TABLE;
            cursor = dbHelper.rawQuery(sql, null);
            while(cursor.moveToNext()){
                // These defaults are overwritten on every row, since each value is read from the
                // cursor before use.
                int id = 0;
                String name = "";
                String imgUrl = "";
                String expDate = "";
                String citys = "";
                String createTime = "";
                String statue = "";
                String flag = "";
                WelcomeBackImageModel image = new WelcomeBackImageModel();
                id = cursor.getInt(0);
                name = cursor.getString(1);
                imgUrl = cursor.getString(2);
                expDate = cursor.getString(3);
                citys = cursor.getString(4);
                createTime = cursor.getString(5);
                // The select puts flag before status, so flag is read from index 6 and status from
                // index 7.
                flag = cursor.getString(6);
                statue = cursor.getString(7);
                image.setId(id);
                image.setName(name);
                image.setImgUrl(imgUrl);
                image.setExpDate(expDate);
                image.setCitys(citys);
                image.setCreateTime(createTime);
                image.setFlag(flag);
                image.setStatus(statue);
                resultList.add(image);
            }
            // The finally block still runs after this return and closes both cursor and
            // connection. The list is already complete by then.
            return resultList;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            if(dbHelper != null)
                dbHelper.close();
        }
        // Reached only after an exception, so callers must handle null as well as an empty list.
        return null;
    }

    /**
     * Team buy cache with untyped columns. IF NOT EXISTS means onCreate does not fail if the table
     * is already present.
     */
    private static final String TEAM_BUY_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TEAM_BUY_TABLE +
            " (tuanId, tuanTitle, image, tuanImg, customPrice, nowPrice, marketPrice, areaInfo, nowSales, distance, refererId, areaCode)";

    /**
     * Voucher cache with untyped columns, emptied by clearList.
     */
    private static final String VOUCHER_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + VOUCHER_TABLE +
            " (id, name, image, customPrice, nowPrice, marketPrice, nowSales, refererId, areaCode)";

    /**
     * Goods cache with untyped columns, emptied by clearList.
     */
    private static final String GOOD_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + GOOD_TABLE +
            " (id, icon, isSecKill, mallPrice, marketPrice, name, sales, REFERER, areaCode, categoryId)";

    /**
     * Builds a two-level area filter for one city code from the seeded trade table. For code 0518
     * the seed rows give five regions, so the result has six entries with 全城 first, and the 新浦区
     * entry gets six children: 全部区域 and its five positions. The connection is left open when the
     * method returns.
     */
    public List<FilterBean> getAreaFromFilter(String areaCode) {

        // Reopens a readable connection when db is null or closed and stores it in db, so later
        // methods that use db directly pick it up.
        if (db == null) {
            db = DBHelper.getReadableDatabase();

        } else if (!db.isOpen()) {
            db = DBHelper.getReadableDatabase();

        }
        // DISTINCT keeps one row per region name and id pair, even though many trade rows share
        // each pair.
        String sqlAll = "SELECT DISTINCT region,region_id from trade where city_code = ?";

        // String.valueOf turns a null areaCode into the text "null", which matches no seeded city,
        // so the result then holds only the 全城 entry.
        Cursor cur = db.rawQuery(sqlAll, new String[]{String.valueOf(areaCode)});

        // The cursor is still open while readRegionCursor runs one child query per region on the
        // same connection.
        List<FilterBean> list = readRegionCursor(cur, areaCode);
        // Only the outer cursor is closed here. The connection stays open.
        cur.close();

        return list;

    }

    /**
     * Turns each region row into a parent FilterBean with its child positions, then puts a 全城
     * entry first. Regions appear in the order SQLite returns them.
     */
    private List<FilterBean> readRegionCursor(Cursor cur, String areaCode) {
        List<FilterBean> list = new ArrayList<FilterBean>();
        try {
            while (cur.moveToNext()) {
                FilterBean filterRegion = new FilterBean();
                // Columns are looked up by name because the select lists region before region_id.
                String regionName = cur.getString(cur.getColumnIndex(TRADE_REGION)).trim();
                String regionId = cur.getString(cur.getColumnIndex(TRADE_REGION_ID)).trim();
                filterRegion.setId(regionId);
                filterRegion.setName(regionName);
                // Runs a separate query for each region, so the number of queries equals the
                // number of regions plus one.
                List<FilterBean> cateChildList = getRegionChildFromFilter(regionId, regionName);
                filterRegion.setChildList(cateChildList);
                list.add(filterRegion);
            }

            // The 全城 parent has no id and a single child also named 全城, and the list insert below
            // puts it at the front.
            FilterBean filterFirstParent = new FilterBean();

            filterFirstParent.setName("全城");

            List<FilterBean> filterFirstChildList = new ArrayList<FilterBean>();
            FilterBean filterFirstChild = new FilterBean();

            filterFirstChild.setName("全城");
            filterFirstChildList.add(filterFirstChild);
            filterFirstParent.setChildList(filterFirstChildList);

            // Inserting at index 0 after the loop keeps this entry first, whatever order the
            // regions came in.
            list.add(0, filterFirstParent);
        } catch (Exception e) {
            // Errors are logged and the partial list is returned, which may lack the 全城 entry when
            // the failure came during the loop.
            Log.e("CityDBAdapter", "getAreaFromCity", e);
        }
        return list;
    }

    /**
     * Lists the trade positions for one region, each named by trade_pos with cate_num as its id,
     * preceded by a 全部区域 entry with a null id.
     */
    private List<FilterBean> getRegionChildFromFilter(String id, String name) {

        List<FilterBean> cateChildList = new ArrayList<FilterBean>();
        // The same reopen check as getAreaFromFilter, here in case this method is reached with a
        // closed connection.
        if (db == null) {
            db = DBHelper.getReadableDatabase();

        } else if (!db.isOpen()) {
            db = DBHelper.getReadableDatabase();

        }
        // Matching both region_id and the region name keeps positions from different cities apart
        // when two cities share a region name.
        String sql = "SELECT DISTINCT cate_num,trade_pos from trade where region_id = ? and region = ?";

        // Both arguments come from trimmed values read out of the trade table itself.
        Cursor cursor = db.rawQuery(sql, new String[]{id, name});
        try {
            while (cursor.moveToNext()) {
                FilterBean cateChild = new FilterBean();
                String regionName = cursor.getString(cursor.getColumnIndex(TRADE_POS)).trim();
                String regionId = cursor.getString(cursor.getColumnIndex(TRADE_CATE_NUM)).trim();
                cateChild.setName(regionName);
                cateChild.setId(regionId);
                cateChildList.add(cateChild);

            }
            // The null id on 全部区域 distinguishes it from real positions, which always carry a
            // cate_num.
            FilterBean cateChild = new FilterBean();
            cateChild.setName("全部区域");
            cateChild.setId(null);
            // Added after the loop at index 0 so it comes first in the child list.
            cateChildList.add(0, cateChild);

        } catch (Exception e) {
            // Errors are printed, and whatever children were collected before the failure are
            // still returned.
            e.printStackTrace();
        } finally {
            // The cursor closes even after an error, but the connection stays open for the caller.
            cursor.close();
        }
        return cateChildList;

    }
    /**
     * 添加站点到历史记录表中
     *
     * @param historyModel 要保存的历史记录，先删除相同的旧记录
     */
    public void insertTrafficHistory(TrafficHistoryModel historyModel) {

        // Reopens with open(), which gives a writable connection, when db is null or closed.
        if (db == null) {
            open();

        } else if (!db.isOpen()) {
            open();

        }

        // These defaults are overwritten by the getters below and serve only to declare the types.
        String start_add = "";
        String end_add = "";
        double input_lng = 0;
        String search_station = "";
        String station_address = "";
        String search_line = "";
        int kind = 0;
        String city = "";

        // Values are copied into locals so the duplicate deletes below can bind them.
        start_add = historyModel.getStart_add();
        end_add = historyModel.getEnd_add();
        // The longitude is held as a double. The kind 2 and kind 7 deletes compare String.valueOf
        // of it with the stored text, which only matches when the insert below wrote the same
        // text.
        input_lng = historyModel.getInput_lng();
        search_station = historyModel.getSearch_station();
        station_address = historyModel.getStation_address();
        search_line = historyModel.getSearch_line();
        kind = historyModel.getKind();
        city = historyModel.getCity();

        // Picks the duplicate test by kind before inserting. Kind 1 matches start, end and city,
        // kind 2 start, city and longitude, kind 3 station and city, kind 5 station, address and
        // city, kind 6 line and city, and kind 7 end, city and longitude. Any other value takes
        // the last branch, which deletes only rows whose kind is '4', so for kind 8 nothing is
        // removed.
        if (kind == 1) {
            //检索条件：kind=1
            db.delete(TRAFFIC_HISTORY_TABLE,
                      START_ADD + "=? and " + END_ADD + "=? and " + KIND + "='1' and " + CITY + "=?",
                      new String[]{start_add, end_add, city});

        } else if (kind == 2) {
            //检索条件：kind=2
            db.delete(TRAFFIC_HISTORY_TABLE,
                      START_ADD + "=? and " + KIND + "='2' and " + CITY + "=? and " + INPUT_LNG + "=?",
                      new String[]{start_add, city, String.valueOf(input_lng)});

        } else if (kind == 3) {
            //检索条件：kind=3
            db.delete(TRAFFIC_HISTORY_TABLE,
                      SEARCH_STATION + "=? and " + KIND + "='3' and "+ CITY + "=?",
                      new String[]{search_station,city});

        } else if (kind == 5) {
            //检索条件kind=5
            db.delete(TRAFFIC_HISTORY_TABLE,
                      SEARCH_STATION + "=? and " + STATION_ADDRESS + "=? and " + KIND + "='5' and " + CITY + "=?",
                      new String[]{search_station, station_address, city});
        } else if (kind == 6) {
            //检索条件kind = 6
            db.delete(TRAFFIC_HISTORY_TABLE,
                      SEARCH_LINE + "=? and " + KIND + "='6' and "+ CITY + "=?",
                      new String[]{search_line,city});
        } else if(kind ==7){
            // For kind 7 the end address, city and longitude text form the duplicate test.
            db.delete(TRAFFIC_HISTORY_TABLE,
                      END_ADD + "=? and " + KIND + "='7' and "+ CITY + "=? and " + INPUT_LNG + "=?",
                      new String[]{end_add,city, String.valueOf(input_lng)});
        }else {
            //检索条件：kind=4
            db.delete(TRAFFIC_HISTORY_TABLE,
                      SEARCH_LINE + "=? and " + KIND + "='4' and "+ CITY + "=?",
                      new String[]{search_line,city});
        }
        //插入新的数据，所有值都以文本保存
        String history = "insert into " + TRAFFIC_HISTORY_TABLE + "("
                +START_ADD+","
                +END_ADD+","
                +INPUT_NAME+","
                +INPUT_LAT + ","
                +INPUT_LNG + ","
                +END_LAT + ","
                +END_LNG + ","
                +SEARCH_STATION+","
                +STATION_ADDRESS+","
                +SEARCH_LINE + ","
                +KIND + ","
                +CITY + ","
                +LINENO+")"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?);";
        // Logs the statement text only. The bound values are not logged.
        LogUtil.e("DB insertTrafficHistory=",history);
        // Every value is bound as String.valueOf text, so a null field is stored as the word
        // "null" and kind 2 is stored as "2", which is what the '2' comparisons above expect.
        db.execSQL(history, new Object[]{
                String.valueOf(historyModel.getStart_add()),
                String.valueOf(historyModel.getEnd_add()),
                String.valueOf(historyModel.getInput_name()),
                String.valueOf(historyModel.getInput_lat()),
                String.valueOf(historyModel.getInput_lng()),
                String.valueOf(historyModel.getEnd_lat()),
                String.valueOf(historyModel.getEnd_lng()),
                String.valueOf(historyModel.getSearch_station()),
                String.valueOf(historyModel.getStation_address()),
                String.valueOf(historyModel.getSearch_line()),
                String.valueOf(historyModel.getKind()),
                String.valueOf(historyModel.getCity()),
                String.valueOf(historyModel.getLineNo())});
        // Closes the connection after the insert. db keeps the closed reference, so the next
        // traffic method reopens it.
        if (db != null) {
            db.close();
        }

    }

    /**
     * 历史记录的查询
     * @param kind 检索类型
     * @param city 当前城市
     * @return 最近的最多8条历史记录
     */
    public List<TrafficHistoryModel> queryTrafficHistory(int kind,String city) {
        // Reads rows for one kind and city, reverses their order and keeps the first eight of the
        // reversed list.
        Cursor mCursor = null;
        List<TrafficHistoryModel> resultList = new ArrayList<>();
        List<TrafficHistoryModel> curReList = new ArrayList<>();
        // kind is turned to text because insertTrafficHistory stored it as text, and a bound
        // string compares equal to that text.
        String kinds = String.valueOf(kind);
        if (db == null) {
            open();

        } else if (!db.isOpen()) {
            open();

        }
        try {
            // There is no ORDER BY, so the rows come back in whatever order SQLite scans them, and
            // the reversal further down is applied to that order.
            String sqlStr = "select * from " + TRAFFIC_HISTORY_TABLE + " where "+ KIND +" = ? and " + CITY + " = ?";
            mCursor = db.rawQuery(sqlStr, new String[]{kinds, String.valueOf(city)});
            while (mCursor.moveToNext()) {
                TrafficHistoryModel model = new TrafficHistoryModel();

                // Columns are read by position, following the column order in
                // TRAFFIC_HISTORY_CREATE, with start address at 0 and line number at 12.
                model.setStart_add(mCursor.getString(0));
                model.setEnd_add(mCursor.getString(1));
                model.setInput_name(mCursor.getString(2));
                // Numbers were stored as text. Cursor.getDouble converts numeric text, and text
                // such as "null" reads as 0.
                model.setInput_lat(mCursor.getDouble(3));
                model.setInput_lng(mCursor.getDouble(4));
                model.setEnd_lat(mCursor.getDouble(5));
                model.setEnd_lng(mCursor.getDouble(6));
                model.setSearch_station(mCursor.getString(7));
                model.setStation_address(mCursor.getString(8));
                model.setSearch_line(mCursor.getString(9));
                // getInt converts the stored kind text back to its number.
                model.setKind(mCursor.getInt(10));
                model.setCity(mCursor.getString(11));
                model.setLineNo(mCursor.getString(12));

                resultList.add(model);
            }

        } catch (Exception e) {
            // An error is printed, and the rows read before it are still returned.
            e.printStackTrace();
        }finally {
            if(mCursor != null){
                mCursor.close();
            }
            if(db != null){
                // The connection is closed even on error, and db keeps the closed reference for
                // the next reopen check.
                db.close();
            }
        }

        // Reversing puts the last rows returned at the front. For eleven rows r1 to r11, the list
        // becomes r11 down to r1.
        Collections.reverse(resultList);
        // Continuing that example, more than eight rows keeps r11 down to r4. With eight or fewer
        // rows the whole reversed list is returned.
        if(resultList !=null && resultList.size()>8){
            //只保留8条历史记录
            curReList.addAll(resultList.subList(0,8));
        }else {
            // Copies the rows into the result list, which is always a new list and never null.
            curReList.addAll(resultList);
        }
        return curReList;
    }

    /**
     * 站点、线路收藏状态查询
     * @param searchStation 站点
     * @param station_add 站点地址
     * @param kind 收藏类型
     * @return 查询到的最后一条记录，没有时为null
     */
    public TrafficHistoryModel queryTrafficCollectStatus(String searchStation,String station_add,int kind, String city) {
        // Looks up traffic rows for kind 5 by station, address and city, or for kind 6 by line and
        // city. For kind 6 the searchStation argument is matched against the line column and
        // station_add is unused.
        Cursor mCursor = null;
        TrafficHistoryModel model = null;
        String sql = null;
        String[] args = null;
        if (db == null) {
            open();
        } else if (!db.isOpen()) {
            open();
        }
        // Only kinds 5 and 6 set sql and args. Other kinds leave both null.
        if(kind == 5){
            // The lowercase kind in the where clause names the same KIND column, because SQLite
            // ignores case in column names.
            sql = "select * from "+TRAFFIC_HISTORY_TABLE+" where kind=? and "+ SEARCH_STATION +"=? and "+ STATION_ADDRESS +"=? and "+ CITY+"=?";
            args = new String[]{String.valueOf(kind), String.valueOf(searchStation), String.valueOf(station_add), String.valueOf(city)};
        } else if(kind == 6){
            // The line value comes from the searchStation parameter.
            sql = "select * from "+TRAFFIC_HISTORY_TABLE+" where kind=? and "+ SEARCH_LINE +"=? and "+ CITY+"=?";
            args = new String[]{String.valueOf(kind), String.valueOf(searchStation), String.valueOf(city)};
        }
        LogUtil.e("DB queryTrafficCollectStatus=",sql);
        try {
            mCursor = db.rawQuery(sql,args);
            // Each row replaces the previous model, so when several rows match, the last one
            // returned wins.
            while (mCursor.moveToNext()){
                // The fields are read by position as in queryTrafficHistory, though the line
                // number column is not copied into the model.
                model = new TrafficHistoryModel();
                model.setStart_add(mCursor.getString(0));
                model.setEnd_add(mCursor.getString(1));
                model.setInput_name(mCursor.getString(2));
                model.setInput_lat(mCursor.getDouble(3));
                model.setInput_lng(mCursor.getDouble(4));
                model.setEnd_lat(mCursor.getDouble(5));
                model.setEnd_lng(mCursor.getDouble(6));
                model.setSearch_station(mCursor.getString(7));
                model.setStation_address(mCursor.getString(8));
                model.setSearch_line(mCursor.getString(9));
                model.setKind(mCursor.getInt(10));
                model.setCity(mCursor.getString(11));
            }
        }catch (Exception e){
            // An error is printed and the method carries on to return whatever model was built,
            // possibly null.
            e.printStackTrace();
        }finally {
            if (mCursor!=null){
                mCursor.close();
            }
            if (db != null){
                // Closes the connection like the other traffic methods, so the next caller reopens
                // it.
                db.close();
            }
        }
        return model;
    }

    /**
     * 删除一条历史记录
     * @param historyModel 要删除的记录（仅处理kind为5或6）
     */
    public void deleteTrafficHistory(TrafficHistoryModel historyModel) {

        // Reopens db when it is null or closed, then deletes the matching rows for kind 5 or 6 and
        // closes it again.
        if (db == null) {
            open();

        } else if (!db.isOpen()) {

            open();
        }
        int kind = 0;
        kind = historyModel.getKind();
        // Kind 5 matches station, address, kind and city. Kind 6 matches line, kind and city. Any
        // other kind deletes nothing.
        if (kind == 5) {
            //检索条件kind=5
            db.delete(TRAFFIC_HISTORY_TABLE,
                      SEARCH_STATION + "=? and " + STATION_ADDRESS + "=? and " + KIND + "='5'and " + CITY + "=?",
                      new String[]{historyModel.getSearch_station(), historyModel.getStation_address(), historyModel.getCity()});
        } else if (kind == 6) {
            //检索条件kind = 6
            db.delete(TRAFFIC_HISTORY_TABLE,
                      SEARCH_LINE + "=? and " + KIND + "='6' and "+CITY+"=?",
                      new String[]{historyModel.getSearch_line(),historyModel.getCity()});
        }
        // Closes the connection even when no delete ran.
        if (db != null) {
            db.close();
        }
    }

    /**
     * 清除历史记录
     *
     * @param kinds 检索类型
     * @param city 当前城市
     */
    public void cleanTrafficHistory(int kinds,String city) {


        // Deletes every traffic history row of one kind in one city, reopening db first when
        // needed.
        if (db == null) {
            open();

        } else if (!db.isOpen()) {

            open();
        }

        // The kind is matched as text, the same way insertTrafficHistory stored it.
        String kindStr= String.valueOf(kinds);
        // city is bound as given. A null city argument binds SQL NULL, which equals nothing, so no
        // rows are deleted.
        db.delete(TRAFFIC_HISTORY_TABLE, KIND + "=? and city=?", new String[]{kindStr,city});
        // Logs kind and city run together, for example 1 and 025 appear as "1025".
        LogUtil.e("cleanTrafficHistory", kindStr+city);
        // Closes the connection after the delete, like the other traffic methods.
        if (db != null) {

            db.close();
        }

    }

    //游戏搜索表
    public static final String SEARCH_GAME = "search_game_table";
    /**
     * Columns of the game search table, created with no declared types.
     */
    public static final String FIRST_SPELL = "firstSpell";
    public static final String FULL_SPELL = "fullSpell";
    public static final String GAME_NAME = "name";

    /**
     * The autoincrement id records insertion order, which queryGameHistory sorts on. The column
     * order fixes the indexes it reads: id at 0 and value at 4.
     */
    private static final String SEARCH_GAME_CREATE = "create table "+SEARCH_GAME+" ("
        +"id integer primary key autoincrement , "
        + FIRST_SPELL+" , "
        +FULL_SPELL+" , "
        +GAME_NAME+" , "
        +VALUE+" );";

    //游戏搜索插入
    public void insertGameHistory(GameModel game) {

        // Stores a searched game so that each value appears once, as the most recent entry.
        // Reopens db when needed and closes it afterwards.
        if (db == null) {
            open();

        } else if (!db.isOpen()) {

            open();
        }
        //删除相同的记录后插入新的数据
        db.delete(SEARCH_GAME,
                  VALUE + "=? ",
                  new String[]{game.getValue()});
        // id is left out of the insert so SQLite assigns the next autoincrement number, placing
        // the game after all earlier searches.
        String history = "insert into " + SEARCH_GAME + "("
                +FIRST_SPELL+","
                +FULL_SPELL+","
                +GAME_NAME+","
                +VALUE+")"
                + " values(?,?,?,?);";
        // Values are stored as String.valueOf text, so a null name is saved as the word "null".
        db.execSQL(history, new Object[]{
                String.valueOf(game.getFirstSpell()),
                String.valueOf(game.getFullSpell()),
                String.valueOf(game.getName()),
                String.valueOf(game.getValue())});
        // Closes the connection after the insert, and the next game method reopens it.
        if (db != null) {
            db.close();
        }

    }

    /**
     * 游戏搜索 查询
     * @return 最近的最多3条游戏搜索记录
     */
    public ArrayList<GameModel> queryGameHistory() {
        // Returns up to three games, newest first, as ordered by the autoincrement id.
        Cursor mCursor = null;
        ArrayList<GameModel> list = new ArrayList<>();
        if (db == null) {
            open();

        } else if (!db.isOpen()) {
            open();

        }
        try {
            // For games a, b, c and d inserted with ids 1 to 4, inserting b again deletes id 2 and
            // adds id 5, so this query returns b, d and c.
            String sqlStr = "select * from " + SEARCH_GAME +" order by id desc limit 3";
            mCursor = db.rawQuery(sqlStr, null);
            while (mCursor.moveToNext()) {
                GameModel game = new GameModel();
                // Reading starts at index 1 because index 0 holds the id, which the model does not
                // keep.
                game.setFirstSpell(mCursor.getString(1));
                game.setFullSpell(mCursor.getString(2));
                game.setName(mCursor.getString(3));
                game.setValue(mCursor.getString(4));
                list.add(game);
            }

        } catch (Exception e) {
            // An error is printed and the games read before it are still returned.
            e.printStackTrace();
        }finally {
            if(mCursor != null){
                mCursor.close();
            }
            if(db != null){
                // The connection is closed in finally even on error, and db keeps the closed
                // reference.
                db.close();
            }
        }
        return list;
    }


    /**
     * 清除游戏搜索历史记录
     *
     */
    public void cleanGameHistory() {


        // Removes every game search row, reopening db first when needed and closing it afterwards.
        if (db == null) {
            open();

        } else if (!db.isOpen()) {

            open();
        }

        String sql = "delete from " + SEARCH_GAME;
        // DELETE leaves the AUTOINCREMENT counter where it was, so ids given after a clear keep
        // increasing and the newest-first ordering still holds.
        db.execSQL(sql);
        // The closed reference stays in db, and the next method's isOpen check triggers a reopen.
        if (db != null) {

            db.close();
        }

    }
}
