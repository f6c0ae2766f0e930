package com.zentezo.strangecallssdk;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.db.dao.CacheMarkNumberDao;
import com.zentezo.strangecallssdk.db.dao.MarkNumberDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 无网络时标记陌生号码：只存本地（未同步），按号码查得到且先于缓存的网络标记；改标记覆盖原行；解除后查回缓存。 */
@RunWith(RobolectricTestRunner.class)
public class StrangeCallsManagerTest {

	@After
	public void tearDown() {
		StrangeCallsManager.instance = null;
	}

	@Test
	public void markFindAndCancelOffline() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		StrangeCallsManager.init(app);
		StrangeCallsManager m = StrangeCallsManager.getInstance();
		String number = "02187654321";

		assertFalse(m.uploadMark(number, "这是一个超过二十个字的标记内容用来测试长度限制的"));
		assertNull(m.QueryNumberFromLocal(number));

		// 先前网络查询缓存下的标记
		MarkNumber fetched = new MarkNumber();
		fetched.number = number;
		fetched.markContent = "快递";
		fetched.markTotal = 12;
		fetched.markSource = "net";
		assertTrue(new CacheMarkNumberDao(app).saveData(fetched));
		assertEquals("快递", m.QueryNumberFromLocal(number).markContent);

		assertTrue(m.uploadMark(number, "诈骗电话"));
		assertTrue(m.uploadMark(number, "推销"));
		MarkNumber found = m.QueryNumberFromLocal(number);
		assertEquals("推销", found.markContent);
		assertEquals(MarkNumber.USER_MARK, found.type);
		List<MarkNumber> unsynced = new MarkNumberDao(app).queryUnMark(MarkNumber.UNMARK);
		assertEquals(1, unsynced.size());
		assertEquals(number, unsynced.get(0).number);

		assertTrue(m.cancelMark(number)); // 解除后回到缓存的标记
		assertEquals("快递", m.QueryNumberFromLocal(number).markContent);
		assertTrue(new MarkNumberDao(app).queryUnMark(MarkNumber.UNMARK).isEmpty());
	}
}
