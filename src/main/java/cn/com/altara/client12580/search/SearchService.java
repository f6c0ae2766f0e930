package cn.com.altara.client12580.search;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.io.File;

import cn.com.altara.client12580.search.database.PublicContactsDao;
import cn.com.altara.client12580.search.utils.Log;

/**
 * 号码搜索服务(单例): 通讯录联系人(CONTACTS)、公共号码(PUBLIC)和集团通讯录(COMPANY)都建在同一个索引里.
 */
public class SearchService extends AbstractSearchService {
	public static final String TYPE_CONTACTS = "CONTACTS";
	public static final String TYPE_PUBLIC = "PUBLIC";

	private static SearchService instance;
	private final Context context;

	private SearchService(Context context) {
		super(new File(context.getFilesDir(), "search_index"));
		this.context = context;
	}

	public static synchronized SearchService getInstance(Context context) {
		if (instance == null) {
			instance = new SearchService(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 后台重建通讯录联系人的索引; clear 为 true 时先删去旧的联系人记录
	 */
	@Override
	public void asyncRebuild(final boolean clear) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				rebuildContacts(clear);
			}
		});
	}

	private void rebuildContacts(boolean clear) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
							ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		} catch (Exception e) {
			Log.e(TAG, "read contacts: " + e.getMessage());
		}
		if (c == null) {
			return;
		}
		synchronized (this) {
			if (clear) {
				deleteById("type", TYPE_CONTACTS);
			}
			initFiled(TYPE_CONTACTS);
			while (c.moveToNext()) {
				String number = c.getString(2);
				createIndex(null, c.getString(0), number == null ? null : number.replace(" ", "").replace("-", ""),
						c.getString(1), null, null);
			}
			commit();
		}
		c.close();
	}

	/**
	 * 后台按 T_EC_PUBLIC 表重建公共号码的索引
	 */
	@Override
	public void asyncRebuildData(final boolean clear) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Cursor c = PublicContactsDao.getIntance(context).searchPublicContacts("", Integer.MAX_VALUE);
				synchronized (SearchService.this) {
					if (clear) {
						deleteById("type", TYPE_PUBLIC);
					}
					initFiled(TYPE_PUBLIC);
					while (c.moveToNext()) {
						int numberIndex = c.getColumnIndex("NUMBER");
						int nameIndex = c.getColumnIndex("NAME");
						if (numberIndex >= 0 && nameIndex >= 0) {
							createIndex(null, null, c.getString(numberIndex), c.getString(nameIndex), null, null);
						}
					}
					commit();
				}
				c.close();
			}
		});
	}

	/**
	 * 后台检查: 公共号码未导入时从 raw 文件导入(同时建索引),索引中没有联系人时补建联系人索引
	 */
	@Override
	public void asyncCheckRebuildData(final boolean clear, final Context ctx) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (!Preferences.getHasBuildPublic(ctx)) {
					synchronized (SearchService.this) {
						if (clear) {
							deleteById("type", TYPE_PUBLIC);
						}
						initFiled(TYPE_PUBLIC);
						PublicContactsDao.getIntance(ctx).readPublic(SearchService.this);
					}
				}
				if (count(TYPE_CONTACTS) == 0) {
					rebuildContacts(false);
				}
			}
		});
	}
}
