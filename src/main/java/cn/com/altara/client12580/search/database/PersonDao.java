/*
 * Reads and updates a contact directory held in the SQLCipher-encrypted tables T_EC_ADDR (people),
 * T_EC_DEPT (departments) and T_EC_GROUP (the EC_Name of each EC_ID), and also reads the Android
 * system contacts provider. Callers get the one shared instance through getIntance, which also
 * loads the SQLCipher native libraries. Every database method then opens the database through
 * ContactsDbHelper, passing the value from NDKInterface.gettk1() as the password. Many methods
 * first check StoreAllianceApp.isProgress, and while it is set they return an empty column-less
 * MatrixCursor, an empty string or default values instead of querying. Methods that return a
 * Cursor leave it open for the caller to close, while methods that return strings, arrays or
 * counts close their own cursor.
 */
package cn.com.altara.client12580.search.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract;

import cmcc.js.rdc.oapim.NDKInterface;

import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.search.utils.Log;
import cn.com.altara.client12580.search.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class PersonDao {

	private Context context;
	/**
	 * Source of the encrypted database; each method asks it for a writable handle on every call
	 * instead of keeping one.
	 */
	private ContactsDbHelper helper;
	/**
	 * Process-wide instance built on the first getIntance call; later calls reuse it, so its
	 * helper comes from whichever context was passed first.
	 */
	private static PersonDao dao;

	private PersonDao(Context context) {
		this.context = context;
		helper = ContactsDbHelper.getInstance(context);
	}

	/**
	 * Returns the shared instance and creates it on first use; SQLiteDatabase.loadLibs runs on
	 * every call, so the SQLCipher native libraries are loaded before the caller's next query.
	 */
	public static PersonDao getIntance(Context context) {
		if (dao == null) {
			dao = new PersonDao(context);
		}
		SQLiteDatabase.loadLibs(context);
		return dao;
	}

	/**
	 * Lists one department's people of one EC in sort_number order, with duty, mobile and short
	 * number shown as '' where the matching IS_..._HIDDEN flag is 1; both ids are bound as
	 * parameters.
	 */
	@Deprecated
	public Cursor QueryPersonByDepId(String ecId, String depId) {
		String dept_sort_order = " order by sort_number";
		Cursor cursor = null;
		// While isProgress is set, an empty MatrixCursor with no columns is returned instead of
		// query results; the same pattern recurs in the methods below.
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			cursor = helper
					.getWritableDatabase(NDKInterface.gettk1())
					.rawQuery(
							"select _id,ID as id,name as name,case IS_DUTY_HIDDEN when 1 then '' else duty end as title, case IS_TERMINAL_HIDDEN when 1 then '' else TERMINAL_ID end as mobile, case IS_EC_PHONE_HIDDEN when 1 then '' else V_TERMINAL_ID end as short from T_EC_ADDR where dept_id = "
									+ "?"
									+ " and EC_ID = ?"
									+ dept_sort_order, new String[] { depId, ecId });
		}
		return cursor;
	}

	/**
	 * Fetches one person's masked card joined to their department's DEPT_NAME as full; because
	 * this is an inner join, a person whose dept_id has no T_EC_DEPT row yields no rows. vipshort
	 * and vId are returned without any hidden check.
	 */
	public Cursor QueryPersonId(String personId) {
		Cursor cursor;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			cursor = helper
					.getWritableDatabase(NDKInterface.gettk1())
					.rawQuery(
							"select a._id,a.gender as gender,a.ID as id,a.name as name,case a.IS_DUTY_HIDDEN when 1 then '' else a.duty end as title, case a.IS_TERMINAL_HIDDEN when 1 then '' else a.TERMINAL_ID end as mobile, case a.IS_EC_PHONE_HIDDEN when 1 then '' else a.V_TERMINAL_ID end as short,"
									+ " case a.IS_PHONE1_HIDDEN when 1 then '' else a.PHONE1 end as office, case a.IS_EMAIL_HIDDEN when 1 then '' else a.EMAIL end as mail, case a.IS_PHONE2_HIDDEN when 1 then '' else a.PHONE2 end as phone1,"
									+ " case a.IS_PHONE3_HIDDEN when 1 then '' else a.PHONE3 end as phone2, case a.IS_PHONE4_HIDDEN when 1 then '' else a.PHONE4 end as phone3, a.VIP_TERMINAL_ID as vipshort, b.DEPT_NAME as full,a.V_ID as vId from T_EC_ADDR a,T_EC_DEPT b"
									+ " where a.dept_id = b.id and a.ID = ?", new String[] { personId });

		}
		return cursor;
	}

	/**
	 * 获取所有联系人
	 */
	public Cursor queryAllPerson() {
		// Returns every T_EC_ADDR row with numbers and duty as stored, without applying the hidden
		// flags, together with the raw IS_BE_OPEN flag.
		Cursor cursor;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			cursor = helper
					.getWritableDatabase(NDKInterface.gettk1())
					.rawQuery(
							"select ec_id,id,TERMINAL_ID,V_TERMINAL_ID,name,duty,IS_BE_OPEN from T_EC_ADDR ",
							null);

		}
		return cursor;
	}


	/**
	 * 获取T9数据：先查询无部门的人员，再按每页1800条分页查询有部门的人员
	 */
	public List<Cursor> queryAllT9Data() {
		// Result order: element 0 holds people with dept_id -1, and each later element is one page
		// of at most 1800 people who belong to a department.
		List<Cursor> list = new ArrayList<Cursor>();
		if (StoreAllianceApp.isProgress) {
			Cursor cursor = new MatrixCursor(new String[] {});
			list.add(cursor);

		} else {
			SQLiteDatabase db = helper
					.getWritableDatabase(NDKInterface.gettk1());
			// totalRecord counts only people with a department (dept_id != -1); it sizes the
			// paging loop below and stays 0 if the count cursor has no row.
			int totalRecord = 0;
			int startIndex = 0;
			int maxResult = 1800;
			String countSql = "select count(*) from T_EC_ADDR where dept_id != -1";
			Cursor countCur = db.rawQuery(countSql, null);
			if (countCur.moveToFirst()) {
				totalRecord = countCur.getInt(0);
			}
			countCur.close();


			// People with dept_id -1 come back in one unpaged cursor whose DUTY is a single space,
			// giving it the same nine columns in the same order as the paged query.
			String newUserCountSql="select EC_ID,ID,TERMINAL_ID,V_TERMINAL_ID,NAME,IS_BE_OPEN,IS_V_TERMINAL_HIDDEN,IS_TERMINAL_HIDDEN," +
			              "' ' as DUTY from t_ec_addr where dept_id = -1";
			Cursor cursor = db.rawQuery(newUserCountSql, null);
			list.add(cursor);
			// Emits full pages while another full page still fits below totalRecord. With
			// totalRecord 4000, pages start at 0 and 1800, and the loop stops at startIndex 3600
			// because 3600+1800 is not below 4000.
			while (startIndex + maxResult < totalRecord) {

				// DUTY is the department name, prefixed by the parent department's name and '/'
				// when a parent row with a non-empty name exists, e.g. 'HQ/Sales'; the left join
				// keeps people whose ppdpt_id matches no department.
				String sql = "select c.ec_id as EC_ID,c.id as ID,c.TERMINAL_ID as TERMINAL_ID,c.V_TERMINAL_ID as V_TERMINAL_ID,c.name as NAME, c.IS_BE_OPEN as IS_BE_OPEN,c.IS_V_TERMINAL_HIDDEN as IS_V_TERMINAL_HIDDEN,c.IS_TERMINAL_HIDDEN as IS_TERMINAL_HIDDEN" +
						" ,case ifnull(d.dept_name,'') when '' then c.dept_name else d.dept_name||'/'||c.dept_name end as DUTY" +
						" from ( select a.ec_id,a.id,a.TERMINAL_ID,a.V_TERMINAL_ID,a.name, a.IS_BE_OPEN, a.IS_V_TERMINAL_HIDDEN,a.IS_TERMINAL_HIDDEN, b.dept_name as dept_name,b.ppdpt_id as par_dept_id from t_ec_addr a,t_ec_dept b " +
						"where a.dept_id != -1 and a.dept_id = b.id and a.ec_id = b.ec_id) c" +
						" left join t_ec_dept d on d.id = c.par_dept_id and d.ec_id = c.ec_id " +
						"limit '" + startIndex+ "', " + maxResult;
				Log.d("sql", sql);
				cursor = db.rawQuery(sql, null);
				startIndex += maxResult;
				list.add(cursor);
			}

			// The last page covers what the loop left. For 4000 records it is limit 3600, 400; for
			// 3600 records the loop stops at 1800 and this gives 1800, 1800. With 1800 or fewer
			// records the loop never runs and the page is 0, 1800.
			if (totalRecord > 1800) {
				maxResult = totalRecord - startIndex;
			} else {
				maxResult = 1800;
			}

			String sql = "select c.ec_id as EC_ID,c.id as ID,c.TERMINAL_ID as TERMINAL_ID,c.V_TERMINAL_ID as V_TERMINAL_ID,c.name as NAME, c.IS_BE_OPEN as IS_BE_OPEN,c.IS_V_TERMINAL_HIDDEN as IS_V_TERMINAL_HIDDEN,c.IS_TERMINAL_HIDDEN as IS_TERMINAL_HIDDEN" +
					" ,case ifnull(d.dept_name,'') when '' then c.dept_name else d.dept_name||'/'||c.dept_name end as DUTY" +
					" from ( select a.ec_id,a.id,a.TERMINAL_ID,a.V_TERMINAL_ID,a.name, a.IS_BE_OPEN, a.IS_V_TERMINAL_HIDDEN,a.IS_TERMINAL_HIDDEN, b.dept_name as dept_name,b.ppdpt_id as par_dept_id from t_ec_addr a,t_ec_dept b " +
					"where a.dept_id != -1 and a.dept_id = b.id and a.ec_id = b.ec_id) c" +
					" left join t_ec_dept d on d.id = c.par_dept_id and d.ec_id = c.ec_id " +
					"limit '" + startIndex+ "', " + maxResult;
			Log.d("sql", sql);
			cursor = db.rawQuery(sql, null);
			list.add(cursor);
		}
		return list;
	}

	/**
	 * @param personId
	 */
	public Cursor QueryPersonInfoById(String personId) {

		// Same masked card as QueryPersonId plus ecId, but read from T_EC_ADDR alone, so a person
		// is found even without a department row; it has no full column.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			cursor = helper
					.getWritableDatabase(NDKInterface.gettk1())
					.rawQuery(
							"select a._id,a.gender as gender,a.ID as id,a.EC_ID as ecId,a.name as name,case a.IS_DUTY_HIDDEN when 1 then '' else a.duty end as title, case a.IS_TERMINAL_HIDDEN when 1 then '' else a.TERMINAL_ID end as mobile, case a.IS_EC_PHONE_HIDDEN when 1 then '' else a.V_TERMINAL_ID end as short,"
									+ " case a.IS_PHONE1_HIDDEN when 1 then '' else a.PHONE1 end as office, case a.IS_EMAIL_HIDDEN when 1 then '' else a.EMAIL end as mail, case a.IS_PHONE2_HIDDEN when 1 then '' else a.PHONE2 end as phone1,"
									+ " case a.IS_PHONE3_HIDDEN when 1 then '' else a.PHONE3 end as phone2, case a.IS_PHONE4_HIDDEN when 1 then '' else a.PHONE4 end as phone3, a.VIP_TERMINAL_ID as vipshort,a.V_ID as vId from T_EC_ADDR a"
									+ " where a.ID = ?", new String[] { personId });
		}
		return cursor;

	}

	// 查找原生号码
	public static Cursor getNativeNumberById(Context context, int contactId) {
		// Static because it uses only the given context's ContentResolver. The projection is null,
		// so every column of the matching ContactsContract.Data rows is returned.
		ContentResolver resolver;
		String where_number;
		Cursor cursor;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			resolver = context.getContentResolver();
			// Keeps only phone-number data rows (MIMETYPE equal to the phone item type) of the
			// contact whose CONTACT_ID equals contactId.
			where_number = ContactsContract.CommonDataKinds.Phone.MIMETYPE
					+ " ='"
					+ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
					+ "' and " + ContactsContract.Data.CONTACT_ID + " = "
					+ contactId;
			cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null,
					where_number, null, null);
		}
		return cursor;
	}

	/**
	 * Returns only the number columns of one T_EC_ADDR row by ID. TERMINAL_ID and PHONE1 to PHONE4
	 * read '' when hidden, while V_TERMINAL_ID and VIP_TERMINAL_ID are returned as stored.
	 */
	public Cursor getCompanyNumberById(String companyId) {
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {

			String sql = "select case a.IS_TERMINAL_HIDDEN when 1 then '' else a.TERMINAL_ID end as TERMINAL_ID, V_TERMINAL_ID, VIP_TERMINAL_ID, case a.IS_PHONE1_HIDDEN when 1 then '' else a.PHONE1 end as PHONE1,"
					+ " case a.IS_PHONE2_HIDDEN when 1 then '' else a.PHONE2 end as PHONE2, case a.IS_PHONE3_HIDDEN when 1 then '' else a.PHONE3 end as PHONE3, case a.IS_PHONE4_HIDDEN when 1 then '' else a.PHONE4 end as PHONE4 from T_EC_ADDR a"
					+ " where a.ID = ?";
			cursor = helper.getWritableDatabase(NDKInterface.gettk1())
					.rawQuery(sql, new String[] { companyId });
		}
		return cursor;
	}

	/**
	 * 通过联系人id获得所在部门名字
	 * 
	 * @param personId
	 */
	public String getDeptName(String personId) {
		String name = "";
		if (StoreAllianceApp.isProgress) {
			return name;
		}
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		// The first arm yields the person's department name and the second the EC_Name of their
		// EC_ID; only the first returned row is read, and '' is returned when neither arm matches.
		String sql = "select a.dept_name as name  from T_EC_DEPT a,T_EC_ADDR b "
				+ " where a.ID = b.DEPT_id and b.id = ?"
				+ " union all select c.EC_Name as name "
				+ " from T_EC_GROUP c,T_EC_ADDR d "
				+ " where c.EC_ID = d.EC_ID and d.id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { personId, personId });
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				name = cursor.getString(cursor.getColumnIndex("name"));
			}
		}
		cursor.close();
		return name;
	}

	/**
	 * 通过联系人id获得所在部门和单位名字
	 * 
	 * @param personId
	 */
	public String getEcNameAndDeptName(String personId) {
		String name = "";
		if (StoreAllianceApp.isProgress) {
			return name;
		}
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		// Both arms are bound to the same personId, so up to one EC name and one department name
		// come back.
		String sql = " select c.EC_Name as name "
		+ " from T_EC_GROUP c,T_EC_ADDR d "
		+ " where c.EC_ID = d.EC_ID and d.id = ?"
		+ " union all select a.dept_name as name  from T_EC_DEPT a,T_EC_ADDR b "
		+ " where a.ID = b.DEPT_id and b.id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { personId, personId });
			// Joins every returned name with '/' in cursor order: an EC_Name 'Acme' followed by
			// the department 'Sales' gives 'Acme/Sales', and no rows leaves ''.
			while (cursor.moveToNext()) {
				
				name = (StringUtils.isEmpty(name) ? "" : name+"/")+cursor.getString(cursor.getColumnIndex("name"));
			}
		cursor.close();
		return name;
	}
	

	/**
	 * 获得人员所在部门详细信息
	 * 
	 * @param personId
	 */
	public String getDeptNameComplete(String personId) {
		String name = "";
		if (StoreAllianceApp.isProgress) {
			return name;
		}
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		String sql = "select a.dept_name as name  from T_EC_DEPT a,T_EC_ADDR b "
				+ " where a.ID = b.DEPT_id and b.id = ?"
				+ " union all select c.EC_Name as name "
				+ " from T_EC_GROUP c,T_EC_ADDR d "
				+ " where c.EC_ID = d.EC_ID and d.id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { personId, personId });
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String dept = cursor.getString(cursor.getColumnIndex("name"));
				// Each name is put in front of the result with a trailing '/'. Rows 'Sales' then
				// 'Acme' give 'Sales/' and then 'Acme/Sales/', which reverses the row order.
				name = dept + "/" + name;
			}
		}
		cursor.close();
		// With no rows, name stays empty and '' is returned; otherwise the single trailing '/' is
		// cut, so 'Acme/Sales/' becomes 'Acme/Sales'.
		if (StringUtils.isEmpty(name)) {
			return "";
		} else {
			return name.substring(0, name.length() - 1);
		}
	}

	/**
	 * 通过终端号获得V网号
	 * 
	 * @param number
	 */
	public String getVIdByTerminalId(String number) {
		String name = "";
		if (StoreAllianceApp.isProgress) {
			return name;
		}
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		// Looks up V_ID by TERMINAL_ID and keeps only the first match; returns '' when there is
		// none.
		String sql = "select v_id as vId from T_EC_ADDR where terminal_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { number });
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				name = cursor.getString(cursor.getColumnIndex("vId"));

			}
		}
		cursor.close();
		return name;
	}

	/**
	 * Masked card looked up by TERMINAL_ID instead of ID, with logo and ec_id added; a number
	 * stored on several rows returns several rows.
	 */
	public Cursor QueryPersonInfoByTerminalId(String personID) {
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			cursor = helper
					.getWritableDatabase(NDKInterface.gettk1())
					.rawQuery(
							"select a._id,a.gender as gender,a.ID as id,a.name as name,case a.IS_DUTY_HIDDEN when 1 then '' else a.duty end as title, case a.IS_TERMINAL_HIDDEN when 1 then '' else a.TERMINAL_ID end as mobile, case a.IS_EC_PHONE_HIDDEN when 1 then '' else a.V_TERMINAL_ID end as short,"
									+ " case a.IS_PHONE1_HIDDEN when 1 then '' else a.PHONE1 end as office, case a.IS_EMAIL_HIDDEN when 1 then '' else a.EMAIL end as mail, case a.IS_PHONE2_HIDDEN when 1 then '' else a.PHONE2 end as phone1,"
									+ " case a.IS_PHONE3_HIDDEN when 1 then '' else a.PHONE3 end as phone2, case a.IS_PHONE4_HIDDEN when 1 then '' else a.PHONE4 end as phone3, a.VIP_TERMINAL_ID as vipshort,a.logo as logo,a.EC_ID as ec_id from T_EC_ADDR a"
									+ " where a.TERMINAL_ID = ?",
							new String[] { personID });
		}
		return cursor;
	}

	/**
	 * 根据号码或人员id获得T_EC_ADDR中的ecid和logo
	 * @param toInfos
	 * @param context
	 */
	public String[] queryEcIdAndEcLogo(String toInfos, Context context) {
		// Both slots default to '0' for EC_ID and LOGO, and these defaults are returned while
		// isProgress is set, for null or blank input, and when no row matches.
		String[] infos=new String[]{"0","0"};
		if (StoreAllianceApp.isProgress) {
			return infos;
		}
		if(toInfos == null || toInfos.trim().length() == 0)return infos;
		SQLiteDatabase db = helper
		.getWritableDatabase(NDKInterface.gettk1());
		// The same value is bound against TERMINAL_ID and against ID, so either a phone number or
		// a person id finds the row; only the first match is read.
		String sql="select EC_ID,LOGO from T_EC_ADDR where TERMINAL_ID = ?"
		+ " or "+"ID = ?";
		Cursor cursor=db.rawQuery(sql,new String[] { toInfos, toInfos });
		if(cursor.moveToFirst()){
			infos[0]=cursor.getString(cursor.getColumnIndex("EC_ID"));
			infos[1]=cursor.getString(cursor.getColumnIndex("LOGO"));

		}
		cursor.close();
		return infos;
		
	
	}
	
	/**
	 * 获得t_ec_addr中可见行的记录总数
	 */
	public int queryTotalVisiblePerson() {
		int totalRecord=0;
		SQLiteDatabase db = helper
		.getWritableDatabase(NDKInterface.gettk1());
		// Unlike most methods here, this one runs even while isProgress is set; is_be_open <> 0
		// also excludes rows whose is_be_open is NULL, because that comparison is not true.
		String countSql = "select count(*) from t_ec_addr where is_be_open <> 0";
		Cursor countCur = db.rawQuery(countSql, null);
		if (countCur.moveToFirst()) {
			totalRecord = countCur.getInt(0);
		}
		countCur.close();
		return totalRecord;
	}

	/**
	 * 获得本地联系人总数
	 * @param context
	 */
	public int queryTotalLocalPerson(Context context) {
		int count = 0;
		ContentResolver cr = context.getContentResolver();
		// Counts every contact in the system contacts provider; a null cursor counts as 0 and
		// needs no close.
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null, null, null);
		if (cur == null) {
			count = 0;
		} else {
			count = cur.getCount();
			cur.close();
		}
		return count;
	}
	
	
	/**
	 * 通过人员Id查找ecid和logo
	 * @param id 人员id
	 */
	public String[] queryEcIdAndEcLogoById(String id) {
		
		// Same lookup as queryEcIdAndEcLogo with the two conditions in the other order, but with
		// no blank-input check, so an empty id is queried as given.
		String[] infos=new String[]{"0","0"};
		if (StoreAllianceApp.isProgress) {
			return infos;
		}
		SQLiteDatabase db = helper
		.getWritableDatabase(NDKInterface.gettk1());
		String sql="select EC_ID,LOGO from T_EC_ADDR where ID = ?"
		+ " or " +"TERMINAL_ID = ?" ;
		Cursor cursor=db.rawQuery(sql,new String[] { id, id });
		if(cursor.moveToFirst()){
			infos[0]=cursor.getString(cursor.getColumnIndex("EC_ID"));
			infos[1]=cursor.getString(cursor.getColumnIndex("LOGO"));
		}
		cursor.close();
		return infos;
	
	}

	
	/**
	 * 获得人员ID所在部门的部门ID和公司名称
	 * @param personId
	 */
	public Cursor getDeptIdAndEcNameByPersonId(String personId) {
		
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else{
			// Inner join with t_ec_group, so a person whose ec_id has no group row gives an empty
			// cursor.
			String sql="select a.dept_id dept_id,b.ec_name ec_name from t_ec_addr a,t_ec_group b where a.id = ?"+
			" and a.ec_id = b.ec_id";
			SQLiteDatabase db=helper.getWritableDatabase(NDKInterface.gettk1());
			cursor=db.rawQuery(sql,new String[] { personId });
			
		}
		return cursor;
	
	}
	
	/**
	 * 通过部门ID获得该部门的父级部门ID和部门名称
	 * @param id
	 */
	public Cursor getDeptInfoByDeptId(long id){
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else{
			// The long id is written into the SQL text; the cursor holds that department's
			// ppdpt_id and dept_name, or no rows.
			String sql="select ppdpt_id ppdpt_id,dept_name dept_name from t_ec_dept where id = "+
			id;
			SQLiteDatabase db=helper.getWritableDatabase(NDKInterface.gettk1());
			cursor=db.rawQuery(sql,null);
			
		}
		return cursor;
	}
	

	/**
	 * 根据手机号获取ecid和logo地址
	 */
	public String[] getLogoByTerminalId(String terminalId) {
		// Both slots stay null when terminalId is empty or when no row with a non-null LOGO
		// matches. Otherwise slot 0 is EC_ID and slot 1 is LOGO, the reverse of the select order.
		String[] logo = new String[2];
		if (StringUtils.isEmpty(terminalId)) {
			return logo;
		}
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		String sql = "select LOGO,EC_ID from T_EC_ADDR where TERMINAL_ID = ? and LOGO is not null";
		Cursor logoCursor = db.rawQuery(sql, new String[] { terminalId });
		if (logoCursor.getCount() > 0) {
			if (logoCursor.moveToNext()) {
				logo[0] = logoCursor.getString(logoCursor.getColumnIndex("EC_ID"));
				logo[1] = logoCursor.getString(logoCursor.getColumnIndex("LOGO"));
			}
		}
		logoCursor.close();
		return logo;
	}
	
	/**
	 * 根据号码获取姓名
	 * @param terminalId
	 */
	public String getNameByTerminalId(String terminalId) {
		
		String name = "";
		SQLiteDatabase db = helper
		.getWritableDatabase(NDKInterface.gettk1());
		// Gives a name only for a row that matches the number, has IS_TERMINAL_HIDDEN other than 1
		// and IS_BE_OPEN other than 0; otherwise it returns ''. Only the first row is read.
		Cursor cursor = db.query("T_EC_ADDR",new String[]{"NAME"}, "IS_TERMINAL_HIDDEN <> ? and TERMINAL_ID=? and IS_BE_OPEN <>?", new String[]{"1",terminalId,"0"}, null, null, null);
		if (cursor.getCount() > 0) {
			 if (cursor.moveToNext()) {
				 name = cursor.getString(cursor.getColumnIndex("NAME"));
			 }
		}
		cursor.close();
		return name;	
	}
	
	
	public Cursor getPersonInfoByTerminalIds(String terminalIds){
		
		// Takes a comma-separated number list, optionally with single-quoted items, e.g.
		// "'138','139',"; only one trailing comma is removed.
		if (terminalIds.endsWith(",")) {
			terminalIds = terminalIds.substring(0,terminalIds.length()-1);
		}
		
		SQLiteDatabase db = helper
		.getWritableDatabase(NDKInterface.gettk1());
		// One ? per item binds each number on its own. With the example above, the items "138" and
		// "139" give in(?,?).
		String[] ids = splitIdList(terminalIds);
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			marks.append(i == 0 ? "?" : ",?");
		}
		// group by terminal_id reduces a number held on several rows to one row, and rows that are
		// terminal-hidden or have is_be_open 0 are dropped.
		String sql = "select * from t_ec_addr where terminal_id in("+marks+") and IS_TERMINAL_HIDDEN != 1 and is_be_open <> 0 group by terminal_id";
		return db.rawQuery(sql, ids);
		
	}

	/**
	 * Splits on commas, trims each part and removes one pair of surrounding single quotes, so "
	 * '12' " becomes "12" while a lone "'" is kept. An empty input yields one empty item, so the
	 * IN list then holds a single empty string.
	 */
	private static String[] splitIdList(String ids) {
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() >= 2 && part.startsWith("'") && part.endsWith("'")) {
				part = part.substring(1, part.length() - 1);
			}
			parts[i] = part;
		}
		return parts;
	}
	
	/**
	 * 根据手机号码查找人员详细信息
	 * @param personID
	 */
	public Cursor getPersonDetailByTerminalId(String personID) {
		SQLiteDatabase db = helper
		.getWritableDatabase(NDKInterface.gettk1());
		// Masked card by TERMINAL_ID for open rows only; the left join keeps people without a
		// department row, and their full is null.
		String sql = "select a._id,a.gender as gender,a.ID as id,a.name as name,a.ec_id as ecId,a.logo as logo,case a.IS_DUTY_HIDDEN when 1 then '' else a.duty end as title, case a.IS_TERMINAL_HIDDEN when 1 then '' else a.TERMINAL_ID end as mobile, case a.IS_EC_PHONE_HIDDEN when 1 then '' else a.V_TERMINAL_ID end as short,"
					+ " case a.IS_PHONE1_HIDDEN when 1 then '' else a.PHONE1 end as office, case a.IS_EMAIL_HIDDEN when 1 then '' else a.EMAIL end as mail, case a.IS_PHONE2_HIDDEN when 1 then '' else a.PHONE2 end as phone1,"
					+ " case a.IS_PHONE3_HIDDEN when 1 then '' else a.PHONE3 end as phone2, case a.IS_PHONE4_HIDDEN when 1 then '' else a.PHONE4 end as phone3, a.VIP_TERMINAL_ID as vipshort, b.DEPT_NAME as full from T_EC_ADDR a left join T_EC_DEPT b on a.dept_id = b.id"
					+ " where a.is_be_open <> 0 and a.TERMINAL_ID = ?";
		
		return db.rawQuery(sql, new String[] { personID });
	}
	
	/**
	 * 根据手机号码查找人员ID
	 * @param personID
	 */
	public Cursor getInfoByPersonId(String personID) {
		SQLiteDatabase db = helper
		.getWritableDatabase(NDKInterface.gettk1());
		// Matches on TERMINAL_ID, not on a person id, and returns ID and NAME of each row with
		// that number, whatever its hidden or open flags.
		String sql = "select ID,NAME from T_EC_ADDR where TERMINAL_ID = ?";
		return db.rawQuery(sql, new String[] { personID });
	}
	
	/**
	 * 根据手机号码查找人员详细信息
	 * @param personID
	 */
	public Cursor getPersonInfoByTerminalId(String personID) {
		SQLiteDatabase db = helper
		.getWritableDatabase(NDKInterface.gettk1());
		// Shorter variant of getPersonDetailByTerminalId: only identity columns, ecId and logo,
		// for open rows only and with no masking.
		String sql = "select a._id,a.gender as gender,a.ID as id,a.name as name,a.ec_id as ecId,a.logo as logo from T_EC_ADDR a"
		+ " where a.is_be_open <> 0 and a.TERMINAL_ID = ?";
		return db.rawQuery(sql, new String[] { personID });
	}
	
	
	/**
	 * 根据id更新logo地址
	 * @param logo
	 * @param id
	 */
	public void updateLogo(String logo,String id) {
		// Writes the logo of the row with that id through bound arguments; it runs even while
		// isProgress is set, and an unknown id changes nothing.
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		String sql = "update T_EC_ADDR set logo = ? where id = ?";
		db.execSQL(sql, new Object[] { logo, id });
	}
	
	public Cursor QueryPersonInfoByTerminalIdAndEcName(String personID) {
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			// Masked card by TERMINAL_ID plus companyName from t_ec_group; the left join keeps the
			// person when no group row exists, and companyName is then null.
			cursor = helper
					.getWritableDatabase(NDKInterface.gettk1())
					.rawQuery(
							"select a._id,a.gender as gender,a.ID as id,a.name as name, case a.IS_DUTY_HIDDEN when 1 then '' else a.duty end as title, case a.IS_TERMINAL_HIDDEN when 1 then '' else a.TERMINAL_ID end as mobile, case a.IS_EC_PHONE_HIDDEN when 1 then '' else a.V_TERMINAL_ID end as short,"
									+ " case a.IS_PHONE1_HIDDEN when 1 then '' else a.PHONE1 end as office, case a.IS_EMAIL_HIDDEN when 1 then '' else a.EMAIL end as mail, case a.IS_PHONE2_HIDDEN when 1 then '' else a.PHONE2 end as phone1,"
									+ " case a.IS_PHONE3_HIDDEN when 1 then '' else a.PHONE3 end as phone2, case a.IS_PHONE4_HIDDEN when 1 then '' else a.PHONE4 end as phone3, a.VIP_TERMINAL_ID as vipshort,a.logo as logo,a.EC_ID as ec_id, b.ec_name as companyName from T_EC_ADDR a left join t_ec_group b on a.ec_id = b.ec_id"
									+ " where a.TERMINAL_ID = ?",
							new String[] { personID });
		}
		return cursor;
	}
	
	/**
	 * 通过联系人id获得所在部门名字和父级所在部门
	 * 
	 * @param personId
	 */
	public String getDeptNameAndParDeptName(String personId) {
		String name = "";
		if (StoreAllianceApp.isProgress) {
			return name;
		}
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		// The first arm finds the parent department through the ppdpt_id of the person's own
		// department within the same ec_id, and the second arm gives the person's own department.
		// With no parent row, only the person's own department name remains.
		String sql = " select a.dept_name as name  from t_ec_dept a, "
				+ " (select a.ec_id as ecId,a.ppdpt_id as parId "
				+ " from t_ec_dept a,t_ec_addr b "
				+ " where a.ec_id = b.ec_id "
				+ "     and a.id = b.dept_id "
				+ "    and b.id = ?"
				+ ")b  "
				+ " where a.ec_id = b.ecId "
				+ "   and a.id = b.parId "
				+ " union all select a.dept_name as name  from T_EC_DEPT a,T_EC_ADDR b "
				+ " where a.ID = b.DEPT_id and a.ec_id = b.ec_id and b.id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { personId, personId });
			// Names are joined with '/' in cursor order, e.g. 'HQ/Sales', and '' is returned when
			// neither arm matches.
			while (cursor.moveToNext()) {
				
				name = (StringUtils.isEmpty(name) ? "" : name+"/")+cursor.getString(cursor.getColumnIndex("name"));
			}
		cursor.close();
		return name;
	}
	
	
	/**
	 * colunmName is used as given as the column to write. value goes into that column of every row
	 * whose id matches, and no row changes when the id is unknown.
	 */
	public void updateUserInfo(String colunmName,String value,String id){
		
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		ContentValues cv = new ContentValues();
		cv.put(colunmName, value);
		db.update("T_EC_ADDR", cv, "id = ?", new String[]{id});
	}
	
	
	/**
	 * 根据v网和手机号判断是否为登录者本人
	 * @param vId
	 * @param loggerPhone
	 */
	public boolean isVIdEqualLogger(String vId,String loggerPhone) {
		// True when at least one row has both this v_id and this terminal_id; both are bound, so
		// no match gives false.
		boolean result = false;
		String sql = "select v_id from T_EC_ADDR where v_id = ? and terminal_id = ?";
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		Cursor cursor = db.rawQuery(sql, new String[] { vId, loggerPhone });
		if (cursor != null && cursor.getCount() > 0) {
			result = true;
		}
		cursor.close();
		return result;
	}
	
	public String QueryPersonNameByTerminalid(String tempTerminalId) {
		// The default '未知' is returned unchanged when no row has this TERMINAL_ID; otherwise the
		// first matching row's name is returned, with no hidden or open check.
		String nameString = "未知";
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		String sql = "select a.name as name from T_EC_ADDR a"
			+ " where a.TERMINAL_ID = ?";
		Cursor nameCursor = db.rawQuery(sql, new String[] { tempTerminalId });
		if (nameCursor.moveToNext()) {
			nameString = nameCursor.getString(nameCursor.getColumnIndex("name"));
		}
		nameCursor.close();
		return nameString;
	}
}
