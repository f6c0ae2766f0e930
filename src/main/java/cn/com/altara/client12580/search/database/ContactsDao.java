/*
 * Reads and updates an enterprise address book kept in an SQLCipher database, opened through
 * ContactsDbHelper with the passphrase from NDKInterface.gettk1() on each call. Most methods build
 * SQL text by concatenating caller values into queries over T_EC_ADDR, joined with T_EC_DEPT,
 * T_EC_GROUP or T_EC_PUBLIC. They return the raw cursor unclosed, so the caller owns it and must
 * close it. Many methods check StoreAllianceApp.isProgress first and, while it is set, return an
 * empty MatrixCursor, null or false without touching the database. Two static helpers look numbers
 * up in the phone's own contacts through PhoneLookup instead.
 */
package cn.com.altara.client12580.search.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

import cmcc.js.rdc.oapim.NDKInterface;

import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.search.Preferences;
import cn.com.altara.client12580.search.utils.Log;

import java.util.Random;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * One shared instance is held in the static dao field. Obtain it through getIntance, since the
 * constructor is private.
 */
public class ContactsDao {
	/**
	 * Keeps the first caller's Context, which getTerminalByShort later uses to read Preferences.
	 */
	private ContactsDao(Context context) {
		helper = ContactsDbHelper.getInstance(context);
		mContext = context;
	}

	/**
	 * Creates the instance on the first call only, so Context arguments on later calls do not
	 * replace the stored helper or mContext. SQLiteDatabase.loadLibs runs on every call, and
	 * SQLCipher needs its native libraries loaded before a database is opened.
	 */
	public static ContactsDao getIntance(Context context) {
		if (dao == null) {
			dao = new ContactsDao(context);
		}
		SQLiteDatabase.loadLibs(context);
		return dao;
	}

	/**
	 * Lazily created single instance returned by getIntance.
	 */
	private static ContactsDao dao;
	/**
	 * Source of the encrypted database; every query asks it for a writable handle using the gettk1
	 * passphrase.
	 */
	private ContactsDbHelper helper;
	private Context mContext;

	/**
	 * Returns every column of the people in department depId, ordered by SORT_NUMBER, with depId
	 * placed inside single quotes as given. While isProgress is set, the result is an empty
	 * MatrixCursor with no columns.
	 */
	@Deprecated
	public Cursor queryPersonByDepId(Context context, String depId) {
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select _id as _id,* from T_EC_ADDR where DEPT_ID = '"+ depId +"'  order by SORT_NUMBER ";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}

	/**
	 * 搜索企业联系人 按名称，手机号，电话，拼音，短号匹配
	 * 
	 * @param s
	 * @param limit
	 * @return
	 */
	public Cursor searchCompany(String s, int limit) {
		// Returns null rather than an empty cursor while isProgress is set, so callers must check
		// for null. Otherwise it matches s as a substring against name, mobile, four phones,
		// pinyin and short number, and skips rows whose IS_BE_OPEN is 0.
		net.sqlcipher.Cursor cursor = null;
		if (!StoreAllianceApp.isProgress) {
		// 转义单引号，避免拼接的SQL被篡改
		if (s != null) {
			// When s is null this step is skipped, and the concatenation below inserts the four
			// letters null into each pattern.
			s = s.replace("'", "''");
		}
		SQLiteDatabase database = helper.getWritableDatabase(NDKInterface
				.gettk1());
		// Hidden flags blank the displayed value but do not stop the match: a row with a hidden
		// TERMINAL_ID still matches on it and returns data1 as ''. ID is aliased to _id, the key
		// column name Android's CursorAdapter expects. SQLite treats a negative limit as no limit.
		String sql = "select  ID as _id, NAME as display_name,case IS_TERMINAL_HIDDEN "
				+ "when 1 then '' else  TERMINAL_ID end as data1, DUTY,"
				+ "case IS_EC_PHONE_HIDDEN when 1 then '' else V_TERMINAL_ID end as shortNum " 
				+ " from T_EC_ADDR "
				+ " where IS_BE_OPEN <> 0 and (TERMINAL_ID like '%"
				+ s
				+ "%' or NAME like '%"
				+ s
				+ "%' "
				+ "or PHONE1 like '%"
				+ s
				+ "%' or PHONE2 like '%"
				+ s
				+ "%' " 
				+ "or PHONE3 like '%"
				+ s
				+ "%' or PHONE4 like '%"
				+ s
				+ "%' " 
				+ "or PINYIN like '%" + s + "%'" 
				+ " or V_TERMINAL_ID like '%" + s + "%'" 
				+ ") limit " + limit;
		cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}
	
	/**
	 * Runs the same search as searchCompany, but also returns the group name and a department
	 * path, and ignores numbers whose hidden flag is 1. Returns null while isProgress is set. s
	 * must not be null, because toCharArray is called on it before any check.
	 */
	public Cursor searchCompanyData(String s, int limit) {
		net.sqlcipher.Cursor cursor = null;
		if (!StoreAllianceApp.isProgress) {
			
			// Builds a loose pinyin pattern with % between the letters. For example, s = "zs"
			// gives "z%s", so PINYIN like '%z%s%' matches any pinyin that contains z followed
			// later by s.
			char[] strArr = s.toCharArray();
			StringBuffer strBuffer = new StringBuffer();
			for(char ss : strArr){
				strBuffer.append(ss).append("%");
			}
			// Drops the trailing %. An empty s leaves the buffer empty, which turns every pattern
			// into '%%' and so matches every non-null value.
			if (strBuffer.length() > 0) {
				strBuffer.deleteCharAt(strBuffer.length()-1);
			}
			// 转义单引号，避免拼接的SQL被篡改
			s = s.replace("'", "''");
			
		SQLiteDatabase database = helper.getWritableDatabase(NDKInterface
				.gettk1());
		// The limit applies inside subquery c, before the outer left join adds the parent
		// department d, so the row cap counts matched people. DUTY becomes the department path:
		// with parent "Sales" and department "East" it is "Sales/East"; with no parent row, or a
		// parent with an empty name, it is just "East". The loose pattern has its quotes doubled
		// separately because it was built from s before s was escaped.
		String sql="select c.ec_name as EC_NAME,c.id as _id,c.data1 as data1,c.shortNum as shortNum,c.name as display_name, "
						+" case ifnull(d.dept_name,'') when '' then c.dept_name else d.dept_name||'/'||c.dept_name end as DUTY from ("
						+" select h.ec_name, a.ec_id,a.id,"
						+" case a.IS_TERMINAL_HIDDEN when 1 then '' else a.TERMINAL_ID end as data1,"
						+" case a.IS_EC_PHONE_HIDDEN when 1 then '' else a.V_TERMINAL_ID end as shortNum,"
						+" a.name, b.dept_name as dept_name,b.ppdpt_id as par_dept_id "
						+" from t_ec_addr a left join t_ec_dept b on a.dept_id = b.id and a.ec_id = b.ec_id ,"
						+" t_ec_group h "
						+" where a.ec_id=h.ec_id and a.IS_BE_OPEN <> 0 and ("
						+" (a.TERMINAL_ID like '%"+s+"%' and a.IS_TERMINAL_HIDDEN != 1)"
						+ " or a.NAME like '%"
						+ s
						+ "%' "
						+ " or (a.PHONE1 like '%"+ s +"%' and a.IS_PHONE1_HIDDEN != 1) or "
						+" (a.PHONE2 like '%"+ s +"%' and a.IS_PHONE2_HIDDEN != 1) "
						+" or (a.PHONE3 like '%"+ s +"%' and a.IS_PHONE3_HIDDEN != 1) "
						+" or (a.PHONE4 like '%"+ s +"%' and a.IS_PHONE4_HIDDEN != 1) "
						+" or a.PINYIN like '%"+ s +"%'"
						+" or a.PINYIN like '%"+ strBuffer.toString().replace("'", "''") +"%' "
						+"or (a.V_TERMINAL_ID like '%"+ s +"%' and a.IS_EC_PHONE_HIDDEN != 1) "
						+") "                                                                                                                                           
						+" limit " + limit + ") c "
						+" left join t_ec_dept d on d.id = c.par_dept_id and d.ec_id = c.ec_id ";
		cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}
	/**
	 * Returns the card columns of the row whose ID equals id, compared as quoted text. While
	 * isProgress is set it returns an empty MatrixCursor.
	 */
	@Deprecated
	public Cursor getCardInfoByPersonId(Context context, String id) {
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select a.DEPT_ID,a.ID,a.NAME,a.TERMINAL_ID,a.V_TERMINAL_ID,a.EMAIL,a.DUTY,a.LOGO from T_EC_ADDR "
					+ " a where a.ID='" + id + "'";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}
	
	/**
	 * sNum is spliced into IN(...) as given, so it must already be a comma-separated SQL list such
	 * as '1001','1002'; loginNum goes in without quotes. Company rows match directly by mobile or
	 * any phone, but a short or VIP number counts only when the row shares V_ID or VIP_ID with the
	 * login user's row. The union adds T_EC_PUBLIC entries whose NUMBER, with hyphens removed, is
	 * in the list, and the type column tells the two sources apart.
	 */
	@Deprecated
	public Cursor getTitle(Context context, String sNum, String loginNum) {
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select ID,DUTY,NAME,TERMINAL_ID,V_TERMINAL_ID, 'COMPANY' as type, VIP_TERMINAL_ID from T_EC_ADDR "
					+ "where TERMINAL_ID in("
					+ sNum
					+ ") "
					+ "or (V_TERMINAL_ID in("
					+ sNum
					+ ") and V_ID = (select V_ID from T_EC_ADDR where TERMINAL_ID = "
					+ loginNum
					+ ")) "
					+ "or (VIP_TERMINAL_ID in("
					+ sNum
					+ ") and VIP_ID = (select VIP_ID from T_EC_ADDR where TERMINAL_ID = "
					+ loginNum + ")) "
					+ "or PHONE1 in(" + sNum + ") "
					+ "or PHONE2 in(" + sNum + ") "
					+ "or PHONE3 in(" + sNum + ") "
					+ "or PHONE4 in(" + sNum + ") "
					+ "union all "
					+ "select _id as id,'' as duty,name,number as TERMINAL_ID,'' as V_TERMINAL_ID,'PUBLIC' as type,'' as VIP_TERMINAL_ID  from T_EC_PUBLIC"
					+ " where replace(NUMBER,'-','') in (" + sNum
					+ ")";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}

	@Deprecated
	public Cursor getCardInfoOther(Context context, String sNum) {
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			// Matches sNum exactly against the short, mobile, VIP and four phone columns, or as
			// the part after a hyphen. For example, PHONE1 '025-8888' matches sNum '8888' through
			// like '%-8888%'. No is_be_open or enterprise filter is applied, so closed rows are
			// included.
			String sql = "select a.ec_id,a.DEPT_ID,a.ID,a.NAME,a.TERMINAL_ID,a.V_TERMINAL_ID,a.DUTY,a.LOGO from T_EC_ADDR "
					+ "a "
					+ "where a.V_TERMINAL_ID='"
					+ sNum
					+ "' "
					+ "or a.TERMINAL_ID = '"
					+ sNum
					+ "' "
					+ "or a.VIP_TERMINAL_ID='"
					+ sNum
					+ "' "
					+ "or a.PHONE1='"
					+ sNum
					+ "' "
					+ "or a.PHONE2='"
					+ sNum
					+ "' "
					+ "or a.PHONE3='"
					+ sNum
					+ "' "
					+ "or a.PHONE4='"
					+ sNum
					+ "' "
					+ "or a.PHONE1 like '%-"
					+ sNum
					+ "%' "
					+ " or a.PHONE2 like '%-"
					+ sNum
					+ "%' "
					+ " or a.PHONE3 like '%-"
					+ sNum
					+ "%' "
					+ " or a.PHONE4 like '%-"
					+ sNum
					+ "%' "
					+ " or a.TERMINAL_ID like '%-"
					+ sNum + "%' ";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}
	/**
	 * 匹配长号
	 * @param sNum
	 * @param loginNum
	 * @return
	 */
	public Cursor matchLongNumCardInfo(String loginNum, String sNum) {
		// Takes loginNum first, then sNum, which is the reverse of matchShortNumCardInfo. The
		// match from getCardInfoOther runs twice over open rows, once limited to the login user's
		// EC_ID and once to every other EC_ID, and UNION ALL joins the two. If loginNum matches no
		// row the subquery gives NULL, and since neither = NULL nor != NULL is ever true, the
		// result is empty.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select a.ec_id,a.DEPT_ID,a.ID,a.V_ID,a.VIP_ID,a.NAME,a.TERMINAL_ID,a.V_TERMINAL_ID,a.DUTY,a.LOGO from T_EC_ADDR "
					+ "a where a.is_be_open <> 0 and a.EC_ID = (SELECT EC_ID FROM T_EC_ADDR WHERE TERMINAL_ID='" + loginNum + "') AND ("
					+ "a.V_TERMINAL_ID='"
					+ sNum
					+ "' "
					+ "or a.TERMINAL_ID = '"
					+ sNum
					+ "' "
					+ "or a.VIP_TERMINAL_ID='"
					+ sNum
					+ "' "
					+ "or a.PHONE1='"
					+ sNum
					+ "' "
					+ "or a.PHONE2='"
					+ sNum
					+ "' "
					+ "or a.PHONE3='"
					+ sNum
					+ "' "
					+ "or a.PHONE4='"
					+ sNum
					+ "' "
					+ "or a.PHONE1 like '%-"
					+ sNum
					+ "%' "
					+ " or a.PHONE2 like '%-"
					+ sNum
					+ "%' "
					+ " or a.PHONE3 like '%-"
					+ sNum
					+ "%' "
					+ " or a.PHONE4 like '%-"
					+ sNum
					+ "%' "
					+ " or a.TERMINAL_ID like '%-"
					+ sNum
					+ "%') "
					+ " UNION ALL "+
					"select a.ec_id,a.DEPT_ID,a.ID,a.V_ID,a.VIP_ID,a.NAME,a.TERMINAL_ID,a.V_TERMINAL_ID,a.DUTY,a.LOGO from T_EC_ADDR "
					+ "a where a.is_be_open <> 0 and a.EC_ID != (SELECT EC_ID FROM T_EC_ADDR WHERE TERMINAL_ID='" + loginNum + "') AND ("
					+ "a.V_TERMINAL_ID='"
					+ sNum
					+ "' "
					+ "or a.TERMINAL_ID = '"
					+ sNum
					+ "' "
					+ "or a.VIP_TERMINAL_ID='"
					+ sNum
					+ "' "
					+ "or a.PHONE1='"
					+ sNum
					+ "' "
					+ "or a.PHONE2='"
					+ sNum
					+ "' "
					+ "or a.PHONE3='"
					+ sNum
					+ "' "
					+ "or a.PHONE4='"
					+ sNum
					+ "' "
					+ "or a.PHONE1 like '%-"
					+ sNum
					+ "%' "
					+ " or a.PHONE2 like '%-"
					+ sNum
					+ "%' "
					+ " or a.PHONE3 like '%-"
					+ sNum
					+ "%' "
					+ " or a.PHONE4 like '%-"
					+ sNum
					+ "%' "
					+ " or a.TERMINAL_ID like '%-"
					+ sNum
					+ "%') ";
			// Writes the complete SQL, numbers included, to the debug log.
			Log.d("sql", sql );
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}
	/**
	 * 匹配固话
	 * @param sNum
	 * @param loginNum
	 * @return
	 */
	public Cursor matchPhoneNumCardInfo(String loginNum, String sNum) {
		// Uses the same two-branch split as matchLongNumCardInfo, but only exact matches on PHONE1
		// to PHONE4 count. Hyphenated suffixes, mobile and short numbers are not tried.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select a.ec_id,a.DEPT_ID,a.ID,a.V_ID,a.VIP_ID,a.NAME,a.TERMINAL_ID,a.V_TERMINAL_ID,a.DUTY,a.LOGO from T_EC_ADDR "
					+ "a where a.is_be_open <> 0 and a.EC_ID = (SELECT EC_ID FROM T_EC_ADDR WHERE TERMINAL_ID='" + loginNum + "') AND ("
					+ "a.PHONE1='"
					+ sNum
					+ "' "
					+ "or a.PHONE2='"
					+ sNum
					+ "' "
					+ "or a.PHONE3='"
					+ sNum
					+ "' "
					+ "or a.PHONE4='"
					+ sNum
					+ "' "
					+ ") "
					+ " UNION ALL "+
					"select a.ec_id,a.DEPT_ID,a.ID,a.V_ID,a.VIP_ID,a.NAME,a.TERMINAL_ID,a.V_TERMINAL_ID,a.DUTY,a.LOGO from T_EC_ADDR "
					+ "a where a.is_be_open <> 0 and a.EC_ID != (SELECT EC_ID FROM T_EC_ADDR WHERE TERMINAL_ID='" + loginNum + "') AND ("
					+ "a.PHONE1='"
					+ sNum
					+ "' "
					+ "or a.PHONE2='"
					+ sNum
					+ "' "
					+ "or a.PHONE3='"
					+ sNum
					+ "' "
					+ "or a.PHONE4='"
					+ sNum
					+ "' "
					+ ") ";
			Log.d("sql", sql );
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}
	
	public Cursor matchMobileNumCardInfo(String loginNum, String sNum) {
		// Uses the two-branch split over open rows with an exact TERMINAL_ID match only; loginNum
		// comes first.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select a.ec_id,a.DEPT_ID,a.ID,a.V_ID,a.VIP_ID,a.NAME,a.TERMINAL_ID,a.V_TERMINAL_ID,a.DUTY,a.LOGO from T_EC_ADDR "
					+ "a where a.is_be_open <> 0 and a.EC_ID = (SELECT EC_ID FROM T_EC_ADDR WHERE TERMINAL_ID='" + loginNum + "') AND ("
					+ " a.TERMINAL_ID = '"
					+ sNum
					+ "' "
					+ ") "
					+ " UNION ALL "+
					"select a.ec_id,a.DEPT_ID,a.ID,a.V_ID,a.VIP_ID,a.NAME,a.TERMINAL_ID,a.V_TERMINAL_ID,a.DUTY,a.LOGO from T_EC_ADDR "
					+ "a where a.is_be_open <> 0 and a.EC_ID != (SELECT EC_ID FROM T_EC_ADDR WHERE TERMINAL_ID='" + loginNum + "') AND ("
					+ " a.TERMINAL_ID = '"
					+ sNum
					+ "' "
					+ ") ";
			Log.d("sql", sql );
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}
	
	
	
	/**
	 * 匹配短号
	 * @param sNum
	 * @param loginNum
	 * @return
	 */
	public Cursor matchShortNumCardInfo(String sNum, String loginNum) {
		// Takes sNum first, then loginNum. On top of the number match used by
		// matchLongNumCardInfo, a row must share a non-empty V_ID or VIP_ID with the login user's
		// row. A short number therefore resolves only within the caller's short-number group,
		// whether the row sits in the login user's enterprise or in another one.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select a.ec_id,a.DEPT_ID,a.ID,a.V_ID,a.VIP_ID,a.NAME,a.TERMINAL_ID,a.V_TERMINAL_ID,a.DUTY,a.LOGO " +
					"from T_EC_ADDR a where a.is_be_open <> 0 and a.EC_ID = (SELECT EC_ID FROM T_EC_ADDR WHERE TERMINAL_ID='"
					+ loginNum + "')"
					+ " AND ( (a.V_ID <> '' AND a.V_ID in (SELECT V_ID FROM T_EC_ADDR WHERE TERMINAL_ID='" +
					loginNum + "')) or (a.VIP_ID <> '' AND a.VIP_ID in (SELECT VIP_ID FROM T_EC_ADDR WHERE TERMINAL_ID='"
					+ loginNum + "'))) "
					+ "AND ( a.V_TERMINAL_ID='"
					+ sNum + "' "
					+ "or a.TERMINAL_ID = '"
					+ sNum + "' "
					+ "or a.VIP_TERMINAL_ID='"
					+ sNum + "' "
					+ "or a.PHONE1='"
					+ sNum + "' "
					+ "or a.PHONE2='"
					+ sNum + "' "
					+ "or a.PHONE3='"
					+ sNum + "' "
					+ "or a.PHONE4='"
					+ sNum + "' "
					+ "or a.PHONE1 like '%-"
					+ sNum + "%' " + " or a.PHONE2 like '%-"
					+ sNum + "%' " + " or a.PHONE3 like '%-"
					+ sNum + "%' " + " or a.PHONE4 like '%-"
					+ sNum + "%' " + " or a.TERMINAL_ID like '%-"
					+ sNum + "%') "
					+ " UNION ALL "+
					"select a.ec_id,a.DEPT_ID,a.ID,a.V_ID,a.VIP_ID,a.NAME,a.TERMINAL_ID,a.V_TERMINAL_ID,a.DUTY,a.LOGO from T_EC_ADDR "
					+ "a where a.is_be_open <> 0 and a.EC_ID != (SELECT EC_ID FROM T_EC_ADDR WHERE TERMINAL_ID='"
					+ loginNum + "')"
					+ " AND ( (a.V_ID <> '' AND a.V_ID in (SELECT V_ID FROM T_EC_ADDR WHERE TERMINAL_ID="+loginNum+")) or (a.VIP_ID <> '' AND a.VIP_ID in (SELECT VIP_ID FROM T_EC_ADDR WHERE TERMINAL_ID="+ loginNum +"))) AND ("
					+ "a.V_TERMINAL_ID='"
					+ sNum
					+ "' "
					+ "or a.TERMINAL_ID = '"
					+ sNum
					+ "' "
					+ "or a.PHONE1='" + sNum + "' "
					+ "or a.VIP_TERMINAL_ID='"
					+ sNum
					+ "' "
					+ "or a.PHONE2='"
					+ sNum
					+ "' "
					+ "or a.PHONE3='"
					+ sNum
					+ "' "
					+ "or a.PHONE4='"
					+ sNum
					+ "' "
					+ "or a.PHONE1 like '%-"
					+ sNum
					+ "%' "
					+ " or a.PHONE2 like '%-"
					+ sNum
					+ "%' "
					+ " or a.PHONE3 like '%-"
					+ sNum
					+ "%' "
					+ " or a.PHONE4 like '%-"
					+ sNum
					+ "%' "
					+ " or a.TERMINAL_ID like '%-"
					+ sNum
					+ "%') ";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}

	/**
	 * 短号无
	 * @param sNum
	 * @param loginNum
	 * @return
	 */
	public Cursor matchShortNoCardInfo(String sNum, String loginNum) {
		// A narrower short-number match that checks only V_TERMINAL_ID and VIP_TERMINAL_ID, under
		// the same shared V_ID or VIP_ID rule as matchShortNumCardInfo. sNum must not be null,
		// because startsWith is called on it while the SQL is built.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			// A five-character sNum starting with 5 also matches a PHONE1 that ends with it. For
			// example, '51234' adds PHONE1 like '%51234', while '61234' or '5123' adds nothing.
			String sql = "select a.ec_id,a.DEPT_ID,a.ID,a.V_ID,a.VIP_ID,a.NAME,a.TERMINAL_ID,a.V_TERMINAL_ID,a.DUTY,a.LOGO from T_EC_ADDR "
					+ "a where a.is_be_open <> 0 and a.EC_ID = (SELECT EC_ID FROM T_EC_ADDR WHERE TERMINAL_ID='" + loginNum + "') "+
					"AND ((a.V_ID <> '' AND a.V_ID in (SELECT V_ID FROM T_EC_ADDR WHERE TERMINAL_ID='" + loginNum + "')) "+
					"or (a.VIP_ID <> '' AND a.VIP_ID in (SELECT VIP_ID FROM T_EC_ADDR WHERE TERMINAL_ID='" + loginNum + "'))) "+
					"AND (a.V_TERMINAL_ID='" +sNum + "' "+
					"or a.VIP_TERMINAL_ID='" +sNum + "' "+
					(sNum.startsWith("5") && sNum.length() == 5 ? "or a.PHONE1 like '%" + sNum + "'" : "")+" ) "+
					" UNION ALL "+
					"select a.ec_id,a.DEPT_ID,a.ID,a.V_ID,a.VIP_ID,a.NAME,a.TERMINAL_ID,a.V_TERMINAL_ID,a.DUTY,a.LOGO "+
					"from T_EC_ADDR a "+
					"where a.is_be_open <> 0 and a.EC_ID != (SELECT EC_ID FROM T_EC_ADDR WHERE TERMINAL_ID='" +loginNum + "') "+
					"AND ((a.V_ID <> '' AND a.V_ID in (SELECT V_ID FROM T_EC_ADDR WHERE TERMINAL_ID=" +loginNum + ")) "+
					"or (a.VIP_ID <> '' AND a.VIP_ID in (SELECT VIP_ID FROM T_EC_ADDR WHERE TERMINAL_ID="+ loginNum +"))) "+
					"AND (a.V_TERMINAL_ID='" +sNum + "' "+
					"or a.VIP_TERMINAL_ID='" +sNum + "' "+
					(sNum.startsWith("5") && sNum.length() == 5 ? "or a.PHONE1 like '%" + sNum + "' " : "")+
					") ";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}
	/**
	 * 根据号码匹配系统联系人id
	 * 
	 * @param contactNumber
	 * @param context
	 * @return
	 */
	public static int getContactIDFromNumber(String contactNumber,
			Context context) {
		// The number is URI-encoded before being appended to PhoneLookup.CONTENT_FILTER_URI, so
		// characters such as + and # survive in the path.
		contactNumber = Uri.encode(contactNumber);
		// This starting value is returned when the lookup has no rows; it is a random int, not a
		// fixed marker.
		int phoneContactID = new Random().nextInt();
		Cursor contactLookupCursor = context.getContentResolver().query(
				Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
						contactNumber), new String[] { Phone.DISPLAY_NAME,
						PhoneLookup._ID }, null, null, null);
		// Each row overwrites the result, so when several contacts match, the _ID of the last row
		// is returned.
		while (contactLookupCursor.moveToNext()) {
			phoneContactID = contactLookupCursor.getInt(contactLookupCursor
					.getColumnIndexOrThrow(PhoneLookup._ID));
		}
		contactLookupCursor.close();

		return phoneContactID;
	}

	/**
	 * 根据号码匹配获取所有的联系人id
	 * 
	 * @param contactNumber
	 * @param contentResolver
	 * @return
	 */
	public static Integer[] getContactIDFromNumber(String contactNumber,
			ContentResolver contentResolver) {
		// Returns every matching contact _ID in cursor order. It returns null, never an empty
		// array, when the cursor is null or has no rows.
		int i = 0;
		contactNumber = Uri.encode(contactNumber);
		int phoneContactID = new Random().nextInt();
		Integer[] contactIds = null;
		Cursor contactLookupCursor = contentResolver.query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
				contactNumber), new String[] { Phone.DISPLAY_NAME,PhoneLookup._ID }, null, null, null);
		if (null != contactLookupCursor && contactLookupCursor.getCount() > 0) {
			// The array is sized from getCount, so index i stays in bounds while the loop fills
			// one slot per row.
			contactIds = new Integer[contactLookupCursor.getCount()];
			while (contactLookupCursor.moveToNext()) {
				phoneContactID = contactLookupCursor
						.getInt(contactLookupCursor
								.getColumnIndexOrThrow(PhoneLookup._ID));
				contactIds[i] = phoneContactID;
				i++;
			}
		}
		if (null != contactLookupCursor) {
			contactLookupCursor.close();
		}
		return contactIds;
	}
	public Cursor queryChildPerson(String ecId, String deptId) {
		// Lists the open people of deptId (type 1) followed by its sub-departments (type 2) in one
		// cursor with shared columns; ecId and deptId go in without quotes. In department rows,
		// title carries dcount, mobile carries pcount and dept_id repeats the department's own id,
		// so callers tell the two kinds apart by type. While isProgress is set it returns an empty
		// cursor with only an _id column.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] { "_id" });
		} else {
			// Each branch sorts by sort_number inside its own subquery before UNION ALL joins
			// them.
			String sql = "select _id,id,name,title,mobile,short,type,dept_id from ("
					+ "select _id as _id,"
					+ "ID as id,"
					+ "name as name,"
					+ "dept_id,"
					+ "case IS_DUTY_HIDDEN when 1 then '' else duty end as title, "
					+ "case IS_TERMINAL_HIDDEN when 1 then '' else TERMINAL_ID end as mobile, "
					+ "case IS_EC_PHONE_HIDDEN when 1 then '' else V_TERMINAL_ID end as short, 1 as type "
					+ "from T_EC_ADDR where dept_id = "
					+ deptId
					+ " and EC_ID = "
					+ ecId
					+ " and is_be_open <> 0 "
					+ "order by sort_number) "
					+ "union all "
					+ "select _id,id,name,title,mobile,short,type,id as dept_id from ("
					+ "select a._id as _id,"
					+ "a.ID as id,"
					+ "a.dept_name as name,"
					+ "a.dcount as title,"
					+ "a.pcount as mobile,"
					+ "'' as short,2 as type "
					+ "from T_EC_DEPT a  where a.EC_id = "
					+ ecId
					+ " and a.PPDPT_ID = "
					+ deptId
					+ " order by a.sort_number)";

			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}

	/**
	 * 根据手机号查询企业联系人
	 * 
	 * @param mContext
	 * @param number
	 * @return
	 */
	public Cursor queryPersonNumberByNumber(Context mContext, String number) {
		// Finds rows whose mobile, short number or any phone equals number, then returns all their
		// number columns, so one known number leads to a person's other numbers. number goes in
		// without quotes, so it must form a valid SQL literal.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select TERMINAL_ID,V_TERMINAL_ID,PHONE1,PHONE2,PHONE3,PHONE4 "
					+ "from T_EC_ADDR where ID in(select ID from T_EC_ADDR where TERMINAL_ID = "
					+ number
					+ " or V_TERMINAL_ID = "
					+ number
					+ " or PHONE1 = "
					+ number
					+ " or PHONE2 = "
					+ number
					+ " or PHONE3 = "
					+ number
					+ " or PHONE4 = "
					+ number + ")";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}

	// 根据电话查找相应的联系人信息
	public Cursor getPersonInfoByNumber(String number) {
		// Returns the name and logo for the given mobile. No isProgress check is made, and number
		// goes in without quotes.
		SQLiteDatabase database = helper.getWritableDatabase(NDKInterface
				.gettk1());
		String sql = "select name,logo from t_ec_addr where terminal_id = "
				+ number;
		return database.rawQuery(sql, null);
	}

	// 获取手机号所在企业短号前缀
	public String getVId(String number) {
		// Returns the V_ID of the first row with this mobile, or "" when no row exists. The
		// database is opened even while isProgress is set.
		String v_id = "";

		SQLiteDatabase database = helper.getWritableDatabase(NDKInterface
				.gettk1());
		String sql = "select V_ID from T_EC_ADDR where TERMINAL_ID = '"
				+ number + "'";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
			// getString yields null if the stored V_ID is NULL, so the result can be null as well
			// as "".
			v_id = cursor.getString(cursor.getColumnIndex("V_ID"));
		}
		cursor.close();
		return v_id;
	}

	// 获取手机号plus id 前缀
	public String getVipId(String number) {
		// Returns the VIP_ID of the first row with this mobile, or "" when no row exists, and does
		// not check isProgress.
		String vipId = "";

		SQLiteDatabase database = helper.getWritableDatabase(NDKInterface
				.gettk1());
		String sql = "select VIP_ID from T_EC_ADDR where TERMINAL_ID = '"
				+ number + "'";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
			vipId = cursor.getString(cursor.getColumnIndex("VIP_ID"));
		}
		cursor.close();
		return vipId;
	}

	// 判断需要查询的联系人所在的企业短号前缀与登录人的一致性
	public boolean isVIdEqualsToLogger(String shortNumber,
			String loggerNumber) {
		// Returns true when the row whose id equals shortNumber shares a V_ID with any row holding
		// loggerNumber as its mobile. Returns false at once while isProgress is set. Both values
		// go in without quotes.
		boolean result = false;
		if(StoreAllianceApp.isProgress) {
			return result;
		}
		SQLiteDatabase database = helper.getWritableDatabase(NDKInterface
				.gettk1());
		String sql = "select * from t_ec_addr where id = " + shortNumber
				+ " and v_id in(select v_id from t_ec_addr where terminal_id = "
				+ loggerNumber + ")";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0) {
			result = true;
		}
		cursor.close();
		return result;
	}

	// 判断需要查询的联系人所在的plus id前缀与登录人的一致性
		public boolean isVipIdEqualsToLogger(String shortNumber,
				String loggerNumber) {
			// Makes the same check as isVIdEqualsToLogger, but compares VIP_ID instead of V_ID.
			boolean result = false;
			if(StoreAllianceApp.isProgress) {
				return result;
			}
			SQLiteDatabase database = helper.getWritableDatabase(NDKInterface
					.gettk1());
			String sql = "select * from t_ec_addr where id = " + shortNumber
					+ " and vip_id in(select vip_id from t_ec_addr where terminal_id = "
					+ loggerNumber + ")";
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				result = true;
			}
			cursor.close();
			return result;
		}
	
	
	public Cursor serPersonInfoById(String id) {
		// Returns name, duty, ID, logo and EC_ID of the row with this ID, with no is_be_open
		// filter and no masking of hidden fields.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select NAME,DUTY,ID,LOGO,EC_ID from T_EC_ADDR where ID = "
					+ id;
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}

	// 统计企业部门下已开通的联系人数量
	public Cursor queryCountPerson(String ecId, String deptId) {
		// Returns one row whose count column holds the number of open people directly in deptId;
		// people in sub-departments are not counted.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select count(1) as count from t_ec_addr where ec_id = "
					+ ecId
					+ " "
					+ "and dept_id = "
					+ deptId
					+ " and is_be_open <> 0";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}

	public Cursor queryCountDept(String ecId, String pardeptId) {
		// Returns the sub-departments of pardeptId, one row each, with dcount as title and pcount
		// as personcount, sorted by sort_number.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			String sql = "select " +
					"a.ID as id,"
					+ "a.dept_name as name, "
					+ "a.dcount as title,"
					+ "a.pcount as personcount  "
					+ "from T_EC_DEPT a  where a.EC_id = " + ecId
					+ " and a.PPDPT_ID = " + pardeptId
					+ " order by a.sort_number";
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}

	// 根据企业id和部门id查询联系人信息
	public Cursor getPersonInfoByEcIdAndDepId(String ecId, String depId) {
		// Returns full card data for the open people of one department. Each field whose hidden
		// flag is 1 comes back as '', while VIP_TERMINAL_ID, gender and LOGO are never masked.
		// T_EC_GROUP is an inner join, so a person whose EC_ID has no group row is left out; a
		// missing department only leaves DEPT_NAME null.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select " + " a.gender as gender, "
					+ " a.ID as id," + " a.EC_ID as EC_ID, "
					+ " a.name as name, "
					+ " case a.IS_DUTY_HIDDEN when 1 then '' else a.duty end as duty, "
					+ " case a.IS_TERMINAL_HIDDEN when 1 then '' else a.TERMINAL_ID end as TERMINAL_ID, "
					+ " case a.IS_EC_PHONE_HIDDEN when 1 then '' else a.V_TERMINAL_ID end as V_TERMINAL_ID, "
					+ " case a.IS_EMAIL_HIDDEN when 1 then '' else a.EMAIL end as EMAIL,  "
					+ " case a.IS_PHONE1_HIDDEN when 1 then '' else a.PHONE1 end as PHONE1,  "
					+ " case a.IS_PHONE2_HIDDEN when 1 then '' else a.PHONE2 end as PHONE2,  "
					+ " case a.IS_PHONE3_HIDDEN when 1 then '' else a.PHONE3 end as PHONE3,  "
					+ " case a.IS_PHONE4_HIDDEN when 1 then '' else a.PHONE4 end as PHONE4,  "
					+ " a.VIP_TERMINAL_ID as VIP_TERMINAL_ID, "
					+ " a.SAVE_TO_LOCAL_TYPE as SAVE_TO_LOCAL_TYPE, "
					+ " a.CONTACT_ID as CONTACT_ID, "  
					+ " a.LOGO as LOGO,b.EC_NAME as EC_NAME,c.DEPT_NAME as DEPT_NAME,a.DEPT_ID as DEPT_ID" 
					+ " from T_EC_ADDR a left join T_EC_DEPT c on a.DEPT_ID = c.ID,T_EC_GROUP b  where a.ec_id = "+ ecId 
					+ " and a.dept_id = "+ depId +" and a.is_be_open  <> 0 and a.EC_ID = b.EC_ID";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}

	// 根据联系人id查询联系人信息
	public Cursor getPersonInfoById(String id) {
		// Returns the same columns and masking as getPersonInfoByEcIdAndDepId for the single row
		// with this ID. A row with is_be_open 0 yields an empty cursor.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper
					.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select " + " a.gender as gender, "
					+ " a.ID as id," + " a.EC_ID as EC_ID, "
					+ " a.name as name, "
					+ " case a.IS_DUTY_HIDDEN when 1 then '' else a.duty end as duty, "
					+ " case a.IS_TERMINAL_HIDDEN when 1 then '' else a.TERMINAL_ID end as TERMINAL_ID, "
					+ " case a.IS_EC_PHONE_HIDDEN when 1 then '' else a.V_TERMINAL_ID end as V_TERMINAL_ID, "
					+ " case a.IS_EMAIL_HIDDEN when 1 then '' else a.EMAIL end as EMAIL,  "
					+ " case a.IS_PHONE1_HIDDEN when 1 then '' else a.PHONE1 end as PHONE1,  "
					+ " case a.IS_PHONE2_HIDDEN when 1 then '' else a.PHONE2 end as PHONE2,  "
					+ " case a.IS_PHONE3_HIDDEN when 1 then '' else a.PHONE3 end as PHONE3,  "
					+ " case a.IS_PHONE4_HIDDEN when 1 then '' else a.PHONE4 end as PHONE4,  "
					+ " a.VIP_TERMINAL_ID as VIP_TERMINAL_ID, "
					+ " a.SAVE_TO_LOCAL_TYPE as SAVE_TO_LOCAL_TYPE, "
					+ " a.CONTACT_ID as CONTACT_ID, "  
					+ " a.LOGO as LOGO,b.EC_NAME as EC_NAME,c.DEPT_NAME as DEPT_NAME,a.DEPT_ID as DEPT_ID" 
					+ " from T_EC_ADDR a left join T_EC_DEPT c on a.DEPT_ID = c.ID,T_EC_GROUP b  where a.ID = "+ id +" and a.is_be_open  <> 0 and a.EC_ID = b.EC_ID";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}

	public Cursor getTerminalByShort(String ventId) {
		// Resolves a short number to its full row within the V_ID stored in Preferences, which is
		// read through the Context kept from the first getIntance call. Both values are bound as
		// arguments, and no isProgress check is made.
		SQLiteDatabase database = helper.getWritableDatabase(NDKInterface.gettk1());
		String sql = "select * from T_EC_ADDR where V_ID = ? and V_TERMINAL_ID = ? ";
		return database.rawQuery(sql, new String[]{Preferences.getVID(mContext),ventId});
	}
	
	public void updateContactId(ContentValues values,String terminalId) {
		// Writes values into the T_EC_ADDR row whose id column equals terminalId, which is bound
		// as an argument. The TERMINAL_ID column is not consulted.
		SQLiteDatabase database = helper.getWritableDatabase(NDKInterface.gettk1());
		database.update("T_EC_ADDR",values," id = ?",new String[]{terminalId});
	}
	
	/**
	 * 根据企业id，部分id查询电话簿id
	 * @param ecId
	 * @param deptIds
	 * @return
	 */
	public Cursor getContactIdByEcIdAndDeptIds(String ecId,String deptIds) {
			// deptIds must be a comma-separated list ready for IN(...), such as "3,5,7". Returns
			// CONTACT_ID for every row in those departments, closed ones included.
			Cursor cursor = null;
			if (StoreAllianceApp.isProgress) {
				cursor = new MatrixCursor(new String[] {});
			} else {
				SQLiteDatabase database = helper.getWritableDatabase(NDKInterface.gettk1());
				String sql = "select CONTACT_ID from t_ec_addr where ec_Id = "+ecId+" and dept_id in("+deptIds+")";
				cursor = database.rawQuery(sql, null);
			}
			return cursor;
	}
	
	/**
	 * 查询存在于电话簿所有联系人的id
	 * @param contactIds
	 * @return
	 */
	public Cursor getAllInContactsRawContactsId(String contactIds) {
		// Filters a comma-separated list of ids down to those stored in CONTACT_ID. For "10,11,12"
		// with only 11 stored, one row holding 11 comes back, or more rows if several people share
		// it.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper.getWritableDatabase(NDKInterface.gettk1());
			String sql = "select CONTACT_ID from T_EC_ADDR where CONTACT_ID in("+contactIds+");";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}
	
	/**
	 * 根据企业id，部分ids 查询联系人信息
	 * @param ecId
	 * @param deptIds
	 * @return
	 */
	public Cursor getPersonInfoByEcIdAndDepIds(String ecId, String deptIds) {
		// Returns the same columns and masking as getPersonInfoByEcIdAndDepId, over every
		// department in the comma-separated deptIds.
		Cursor cursor = null;
		if (StoreAllianceApp.isProgress) {
			cursor = new MatrixCursor(new String[] {});
		} else {
			SQLiteDatabase database = helper.getWritableDatabase(NDKInterface.gettk1());
            String sql = "select " + " a.gender as gender, "
                    + " a.ID as id," + " a.EC_ID as EC_ID, "
                    + " a.name as name, "
                    + " case a.IS_DUTY_HIDDEN when 1 then '' else a.duty end as duty, "
                    + " case a.IS_TERMINAL_HIDDEN when 1 then '' else a.TERMINAL_ID end as TERMINAL_ID, "
                    + " case a.IS_EC_PHONE_HIDDEN when 1 then '' else a.V_TERMINAL_ID end as V_TERMINAL_ID, "
                    + " case a.IS_EMAIL_HIDDEN when 1 then '' else a.EMAIL end as EMAIL,  "
                    + " case a.IS_PHONE1_HIDDEN when 1 then '' else a.PHONE1 end as PHONE1,  "
                    + " case a.IS_PHONE2_HIDDEN when 1 then '' else a.PHONE2 end as PHONE2,  "
                    + " case a.IS_PHONE3_HIDDEN when 1 then '' else a.PHONE3 end as PHONE3,  "
                    + " case a.IS_PHONE4_HIDDEN when 1 then '' else a.PHONE4 end as PHONE4,  "
                    + " a.VIP_TERMINAL_ID as VIP_TERMINAL_ID, "
                    + " a.SAVE_TO_LOCAL_TYPE as SAVE_TO_LOCAL_TYPE, "
                    + " a.CONTACT_ID as CONTACT_ID, "  
                    + " a.LOGO as LOGO,b.EC_NAME as EC_NAME,c.DEPT_NAME as DEPT_NAME,a.DEPT_ID as DEPT_ID" 
                    + " from T_EC_ADDR a left join T_EC_DEPT c on a.DEPT_ID = c.ID,T_EC_GROUP b  where a.ec_id = "+ ecId 
                    + " and a.dept_id in("+ deptIds +") and a.is_be_open  <> 0 and a.EC_ID = b.EC_ID";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}
	
	
}
