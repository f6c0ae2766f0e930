/*
 * Stores and reads the area and industry classifications behind the nearby filters, plus per-shop
 * WiFi records, in a local SQLite database, and parses server JSON arrays into beans for storage.
 * Each database method opens the adapter, puts its database in the shared db field, copies cursor
 * rows into beans, then closes cursor, database and adapter in finally. Because exceptions are
 * caught and logged, callers get an empty or partial list, or null, rather than an exception. The
 * parse methods build the flat lists that the insert methods write after clearing old rows. Text
 * columns hold String.valueOf of each getter, so a null field is stored as the text "null".
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.NearbyAreaClassifyBean;
import cn.com.altara.client12580.model.NearbyIndustryClassifyBean;
import cn.com.altara.client12580.model.WifiShopBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyDbManager {
    private static final String LOG_TAG = "NearbyDbManager";
    /**
     * Source of the SQLiteDatabase; every public database method closes it in its finally block.
     */
    private CityDbAdapter adapter;
    /**
     * Shared by all methods rather than local, so a nested call such as getCateChildFromFilter
     * replaces and closes the database that getCateInfoArray is using, and insertWifiInfo reuses
     * whatever open database is left here.
     */
    private SQLiteDatabase db;

    public NearbyDbManager(Context ctx) {
        // Only builds the adapter; no database is opened until a query or insert method runs.
        this.adapter = new CityDbAdapter(ctx);
    }

    /**
     * 得到city对应的地区分类
     */
    public ArrayList<NearbyAreaClassifyBean> queryAreaClassify(String city) {
        // Selects every column of the rows whose aliasp equals city; String.valueOf turns a null
        // city into "null", so it then matches only rows stored with that text. On an exception
        // the rows read so far are returned.
        adapter.open();
        db = adapter.getDb();
        ArrayList<NearbyAreaClassifyBean> areaClassifyArray = new ArrayList<NearbyAreaClassifyBean>();
        Cursor c = null;
        try {
            String sql = "select * from area_classify where aliasp = ?";
            c = db.rawQuery(sql, new String[] { String.valueOf(city) });
            while (c.moveToNext()) {
                NearbyAreaClassifyBean areaClassify = new NearbyAreaClassifyBean();
                areaClassify.setId(c.getString(c.getColumnIndex("id")));
                areaClassify.setAreaid(c.getString(c.getColumnIndex("areaid")));
                areaClassify.setCname(c.getString(c.getColumnIndex("cname")));
                areaClassify.setSpellname(c.getString(c.getColumnIndex("spellname")));
                areaClassify.setAlias(c.getString(c.getColumnIndex("alias")));
                areaClassify.setAreaidp(c.getString(c.getColumnIndex("areaidp")));
                areaClassify.setCnamep(c.getString(c.getColumnIndex("cnamep")));
                areaClassify.setAliasp(c.getString(c.getColumnIndex("aliasp")));
                areaClassify.setShowpt(c.getString(c.getColumnIndex("showpt")));
                areaClassifyArray.add(areaClassify);
            }
        } catch (Exception e) {
        	LogUtil.e(LOG_TAG, "queryAreaClassify()", e);
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
            adapter.close();
        }
        return areaClassifyArray;
    }
    
    /**
     * Returns the areas of a city as filter entries, with a leading "all areas" entry when any
     * exist.
     */
    public List<FilterBean> queryArea(String cityCode) {
        adapter.open();
        db = adapter.getDb();
        List<FilterBean> arearray = new ArrayList<FilterBean>();
        Cursor c = null;
        try {
            String sql = "select id,areaid,cname,areaidp from area_classify where aliasp = ?";
            c = db.rawQuery(sql, new String[] { String.valueOf(cityCode) });
            while (c.moveToNext()) {
            	FilterBean area = new FilterBean();
                area.setId(c.getString(c.getColumnIndex("id")));
                area.setAreaId(c.getString(c.getColumnIndex("areaid")));
                area.setName(c.getString(c.getColumnIndex("cname")));
                area.setAreaidp(c.getString(c.getColumnIndex("areaidp")));
                arearray.add(area);
            }
            
            // The extra entry has id -1 and takes the first row's parent id as its area id; e.g.
            // rows A and B with areaidp 5 become [全部商区 (areaId 5), A, B]. An empty result gets no
            // such entry, so an unknown city yields an empty list.
            if(arearray.size()>0){
            	FilterBean areaNull = new FilterBean();
            	areaNull.setId("-1");
            	areaNull.setAreaId(arearray.get(0).getAreaidp());
            	areaNull.setName("全部商区");
            	arearray.add(0,areaNull);
            }
        } catch (Exception e) {
        	LogUtil.e(LOG_TAG, "queryAreaClassify()", e);
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
            adapter.close();
        }
        return arearray;
    }

    /**
     * Finds one area by city alias and exact name; returns the first matching row, or null when
     * nothing matches or the query fails.
     */
    public FilterBean queryArea(String cityCode,String suqu) {
        adapter.open();
        db = adapter.getDb();
        FilterBean area = null ;
        Cursor c = null;
        try {
            String sql = "select id,areaid,cname,areaidp from area_classify where aliasp = ? and cname=?";
            c = db.rawQuery(sql, new String[] { String.valueOf(cityCode), String.valueOf(suqu) });
            if (c != null && c.moveToNext()) {
            	area = new FilterBean();
                area.setId(c.getString(c.getColumnIndex("id")));
                area.setAreaId(c.getString(c.getColumnIndex("areaid")));
                area.setName(c.getString(c.getColumnIndex("cname")));
                area.setAreaidp(c.getString(c.getColumnIndex("areaidp")));
            }
            
        } catch (Exception e) {
        	LogUtil.e(LOG_TAG, "queryAreaClassify()", e);
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
            adapter.close();
        }
        return area;
    }
    /**
     * 获取一级行业分类及其子分类，首项为“全部分类”
     */
    public List<FilterBean> getCateInfoArray(){
    	// Builds a two-level list: each top-level industry row with its children from a second
    	// query, preceded by an "all categories" entry.
    	List<FilterBean> cateList = new  ArrayList<FilterBean>();
    	
        adapter.open();
        db = adapter.getDb();
        Cursor c = null;
        try {
            String sql = "select * from industry_classify where parentid = 'null' ";
            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
            	FilterBean cateBean = new FilterBean();
            	cateBean.setId(c.getString(c.getColumnIndex("id")));
            	cateBean.setName(c.getString(c.getColumnIndex("name")));
            	cateBean.setType(c.getString(c.getColumnIndex("type")));
            	cateBean.setLti(c.getString(c.getColumnIndex("lti")));
            	// Runs one child query per top-level row, matching rows whose parentid equals this
            	// row's id.
            	List<FilterBean> childList = this.getCateChildFromFilter(cateBean.getId(), cateBean);
            	cateBean.setChildList(childList);
            	cateList.add(cateBean);
            }
            // Prepended even when no top-level rows exist, so the list has at least this entry
            // unless an exception happens first. Its single child copies id -1 and the name, so
            // the second level also offers an "all" choice.
            FilterBean cateNull = new FilterBean();
            cateNull.setId("-1");
            cateNull.setName("全部分类");
            List<FilterBean> childList = new ArrayList<FilterBean>();
            FilterBean tempBean = new FilterBean();
            tempBean.setId(cateNull.getId());
            tempBean.setName(cateNull.getName());
            childList.add(tempBean);
            cateNull.setChildList(childList);
            cateList.add(0, cateNull);
        } catch (Exception e) {
        	LogUtil.e(LOG_TAG, "queryIndustryClassify()", e);
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
            adapter.close();
        }
        return cateList;
    }
    
    /***
     * 获取该分类的所有子分类
     * @param industryPid 父分类ID
     */
    private List<FilterBean> getCateChildFromFilter(String industryPid,FilterBean filterBean) {
    	// Returns the rows whose parentid equals industryPid, with id, name, type and lti but no
    	// parent id set; exceptions are printed and the rows read so far returned.
    	List<FilterBean> childList = new  ArrayList<FilterBean>();
    	
    	// Opens the adapter itself and replaces the shared db field, then closes that database in
    	// finally without closing the adapter.
    	adapter.open();
    	db = adapter.getDb();
    	
    	String sql = "select * from industry_classify where parentid = ?";

    	Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(industryPid) });
    	try {
    		while (cursor.moveToNext()) {
    			FilterBean industryClassify = new FilterBean();
	
    			industryClassify.setId(cursor.getString(cursor.getColumnIndex("id")));
    			industryClassify.setName(cursor.getString(cursor.getColumnIndex("name")));
    			industryClassify.setType(cursor.getString(cursor.getColumnIndex("type")));
    			industryClassify.setLti(cursor.getString(cursor.getColumnIndex("lti")));
    			childList.add(industryClassify);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		db.close();
    		cursor.close();
    	}
    	return childList;
    }	

    /**
     * 得到所有行业分类
     */
    public ArrayList<NearbyIndustryClassifyBean> queryIndustryClassify() {
        // Returns every industry row, top-level and child alike, as one flat list with parentid
        // filled in, so callers rebuild the tree from parentid.
        adapter.open();
        db = adapter.getDb();
        ArrayList<NearbyIndustryClassifyBean> industryClassifyArray = new ArrayList<NearbyIndustryClassifyBean>();
        Cursor c = null;
        try {
            String sql = "select * from industry_classify";
            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                NearbyIndustryClassifyBean industryClassify = new NearbyIndustryClassifyBean();
                industryClassify.setParentid(c.getString(c.getColumnIndex("parentid")));
                industryClassify.setId(c.getString(c.getColumnIndex("id")));
                industryClassify.setName(c.getString(c.getColumnIndex("name")));
                industryClassify.setType(c.getString(c.getColumnIndex("type")));
                industryClassify.setLti(c.getString(c.getColumnIndex("lti")));
                industryClassifyArray.add(industryClassify);
            }
        } catch (Exception e) {
        	LogUtil.e(LOG_TAG, "queryIndustryClassify()", e);
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
            adapter.close();
        }
        return industryClassifyArray;
    }

    /**
     * 解析industrylist字符串数组
     * 
     * @param industrylist
     */
    public List<NearbyIndustryClassifyBean> parserIndustryList(JSONArray industrylist) {
        // Flattens the two-level JSON: each object is followed directly by its tradelist children,
        // and each child carries its parent's id. For example, [{id:1,
        // tradelist:[{id:11},{id:12}]}] gives [1, 11 (parent 1), 12 (parent 1)]. Top-level entries
        // get no parent id. Elements that are not objects are skipped, and missing keys become
        // empty strings through optString. A null or empty array gives an empty list.
        List<NearbyIndustryClassifyBean> commArray = new ArrayList<NearbyIndustryClassifyBean>();
        if (industrylist != null && industrylist.length() > 0) {
            for (int i = 0; i < industrylist.length(); i++) {
                JSONObject object = industrylist.optJSONObject(i);
                if (object != null) {
                    NearbyIndustryClassifyBean commInfo = new NearbyIndustryClassifyBean();
                    commInfo.setId(object.optString("id"));
                    commInfo.setName(object.optString("name"));
                    commInfo.setType(object.optString("type"));
                    commInfo.setLti(object.optString("lti"));
                    commArray.add(commInfo);
                    JSONArray tradelist = object.optJSONArray("tradelist");
                    if (tradelist != null && tradelist.length() > 0) {
                        for (int j = 0; j < tradelist.length(); j++) {
                            JSONObject childobject = tradelist.optJSONObject(j);
                            if (childobject != null) {
                                NearbyIndustryClassifyBean commInfo1 = new NearbyIndustryClassifyBean();
                                commInfo1.setParentid(object.optString("id"));
                                commInfo1.setId(childobject.optString("id"));
                                commInfo1.setName(childobject.optString("name"));
                                commInfo1.setType(childobject.optString("type"));
                                commInfo1.setLti(childobject.optString("lti"));
                                commArray.add(commInfo1);
                            }
                        }
                    }
                }
            }
        }
        return commArray;
    }

    /**
     * 解析arealist字符串数组
     * 
     * @param arealist
     */
    public List<NearbyAreaClassifyBean> parserAreaList(JSONArray arealist) {
        // One bean per JSON object with all nine area fields; non-object elements are skipped,
        // missing keys give empty strings, and a null or empty array gives an empty list.
        List<NearbyAreaClassifyBean> commArray = new ArrayList<NearbyAreaClassifyBean>();
        if (arealist != null && arealist.length() > 0) {
            for (int i = 0; i < arealist.length(); i++) {
                JSONObject object = arealist.optJSONObject(i);
                if (object != null) {
                    NearbyAreaClassifyBean commInfo = new NearbyAreaClassifyBean();
                    commInfo.setId(object.optString("id"));
                    commInfo.setAreaid(object.optString("areaid"));
                    commInfo.setCname(object.optString("cname"));
                    commInfo.setSpellname(object.optString("spellname"));
                    commInfo.setAlias(object.optString("alias"));
                    commInfo.setAreaidp(object.optString("areaidp"));
                    commInfo.setCnamep(object.optString("cnamep"));
                    commInfo.setAliasp(object.optString("aliasp"));
                    commInfo.setShowpt(object.optString("showpt"));
                    commArray.add(commInfo);
                }
            }
        }
        return commArray;
    }

    /**
     * 先删除再插入行业分类<br>
     * NearbyIndustryClassifyBean<->industry_classify
     * @param industryList
     */
    public void insertIndustryList(List<NearbyIndustryClassifyBean> industryList) {
        // Replaces the whole industry_classify table with the given list.
        adapter.open();
        db = adapter.getDb();
        String sql = "";
        try {
            // The delete runs before beginTransaction, so it is not undone when an insert fails;
            // the table is then left empty. A null list fails at size() after the delete too.
            db.execSQL("delete from industry_classify");
            // The inserts commit together only if the loop finishes; any exception skips
            // setTransactionSuccessful, so endTransaction rolls back every insert.
            db.beginTransaction();
            for (int i = 0; i < industryList.size(); i++) {
                String sql1 = "insert into industry_classify(id,name,type,lti,parentid) values ";
                NearbyIndustryClassifyBean industry = industryList.get(i);
                String sql2 = "(?,?,?,?,?)";
                sql = sql1 + sql2;
                // 空值按字符串"null"写入，一级分类靠 parentid = 'null' 查询
                db.execSQL(sql, new Object[] { String.valueOf(industry.getId()), String.valueOf(industry.getName()),
                        String.valueOf(industry.getType()), String.valueOf(industry.getLti()),
                        String.valueOf(industry.getParentid()) });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        	LogUtil.e(LOG_TAG, "insertIndustryList()", e);
        } finally {
            db.endTransaction();
            if (db != null)
                db.close();
            adapter.close();
        }
    }

    /**
     * 先删除再插入地区分类
     * 
     * @param areaList
     */
    public void insertAreaList(List<NearbyAreaClassifyBean> areaList) {
        // Replaces the whole area_classify table. As in insertIndustryList, the delete runs
        // outside the transaction, while the nine-column inserts commit together or not at all.
        adapter.open();
        db = adapter.getDb();
        String sql = "";
        try {
            db.execSQL("delete from area_classify");
            db.beginTransaction();
            for (int i = 0; i < areaList.size(); i++) {
                String sql1 = "insert into area_classify(id,areaid,cname,spellname,alias,areaidp,cnamep,aliasp,showpt) values ";
                NearbyAreaClassifyBean area = areaList.get(i);
                String sql2 = "(?,?,?,?,?,?,?,?,?)";
                sql = sql1 + sql2;
                db.execSQL(sql, new Object[] { String.valueOf(area.getId()), String.valueOf(area.getAreaid()),
                        String.valueOf(area.getCname()), String.valueOf(area.getSpellname()),
                        String.valueOf(area.getAlias()), String.valueOf(area.getAreaidp()),
                        String.valueOf(area.getCnamep()), String.valueOf(area.getAliasp()),
                        String.valueOf(area.getShowpt()) });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        	LogUtil.e(LOG_TAG, "insertAreaList()", e);
        } finally {
            db.endTransaction();
            if (db != null)
                db.close();
            adapter.close();
        }
    }


    /**
     * 获取数据库信息<br/>
     * shopId商家ID<br/>
     * 
     * @param shopId
     *            商家ID
     * @return 该商家在t_shop_wifi_info中STATUS为1的WIFI信息
     */
    public ArrayList<WifiShopBean> selectShopIdInDb(String shopId) {
        // Returns the active (STATUS '1') WiFi records stored for one shop. The query runs before
        // the try block, so an exception there is not caught here.
        adapter.open();
        db = adapter.getDb();
        ArrayList<WifiShopBean> shopArray = new ArrayList<WifiShopBean>();
        Cursor cursor = null;
        String queryStr = "SELECT * from t_shop_wifi_info where SHOP_ID = ? and STATUS = '1'";
        LogUtil.e(LOG_TAG,queryStr);
        cursor = db.rawQuery(queryStr, new String[] { String.valueOf(shopId) });
        try {
            LogUtil.e(LOG_TAG, "" + cursor.getColumnCount());
            while (cursor.moveToNext()) {
                WifiShopBean res = new WifiShopBean();
                String ORDER_ID = cursor.getString(cursor.getColumnIndex("ORDER_ID"));
                String EVENT_CONTENT = cursor.getString(cursor.getColumnIndex("EVENT_CONTENT"));
                String SHOP_ID = cursor.getString(cursor.getColumnIndex("SHOP_ID"));
                String EVENT_ID = cursor.getString(cursor.getColumnIndex("EVENT_ID"));
                String SSID = cursor.getString(cursor.getColumnIndex("SSID"));
                String PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                String TYPE = cursor.getString(cursor.getColumnIndex("TYPE"));
                String MAP_DIM = cursor.getString(cursor.getColumnIndex("MAP_DIM"));
                String MAP_LON = cursor.getString(cursor.getColumnIndex("MAP_LON"));
                String NAME = cursor.getString(cursor.getColumnIndex("NAME"));
                String STORE_ID = cursor.getString(cursor.getColumnIndex("STORE_ID"));
                String STATUS = cursor.getString(cursor.getColumnIndex("STATUS"));
                String MAP_TYPE = cursor.getString(cursor.getColumnIndex("MAP_TYPE"));
                // The stored column name is CREAT_TIME, the same name insertWifiInfo writes.
                String CREATE_TIME = cursor.getString(cursor.getColumnIndex("CREAT_TIME"));
                String UPDATE_TIME = cursor.getString(cursor.getColumnIndex("UPDATE_TIME"));
                res.setName(NAME);
                // MAP_DIM holds the latitude. parseDouble throws on a null or non-numeric
                // coordinate; the catch then ends the loop, and the rows already collected are
                // returned.
                res.setMapLat(Double.parseDouble(MAP_DIM));
                res.setMapLon(Double.parseDouble(MAP_LON));
                res.setType(TYPE);
                res.setPassword(PASSWORD);
                res.setSSID(SSID);
                res.setId(ORDER_ID);
                res.setEventContent(EVENT_CONTENT);
                res.setShopId(SHOP_ID);
                res.setEventId(EVENT_ID);
                res.setStoreId(STORE_ID);
                res.setStatus(STATUS);
                res.setMapType(MAP_TYPE);
                res.setCreateTime(CREATE_TIME);
                res.setUpdateTime(UPDATE_TIME);
                shopArray.add(res);
            }
        } catch (Exception e) {
        	LogUtil.e(LOG_TAG, "selectShopIdInDb()", e);
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
            adapter.close();
        }
        return shopArray;
    }

    /**
     * 按ORDER_ID先删除再插入WIFI商家信息
     * 
     * @param shopList
     */
    public void insertWifiInfo(List<WifiShopBean> shopList) {
        // Reuses the shared database if a previous call left it open; otherwise opens the adapter.
        if (db == null || !db.isOpen()) {
            adapter.open();
            db = adapter.getDb();
        }
        try {
            // Each record's delete and insert run without a transaction, so an exception stops the
            // loop and leaves earlier records written and the failing one possibly deleted.
            for (int i = 0; i < shopList.size(); i++) {
                WifiShopBean shopRes = shopList.get(i);
                // order_id相同的旧记录需先删除
                String sql = "delete from t_shop_wifi_info where ORDER_ID = ?";
                db.execSQL(sql, new Object[] { String.valueOf(shopRes.getId()) });
                String sql_second = "INSERT into t_shop_wifi_info (ORDER_ID,SSID,PASSWORD,TYPE,STORE_ID,"
                        + "SHOP_ID,NAME,EVENT_ID,EVENT_CONTENT,STATUS,MAP_LON,"
                        + "MAP_DIM,MAP_TYPE,CREAT_TIME,UPDATE_TIME) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // Coordinates go in as String.valueOf of doubles, for example 116.4 becomes
                // "116.4", which selectShopIdInDb parses back with Double.parseDouble. Status is
                // stored as text, and only records whose status text is "1" are read back.
                db.execSQL(sql_second, new Object[] {
                        String.valueOf(shopRes.getId()), // order_id
                        String.valueOf(shopRes.getSSID()), // ssid
                        String.valueOf(shopRes.getPassword()), // password
                        String.valueOf(shopRes.getType()), // type
                        String.valueOf(shopRes.getStoreId()), // store_id
                        String.valueOf(shopRes.getShopId()), // shop_id
                        String.valueOf(shopRes.getName()), // name
                        String.valueOf(shopRes.getEventId()), // event_id
                        String.valueOf(shopRes.getEventContent()), // event_content
                        String.valueOf(shopRes.getStatus()), // status
                        String.valueOf(shopRes.getMapLon()), // map_lon
                        String.valueOf(shopRes.getMapLat()), // map_dim
                        String.valueOf(shopRes.getMapType()), // map_type
                        String.valueOf(shopRes.getCreateTime()), // create_time
                        String.valueOf(shopRes.getUpdateTime()) // update_time
                });

            }
        } catch (Exception e) {
        	LogUtil.e(LOG_TAG, "insertWifiInfo()", e);
        } finally {
            if (db != null)
                db.close();
            adapter.close();
        }
    }

}
