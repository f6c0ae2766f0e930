/*
 * Keeps a local SQLite table, AtHistoryInfo, of users recently mentioned with @. Each method opens
 * its own DBAdapter, runs one statement or query, and closes cursor, database and adapter in
 * finally. Because no connection is shared, the methods may be called in any order.
 * insertFriendInfo replaces a user's rows, getHistory reads the newest five into a group bean,
 * reSetNickName renames a user and delAllInfo empties the table.
 */
package cn.com.talreza.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.talreza.model.AtFriendBean;
import cn.com.talreza.model.AtFriendFollowBean;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 		@历史记录 操作
 */
public class AtDao {
    private final String LOG_TAG = "AtDao";
    private Context mContext;

    public AtDao(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取5条最近的历史@
     * @return
     */
    public AtFriendBean getHistory() {
        AtFriendBean ret = new AtFriendBean();
        List<AtFriendFollowBean> list = new ArrayList<AtFriendFollowBean>();
        DBAdapter helper = new DBAdapter(mContext);
        helper.open();
        SQLiteDatabase db = helper.getDb();
        // Results are newest first by attime, and "limit 0,5" means offset 0 and at most five
        // rows; distinct applies to all four columns together.
        String sql = "select distinct nickname,userid,img,sex from AtHistoryInfo order by attime desc limit 0,5";
        Cursor cur = db.rawQuery(sql, null);
        try {
            while (cur.moveToNext()) {
            	// A null column makes trim throw; the catch logs it, and the list keeps the rows
            	// read before that point.
            	String nickname = cur.getString(cur.getColumnIndex("nickname")).trim();
            	String userid = cur.getString(cur.getColumnIndex("userid")).trim();
            	String img = cur.getString(cur.getColumnIndex("img")).trim();
            	String sex = cur.getString(cur.getColumnIndex("sex")).trim();
            	
            	AtFriendFollowBean vo = new AtFriendFollowBean();
            	vo.setNickName(nickname);
            	// userid is stored as text and parsed back to a long; a non-numeric value ends the
            	// loop the same way.
            	vo.setUserId(Long.parseLong(userid));
            	vo.setImg(img);
            	vo.setSex(sex);
            	
            	list.add(vo);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getHistory", e);
        } finally {
            if (cur != null)
                cur.close();
            if (db != null) {
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        // A bean is returned even when the table is empty or reading stops early; its list is then
        // short or empty.
        ret.setChildList(list);
        ret.setType("0");
        ret.setGroupName("最近@");
        return ret;
    }
    
    /**
     * 清空数据库表
     */
    public void delAllInfo() {
        DBAdapter helper = new DBAdapter(mContext);
        helper.open();
        SQLiteDatabase db = helper.getDb();
        String sql = "delete from AtHistoryInfo";
        try {
        	 db.execSQL(sql);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "delAllInfo", e);
		} finally {
			if (db != null) 
                db.close();
            if (helper != null)
                helper.close();
		}
    }
    
    /**
     * 插入一条@历史记录，先删除该用户的旧记录
     */
    public void insertFriendInfo(AtFriendFollowBean bean) {
        DBAdapter helper = new DBAdapter(mContext);
        helper.open();
        SQLiteDatabase db = helper.getDb();
        // Deleting first keeps at most one row per user, so mentioning someone again moves them to
        // the top by the new attime.
        String sql = "delete from AtHistoryInfo where userid = '"+bean.getUserId()+"'";
        try {
        	db.execSQL(sql);
        	
        	String nick = bean.getNickName();
            // Falls back to the numeric id so the nickname column is never empty.
            if (TextUtils.isEmpty(nick)) {
				nick = String.valueOf(bean.getUserId());
			}
        	ContentValues cv = new ContentValues();
            cv.put("userid", bean.getUserId());
            cv.put("attime", Util.getTimeString());
            cv.put("nickname", nick);
            // Every row written here is tagged with type "1".
            cv.put("type", "1");
            cv.put("img", bean.getImg());
            cv.put("sex", bean.getSex());
            
            db.insert("AtHistoryInfo", null, cv);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "delAllInfo", e);
		} finally {
			if (db != null) 
                db.close();
            if (helper != null)
                helper.close();
		}
    }
    
    /**
     * 修改nickName 
     * @param newName
     * @param userId
     */
    public void reSetNickName(String newName, long userId) {
        DBAdapter helper = new DBAdapter(mContext);
        helper.open();
        SQLiteDatabase db = helper.getDb();
        // The new name and id are bound as parameters, and every row for that user is renamed.
        String sql = "update AtHistoryInfo set nickname = ? where userId = ?";
        try {
        	 db.execSQL(sql, new Object[] { String.valueOf(newName), String.valueOf(userId) });
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "reSetNickName", e);
		} finally {
			if (db != null) 
                db.close();
            if (helper != null)
                helper.close();
		}
    }
}
