package cn.com.talreza;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.FreshProcess;
import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.dravevio.service.weibo.picutil.Bimp;
import cn.com.talreza.Service.PublishService;
import cn.com.talreza.db.BlogOperator;
import cn.com.talreza.model.AtFriendFollowBean;
import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.DistrictModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发布新鲜事: 本地规则 (登录、内容、字数、小区、图片数) 挡住不能发的内容; 能发时存为"发送中"、记下话题、交给发布服务并通知主页. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class PublishActivityTest {

	@Before
	public void setUp() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.reset();
		AccountInfo.isLogon = false;
		Bimp.drr.clear();
		Bimp.bmp.clear();
		Bimp.max = 0;
	}

	@Test
	public void rulesStopPostsThatCannotGo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AccountInfo.isLogon = false;
		PublishActivity page = start();
		page.findViewById(R.id.teambuy_share).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		AccountInfo.isLogon = true;
		page.findViewById(R.id.teambuy_share).performClick();
		assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());

		EditText content = (EditText) page.findViewById(R.id.publish_content);
		content.setText(repeat('字', 301));
		assertEquals("您已超出输入 -1字", ((TextView) page.findViewById(R.id.text_num)).getText().toString());
		page.findViewById(R.id.teambuy_share).performClick();
		assertEquals("不能超过300个字", ShadowToast.getTextOfLatestToast());

		content.setText("今天天气好");
		page.findViewById(R.id.teambuy_share).performClick(); // 还没选小区: 先去选
		assertEquals(cn.com.talreza.NearDistrictListActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());

	}

	@Test
	public void chosenPicturesFillTheGridUpToNine() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 9; i++) {
			File f = new File(app.getCacheDir(), "p" + i + ".png");
			FileOutputStream out = new FileOutputStream(f);
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Bimp.drr.add(f.getPath());
		}
		PublishActivity page = start();
		final GridView grid = (GridView) page.findViewById(cn.com.alrirel.lib.R.id.gridview);
		long end = System.currentTimeMillis() + 10000;
		while (Bimp.max < 9 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
		}
		idle();
		assertEquals(9, Bimp.max);
		assertEquals(9, Bimp.drr.size());
		assertEquals(9, grid.getAdapter().getCount()); // 满 9 张: 没有"添加"格
		page.findViewById(R.id.add_img).performClick();
		assertEquals("最多可选9张图！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void publishedPostIsStoredAsSendingAndHandedOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AccountInfo.isLogon = true;
		AccountInfo.mallUserId = "1001";
		AccountInfo.userName = "小明";
		DistrictModel district = new DistrictModel();
		district.districtId = 7L;
		district.districtName = "花园小区";
		Util.saveDistrict(app, district);

		PublishActivity page = start();
		((EditText) page.findViewById(R.id.publish_content)).setText("#美食# 面条 ");
		page.findViewById(R.id.add_at).performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		AtFriendFollowBean friend = new AtFriendFollowBean();
		friend.setUserId(55);
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bean", friend));
		// 没有昵称的好友以"用户_<id>"出现
		assertEquals("#美食# 面条 @用户_55 ", ((EditText) page.findViewById(R.id.publish_content)).getText().toString());

		page.findViewById(R.id.teambuy_share).performClick();
		idle();
		List<BlogModel> stored = new BlogOperator(app).selectUnPublishBlog("1001");
		assertEquals(1, stored.size());
		assertEquals("#美食# 面条 @用户_55", stored.get(0).getContent());
		assertEquals("发送中", stored.get(0).getFriendlyTime());
		assertEquals("花园小区", stored.get(0).getDistrictName());
		assertEquals("#美食#", PreferenceUtil.getValue(app, "topic", "0", ""));
		assertEquals(PublishService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		boolean told = false;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			told |= MainActivity.ACTION_CHANGE_FRAGMENT.equals(i.getAction()) && i.getIntExtra("CURRENT_FRAGMENT", 0) == 4;
		}
		assertTrue("main screen not told", told);
		assertTrue(page.isFinishing());
	}

	private static PublishActivity start() throws Exception {
		// 城市库: 设备上由首页从 assets 复制到应用的数据库目录
		Application app = RuntimeEnvironment.getApplication();
		File db = app.getDatabasePath("City.db");
		db.getParentFile().mkdirs();
		InputStream in = app.getAssets().open("db/City.db");
		FileOutputStream out = new FileOutputStream(db);
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		in.close();
		out.close();
		PublishActivity page = Robolectric.buildActivity(PublishActivity.class).setup().get();
		idle();
		return page;
	}

	private static String repeat(char c, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(c);
		}
		return sb.toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}
}
