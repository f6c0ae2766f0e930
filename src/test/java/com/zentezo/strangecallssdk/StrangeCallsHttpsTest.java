package com.zentezo.strangecallssdk;

import android.content.Context;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.db.dao.MarkNumberDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 陌生来电标记是一个库（程序里没有调用方）：调用方 init 后查号、标记、检查离线库更新。它的 JSON-RPC 请求走 HTTPS，
 * 替身服务器拒绝，所以联网查询为空、没有更新，标记只存在本地、留待同步。
 */
@RunWith(RobolectricTestRunner.class)
public class StrangeCallsHttpsTest {

	@After
	public void tearDown() {
		StrangeCallsManager.instance = null;
	}

	@Test
	public void refusedHttpsLeavesMarksLocalAndUnsynced() throws Exception {
		StandInServer.startHere();
		Context app = RuntimeEnvironment.getApplication();
		StrangeCallsManager.init(app);
		StrangeCallsManager m = StrangeCallsManager.getInstance();
		String number = "051266661234";

		assertNull(m.QueryNumberFromNet(number));
		assertFalse(m.isNeedUpdate());
		assertTrue(m.uploadMark(number, "快递"));
		MarkNumber found = m.QueryNumberFromLocal(number);
		assertEquals("快递", found.markContent);
		assertEquals(1, new MarkNumberDao(app).queryUnMark(MarkNumber.UNMARK).size());
	}
}
