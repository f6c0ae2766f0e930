package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

import cn.com.altara.client12580.model.VoucherNew;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 旧版卡券详情：销售状态、商户信息、同商户的其他卡券，以及“全部卡券”列出该商户的卡券。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class VoucherDetailMainActivityTest {

	@Before
	public void holdRequests() throws Exception {
		FreshProcess.reset();
		// 页面发出的请求不执行，接口返回体由测试交给页面（经替身服务器的用例除外）
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
	}

	@After
	public void releaseRequests() {
		ShadowPausedAsyncTask.reset();
	}

	@Test
	public void detailShowsSaleStateShopAndTheShopsOtherVouchers() throws Exception {
		VoucherDetailMainActivity act = start(VoucherDetailMainActivity.class, new Intent().putExtra("ID", "v1"));
		act.onSuccess(102, new JSONObject("{\"id\":\"v1\",\"name\":\"50元代金券\",\"shopPrice\":\"45\",\"marketPrice\":\"50\","
				+ "\"regionCodes\":\"\",\"sellStatus\":0,\"warmPrompt\":\"周末通用\",\"ext\":{\"saleNum\":\"12\"}}"));
		assertEquals("50元代金券", text(act, R.id.teambuy_title));
		assertEquals("￥45", text(act, R.id.tuan_price));
		assertEquals("12", text(act, R.id.teambuy_sales));
		Button buy = (Button) act.findViewById(R.id.btn_team_buy);
		assertEquals("未开始", buy.getText().toString());
		assertFalse(buy.isEnabled());

		act.onSuccess(103, new JSONObject("{\"datas\":[{\"acShopId\":\"s7\",\"name\":\"观前店\",\"address\":\"观前街1号\"}]}"));
		assertEquals("观前店", text(act, R.id.tv_shop_title));
		assertEquals("观前街1号", text(act, R.id.tv_address));

		// 同商户的卡券：本券不列，满 10 张时可看全部
		act.onSuccess(104, new JSONObject("{\"datas\":" + vouchers(10) + "}"));
		assertEquals(9, ((Gallery) act.findViewById(R.id.voucher_images)).getAdapter().getCount());
		assertEquals(View.VISIBLE, act.findViewById(R.id.all_voucher_btn).getVisibility());
		act.findViewById(R.id.all_voucher_btn).performClick();
		Intent all = shadowOf(act).getNextStartedActivity();
		assertEquals(ShopVoucherListActivity.class.getName(), all.getComponent().getClassName());
		assertEquals("s7", all.getStringExtra("shopId"));

		ShopVoucherListActivity list = start(ShopVoucherListActivity.class, all);
		list.onSuccess(104, new JSONObject("{\"datas\":" + vouchers(12) + "}"));
		ListView rows = (ListView) list.findViewById(R.id.lv_shop_vouchers);
		assertEquals(11, rows.getAdapter().getCount());
		assertEquals("v2", ((VoucherNew) rows.getAdapter().getItem(0)).id);
		rows.performItemClick(null, 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(VoucherDetailMainActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("v2", detail.getStringExtra("ID"));
	}

	@Test
	public void buyAndExchangeFollowTheVouchersPayKinds() throws Exception {
		VoucherDetailMainActivity act = start(VoucherDetailMainActivity.class, new Intent().putExtra("ID", "v1"));
		// 在售、有效、只能用积分兑换的券：不给购买，给兑换
		act.onSuccess(102, new JSONObject("{\"id\":\"v1\",\"name\":\"50元代金券\",\"shopPrice\":\"45\",\"marketPrice\":\"50\","
				+ "\"regionCodes\":\"\",\"sellStatus\":1,\"isValid\":\"1\",\"paymentScore\":\"1\",\"ext\":{\"saleNum\":\"12\"}}"));
		assertEquals(View.GONE, act.findViewById(R.id.btn_team_buy).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.btn_team_exchange).getVisibility());
	}

	@Test
	public void detailShopsAndVouchersAreAskedOverHttps() throws Exception {
		ShadowPausedAsyncTask.reset(); // 请求交给替身服务器
		Steps s = Steps.startWith(new Intent(RuntimeEnvironment.getApplication(), VoucherDetailMainActivity.class).putExtra("ID", "5001")).quiet();
		s.run("wait:2");
		assertTrue(s.texts(), s.texts().contains("平江茶室 50元代金券"));
		for (String path : new String[] { "goods/getGoodsDetail", "groupbuy/groupbuyShop", "voucher/getVoucherOtherProduct" }) {
			assertEquals(path, Boolean.TRUE, StandInServer.secure("203.0.113.10:8080/client_new/v1/" + path));
		}
		s.run("tap:all_voucher_btn");
		assertTrue(s.texts(), s.texts().contains("全部卡券") && s.texts().contains("平江茶室 100元代金券"));
		assertEquals(Boolean.TRUE, StandInServer.secure("203.0.113.10:8080/client_new/v1/voucher/getVoucherOtherProduct"));
	}

	private static String vouchers(int count) {
		StringBuilder json = new StringBuilder("[");
		for (int i = 1; i <= count; i++) {
			json.append(i > 1 ? "," : "").append("{\"ID\":\"v").append(i).append("\",\"NAME\":\"券").append(i)
					.append("\",\"MALL_PRICE\":\"10\",\"MARKET_PRICE\":\"20\"}");
		}
		return json.append("]").toString();
	}

	private static String text(VoucherDetailMainActivity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		T started = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		return started;
	}
}
