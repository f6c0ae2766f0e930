package cn.com.altara.client12580.search;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 拨号盘搜索：通讯录联系人建索引后，按姓名全拼、简拼的 T9 数字和号码片段查到联系人。 */
@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest {

	/** 手机的通讯录（电话号码表） */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { "1", "张三", "138-0013 8000" });
			c.addRow(new Object[] { "2", "李四", "13900139000" });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contactsAreFoundByT9OfPinyinAndByNumber() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		SearchService service = SearchService.getInstance(RuntimeEnvironment.getApplication());
		service.deleteAll();
		service.asyncRebuild(true);
		service.asyncRebuild(true); // 重建先删去旧的联系人，不重复

		assertEquals("[张三]", names(service, "97")); // zs
		assertEquals("[张三]", names(service, "94264")); // zhang
		assertEquals("[李四]", names(service, "5474")); // lisi
		assertEquals("[张三]", names(service, "00138")); // 号码去掉空格和横线后建索引
		assertEquals(2, search(service, "139000").size() + search(service, "138000").size());
		assertEquals(0, search(service, "6666").size());
		assertEquals(0, search(service, " ").size());
		Map<String, Object> hit = search(service, "97").get(0);
		assertEquals("13800138000", hit.get("number"));
		assertEquals(SearchService.TYPE_CONTACTS, hit.get("type"));
	}

	private static String names(AbstractSearchService service, String digits) throws Exception {
		List<String> names = new ArrayList<String>();
		for (Map<String, Object> item : search(service, digits)) {
			names.add((String) item.get("name"));
		}
		return names.toString();
	}

	/** 同搜索页：后台查询，结果经回调送回 */
	private static List<Map<String, Object>> search(AbstractSearchService service, String digits) throws Exception {
		final List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		final CountDownLatch done = new CountDownLatch(1);
		service.query(digits, 50, true, new SearchCallback() {
			public void onSearchResult(String word, long hits, List<Map<String, Object>> result) {
				found.addAll(result);
				done.countDown();
			}
		});
		assertTrue(done.await(20, TimeUnit.SECONDS));
		return found;
	}
}
