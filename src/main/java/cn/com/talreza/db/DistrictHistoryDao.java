/*
 * Keeps a recent-search history of districts in t_history. updateHistory removes any existing row
 * for a district and inserts a fresh one stamped with the current time, so each district appears
 * once. getHistory reads rows newest first and returns at most five as DistrictModel objects.
 * delAllInfo empties the table. Each method opens and closes its own database handle.
 */
package cn.com.talreza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.talreza.model.DistrictModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class DistrictHistoryDao {

	public	static final String TAG = "DistrictHistoryDao";
	
	private DBOpenHelper dbOpenHelper;
	@SuppressWarnings("unused")
	private Context mContext;
	public DistrictHistoryDao(Context context) {
		mContext =context;
		dbOpenHelper = new DBOpenHelper(context);
	}
	
	//根据日期倒序，返回历史记录
	public List<BaseRecyclerModel>  getHistory(){
		List<BaseRecyclerModel> list = new ArrayList<>();
		// A writable handle is opened even though this method only reads.
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		String sql = "select * from t_history order by searchTime desc";
		// The query runs before the try block, so a failure here reaches the caller.
		Cursor cur = db.rawQuery(sql, null);
		try {
			while (cur.moveToNext()) {
				long districtId = cur.getLong(cur.getColumnIndex("districtId"));
				// A null column makes trim throw. The exception is logged, and the rows read so
				// far are returned.
				String districtName = cur.getString(cur.getColumnIndex("districtName")).trim(); 	
				String address = cur.getString(cur.getColumnIndex("address")).trim();
				String regionCode = cur.getString(cur.getColumnIndex("regionCode")).trim();
				
				DistrictModel districtModel = new DistrictModel();
				districtModel.districtId = districtId ;
				districtModel.districtName = districtName ;
				districtModel.address = address;
				districtModel.regionCode = regionCode;
				// The check comes after the model is built, so the loop stops on the sixth row.
				// With eight rows, rows one to five are added and the loop breaks at row six.
				if (list.size()>=5) {
					break ;
				}
				list.add(districtModel);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "getHistory",e);
		} finally{
			if(cur!=null){
				cur.close();
			}
			if(db != null){
				db.close();
			}
		}
		return list ;
	}
	
	/**
	 * Deletes, then inserts, so a repeated search moves the district to the top of getHistory's
	 * order.
	 */
	public void updateHistory(DistrictModel mDistrictModel) {

		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		//先删除相同的小区记录
		String sql = "delete from t_history where districtId = '" + mDistrictModel.districtId +"'";
		db.execSQL(sql);
		try {
			//新增实时信息到数据库
			ContentValues cv = new ContentValues();
			cv.put("districtId", mDistrictModel.districtId);// 小区id
			// This time string is the only sort key getHistory uses.
			cv.put("searchTime", Util.getTimeString());//搜索时间
			cv.put("districtName", mDistrictModel.districtName);// 小区名
			cv.put("address", mDistrictModel.address);// 小区地址
			cv.put("regionCode", mDistrictModel.regionCode);// 区域编码
			
			db.insert("t_history", null, cv);
		} catch (Exception e) {
			LogUtil.e(TAG, "updateHistory",e);
		}finally{
			if(db != null){
				db.close();
			}
		}
	}
	
	/**
	 * Clears every history row; errors are logged and not rethrown.
	 */
	public void delAllInfo(){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		try {
			String sql = "delete from t_history ";
			db.execSQL(sql);
		} catch (Exception e) {
			LogUtil.e(TAG, "delAllInfo", e);
		}finally{
			if(db!=null){
				db.close();
			}
		}

	}

}
