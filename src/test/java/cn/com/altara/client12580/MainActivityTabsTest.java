package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import cn.com.dravevio.service.CommunityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start through MainActivity shows its five tabs; each tab shows its screen, or opens the one it hands over to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class MainActivityTabsTest {

	@Test
	public void tabsShowTheirScreens() throws Exception {
		// the host's position fix (the location stand-in reads it)
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
		idle();
		int[] ids = { R.id.home_lbl, R.id.life_lbl, R.id.shq_lbl, R.id.near_lbl, R.id.my_lbl };
		String[] labels = { "首页", "生活", "悦聊", "商城", "我的" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(labels[i], ((TextView) main.findViewById(ids[i])).getText().toString());
		}
		shadowOf(main).clearNextStartedActivities();

		click(main, R.id.life_lbl);
		assertShown(main, main.getLifeFragment());
		// 生活: once the tiles' pictures are in, the tiles stay at icon size, the banner and 医疗健康 on the first screen
		View life = main.getLifeFragment().getView();
		ImageView icon = (ImageView) ((View) shownText(life, "汽车票").getParent()).findViewById(R.id.iv_icon);
		for (int i = 0; i < 100 && !(icon.getDrawable() instanceof TransitionDrawable || icon.getDrawable() instanceof GlideDrawable); i++) {
			Thread.sleep(100); // Glide's picture, fading in over the placeholder
			idle();
		}
		Thread.sleep(1000);
		idle();
		assertOnFirstScreen(main, life.findViewById(R.id.vp));
		assertOnFirstScreen(main, withText(life, "医疗健康"));
		// a tile of the city's channels opens its job (汽车票: the coach tickets)
		((View) shownText(life, "汽车票").getParent()).performClick();
		assertEquals(TicketMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// the stand-in's tiles for the jobs that only server-given entries reach: 附近商家 (its store) and 品牌街
		((View) withText(life, "附近商家").getParent()).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(BusinessActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("503", store.getStringExtra("storeId"));
		((View) withText(life, "品牌街").getParent()).performClick();
		assertEquals(BrandStreetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// the banner's second page, one of the stand-in's ads for the jobs whose entry is a class name (event 0): the neighbourhood service
		ViewPager banner = (ViewPager) life.findViewById(R.id.vp);
		banner.setCurrentItem(banner.getCurrentItem() - banner.getCurrentItem() % 5 + 1, false);
		banner.measure(View.MeasureSpec.makeMeasureSpec(banner.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(banner.getHeight(), View.MeasureSpec.EXACTLY));
		banner.layout(banner.getLeft(), banner.getTop(), banner.getRight(), banner.getBottom()); // its pages where the page shown puts them
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
				banner.getChildAt(i).performClick();
			}
		}
		assertEquals(CommunityMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(main, R.id.shq_lbl); // 未登录：悦聊先要登录
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(main, R.id.near_lbl); // 商城：事件 33 的网页
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewMobileMarket.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("URL").startsWith("http://shop.example/"));

		click(main, R.id.my_lbl);
		assertShown(main, main.getUserCenterFragment());
		// 我的: the grid of four and the rows that the shipped file gives; logged in, 我的订单 lists the orders
		View me = main.getUserCenterFragment().getView();
		assertEquals(4, ((GridView) me.findViewById(R.id.gridView)).getCount());
		ShopSession.logIn();
		try {
			((View) withText(me, "我的订单").getParent()).performClick();
			assertEquals(OrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		} finally {
			ShopSession.logOut();
		}

		click(main, R.id.home_lbl);
		assertShown(main, main.getMainFragment());
	}

	private static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		idle();
	}

	/** The shown text view with that text, null if none. */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The text view with that text once the city's channels have come from the stand-in (up to 10 s). */
	private static View shownText(View view, String text) throws InterruptedException {
		for (int i = 0; i < 100 && withText(view, text) == null; i++) {
			Thread.sleep(100);
			idle();
		}
		return withText(view, text);
	}

	private static void assertOnFirstScreen(MainActivity main, View view) {
		int[] at = new int[2];
		if (view != null) {
			view.getLocationInWindow(at);
		}
		assertTrue(view != null && view.isShown() && at[1] + view.getHeight() <= main.getWindow().getDecorView().getHeight());
	}

	private static void assertShown(MainActivity main, Fragment fragment) {
		assertSame(fragment, main.getM_currentFragment());
		assertTrue(fragment.isAdded() && fragment.isVisible());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
	}
}
