package cn.com.altara.client12580;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.com.altara.client12580.model.AccountInfo;
import standin.Data;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 违章查询（#131）和我的车辆（#136）：按城市规则输入车牌和车架号查违章；添加的车辆和保养记录这次运行里一直在列表里。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class TrafficViolationsTest {

	@After
	public void logOut() {
		AccountInfo.clear();
	}

	@Test
	public void violationsOfACarAndMyCars() throws Exception {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // 定位在苏州
		Steps s = Steps.startMain().quiet();
		s.run("event:131;wait:1");
		assertTrue(s.texts().contains("苏州")); // 本城的规则：车架号后 6 位
		s.run("type:editCarNum=E123;tap:btnSearch");
		assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
		s.run("type:editCarNum=A88888;type:editVIN=A12345;tap:btnSearch;wait:1");
		assertEquals("车架号或发动机号与车牌不符，请核对", ShadowToast.getTextOfLatestToast());
		s.run("type:editCarNum=E12345;type:editVIN=A12345;tap:btnSearch;wait:1");
		String shown = s.texts();
		assertTrue(shown.contains("苏E12345\n  2\n  5\n  300")); // 未处理 2 条，扣 5 分，罚 300 元
		assertTrue(shown.contains("已处理"));

		AccountInfo.isLogon = true;
		AccountInfo.terminalId = "13812345678";
		AccountInfo.uid = "101";
		AccountInfo.mallUserId = "8101";
		s.run("event:136;wait:1");
		assertTrue(s.texts().contains("苏E12345"));
		s.run("tap:tvRight;wait:1;type:etChePai=E54321;type:etCheJia=LSVAB2BM1EN054321;type:etEngine=E054;tap:btnSave");
		assertEquals("发动机号不能小于6位", ShadowToast.getTextOfLatestToast());
		s.run("type:etEngine=E054321;tap:rlChoseDate;tap:tvSave;tap:btnSave;wait:1");
		assertTrue(s.texts().contains("苏E54321"));
		JsonObject car = Data.find("travel_cars", "carId", "苏E54321");
		assertEquals("8101", car.get("userId").getAsString());
		// 一辆车的保养记录：新的在前；添加今天的一条，它成了这辆车的上次保养
		s.run("tap:保养记录;wait:1");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/likecar/keep"));
		assertTrue(s.texts(), s.texts().contains("20260901\n  删除\n  20260302"));
		String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
		s.run("tap:tvRight;tap:tvSave;wait:1");
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/likecar/addkeep"));
		assertTrue(s.texts(), s.texts().contains(today + "\n  删除\n  20260901"));
		assertEquals(today, Data.find("travel_cars", "carId", "苏E12345").get("lastKeepDate").getAsString());
		s.run("swipe:smlvAddress=0;tap:删除;wait:1"); // 左滑一行，删除
		assertEquals(Boolean.TRUE, StandInServer.secure("api.example:8080/client_new/v1/likecar/delkeep"));
		assertTrue(s.texts(), !s.texts().contains(today) && s.texts().contains("20260901"));
		assertEquals("20260901", Data.find("travel_cars", "carId", "苏E12345").get("lastKeepDate").getAsString());
		s.run("back;tap:违章记录;wait:1"); // 爱车列表里一辆车的违章记录：本页按车牌查
		assertTrue(s.texts(), s.texts().contains("E12345\n  2\n  5\n  300") && s.texts().contains("不按导向车道行驶"));
		s.run("back");
		s.run("event:131;wait:1"); // 登录用户的车牌汇总：未处理的次数、扣分、罚款
		shown = s.texts();
		assertTrue(shown, shown.contains("苏E12345\n  2次\n  5分\n  300元") && shown.contains("苏E54321\n  0次\n  0分\n  0元"));
		s.run("swipe:smlvResult=0;tap:删除;wait:1"); // 左滑删除一个车牌
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Data.find("travel_cars", "carId", "苏E12345"));
	}
}
