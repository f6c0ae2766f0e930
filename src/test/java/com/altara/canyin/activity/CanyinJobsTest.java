package com.altara.canyin.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.altara.client12580.Steps;
import cn.com.altara.client12580.model.AccountInfo;

import com.altara.common.utils.ConstantParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 美食（事件 161）：广场、商家、评论、发表评论；外卖商户（事件 160）：筛选、排序、详情、评论、优惠券发到手机、开通会员。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class CanyinJobsTest {

	@Before
	public void inSuzhou() {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // the host's position fix
	}

	@After
	public void logOut() {
		AccountInfo.clear();
		ConstantParameters.setLogin(false);
		ConstantParameters.setToken("");
		ConstantParameters.setCityId("");
	}

	@Test
	public void foodPortalSquareStoreAndNewComment() throws Exception {
		AccountInfo.isLogon = true; // 已登录的用户进入美食
		Steps s = Steps.startMain().quiet();
		s.run("event:161");
		assertTrue(s.texts(), s.texts().contains("湖东广场") && s.texts().contains("松鹤面馆"));
		s.run("tap:item_header_img2");
		assertTrue(s.current() instanceof SquareInfoActivity);
		assertTrue(s.texts(), s.texts().contains("石路生煎") && s.texts().contains("平江烧烤"));
		s.run("wait:12"); // 明星商家的封面载入后按图片定高，广场页仍在
		assertTrue(s.current() instanceof SquareInfoActivity);
		assertTrue(s.current().findViewById(com.altara.R.id.item_merchant_star_img).getLayoutParams().height > 0);
		s.run("back;tap:更多广场");
		assertTrue(s.texts(), s.texts().contains("湖东广场：金鸡湖东岸的茶点与西餐") && !s.texts().contains("新街口广场"));
		s.run("back;item:main_listview=1");
		assertTrue(s.texts(), s.texts().contains("焖肉面") && s.texts().contains("汤头很鲜，面条劲道"));
		s.run("tap:info_bbs_img;tap:add_comment_btn");
		s.run("tap:发表");
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		editText(s.current().getWindow().getDecorView()).setText("面汤回味很好");
		s.run("tap:发表");
		assertTrue(s.current() instanceof CommentListActivity);
		assertTrue(s.texts(), s.texts().indexOf("面汤回味很好") < s.texts().indexOf("排队有点久"));
	}

	/** 下拉刷新之后，商家列表照样能点开。 */
	@Test
	public void foodPortalStoreOpensAfterARefresh() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:161");
		((CanyinMainActivity) s.current()).onRefresh(); // 下拉刷新
		s.run("wait:2;item:main_listview=1");
		assertTrue(s.current() instanceof BusinessInfoActivity);
		assertTrue(s.texts(), s.texts().contains("焖肉面"));
	}

	@Test
	public void localBusinessFilteredSortedAndOpened() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:160");
		String texts = s.texts();
		assertTrue(texts, texts.contains("一品粥铺") && texts.contains("老街馄饨") && !texts.contains("川味小炒"));
		s.run("tap:umessage_guanzhu_lv;item:xq_view_guanzhu=1"); // 人均最低
		assertTrue(s.texts(), s.texts().indexOf("老街馄饨") < s.texts().indexOf("一品粥铺"));
		s.run("item:local_business_list=0");
		assertTrue(s.texts(), s.texts().contains("现代大道 33 号") && s.texts().contains("￥18元/人"));
		s.run("tap:local_info_comment_btn");
		assertTrue(s.texts(), s.texts().contains("暂无评论"));
	}

	/** 商区 also offers 地铁, 地标 and 大学; a place of them lists the shops from there. */
	@Test
	public void localBusinessNearAPlace() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:160;tap:umessage_shangqu_lv;tap:大学");
		assertTrue(s.texts(), s.texts().contains("地铁") && s.texts().contains("地标") && s.texts().contains("苏州大学"));
		s.run("tap:苏州大学;wait:1");
		assertTrue(s.texts(), s.texts().contains("苏州大学") && s.texts().contains("一品粥铺"));
	}

	@Test
	public void couponSentToThePhoneAndMembershipOpened() throws Exception {
		Steps s = Steps.startMain().quiet();
		s.run("event:160;item:local_business_list=0;tap:优惠券");
		assertTrue(s.texts(), s.texts().contains("凭券早餐粥品八折") && s.texts().contains("满30元送小菜一份"));
		s.run("item:umessage_local_coupon_listview=0;tap:发送到手机"); // 未登录：先登录
		assertTrue(s.current() instanceof cn.com.altara.client12580.LoginActivity);
		s.run("type:et_id_phone=13812345678;type:et_password_phone=abc123;tap:btn_login;tap:发送到手机");
		until(s, "13812345678,是非包月用户下载每次0.5元");
		s.run("tap:下载");
		until(s, "优惠券下发成功,请注意查收短信!");
		s.run("back;tap:开通会员");
		until(s, "美食包月 5元/月");
		s.run("tap:美食包月 5元/月;tap:确定");
		until(s, "稍后将收到确认短信，请按提示内容操作即可完成开通!");
		s.run("back;tap:开通会员"); // 会员：介绍页说已开通
		until(s, "您已经开通了美食包月 5元/月业务!");
	}

	/** Waits (30 s at most) until the screen, its dialog or the newest toast shows the text. */
	private static void until(Steps s, String text) throws Exception {
		for (int i = 0; i < 30 && !shows(s, text); i++) {
			s.settle(1);
		}
		assertTrue(s.texts(), shows(s, text));
	}

	private static boolean shows(Steps s, String text) {
		return s.texts().contains(text) || text.equals(ShadowToast.getTextOfLatestToast());
	}

	private static EditText editText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = editText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
